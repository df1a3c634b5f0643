/*
 * The constructor copies the given ids, so later edits to the caller's list don't reach it.
 */
package com.nortaria.api.cufx.data.v3.Artifact;

import java.util.ArrayList;
import java.util.List;

public class ArtifactIdList {
    private List<ArtifactId> artifactId;

    public ArtifactIdList(List<ArtifactId> artifactId) {
        this.artifactId = new ArrayList<>(artifactId);
    }

    public List<ArtifactId> getArtifactId() { return artifactId; }
}

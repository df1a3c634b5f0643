/*
 * Carries the artifact ids an ArtifactMessage asks for; null until set.
 */
package com.nortaria.api.cufx.data.v3.Artifact;

public class ArtifactFilter {
    private ArtifactIdList artifactIdList;

    public ArtifactIdList getArtifactIdList() { return artifactIdList; }
    public void setArtifactIdList(ArtifactIdList artifactIdList) { this.artifactIdList = artifactIdList; }
}

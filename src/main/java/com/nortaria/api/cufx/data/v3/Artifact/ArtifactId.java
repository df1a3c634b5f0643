/*
 * Names one artifact through name/value pairs; ArtifactRepo sets a single pair from the artifact
 * URL's host and first path segment.
 */
package com.nortaria.api.cufx.data.v3.Artifact;

import com.nortaria.api.cufx.data.v3.Generic.CustomData;

public class ArtifactId {
    private CustomData artifactIdKeyValueList;

    public CustomData getArtifactIdKeyValueList() { return artifactIdKeyValueList; }
    public void setArtifactIdKeyValueList(CustomData artifactIdKeyValueList) { this.artifactIdKeyValueList = artifactIdKeyValueList; }
}

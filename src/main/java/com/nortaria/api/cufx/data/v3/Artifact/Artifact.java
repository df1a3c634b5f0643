/*
 * Artifact content as raw bytes; ArtifactRepo treats them as Base64 text.
 */
package com.nortaria.api.cufx.data.v3.Artifact;

public class Artifact {
    private byte[] artifact;

    public byte[] getArtifact() { return artifact; }
    public void setArtifact(byte[] artifact) { this.artifact = artifact; }
}

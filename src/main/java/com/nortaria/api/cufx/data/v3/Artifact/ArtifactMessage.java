/*
 * Request body for CufxApiService.artifacts: the MessageContext and the ArtifactFilter naming the
 * artifacts wanted. ArtifactRepo fills both before each call.
 */
package com.nortaria.api.cufx.data.v3.Artifact;

import com.nortaria.api.cufx.data.v3.Activity.MessageContext;

public class ArtifactMessage {
    private MessageContext messageContext;
    private ArtifactFilter artifactFilter;

    public MessageContext getMessageContext() { return messageContext; }
    public void setMessageContext(MessageContext messageContext) { this.messageContext = messageContext; }
    public ArtifactFilter getArtifactFilter() { return artifactFilter; }
    public void setArtifactFilter(ArtifactFilter artifactFilter) { this.artifactFilter = artifactFilter; }
}

/*
 * Dagger factory for GetCheckImagesUseCase. On every get() it resolves an ArtifactRepo from its
 * provider and wraps it in a new use case.
 */
package com.nortaria.api.cufx.data.v3.Artifact;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetCheckImagesUseCase_Factory implements Factory<GetCheckImagesUseCase> {
  private final Provider<ArtifactRepo> artifactRepoProvider;

  public GetCheckImagesUseCase_Factory(Provider<ArtifactRepo> artifactRepoProvider) {
    this.artifactRepoProvider = artifactRepoProvider;
  }

  @Override
  public GetCheckImagesUseCase get() {
    // The provider is asked on each call, so the use case gets whatever ArtifactRepo the provider
    // returns at that time.
    return newInstance(artifactRepoProvider.get());
  }

  public static GetCheckImagesUseCase_Factory create(
      Provider<ArtifactRepo> artifactRepoProvider) {
    return new GetCheckImagesUseCase_Factory(artifactRepoProvider);
  }

  public static GetCheckImagesUseCase newInstance(ArtifactRepo artifactRepo) {
    return new GetCheckImagesUseCase(artifactRepo);
  }
}

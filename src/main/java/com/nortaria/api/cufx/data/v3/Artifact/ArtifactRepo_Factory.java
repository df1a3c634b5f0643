/*
 * Dagger factory for ArtifactRepo. It holds providers for the API service and the Application, and
 * on each get() it asks both for a value and passes them to the ArtifactRepo constructor.
 */
package com.nortaria.api.cufx.data.v3.Artifact;

import android.app.Application;

import com.nortaria.api.cufx.CufxApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ArtifactRepo_Factory implements Factory<ArtifactRepo> {
  private final Provider<CufxApiService> cufxApiServiceProvider;

  private final Provider<Application> applicationProvider;

  public ArtifactRepo_Factory(Provider<CufxApiService> cufxApiServiceProvider,
      Provider<Application> applicationProvider) {
    this.cufxApiServiceProvider = cufxApiServiceProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public ArtifactRepo get() {
    // Each call constructs a new ArtifactRepo from whatever the two providers return at that
    // moment.
    return newInstance(cufxApiServiceProvider.get(), applicationProvider.get());
  }

  public static ArtifactRepo_Factory create(Provider<CufxApiService> cufxApiServiceProvider,
      Provider<Application> applicationProvider) {
    return new ArtifactRepo_Factory(cufxApiServiceProvider, applicationProvider);
  }

  /**
   * Lets callers that already hold both dependencies build a repository without going through
   * providers.
   */
  public static ArtifactRepo newInstance(CufxApiService cufxApiService, Application application) {
    return new ArtifactRepo(cufxApiService, application);
  }
}

/*
 * Dagger factory for SecureMessageRepositoryDefault. Each get() resolves the API service and the
 * Application from their providers and passes them, in that order, to the repository constructor.
 */
package com.nortaria.api.cufx.data.v3.Messaging;

import android.app.Application;

import com.nortaria.api.cufx.CufxApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SecureMessageRepositoryDefault_Factory implements Factory<SecureMessageRepositoryDefault> {
  private final Provider<CufxApiService> cufxApiServiceProvider;

  private final Provider<Application> applicationProvider;

  public SecureMessageRepositoryDefault_Factory(
      Provider<CufxApiService> cufxApiServiceProvider,
      Provider<Application> applicationProvider) {
    this.cufxApiServiceProvider = cufxApiServiceProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public SecureMessageRepositoryDefault get() {
    // Providers are read here rather than in the constructor, so nothing is resolved until a
    // repository is requested.
    return newInstance(cufxApiServiceProvider.get(), applicationProvider.get());
  }

  public static SecureMessageRepositoryDefault_Factory create(
      Provider<CufxApiService> cufxApiServiceProvider,
      Provider<Application> applicationProvider) {
    return new SecureMessageRepositoryDefault_Factory(cufxApiServiceProvider, applicationProvider);
  }

  /**
   * Static entry point for building a repository directly from dependencies that are already
   * resolved.
   */
  public static SecureMessageRepositoryDefault newInstance(CufxApiService cufxApiService,
      Application application) {
    return new SecureMessageRepositoryDefault(cufxApiService, application);
  }
}

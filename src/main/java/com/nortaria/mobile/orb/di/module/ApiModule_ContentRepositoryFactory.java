/*
 * Supplies a ContentRepository from a single dependency: get takes one AfxService from its
 * provider and passes it to ApiModule.contentRepository, throwing NullPointerException if the
 * module returns null.
 */
package com.nortaria.mobile.orb.di.module;

import com.nortaria.api.afx.AfxService;
import com.nortaria.mobile.common.content.model.ContentRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApiModule_ContentRepositoryFactory implements Factory<ContentRepository> {
  private final ApiModule module;

  private final Provider<AfxService> afxServiceProvider;

  public ApiModule_ContentRepositoryFactory(ApiModule module,
      Provider<AfxService> afxServiceProvider) {
    this.module = module;
    this.afxServiceProvider = afxServiceProvider;
  }

  @Override
  public ContentRepository get() {
    return contentRepository(module, afxServiceProvider.get());
  }

  public static ApiModule_ContentRepositoryFactory create(ApiModule module,
      Provider<AfxService> afxServiceProvider) {
    return new ApiModule_ContentRepositoryFactory(module, afxServiceProvider);
  }

  /**
   * Static, so a caller that already holds an AfxService can build the repository without a
   * provider; the null check still applies.
   */
  public static ContentRepository contentRepository(ApiModule instance, AfxService afxService) {
    return Preconditions.checkNotNull(instance.contentRepository(afxService), "Cannot return null from a non-@Nullable @Provides method");
  }
}

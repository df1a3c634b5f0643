/*
 * Supplies an Iron<AccessToken> to the injection graph by fetching a Furnace, a Cipher and a
 * Storage from its providers and passing them to ApiModule.accessTokenIron. The factory keeps no
 * result, so every get call asks the module for a new value.
 */
package com.nortaria.mobile.orb.di.module;

import com.nortaria.api.oauth.models.AccessToken;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import iron.Cipher;
import iron.Furnace;
import iron.Iron;
import iron.Storage;

import javax.inject.Provider;

public final class ApiModule_AccessTokenIronFactory implements Factory<Iron<AccessToken>> {
  private final ApiModule module;

  private final Provider<Furnace> furnaceProvider;

  private final Provider<Cipher> cipherProvider;

  private final Provider<Storage> storageProvider;

  public ApiModule_AccessTokenIronFactory(ApiModule module, Provider<Furnace> furnaceProvider,
      Provider<Cipher> cipherProvider, Provider<Storage> storageProvider) {
    this.module = module;
    this.furnaceProvider = furnaceProvider;
    this.cipherProvider = cipherProvider;
    this.storageProvider = storageProvider;
  }

  @Override
  public Iron<AccessToken> get() {
    return accessTokenIron(module, furnaceProvider.get(), cipherProvider.get(), storageProvider.get());
  }

  public static ApiModule_AccessTokenIronFactory create(ApiModule module,
      Provider<Furnace> furnaceProvider, Provider<Cipher> cipherProvider,
      Provider<Storage> storageProvider) {
    return new ApiModule_AccessTokenIronFactory(module, furnaceProvider, cipherProvider, storageProvider);
  }

  /**
   * Callable with arguments that are already resolved; a null from the module method becomes a
   * NullPointerException carrying the message below rather than a null result.
   */
  public static Iron<AccessToken> accessTokenIron(ApiModule instance, Furnace furnace,
      Cipher cipher, Storage storage) {
    return Preconditions.checkNotNull(instance.accessTokenIron(furnace, cipher, storage), "Cannot return null from a non-@Nullable @Provides method");
  }
}

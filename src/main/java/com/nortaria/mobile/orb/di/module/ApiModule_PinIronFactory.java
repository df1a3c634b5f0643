/*
 * Supplies an Iron<String> by fetching a Furnace, a Cipher and a Storage from their providers and
 * passing them, in that order, to ApiModule.pinIron. The factory holds no result, so each get()
 * call asks the module again. A null return raises NullPointerException.
 */
package com.nortaria.mobile.orb.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import iron.Cipher;
import iron.Furnace;
import iron.Iron;
import iron.Storage;

import javax.inject.Provider;

public final class ApiModule_PinIronFactory implements Factory<Iron<String>> {
  private final ApiModule module;

  private final Provider<Furnace> furnaceProvider;

  private final Provider<Cipher> cipherProvider;

  private final Provider<Storage> storageProvider;

  public ApiModule_PinIronFactory(
      ApiModule module,
      Provider<Furnace> furnaceProvider,
      Provider<Cipher> cipherProvider,
      Provider<Storage> storageProvider) {
    this.module = module;
    this.furnaceProvider = furnaceProvider;
    this.cipherProvider = cipherProvider;
    this.storageProvider = storageProvider;
  }

  @Override
  public Iron<String> get() {
    // The furnace is resolved first and the storage last; if any of them throws, pinIron is not
    // called.
    return Preconditions.checkNotNull(
        module.pinIron(furnaceProvider.get(), cipherProvider.get(), storageProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ApiModule_PinIronFactory create(
      ApiModule module,
      Provider<Furnace> furnaceProvider,
      Provider<Cipher> cipherProvider,
      Provider<Storage> storageProvider) {
    return new ApiModule_PinIronFactory(module, furnaceProvider, cipherProvider, storageProvider);
  }

  /**
   * Static path with resolved arguments, in the same furnace, cipher, storage order and with the
   * same null check.
   */
  public static Iron<String> pinIron(
      ApiModule instance, Furnace furnace, Cipher cipher, Storage storage) {
    return Preconditions.checkNotNull(
        instance.pinIron(furnace, cipher, storage),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}

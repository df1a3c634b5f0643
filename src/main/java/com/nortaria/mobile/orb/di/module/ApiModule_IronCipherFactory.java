/*
 * Supplies a Cipher by passing a Context, resolved from its provider at get() time, to
 * ApiModule.ironCipher.
 */
package com.nortaria.mobile.orb.di.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import iron.Cipher;

import javax.inject.Provider;

public final class ApiModule_IronCipherFactory implements Factory<Cipher> {
  private final ApiModule module;

  private final Provider<Context> contextProvider;

  public ApiModule_IronCipherFactory(ApiModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Cipher get() {
    // No instance is cached here; each call resolves the Context again and asks the module for a
    // Cipher.
    return ironCipher(module, contextProvider.get());
  }

  public static ApiModule_IronCipherFactory create(ApiModule module,
      Provider<Context> contextProvider) {
    return new ApiModule_IronCipherFactory(module, contextProvider);
  }

  public static Cipher ironCipher(ApiModule module, Context context) {
    // A null from the module triggers a NullPointerException with this message.
    return Preconditions.checkNotNull(module.ironCipher(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}

/*
 * Fills the injectable fields of a PinPromptActivityViewModel from seven providers kept by this
 * injector. create or the constructor stores the providers; injectMembers then asks each provider
 * for a value in a fixed order and passes it to the matching static inject method, which assigns
 * the field directly. The static inject methods can also be called alone to set one field, and
 * they need the target fields to be reachable from this package.
 */
package com.nortaria.mobile.common.pin.viewmodel;

import com.nortaria.android.auth.data.api.WebCookieService;
import com.nortaria.api.oauth.OauthRefreshTokenUseCase;
import com.nortaria.api.oauth.OauthStore;
import com.nortaria.api.oauth.models.AccessToken;
import com.nortaria.mobile.common.pin.model.PinRepo;
import com.nortaria.mobile.orb.di.qualifier.ClientId;
import com.nortaria.mobile.orb.di.qualifier.ClientSecret;

import dagger.MembersInjector;

import iron.Iron;

import javax.inject.Provider;

public final class PinPromptActivityViewModel_MembersInjector implements MembersInjector<PinPromptActivityViewModel> {
  /**
   * Each provider's get() runs on every injectMembers call, so whether instances share a value
   * depends on the provider, not on this class.
   */
  private final Provider<PinRepo> pinRepoProvider;

  private final Provider<Iron<AccessToken>> accessTokenIronProvider;

  private final Provider<OauthRefreshTokenUseCase> oauthRefreshTokenUseCaseProvider;

  private final Provider<WebCookieService> webCookieServiceProvider;

  /**
   * Client id and client secret are both String providers, so only their position in the
   * constructor and create arguments tells them apart; swapping them would compile and silently
   * swap the values.
   */
  private final Provider<String> clientIdProvider;

  private final Provider<String> clientSecretProvider;

  private final Provider<OauthStore> oauthStoreProvider;

  public PinPromptActivityViewModel_MembersInjector(Provider<PinRepo> pinRepoProvider,
      Provider<Iron<AccessToken>> accessTokenIronProvider,
      Provider<OauthRefreshTokenUseCase> oauthRefreshTokenUseCaseProvider,
      Provider<WebCookieService> webCookieServiceProvider, Provider<String> clientIdProvider,
      Provider<String> clientSecretProvider, Provider<OauthStore> oauthStoreProvider) {
    this.pinRepoProvider = pinRepoProvider;
    this.accessTokenIronProvider = accessTokenIronProvider;
    this.oauthRefreshTokenUseCaseProvider = oauthRefreshTokenUseCaseProvider;
    this.webCookieServiceProvider = webCookieServiceProvider;
    this.clientIdProvider = clientIdProvider;
    this.clientSecretProvider = clientSecretProvider;
    this.oauthStoreProvider = oauthStoreProvider;
  }

  public static MembersInjector<PinPromptActivityViewModel> create(
      Provider<PinRepo> pinRepoProvider,
      Provider<Iron<AccessToken>> accessTokenIronProvider,
      Provider<OauthRefreshTokenUseCase> oauthRefreshTokenUseCaseProvider,
      Provider<WebCookieService> webCookieServiceProvider, Provider<String> clientIdProvider,
      Provider<String> clientSecretProvider, Provider<OauthStore> oauthStoreProvider) {
    return new PinPromptActivityViewModel_MembersInjector(pinRepoProvider, accessTokenIronProvider, oauthRefreshTokenUseCaseProvider, webCookieServiceProvider, clientIdProvider, clientSecretProvider, oauthStoreProvider);
  }

  @Override
  public void injectMembers(PinPromptActivityViewModel instance) {
    // If a provider throws, the fields assigned before it stay set and the ones after it are left
    // untouched.
    injectPinRepo(instance, pinRepoProvider.get());
    injectAccessTokenIron(instance, accessTokenIronProvider.get());
    injectOauthRefreshTokenUseCase(instance, oauthRefreshTokenUseCaseProvider.get());
    injectWebCookieService(instance, webCookieServiceProvider.get());
    injectClientId(instance, clientIdProvider.get());
    injectClientSecret(instance, clientSecretProvider.get());
    injectOauthStore(instance, oauthStoreProvider.get());
  }

  public static void injectPinRepo(PinPromptActivityViewModel instance, PinRepo pinRepo) {
    instance.pinRepo = pinRepo;
  }

  public static void injectAccessTokenIron(PinPromptActivityViewModel instance,
      Iron<AccessToken> accessTokenIron) {
    instance.accessTokenIron = accessTokenIron;
  }

  public static void injectOauthRefreshTokenUseCase(PinPromptActivityViewModel instance,
      OauthRefreshTokenUseCase oauthRefreshTokenUseCase) {
    instance.oauthRefreshTokenUseCase = oauthRefreshTokenUseCase;
  }

  public static void injectWebCookieService(PinPromptActivityViewModel instance,
      WebCookieService webCookieService) {
    instance.webCookieService = webCookieService;
  }

  @ClientId
  public static void injectClientId(PinPromptActivityViewModel instance, String clientId) {
    instance.clientId = clientId;
  }

  @ClientSecret
  public static void injectClientSecret(PinPromptActivityViewModel instance, String clientSecret) {
    instance.clientSecret = clientSecret;
  }

  public static void injectOauthStore(PinPromptActivityViewModel instance, OauthStore oauthStore) {
    instance.oauthStore = oauthStore;
  }
}

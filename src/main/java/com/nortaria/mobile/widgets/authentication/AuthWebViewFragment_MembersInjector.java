/*
 * Fills the injected fields of an AuthWebViewFragment for Dagger. injectMembers first sets six
 * fields declared on the WebViewFragment base class through WebViewFragment_MembersInjector, then
 * eight of the fragment's own fields through the static inject methods here. Every provider is
 * asked once per injectMembers call. The static methods assign package-visible fields directly, so
 * each can also set a single dependency on its own. Constructor, create() and injectMembers all
 * rely on the same fourteen-provider order.
 */
package com.nortaria.mobile.widgets.authentication;

import androidx.biometric.BiometricManager;

import com.nortaria.android.app.DeviceRepository;
import com.nortaria.android.user.data.UserRepository;
import com.nortaria.api.oauth.OauthGenerateTokenUseCase;
import com.nortaria.api.oauth.OauthGrantRepo;
import com.nortaria.api.oauth.OauthService;
import com.nortaria.api.oauth.OauthStore;
import com.nortaria.api.oauth.models.AccessToken;
import com.nortaria.api.repos.NavigationRepo;
import com.nortaria.mobile.common.pin.model.PinRepo;
import com.nortaria.mobile.common.settings.snapshot.SnapshotSettingsRepo;
import com.nortaria.mobile.common.webview.WebViewFragment_MembersInjector;
import com.nortaria.mobile.orb.di.qualifier.ClientId;
import com.nortaria.mobile.orb.di.qualifier.ClientSecret;

import dagger.MembersInjector;

import iron.Iron;

import javax.inject.Provider;

public final class AuthWebViewFragment_MembersInjector implements MembersInjector<AuthWebViewFragment> {
  private final Provider<BiometricManager> biometricManagerProvider;

  private final Provider<DeviceRepository> deviceRepositoryProvider;

  private final Provider<SnapshotSettingsRepo> snapshotSettingsRepoProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  /**
   * Feeds the PinRepo field declared on the WebViewFragment base class.
   */
  private final Provider<PinRepo> pinRepoProvider;

  private final Provider<NavigationRepo> navRepoProvider;

  private final Provider<OauthGrantRepo> oauthGrantRepoProvider;

  private final Provider<OauthService> oauthServiceProvider;

  /**
   * Feeds the PinRepo field declared on AuthWebViewFragment itself, so an injected fragment holds
   * a PinRepo in both the base-class field and its own.
   */
  private final Provider<PinRepo> pinRepoProvider2;

  private final Provider<OauthGenerateTokenUseCase> oauthGenerateTokenUseCaseProvider;

  /**
   * This and clientSecretProvider share the type Provider<String>. Only their position in the
   * parameter list tells them apart, so swapping the two arguments would still compile but assign
   * the wrong strings.
   */
  private final Provider<String> clientIdProvider;

  private final Provider<String> clientSecretProvider;

  private final Provider<Iron<AccessToken>> tokenIronProvider;

  private final Provider<OauthStore> oauthStoreProvider;

  /**
   * Only stores the providers. No dependency is requested until injectMembers runs.
   */
  public AuthWebViewFragment_MembersInjector(Provider<BiometricManager> biometricManagerProvider,
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<SnapshotSettingsRepo> snapshotSettingsRepoProvider,
      Provider<UserRepository> userRepositoryProvider, Provider<PinRepo> pinRepoProvider,
      Provider<NavigationRepo> navRepoProvider, Provider<OauthGrantRepo> oauthGrantRepoProvider,
      Provider<OauthService> oauthServiceProvider, Provider<PinRepo> pinRepoProvider2,
      Provider<OauthGenerateTokenUseCase> oauthGenerateTokenUseCaseProvider,
      Provider<String> clientIdProvider, Provider<String> clientSecretProvider,
      Provider<Iron<AccessToken>> tokenIronProvider, Provider<OauthStore> oauthStoreProvider) {
    this.biometricManagerProvider = biometricManagerProvider;
    this.deviceRepositoryProvider = deviceRepositoryProvider;
    this.snapshotSettingsRepoProvider = snapshotSettingsRepoProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.pinRepoProvider = pinRepoProvider;
    this.navRepoProvider = navRepoProvider;
    this.oauthGrantRepoProvider = oauthGrantRepoProvider;
    this.oauthServiceProvider = oauthServiceProvider;
    this.pinRepoProvider2 = pinRepoProvider2;
    this.oauthGenerateTokenUseCaseProvider = oauthGenerateTokenUseCaseProvider;
    this.clientIdProvider = clientIdProvider;
    this.clientSecretProvider = clientSecretProvider;
    this.tokenIronProvider = tokenIronProvider;
    this.oauthStoreProvider = oauthStoreProvider;
  }

  /**
   * Builds a new injector each time, and the arguments keep the same order as the constructor's.
   */
  public static MembersInjector<AuthWebViewFragment> create(
      Provider<BiometricManager> biometricManagerProvider,
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<SnapshotSettingsRepo> snapshotSettingsRepoProvider,
      Provider<UserRepository> userRepositoryProvider, Provider<PinRepo> pinRepoProvider,
      Provider<NavigationRepo> navRepoProvider, Provider<OauthGrantRepo> oauthGrantRepoProvider,
      Provider<OauthService> oauthServiceProvider, Provider<PinRepo> pinRepoProvider2,
      Provider<OauthGenerateTokenUseCase> oauthGenerateTokenUseCaseProvider,
      Provider<String> clientIdProvider, Provider<String> clientSecretProvider,
      Provider<Iron<AccessToken>> tokenIronProvider, Provider<OauthStore> oauthStoreProvider) {
    return new AuthWebViewFragment_MembersInjector(biometricManagerProvider, deviceRepositoryProvider, snapshotSettingsRepoProvider, userRepositoryProvider, pinRepoProvider, navRepoProvider, oauthGrantRepoProvider, oauthServiceProvider, pinRepoProvider2, oauthGenerateTokenUseCaseProvider, clientIdProvider, clientSecretProvider, tokenIronProvider, oauthStoreProvider);
  }

  /**
   * Base-class fields are set before the subclass's own fields. Both PinRepo fields are filled,
   * from pinRepoProvider and then pinRepoProvider2, in separate get() calls.
   */
  @Override
  public void injectMembers(AuthWebViewFragment instance) {
    WebViewFragment_MembersInjector.injectBiometricManager(instance, biometricManagerProvider.get());
    WebViewFragment_MembersInjector.injectDeviceRepository(instance, deviceRepositoryProvider.get());
    WebViewFragment_MembersInjector.injectSnapshotSettingsRepo(instance, snapshotSettingsRepoProvider.get());
    WebViewFragment_MembersInjector.injectUserRepository(instance, userRepositoryProvider.get());
    WebViewFragment_MembersInjector.injectPinRepo(instance, pinRepoProvider.get());
    WebViewFragment_MembersInjector.injectNavRepo(instance, navRepoProvider.get());
    // From here on, the values go into fields declared on AuthWebViewFragment, which its
    // onCreateView hands to AuthWebViewClient.
    injectOauthGrantRepo(instance, oauthGrantRepoProvider.get());
    injectOauthService(instance, oauthServiceProvider.get());
    injectPinRepo(instance, pinRepoProvider2.get());
    injectOauthGenerateTokenUseCase(instance, oauthGenerateTokenUseCaseProvider.get());
    // The two String fields are filled from their own providers, so the fragment receives whatever
    // values the providers return at injection time.
    injectClientId(instance, clientIdProvider.get());
    injectClientSecret(instance, clientSecretProvider.get());
    injectTokenIron(instance, tokenIronProvider.get());
    injectOauthStore(instance, oauthStoreProvider.get());
  }

  /**
   * Assigns the field directly without checking the value, so whatever the provider returns, null
   * included, is stored.
   */
  public static void injectOauthGrantRepo(AuthWebViewFragment instance,
      OauthGrantRepo oauthGrantRepo) {
    instance.oauthGrantRepo = oauthGrantRepo;
  }

  public static void injectOauthService(AuthWebViewFragment instance, OauthService oauthService) {
    instance.oauthService = oauthService;
  }

  public static void injectPinRepo(AuthWebViewFragment instance, PinRepo pinRepo) {
    instance.pinRepo = pinRepo;
  }

  public static void injectOauthGenerateTokenUseCase(AuthWebViewFragment instance,
      OauthGenerateTokenUseCase oauthGenerateTokenUseCase) {
    instance.oauthGenerateTokenUseCase = oauthGenerateTokenUseCase;
  }

  @ClientId
  public static void injectClientId(AuthWebViewFragment instance, String clientId) {
    instance.clientId = clientId;
  }

  @ClientSecret
  public static void injectClientSecret(AuthWebViewFragment instance, String clientSecret) {
    instance.clientSecret = clientSecret;
  }

  /**
   * Receives the token store that the fragment later passes to AuthWebViewClient.
   */
  public static void injectTokenIron(AuthWebViewFragment instance,
      Iron<AccessToken> tokenIron) {
    instance.tokenIron = tokenIron;
  }

  public static void injectOauthStore(AuthWebViewFragment instance, OauthStore oauthStore) {
    instance.oauthStore = oauthStore;
  }
}

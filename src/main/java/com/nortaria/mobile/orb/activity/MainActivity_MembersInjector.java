/*
 * Fills the injectable fields of a MainActivity with values drawn from twenty-four Dagger
 * providers. The constructor or create stores the providers, and they are read only when
 * injectMembers runs. That method pulls one value from each provider and writes it into the
 * activity. Five values go to fields reached through BaseOrbActivity's own injector helpers, and
 * the remaining nineteen go through the static inject methods here, which assign MainActivity
 * fields directly. The injector holds only providers and no per-activity state.
 */
package com.nortaria.mobile.orb.activity;

import androidx.biometric.BiometricManager;

import com.nortaria.android.usecase.navigation.ClearNavigationUseCase;
import com.nortaria.android.usecase.navigation.GetNavigationUseCase;
import com.nortaria.android.user.data.ClearUserInfoUseCase;
import com.nortaria.android.user.data.GetUserInfoUseCase;
import com.nortaria.android.user.data.UserRepository;
import com.nortaria.api.afx.data.v1.app.AppSettingsRepository;
import com.nortaria.api.cufx.data.v3.Messaging.SecureMessageRepository;
import com.nortaria.api.oauth.OauthGrantRepo;
import com.nortaria.api.oauth.OauthStore;
import com.nortaria.api.oauth.models.AccessToken;
import com.nortaria.api.orbfx.AccountListPaymentInfoAccountTypesUseCase;
import com.nortaria.mobile.common.activity.BaseOrbActivity_MembersInjector;
import com.nortaria.mobile.common.config.ConfigHelper;
import com.nortaria.mobile.common.pin.model.PinRepo;
import com.nortaria.mobile.common.quickbillpay.usecase.ClearBillPayCacheUseCase;
import com.nortaria.mobile.common.service.ServicesProvider;
import com.nortaria.mobile.common.settings.snapshot.SnapshotSettingsRepo;
import com.nortaria.mobile.common.util.PostAuthActionRepo;

import dagger.MembersInjector;

import iron.Iron;

import java.net.CookieManager;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Implements Dagger's MembersInjector contract for MainActivity, so injection happens on an object
 * that already exists rather than through a constructor. This matters for an activity, which the
 * Android platform instantiates itself.
 */
public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  /**
   * Each field holds a provider, not the dependency, so nothing is resolved when the injector is
   * built. A value is fetched only inside injectMembers, with one get call per field per
   * injection.
   */
  private final Provider<ConfigHelper> mConfigProvider;

  private final Provider<ClearNavigationUseCase> clearNavigationUseCaseProvider;

  private final Provider<AppSettingsRepository> appSettingsRepositoryProvider;

  private final Provider<PostAuthActionRepo> postAuthActionRepoProvider;

  private final Provider<SecureMessageRepository> secureMessageRepoProvider;

  private final Provider<ServicesProvider> mServicesProvider;

  private final Provider<PinRepo> pinRepoProvider;

  private final Provider<CookieManager> mCookieManagerProvider;

  private final Provider<OauthGrantRepo> oauthGrantRepoProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<SnapshotSettingsRepo> snapshotSettingsRepoProvider;

  /**
   * Same type as clearNavigationUseCaseProvider, but it feeds the MainActivity-level
   * injectClearNavigationUseCase, whereas the first one feeds the BaseOrbActivity helper. Whoever
   * builds this injector may bind the two to different providers.
   */
  private final Provider<ClearNavigationUseCase> clearNavigationUseCaseProvider2;

  private final Provider<ClearUserInfoUseCase> clearUserInfoUseCaseProvider;

  private final Provider<ClearBillPayCacheUseCase> clearBillPayCacheUseCaseProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<BiometricManager> biometricManagerProvider;

  private final Provider<AccountListPaymentInfoAccountTypesUseCase> accountListPaymentInfoAccountTypesUseCaseProvider;

  /**
   * Like the other fields ending in 2, this repeats the type of a base-class provider and is used
   * only for the MainActivity-level setter. Each such type therefore gets two independent get
   * calls per injection.
   */
  private final Provider<AppSettingsRepository> appSettingsRepositoryProvider2;

  private final Provider<PostAuthActionRepo> postAuthActionRepoProvider2;

  private final Provider<SecureMessageRepository> secureMessageRepoProvider2;

  private final Provider<Iron<AccessToken>> accessTokenIronProvider;

  private final Provider<OauthStore> oauthStoreProvider;

  private final Provider<GetUserInfoUseCase> getUserInfoUseCaseProvider;

  private final Provider<GetNavigationUseCase> getNavigationUseCaseProvider;

  /**
   * Stores the providers without calling get, so a provider that cannot yet supply a value does no
   * harm until injectMembers runs. Several parameters share a type, so swapping the pair for
   * ClearNavigationUseCase, AppSettingsRepository, PostAuthActionRepo or SecureMessageRepository
   * still compiles but routes each value to the other field.
   */
  public MainActivity_MembersInjector(Provider<ConfigHelper> mConfigProvider,
      Provider<ClearNavigationUseCase> clearNavigationUseCaseProvider,
      Provider<AppSettingsRepository> appSettingsRepositoryProvider,
      Provider<PostAuthActionRepo> postAuthActionRepoProvider,
      Provider<SecureMessageRepository> secureMessageRepoProvider,
      Provider<ServicesProvider> mServicesProvider, Provider<PinRepo> pinRepoProvider,
      Provider<CookieManager> mCookieManagerProvider,
      Provider<OauthGrantRepo> oauthGrantRepoProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<SnapshotSettingsRepo> snapshotSettingsRepoProvider,
      Provider<ClearNavigationUseCase> clearNavigationUseCaseProvider2,
      Provider<ClearUserInfoUseCase> clearUserInfoUseCaseProvider,
      Provider<ClearBillPayCacheUseCase> clearBillPayCacheUseCaseProvider,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<BiometricManager> biometricManagerProvider,
      Provider<AccountListPaymentInfoAccountTypesUseCase> accountListPaymentInfoAccountTypesUseCaseProvider,
      Provider<AppSettingsRepository> appSettingsRepositoryProvider2,
      Provider<PostAuthActionRepo> postAuthActionRepoProvider2,
      Provider<SecureMessageRepository> secureMessageRepoProvider2,
      Provider<Iron<AccessToken>> accessTokenIronProvider,
      Provider<OauthStore> oauthStoreProvider,
      Provider<GetUserInfoUseCase> getUserInfoUseCaseProvider,
      Provider<GetNavigationUseCase> getNavigationUseCaseProvider) {

    this.mConfigProvider = mConfigProvider;
    this.clearNavigationUseCaseProvider = clearNavigationUseCaseProvider;
    this.appSettingsRepositoryProvider = appSettingsRepositoryProvider;
    this.postAuthActionRepoProvider = postAuthActionRepoProvider;
    this.secureMessageRepoProvider = secureMessageRepoProvider;
    this.mServicesProvider = mServicesProvider;
    this.pinRepoProvider = pinRepoProvider;
    this.mCookieManagerProvider = mCookieManagerProvider;
    this.oauthGrantRepoProvider = oauthGrantRepoProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.snapshotSettingsRepoProvider = snapshotSettingsRepoProvider;
    this.clearNavigationUseCaseProvider2 = clearNavigationUseCaseProvider2;
    this.clearUserInfoUseCaseProvider = clearUserInfoUseCaseProvider;
    this.clearBillPayCacheUseCaseProvider = clearBillPayCacheUseCaseProvider;
    this.okHttpClientProvider = okHttpClientProvider;
    this.biometricManagerProvider = biometricManagerProvider;
    this.accountListPaymentInfoAccountTypesUseCaseProvider = accountListPaymentInfoAccountTypesUseCaseProvider;
    this.appSettingsRepositoryProvider2 = appSettingsRepositoryProvider2;
    this.postAuthActionRepoProvider2 = postAuthActionRepoProvider2;
    this.secureMessageRepoProvider2 = secureMessageRepoProvider2;
    this.accessTokenIronProvider = accessTokenIronProvider;
    this.oauthStoreProvider = oauthStoreProvider;
    this.getUserInfoUseCaseProvider = getUserInfoUseCaseProvider;
    this.getNavigationUseCaseProvider = getNavigationUseCaseProvider;
  }

  /**
   * Static factory equivalent to calling the constructor. The arguments pass through by position,
   * so this parameter order must stay identical to the constructor's.
   */
  public static MembersInjector<MainActivity> create(Provider<ConfigHelper> mConfigProvider,
      Provider<ClearNavigationUseCase> clearNavigationUseCaseProvider,
      Provider<AppSettingsRepository> appSettingsRepositoryProvider,
      Provider<PostAuthActionRepo> postAuthActionRepoProvider,
      Provider<SecureMessageRepository> secureMessageRepoProvider,
      Provider<ServicesProvider> mServicesProvider, Provider<PinRepo> pinRepoProvider,
      Provider<CookieManager> mCookieManagerProvider,
      Provider<OauthGrantRepo> oauthGrantRepoProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<SnapshotSettingsRepo> snapshotSettingsRepoProvider,
      Provider<ClearNavigationUseCase> clearNavigationUseCaseProvider2,
      Provider<ClearUserInfoUseCase> clearUserInfoUseCaseProvider,
      Provider<ClearBillPayCacheUseCase> clearBillPayCacheUseCaseProvider,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<BiometricManager> biometricManagerProvider,
      Provider<AccountListPaymentInfoAccountTypesUseCase> accountListPaymentInfoAccountTypesUseCaseProvider,
      Provider<AppSettingsRepository> appSettingsRepositoryProvider2,
      Provider<PostAuthActionRepo> postAuthActionRepoProvider2,
      Provider<SecureMessageRepository> secureMessageRepoProvider2,
      Provider<Iron<AccessToken>> accessTokenIronProvider,
      Provider<OauthStore> oauthStoreProvider,
      Provider<GetUserInfoUseCase> getUserInfoUseCaseProvider,
      Provider<GetNavigationUseCase> getNavigationUseCaseProvider) {
    return new MainActivity_MembersInjector(mConfigProvider, clearNavigationUseCaseProvider, appSettingsRepositoryProvider, postAuthActionRepoProvider, secureMessageRepoProvider, mServicesProvider, pinRepoProvider, mCookieManagerProvider, oauthGrantRepoProvider, userRepositoryProvider, snapshotSettingsRepoProvider, clearNavigationUseCaseProvider2, clearUserInfoUseCaseProvider, clearBillPayCacheUseCaseProvider, okHttpClientProvider, biometricManagerProvider, accountListPaymentInfoAccountTypesUseCaseProvider, appSettingsRepositoryProvider2, postAuthActionRepoProvider2, secureMessageRepoProvider2, accessTokenIronProvider, oauthStoreProvider, getUserInfoUseCaseProvider, getNavigationUseCaseProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // Base-class fields are set first, through BaseOrbActivity's own injector, so the inherited
    // ones are in place before MainActivity's fields are written. An exception thrown by any get
    // stops injection at that point and leaves every later field unset.
    BaseOrbActivity_MembersInjector.injectMConfig(instance, mConfigProvider.get());
    BaseOrbActivity_MembersInjector.injectClearNavigationUseCase(instance, clearNavigationUseCaseProvider.get());
    BaseOrbActivity_MembersInjector.injectAppSettingsRepository(instance, appSettingsRepositoryProvider.get());
    BaseOrbActivity_MembersInjector.injectPostAuthActionRepo(instance, postAuthActionRepoProvider.get());
    BaseOrbActivity_MembersInjector.injectSecureMessageRepo(instance, secureMessageRepoProvider.get());
    // From here on, every value goes through the static setters below, which write straight into
    // MainActivity fields.
    injectMServices(instance, mServicesProvider.get());
    injectPinRepo(instance, pinRepoProvider.get());
    injectMCookieManager(instance, mCookieManagerProvider.get());
    injectOauthGrantRepo(instance, oauthGrantRepoProvider.get());
    injectUserRepository(instance, userRepositoryProvider.get());
    injectSnapshotSettingsRepo(instance, snapshotSettingsRepoProvider.get());
    // This is the second ClearNavigationUseCase provider. If MainActivity's clearNavigationUseCase
    // resolves to the same inherited field the base helper wrote above, this later write replaces
    // that value. If MainActivity declares its own field of that name, the two fields hold
    // separate values.
    injectClearNavigationUseCase(instance, clearNavigationUseCaseProvider2.get());
    injectClearUserInfoUseCase(instance, clearUserInfoUseCaseProvider.get());
    injectClearBillPayCacheUseCase(instance, clearBillPayCacheUseCaseProvider.get());
    injectOkHttpClient(instance, okHttpClientProvider.get());
    injectBiometricManager(instance, biometricManagerProvider.get());
    injectAccountListPaymentInfoAccountTypesUseCase(instance, accountListPaymentInfoAccountTypesUseCaseProvider.get());
    // The same rule applies to these three calls. Each one either overwrites the base-class value
    // written earlier or sits beside it, depending on whether MainActivity declares its own field
    // of the same name.
    injectAppSettingsRepository(instance, appSettingsRepositoryProvider2.get());
    injectPostAuthActionRepo(instance, postAuthActionRepoProvider2.get());
    injectSecureMessageRepo(instance, secureMessageRepoProvider2.get());
    injectAccessTokenIron(instance, accessTokenIronProvider.get());
    injectOauthStore(instance, oauthStoreProvider.get());
    injectGetUserInfoUseCase(instance, getUserInfoUseCaseProvider.get());
    // Ends the sequence. injectMembers returns nothing and never checks that any assigned value is
    // non-null.
    injectGetNavigationUseCase(instance, getNavigationUseCaseProvider.get());
  }

  /**
   * Each setter assigns the field directly with no null check, so the target field must be visible
   * from this package, and a null value from a provider is stored as is. A null instance throws
   * NullPointerException here. Being public and static, these setters can also be called one at a
   * time, the way injectMembers calls the BaseOrbActivity helpers.
   */
  public static void injectMServices(MainActivity instance, ServicesProvider mServices) {
    instance.mServices = mServices;
  }

  public static void injectPinRepo(MainActivity instance, PinRepo pinRepo) {
    instance.pinRepo = pinRepo;
  }

  public static void injectMCookieManager(MainActivity instance, CookieManager mCookieManager) {
    instance.mCookieManager = mCookieManager;
  }

  public static void injectOauthGrantRepo(MainActivity instance, OauthGrantRepo oauthGrantRepo) {
    instance.oauthGrantRepo = oauthGrantRepo;
  }

  public static void injectUserRepository(MainActivity instance, UserRepository userRepository) {
    instance.userRepository = userRepository;
  }

  public static void injectSnapshotSettingsRepo(MainActivity instance,
      SnapshotSettingsRepo snapshotSettingsRepo) {
    instance.snapshotSettingsRepo = snapshotSettingsRepo;
  }

  /**
   * Writes through a MainActivity reference, which is what separates it from
   * BaseOrbActivity_MembersInjector.injectClearNavigationUseCase of the same name.
   */
  public static void injectClearNavigationUseCase(MainActivity instance,
      ClearNavigationUseCase clearNavigationUseCase) {
    instance.clearNavigationUseCase = clearNavigationUseCase;
  }

  public static void injectClearUserInfoUseCase(MainActivity instance,
      ClearUserInfoUseCase clearUserInfoUseCase) {
    instance.clearUserInfoUseCase = clearUserInfoUseCase;
  }

  public static void injectClearBillPayCacheUseCase(MainActivity instance,
      ClearBillPayCacheUseCase clearBillPayCacheUseCase) {
    instance.clearBillPayCacheUseCase = clearBillPayCacheUseCase;
  }

  public static void injectOkHttpClient(MainActivity instance, OkHttpClient okHttpClient) {
    instance.okHttpClient = okHttpClient;
  }

  public static void injectBiometricManager(MainActivity instance,
      BiometricManager biometricManager) {
    instance.biometricManager = biometricManager;
  }

  public static void injectAccountListPaymentInfoAccountTypesUseCase(MainActivity instance,
      AccountListPaymentInfoAccountTypesUseCase accountListPaymentInfoAccountTypesUseCase) {
    instance.accountListPaymentInfoAccountTypesUseCase = accountListPaymentInfoAccountTypesUseCase;
  }

  /**
   * Like injectPostAuthActionRepo and injectSecureMessageRepo below, this shares its name and
   * argument type with a BaseOrbActivity helper. injectMembers calls it only with values from the
   * providers ending in 2.
   */
  public static void injectAppSettingsRepository(MainActivity instance,
      AppSettingsRepository appSettingsRepository) {
    instance.appSettingsRepository = appSettingsRepository;
  }

  public static void injectPostAuthActionRepo(MainActivity instance,
      PostAuthActionRepo postAuthActionRepo) {
    instance.postAuthActionRepo = postAuthActionRepo;
  }

  public static void injectSecureMessageRepo(MainActivity instance,
      SecureMessageRepository secureMessageRepo) {
    instance.secureMessageRepo = secureMessageRepo;
  }

  /**
   * The provider's generic type must match the field's declared type exactly, Iron<AccessToken>,
   * because the value is assigned with no conversion.
   */
  public static void injectAccessTokenIron(MainActivity instance,
      Iron<AccessToken> accessTokenIron) {
    instance.accessTokenIron = accessTokenIron;
  }

  public static void injectOauthStore(MainActivity instance, OauthStore oauthStore) {
    instance.oauthStore = oauthStore;
  }

  public static void injectGetUserInfoUseCase(MainActivity instance,
      GetUserInfoUseCase getUserInfoUseCase) {
    instance.getUserInfoUseCase = getUserInfoUseCase;
  }

  /**
   * This is the last field written by injectMembers. If injectMembers returned normally, code in
   * MainActivity that runs afterwards can rely on this field and every earlier one having been
   * assigned.
   */
  public static void injectGetNavigationUseCase(MainActivity instance,
      GetNavigationUseCase getNavigationUseCase) {
    instance.getNavigationUseCase = getNavigationUseCase;
  }
}

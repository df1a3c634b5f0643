/*
 * Fills the six injected fields of a WebViewFragment from six providers. injectMembers asks each
 * provider once per call, in declaration order, and writes each result straight into its field.
 * The static inject methods each set a single field and can be called on their own. The fields
 * stay null until one of these runs on the instance.
 */
package com.nortaria.mobile.common.webview;

import androidx.biometric.BiometricManager;

import com.nortaria.android.app.DeviceRepository;
import com.nortaria.android.user.data.UserRepository;
import com.nortaria.api.repos.NavigationRepo;
import com.nortaria.mobile.common.pin.model.PinRepo;
import com.nortaria.mobile.common.settings.snapshot.SnapshotSettingsRepo;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WebViewFragment_MembersInjector implements MembersInjector<WebViewFragment> {
  /**
   * Providers are kept rather than values, so each injectMembers call takes whatever the provider
   * supplies at that moment.
   */
  private final Provider<BiometricManager> biometricManagerProvider;

  private final Provider<DeviceRepository> deviceRepositoryProvider;

  private final Provider<SnapshotSettingsRepo> snapshotSettingsRepoProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<PinRepo> pinRepoProvider;

  private final Provider<NavigationRepo> navRepoProvider;

  public WebViewFragment_MembersInjector(Provider<BiometricManager> biometricManagerProvider,
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<SnapshotSettingsRepo> snapshotSettingsRepoProvider,
      Provider<UserRepository> userRepositoryProvider, Provider<PinRepo> pinRepoProvider,
      Provider<NavigationRepo> navRepoProvider) {
    this.biometricManagerProvider = biometricManagerProvider;
    this.deviceRepositoryProvider = deviceRepositoryProvider;
    this.snapshotSettingsRepoProvider = snapshotSettingsRepoProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.pinRepoProvider = pinRepoProvider;
    this.navRepoProvider = navRepoProvider;
  }

  /**
   * Builds the same object as the constructor, taking the providers in the same order.
   */
  public static MembersInjector<WebViewFragment> create(
      Provider<BiometricManager> biometricManagerProvider,
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<SnapshotSettingsRepo> snapshotSettingsRepoProvider,
      Provider<UserRepository> userRepositoryProvider, Provider<PinRepo> pinRepoProvider,
      Provider<NavigationRepo> navRepoProvider) {
    return new WebViewFragment_MembersInjector(biometricManagerProvider, deviceRepositoryProvider, snapshotSettingsRepoProvider, userRepositoryProvider, pinRepoProvider, navRepoProvider);
  }

  @Override
  public void injectMembers(WebViewFragment instance) {
    // Fields are filled one after another. If a provider throws, the fields after it are left
    // unset.
    injectBiometricManager(instance, biometricManagerProvider.get());
    injectDeviceRepository(instance, deviceRepositoryProvider.get());
    injectSnapshotSettingsRepo(instance, snapshotSettingsRepoProvider.get());
    injectUserRepository(instance, userRepositoryProvider.get());
    injectPinRepo(instance, pinRepoProvider.get());
    injectNavRepo(instance, navRepoProvider.get());
  }

  public static void injectBiometricManager(WebViewFragment instance,
      BiometricManager biometricManager) {
    // Writes the field directly, with no check. This works because the fields are protected in
    // WebViewFragment and this class is in the same package.
    instance.biometricManager = biometricManager;
  }

  public static void injectDeviceRepository(WebViewFragment instance,
      DeviceRepository deviceRepository) {
    instance.deviceRepository = deviceRepository;
  }

  public static void injectSnapshotSettingsRepo(WebViewFragment instance,
      SnapshotSettingsRepo snapshotSettingsRepo) {
    instance.snapshotSettingsRepo = snapshotSettingsRepo;
  }

  public static void injectUserRepository(WebViewFragment instance,
      UserRepository userRepository) {
    instance.userRepository = userRepository;
  }

  public static void injectPinRepo(WebViewFragment instance, PinRepo pinRepo) {
    instance.pinRepo = pinRepo;
  }

  public static void injectNavRepo(WebViewFragment instance, NavigationRepo navRepo) {
    instance.navRepo = navRepo;
  }
}

/*
 * Fills the injected fields of a WidgetRouteActivity from seven providers that are held from
 * construction onward. injectMembers asks each provider for a value at the moment it runs. It
 * first hands five values to BaseOrbActivity_MembersInjector for the fields declared on the base
 * activity, then sets the activity's own foregroundActivityTracker and routes fields. Whether
 * get() returns a shared or a fresh object depends on how each provider was bound, not on this
 * class.
 */
package com.nortaria.android.app.navigation;

import com.nortaria.android.navigation.two.ForegroundActivityTracker;
import com.nortaria.android.navigation.two.Route;
import com.nortaria.android.usecase.navigation.ClearNavigationUseCase;
import com.nortaria.api.afx.data.v1.app.AppSettingsRepository;
import com.nortaria.api.cufx.data.v3.Messaging.SecureMessageRepository;
import com.nortaria.mobile.common.activity.BaseOrbActivity_MembersInjector;
import com.nortaria.mobile.common.config.ConfigHelper;
import com.nortaria.mobile.common.util.PostAuthActionRepo;

import dagger.MembersInjector;

import java.util.Set;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class WidgetRouteActivity_MembersInjector implements MembersInjector<WidgetRouteActivity> {
  // Each provider field is final and set once by the constructor, and nothing is resolved until
  // injectMembers calls get().
  private final Provider<ConfigHelper> mConfigProvider;

  private final Provider<ClearNavigationUseCase> clearNavigationUseCaseProvider;

  private final Provider<AppSettingsRepository> appSettingsRepositoryProvider;

  private final Provider<PostAuthActionRepo> postAuthActionRepoProvider;

  private final Provider<SecureMessageRepository> secureMessageRepoProvider;

  private final Provider<ForegroundActivityTracker> foregroundActivityTrackerProvider;

  // Supplies a Set of Route objects with any type parameter as a single value, which is assigned
  // to the activity in one step.
  private final Provider<Set<Route<?>>> routesProvider;

  public WidgetRouteActivity_MembersInjector(Provider<ConfigHelper> mConfigProvider,
      Provider<ClearNavigationUseCase> clearNavigationUseCaseProvider,
      Provider<AppSettingsRepository> appSettingsRepositoryProvider,
      Provider<PostAuthActionRepo> postAuthActionRepoProvider,
      Provider<SecureMessageRepository> secureMessageRepoProvider,
      Provider<ForegroundActivityTracker> foregroundActivityTrackerProvider,
      Provider<Set<Route<?>>> routesProvider) {
    this.mConfigProvider = mConfigProvider;
    this.clearNavigationUseCaseProvider = clearNavigationUseCaseProvider;
    this.appSettingsRepositoryProvider = appSettingsRepositoryProvider;
    this.postAuthActionRepoProvider = postAuthActionRepoProvider;
    this.secureMessageRepoProvider = secureMessageRepoProvider;
    this.foregroundActivityTrackerProvider = foregroundActivityTrackerProvider;
    this.routesProvider = routesProvider;
  }

  // A static factory that only calls the constructor, passing the same seven providers in the same
  // order.
  public static MembersInjector<WidgetRouteActivity> create(Provider<ConfigHelper> mConfigProvider,
      Provider<ClearNavigationUseCase> clearNavigationUseCaseProvider,
      Provider<AppSettingsRepository> appSettingsRepositoryProvider,
      Provider<PostAuthActionRepo> postAuthActionRepoProvider,
      Provider<SecureMessageRepository> secureMessageRepoProvider,
      Provider<ForegroundActivityTracker> foregroundActivityTrackerProvider,
      Provider<Set<Route<?>>> routesProvider) {
    return new WidgetRouteActivity_MembersInjector(mConfigProvider, clearNavigationUseCaseProvider, appSettingsRepositoryProvider, postAuthActionRepoProvider, secureMessageRepoProvider, foregroundActivityTrackerProvider, routesProvider);
  }

  @Override
  public void injectMembers(WidgetRouteActivity instance) {
    // Base-class fields are filled before the subclass's own, so by the time routes is set the
    // inherited members already hold their values.
    BaseOrbActivity_MembersInjector.injectMConfig(instance, mConfigProvider.get());
    BaseOrbActivity_MembersInjector.injectClearNavigationUseCase(instance, clearNavigationUseCaseProvider.get());
    BaseOrbActivity_MembersInjector.injectAppSettingsRepository(instance, appSettingsRepositoryProvider.get());
    BaseOrbActivity_MembersInjector.injectPostAuthActionRepo(instance, postAuthActionRepoProvider.get());
    BaseOrbActivity_MembersInjector.injectSecureMessageRepo(instance, secureMessageRepoProvider.get());
    injectForegroundActivityTracker(instance, foregroundActivityTrackerProvider.get());
    injectRoutes(instance, routesProvider.get());
  }

  // Public and static so that a single field can be set without the whole provider set. Because it
  // assigns directly, foregroundActivityTracker must be visible to this package rather than
  // private.
  public static void injectForegroundActivityTracker(WidgetRouteActivity instance,
      ForegroundActivityTracker foregroundActivityTracker) {
    instance.foregroundActivityTracker = foregroundActivityTracker;
  }

  public static void injectRoutes(WidgetRouteActivity instance, Set<Route<?>> routes) {
    // Stores the given set reference itself, so later changes to that same set object are seen by
    // the activity.
    instance.routes = routes;
  }
}

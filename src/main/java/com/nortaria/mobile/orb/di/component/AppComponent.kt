/*
 * Declares the app-wide Dagger component. It is built from six listed modules plus whatever Anvil
 * merges in for AppScope, and it inherits NavigationComponent's methods. It exposes three
 * presenter factories and the navigation use case directly. It also has members-injection methods
 * for activities, fragments, view models and helpers that are created outside Dagger. Those
 * objects call inject(this) on the component, as both activity view models do in their init
 * blocks, to have their @Inject fields filled.
 */
package com.nortaria.mobile.orb.di.component

import com.nortaria.android.app.navigation.NavigationComponent
import com.nortaria.android.app.navigation.NavigationModule
import com.nortaria.android.app.navigation.WidgetRouteActivity
import com.nortaria.android.app.navigation.route.RouteModule
import com.nortaria.android.app.scopes.AppScope
import com.nortaria.android.biometrics.BiometricOptInActivity
import com.nortaria.android.biometrics.BiometricPromptActivity
import com.nortaria.android.digitalid.onboarding.DigitalIdOnboardingActivity
import com.nortaria.android.digitalid.onboarding.DigitalIdOnboardingFragment
import com.nortaria.android.digitalid.onboarding.DigitalIdOnboardingPresenter
import com.nortaria.android.digitalid.verification.DigitalIdVerificationFragment
import com.nortaria.android.digitalid.verification.DigitalIdVerificationPresenter
import com.nortaria.android.usecase.navigation.GetNavigationUseCase
import com.nortaria.api.ApiProviders
import com.nortaria.api.interceptors.OAuthInterceptor
import com.nortaria.mobile.common.activity.BaseOrbActivity
import com.nortaria.mobile.common.content.viewmodel.ContentActivityViewModel
import com.nortaria.mobile.common.content.viewmodel.InterstitialActivityViewModel
import com.nortaria.mobile.common.onboarding.snapshot.viewmodel.SnapshotOnboardingActivityViewModel
import com.nortaria.mobile.common.pin.view.PinOptInActivity
import com.nortaria.mobile.common.pin.view.PinPromptActivity
import com.nortaria.mobile.common.pin.viewmodel.PinOptInActivityViewModel
import com.nortaria.mobile.common.pin.viewmodel.PinPromptActivityViewModel
import com.nortaria.mobile.common.quickbillpay.viewmodel.MethodAndDateBottomSheetViewModel
import com.nortaria.mobile.common.quickbillpay.viewmodel.PayeeViewModel
import com.nortaria.mobile.common.quickbillpay.viewmodel.QuickBillPayActivityViewModel
import com.nortaria.mobile.common.settings.SettingsFragmentViewModel
import com.nortaria.mobile.common.settings.digitalid.DigitalIdSettingsActivity
import com.nortaria.mobile.common.settings.digitalid.DigitalIdSettingsPresenter
import com.nortaria.mobile.common.settings.pin.PinSettingsActivityViewModel
import com.nortaria.mobile.common.settings.snapshot.SnapshotSettingsActivityViewModel
import com.nortaria.mobile.common.snapshot.view.SnapshotActivity
import com.nortaria.mobile.common.snapshot.viewmodel.SnapshotActivityViewModel
import com.nortaria.mobile.common.util.DrawerUtils
import com.nortaria.mobile.common.webview.ExternalWebViewActivity
import com.nortaria.mobile.common.webview.WebViewFragment
import com.nortaria.mobile.orb.MainApplication
import com.nortaria.mobile.orb.activity.MainActivity
import com.nortaria.mobile.orb.activity.MainActivityViewModel
import com.nortaria.mobile.orb.activity.StarterActivity
import com.nortaria.mobile.orb.activity.StarterActivityViewModel
import com.nortaria.mobile.orb.di.module.ApiModule
import com.nortaria.mobile.orb.di.module.AppModule
import com.nortaria.mobile.orb.util.WebViewToolbarUtils
import com.nortaria.mobile.widgets.accounts.AccountDetailActivity
import com.nortaria.mobile.widgets.accounts.AccountDetailActivityViewModel
import com.nortaria.mobile.widgets.accounts.AccountDetailFragment
import com.nortaria.mobile.widgets.accounts.AccountListActivity
import com.nortaria.mobile.widgets.accounts.AccountListActivityViewModel
import com.nortaria.mobile.widgets.accounts.AccountListFragment
import com.nortaria.mobile.widgets.accounts.AccountListFragmentViewModel
import com.nortaria.mobile.widgets.accounts.transaction.details.TransactionDetailFragmentViewModel
import com.nortaria.mobile.widgets.authentication.AuthWebViewFragment
import com.nortaria.mobile.widgets.authentication.InterimAuthenticationActivity
import com.nortaria.mobile.widgets.remotedeposit.DepositCheckFragment
import com.nortaria.mobile.widgets.remotedeposit.vertifi.activities.VertifiCameraActivity
import com.zennolor.android.native_module.FlutterModule
import com.squareup.anvil.annotations.MergeComponent

import dagger.Component

import javax.inject.Singleton

/**
 * Anvil merges every module and interface contributed with AppScope into this component, in
 * addition to the modules listed by hand. If any two of these sources bind the same type, Dagger
 * reports a duplicate binding at compile time.
 */
@MergeComponent(scope = AppScope::class)
@Component(
    modules = [
        ApiProviders::class,
        FlutterModule::class,
        NavigationModule::class,
        ApiModule::class,
        AppModule::class,
        RouteModule::class
    ]
)
/**
 * Bindings scoped Singleton are created once for each instance of this component.
 * NavigationComponent's methods are implemented along with the ones declared here.
 */
@Singleton
interface AppComponent : NavigationComponent {
    /**
     * These three provision methods hand out the bound factory, so code outside field injection
     * can get a presenter factory straight from the component.
     */
    fun digitalIdOnboardingFactory(): DigitalIdOnboardingPresenter.Factory

    fun digitalIdSettingsFactory(): DigitalIdSettingsPresenter.Factory

    fun digitalIdVerificationFactory(): DigitalIdVerificationPresenter.Factory

    fun inject(widgetRouteActivity: WidgetRouteActivity)

    fun inject(biometricOptInActivity: BiometricOptInActivity)

    fun inject(biometricPromptActivity: BiometricPromptActivity)

    fun inject(activity: DigitalIdOnboardingActivity)

    fun inject(digitalIdOnboardingFragment: DigitalIdOnboardingFragment)

    fun inject(digitalIdVerificationFragment: DigitalIdVerificationFragment)

    /**
     * Covers an OkHttp interceptor instance that is created outside Dagger and still needs
     * injected collaborators.
     */
    fun inject(oAuthInterceptor: OAuthInterceptor)

    fun inject(activity: BaseOrbActivity)

    fun inject(contentActivityViewModel: ContentActivityViewModel)

    fun inject(interstitialActivityViewModel: InterstitialActivityViewModel)

    fun inject(snapshotOnboardingActivityViewModel: SnapshotOnboardingActivityViewModel)

    fun inject(pinOptInActivity: PinOptInActivity)

    fun inject(pinPromptActivity: PinPromptActivity)

    fun inject(pinOptInActivityViewModel: PinOptInActivityViewModel)

    fun inject(pinPromptActivityViewModel: PinPromptActivityViewModel)

    fun inject(methodAndDateBottomSheetViewModel: MethodAndDateBottomSheetViewModel)

    fun inject(payeeViewModel: PayeeViewModel)

    fun inject(quickBillPayActivityViewModel: QuickBillPayActivityViewModel)

    fun inject(settingsFragmentViewModel: SettingsFragmentViewModel)

    fun inject(digitalIdSettingsActivity: DigitalIdSettingsActivity)

    fun inject(pinSettingsActivityViewModel: PinSettingsActivityViewModel)

    fun inject(snapshotSettingsActivityViewModel: SnapshotSettingsActivityViewModel)

    fun inject(activity: SnapshotActivity)

    fun inject(snapshotActivityViewModel: SnapshotActivityViewModel)

    fun inject(drawerUtils: DrawerUtils)

    fun inject(externalWebViewActivity: ExternalWebViewActivity)

    fun inject(webViewFragment: WebViewFragment)

    /**
     * Lets MainApplication receive its injected fields, typically once, when the application
     * object starts.
     */
    fun inject(application: MainApplication)

    fun inject(activity: MainActivity)

    fun inject(mainActivityViewModel: MainActivityViewModel)

    fun inject(activity: StarterActivity)

    /**
     * This sets StarterActivityViewModel.appSettingsRepository. Reading that lateinit field before
     * this call would throw UninitializedPropertyAccessException.
     */
    fun inject(starterActivityViewModel: StarterActivityViewModel)

    fun inject(webViewToolbarUtils: WebViewToolbarUtils)

    fun inject(accountDetailActivity: AccountDetailActivity)

    fun inject(accountDetailActivityViewModel: AccountDetailActivityViewModel)

    fun inject(accountDetailFragment: AccountDetailFragment)

    fun inject(accountListActivity: AccountListActivity)

    fun inject(accountListActivityViewModel: AccountListActivityViewModel)

    fun inject(accountListFragment: AccountListFragment)

    fun inject(accountListFragmentViewModel: AccountListFragmentViewModel)

    fun inject(transactionDetailFragmentViewModel: TransactionDetailFragmentViewModel)

    fun inject(authWebViewFragment: AuthWebViewFragment)

    fun inject(activity: InterimAuthenticationActivity)

    fun inject(depositCheckFragment: DepositCheckFragment)

    /**
     * As with the other activities, the camera activity must call this before using any injected
     * field.
     */
    fun inject(vertifiCameraActivity: VertifiCameraActivity)

    /**
     * A provision method that returns the bound GetNavigationUseCase. Each call yields a new
     * instance unless the binding is scoped.
     */
    fun getNavigationUseCase(): GetNavigationUseCase
}

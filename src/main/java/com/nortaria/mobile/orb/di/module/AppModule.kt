/*
 * Dagger module, contributed to AppScope through Anvil, that binds application-wide objects built
 * from the Application passed to its constructor. Most providers are @Singleton, so the graph
 * builds each of them once. The user repository and biometric manager are unscoped and open, so a
 * subclass can replace them. The two empty @ElementsIntoSet sets declare the WidgetInfo and
 * AppInitializer multibindings, so injecting those sets works even when nothing else contributes
 * to them.
 */
package com.nortaria.mobile.orb.di.module

import android.app.Application
import android.content.Context

import androidx.biometric.BiometricManager

import com.nortaria.android.app.App
import com.nortaria.android.app.configuration.Configuration
import com.nortaria.android.app.scopes.AppScope
import com.nortaria.android.navigation.initializers.AppInitializer
import com.nortaria.android.navigation.two.ForegroundActivityTracker
import com.nortaria.android.user.data.UserRepository
import com.nortaria.android.widget.WidgetInfo
import com.nortaria.mobile.common.config.ConfigHelper
import com.nortaria.mobile.common.sec.WebkitCookieManagerProxy
import com.squareup.anvil.annotations.ContributesTo

import dagger.Module
import dagger.Provides
import dagger.multibindings.ElementsIntoSet

import java.net.CookieManager
import java.net.CookiePolicy

import javax.inject.Singleton

@Module(includes = [AssistedInject_AppModule::class])
@ContributesTo(AppScope::class)
open class AppModule(
    private val mApplication: Application
) {

    @Singleton
    @Provides
    fun configuration(): Configuration = App.configuration

    @Singleton
    @Provides
    fun applicationContext(): Context {
        return mApplication
    }

    @Singleton
    @Provides
    fun provideApplication(): Application {
        return mApplication
    }

    @Singleton
    @Provides
    fun provideForegroundActivityTracker(application: Application): ForegroundActivityTracker {
        return ForegroundActivityTracker(application)
    }

    @Singleton
    @Provides
    fun provideCookieManager(): CookieManager {
        // Built with CookiePolicy.ACCEPT_ALL, so no cookie is turned away by policy; the second
        // argument is passed as null.
        return WebkitCookieManagerProxy(
            mApplication,
            null,
            CookiePolicy.ACCEPT_ALL
        )
    }

    @Singleton
    @Provides
    fun provideConfigHelper(application: Application): ConfigHelper {
        return ConfigHelper.getInstance(application.applicationContext)
    }

    @Provides
    open fun provideUserRepository(context: Context): UserRepository {
        return UserRepository.getInstance(context)
    }

    @Provides
    open fun provideBiometricManager(context: Context): BiometricManager {
        return BiometricManager.from(context)
    }

    @Provides
    @ElementsIntoSet
    fun provideWidgets(): Set<WidgetInfo> = setOf()

    @Provides
    @ElementsIntoSet
    fun provideInitializers(): Set<AppInitializer> = setOf()
}

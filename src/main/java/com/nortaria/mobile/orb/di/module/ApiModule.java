/*
 * Provides, through Dagger, the network and storage objects the data layer is built on. One
 * OkHttpClient and one Retrofit are singletons, and each API service interface is created by
 * service(), which copies the client's builder, adds an Accept-Language header and that service's
 * own interceptors, and gives a copied Retrofit the new client. OAuthInterceptor and
 * StoreTokenInterceptor receive the same Iron<AccessToken> and OauthStore instances. Repositories
 * wrap the services, and the bill-pay use cases all wrap the one BillPayRepository.
 */
package com.nortaria.mobile.orb.di.module;

import android.app.Application;
import android.content.Context;

import com.google.gson.Gson;
import com.nortaria.android.app.DeviceRepository;
import com.nortaria.android.app.configuration.Configuration;
import com.nortaria.android.auth.data.api.WebCookieService;
import com.nortaria.api.afx.AfxService;
import com.nortaria.api.afx.NortariaAfxService;
import com.nortaria.api.afx.data.v1.app.AppSettingsRepository;
import com.nortaria.api.cufx.CufxApiService;
import com.nortaria.api.cufx.CufxService;
import com.nortaria.api.cufx.data.v3.Messaging.SecureMessageRepository;
import com.nortaria.api.cufx.data.v3.Messaging.SecureMessageRepositoryDefault;
import com.nortaria.api.digitalid.DigitalIdRepository;
import com.nortaria.api.digitalid.DigitalIdRepositoryDefault;
import com.nortaria.api.digitalid.DigitalIdService;
import com.nortaria.api.interceptors.OAuthInterceptor;
import com.nortaria.api.interceptors.RawJsonInterceptor;
import com.nortaria.api.interceptors.StoreTokenInterceptor;
import com.nortaria.api.interceptors.UserAgentInterceptor;
import com.nortaria.api.oauth.OauthGrantRepo;
import com.nortaria.api.oauth.OauthRepository;
import com.nortaria.api.oauth.OauthService;
import com.nortaria.api.oauth.OauthStore;
import com.nortaria.api.oauth.models.AccessToken;
import com.nortaria.api.services.OrbfxApiService;
import com.nortaria.api.services.OrbfxService;
import com.nortaria.mobile.common.config.ConfigHelper;
import com.nortaria.mobile.common.content.model.ContentRepository;
import com.nortaria.mobile.common.content.model.ContentRepositoryDefault;
import com.nortaria.mobile.common.quickbillpay.model.BillPayRepository;
import com.nortaria.mobile.common.quickbillpay.model.BillPayRepositoryDefault;
import com.nortaria.mobile.common.quickbillpay.usecase.GetBillPayMFAPartyListUseCase;
import com.nortaria.mobile.common.quickbillpay.usecase.GetBillPayMFAPartyListUseCaseImpl;
import com.nortaria.mobile.common.quickbillpay.usecase.GetBillPayeesUseCase;
import com.nortaria.mobile.common.quickbillpay.usecase.GetBillPayeesUseCaseImpl;
import com.nortaria.mobile.common.quickbillpay.usecase.GetPayeeSortUseCase;
import com.nortaria.mobile.common.quickbillpay.usecase.GetPayeeSortUseCaseImpl;
import com.nortaria.mobile.common.quickbillpay.usecase.GetPaymentCalendarUseCase;
import com.nortaria.mobile.common.quickbillpay.usecase.GetPaymentCalendarUseCaseImpl;
import com.nortaria.mobile.common.quickbillpay.usecase.GetProviderSettingsBillPayUseCase;
import com.nortaria.mobile.common.quickbillpay.usecase.GetProviderSettingsBillPayUseCaseImpl;
import com.nortaria.mobile.common.quickbillpay.usecase.SetPayeeSortUseCase;
import com.nortaria.mobile.common.quickbillpay.usecase.SetPayeeSortUseCaseImpl;
import com.nortaria.mobile.common.quickbillpay.usecase.SubmitPaymentUseCase;
import com.nortaria.mobile.common.quickbillpay.usecase.SubmitPaymentUseCaseImpl;
import com.nortaria.mobile.common.service.ServicesProvider;
import com.nortaria.mobile.common.util.PostAuthActionRepo;
import com.nortaria.mobile.common.util.Utils;
import com.nortaria.mobile.orb.R;
import com.nortaria.mobile.orb.di.qualifier.BaseUrl;
import com.nortaria.mobile.orb.di.qualifier.ClientId;
import com.nortaria.mobile.orb.di.qualifier.ClientSecret;
import com.nortaria.mobile.orb.di.qualifier.LanguageTag;
import com.nortaria.mobile.orb.util.UpdateGooglePlayServicesUseCase;

import java.net.CookieManager;
import java.util.Locale;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;
import iron.Cipher;
import iron.Converter;
import iron.Furnace;
import iron.Iron;
import iron.Storage;
import iron.cipher.Algorithm;
import iron.cipher.AndroidCipher;
import iron.storage.SharedPreferencesStorage;
import okhttp3.Interceptor;
import okhttp3.JavaNetCookieJar;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The data layer: one HTTP client and Retrofit, and each service built from them with its own
 * interceptors, then the repositories and use cases over the services.
 */
@Module
public class ApiModule {

    /**
     * Singleton, so every injection of Iron<AccessToken>, both token interceptors below among
     * them, gets this one instance, smelted from the Furnace, Cipher and Storage below under the
     * name "access_token".
     */
    @Provides
    @Singleton
    Iron<AccessToken> accessTokenIron(Furnace furnace, Cipher cipher, Storage storage) {
        return furnace.smelt(AccessToken.class, cipher, storage, "access_token");
    }

    /**
     * Built like the token's Iron but typed String and named "pin"; because the Cipher and Storage
     * providers are unscoped, the two Irons get separate instances of each, though both storages
     * use the preferences name "iron".
     */
    @Provides
    @Singleton
    Iron<String> pinIron(Furnace furnace, Cipher cipher, Storage storage) {
        return furnace.smelt(String.class, cipher, storage, "pin");
    }

    /**
     * Unscoped, like the converter factory, cipher and storage below, so Dagger builds a new
     * object for each place that injects it.
     */
    @Provides
    Furnace furnace(Converter.Factory converterFactory) {
        return new Furnace(converterFactory);
    }

    /**
     * Iron values are converted with the injected Gson.
     */
    @Provides
    Converter.Factory ironConverterFactory(Gson gson) {
        return new Converter.GsonFactory(gson);
    }

    @Provides
    Cipher ironCipher(Context context) {
        return new AndroidCipher(context, Algorithm.RSA_ECB_PKCS1);
    }

    @Provides
    Storage ironStorage(Context context) {
        return new SharedPreferencesStorage(context, "iron");
    }

    /**
     * Retrofit needs a base URL ending in "/" for relative endpoint paths to resolve beneath it: a
     * configured base ending in /api becomes /api/, so an endpoint "accounts" resolves to
     * /api/accounts instead of replacing the "api" segment.
     */
    @Provides
    @BaseUrl
    String provideBaseUrl(ConfigHelper config) {
        return config.getBaseUrl() + "/";
    }

    /**
     * Read from the default locale at each injection; every service below is a singleton, so each
     * keeps the tag that was current when it was built, and a later locale change does not reach
     * it.
     */
    @Provides
    @LanguageTag
    String provideLanguageTag() {
        return Utils.getLanguageTagForAPI(Locale.getDefault());
    }

    /**
     * Both client values come from the application's string resources; in this module they are
     * injected only into OAuthInterceptor.
     */
    @Provides
    @ClientId
    String provideClientId(Application application) {
        return application.getString(R.string.client_key);
    }

    @Provides
    @ClientSecret
    String provideClientSecret(Application application) {
        return application.getString(R.string.client_secret);
    }

    /**
     * The base client that no service uses as is: each starts from client.newBuilder(), which in
     * OkHttp shares this client's connection pool and dispatcher while letting each service add
     * interceptors of its own.
     */
    @Provides
    @Singleton
    OkHttpClient okHttpClient(Context context, @BaseUrl String baseUrl) {
        return new OkHttpClient();
    }

    /**
     * Holds the base URL, the Gson converter and the RxJava2 call adapter; service() copies it
     * with newBuilder(), which keeps all three and swaps in the per-service client.
     */
    @Provides
    @Singleton
    Retrofit retrofit(OkHttpClient client, @BaseUrl String baseUrl, Gson gson) {
        return new Retrofit.Builder().baseUrl(baseUrl).client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    @Provides
    @Singleton
    RawJsonInterceptor rawJsonInterceptor() {
        return new RawJsonInterceptor();
    }

    @Provides
    @Singleton
    UserAgentInterceptor userAgentInterceptor(Context context, DeviceRepository deviceRepository) {
        return new UserAgentInterceptor(context, deviceRepository);
    }

    /**
     * One instance is added to the client of every service here, so all of them share whatever
     * state it keeps.
     */
    @Provides
    @Singleton
    OAuthInterceptor oAuthInterceptor(@ClientId String clientId, @ClientSecret String clientSecret,
                                      Iron<AccessToken> accessTokenIron, Application application, OauthStore oauthStore) {
        return new OAuthInterceptor(clientId, clientSecret, accessTokenIron, application, oauthStore);
    }

    /**
     * Takes the same token Iron and OauthStore as OAuthInterceptor; it is added only to
     * OauthService and WebCookieService.
     */
    @Provides
    @Singleton
    StoreTokenInterceptor storeTokenInterceptor(Context context, Iron<AccessToken> accessTokenIron, OauthStore oauthStore) {
        return new StoreTokenInterceptor(context, accessTokenIron, oauthStore);
    }

    /**
     * This service and the two after it get the Accept-Language header, then the user-agent and
     * OAuth interceptors in that order, and no RawJsonInterceptor.
     */
    @Provides
    @Singleton
    AfxService afxService(OkHttpClient client, Retrofit retrofit, UserAgentInterceptor userAgentInterceptor,
                          OAuthInterceptor oAuthInterceptor, @LanguageTag String languageTag) {
        return service(AfxService.class, client.newBuilder(), retrofit, languageTag, userAgentInterceptor, oAuthInterceptor);
    }

    @Provides
    @Singleton
    NortariaAfxService nortariaAfxService(OkHttpClient client, Retrofit retrofit, UserAgentInterceptor userAgentInterceptor,
                                          OAuthInterceptor oAuthInterceptor, @LanguageTag String languageTag) {
        return service(NortariaAfxService.class, client.newBuilder(), retrofit, languageTag, userAgentInterceptor, oAuthInterceptor);
    }

    @Provides
    @Singleton
    DigitalIdService digitalIdService(OkHttpClient client, Retrofit retrofit, UserAgentInterceptor userAgentInterceptor,
                                      OAuthInterceptor oAuthInterceptor, @LanguageTag String languageTag) {
        return service(DigitalIdService.class, client.newBuilder(), retrofit, languageTag, userAgentInterceptor, oAuthInterceptor);
    }

    /**
     * The Cufx and Orbfx services add RawJsonInterceptor after the OAuth one, so it is the last of
     * their application interceptors.
     */
    @Provides
    @Singleton
    CufxApiService cufxApiService(OkHttpClient client, Retrofit retrofit, UserAgentInterceptor userAgentInterceptor,
                                  OAuthInterceptor oAuthInterceptor, @LanguageTag String languageTag, RawJsonInterceptor rawJsonInterceptor) {
        return service(CufxApiService.class, client.newBuilder(), retrofit, languageTag, userAgentInterceptor, oAuthInterceptor, rawJsonInterceptor);
    }

    @Provides
    @Singleton
    CufxService cufxService(OkHttpClient client, Retrofit retrofit, UserAgentInterceptor userAgentInterceptor,
                            OAuthInterceptor oAuthInterceptor, @LanguageTag String languageTag, RawJsonInterceptor rawJsonInterceptor) {
        return service(CufxService.class, client.newBuilder(), retrofit, languageTag, userAgentInterceptor, oAuthInterceptor, rawJsonInterceptor);
    }

    @Provides
    @Singleton
    OrbfxApiService orbfxApiService(OkHttpClient client, Retrofit retrofit, UserAgentInterceptor userAgentInterceptor,
                                    OAuthInterceptor oAuthInterceptor, @LanguageTag String languageTag, RawJsonInterceptor rawJsonInterceptor) {
        return service(OrbfxApiService.class, client.newBuilder(), retrofit, languageTag, userAgentInterceptor, oAuthInterceptor, rawJsonInterceptor);
    }

    @Provides
    @Singleton
    OrbfxService orbfxService(OkHttpClient client, Retrofit retrofit, UserAgentInterceptor userAgentInterceptor,
                              OAuthInterceptor oAuthInterceptor, @LanguageTag String languageTag, RawJsonInterceptor rawJsonInterceptor) {
        return service(OrbfxService.class, client.newBuilder(), retrofit, languageTag, userAgentInterceptor, oAuthInterceptor, rawJsonInterceptor);
    }

    /**
     * OkHttp runs application interceptors in the order they were added, so a request here passes
     * language, user agent, OAuth, store token, then raw JSON, and the response passes back
     * through them the other way.
     */
    @Provides
    @Singleton
    OauthService oauthService(OkHttpClient client, Retrofit retrofit, UserAgentInterceptor userAgentInterceptor,
                              OAuthInterceptor oAuthInterceptor, StoreTokenInterceptor storeTokenInterceptor,
                              @LanguageTag String languageTag, RawJsonInterceptor rawJsonInterceptor) {
        return service(OauthService.class, client.newBuilder(), retrofit, languageTag, userAgentInterceptor, oAuthInterceptor,
                storeTokenInterceptor, rawJsonInterceptor);
    }

    /**
     * The only service with a cookie jar, backed by the injected CookieManager, so cookies from
     * its responses are kept there and sent on its later calls; its null language tag makes
     * service() skip the Accept-Language header.
     */
    @Provides
    @Singleton
    WebCookieService webCookieService(OkHttpClient client, Retrofit retrofit, CookieManager cookieManager,
                                      UserAgentInterceptor userAgentInterceptor, OAuthInterceptor oAuthInterceptor,
                                      StoreTokenInterceptor storeTokenInterceptor) {
        return service(WebCookieService.class, client.newBuilder().cookieJar(new JavaNetCookieJar(cookieManager)), retrofit, null,
                userAgentInterceptor, oAuthInterceptor, storeTokenInterceptor);
    }

    /**
     * Unscoped: each injection gets a new OauthRepository over the singleton OauthService.
     */
    @Provides
    OauthRepository oauthRepository(OauthService oauthService, Context context) {
        return new OauthRepository(oauthService, context);
    }

    @Provides
    @Singleton
    OauthGrantRepo oauthGrantRepo() {
        return new OauthGrantRepo(null);
    }

    @Provides
    @Singleton
    PostAuthActionRepo postAuthActionRepo() {
        return new PostAuthActionRepo();
    }

    /**
     * Bundles the three singleton services so a caller receives them in one object.
     */
    @Provides
    @Singleton
    ServicesProvider provideServicesProvider(CufxService cufxService, OrbfxService orbfxService, AfxService afxService) {
        return new ServicesProvider(cufxService, orbfxService, afxService);
    }

    @Provides
    @Singleton
    AppSettingsRepository appSettingsRepository(AfxService afxService, Context context, Configuration configuration) {
        return new AppSettingsRepository(afxService, context, configuration);
    }

    @Provides
    @Singleton
    ContentRepository contentRepository(AfxService afxService) {
        return new ContentRepositoryDefault(afxService);
    }

    @Provides
    @Singleton
    SecureMessageRepository secureMessageRepository(CufxApiService cufxApiService, Application application) {
        return new SecureMessageRepositoryDefault(cufxApiService, application);
    }

    @Provides
    @Singleton
    DigitalIdRepository digitalIdRepository(DigitalIdService digitalIdService, Context context) {
        return new DigitalIdRepositoryDefault(digitalIdService, context);
    }

    /**
     * The one repository behind every bill-pay use case below; it is given both CufxApiService and
     * AfxService.
     */
    @Provides
    @Singleton
    BillPayRepository billPayRepository(CufxApiService cufxApiService, AfxService afxService, Context context) {
        return new BillPayRepositoryDefault(cufxApiService, afxService, context);
    }

    /**
     * The use cases are unscoped, so each injection makes a new wrapper, but all of them reach the
     * same singleton BillPayRepository.
     */
    @Provides
    GetBillPayeesUseCase getBillPayeesUseCase(BillPayRepository billPayRepository) {
        return new GetBillPayeesUseCaseImpl(billPayRepository);
    }

    @Provides
    GetPayeeSortUseCase getDefaultPayeeSortUseCase(BillPayRepository billPayRepository) {
        return new GetPayeeSortUseCaseImpl(billPayRepository);
    }

    @Provides
    SetPayeeSortUseCase setDefaultPayeeSortUseCase(BillPayRepository billPayRepository) {
        return new SetPayeeSortUseCaseImpl(billPayRepository);
    }

    @Provides
    SubmitPaymentUseCase submitPaymentUseCase(BillPayRepository billPayRepository) {
        return new SubmitPaymentUseCaseImpl(billPayRepository);
    }

    @Provides
    GetPaymentCalendarUseCase getPaymentCalendarUseCase(BillPayRepository billPayRepository) {
        return new GetPaymentCalendarUseCaseImpl(billPayRepository);
    }

    @Provides
    GetProviderSettingsBillPayUseCase getProviderSettingsBillPayUseCase(BillPayRepository billPayRepository) {
        return new GetProviderSettingsBillPayUseCaseImpl(billPayRepository);
    }

    @Provides
    GetBillPayMFAPartyListUseCase getBillPayMFAPartyListUseCase(BillPayRepository billPayRepository) {
        return new GetBillPayMFAPartyListUseCaseImpl(billPayRepository);
    }

    @Provides
    UpdateGooglePlayServicesUseCase getUpdateGooglePlayServicesUseCase(Context context) {
        return new UpdateGooglePlayServicesUseCase(context);
    }

    /**
     * The builder is a copy of the shared client's, so interceptors added here stay off the base
     * client and off other services. The language interceptor goes first, then the rest in
     * argument order; header() replaces any Accept-Language already on the request rather than
     * adding a second. Retrofit is copied as well, keeping its base URL, converter and call
     * adapter, and only its client changes before create() builds the interface's implementation.
     */
    private static <T> T service(Class<T> type, OkHttpClient.Builder client, Retrofit retrofit, String languageTag,
                                 Interceptor... interceptors) {
        if (languageTag != null) {
            client.addInterceptor(chain -> chain.proceed(chain.request().newBuilder().header("Accept-Language", languageTag).build()));
        }
        for (Interceptor interceptor : interceptors) {
            client.addInterceptor(interceptor);
        }
        return retrofit.newBuilder().client(client.build()).build().create(type);
    }
}

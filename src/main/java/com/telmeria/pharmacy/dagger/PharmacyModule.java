/*
 * Dagger module that builds the app's shared object graph: the application and its context, the
 * HTTP stack, preferences, services, managers, list adapter factories and UI helpers. Network data
 * flows from the Jackson converter and OkHttpClient into a Retrofit.Builder, which
 * RetrofitInterfaceFactory wraps; every service is then built from that one factory. The
 * OkHttpClient carries the response interceptor, a logging interceptor, certificate pins and, on
 * old devices, a TLS 1.2 setup. One SharedPreferences instance, encrypted when possible, is shared
 * by the listener, dialog, review and biometric helpers. Most bindings are @Singleton;
 * Retrofit.Builder, JacksonConverterFactory, PackageManager and CryptographyManager are unscoped
 * and rebuilt for each injection.
 */
package com.telmeria.pharmacy.dagger;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.pm.PackageInfoCompat;
import androidx.preference.PreferenceManager;
import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKey;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.telmeria.pharmacy.OrderHistoryAdapterFactory;
import com.telmeria.pharmacy.OrderTrackingStatusAdapterFactory;
import com.telmeria.pharmacy.PharmacyApplication;
import com.telmeria.pharmacy.RecentOrderAdapterFactory;
import com.telmeria.pharmacy.factories.AddressesRecyclerAdapterFactory;
import com.telmeria.pharmacy.factories.AutoRefillRecyclerAdapterFactory;
import com.telmeria.pharmacy.factories.CartRecyclerAdapterFactory;
import com.telmeria.pharmacy.factories.CommPrefAdapterFactory;
import com.telmeria.pharmacy.factories.HighCopayItemRecyclerAdapterFactory;
import com.telmeria.pharmacy.factories.NotificationRecyclerAdapterFactory;
import com.telmeria.pharmacy.factories.OrderItemsRecyclerAdapterFactory;
import com.telmeria.pharmacy.factories.OtcRecyclerAdapterFactory;
import com.telmeria.pharmacy.factories.PaymentRecyclerAdapterFactory;
import com.telmeria.pharmacy.factories.PrescriptionsRecyclerAdapterFactory;
import com.telmeria.pharmacy.factories.RefillRecyclerAdapterFactory;
import com.telmeria.pharmacy.factories.SelectedSuppliesRecyclerAdapterFactory;
import com.telmeria.pharmacy.factories.ShippingOptionsRecyclerAdapterFactory;
import com.telmeria.pharmacy.factories.SpecialtySuppliesAdapterFactory;
import com.telmeria.pharmacy.helpers.AnalyticsHelper;
import com.telmeria.pharmacy.helpers.AppReviewHelper;
import com.telmeria.pharmacy.helpers.AppsUtils;
import com.telmeria.pharmacy.helpers.BiometricHelper;
import com.telmeria.pharmacy.helpers.CryptographyManager;
import com.telmeria.pharmacy.helpers.DateHelper;
import com.telmeria.pharmacy.helpers.DialerHelper;
import com.telmeria.pharmacy.helpers.EmailHelper;
import com.telmeria.pharmacy.helpers.ErrorViewHelper;
import com.telmeria.pharmacy.helpers.ForeSeeSurveyHelper;
import com.telmeria.pharmacy.helpers.GlideHelper;
import com.telmeria.pharmacy.helpers.ImageEncodingUtil;
import com.telmeria.pharmacy.helpers.ImageHelper;
import com.telmeria.pharmacy.helpers.IntentHelper;
import com.telmeria.pharmacy.helpers.KeyboardHelper;
import com.telmeria.pharmacy.helpers.MaterialAlertDialogHelper;
import com.telmeria.pharmacy.helpers.NetworkUtil;
import com.telmeria.pharmacy.helpers.OtcTotalsViewHelper;
import com.telmeria.pharmacy.helpers.PermissionHelper;
import com.telmeria.pharmacy.helpers.SnackbarHelper;
import com.telmeria.pharmacy.helpers.UrlHelper;
import com.telmeria.pharmacy.helpers.ViewHelper;
import com.telmeria.pharmacy.interceptors.ResponseInterceptor;
import com.telmeria.pharmacy.listeners.PharmacyTabSelectorListener;
import com.telmeria.pharmacy.listeners.RememberUsernameCheckedListener;
import com.telmeria.pharmacy.managers.AuthenticationManager;
import com.telmeria.pharmacy.managers.CartManager;
import com.telmeria.pharmacy.managers.DeepLinkManager;
import com.telmeria.pharmacy.managers.PrescriptionManager;
import com.telmeria.pharmacy.managers.RxRequestManager;
import com.telmeria.pharmacy.managers.TransferRxManager;
import com.telmeria.pharmacy.managers.UserManager;
import com.telmeria.pharmacy.models.ApplicationVersionInformation;
import com.telmeria.pharmacy.presenters.OrderStatusPresenter;
import com.telmeria.pharmacy.providers.ApiKeyProvider;
import com.telmeria.pharmacy.providers.PrescriptionPagerAdapterProvider;
import com.telmeria.pharmacy.providers.RxRequestPagerAdapterProvider;
import com.telmeria.pharmacy.services.LoginService;
import com.telmeria.pharmacy.services.NotificationService;
import com.telmeria.pharmacy.services.OrderService;
import com.telmeria.pharmacy.services.PriceService;
import com.telmeria.pharmacy.services.ProductService;
import com.telmeria.pharmacy.services.RetrofitInterfaceFactory;
import com.telmeria.pharmacy.services.TlsSocketFactory;
import com.telmeria.pharmacy.services.UserService;

import dagger.Provides;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.inject.Singleton;
import javax.net.ssl.SSLContext;

import okhttp3.CertificatePinner;
import okhttp3.ConnectionSpec;
import okhttp3.OkHttpClient;
import okhttp3.TlsVersion;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.jackson.JacksonConverterFactory;

/**
 * The constructor needs the application, so whoever builds the component must pass in a module
 * instance; Dagger cannot create this module on its own.
 */
@dagger.Module
public class PharmacyModule {
    /**
     * Used directly by several providers (SharedPreferences, BiometricHelper, GlideHelper,
     * CryptographyManager, PackageManager) instead of being received as an injected parameter.
     */
    private final PharmacyApplication application;

    public PharmacyModule(PharmacyApplication application) {
        this.application = application;
    }

    @Provides
    @Singleton
    public PharmacyApplication providesPharmacyApplication() {
        return application;
    }

    /**
     * Context bindings resolve to the application-level context, which lives as long as the
     * process, so singletons such as NetworkUtil can hold it.
     */
    @Singleton
    @Provides
    public Context providesContext() {
        return application.getApplicationContext();
    }

    /**
     * Retrofit.Builder is unscoped, so this singleton receives its own builder, created once on
     * first injection.
     */
    @Singleton
    @Provides
    public RetrofitInterfaceFactory provideRestService(Retrofit.Builder builder) {
        return new RetrofitInterfaceFactory(builder);
    }

    /**
     * Besides the key provider and authentication manager, the interceptor also gets the
     * application's API guard object.
     */
    @Provides
    @Singleton
    public ResponseInterceptor provideResponseInterceptor(PharmacyApplication application, ApiKeyProvider apiKeyProvider, AuthenticationManager authenticationManager) {
        return new ResponseInterceptor(application, apiKeyProvider, authenticationManager, application.getAPIGuard());
    }

    @Provides
    @Singleton
    public OkHttpClient provideOkHttpClient(PharmacyApplication application, ApiKeyProvider apiKeyProvider, AuthenticationManager authenticationManager) {
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        // At Level.NONE the logging interceptor passes requests through without logging; raising
        // the level here turns on HTTP logging for every service built on this client.
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);

        // Read and connect timeouts are 60 seconds each, and cache(null) means responses are not
        // stored. Application interceptors run in the order they are added, so ResponseInterceptor
        // wraps the logging interceptor.
        OkHttpClient.Builder builder =  new OkHttpClient.Builder()
                .readTimeout(60, TimeUnit.SECONDS)
                .connectTimeout(60, TimeUnit.SECONDS)
                .cache(null)
                .addInterceptor(provideResponseInterceptor(application, apiKeyProvider, authenticationManager))
                .addInterceptor(loggingInterceptor);

        String hostname = "apps.pharmacy.example";
        // The pattern "*.apps.pharmacy.example" matches exactly one extra label, for example
        // a.apps.pharmacy.example, but not the bare host or a.b.apps.pharmacy.example. A matching
        // host is accepted when any certificate in its chain matches either of the two hashes.
        CertificatePinner certificatePinner = new CertificatePinner.Builder()
                .add(String.format("*.%s", hostname), "sha256/980Ionqp3wkYtN9SZVgMzuWQzJta1nfxNPwTem1X0uc=",
                        "sha256/du6FkDdMcVQ3u8prumAo6t3i3G27uMP2EOhR8R0at/U=").build();

        builder.certificatePinner(certificatePinner);

        // The TLS adjustment runs last so that it works on the builder after every other setting
        // is in place.
        return enableTls12OnKitKat(builder).build();
    }

    /**
     * Acts only when SDK_INT is below LOLLIPOP_MR1 (API 21 and lower); newer devices get the
     * builder back unchanged. The SSLContext is initialised with null key managers, trust managers
     * and random source, so the platform defaults are used. If any step throws, the builder is
     * returned as it stood before the call.
     */
    private OkHttpClient.Builder enableTls12OnKitKat(OkHttpClient.Builder client) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
            try {
                SSLContext sc = SSLContext.getInstance("TLSv1.2");
                sc.init(null, null, null);

                // TlsSocketFactory wraps the TLS 1.2 context's factory; client sockets are made
                // through it.
                client.sslSocketFactory(new TlsSocketFactory(sc.getSocketFactory()));

                ConnectionSpec cs = new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
                        .tlsVersions(TlsVersion.TLS_1_2)
                        .build();

                // This list replaces the client's default connection specs, so only TLS 1.2
                // connections using MODERN_TLS cipher suites are offered, and plain http URLs are
                // not allowed.
                client.connectionSpecs(Collections.singletonList(cs));
            } catch (Exception exc) {
            }
        }

        return client;
    }

    /**
     * One ApiKeyProvider is shared by the response interceptor, the OkHttpClient and GlideHelper.
     */
    @Provides
    @Singleton
    public ApiKeyProvider providesApiKeyProvider() {
        return new ApiKeyProvider();
    }

    /**
     * Builds an AES256_GCM master key and opens the encrypted "HP-MOBILE-PREFS" file. Preference
     * names use AES256_SIV, which is deterministic, so the same name always encrypts the same way
     * and lookups work; values use AES256_GCM. On GeneralSecurityException or IOException it
     * returns the default plain preferences instead, and values written to one store are not
     * visible in the other.
     */
    @Provides
    @Singleton
    public SharedPreferences providesSharedPreferences() {
        try {
            MasterKey mainKey = new MasterKey.Builder(application)
                    .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
                    .build();
            return EncryptedSharedPreferences
                    .create(application,
                    "HP-MOBILE-PREFS",
                    mainKey,
                    EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                    EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
                    );
        } catch (GeneralSecurityException | IOException e) {
           return PreferenceManager.getDefaultSharedPreferences(application);
        }
    }

    /**
     * Unscoped, so each injection gets a new mutable builder already holding the converter and the
     * singleton client.
     */
    @Provides
    public Retrofit.Builder provideRetrofitBuilder(JacksonConverterFactory jacksonConverterFactory,
                                                               OkHttpClient okHttpClientBuilder) {
        return new Retrofit.Builder()
                .addConverterFactory(jacksonConverterFactory)
                .client(okHttpClientBuilder);
    }

    /**
     * Unscoped, so each injection creates a new ObjectMapper with these settings.
     */
    @Provides
    public JacksonConverterFactory providesConverterFactory() {
        ObjectMapper mapper = new ObjectMapper();
        // Unknown JSON properties are ignored rather than failing, so extra fields sent by the
        // server do not break parsing.
        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        // A bean with no serializable properties is written as {} instead of throwing.
        mapper.configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false);
        // A lone value is accepted where an array is expected: {"id":1} read into a List field
        // becomes a one-element list.
        mapper.configure(DeserializationFeature.ACCEPT_SINGLE_VALUE_AS_ARRAY, true);
        return JacksonConverterFactory.create(mapper);
    }

    /**
     * All the services share the one RetrofitInterfaceFactory, and through it one OkHttpClient
     * with the same interceptors and pins.
     */
    @Provides
    @Singleton
    public LoginService provideLoginService(RetrofitInterfaceFactory retrofitInterfaceFactory) {
        return new LoginService(retrofitInterfaceFactory);
    }

    @Provides
    @Singleton
    public OrderService provideOrderService(RetrofitInterfaceFactory retrofitInterfaceFactory) {
        return new OrderService(retrofitInterfaceFactory);
    }

    /**
     * UserService also gets the singleton AuthenticationManager, the same instance the HTTP
     * interceptor uses.
     */
    @Provides
    @Singleton
    public UserService providesUserService(RetrofitInterfaceFactory retrofitInterfaceFactory,
                                    AuthenticationManager authenticationManager) {
        return new UserService(retrofitInterfaceFactory, authenticationManager);
    }

    @Provides
    @Singleton
    public PriceService providesPriceService(RetrofitInterfaceFactory retrofitInterfaceFactory) {
        return new PriceService(retrofitInterfaceFactory);
    }

    @Provides
    @Singleton
    public ProductService productService(RetrofitInterfaceFactory retrofitInterfaceFactory) {
        return new ProductService(retrofitInterfaceFactory);
    }

    @Provides
    @Singleton
    public RxRequestManager proRxRequestManager() {
        return new RxRequestManager();
    }

    @Provides
    @Singleton
    public RxRequestPagerAdapterProvider rxRequestPagerAdapterProvider() {
        return new RxRequestPagerAdapterProvider();
    }

    @Provides
    @Singleton
    public NotificationService notificationService(RetrofitInterfaceFactory retrofitInterfaceFactory) {
        return new NotificationService(retrofitInterfaceFactory);
    }

    @Provides
    @Singleton
    public PharmacyTabSelectorListener providesPharmacyTabSelectorListener() {
        return new PharmacyTabSelectorListener();
    }

    @Provides
    @Singleton
    public RememberUsernameCheckedListener providesRememberUsernameCheckedListener(SharedPreferences sharedPreferences) {
        return new RememberUsernameCheckedListener(sharedPreferences);
    }

    @Provides
    @Singleton
    public RefillRecyclerAdapterFactory providePrescriptionRecyclerAdapterFactory(GlideHelper glideHelper) {
        return new RefillRecyclerAdapterFactory(glideHelper);
    }

    @Provides
    @Singleton
    public AutoRefillRecyclerAdapterFactory provideAutoRefillRecyclerAdapterFactory(GlideHelper glideHelper) {
        return new AutoRefillRecyclerAdapterFactory(glideHelper);
    }

    @Provides
    @Singleton
    public CartRecyclerAdapterFactory provideCartRecyclerAdapterFactory() {
        return new CartRecyclerAdapterFactory();
    }

    @Provides
    @Singleton
    public OrderItemsRecyclerAdapterFactory provideOrderItemsRecyclerAdapterFactory() {
        return new OrderItemsRecyclerAdapterFactory();
    }

    @Provides
    @Singleton
    public OrderHistoryAdapterFactory orderHistoryAdapterFactory() {
        return new OrderHistoryAdapterFactory();
    }

    @Provides
    @Singleton
    public OrderTrackingStatusAdapterFactory orderTrackingStatusAdapterFactory() {
        return new OrderTrackingStatusAdapterFactory();
    }

    @Provides
    @Singleton
    public AddressesRecyclerAdapterFactory providesAddressesRecyclerAdapterFactory() {
        return new AddressesRecyclerAdapterFactory();
    }

    @Provides
    @Singleton
    public PaymentRecyclerAdapterFactory paymentRecyclerAdapterFactory() {
        return new PaymentRecyclerAdapterFactory();
    }

    @Provides
    @Singleton
    public PrescriptionsRecyclerAdapterFactory providesPrescriptionsRecyclerAdapterFactory(GlideHelper glideHelper) {
        return new PrescriptionsRecyclerAdapterFactory(glideHelper);
    }

    @Provides
    @Singleton
    public OtcRecyclerAdapterFactory providesOtcCategoryAdapterFactory(CartManager cartManager, GlideHelper glideHelper) {
        return new OtcRecyclerAdapterFactory(cartManager, glideHelper);
    }

    @Provides
    @Singleton
    public PrescriptionPagerAdapterProvider providesPrescriptionPagerAdapterProvider() {
        return new PrescriptionPagerAdapterProvider();
    }

    @Provides
    @Singleton
    public NotificationRecyclerAdapterFactory providesNotificationRecyclerAdapterFactory() {
        return new NotificationRecyclerAdapterFactory();
    }

    @Provides
    @Singleton
    public RecentOrderAdapterFactory recentOrderAdapterFactory() {
        return new RecentOrderAdapterFactory();
    }

    @Provides
    @Singleton
    public CommPrefAdapterFactory commPrefAdapterFactory() {
        return new CommPrefAdapterFactory();
    }

    @Singleton
    @Provides
    public SpecialtySuppliesAdapterFactory specialtySuppliesAdapterFactory() {
        return new SpecialtySuppliesAdapterFactory();
    }

    @Singleton
    @Provides
    public SelectedSuppliesRecyclerAdapterFactory selectedSuppliesRecyclerAdapterFactory() {
        return new SelectedSuppliesRecyclerAdapterFactory();
    }

    @Singleton
    @Provides
    public ShippingOptionsRecyclerAdapterFactory shippingOptionsRecyclerAdapterFactory() {
        return new ShippingOptionsRecyclerAdapterFactory();
    }

    @Singleton
    @Provides
    public HighCopayItemRecyclerAdapterFactory highCopayItemRecyclerAdapterFactory() {
        return new HighCopayItemRecyclerAdapterFactory();
    }

    @Singleton
    @Provides
    public CartManager provideCartManager() {
        return new CartManager();
    }

    @Singleton
    @Provides
    public PrescriptionManager providePrescriptionManager() {
        return new PrescriptionManager();
    }

    /**
     * One AuthenticationManager is shared by the response interceptor, UserService and
     * GlideHelper.
     */
    @Singleton
    @Provides
    public AuthenticationManager providesAuthenticationManager() {
        return new AuthenticationManager();
    }

    @Singleton
    @Provides
    public UserManager providesUserManager(UserService userService) {
        // UserManager depends on the singleton UserService, so building it also builds the service
        // and its Retrofit chain.
        return new UserManager(userService);
    }

    @Singleton
    @Provides
    public TransferRxManager providesTransferRxManager() {
        return new TransferRxManager();
    }

    @Singleton
    @Provides
    public DeepLinkManager providesDeepLinkManager() {
        return new DeepLinkManager();
    }

    /**
     * Unscoped and package-private; each request fetches the PackageManager from the application
     * again.
     */
    @Provides
    PackageManager providesPackageManager() {
        return application.getPackageManager();
    }

    /**
     * Unscoped, so every injection creates a new CryptographyManager, while all of them share the
     * singleton BiometricHelper.
     */
    @Provides
    CryptographyManager providesCryptographyManager(BiometricHelper biometricHelper) {
        return new CryptographyManager(application, biometricHelper);
    }

    @Provides
    @Singleton
    public UrlHelper providesUrlHelper() {
        return new UrlHelper();
    }

    @Provides
    @Singleton
    public MaterialAlertDialogHelper providesAlertDialogHelper(SharedPreferences preferences, DialerHelper dialerHelper) {
        return new MaterialAlertDialogHelper(preferences, dialerHelper);
    }

    @Provides
    @Singleton
    public AnalyticsHelper providesAnalyticsHelper(PharmacyApplication pharmacyApplication) {
        return new AnalyticsHelper(pharmacyApplication);
    }

    @Provides
    @Singleton
    public SnackbarHelper providesSnackbarHelper() {
        return new SnackbarHelper();
    }

    @Provides
    @Singleton
    public PermissionHelper providesPermissionHelper() {
        return new PermissionHelper();
    }

    @Provides
    @Singleton
    public EmailHelper providesEmailHelper() {
        return new EmailHelper();
    }

    @Provides
    @Singleton
    public AppsUtils providesAppsUtils(PackageManager packageManager) {
        return new AppsUtils(packageManager);
    }

    /**
     * Combines the dialog helper, DateHelper, application context and shared preferences;
     * requesting it builds each of these first.
     */
    @Provides
    @Singleton
    public AppReviewHelper providesAppReviewHelper(MaterialAlertDialogHelper materialAlertDialogHelper,
                                                   DateHelper dateHelper,
                                                   Context context,
                                                   SharedPreferences preferences) {
        return new AppReviewHelper(materialAlertDialogHelper, dateHelper, context, preferences);
    }

    @Provides
    @Singleton
    public ErrorViewHelper providesErrorViewHelper() {
        return new ErrorViewHelper();
    }

    @Provides
    @Singleton
    public DateHelper providesDateHelper() {
        return new DateHelper();
    }

    @Provides
    @Singleton
    public ForeSeeSurveyHelper providesForeSeeSurveyHelper() {
        return new ForeSeeSurveyHelper();
    }

    @Provides
    @Singleton
    public NetworkUtil networkUtil(Context context) {
        return new NetworkUtil(context);
    }

    @Provides
    @Singleton
    public ImageEncodingUtil imageEncodingUtil() {
        return new ImageEncodingUtil();
    }

    @Provides
    @Singleton
    public IntentHelper providesIntentHelper() {
        return new IntentHelper();
    }

    @Provides
    @Singleton
    public ImageHelper providesImageHelper() {
        return new ImageHelper();
    }

    @Provides
    @Singleton
    public KeyboardHelper providesKeyboardHelper() {
        return new KeyboardHelper();
    }

    @Provides
    @Singleton
    public BiometricHelper providesBiometricHelper(SharedPreferences preferences) {
        return new BiometricHelper(application, preferences);
    }

    @Provides
    @Singleton
    public DialerHelper providesDialerHelper(PackageManager packageManager) {
        return new DialerHelper(packageManager);
    }

    @Provides
    @Singleton
    public GlideHelper providesGlideHelper(ApiKeyProvider apiKeyProvider, AuthenticationManager authenticationManager) {
        return new GlideHelper(application, apiKeyProvider, authenticationManager);
    }

    @Provides
    @Singleton
    public OtcTotalsViewHelper providesOtcTotalsViewHelper(
            CartManager cartManager,
            UserManager userManager,
            ViewHelper viewHelper,
            OtcRecyclerAdapterFactory otcRecyclerAdapterFactory,
            AnalyticsHelper analyticsHelper
    ) {
        return new OtcTotalsViewHelper(cartManager, userManager, viewHelper, otcRecyclerAdapterFactory, analyticsHelper);
    }

    @Provides
    @Singleton
    public ViewHelper providesViewHelper() {
        return new ViewHelper();
    }

    /**
     * KeyStore.getInstance returns an unloaded store, so callers must call load(null) before
     * reading keys. On KeyStoreException this returns null.
     */
    @Provides
    @Singleton
    public KeyStore providesKeyStore() {
        try{

            return KeyStore.getInstance("AndroidKeyStore");

        }catch (KeyStoreException ex){
            return null;
        }

    }

    /**
     * The Cipher is returned uninitialised; a caller must init it with a mode and key, plus the IV
     * when decrypting. As a singleton, every injection point receives this same object. On
     * NoSuchAlgorithmException or NoSuchPaddingException this returns null.
     */
    @Provides
    @Singleton
    public Cipher providesCipher() {
        try{
            return Cipher.getInstance("AES/CBC/PKCS7Padding");

        }catch (NoSuchAlgorithmException | NoSuchPaddingException ex){
            return null;
        }
    }

    @Provides
    @Singleton
    public OrderStatusPresenter providesOrderStatusPresenter() {
        return new OrderStatusPresenter();
    }

    /**
     * Reads this app's own PackageInfo with flags 0. If the lookup throws NameNotFoundException,
     * the stack trace is printed and the object is returned with neither field set.
     */
    @Provides
    @Singleton
    public ApplicationVersionInformation provideVersionInfo(PharmacyApplication application) {
        ApplicationVersionInformation versionInfo = new ApplicationVersionInformation();

        try {
            PackageInfo packageVersionInfo = application.getPackageManager().getPackageInfo(application.getPackageName(), 0);

            // use the modern method of getting the version
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // getLongVersionCode packs versionCodeMajor into the upper 32 bits: a major of 1
                // and a versionCode of 5 give 4294967301. The else branch uses only the int
                // versionCode; the version name is read the same way in both branches.
                versionInfo.setVersionCode(PackageInfoCompat.getLongVersionCode(packageVersionInfo));
                versionInfo.setVersionNumber(packageVersionInfo.versionName);
            } else {
                // use the old method of getting the version
                versionInfo.setVersionCode(packageVersionInfo.versionCode);
                versionInfo.setVersionNumber(packageVersionInfo.versionName);
            }

        } catch(PackageManager.NameNotFoundException ex) {
            ex.printStackTrace();
        }

        return versionInfo;
    }
}

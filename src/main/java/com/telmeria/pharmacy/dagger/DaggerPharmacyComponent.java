/*
 * Builds and holds the pharmacy app's object graph from one PharmacyModule. Builder takes the
 * module, and the constructor runs initialize and then initialize2. Those two methods chain module
 * factories into Provider fields, then feed the providers into MembersInjector fields for
 * activities, fragments, sheets, a broadcast receiver and a helper. Network data moves from the
 * application, API key provider and authentication manager into the OkHttpClient, then through a
 * Retrofit builder into one RetrofitInterfaceFactory, and from there into each service. Each
 * inject overload hands its argument to the matching injector, which fills the object's fields by
 * calling get on the providers.
 */
package com.telmeria.pharmacy.dagger;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.telmeria.pharmacy.AnalyticsActivity;
import com.telmeria.pharmacy.AnalyticsActivity_MembersInjector;
import com.telmeria.pharmacy.AppFeedbackActivity;
import com.telmeria.pharmacy.AppFeedbackActivity_MembersInjector;
import com.telmeria.pharmacy.AutoRefillsActivity;
import com.telmeria.pharmacy.AutoRefillsActivity_MembersInjector;
import com.telmeria.pharmacy.BottomNavigationActivity;
import com.telmeria.pharmacy.BottomNavigationActivity_MembersInjector;
import com.telmeria.pharmacy.CartActivity;
import com.telmeria.pharmacy.CartActivity_MembersInjector;
import com.telmeria.pharmacy.CommunicationPreferenceActivity;
import com.telmeria.pharmacy.CommunicationPreferenceActivity_MembersInjector;
import com.telmeria.pharmacy.ContactUsActivity;
import com.telmeria.pharmacy.ContactUsActivity_MembersInjector;
import com.telmeria.pharmacy.DisclaimersActivity;
import com.telmeria.pharmacy.DisclaimersActivity_MembersInjector;
import com.telmeria.pharmacy.HighCopayAlertActivity;
import com.telmeria.pharmacy.HighCopayAlertActivity_MembersInjector;
import com.telmeria.pharmacy.HumanaAppsActivity;
import com.telmeria.pharmacy.HumanaAppsActivity_MembersInjector;
import com.telmeria.pharmacy.LoginActivity;
import com.telmeria.pharmacy.LoginActivity_MembersInjector;
import com.telmeria.pharmacy.ManageAddressesActivity;
import com.telmeria.pharmacy.ManageAddressesActivity_MembersInjector;
import com.telmeria.pharmacy.ManageAlternateAddressesActivity;
import com.telmeria.pharmacy.ManageAlternateAddressesActivity_MembersInjector;
import com.telmeria.pharmacy.ManagePaymentsActivity;
import com.telmeria.pharmacy.ManagePaymentsActivity_MembersInjector;
import com.telmeria.pharmacy.NotificationActivity;
import com.telmeria.pharmacy.NotificationActivity_MembersInjector;
import com.telmeria.pharmacy.NotificationBroadcastReceiver;
import com.telmeria.pharmacy.NotificationBroadcastReceiver_MembersInjector;
import com.telmeria.pharmacy.OnboardingMainActivity;
import com.telmeria.pharmacy.OnboardingMainActivity_MembersInjector;
import com.telmeria.pharmacy.OrderConfirmationActivity;
import com.telmeria.pharmacy.OrderConfirmationActivity_MembersInjector;
import com.telmeria.pharmacy.OrderDetailActivity;
import com.telmeria.pharmacy.OrderDetailActivity_MembersInjector;
import com.telmeria.pharmacy.OrderHistoryActivity;
import com.telmeria.pharmacy.OrderHistoryActivity_MembersInjector;
import com.telmeria.pharmacy.OrderHistoryAdapterFactory;
import com.telmeria.pharmacy.OrderIssuesActivity;
import com.telmeria.pharmacy.OrderIssuesActivity_MembersInjector;
import com.telmeria.pharmacy.OrderIssuesResolvedActivity;
import com.telmeria.pharmacy.OrderIssuesResolvedActivity_MembersInjector;
import com.telmeria.pharmacy.OrderTrackingStatusAdapterFactory;
import com.telmeria.pharmacy.OtcBenefitBalanceActivity;
import com.telmeria.pharmacy.OtcBenefitBalanceActivity_MembersInjector;
import com.telmeria.pharmacy.OtcProductDetailActivity;
import com.telmeria.pharmacy.OtcProductDetailActivity_MembersInjector;
import com.telmeria.pharmacy.OtcProductsActivity;
import com.telmeria.pharmacy.OtcProductsActivity_MembersInjector;
import com.telmeria.pharmacy.OutstandingBalanceActivity;
import com.telmeria.pharmacy.OutstandingBalanceActivity_MembersInjector;
import com.telmeria.pharmacy.PharmacyApplication;
import com.telmeria.pharmacy.PharmacyApplication_MembersInjector;
import com.telmeria.pharmacy.PharmacyBaseActivity;
import com.telmeria.pharmacy.PharmacyBaseActivity_MembersInjector;
import com.telmeria.pharmacy.PharmacyFirebaseMessagingService;
import com.telmeria.pharmacy.PreEffectiveWelcomeActivity;
import com.telmeria.pharmacy.PreEffectiveWelcomeActivity_MembersInjector;
import com.telmeria.pharmacy.PrescriptionDetailActivity;
import com.telmeria.pharmacy.PrescriptionDetailActivity_MembersInjector;
import com.telmeria.pharmacy.PrescriptionsActivity;
import com.telmeria.pharmacy.PrescriptionsActivity_MembersInjector;
import com.telmeria.pharmacy.RecentOrderAdapterFactory;
import com.telmeria.pharmacy.RxRequestDetailsActivity;
import com.telmeria.pharmacy.RxRequestDetailsActivity_MembersInjector;
import com.telmeria.pharmacy.SmsAlertConfirmationActivity;
import com.telmeria.pharmacy.SmsAlertConfirmationActivity_MembersInjector;
import com.telmeria.pharmacy.SmsAlertsActivity;
import com.telmeria.pharmacy.SmsAlertsActivity_MembersInjector;
import com.telmeria.pharmacy.SmsConfirmationActivity;
import com.telmeria.pharmacy.SmsConfirmationActivity_MembersInjector;
import com.telmeria.pharmacy.SpecialtySuppliesActivity;
import com.telmeria.pharmacy.SpecialtySuppliesActivity_MembersInjector;
import com.telmeria.pharmacy.TermsAndConditionsActivity;
import com.telmeria.pharmacy.TermsAndConditionsActivity_MembersInjector;
import com.telmeria.pharmacy.ToolbarEnabledActivity;
import com.telmeria.pharmacy.ToolbarEnabledActivity_MembersInjector;
import com.telmeria.pharmacy.TrackOrderActivity;
import com.telmeria.pharmacy.TrackOrderActivity_MembersInjector;
import com.telmeria.pharmacy.TransferRxMemberInformationActivity;
import com.telmeria.pharmacy.TransferRxMemberInformationActivity_MembersInjector;
import com.telmeria.pharmacy.TransferRxTakePictureActivity;
import com.telmeria.pharmacy.TransferRxTakePictureActivity_MembersInjector;
import com.telmeria.pharmacy.TransferRxVerifyPictureActivity;
import com.telmeria.pharmacy.TransferRxVerifyPictureActivity_MembersInjector;
import com.telmeria.pharmacy.UpsMyChoiceActivity;
import com.telmeria.pharmacy.UpsMyChoiceActivity_MembersInjector;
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
import com.telmeria.pharmacy.factories.RxDetailsVisibilityRecyclerAdapterFactory;
import com.telmeria.pharmacy.factories.RxDetailsVisibilityRecyclerAdapterFactory_Factory;
import com.telmeria.pharmacy.factories.RxVisibilityRecyclerAdapterFactory;
import com.telmeria.pharmacy.factories.RxVisibilityRecyclerAdapterFactory_Factory;
import com.telmeria.pharmacy.factories.SelectedSuppliesRecyclerAdapterFactory;
import com.telmeria.pharmacy.factories.ShippingOptionsRecyclerAdapterFactory;
import com.telmeria.pharmacy.factories.SpecialtySuppliesAdapterFactory;
import com.telmeria.pharmacy.fragments.AccountFragment;
import com.telmeria.pharmacy.fragments.AccountFragment_MembersInjector;
import com.telmeria.pharmacy.fragments.AddAddressSheet;
import com.telmeria.pharmacy.fragments.AddAddressSheet_MembersInjector;
import com.telmeria.pharmacy.fragments.AddPaymentSheet;
import com.telmeria.pharmacy.fragments.AddPaymentSheet_MembersInjector;
import com.telmeria.pharmacy.fragments.ArchivedPrescriptionsFragment;
import com.telmeria.pharmacy.fragments.ArchivedPrescriptionsFragment_MembersInjector;
import com.telmeria.pharmacy.fragments.BaseSheet;
import com.telmeria.pharmacy.fragments.BaseSheet_MembersInjector;
import com.telmeria.pharmacy.fragments.DashboardFragment;
import com.telmeria.pharmacy.fragments.DashboardFragment_MembersInjector;
import com.telmeria.pharmacy.fragments.EditAddressSheet;
import com.telmeria.pharmacy.fragments.EditAddressSheet_MembersInjector;
import com.telmeria.pharmacy.fragments.EditEmailAddressSheet;
import com.telmeria.pharmacy.fragments.EditEmailAddressSheet_MembersInjector;
import com.telmeria.pharmacy.fragments.EditPaymentSheet;
import com.telmeria.pharmacy.fragments.EditPaymentSheet_MembersInjector;
import com.telmeria.pharmacy.fragments.HighCopaySheet;
import com.telmeria.pharmacy.fragments.HighCopaySheet_MembersInjector;
import com.telmeria.pharmacy.fragments.MoreFragment;
import com.telmeria.pharmacy.fragments.MoreFragment_MembersInjector;
import com.telmeria.pharmacy.fragments.OrderRxMainFragment;
import com.telmeria.pharmacy.fragments.OrderRxMainFragment_MembersInjector;
import com.telmeria.pharmacy.fragments.OtcStoreFragment;
import com.telmeria.pharmacy.fragments.OtcStoreFragment_MembersInjector;
import com.telmeria.pharmacy.fragments.PrescriptionsFragment;
import com.telmeria.pharmacy.fragments.PrescriptionsFragment_MembersInjector;
import com.telmeria.pharmacy.fragments.RecentOrdersFragment;
import com.telmeria.pharmacy.fragments.RecentOrdersFragment_MembersInjector;
import com.telmeria.pharmacy.fragments.RxRequestOrdersFragment;
import com.telmeria.pharmacy.fragments.RxRequestOrdersFragment_MembersInjector;
import com.telmeria.pharmacy.fragments.SelectAddressSheet;
import com.telmeria.pharmacy.fragments.SelectAddressSheet_MembersInjector;
import com.telmeria.pharmacy.fragments.SelectPaymentSheet;
import com.telmeria.pharmacy.fragments.SelectPaymentSheet_MembersInjector;
import com.telmeria.pharmacy.helpers.AnalyticsHelper;
import com.telmeria.pharmacy.helpers.AnalyticsHelper_MembersInjector;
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
import com.telmeria.pharmacy.services.UserService;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.jackson.JacksonConverterFactory;

/**
 * Keeps every binding as a field of this one object. Providers wrapped in DoubleCheck cache their
 * result per component instance, so a second component built from another module would hold its
 * own separate copies of those objects. Building the component only wires providers together; no
 * module method runs until something calls get, usually from inside an injector.
 */
public final class DaggerPharmacyComponent implements PharmacyComponent {
  /**
   * Cached Context, read by the NetworkUtil binding and by AppReviewHelper, so both receive the
   * same instance.
   */
  private Provider<Context> providesContextProvider;

  private Provider<NetworkUtil> networkUtilProvider;

  /**
   * Built from the same three providers as the OkHttpClient binding but held in its own cached
   * provider; in this file only LoginActivity's injector reads it.
   */
  private Provider<ResponseInterceptor> provideResponseInterceptorProvider;

  private Provider<PharmacyApplication> providesPharmacyApplicationProvider;

  /**
   * Cached, and shared by the OkHttpClient, ResponseInterceptor and GlideHelper bindings, so all
   * three see one ApiKeyProvider.
   */
  private Provider<ApiKeyProvider> providesApiKeyProvider;

  private Provider<AuthenticationManager> providesAuthenticationManagerProvider;

  /**
   * One cached client for the whole component. Every Retrofit-based service reaches the network
   * through the builder that wraps this client.
   */
  private Provider<OkHttpClient> provideOkHttpClientProvider;

  /**
   * No DoubleCheck here, so each get calls the module again. Its only reader is the Retrofit
   * builder binding.
   */
  private Provider<JacksonConverterFactory> providesConverterFactoryProvider;

  /**
   * Also uncached. Its only reader is the cached RetrofitInterfaceFactory binding, so in practice
   * the builder is made once, when that factory is first requested.
   */
  private Provider<Retrofit.Builder> provideRetrofitBuilderProvider;

  /**
   * LoginService, UserService, OrderService, PriceService, ProductService and NotificationService
   * are all built from this single cached object.
   */
  private Provider<RetrofitInterfaceFactory> provideRestServiceProvider;

  private Provider<LoginService> provideLoginServiceProvider;

  private Provider<UserService> providesUserServiceProvider;

  private Provider<UserManager> providesUserManagerProvider;

  /**
   * Read by more bindings than almost any other provider: the analytics injector, the dialog,
   * remember-username, biometric and app-review helpers, and nearly every screen injector.
   */
  private Provider<SharedPreferences> providesSharedPreferencesProvider;

  private Provider<AnalyticsHelper> providesAnalyticsHelperProvider;

  /**
   * Uncached. DialerHelper and AppsUtils are each cached, so each of them triggers one module call
   * here.
   */
  private Provider<PackageManager> providesPackageManagerProvider;

  private Provider<DialerHelper> providesDialerHelperProvider;

  private Provider<MaterialAlertDialogHelper> providesAlertDialogHelperProvider;

  private Provider<UrlHelper> providesUrlHelperProvider;

  private Provider<IntentHelper> providesIntentHelperProvider;

  /**
   * One cart per component. Every screen, the OTC adapter factory and the OTC totals helper that
   * take this provider work on the same CartManager instance.
   */
  private Provider<CartManager> provideCartManagerProvider;

  private Provider<ApplicationVersionInformation> provideVersionInfoProvider;

  private Provider<RememberUsernameCheckedListener>
      providesRememberUsernameCheckedListenerProvider;

  private Provider<DeepLinkManager> providesDeepLinkManagerProvider;

  private Provider<OrderService> provideOrderServiceProvider;

  private Provider<PriceService> providesPriceServiceProvider;

  private Provider<BiometricHelper> providesBiometricHelperProvider;

  /**
   * Uncached. LoginActivity and MoreFragment get their CryptographyManager from a new module call
   * on each injection, and every such call is built on the one cached BiometricHelper.
   */
  private Provider<CryptographyManager> providesCryptographyManagerProvider;

  private Provider<SnackbarHelper> providesSnackbarHelperProvider;

  private Provider<CartRecyclerAdapterFactory> provideCartRecyclerAdapterFactoryProvider;

  private Provider<ShippingOptionsRecyclerAdapterFactory>
      shippingOptionsRecyclerAdapterFactoryProvider;

  private Provider<PaymentRecyclerAdapterFactory> paymentRecyclerAdapterFactoryProvider;

  private Provider<OrderHistoryAdapterFactory> orderHistoryAdapterFactoryProvider;

  private Provider<ErrorViewHelper> providesErrorViewHelperProvider;

  private Provider<ForeSeeSurveyHelper> providesForeSeeSurveyHelperProvider;

  private Provider<PrescriptionPagerAdapterProvider> providesPrescriptionPagerAdapterProvider;

  private Provider<PrescriptionManager> providePrescriptionManagerProvider;

  private Provider<ImageHelper> providesImageHelperProvider;

  private Provider<GlideHelper> providesGlideHelperProvider;

  /**
   * Comes from the class's own constructor factory rather than from the module, and has no
   * DoubleCheck. Each get therefore constructs a new adapter factory around the shared
   * GlideHelper.
   */
  private Provider<RxDetailsVisibilityRecyclerAdapterFactory>
      rxDetailsVisibilityRecyclerAdapterFactoryProvider;

  private Provider<OrderItemsRecyclerAdapterFactory> provideOrderItemsRecyclerAdapterFactoryProvider;

  private Provider<SelectedSuppliesRecyclerAdapterFactory> selectedSuppliesRecyclerAdapterFactoryProvider;

  private Provider<OrderStatusPresenter> providesOrderStatusPresenterProvider;

  private Provider<DateHelper> providesDateHelperProvider;

  private Provider<AppReviewHelper> providesAppReviewHelperProvider;

  private Provider<RxRequestPagerAdapterProvider> rxRequestPagerAdapterProvider;

  /**
   * Cached, so OrderRxMainFragment and RxRequestOrdersFragment both receive the same
   * RxRequestManager object.
   */
  private Provider<RxRequestManager> proRxRequestManagerProvider;

  /**
   * Same pattern as the details variant: a constructor factory with no caching, so each injection
   * gets a new instance that wraps the shared GlideHelper.
   */
  private Provider<RxVisibilityRecyclerAdapterFactory> rxVisibilityRecyclerAdapterFactoryProvider;

  private Provider<ProductService> productServiceProvider;

  private Provider<OtcRecyclerAdapterFactory> providesOtcCategoryAdapterFactoryProvider;

  private Provider<KeyboardHelper> providesKeyboardHelperProvider;

  private Provider<ViewHelper> providesViewHelperProvider;

  private Provider<OtcTotalsViewHelper> providesOtcTotalsViewHelperProvider;

  private Provider<PrescriptionsRecyclerAdapterFactory> providesPrescriptionsRecyclerAdapterFactoryProvider;

  private Provider<PermissionHelper> providesPermissionHelperProvider;

  private Provider<TransferRxManager> providesTransferRxManagerProvider;

  private Provider<ImageEncodingUtil> imageEncodingUtilProvider;

  private Provider<AutoRefillRecyclerAdapterFactory> provideAutoRefillRecyclerAdapterFactoryProvider;

  private Provider<CommPrefAdapterFactory> commPrefAdapterFactoryProvider;

  private Provider<EmailHelper> providesEmailHelperProvider;

  private Provider<AppsUtils> providesAppsUtilsProvider;

  private Provider<NotificationRecyclerAdapterFactory> providesNotificationRecyclerAdapterFactoryProvider;

  private Provider<SpecialtySuppliesAdapterFactory> specialtySuppliesAdapterFactoryProvider;

  private Provider<OrderTrackingStatusAdapterFactory> orderTrackingStatusAdapterFactoryProvider;

  private Provider<RecentOrderAdapterFactory> recentOrderAdapterFactoryProvider;

  private Provider<NotificationService> notificationServiceProvider;

  /**
   * Holds a RefillRecyclerAdapterFactory built with the shared GlideHelper. Only
   * DashboardFragment's injector reads it.
   */
  private Provider<RefillRecyclerAdapterFactory> providePrescriptionRecyclerAdapterFactoryProvider;

  private Provider<AddressesRecyclerAdapterFactory> providesAddressesRecyclerAdapterFactoryProvider;

  private Provider<HighCopayItemRecyclerAdapterFactory> highCopayItemRecyclerAdapterFactoryProvider;

  /**
   * Used only by inject(AnalyticsHelper). The AnalyticsHelper that providesAnalyticsHelperProvider
   * hands out is built from the application alone. Its authentication, user and preference fields
   * are set only if a caller passes that object to the inject method.
   */
  private MembersInjector<AnalyticsHelper> analyticsHelperMembersInjector;

  /**
   * Each injector field pairs with one inject overload. An injector calls get on its providers at
   * injection time, so an object injected late still receives the singletons that earlier
   * injections already created.
   */
  private MembersInjector<LoginActivity> loginActivityMembersInjector;

  private MembersInjector<CartActivity> cartActivityMembersInjector;

  private MembersInjector<AccountFragment> accountFragmentMembersInjector;

  private MembersInjector<ManagePaymentsActivity> managePaymentsActivityMembersInjector;

  private MembersInjector<OrderHistoryActivity> orderHistoryActivityMembersInjector;

  private MembersInjector<TermsAndConditionsActivity> termsAndConditionsActivityMembersInjector;

  private MembersInjector<PharmacyBaseActivity> pharmacyBaseActivityMembersInjector;

  private MembersInjector<PharmacyApplication> pharmacyApplicationMembersInjector;

  private MembersInjector<PrescriptionsActivity> prescriptionsActivityMembersInjector;

  private MembersInjector<PrescriptionDetailActivity> prescriptionDetailActivityMembersInjector;

  private MembersInjector<RxRequestDetailsActivity> rxRequestDetailsActivityMembersInjector;

  private MembersInjector<OrderDetailActivity> orderDetailActivityMembersInjector;

  private MembersInjector<OrderConfirmationActivity> orderConfirmationActivityMembersInjector;

  private MembersInjector<OrderRxMainFragment> orderRxMainFragmentMembersInjector;

  private MembersInjector<RxRequestOrdersFragment> rxRequestOrdersFragmentMembersInjector;

  private MembersInjector<ToolbarEnabledActivity> toolbarEnabledActivityMembersInjector;

  private MembersInjector<OtcBenefitBalanceActivity> otcBenefitBalanceActivityMembersInjector;

  private MembersInjector<OtcStoreFragment> otcStoreFragmentMembersInjector;

  private MembersInjector<PrescriptionsFragment> prescriptionsFragmentMembersInjector;

  private MembersInjector<ArchivedPrescriptionsFragment>
      archivedPrescriptionsFragmentMembersInjector;

  private MembersInjector<OtcProductsActivity> otcProductsActivityMembersInjector;

  private MembersInjector<OtcProductDetailActivity> otcProductDetailActivityMembersInjector;

  private MembersInjector<ContactUsActivity> contactUsActivityMembersInjector;

  private MembersInjector<DisclaimersActivity> disclaimersActivityMembersInjector;

  private MembersInjector<TransferRxTakePictureActivity> transferRxTakePictureActivityMembersInjector;

  private MembersInjector<TransferRxVerifyPictureActivity>
      transferRxVerifyPictureActivityMembersInjector;

  private MembersInjector<OutstandingBalanceActivity> outstandingBalanceActivityMembersInjector;

  private MembersInjector<HighCopayAlertActivity> highCopayAlertActivityMembersInjector;

  private MembersInjector<AutoRefillsActivity> autoRefillsActivityMembersInjector;

  private MembersInjector<CommunicationPreferenceActivity>
      communicationPreferenceActivityMembersInjector;

  private MembersInjector<SmsAlertsActivity> smsAlertsActivityMembersInjector;

  private MembersInjector<OnboardingMainActivity> onboardingMainActivityMembersInjector;

  private MembersInjector<SmsConfirmationActivity> smsConfirmationActivityMembersInjector;

  private MembersInjector<SmsAlertConfirmationActivity>
      smsAlertConfirmationActivityMembersInjector;

  private MembersInjector<PreEffectiveWelcomeActivity>
      preEffectiveWelcomeActivityMembersInjector;

  private MembersInjector<NotificationBroadcastReceiver>
      notificationBroadcastReceiverMembersInjector;

  private MembersInjector<AnalyticsActivity> analyticsActivityMembersInjector;

  private MembersInjector<TransferRxMemberInformationActivity>
      transferRxMemberInformationActivityMembersInjector;

  private MembersInjector<AppFeedbackActivity> appFeedbackActivityMembersInjector;

  private MembersInjector<HumanaAppsActivity> humanaAppsActivityMembersInjector;

  private MembersInjector<NotificationActivity> notificationActivityMembersInjector;

  private MembersInjector<SpecialtySuppliesActivity> specialtySuppliesActivityMembersInjector;

  private MembersInjector<UpsMyChoiceActivity> upsMyChoiceActivityMembersInjector;

  private MembersInjector<TrackOrderActivity> trackOrderActivityMembersInjector;

  private MembersInjector<RecentOrdersFragment> recentOrdersFragmentMembersInjector;

  private MembersInjector<DashboardFragment> dashboardFragmentMembersInjector;

  private MembersInjector<BottomNavigationActivity> bottomNavigationActivityMembersInjector;

  private MembersInjector<MoreFragment> moreFragmentMembersInjector;

  private MembersInjector<EditEmailAddressSheet> editEmailAddressSheetMembersInjector;

  private MembersInjector<BaseSheet> baseSheetMembersInjector;

  private MembersInjector<EditPaymentSheet> editPaymentSheetMembersInjector;

  private MembersInjector<AddPaymentSheet> addPaymentSheetMembersInjector;

  private MembersInjector<ManageAddressesActivity> manageAddressesActivityMembersInjector;

  private MembersInjector<ManageAlternateAddressesActivity> manageAlternateAddressesActivityMembersInjector;

  private MembersInjector<SelectPaymentSheet> selectPaymentSheetMembersInjector;

  private MembersInjector<EditAddressSheet> editAddressSheetMembersInjector;

  private MembersInjector<OrderIssuesActivity> orderIssuesActivityMembersInjector;

  private MembersInjector<HighCopaySheet> highCopaySheetMembersInjector;

  private MembersInjector<AddAddressSheet> addAddressSheetMembersInjector;

  private MembersInjector<SelectAddressSheet> selectAddressSheetMembersInjector;

  private MembersInjector<OrderIssuesResolvedActivity> orderIssuesResolvedActivityMembersInjector;

  /**
   * The order of these calls matters. initialize2 reads fields that initialize assigns, such as
   * providesAppsUtilsProvider and the analytics, preference and cart providers. If the calls were
   * swapped, those reads would find null fields and pass null where a provider is expected.
   */
  private DaggerPharmacyComponent(Builder builder) {
    initialize(builder);
    initialize2(builder);
  }

  /**
   * Usage is builder(), then pharmacyModule with a non-null module, then build. build rejects a
   * Builder that never received a module.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Statement order in this method follows the dependency graph. Java passes each field's current
   * value, so a provider must be assigned before any statement that reads it. Moving a binding
   * below one of its readers would hand that reader a null provider.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // Assigned first because the OkHttpClient, UserService, ResponseInterceptor and GlideHelper
    // bindings below all take it. DoubleCheck makes every one of them, and every injector, share
    // one AuthenticationManager.
    this.providesAuthenticationManagerProvider =
        DoubleCheck.provider(
            PharmacyModule_ProvidesAuthenticationManagerFactory.create(builder.pharmacyModule));
    this.providesConverterFactoryProvider =
        PharmacyModule_ProvidesConverterFactoryFactory.create(builder.pharmacyModule);
    // Cached application object. The OkHttpClient, AnalyticsHelper, ResponseInterceptor and
    // version info bindings all read it, so it must precede them.
    this.providesPharmacyApplicationProvider =
        DoubleCheck.provider(
            PharmacyModule_ProvidesPharmacyApplicationFactory.create(builder.pharmacyModule));
    this.providesApiKeyProvider =
        DoubleCheck.provider(
            PharmacyModule_ProvidesApiKeyProviderFactory.create(builder.pharmacyModule));
    // Needs the application, API key provider and authentication manager, all assigned above.
    // Because it is cached, every service built through the REST factory shares one OkHttpClient,
    // and so one connection pool.
    this.provideOkHttpClientProvider =
        DoubleCheck.provider(
            PharmacyModule_ProvideOkHttpClientFactory.create(
                builder.pharmacyModule,
                providesPharmacyApplicationProvider,
                providesApiKeyProvider,
                providesAuthenticationManagerProvider));
    // Worked trace: the first providesUserServiceProvider.get() calls the REST factory's get,
    // which calls this builder's get. That in turn calls get on the converter and the
    // OkHttpClient, which reach the application, API key and auth providers. A second UserService
    // get returns the stored object and touches none of these.
    this.provideRetrofitBuilderProvider =
        PharmacyModule_ProvideRetrofitBuilderFactory.create(
            builder.pharmacyModule, providesConverterFactoryProvider, provideOkHttpClientProvider);
    // Caching here is what makes the uncached builder and converter above run only once along this
    // path.
    this.provideRestServiceProvider =
        DoubleCheck.provider(
            PharmacyModule_ProvideRestServiceFactory.create(
                builder.pharmacyModule, provideRetrofitBuilderProvider));
    // UserService takes both the REST factory and the authentication manager, so both must already
    // be set.
    this.providesUserServiceProvider =
        DoubleCheck.provider(
            PharmacyModule_ProvidesUserServiceFactory.create(
                builder.pharmacyModule, provideRestServiceProvider, providesAuthenticationManagerProvider));
    // Built from UserService alone. inject(UserManager) below leaves the object unchanged, so
    // everything it holds comes from this module call.
    this.providesUserManagerProvider =
        DoubleCheck.provider(
            PharmacyModule_ProvidesUserManagerFactory.create(
                builder.pharmacyModule, providesUserServiceProvider));
    // Takes only the module. It is placed before the analytics injector and the helpers below,
    // which all read it.
    this.providesSharedPreferencesProvider =
        DoubleCheck.provider(PharmacyModule_ProvidesSharedPreferencesFactory.create(builder.pharmacyModule));
    // The helper's authentication, user and preference fields come from these three cached
    // providers, in this order.
    this.analyticsHelperMembersInjector =
        AnalyticsHelper_MembersInjector.create(
            providesAuthenticationManagerProvider, providesUserManagerProvider, providesSharedPreferencesProvider);
    // The cached AnalyticsHelper that almost every injector receives. It is created from the
    // application only; see the analytics injector field for how its other fields get filled.
    this.providesAnalyticsHelperProvider =
        DoubleCheck.provider(
            PharmacyModule_ProvidesAnalyticsHelperFactory.create(
                builder.pharmacyModule, providesPharmacyApplicationProvider));
    // Uncached PackageManager lookup, read by DialerHelper here and by AppsUtils at the end of
    // this method.
    this.providesPackageManagerProvider =
        PharmacyModule_ProvidesPackageManagerFactory.create(builder.pharmacyModule);
    this.providesDialerHelperProvider =
        DoubleCheck.provider(
            PharmacyModule_ProvidesDialerHelperFactory.create(
                builder.pharmacyModule, providesPackageManagerProvider));
    // Depends on the cached SharedPreferences and DialerHelper, which is why both are assigned
    // just above.
    this.providesAlertDialogHelperProvider =
        DoubleCheck.provider(
            PharmacyModule_ProvidesAlertDialogHelperFactory.create(
                builder.pharmacyModule, providesSharedPreferencesProvider, providesDialerHelperProvider));
    // Reads the REST factory, so it must follow that binding; many screen injectors take it as
    // their fifth provider.
    this.provideLoginServiceProvider =
        DoubleCheck.provider(
            PharmacyModule_ProvideLoginServiceFactory.create(builder.pharmacyModule, provideRestServiceProvider));
    // Same inputs as the client binding. It sits here because its first reader is LoginActivity's
    // injector further down.
    this.provideResponseInterceptorProvider =
        DoubleCheck.provider(
            PharmacyModule_ProvideResponseInterceptorFactory.create(
                builder.pharmacyModule,
                providesPharmacyApplicationProvider,
                providesApiKeyProvider,
                providesAuthenticationManagerProvider));
    // The helpers from here to the deep-link manager take only the module. Their position matters
    // only in that each comes before the injectors that read it.
    this.providesUrlHelperProvider =
        DoubleCheck.provider(PharmacyModule_ProvidesUrlHelperFactory.create(builder.pharmacyModule));
    this.providesIntentHelperProvider =
        DoubleCheck.provider(PharmacyModule_ProvidesIntentHelperFactory.create(builder.pharmacyModule));
    this.provideCartManagerProvider =
        DoubleCheck.provider(PharmacyModule_ProvideCartManagerFactory.create(builder.pharmacyModule));
    // Built from the cached application. LoginActivity and TermsAndConditionsActivity read this
    // ApplicationVersionInformation.
    this.provideVersionInfoProvider =
        DoubleCheck.provider(
            PharmacyModule_ProvideVersionInfoFactory.create(
                builder.pharmacyModule, providesPharmacyApplicationProvider));
    // Built on the cached SharedPreferences. Only LoginActivity and TermsAndConditionsActivity
    // receive this listener.
    this.providesRememberUsernameCheckedListenerProvider =
        DoubleCheck.provider(
            PharmacyModule_ProvidesRememberUsernameCheckedListenerFactory.create(
                builder.pharmacyModule, providesSharedPreferencesProvider));
    this.providesDeepLinkManagerProvider =
        DoubleCheck.provider(PharmacyModule_ProvidesDeepLinkManagerFactory.create(builder.pharmacyModule));
    // Assigned here because its first reader is NetworkUtil on the next statement; AppReviewHelper
    // reads it much later.
    this.providesContextProvider =
        DoubleCheck.provider(PharmacyModule_ProvidesContextFactory.create(builder.pharmacyModule));
    // Only LoginActivity's injector reads this provider. inject(NetworkUtil) below does nothing,
    // so the utility holds only what the module built from the Context.
    this.networkUtilProvider =
        DoubleCheck.provider(
            PharmacyModule_NetworkUtilFactory.create(builder.pharmacyModule, providesContextProvider));
    // BiometricHelper is built from SharedPreferences. The cryptography binding below reads it, so
    // this comes first.
    this.providesBiometricHelperProvider =
        DoubleCheck.provider(
            PharmacyModule_ProvidesBiometricHelperFactory.create(
                builder.pharmacyModule, providesSharedPreferencesProvider));
    this.providesCryptographyManagerProvider =
        PharmacyModule_ProvidesCryptographyManagerFactory.create(
            builder.pharmacyModule, providesBiometricHelperProvider);
    // LoginActivity takes the widest set in this class, seventeen providers. Argument order must
    // match LoginActivity_MembersInjector.create. Every argument here has a distinct Provider
    // type, so a misordering fails to compile instead of silently mixing values.
    this.loginActivityMembersInjector =
        LoginActivity_MembersInjector.create(
            providesAnalyticsHelperProvider,
            providesSharedPreferencesProvider,
            providesAlertDialogHelperProvider,
            providesAuthenticationManagerProvider,
            provideLoginServiceProvider,
            provideResponseInterceptorProvider,
            providesUrlHelperProvider,
            providesIntentHelperProvider,
            provideCartManagerProvider,
            providesUserManagerProvider,
            provideVersionInfoProvider,
            providesRememberUsernameCheckedListenerProvider,
            providesDeepLinkManagerProvider,
            networkUtilProvider,
            providesBiometricHelperProvider,
            providesCryptographyManagerProvider,
            providesUserServiceProvider);
    // OrderService is read by many screens and by three fragments; it must follow the REST
    // factory.
    this.provideOrderServiceProvider =
        DoubleCheck.provider(
            PharmacyModule_ProvideOrderServiceFactory.create(builder.pharmacyModule, provideRestServiceProvider));
    // Only CartActivity's injector reads PriceService.
    this.providesPriceServiceProvider =
        DoubleCheck.provider(
            PharmacyModule_ProvidesPriceServiceFactory.create(builder.pharmacyModule, provideRestServiceProvider));
    this.providesSnackbarHelperProvider =
        DoubleCheck.provider(PharmacyModule_ProvidesSnackbarHelperFactory.create(builder.pharmacyModule));
    // The cart and shipping adapter factories take only the module. CartActivity is their only
    // reader.
    this.provideCartRecyclerAdapterFactoryProvider =
        DoubleCheck.provider(
            PharmacyModule_ProvideCartRecyclerAdapterFactoryFactory.create(builder.pharmacyModule));
    this.shippingOptionsRecyclerAdapterFactoryProvider =
        DoubleCheck.provider(
            PharmacyModule_ShippingOptionsRecyclerAdapterFactoryFactory.create(builder.pharmacyModule));
    // The first seven arguments repeat the ToolbarEnabledActivity list in the same order:
    // analytics, preferences, dialog helper, authentication, login service, cart and user manager.
    // Most activity injectors below start with the same seven, then add screen-specific providers.
    this.cartActivityMembersInjector =
        CartActivity_MembersInjector.create(
            providesAnalyticsHelperProvider,
            providesSharedPreferencesProvider,
            providesAlertDialogHelperProvider,
            providesAuthenticationManagerProvider,
            provideLoginServiceProvider,
            provideCartManagerProvider,
            providesUserManagerProvider,
            provideOrderServiceProvider,
            providesPriceServiceProvider,
            providesUserServiceProvider,
            providesDialerHelperProvider,
            providesSnackbarHelperProvider,
            provideCartRecyclerAdapterFactoryProvider,
            shippingOptionsRecyclerAdapterFactoryProvider);
    // A fragment, so its list does not follow the activity prefix. It still shares the cached
    // user, auth, analytics and preference objects with the activities.
    this.accountFragmentMembersInjector =
        AccountFragment_MembersInjector.create(
            providesAlertDialogHelperProvider,
            providesUserManagerProvider,
            providesUserServiceProvider,
            providesAuthenticationManagerProvider,
            providesDeepLinkManagerProvider,
            providesAnalyticsHelperProvider,
            providesSnackbarHelperProvider,
            providesSharedPreferencesProvider);
    // Cached, so ManagePaymentsActivity and SelectPaymentSheet receive the same payment adapter
    // factory instance.
    this.paymentRecyclerAdapterFactoryProvider =
        DoubleCheck.provider(
            PharmacyModule_PaymentRecyclerAdapterFactoryFactory.create(builder.pharmacyModule));
    // Standard seven-provider prefix, then the payment adapter factory, snackbar helper and
    // UserService.
    this.managePaymentsActivityMembersInjector =
        ManagePaymentsActivity_MembersInjector.create(
            providesAnalyticsHelperProvider,
            providesSharedPreferencesProvider,
            providesAlertDialogHelperProvider,
            providesAuthenticationManagerProvider,
            provideLoginServiceProvider,
            provideCartManagerProvider,
            providesUserManagerProvider,
            paymentRecyclerAdapterFactoryProvider,
            providesSnackbarHelperProvider,
            providesUserServiceProvider);
    this.orderHistoryAdapterFactoryProvider =
        DoubleCheck.provider(
            PharmacyModule_OrderHistoryAdapterFactoryFactory.create(builder.pharmacyModule));
    // Cached ErrorViewHelper, shared by the order history, OTC, prescription, refill, notification
    // and recent-order screens.
    this.providesErrorViewHelperProvider =
        DoubleCheck.provider(
            PharmacyModule_ProvidesErrorViewHelperFactory.create(builder.pharmacyModule));
    // Prefix of seven, then OrderService, the order history adapter factory and the error view
    // helper.
    this.orderHistoryActivityMembersInjector =
        OrderHistoryActivity_MembersInjector.create(
            providesAnalyticsHelperProvider,
            providesSharedPreferencesProvider,
            providesAlertDialogHelperProvider,
            providesAuthenticationManagerProvider,
            provideLoginServiceProvider,
            provideCartManagerProvider,
            providesUserManagerProvider,
            provideOrderServiceProvider,
            orderHistoryAdapterFactoryProvider,
            providesErrorViewHelperProvider);
    // Shares only the first five arguments of the common prefix. After the login service come URL,
    // user, version and remember-username providers, and no cart manager.
    this.termsAndConditionsActivityMembersInjector =
        TermsAndConditionsActivity_MembersInjector.create(
            providesAnalyticsHelperProvider,
            providesSharedPreferencesProvider,
            providesAlertDialogHelperProvider,
            providesAuthenticationManagerProvider,
            provideLoginServiceProvider,
            providesUrlHelperProvider,
            providesUserManagerProvider,
            provideVersionInfoProvider,
            providesRememberUsernameCheckedListenerProvider);
    // Exactly five providers. Every activity injector in this class starts with these five in this
    // order.
    this.pharmacyBaseActivityMembersInjector =
        PharmacyBaseActivity_MembersInjector.create(
            providesAnalyticsHelperProvider,
            providesSharedPreferencesProvider,
            providesAlertDialogHelperProvider,
            providesAuthenticationManagerProvider,
            provideLoginServiceProvider);
    // One ForeSee helper, shared by the application object and BottomNavigationActivity.
    this.providesForeSeeSurveyHelperProvider =
        DoubleCheck.provider(PharmacyModule_ProvidesForeSeeSurveyHelperFactory.create(builder.pharmacyModule));
    // The application gets only the analytics and survey helpers. Injecting it triggers the first
    // get on both, if nothing else has.
    this.pharmacyApplicationMembersInjector =
        PharmacyApplication_MembersInjector.create(
            providesAnalyticsHelperProvider, providesForeSeeSurveyHelperProvider);
    // The prescription pager adapter provider and the prescription manager both come straight from
    // the module. PrescriptionsActivity reads both; the two prescription fragments also read the
    // manager.
    this.providesPrescriptionPagerAdapterProvider =
        DoubleCheck.provider(
            PharmacyModule_ProvidesPrescriptionPagerAdapterProviderFactory.create(
                builder.pharmacyModule));
    this.providePrescriptionManagerProvider =
        DoubleCheck.provider(
            PharmacyModule_ProvidePrescriptionManagerFactory.create(builder.pharmacyModule));
    // Prefix of seven, then pager adapter, OrderService, snackbar helper and prescription manager.
    this.prescriptionsActivityMembersInjector =
        PrescriptionsActivity_MembersInjector.create(
            providesAnalyticsHelperProvider,
            providesSharedPreferencesProvider,
            providesAlertDialogHelperProvider,
            providesAuthenticationManagerProvider,
            provideLoginServiceProvider,
            provideCartManagerProvider,
            providesUserManagerProvider,
            providesPrescriptionPagerAdapterProvider,
            provideOrderServiceProvider,
            providesSnackbarHelperProvider,
            providePrescriptionManagerProvider);
    this.providesImageHelperProvider =
        DoubleCheck.provider(PharmacyModule_ProvidesImageHelperFactory.create(builder.pharmacyModule));
    // GlideHelper gets the same ApiKeyProvider and AuthenticationManager that the OkHttpClient
    // uses. So image loads and service calls draw on one set of those objects.
    this.providesGlideHelperProvider =
        DoubleCheck.provider(
            PharmacyModule_ProvidesGlideHelperFactory.create(
                builder.pharmacyModule, providesApiKeyProvider, providesAuthenticationManagerProvider));
    // Prefix of seven, then order, URL, image, snackbar and Glide helpers, twelve in all.
    this.prescriptionDetailActivityMembersInjector =
        PrescriptionDetailActivity_MembersInjector.create(
            providesAnalyticsHelperProvider,
            providesSharedPreferencesProvider,
            providesAlertDialogHelperProvider,
            providesAuthenticationManagerProvider,
            provideLoginServiceProvider,
            provideCartManagerProvider,
            providesUserManagerProvider,
            provideOrderServiceProvider,
            providesUrlHelperProvider,
            providesImageHelperProvider,
            providesSnackbarHelperProvider,
            providesGlideHelperProvider);
    // Must follow GlideHelper, which its constructor factory captures.
    this.rxDetailsVisibilityRecyclerAdapterFactoryProvider =
        RxDetailsVisibilityRecyclerAdapterFactory_Factory.create(providesGlideHelperProvider);
    // The same twelve providers as PrescriptionDetailActivity, in the same order, plus the details
    // adapter factory as the thirteenth.
    this.rxRequestDetailsActivityMembersInjector =
        RxRequestDetailsActivity_MembersInjector.create(
            providesAnalyticsHelperProvider,
            providesSharedPreferencesProvider,
            providesAlertDialogHelperProvider,
            providesAuthenticationManagerProvider,
            provideLoginServiceProvider,
            provideCartManagerProvider,
            providesUserManagerProvider,
            provideOrderServiceProvider,
            providesUrlHelperProvider,
            providesImageHelperProvider,
            providesSnackbarHelperProvider,
            providesGlideHelperProvider,
            rxDetailsVisibilityRecyclerAdapterFactoryProvider);
    // The next four bindings take only the module. OrderDetailActivity reads all four, and the
    // date helper is also read by AppReviewHelper and four other screens.
    this.provideOrderItemsRecyclerAdapterFactoryProvider =
        DoubleCheck.provider(
            PharmacyModule_ProvideOrderItemsRecyclerAdapterFactoryFactory.create(
                builder.pharmacyModule));
    this.selectedSuppliesRecyclerAdapterFactoryProvider =
        DoubleCheck.provider(
            PharmacyModule_SelectedSuppliesRecyclerAdapterFactoryFactory.create(
                builder.pharmacyModule));
    this.providesOrderStatusPresenterProvider =
        DoubleCheck.provider(
            PharmacyModule_ProvidesOrderStatusPresenterFactory.create(builder.pharmacyModule));
    this.providesDateHelperProvider =
        DoubleCheck.provider(PharmacyModule_ProvidesDateHelperFactory.create(builder.pharmacyModule));
    // Sixteen providers: the seven-provider prefix, then the two item adapter factories, order
    // status presenter, URL helper, order and user services, snackbar, dialer and date helpers.
    this.orderDetailActivityMembersInjector =
        OrderDetailActivity_MembersInjector.create(
            providesAnalyticsHelperProvider,
            providesSharedPreferencesProvider,
            providesAlertDialogHelperProvider,
            providesAuthenticationManagerProvider,
            provideLoginServiceProvider,
            provideCartManagerProvider,
            providesUserManagerProvider,
            provideOrderItemsRecyclerAdapterFactoryProvider,
            selectedSuppliesRecyclerAdapterFactoryProvider,
            providesOrderStatusPresenterProvider,
            providesUrlHelperProvider,
            provideOrderServiceProvider,
            providesUserServiceProvider,
            providesSnackbarHelperProvider,
            providesDialerHelperProvider,
            providesDateHelperProvider);
    // Reads the dialog helper, date helper, Context and preferences. It is placed after the date
    // helper assignment just above and is read only by OrderConfirmationActivity.
    this.providesAppReviewHelperProvider =
        DoubleCheck.provider(
            PharmacyModule_ProvidesAppReviewHelperFactory.create(
                builder.pharmacyModule,
                providesAlertDialogHelperProvider,
                providesDateHelperProvider,
                providesContextProvider,
                providesSharedPreferencesProvider));
    // Prefix of seven plus the app review helper.
    this.orderConfirmationActivityMembersInjector =
        OrderConfirmationActivity_MembersInjector.create(
            providesAnalyticsHelperProvider,
            providesSharedPreferencesProvider,
            providesAlertDialogHelperProvider,
            providesAuthenticationManagerProvider,
            provideLoginServiceProvider,
            provideCartManagerProvider,
            providesUserManagerProvider,
            providesAppReviewHelperProvider);
    // The pager adapter provider and the rx request manager come from the module and feed the two
    // rx request fragments below.
    this.rxRequestPagerAdapterProvider =
        DoubleCheck.provider(
            PharmacyModule_RxRequestPagerAdapterProviderFactory.create(builder.pharmacyModule));
    this.proRxRequestManagerProvider =
        DoubleCheck.provider(
            PharmacyModule_ProRxRequestManagerFactory.create(builder.pharmacyModule));
    // Three providers, none from the activity prefix. The fragment relies on the shared
    // OrderService and rx request manager.
    this.orderRxMainFragmentMembersInjector =
        OrderRxMainFragment_MembersInjector.create(
            rxRequestPagerAdapterProvider, provideOrderServiceProvider, proRxRequestManagerProvider);
    this.rxVisibilityRecyclerAdapterFactoryProvider =
        RxVisibilityRecyclerAdapterFactory_Factory.create(providesGlideHelperProvider);
    // Reads the uncached list adapter factory, so each injection of this fragment gets a new
    // adapter factory instance.
    this.rxRequestOrdersFragmentMembersInjector =
        RxRequestOrdersFragment_MembersInjector.create(
            providesErrorViewHelperProvider,
            proRxRequestManagerProvider,
            provideOrderServiceProvider,
            providesImageHelperProvider,
            rxVisibilityRecyclerAdapterFactoryProvider);
    // The seven-provider list that most activity injectors below begin with.
    this.toolbarEnabledActivityMembersInjector =
        ToolbarEnabledActivity_MembersInjector.create(
            providesAnalyticsHelperProvider,
            providesSharedPreferencesProvider,
            providesAlertDialogHelperProvider,
            providesAuthenticationManagerProvider,
            provideLoginServiceProvider,
            provideCartManagerProvider,
            providesUserManagerProvider);
    // Prefix of seven plus the date helper.
    this.otcBenefitBalanceActivityMembersInjector =
        OtcBenefitBalanceActivity_MembersInjector.create(
            providesAnalyticsHelperProvider,
            providesSharedPreferencesProvider,
            providesAlertDialogHelperProvider,
            providesAuthenticationManagerProvider,
            provideLoginServiceProvider,
            provideCartManagerProvider,
            providesUserManagerProvider,
            providesDateHelperProvider);
    // ProductService, read by OtcStoreFragment, OtcProductsActivity and MoreFragment.
    this.productServiceProvider =
        DoubleCheck.provider(
            PharmacyModule_ProductServiceFactory.create(builder.pharmacyModule, provideRestServiceProvider));
    // Built on the cart manager and GlideHelper, and cached. The OTC store, products screen, more
    // fragment and totals helper all share one OTC adapter factory.
    this.providesOtcCategoryAdapterFactoryProvider =
        DoubleCheck.provider(
            PharmacyModule_ProvidesOtcCategoryAdapterFactoryFactory.create(
                builder.pharmacyModule, provideCartManagerProvider, providesGlideHelperProvider));
    this.providesKeyboardHelperProvider =
        DoubleCheck.provider(PharmacyModule_ProvidesKeyboardHelperFactory.create(builder.pharmacyModule));
    this.providesViewHelperProvider =
        DoubleCheck.provider(PharmacyModule_ProvidesViewHelperFactory.create(builder.pharmacyModule));
    // Takes five providers, including the OTC adapter factory and view helper assigned just above.
    // That ordering is why it comes here.
    this.providesOtcTotalsViewHelperProvider =
        DoubleCheck.provider(
            PharmacyModule_ProvidesOtcTotalsViewHelperFactory.create(
                builder.pharmacyModule,
                provideCartManagerProvider,
                providesUserManagerProvider,
                providesViewHelperProvider,
                providesOtcCategoryAdapterFactoryProvider,
                providesAnalyticsHelperProvider));
    // Fragment list of ten, with the OTC adapter factory and totals helper shared with the
    // products and detail screens.
    this.otcStoreFragmentMembersInjector =
        OtcStoreFragment_MembersInjector.create(
            productServiceProvider,
            providesSnackbarHelperProvider,
            providesUserManagerProvider,
            provideCartManagerProvider,
            providesAlertDialogHelperProvider,
            providesOtcCategoryAdapterFactoryProvider,
            providesErrorViewHelperProvider,
            providesAnalyticsHelperProvider,
            providesKeyboardHelperProvider,
            providesOtcTotalsViewHelperProvider);
    // Cached prescriptions adapter factory on GlideHelper, shared by the active and archived
    // prescription fragments.
    this.providesPrescriptionsRecyclerAdapterFactoryProvider =
        DoubleCheck.provider(
            PharmacyModule_ProvidesPrescriptionsRecyclerAdapterFactoryFactory.create(
                builder.pharmacyModule, providesGlideHelperProvider));
    // Shares the adapter factory, prescription manager and image helper with the archived
    // fragment, and also takes the error view helper.
    this.prescriptionsFragmentMembersInjector =
        PrescriptionsFragment_MembersInjector.create(
            providesErrorViewHelperProvider,
            providePrescriptionManagerProvider,
            providesImageHelperProvider,
            providesPrescriptionsRecyclerAdapterFactoryProvider,
            providesSnackbarHelperProvider);
    // Same providers as the active fragment except the error view helper, and in a different
    // argument order.
    this.archivedPrescriptionsFragmentMembersInjector =
        ArchivedPrescriptionsFragment_MembersInjector.create(
            providesPrescriptionsRecyclerAdapterFactoryProvider,
            providesSnackbarHelperProvider,
            providePrescriptionManagerProvider,
            providesImageHelperProvider);
    // Prefix of seven, then ProductService, the OTC adapter factory, error, image and snackbar
    // helpers, and the totals helper.
    this.otcProductsActivityMembersInjector =
        OtcProductsActivity_MembersInjector.create(
            providesAnalyticsHelperProvider,
            providesSharedPreferencesProvider,
            providesAlertDialogHelperProvider,
            providesAuthenticationManagerProvider,
            provideLoginServiceProvider,
            provideCartManagerProvider,
            providesUserManagerProvider,
            productServiceProvider,
            providesOtcCategoryAdapterFactoryProvider,
            providesErrorViewHelperProvider,
            providesImageHelperProvider,
            providesSnackbarHelperProvider,
            providesOtcTotalsViewHelperProvider);
    // Prefix of seven, then snackbar, Glide and OTC totals helpers.
    this.otcProductDetailActivityMembersInjector =
        OtcProductDetailActivity_MembersInjector.create(
            providesAnalyticsHelperProvider,
            providesSharedPreferencesProvider,
            providesAlertDialogHelperProvider,
            providesAuthenticationManagerProvider,
            provideLoginServiceProvider,
            provideCartManagerProvider,
            providesUserManagerProvider,
            providesSnackbarHelperProvider,
            providesGlideHelperProvider,
            providesOtcTotalsViewHelperProvider);
    // Prefix of seven plus the dialer helper.
    this.contactUsActivityMembersInjector =
        ContactUsActivity_MembersInjector.create(
            providesAnalyticsHelperProvider,
            providesSharedPreferencesProvider,
            providesAlertDialogHelperProvider,
            providesAuthenticationManagerProvider,
            provideLoginServiceProvider,
            provideCartManagerProvider,
            providesUserManagerProvider,
            providesDialerHelperProvider);
    // Prefix of seven plus the URL helper.
    this.disclaimersActivityMembersInjector =
        DisclaimersActivity_MembersInjector.create(
            providesAnalyticsHelperProvider,
            providesSharedPreferencesProvider,
            providesAlertDialogHelperProvider,
            providesAuthenticationManagerProvider,
            provideLoginServiceProvider,
            provideCartManagerProvider,
            providesUserManagerProvider,
            providesUrlHelperProvider);
    // Module-only PermissionHelper, read by the take-picture screen and
    // PreEffectiveWelcomeActivity.
    this.providesPermissionHelperProvider =
        DoubleCheck.provider(
            PharmacyModule_ProvidesPermissionHelperFactory.create(builder.pharmacyModule));
    // Prefix of seven, then image and permission helpers.
    this.transferRxTakePictureActivityMembersInjector =
        TransferRxTakePictureActivity_MembersInjector.create(
            providesAnalyticsHelperProvider,
            providesSharedPreferencesProvider,
            providesAlertDialogHelperProvider,
            providesAuthenticationManagerProvider,
            provideLoginServiceProvider,
            provideCartManagerProvider,
            providesUserManagerProvider,
            providesImageHelperProvider,
            providesPermissionHelperProvider);
    // TransferRxManager and ImageEncodingUtil both come from the module. Only the verify-picture
    // screen below reads them.
    this.providesTransferRxManagerProvider =
        DoubleCheck.provider(
            PharmacyModule_ProvidesTransferRxManagerFactory.create(builder.pharmacyModule));
    this.imageEncodingUtilProvider =
        DoubleCheck.provider(PharmacyModule_ImageEncodingUtilFactory.create(builder.pharmacyModule));
    // After the common five, the sixth argument is the TransferRxManager rather than the cart
    // manager. This screen receives no CartManager at all.
    this.transferRxVerifyPictureActivityMembersInjector =
        TransferRxVerifyPictureActivity_MembersInjector.create(
            providesAnalyticsHelperProvider,
            providesSharedPreferencesProvider,
            providesAlertDialogHelperProvider,
            providesAuthenticationManagerProvider,
            provideLoginServiceProvider,
            providesTransferRxManagerProvider,
            providesUserManagerProvider,
            providesUserServiceProvider,
            provideOrderServiceProvider,
            imageEncodingUtilProvider,
            providesImageHelperProvider);
    // Prefix of seven, then UserService, snackbar and keyboard helpers.
    this.outstandingBalanceActivityMembersInjector =
        OutstandingBalanceActivity_MembersInjector.create(
            providesAnalyticsHelperProvider,
            providesSharedPreferencesProvider,
            providesAlertDialogHelperProvider,
            providesAuthenticationManagerProvider,
            provideLoginServiceProvider,
            provideCartManagerProvider,
            providesUserManagerProvider,
            providesUserServiceProvider,
            providesSnackbarHelperProvider,
            providesKeyboardHelperProvider);
    // Prefix of seven, then UserService and the snackbar helper.
    this.highCopayAlertActivityMembersInjector =
        HighCopayAlertActivity_MembersInjector.create(
            providesAnalyticsHelperProvider,
            providesSharedPreferencesProvider,
            providesAlertDialogHelperProvider,
            providesAuthenticationManagerProvider,
            provideLoginServiceProvider,
            provideCartManagerProvider,
            providesUserManagerProvider,
            providesUserServiceProvider,
            providesSnackbarHelperProvider);
    // Cached auto-refill adapter factory built on GlideHelper.
    this.provideAutoRefillRecyclerAdapterFactoryProvider =
        DoubleCheck.provider(
            PharmacyModule_ProvideAutoRefillRecyclerAdapterFactoryFactory.create(
                builder.pharmacyModule, providesGlideHelperProvider));
    // Twelve providers: the prefix, OrderService, the auto-refill adapter factory, snackbar and
    // error helpers, and UserService.
    this.autoRefillsActivityMembersInjector =
        AutoRefillsActivity_MembersInjector.create(
            providesAnalyticsHelperProvider,
            providesSharedPreferencesProvider,
            providesAlertDialogHelperProvider,
            providesAuthenticationManagerProvider,
            provideLoginServiceProvider,
            provideCartManagerProvider,
            providesUserManagerProvider,
            provideOrderServiceProvider,
            provideAutoRefillRecyclerAdapterFactoryProvider,
            providesSnackbarHelperProvider,
            providesErrorViewHelperProvider,
            providesUserServiceProvider);
    // Module-only communication preference adapter factory.
    this.commPrefAdapterFactoryProvider =
        DoubleCheck.provider(PharmacyModule_CommPrefAdapterFactoryFactory.create(builder.pharmacyModule));
    // Prefix of seven, UserService, the preference adapter factory, and error and snackbar
    // helpers.
    this.communicationPreferenceActivityMembersInjector =
        CommunicationPreferenceActivity_MembersInjector.create(
            providesAnalyticsHelperProvider,
            providesSharedPreferencesProvider,
            providesAlertDialogHelperProvider,
            providesAuthenticationManagerProvider,
            provideLoginServiceProvider,
            provideCartManagerProvider,
            providesUserManagerProvider,
            providesUserServiceProvider,
            commPrefAdapterFactoryProvider,
            providesErrorViewHelperProvider,
            providesSnackbarHelperProvider);
    // Prefix of seven, then user and order services, and snackbar and URL helpers.
    this.smsAlertsActivityMembersInjector =
        SmsAlertsActivity_MembersInjector.create(
            providesAnalyticsHelperProvider,
            providesSharedPreferencesProvider,
            providesAlertDialogHelperProvider,
            providesAuthenticationManagerProvider,
            provideLoginServiceProvider,
            provideCartManagerProvider,
            providesUserManagerProvider,
            providesUserServiceProvider,
            provideOrderServiceProvider,
            providesSnackbarHelperProvider,
            providesUrlHelperProvider);
    // Only two providers, and none of the activity prefix beyond analytics. This screen does not
    // receive the dialog helper, auth manager or login service.
    this.onboardingMainActivityMembersInjector =
        OnboardingMainActivity_MembersInjector.create(
            providesUserManagerProvider, providesAnalyticsHelperProvider);
    // Prefix of seven plus UserService.
    this.smsConfirmationActivityMembersInjector =
        SmsConfirmationActivity_MembersInjector.create(
            providesAnalyticsHelperProvider,
            providesSharedPreferencesProvider,
            providesAlertDialogHelperProvider,
            providesAuthenticationManagerProvider,
            provideLoginServiceProvider,
            provideCartManagerProvider,
            providesUserManagerProvider,
            providesUserServiceProvider);
    // Exactly the seven-provider prefix.
    this.smsAlertConfirmationActivityMembersInjector =
        SmsAlertConfirmationActivity_MembersInjector.create(
            providesAnalyticsHelperProvider,
            providesSharedPreferencesProvider,
            providesAlertDialogHelperProvider,
            providesAuthenticationManagerProvider,
            provideLoginServiceProvider,
            provideCartManagerProvider,
            providesUserManagerProvider);
    // Prefix of seven plus the permission helper.
    this.preEffectiveWelcomeActivityMembersInjector =
        PreEffectiveWelcomeActivity_MembersInjector.create(
            providesAnalyticsHelperProvider,
            providesSharedPreferencesProvider,
            providesAlertDialogHelperProvider,
            providesAuthenticationManagerProvider,
            provideLoginServiceProvider,
            provideCartManagerProvider,
            providesUserManagerProvider,
            providesPermissionHelperProvider);
    // The broadcast receiver gets the deep-link manager, analytics and authentication manager, the
    // same cached objects that screens see.
    this.notificationBroadcastReceiverMembersInjector =
        NotificationBroadcastReceiver_MembersInjector.create(
            providesDeepLinkManagerProvider,
            providesAnalyticsHelperProvider,
            providesAuthenticationManagerProvider);
    // Exactly the seven-provider prefix.
    this.analyticsActivityMembersInjector =
        AnalyticsActivity_MembersInjector.create(
            providesAnalyticsHelperProvider,
            providesSharedPreferencesProvider,
            providesAlertDialogHelperProvider,
            providesAuthenticationManagerProvider,
            provideLoginServiceProvider,
            provideCartManagerProvider,
            providesUserManagerProvider);
    // Prefix of seven, then order service and image, URL and date helpers.
    this.transferRxMemberInformationActivityMembersInjector =
        TransferRxMemberInformationActivity_MembersInjector.create(
            providesAnalyticsHelperProvider,
            providesSharedPreferencesProvider,
            providesAlertDialogHelperProvider,
            providesAuthenticationManagerProvider,
            provideLoginServiceProvider,
            provideCartManagerProvider,
            providesUserManagerProvider,
            provideOrderServiceProvider,
            providesImageHelperProvider,
            providesUrlHelperProvider,
            providesDateHelperProvider);
    // Module-only EmailHelper. inject(EmailHelper) below leaves it unchanged.
    this.providesEmailHelperProvider =
        DoubleCheck.provider(PharmacyModule_ProvidesEmailHelperFactory.create(builder.pharmacyModule));
    // Prefix of seven, then the email and URL helpers.
    this.appFeedbackActivityMembersInjector =
        AppFeedbackActivity_MembersInjector.create(
            providesAnalyticsHelperProvider,
            providesSharedPreferencesProvider,
            providesAlertDialogHelperProvider,
            providesAuthenticationManagerProvider,
            provideLoginServiceProvider,
            provideCartManagerProvider,
            providesUserManagerProvider,
            providesEmailHelperProvider,
            providesUrlHelperProvider);
    // Assigned last in this method because initialize2 reads it first, for HumanaAppsActivity.
    this.providesAppsUtilsProvider =
        DoubleCheck.provider(
            PharmacyModule_ProvidesAppsUtilsFactory.create(
                builder.pharmacyModule, providesPackageManagerProvider));
  }

  /**
   * Continues the wiring. Every provider read here is either assigned earlier in this method or
   * was set by initialize, which the constructor runs first.
   */
  @SuppressWarnings("unchecked")
  private void initialize2(final Builder builder) {
    // Prefix of seven, then AppsUtils from the end of initialize and the URL helper.
    this.humanaAppsActivityMembersInjector =
        HumanaAppsActivity_MembersInjector.create(
            providesAnalyticsHelperProvider,
            providesSharedPreferencesProvider,
            providesAlertDialogHelperProvider,
            providesAuthenticationManagerProvider,
            provideLoginServiceProvider,
            provideCartManagerProvider,
            providesUserManagerProvider,
            providesAppsUtilsProvider,
            providesUrlHelperProvider);
    // Module-only notification adapter factory, read by NotificationActivity.
    this.providesNotificationRecyclerAdapterFactoryProvider =
        DoubleCheck.provider(
            PharmacyModule_ProvidesNotificationRecyclerAdapterFactoryFactory.create(
                builder.pharmacyModule));
    // Prefix of seven, then the notification adapter factory and the error view and dialer
    // helpers.
    this.notificationActivityMembersInjector =
        NotificationActivity_MembersInjector.create(
            providesAnalyticsHelperProvider,
            providesSharedPreferencesProvider,
            providesAlertDialogHelperProvider,
            providesAuthenticationManagerProvider,
            provideLoginServiceProvider,
            provideCartManagerProvider,
            providesUserManagerProvider,
            providesNotificationRecyclerAdapterFactoryProvider,
            providesErrorViewHelperProvider,
            providesDialerHelperProvider);
    // Module-only specialty supplies adapter factory.
    this.specialtySuppliesAdapterFactoryProvider =
        DoubleCheck.provider(
            PharmacyModule_SpecialtySuppliesAdapterFactoryFactory.create(builder.pharmacyModule));
    // Prefix of seven, then the supplies adapter factory and the dialer helper.
    this.specialtySuppliesActivityMembersInjector =
        SpecialtySuppliesActivity_MembersInjector.create(
            providesAnalyticsHelperProvider,
            providesSharedPreferencesProvider,
            providesAlertDialogHelperProvider,
            providesAuthenticationManagerProvider,
            provideLoginServiceProvider,
            provideCartManagerProvider,
            providesUserManagerProvider,
            specialtySuppliesAdapterFactoryProvider,
            providesDialerHelperProvider);
    // Prefix of seven plus UserService.
    this.upsMyChoiceActivityMembersInjector =
        UpsMyChoiceActivity_MembersInjector.create(
            providesAnalyticsHelperProvider,
            providesSharedPreferencesProvider,
            providesAlertDialogHelperProvider,
            providesAuthenticationManagerProvider,
            provideLoginServiceProvider,
            provideCartManagerProvider,
            providesUserManagerProvider,
            providesUserServiceProvider);
    // Module-only tracking status adapter factory, read only by TrackOrderActivity.
    this.orderTrackingStatusAdapterFactoryProvider =
        DoubleCheck.provider(
            PharmacyModule_OrderTrackingStatusAdapterFactoryFactory.create(
                builder.pharmacyModule));
    // Prefix of seven, then OrderService, the tracking adapter factory, and snackbar and URL
    // helpers.
    this.trackOrderActivityMembersInjector =
        TrackOrderActivity_MembersInjector.create(
            providesAnalyticsHelperProvider,
            providesSharedPreferencesProvider,
            providesAlertDialogHelperProvider,
            providesAuthenticationManagerProvider,
            provideLoginServiceProvider,
            provideCartManagerProvider,
            providesUserManagerProvider,
            provideOrderServiceProvider,
            orderTrackingStatusAdapterFactoryProvider,
            providesSnackbarHelperProvider,
            providesUrlHelperProvider);
    // Module-only recent order adapter factory, read only by the fragment below.
    this.recentOrderAdapterFactoryProvider =
        DoubleCheck.provider(
            PharmacyModule_RecentOrderAdapterFactoryFactory.create(builder.pharmacyModule));
    // Five providers. Of the shared objects it takes OrderService, error view helper,
    // authentication manager and analytics.
    this.recentOrdersFragmentMembersInjector =
        RecentOrdersFragment_MembersInjector.create(
            provideOrderServiceProvider,
            recentOrderAdapterFactoryProvider,
            providesErrorViewHelperProvider,
            providesAuthenticationManagerProvider,
            providesAnalyticsHelperProvider);
    // NotificationService comes from the cached REST factory. DashboardFragment is its only
    // reader.
    this.notificationServiceProvider =
        DoubleCheck.provider(
            PharmacyModule_NotificationServiceFactory.create(
                builder.pharmacyModule, provideRestServiceProvider));
    this.providePrescriptionRecyclerAdapterFactoryProvider =
        DoubleCheck.provider(
            PharmacyModule_ProvidePrescriptionRecyclerAdapterFactoryFactory.create(
                builder.pharmacyModule, providesGlideHelperProvider));
    // Eleven providers, including three services: order, user and notification. They all share the
    // one REST factory and OkHttpClient.
    this.dashboardFragmentMembersInjector =
        DashboardFragment_MembersInjector.create(
            provideOrderServiceProvider,
            providesUserServiceProvider,
            notificationServiceProvider,
            providePrescriptionRecyclerAdapterFactoryProvider,
            providesSnackbarHelperProvider,
            provideCartManagerProvider,
            providesSharedPreferencesProvider,
            providesAuthenticationManagerProvider,
            providesUserManagerProvider,
            providesAnalyticsHelperProvider,
            providesUrlHelperProvider);
    // Prefix of seven, then deep-link manager, UserService and the ForeSee helper that the
    // application object also holds.
    this.bottomNavigationActivityMembersInjector =
        BottomNavigationActivity_MembersInjector.create(
            providesAnalyticsHelperProvider,
            providesSharedPreferencesProvider,
            providesAlertDialogHelperProvider,
            providesAuthenticationManagerProvider,
            provideLoginServiceProvider,
            provideCartManagerProvider,
            providesUserManagerProvider,
            providesDeepLinkManagerProvider,
            providesUserServiceProvider,
            providesForeSeeSurveyHelperProvider);
    // Like LoginActivity, it receives both the biometric helper and the uncached
    // CryptographyManager. So each injection gets a new cryptography manager over the shared
    // biometric helper.
    this.moreFragmentMembersInjector =
        MoreFragment_MembersInjector.create(
            productServiceProvider,
            providesAlertDialogHelperProvider,
            providesUserManagerProvider,
            providesOtcCategoryAdapterFactoryProvider,
            providesAuthenticationManagerProvider,
            providesErrorViewHelperProvider,
            providesBiometricHelperProvider,
            providesSharedPreferencesProvider,
            provideLoginServiceProvider,
            provideCartManagerProvider,
            providesCryptographyManagerProvider);
    // Starts with the four providers of the BaseSheet list and adds UserService.
    this.editEmailAddressSheetMembersInjector =
        EditEmailAddressSheet_MembersInjector.create(
            providesAnalyticsHelperProvider,
            providesSharedPreferencesProvider,
            providesUserManagerProvider,
            provideCartManagerProvider,
            providesUserServiceProvider);
    // The four-provider list that most sheet injectors begin with: analytics, preferences, user
    // manager and cart manager.
    this.baseSheetMembersInjector =
        BaseSheet_MembersInjector.create(
            providesAnalyticsHelperProvider,
            providesSharedPreferencesProvider,
            providesUserManagerProvider,
            provideCartManagerProvider);
    // BaseSheet's four plus UserService.
    this.editPaymentSheetMembersInjector =
        EditPaymentSheet_MembersInjector.create(
            providesAnalyticsHelperProvider,
            providesSharedPreferencesProvider,
            providesUserManagerProvider,
            provideCartManagerProvider,
            providesUserServiceProvider);
    // BaseSheet's four plus UserService.
    this.addPaymentSheetMembersInjector =
        AddPaymentSheet_MembersInjector.create(
            providesAnalyticsHelperProvider,
            providesSharedPreferencesProvider,
            providesUserManagerProvider,
            provideCartManagerProvider,
            providesUserServiceProvider);
    // Cached, so ManageAddressesActivity, ManageAlternateAddressesActivity and SelectAddressSheet
    // share one addresses adapter factory.
    this.providesAddressesRecyclerAdapterFactoryProvider =
        DoubleCheck.provider(
            PharmacyModule_ProvidesAddressesRecyclerAdapterFactoryFactory.create(
                builder.pharmacyModule));
    // Prefix of seven, then the addresses adapter factory, snackbar helper and UserService.
    this.manageAddressesActivityMembersInjector =
        ManageAddressesActivity_MembersInjector.create(
            providesAnalyticsHelperProvider,
            providesSharedPreferencesProvider,
            providesAlertDialogHelperProvider,
            providesAuthenticationManagerProvider,
            provideLoginServiceProvider,
            provideCartManagerProvider,
            providesUserManagerProvider,
            providesAddressesRecyclerAdapterFactoryProvider,
            providesSnackbarHelperProvider,
            providesUserServiceProvider);
    // The same ten providers, in the same order, as ManageAddressesActivity.
    this.manageAlternateAddressesActivityMembersInjector =
        ManageAlternateAddressesActivity_MembersInjector.create(
            providesAnalyticsHelperProvider,
            providesSharedPreferencesProvider,
            providesAlertDialogHelperProvider,
            providesAuthenticationManagerProvider,
            provideLoginServiceProvider,
            provideCartManagerProvider,
            providesUserManagerProvider,
            providesAddressesRecyclerAdapterFactoryProvider,
            providesSnackbarHelperProvider,
            providesUserServiceProvider);
    // BaseSheet's four, then the payment adapter factory shared with ManagePaymentsActivity, then
    // UserService.
    this.selectPaymentSheetMembersInjector =
        SelectPaymentSheet_MembersInjector.create(
            providesAnalyticsHelperProvider,
            providesSharedPreferencesProvider,
            providesUserManagerProvider,
            provideCartManagerProvider,
            paymentRecyclerAdapterFactoryProvider,
            providesUserServiceProvider);
    // BaseSheet's four plus UserService.
    this.editAddressSheetMembersInjector =
        EditAddressSheet_MembersInjector.create(
            providesAnalyticsHelperProvider,
            providesSharedPreferencesProvider,
            providesUserManagerProvider,
            provideCartManagerProvider,
            providesUserServiceProvider);
    // Twelve providers: the prefix, user and order services, and dialer, snackbar and date
    // helpers.
    this.orderIssuesActivityMembersInjector =
        OrderIssuesActivity_MembersInjector.create(
            providesAnalyticsHelperProvider,
            providesSharedPreferencesProvider,
            providesAlertDialogHelperProvider,
            providesAuthenticationManagerProvider,
            provideLoginServiceProvider,
            provideCartManagerProvider,
            providesUserManagerProvider,
            providesUserServiceProvider,
            provideOrderServiceProvider,
            providesDialerHelperProvider,
            providesSnackbarHelperProvider,
            providesDateHelperProvider);
    // Module-only high-copay item adapter factory, read only by HighCopaySheet.
    this.highCopayItemRecyclerAdapterFactoryProvider =
        DoubleCheck.provider(
            PharmacyModule_HighCopayItemRecyclerAdapterFactoryFactory.create(
                builder.pharmacyModule));
    // BaseSheet's four plus the high-copay item adapter factory.
    this.highCopaySheetMembersInjector =
        HighCopaySheet_MembersInjector.create(
            providesAnalyticsHelperProvider,
            providesSharedPreferencesProvider,
            providesUserManagerProvider,
            provideCartManagerProvider,
            highCopayItemRecyclerAdapterFactoryProvider);
    // BaseSheet's four plus UserService.
    this.addAddressSheetMembersInjector =
        AddAddressSheet_MembersInjector.create(
            providesAnalyticsHelperProvider,
            providesSharedPreferencesProvider,
            providesUserManagerProvider,
            provideCartManagerProvider,
            providesUserServiceProvider);
    // BaseSheet's four plus the shared addresses adapter factory.
    this.selectAddressSheetMembersInjector =
        SelectAddressSheet_MembersInjector.create(
            providesAnalyticsHelperProvider,
            providesSharedPreferencesProvider,
            providesUserManagerProvider,
            provideCartManagerProvider,
            providesAddressesRecyclerAdapterFactoryProvider);
    // Exactly the seven-provider prefix.
    this.orderIssuesResolvedActivityMembersInjector =
        OrderIssuesResolvedActivity_MembersInjector.create(
            providesAnalyticsHelperProvider,
            providesSharedPreferencesProvider,
            providesAlertDialogHelperProvider,
            providesAuthenticationManagerProvider,
            provideLoginServiceProvider,
            provideCartManagerProvider,
            providesUserManagerProvider);
  }

  /**
   * The no-op injector leaves every field of the manager as it is. Calling this has no effect on
   * the object.
   */
  @Override
  public void inject(UserManager manager) {
    MembersInjectors.<UserManager>noOp().injectMembers(manager);
  }

  /**
   * Fills the helper's authentication, user and preference fields. This is the only path in this
   * class by which those fields are set.
   */
  @Override
  public void inject(AnalyticsHelper analyticsHelper) {
    analyticsHelperMembersInjector.injectMembers(analyticsHelper);
  }

  /**
   * Each injector call reads the providers again. Cached bindings return the same objects, while
   * uncached ones such as the cryptography manager are built anew for each activity instance.
   */
  @Override
  public void inject(LoginActivity loginActivity) {
    loginActivityMembersInjector.injectMembers(loginActivity);
  }

  @Override
  public void inject(CartActivity cartActivity) {
    cartActivityMembersInjector.injectMembers(cartActivity);
  }

  @Override
  public void inject(AccountFragment accountFragment) {
    accountFragmentMembersInjector.injectMembers(accountFragment);
  }

  @Override
  public void inject(ManagePaymentsActivity managePaymentsActivity) {
    managePaymentsActivityMembersInjector.injectMembers(managePaymentsActivity);
  }

  @Override
  public void inject(OrderHistoryActivity orderHistoryActivity) {
    orderHistoryActivityMembersInjector.injectMembers(orderHistoryActivity);
  }

  @Override
  public void inject(TermsAndConditionsActivity termsAndConditionsActivity) {
    termsAndConditionsActivityMembersInjector.injectMembers(termsAndConditionsActivity);
  }

  /**
   * Java picks the overload from the argument's static type. A CartActivity passed through a
   * PharmacyBaseActivity reference would land here and get only the five base fields.
   */
  @Override
  public void inject(PharmacyBaseActivity pharmacyBaseActivity) {
    pharmacyBaseActivityMembersInjector.injectMembers(pharmacyBaseActivity);
  }

  /**
   * Sets only the analytics and ForeSee survey helpers on the application.
   */
  @Override
  public void inject(PharmacyApplication pharmacyApplication) {
    pharmacyApplicationMembersInjector.injectMembers(pharmacyApplication);
  }

  @Override
  public void inject(PrescriptionsActivity prescriptionsActivity) {
    prescriptionsActivityMembersInjector.injectMembers(prescriptionsActivity);
  }

  @Override
  public void inject(PrescriptionDetailActivity prescriptionDetailActivity) {
    prescriptionDetailActivityMembersInjector.injectMembers(prescriptionDetailActivity);
  }

  @Override
  public void inject(RxRequestDetailsActivity rxRequestDetailsActivity) {
    rxRequestDetailsActivityMembersInjector.injectMembers(rxRequestDetailsActivity);
  }

  @Override
  public void inject(OrderDetailActivity orderDetailActivity) {
    orderDetailActivityMembersInjector.injectMembers(orderDetailActivity);
  }

  @Override
  public void inject(OrderConfirmationActivity orderConfirmationActivity) {
    orderConfirmationActivityMembersInjector.injectMembers(orderConfirmationActivity);
  }

  @Override
  public void inject(OrderRxMainFragment orderRxMainFragment) {
    orderRxMainFragmentMembersInjector.injectMembers(orderRxMainFragment);
  }

  @Override
  public void inject(RxRequestOrdersFragment rxRequestOrdersFragment) {
    rxRequestOrdersFragmentMembersInjector.injectMembers(rxRequestOrdersFragment);
  }

  /**
   * A subclass typed as ToolbarEnabledActivity gets only the seven prefix fields through this
   * overload.
   */
  @Override
  public void inject(ToolbarEnabledActivity toolbarEnabledActivity) {
    toolbarEnabledActivityMembersInjector.injectMembers(toolbarEnabledActivity);
  }

  @Override
  public void inject(OtcBenefitBalanceActivity otcBenefitBalanceActivity) {
    otcBenefitBalanceActivityMembersInjector.injectMembers(otcBenefitBalanceActivity);
  }

  @Override
  public void inject(OtcStoreFragment otcStoreFragment) {
    otcStoreFragmentMembersInjector.injectMembers(otcStoreFragment);
  }

  @Override
  public void inject(PrescriptionsFragment prescriptionsFragment) {
    prescriptionsFragmentMembersInjector.injectMembers(prescriptionsFragment);
  }

  @Override
  public void inject(ArchivedPrescriptionsFragment archivedPrescriptionsFragment) {
    archivedPrescriptionsFragmentMembersInjector.injectMembers(archivedPrescriptionsFragment);
  }

  @Override
  public void inject(OtcProductsActivity otcProductsActivity) {
    otcProductsActivityMembersInjector.injectMembers(otcProductsActivity);
  }

  @Override
  public void inject(OtcProductDetailActivity otcProductDetailActivity) {
    otcProductDetailActivityMembersInjector.injectMembers(otcProductDetailActivity);
  }

  @Override
  public void inject(ContactUsActivity contactUsActivity) {
    contactUsActivityMembersInjector.injectMembers(contactUsActivity);
  }

  @Override
  public void inject(DisclaimersActivity disclaimersActivity) {
    disclaimersActivityMembersInjector.injectMembers(disclaimersActivity);
  }

  @Override
  public void inject(TransferRxTakePictureActivity transferRxTakePictureActivity) {
    transferRxTakePictureActivityMembersInjector.injectMembers(transferRxTakePictureActivity);
  }

  @Override
  public void inject(TransferRxVerifyPictureActivity transferRxVerifyPictureActivity) {
    transferRxVerifyPictureActivityMembersInjector.injectMembers(transferRxVerifyPictureActivity);
  }

  @Override
  public void inject(OutstandingBalanceActivity outstandingBalanceActivity) {
    outstandingBalanceActivityMembersInjector.injectMembers(outstandingBalanceActivity);
  }

  @Override
  public void inject(HighCopayAlertActivity highCopayAlertActivity) {
    highCopayAlertActivityMembersInjector.injectMembers(highCopayAlertActivity);
  }

  @Override
  public void inject(AutoRefillsActivity autoRefillsActivity) {
    autoRefillsActivityMembersInjector.injectMembers(autoRefillsActivity);
  }

  @Override
  public void inject(CommunicationPreferenceActivity communicationPreferenceActivity) {
    communicationPreferenceActivityMembersInjector.injectMembers(communicationPreferenceActivity);
  }

  @Override
  public void inject(SmsAlertsActivity smsAlertsActivity) {
    smsAlertsActivityMembersInjector.injectMembers(smsAlertsActivity);
  }

  /**
   * No-op: the helper keeps what the module built it with, from the dialog helper, date helper,
   * Context and preferences.
   */
  @Override
  public void inject(AppReviewHelper appReviewHelper) {
    MembersInjectors.<AppReviewHelper>noOp().injectMembers(appReviewHelper);
  }

  @Override
  public void inject(OnboardingMainActivity onboardingMainActivity) {
    onboardingMainActivityMembersInjector.injectMembers(onboardingMainActivity);
  }

  @Override
  public void inject(SmsConfirmationActivity smsConfirmationActivity) {
    smsConfirmationActivityMembersInjector.injectMembers(smsConfirmationActivity);
  }

  @Override
  public void inject(SmsAlertConfirmationActivity smsAlertConfirmationActivity) {
    smsAlertConfirmationActivityMembersInjector.injectMembers(smsAlertConfirmationActivity);
  }

  @Override
  public void inject(PreEffectiveWelcomeActivity preEffectiveWelcomeActivity) {
    preEffectiveWelcomeActivityMembersInjector.injectMembers(preEffectiveWelcomeActivity);
  }

  /**
   * No-op: the messaging service gets no fields from this component.
   */
  @Override
  public void inject(
      PharmacyFirebaseMessagingService pharmacyFirebaseMessagingService) {
    MembersInjectors.<PharmacyFirebaseMessagingService>noOp().injectMembers(pharmacyFirebaseMessagingService);
  }

  /**
   * Sets the deep-link manager, analytics helper and authentication manager on the receiver.
   */
  @Override
  public void inject(NotificationBroadcastReceiver notificationBroadcastReceiver) {
    notificationBroadcastReceiverMembersInjector.injectMembers(notificationBroadcastReceiver);
  }

  @Override
  public void inject(AnalyticsActivity analyticsActivity) {
    analyticsActivityMembersInjector.injectMembers(analyticsActivity);
  }

  /**
   * No-op: the utility keeps only what the module built it with, from the Context.
   */
  @Override
  public void inject(NetworkUtil networkUtil) {
    MembersInjectors.<NetworkUtil>noOp().injectMembers(networkUtil);
  }

  /**
   * No-op, like the other helper overloads.
   */
  @Override
  public void inject(ImageEncodingUtil imageEncodingUtil) {
    MembersInjectors.<ImageEncodingUtil>noOp().injectMembers(imageEncodingUtil);
  }

  @Override
  public void inject(TransferRxMemberInformationActivity transferRxMemberInformationActivity) {
    transferRxMemberInformationActivityMembersInjector.injectMembers(transferRxMemberInformationActivity);
  }

  @Override
  public void inject(AppFeedbackActivity appFeedbackActivity) {
    appFeedbackActivityMembersInjector.injectMembers(appFeedbackActivity);
  }

  @Override
  public void inject(HumanaAppsActivity humanaAppsActivity) {
    humanaAppsActivityMembersInjector.injectMembers(humanaAppsActivity);
  }

  /**
   * No-op: AppsUtils keeps the PackageManager the module gave it.
   */
  @Override
  public void inject(AppsUtils appsUtils) {
    MembersInjectors.<AppsUtils>noOp().injectMembers(appsUtils);
  }

  /**
   * No-op, like the other helper overloads.
   */
  @Override
  public void inject(EmailHelper emailHelper) {
    MembersInjectors.<EmailHelper>noOp().injectMembers(emailHelper);
  }

  @Override
  public void inject(NotificationActivity notificationActivity) {
    notificationActivityMembersInjector.injectMembers(notificationActivity);
  }

  @Override
  public void inject(SpecialtySuppliesActivity specialtySuppliesActivity) {
    specialtySuppliesActivityMembersInjector.injectMembers(specialtySuppliesActivity);
  }

  @Override
  public void inject(UpsMyChoiceActivity upsMyChoiceActivity) {
    upsMyChoiceActivityMembersInjector.injectMembers(upsMyChoiceActivity);
  }

  @Override
  public void inject(TrackOrderActivity trackOrderActivity) {
    trackOrderActivityMembersInjector.injectMembers(trackOrderActivity);
  }

  @Override
  public void inject(RecentOrdersFragment recentOrdersFragment) {
    recentOrdersFragmentMembersInjector.injectMembers(recentOrdersFragment);
  }

  @Override
  public void inject(DashboardFragment dashboardFragment) {
    dashboardFragmentMembersInjector.injectMembers(dashboardFragment);
  }

  @Override
  public void inject(BottomNavigationActivity bottomNavigationActivity) {
    bottomNavigationActivityMembersInjector.injectMembers(bottomNavigationActivity);
  }

  @Override
  public void inject(MoreFragment moreFragment) {
    moreFragmentMembersInjector.injectMembers(moreFragment);
  }

  @Override
  public void inject(EditEmailAddressSheet editEmailAddressSheet) {
    editEmailAddressSheetMembersInjector.injectMembers(editEmailAddressSheet);
  }

  /**
   * A concrete sheet passed as BaseSheet gets only the four base sheet fields here, not its
   * subclass extras.
   */
  @Override
  public void inject(BaseSheet baseSheet) {
    baseSheetMembersInjector.injectMembers(baseSheet);
  }

  @Override
  public void inject(EditPaymentSheet editPaymentSheet) {
    editPaymentSheetMembersInjector.injectMembers(editPaymentSheet);
  }

  @Override
  public void inject(AddPaymentSheet addPaymentSheet) {
    addPaymentSheetMembersInjector.injectMembers(addPaymentSheet);
  }

  @Override
  public void inject(ManageAddressesActivity manageAddressesActivity) {
    manageAddressesActivityMembersInjector.injectMembers(manageAddressesActivity);
  }

  @Override
  public void inject(ManageAlternateAddressesActivity manageAlternateAddressesActivity) {
    manageAlternateAddressesActivityMembersInjector.injectMembers(manageAlternateAddressesActivity);
  }

  @Override
  public void inject(SelectPaymentSheet selectPaymentSheet) {
    selectPaymentSheetMembersInjector.injectMembers(selectPaymentSheet);
  }

  @Override
  public void inject(EditAddressSheet editAddressSheet) {
    editAddressSheetMembersInjector.injectMembers(editAddressSheet);
  }

  @Override
  public void inject(OrderIssuesActivity orderIssuesActivity) {
    orderIssuesActivityMembersInjector.injectMembers(orderIssuesActivity);
  }

  @Override
  public void inject(HighCopaySheet highCopaySheet) {
    highCopaySheetMembersInjector.injectMembers(highCopaySheet);
  }

  @Override
  public void inject(AddAddressSheet addAddressSheet) {
    addAddressSheetMembersInjector.injectMembers(addAddressSheet);
  }

  @Override
  public void inject(SelectAddressSheet selectAddressSheet) {
    selectAddressSheetMembersInjector.injectMembers(selectAddressSheet);
  }

  @Override
  public void inject(OrderIssuesResolvedActivity orderIssuesResolvedActivity) {
    orderIssuesResolvedActivityMembersInjector.injectMembers(orderIssuesResolvedActivity);
  }

  /**
   * Collects the single required module before the component is built.
   */
  public static final class Builder {
    /**
     * Stays null until pharmacyModule is called; build checks this.
     */
    private PharmacyModule pharmacyModule;

    private Builder() {
    }

    /**
     * Example: builder().build() with no module throws IllegalStateException with the message
     * "com.telmeria.pharmacy.dagger.PharmacyModule must be set", because PharmacyModule lives in
     * this same package. With a module set, each build returns a new component with its own cached
     * objects.
     */
    public PharmacyComponent build() {
      if (pharmacyModule == null) {
        throw new IllegalStateException(PharmacyModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerPharmacyComponent(this);
    }

    /**
     * A null argument fails at once in checkNotNull with a NullPointerException rather than later
     * in build. Calling it twice keeps the second module.
     */
    public Builder pharmacyModule(PharmacyModule pharmacyModule) {
      this.pharmacyModule = Preconditions.checkNotNull(pharmacyModule);
      return this;
    }
  }
}

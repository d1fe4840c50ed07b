/*
 * Declares the app's Dagger component: a Singleton-scoped interface built from PharmacyModule
 * whose only methods are overloaded inject methods. Dagger supplies the implementation. Calling
 * inject with an activity, fragment, sheet, service, receiver or helper fills that object's
 * @Inject fields from the module's bindings. Bindings scoped @Singleton give one shared instance
 * per component instance, so shared state holds only among callers that use the same component
 * object. Java picks the overload from the argument's static type at the call site, and Dagger
 * injects only the members visible on that declared type.
 */
package com.telmeria.pharmacy.dagger;

import com.telmeria.pharmacy.AnalyticsActivity;
import com.telmeria.pharmacy.AppFeedbackActivity;
import com.telmeria.pharmacy.AutoRefillsActivity;
import com.telmeria.pharmacy.BottomNavigationActivity;
import com.telmeria.pharmacy.CartActivity;
import com.telmeria.pharmacy.CommunicationPreferenceActivity;
import com.telmeria.pharmacy.ContactUsActivity;
import com.telmeria.pharmacy.DisclaimersActivity;
import com.telmeria.pharmacy.HighCopayAlertActivity;
import com.telmeria.pharmacy.HumanaAppsActivity;
import com.telmeria.pharmacy.LoginActivity;
import com.telmeria.pharmacy.ManageAddressesActivity;
import com.telmeria.pharmacy.ManageAlternateAddressesActivity;
import com.telmeria.pharmacy.ManagePaymentsActivity;
import com.telmeria.pharmacy.NotificationActivity;
import com.telmeria.pharmacy.NotificationBroadcastReceiver;
import com.telmeria.pharmacy.OnboardingMainActivity;
import com.telmeria.pharmacy.OrderConfirmationActivity;
import com.telmeria.pharmacy.OrderDetailActivity;
import com.telmeria.pharmacy.OrderHistoryActivity;
import com.telmeria.pharmacy.OrderIssuesActivity;
import com.telmeria.pharmacy.OrderIssuesResolvedActivity;
import com.telmeria.pharmacy.OtcBenefitBalanceActivity;
import com.telmeria.pharmacy.OtcProductDetailActivity;
import com.telmeria.pharmacy.OtcProductsActivity;
import com.telmeria.pharmacy.OutstandingBalanceActivity;
import com.telmeria.pharmacy.PharmacyApplication;
import com.telmeria.pharmacy.PharmacyBaseActivity;
import com.telmeria.pharmacy.PharmacyFirebaseMessagingService;
import com.telmeria.pharmacy.PreEffectiveWelcomeActivity;
import com.telmeria.pharmacy.PrescriptionDetailActivity;
import com.telmeria.pharmacy.PrescriptionsActivity;
import com.telmeria.pharmacy.RxRequestDetailsActivity;
import com.telmeria.pharmacy.SmsAlertConfirmationActivity;
import com.telmeria.pharmacy.SmsAlertsActivity;
import com.telmeria.pharmacy.SmsConfirmationActivity;
import com.telmeria.pharmacy.SpecialtySuppliesActivity;
import com.telmeria.pharmacy.TermsAndConditionsActivity;
import com.telmeria.pharmacy.ToolbarEnabledActivity;
import com.telmeria.pharmacy.TrackOrderActivity;
import com.telmeria.pharmacy.TransferRxMemberInformationActivity;
import com.telmeria.pharmacy.TransferRxTakePictureActivity;
import com.telmeria.pharmacy.TransferRxVerifyPictureActivity;
import com.telmeria.pharmacy.UpsMyChoiceActivity;
import com.telmeria.pharmacy.fragments.AccountFragment;
import com.telmeria.pharmacy.fragments.AddAddressSheet;
import com.telmeria.pharmacy.fragments.AddPaymentSheet;
import com.telmeria.pharmacy.fragments.ArchivedPrescriptionsFragment;
import com.telmeria.pharmacy.fragments.BaseSheet;
import com.telmeria.pharmacy.fragments.DashboardFragment;
import com.telmeria.pharmacy.fragments.EditAddressSheet;
import com.telmeria.pharmacy.fragments.EditEmailAddressSheet;
import com.telmeria.pharmacy.fragments.EditPaymentSheet;
import com.telmeria.pharmacy.fragments.HighCopaySheet;
import com.telmeria.pharmacy.fragments.MoreFragment;
import com.telmeria.pharmacy.fragments.OrderRxMainFragment;
import com.telmeria.pharmacy.fragments.OtcStoreFragment;
import com.telmeria.pharmacy.fragments.PrescriptionsFragment;
import com.telmeria.pharmacy.fragments.RecentOrdersFragment;
import com.telmeria.pharmacy.fragments.RxRequestOrdersFragment;
import com.telmeria.pharmacy.fragments.SelectAddressSheet;
import com.telmeria.pharmacy.fragments.SelectPaymentSheet;
import com.telmeria.pharmacy.helpers.AnalyticsHelper;
import com.telmeria.pharmacy.helpers.AppReviewHelper;
import com.telmeria.pharmacy.helpers.AppsUtils;
import com.telmeria.pharmacy.helpers.EmailHelper;
import com.telmeria.pharmacy.helpers.ImageEncodingUtil;
import com.telmeria.pharmacy.helpers.NetworkUtil;
import com.telmeria.pharmacy.managers.UserManager;

import dagger.Component;

import javax.inject.Singleton;

/**
 * Dagger component class for Prescription Shopping App
 */
@Singleton
@Component(modules={PharmacyModule.class})
public interface PharmacyComponent {

    /**
     * Inject in Base Activity most Common of usage
     */
    void inject(PharmacyBaseActivity baseActivity);

    // Separate overloads for related types matter. Each inject method fills only the fields
    // declared on its parameter type and that type's supertypes, so a subclass with its own
    // @Inject fields needs its own overload and must be passed with that static type.
    void inject(ToolbarEnabledActivity baseActivity);

    // The application object is injected through this interface as well. It shares
    // Singleton-scoped instances with the screens only when all of them use the same component
    // instance.
    void inject(PharmacyApplication pharmacyApplication);

    /**
     * Inject in Main Activity
     */
    void inject(BottomNavigationActivity mainActivity);


    /**
     * Inject in BaseSheet (Bottom sheet dialog fragment)
     */
    void inject(BaseSheet baseSheet);


    /**
     * Inject in MoreFragment
     */
    void inject(MoreFragment moreFragment);


    /**
     * Inject in AccountFragment
     */
    void inject(AccountFragment accountFragment);


    /**
     * Inject in RecentOrdersFragment
     */
    void inject(RecentOrdersFragment recentOrdersFragment);

    // RxRequestOrdersFragment has its own overload beside RecentOrdersFragment, because members
    // injection never looks past the declared parameter type.
    void inject(RxRequestOrdersFragment rxRequestOrdersFragment);

    /**
     * Inject in Firebase Cloud Messaging Service
     **/
    void inject(PharmacyFirebaseMessagingService firebaseMessagingService);

    /**
     * Inject in OutstandingBalanceActivity
     **/
    void inject(OutstandingBalanceActivity outstandingBalanceActivity);

    // Removing an overload such as this one has one of two results. Either the call site no longer
    // compiles, or, where a supertype overload still matches, the call quietly fills only the
    // supertype's fields and leaves the subclass fields empty.
    void inject(OtcStoreFragment otcStoreFragment);

    void inject(OtcProductsActivity otcProductsActivity);

    void inject(OtcProductDetailActivity otcProductDetailActivity);

    // The add and edit sheets have overloads separate from the BaseSheet one. A sheet passed with
    // the static type BaseSheet would get only BaseSheet's fields.
    void inject(AddPaymentSheet addPaymentSheet);

    void inject(EditPaymentSheet editPaymentSheet);

    void inject(EditAddressSheet editAddressSheet);

    void inject(AddAddressSheet addAddressSheet);

    // Helper and utility classes are members-injection targets too. When such an object is created
    // outside Dagger, its @Inject fields stay empty until inject is called on it.
    void inject(AppsUtils appsUtils);

    void inject(ImageEncodingUtil imageEncodingUtil);

    void inject(CartActivity cartActivity);

    void inject(SelectAddressSheet selectAddressSheet);

    void inject(SmsAlertsActivity smsAlertsActivity);

    void inject(SmsAlertConfirmationActivity smsAlertConfirmationActivity);

    void inject(SelectPaymentSheet selectPaymentSheet);

    void inject(AnalyticsHelper analyticsHelper);

    void inject(OrderConfirmationActivity orderConfirmationActivity);

    void inject(LoginActivity loginActivity);

    void inject(ManagePaymentsActivity managePaymentsActivity);

    void inject(PrescriptionsActivity myRxOrdersActivity);

    void inject(ManageAddressesActivity manageAddressesActivity);

    void inject(ContactUsActivity contactUsActivity);

    void inject(EmailHelper helper);

    void inject(TrackOrderActivity trackOrderActivity);

    void inject(RxRequestDetailsActivity rxRequestDetailsActivity);

    void inject(AppFeedbackActivity appFeedbackActivity);

    void inject(DisclaimersActivity disclaimersActivity);

    void inject(TermsAndConditionsActivity termsAndConditionsActivity);

    void inject(OrderHistoryActivity orderHistoryActivity);

    void inject(OrderDetailActivity orderDetailActivity);

    void inject(NotificationActivity notificationActivity);

    // UserManager is both an inject target here and a dependency handed to the activity injectors.
    // An instance made outside Dagger needs this call before its own fields are used.
    void inject(UserManager manager);

    void inject(OrderRxMainFragment orderRxMainFragment);

    void inject(AutoRefillsActivity autoRefillsActivity);

    void inject(NetworkUtil networkUtil);

    void inject(HighCopaySheet highCopaySheet);

    void inject(HighCopayAlertActivity alertActivity);

    void inject(HumanaAppsActivity humanaAppsActivity);

    void inject(SpecialtySuppliesActivity specialtySuppliesActivity);

    void inject(CommunicationPreferenceActivity communicationPreferenceActivity);

    void inject(OnboardingMainActivity onboardingMainActivity);

    void inject(PreEffectiveWelcomeActivity preEffectiveWelcomeActivity);

    void inject (SmsConfirmationActivity smsConfirmationActivity);

    void inject(EditEmailAddressSheet regEmailAddressSheet);

    void inject(PrescriptionsFragment prescriptionsFragment);

    void inject(PrescriptionDetailActivity prescriptionDetailActivity);

    void inject(DashboardFragment dashboardFragment);

    void inject(ArchivedPrescriptionsFragment archivedPrescriptionsFragment);

    void inject(AppReviewHelper appReviewHelper);

    void inject(ManageAlternateAddressesActivity manageAlternateAddressesActivity);

    // Android creates broadcast receivers, activities, fragments and services itself, so Dagger
    // cannot construct them. Their fields are filled only when they pass themselves to the
    // matching overload.
    void inject(NotificationBroadcastReceiver notificationBroadcastReceiver);

    void inject(TransferRxMemberInformationActivity transferRxMemberInformationActivity);

    void inject(TransferRxTakePictureActivity transferRxTakePictureActivity);

    // Fills the same eleven fields that TransferRxVerifyPictureActivity_MembersInjector assigns,
    // using providers built from this component's bindings.
    void inject(TransferRxVerifyPictureActivity transferRxVerifyPictureActivity);

    void inject(OtcBenefitBalanceActivity otcBenefitBalanceActivity);

    // Fills the eight fields listed in UpsMyChoiceActivity_MembersInjector in the same way.
    void inject(UpsMyChoiceActivity upsMyChoiceActivity);

    void inject(OrderIssuesActivity orderIssuesActivity);

    void inject(OrderIssuesResolvedActivity orderIssuesResolvedActivity);

    // The order of the overloads has no effect, since Java resolves the call by parameter type,
    // not by position in the interface.
    void inject(AnalyticsActivity analyticsActivity);


}

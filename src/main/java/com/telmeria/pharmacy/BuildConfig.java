package com.telmeria.pharmacy;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.telmeria.pharmacy";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "prod";
  public static final int VERSION_CODE = 2012111765;
  public static final String VERSION_NAME = "6.0.1";
  public static final String SHAPE_ENV = "pharmacy_prod";
  public static final String HP_DYNATRACE_APP_ID = "YOUR_DYNATRACE_APP_ID";
  public static final String HP_DYNATRACE_BEACON_URL = "https://cagf-dt.healthco.example:443/mbeacon/YOUR_BEACON_ID";
  public static final boolean CERT_PINNING_ENABLED = true;
  public static final String TERMS_AND_CONDITIONS_LINK = "https://www.rxshop.example/responsive/registration/register_terms_and_conditions.jsp";
  public static final String HP_HOME_LINK = "https://www.rxshop.example";
  public static final String REGISTRATION_LINK = "https://account.rxshop.example/registration";
  public static final String FORGOT_PASSWORD_URL = "https://account.rxshop.example/forgot-password";
  public static final String FORGOT_USERNAME_URL = "https://slservices.healthco.example/RsRxPasswordReset/ForgetUserIDPage.aspx";
  public static final String FORGOT_USERNAME_PASSWORD_URL = "https://slservices.healthco.example/RsRxPasswordReset/ForgetUserIDPage.aspx";
  public static final String PHARMACY_PRICE_API_KEY = "YOUR_PRICE_API_KEY";
  public static final String PHARMACY_ORDER_API_KEY = "YOUR_ORDER_API_KEY";
  public static final String PHARMACY_MESSAGE_API_KEY = "YOUR_MESSAGE_API_KEY";
  public static final String PHARMACY_USER_API_KEY = "YOUR_USER_API_KEY";
  public static final String PHARMACY_PRODUCT_API_KEY = "YOUR_PRODUCT_API_KEY";
  public static final String PHARMACY_SESSION_API_KEY = "YOUR_SESSION_API_KEY";
  public static final String OLD_FORGOT_PASSWORD_URL = "https://slservices.healthco.example/RsRxPasswordReset/ForgetUserIDPage.aspx";
  public static final String OLD_FORGOT_USERNAME_URL = "https://slservices.healthco.example/RsRxPasswordReset/ForgetUserIDPage.aspx";
  public static final String OLD_REGISTRATION_LINK = "https://www.rxshop.example/register.cmd";
  public static final String MICROSERVICE_BASE = "apps.cf.healthco.example";
}

/*
 * Lists integer codes for the responseTemplateType field of responses such as AddMfaResponseData,
 * which callers compare against these constants.
 */
package com.telmeria.ciam.network

object ResponseTemplateTypes {
    const val UNKNOWN = 0;
    const val SUCCESS = 1;
    const val WRONG_CREDENTIALS = 4;
    const val CHALLENGE = 5;
    const val TERMS_AND_CONDITIONS = 9;
    const val ADDMFA = 10;
    const val SETUPOTP = 11;
    const val MFASETUPCOMPLETE = 13;
    const val CHALLENGE_PASSWORD = 16;
    const val VALIDATEMFASUCCESS = 17;
    const val VALIDATEMFARESENDSUCCESS = 20;
    const val SOFT_LOCKED = 21;
    const val HARD_LOCKED = 22;
    const val REPEATED_EMAIL_OR_SMS = 47;
}

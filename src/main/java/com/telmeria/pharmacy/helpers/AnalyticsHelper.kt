/*
 * Sends page-view and registration events to the DigitalAnalytics SDK, with every page id and
 * category prefixed by a fixed header and paired with a positional attribute array. The SDK is
 * started only when the analytics preference allows it, and the logging methods stay silent until
 * then. attributes() refreshes the time, login, version, session, device and language slots of the
 * shared plainAttributes array on each call and returns that same array, so values written into
 * other slots carry over between events until wipeAttributes empties it.
 */
package com.telmeria.pharmacy.helpers

import android.annotation.SuppressLint
import android.content.SharedPreferences
import android.os.Build
import com.digitalanalytics.api.DigitalAnalytics
import com.telmeria.pharmacy.AnalyticsActivity
import com.telmeria.pharmacy.PharmacyApplication
import com.telmeria.pharmacy.managers.AuthenticationManager
import com.telmeria.pharmacy.managers.UserManager
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.HashMap
import java.util.Locale
import javax.inject.Inject

/**
 * Wraps the DigitalAnalytics SDK. Every fire call is gated on sessionActive, and only startSession
 * sets it; stopSession clears it.
 */
class AnalyticsHelper(val context: com.telmeria.pharmacy.PharmacyApplication) {

    private var sessionActive = false

    @Inject
    lateinit var sharedPreferences: SharedPreferences

    @Inject
    lateinit var authenticationManager: AuthenticationManager

    @Inject
    lateinit var userManager: UserManager


    init {
        // Fills the lateinit preference and manager fields from the application's component; every
        // method reads them, so this must run in the constructor.
        context.component.inject(this)
    }
    private val COREMETRICS_HEADER = "HUMANAPHARMACY - ANDROID APP: "
    /**
     * An empty array tells attributes() to allocate a new array of COREMETRICS_ATTRIBUTES_COUNT
     * nulls; any other array is reused as it is.
     */
    var plainAttributes: Array<String?> = arrayOf()

    fun startSession(application: PharmacyApplication) {

            val analyticsPref = sharedPreferences
            // A missing preference counts as allowed, so analytics runs until the user turns it
            // off; when it is off, sessionActive stays false and every event method returns
            // without calling the SDK.
            if (analyticsPref.getBoolean(AnalyticsActivity.ALLOW_ANALYTICS, true)) {

            DigitalAnalytics.startup(application)
            DigitalAnalytics.startNewSession(context)
            sessionActive = true
            }
        }
    


    fun stopSession() {
        // Shuts the SDK down only if startSession started it, so repeated calls do nothing.
        if (sessionActive) {
            DigitalAnalytics.shutdown()
            sessionActive = false
        }
    }


    fun logEvent(title: String, tag: String) {
        if (sessionActive){
            // For example, logEvent("Refills", "Home") sends the page id header + "Refills | Home"
            // under the category header + "Refills".
            DigitalAnalytics.firePageview(
                addHeader("$title | $tag"),
                addHeader(title), null, null, attributes(), null
            )
        }

    }

    /**
     * Unlike the other SDK calls here, this one checks neither sessionActive nor the analytics
     * preference.
     */
    fun startNewSession() {
        DigitalAnalytics.startNewSession(context)
    }

    fun logEvent(title: String, subtitle: String, tag: String) {
        if (sessionActive) {
            DigitalAnalytics.firePageview(
                addHeader("$title - $subtitle | $tag"),
                addHeader(title), null, null, attributes(), null
            )
        }
    }

    fun logEventWithParameter(title: String, parameterName: String, parameterValue: String) {
        if (sessionActive) {
            // The page id joins title, parameter name and value, for example header + "Refills -
            // status | done".
            DigitalAnalytics.firePageview(
                addHeader("$title - $parameterName | $parameterValue"),
                addHeader(title), null, null, attributes(), null
            )
            val map = HashMap<String, String>()
            map.put(parameterName, parameterValue)
        }
    }

    fun logEventWithParameter(
        title: String,
        subtitle: String,
        parameterName: String,
        parameterValue: String
    ) {
        if (sessionActive) {
            DigitalAnalytics.firePageview(
                addHeader("$title - $subtitle - $parameterName | $parameterValue"),
                addHeader(title), null, null, attributes(), null
            )
            val map = HashMap<String, String>()
            map.put(parameterName, parameterValue)
        }
    }

    fun fireRegistration() {
        if (sessionActive) {
            // memberGenKey is null when there is no active user.
            val user = userManager.getActiveUser()

                DigitalAnalytics.fireRegistration(user?.memberGenKey, "", "", "", "", null)

        }

    }

    fun wipeAttributes() {
        plainAttributes = arrayOf()
    }

    private fun addHeader(input: String?): String {
        return COREMETRICS_HEADER + input
    }


   /**
    * Only the slots named in the companion are written; the rest keep null or whatever a caller
    * stored through the public plainAttributes.
    */
   fun attributes(): Array<String?> {
        val now = GregorianCalendar()
        // Size zero happens on the first call and after wipeAttributes.
        if (plainAttributes.size == 0)
            plainAttributes = arrayOfNulls(COREMETRICS_ATTRIBUTES_COUNT)
        plainAttributes[COREMETRICS_ATTRIBUTE_SITE_ID_INDEX] = "HUMANA PHARMACY APP"
        // For example, a Wednesday gives Calendar.WEDNESDAY, which getDayOffWeek maps to 2, stored
        // as "2".
        plainAttributes[COREMETRICS_ATTRIBUTE_DayofWeek_INDEX] = getDayOffWeek(now.get(Calendar.DAY_OF_WEEK)).toString()
        plainAttributes[COREMETRICS_ATTRIBUTE_HOUR_INDEX] =  now.get(Calendar.HOUR_OF_DAY).toString()
        plainAttributes[COREMETRICS_MINUTE_INDEX] = now.get(Calendar.MINUTE).toString()
        // "Y" when the active user has a memberGenKey, otherwise "N", matching the key written to
        // slot 10 below.
        plainAttributes[COREMETRICS_ATTRIBUTE_LOGINSTATUS_INDEX] =   if (userManager.getActiveUser()?.memberGenKey != null) "Y" else "N"
        plainAttributes[COREMETRICS_ATTRIBUTE_APPVERSION_INDEX] = DeviceInfoUtil.getAppVersion(context)
        plainAttributes[COREMETRICS_ATTRIBUTE_MEMBERGENKEY_INDEX] =  userManager.getActiveUser()?.memberGenKey
        plainAttributes[COREMETRICS_ATTRIBUTE_SESSION_INDEX] = authenticationManager.getActiveSessionId()
        plainAttributes[COREMETRICS_ATTRIBUTE_SECOND_INDEX] = now.get(Calendar.SECOND).toString()
        // Month, day and four-digit year joined by underscores, then the 24-hour time joined by
        // colons, all from the same instant as the other time slots.
        val formatted: String =  SimpleDateFormat("MM_dd_yyyy_HH:mm:ss").format(now.time)
        plainAttributes[COREMETRICS_ATTRIBUTE_DataTimeStamp_INDEX] = formatted.toString()
        var manufacturer = Build.MANUFACTURER
        manufacturer = if (null == manufacturer) "Unknown" else manufacturer.toUpperCase()
        // Manufacturer, model and Android release joined by underscores.
        plainAttributes[COREMETRICS_ATTRIBUTE_DEVICE_FULL_INDEX] =  manufacturer + "_" + Build.MODEL + "_" + Build.VERSION.RELEASE
        val deviceLanguage = Locale.getDefault().displayLanguage
        plainAttributes[COREMETRICS_ATTRIBUTE_DEVICE_LANGUAGE_INDEX] =  deviceLanguage
       return plainAttributes
    }

    companion object {

        /**
         * Length of the attribute array; every index below must be smaller, or attributes() throws
         * ArrayIndexOutOfBoundsException.
         */
        private val COREMETRICS_ATTRIBUTES_COUNT = 41
        private val COREMETRICS_ATTRIBUTE_SITE_ID_INDEX =
            0
        private val COREMETRICS_ATTRIBUTE_DayofWeek_INDEX =
            4
        private val COREMETRICS_ATTRIBUTE_LOGINSTATUS_INDEX =
            7
        private val COREMETRICS_ATTRIBUTE_APPVERSION_INDEX =
            9
        private val COREMETRICS_ATTRIBUTE_MEMBERGENKEY_INDEX =
            10
        private val COREMETRICS_ATTRIBUTE_SESSION_INDEX =
            17
        private val COREMETRICS_ATTRIBUTE_SECOND_INDEX =
            26
        private val COREMETRICS_ATTRIBUTE_DataTimeStamp_INDEX =
            28
        private val COREMETRICS_ATTRIBUTE_DEVICE_FULL_INDEX =
            36
        private val COREMETRICS_ATTRIBUTE_DEVICE_LANGUAGE_INDEX =
            37
        private val COREMETRICS_ATTRIBUTE_HOUR_INDEX =
            5
        private val COREMETRICS_MINUTE_INDEX =
            6

    }


    // Maps a Calendar day of week to a Monday-based index (Monday = 0 ... Sunday = 6).
    @SuppressLint("WrongConstant")
    private fun getDayOffWeek(dayOfWeek: Int): Int {
        var UserDayOfWeek: Int
        // Values outside Calendar's day constants pass through unchanged.
        when (dayOfWeek) {
            Calendar.SUNDAY -> UserDayOfWeek = 6
            Calendar.MONDAY -> UserDayOfWeek = 0
            Calendar.TUESDAY -> UserDayOfWeek = 1
            Calendar.WEDNESDAY -> UserDayOfWeek = 2
            Calendar.THURSDAY -> UserDayOfWeek = 3
            Calendar.FRIDAY -> UserDayOfWeek = 4
            Calendar.SATURDAY -> UserDayOfWeek = 5
            else -> UserDayOfWeek = dayOfWeek
        }
        return UserDayOfWeek
    }
}

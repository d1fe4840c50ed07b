package com.telmeria.pharmacy.helpers

import android.content.Context
import android.content.SharedPreferences
import android.hardware.fingerprint.FingerprintManager
import android.os.Build
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricManager.Authenticators
import java.lang.reflect.InvocationTargetException

/**
 * Helper class for dealing with biometrics: storing the enrolled biometric IDs, checking the
 * current biometric enrollment against them, and checking device support.
 */
class BiometricHelper (private val context: Context, private val sharedPreferences: SharedPreferences) {

    /**
     * Snapshot of current enrollment. If reflection fails, an empty set is stored, which
     * hasBiometricEnrollmentChanged treats as nothing stored.
     */
    fun setStoredBiometricIds() {
        val idList = getCurrentBiometricIds()
        val editor = sharedPreferences.edit()
        editor.putStringSet("BIOMETRIC_ID_SET", idList.toSet())
        editor.apply()
    }

    /**
     * Reads fingerprint IDs through reflection on FingerprintManager. Any of the four caught
     * reflection failures yields an empty set.
     */
    fun getCurrentBiometricIds(): Set<String> {
        val idList = mutableListOf<String>()
        try {
            val fingerprintManager = context.getSystemService(Context.FINGERPRINT_SERVICE) as? FingerprintManager
                ?: return setOf()
            val getEnrolledFingerprints = FingerprintManager::class.java.getDeclaredMethod("getEnrolledFingerprints")
            val fingerprints: Any = getEnrolledFingerprints.invoke(fingerprintManager)

            if (fingerprints != null) {
                val getFingerId = Class.forName("android.hardware.fingerprint.Fingerprint")
                    .getDeclaredMethod("getFingerId")

                // IDs are stored as strings in a set, so comparison ignores order.
                for (i in 0 until (fingerprints as List<*>).size) {
                    val fp: Any? = fingerprints[i]
                    if (fp != null) {
                        val fingerId = getFingerId.invoke(fp)
                        idList.add(fingerId.toString())
                    }
                }
            }
        } catch (e: NoSuchMethodException) {
            // Thrown by getDeclaredMethod() if the method cannot be found.
            return setOf()
        } catch (e: IllegalAccessException) {
            // Thrown by invoke() if the method is not accessible.
            return setOf()
        } catch (e: InvocationTargetException) {
            // Thrown by invoke() if the invoked method throws.
            return setOf()
        } catch (e: ClassNotFoundException) {
            // Caused by Class.forName() if the name/string passed is not found.
            return setOf()
        }
        // Duplicate IDs collapse to one.
        return idList.toSet()
    }

    /**
     * Checks whether biometric enrollment has changed by comparing the stored set of biometric IDs
     * with the current one. Returns false if no IDs are stored.
     *
     * @param context
     */
    fun hasBiometricEnrollmentChanged(context: Context): Boolean {
        val savedIds =
            sharedPreferences.getStringSet("BIOMETRIC_ID_SET", emptySet())
        // Never stored, wiped, or stored empty all count as unchanged.
        if (savedIds.isNullOrEmpty()) {
            return false
        }
        val newIds = getCurrentBiometricIds()
        // Adding or removing any fingerprint changes the set, e.g. saved {"1","2"} and current
        // {"1"} gives true. A current read that fails returns an empty set, which also gives true.
        return savedIds != newIds

    }

    /**
     * Removes the stored biometric ID set.
     */
    fun wipeBiometricIds(){
        val editor = sharedPreferences.edit()
        editor.remove("BIOMETRIC_ID_SET")
        editor.apply()
    }

    /**
     * A simple function to check if biometric hardware exists on the device
     * @return boolean, true if hardware exists, false if there is no hardware or it is unavailable
     */
    fun hasBiometricHardware() : Boolean{
        // Below API 23 this reports no hardware without querying.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val biometricManager = BiometricManager.from(context)
            // Only missing or unavailable hardware returns false. Other results, such as nothing
            // enrolled, still count as hardware present.
            return when (biometricManager.canAuthenticate(Authenticators.BIOMETRIC_WEAK)) {
                BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE,
                BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE -> false
                else -> true
            }
        }
        return false
    }

    /**
     * A simple function to check if biometric data exists on the device
     * @param context
     * @return boolean, true if biometrics have been setup, false if a fingerprint or
     * other biometric has not been setup.
     */
    fun hasBiometricEnrolled (context: Context) : Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val biometricManager = BiometricManager.from(context)
            // Only BIOMETRIC_SUCCESS counts. Any error, including missing hardware, returns false.
            return biometricManager.canAuthenticate(Authenticators.BIOMETRIC_WEAK) ==
                    BiometricManager.BIOMETRIC_SUCCESS
        }
        return false
    }

    /**
     * Whether the device has biometric hardware and biometrics enrolled.
     */
    fun isEligibleForBiometric( context: Context) : Boolean {
        // Enrollment is checked first, and the hardware check runs only when it passes.
        return hasBiometricEnrolled(context) && hasBiometricHardware()
    }


}

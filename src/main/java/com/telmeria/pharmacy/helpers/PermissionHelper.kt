package com.telmeria.pharmacy.helpers

import android.app.Activity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

open class PermissionHelper {
    /**
     * Request code for the camera permission; the result arrives in onRequestPermissionsResult.
     */
    val REQUEST_CAMERA_PERMISSION = 100

    /**
     * Returns PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED.
     */
    open fun CheckPermission(activity: Activity, permission: String): Int {
        return ContextCompat.checkSelfPermission(activity, permission)
    }

    open fun RequestPermissions(activity: Activity, permissions: Array<String>, requestCode: Int) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode)
    }
}

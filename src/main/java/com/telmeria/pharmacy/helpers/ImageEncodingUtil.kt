/*
 * Converts one stored transfer photo to a Base64 string, returning null when the photo found at
 * the given index is null.
 */
package com.telmeria.pharmacy.helpers

import android.util.Base64
import com.telmeria.pharmacy.managers.TransferRxManager

open class ImageEncodingUtil {
    open fun encodeImage(index: Int, transferRxManager: TransferRxManager): String? {
        val srcByteArray: ByteArray? = transferRxManager.getTransferPhotos()[index]
        return if (srcByteArray != null) {
            val data: ByteArray? = srcByteArray
            // Base64.DEFAULT inserts line breaks into long output.
            Base64.encodeToString(data, Base64.DEFAULT)
        } else null

    }
}

// Stand-in for the camera library's controller, io.fotoapparat.Fotoapparat (the library is not served here).
// A camera is a device, so nothing is opened; a picture taken is a small real image, so the flow that
// takes it can go on.
package io.fotoapparat

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import io.fotoapparat.exception.CameraException
import io.fotoapparat.result.PhotoResult
import io.fotoapparat.selector.LensPosition
import io.fotoapparat.view.CameraRenderer
import java.io.ByteArrayOutputStream

class Fotoapparat(
    private val context: Context,
    private val view: CameraRenderer,
    private val lensPosition: LensPosition,
    private val cameraErrorCallback: (CameraException) -> Unit
) {
    private var started = false

    fun start() {
        started = true
    }

    fun stop() {
        started = false
    }

    /** A small plain JPEG image stands for the photo. */
    fun takePicture(): PhotoResult {
        val bitmap = Bitmap.createBitmap(PHOTO_WIDTH, PHOTO_HEIGHT, Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(Color.WHITE)
        val bytes = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, bytes)
        bitmap.recycle()
        return PhotoResult(bytes.toByteArray())
    }

    private companion object {
        const val PHOTO_WIDTH = 64
        const val PHOTO_HEIGHT = 48
    }
}

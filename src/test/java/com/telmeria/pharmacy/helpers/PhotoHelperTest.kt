/*
 * Tests PhotoHelper on JPEG bytes made in memory. Reading the rotation from the EXIF orientation
 * is expected to give 0 for untagged or null input, and scaling a large photo down is checked.
 * Native graphics mode makes the bitmaps really encode and decode.
 */
package com.telmeria.pharmacy.helpers

import android.app.Application
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.exifinterface.media.ExifInterface
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.ByteArrayOutputStream
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PhotoHelperTest {
    /**
     * Encodes a blank bitmap of the given size as a JPEG at quality 90; Bitmap.compress writes no
     * orientation tag.
     */
    private fun jpeg(width: Int, height: Int): ByteArray = ByteArrayOutputStream().also {
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it)
    }.toByteArray()

    @Test
    fun theRotationIsReadFromTheExifOrientation() {
        val file = File.createTempFile("photo", ".jpg").apply { writeBytes(jpeg(8, 8)) }
        ExifInterface(file).apply {
            setAttribute(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_ROTATE_270.toString())
            saveAttributes()
        }
        assertEquals(270, PhotoHelper.getOrientation(file.readBytes()))
        assertEquals(0, PhotoHelper.getOrientation(jpeg(8, 8)))
        assertEquals(0, PhotoHelper.getOrientation(null))
    }

    @Test
    fun aLargePhotoIsHalvedUntilItsLongEdgeFits1280AndTurnedUpright() {
        val result = PhotoHelper.getScaledandCompressedByteArray(jpeg(3000, 1500), 90)
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeByteArray(result, 0, result.size, bounds)
        assertEquals("image/jpeg", bounds.outMimeType)
        // 3000x1500 halved once is 1500x750, still over 1280; halved again it is 750x375. Width
        // and height are expected swapped, so the result is turned a quarter.
        assertEquals(375, bounds.outWidth)
        assertEquals(750, bounds.outHeight)
    }
}

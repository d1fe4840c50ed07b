// Stand-in for the camera library's photo result, io.fotoapparat.result (the library is not served here).
package io.fotoapparat.result

/** A photo: its encoded (JPEG) bytes. */
class Photo(val encodedImage: ByteArray)

class PhotoResult internal constructor(private val encodedImage: ByteArray) {
    fun toPendingResult(): PendingResult<Photo> = PendingResult(Photo(encodedImage))
}

/** A result that is already there: whenAvailable hands it on at once. */
class PendingResult<T> internal constructor(private val value: T?) {
    fun whenAvailable(callback: (T?) -> Unit) {
        callback(value)
    }
}

// Stand-in for the camera library's error type (the library is not served here).
package io.fotoapparat.exception

class CameraException(message: String) : RuntimeException(message)

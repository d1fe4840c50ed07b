// Stand-in for the camera library's lens selectors, io.fotoapparat.selector (the library is not served here).
package io.fotoapparat.selector

enum class LensPosition {
    BACK
}

/** The back camera. */
fun back(): LensPosition = LensPosition.BACK

/*
 * Holds one image string: setImage stores it, and image reads it back as null until first set.
 */
package com.telmeria.pharmacy.helpers

open class ImageHelper {
    var imageByteStr: String? = null


    open fun setImage(imageByteStr: String) {
        this.imageByteStr = imageByteStr
    }

    open val image: String? get() {
        return imageByteStr
    }


}

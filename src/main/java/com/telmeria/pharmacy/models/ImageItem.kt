/*
 * Serializable holder for one image URL; two items are equal exactly when their URLs match, and a
 * null URL hashes to 0.
 */
package com.telmeria.pharmacy.models

import java.io.Serializable

class ImageItem : Serializable {

    var imageUrl: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ImageItem

        if (imageUrl != other.imageUrl) return false

        return true
    }

    override fun hashCode(): Int {
        return imageUrl?.hashCode() ?: 0
    }
}

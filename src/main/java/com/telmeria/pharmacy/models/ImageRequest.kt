/*
 * Serializable request that carries one non-null image URL.
 */
package com.telmeria.pharmacy.models

import java.io.Serializable

class ImageRequest : Serializable {
    var imageUrl : String = ""
}

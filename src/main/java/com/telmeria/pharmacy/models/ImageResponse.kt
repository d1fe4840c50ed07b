/*
 * Serializable response that carries one non-null image value as text.
 */
package com.telmeria.pharmacy.models

import java.io.Serializable

class ImageResponse : Serializable {
    var image : String = ""
}

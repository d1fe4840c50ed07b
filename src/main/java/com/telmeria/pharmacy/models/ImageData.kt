package com.telmeria.pharmacy.models

import java.io.Serializable

/**
 * data holds the image as Base64 text.
 */
data class ImageData(var data: String? = null) : Serializable

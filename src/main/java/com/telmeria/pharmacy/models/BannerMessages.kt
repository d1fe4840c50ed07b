/*
 * A list of banners, which is null until set.
 */
package com.telmeria.pharmacy.models

class BannerMessages {
    var banners: List<Banner>? = null
}

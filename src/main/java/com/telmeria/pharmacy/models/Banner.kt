/*
 * One banner's icon type, title, message, link and link text, all nullable.
 */
package com.telmeria.pharmacy.models

class Banner {
    var iconType: String? = null
    var title: String? = null
    var message: String? = null
    var linkText: String? = null
    var link: String? = null
}

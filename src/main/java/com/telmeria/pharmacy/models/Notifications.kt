/*
 * A list of notifications, which is null until set.
 */
package com.telmeria.pharmacy.models

class Notifications {
    var notifications: ArrayList<Notification>? = null
}

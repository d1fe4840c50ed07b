/*
 * This class holds one nullable phone number and implements Serializable, so it can be serialized.
 */
package com.telmeria.pharmacy.models

import java.io.Serializable

class SmsAlertPreference : Serializable {

    var phoneNumber: String? = null

}

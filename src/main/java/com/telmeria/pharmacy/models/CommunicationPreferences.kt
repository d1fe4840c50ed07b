package com.telmeria.pharmacy.models

import java.io.Serializable
import java.util.ArrayList

/**
 * Class for communication preferences along with ids and list of preferences.
 */
class CommunicationPreferences : Serializable {

    /**
     * Every field type, including SmsAlertPreference and Preference, must stay Serializable for
     * this class to serialize.
     */
    var id: Int? = null
    var smsAlertPreference: SmsAlertPreference? = null
    var preferences: ArrayList<Preference>? = null
}

/*
 * Maps a host name to the API key of the pharmacy service named in it, by substring match against
 * the six service names in the companion object. The class and method are open, so another
 * implementation can supply keys differently.
 */
package com.telmeria.pharmacy.providers

open class ApiKeyProvider {

    companion object {
        const val PHARMACY_SESSION = "pharmacy-session"
        const val PHARMACY_USER = "pharmacy-user"
        const val PHARMACY_ORDER = "pharmacy-order"
        const val PHARMACY_PRODUCT = "pharmacy-product"
        const val PHARMACY_PRICE = "pharmacy-price"
        const val PHARMACY_MESSAGES = "pharmacy-messages"
    }

    // Picks the API key for the service whose name appears in the host name
    open fun getApiKey(hostName: String): String {

        // Checks run top to bottom and the first match wins, so a versioned host such as
        // pharmacy-session-v2 still matches pharmacy-session.
        if (hostName.contains(PHARMACY_SESSION)) {
            return "YOUR_PHARMACY_SESSION_API_KEY"
        } else if (hostName.contains(PHARMACY_USER)) {
            return "YOUR_PHARMACY_USER_API_KEY"
        } else if (hostName.contains(PHARMACY_ORDER)) {
            return "YOUR_PHARMACY_ORDER_API_KEY"
        } else if (hostName.contains(PHARMACY_PRODUCT)) {
            return "YOUR_PHARMACY_PRODUCT_API_KEY"
        } else if (hostName.contains(PHARMACY_PRICE)) {
            return "YOUR_PHARMACY_PRICE_API_KEY"
        } else if (hostName.contains(PHARMACY_MESSAGES)) {
            return "YOUR_PHARMACY_MESSAGES_API_KEY" // messages
        }
        // A host containing none of the names gets an empty key.
        return ""
    }

}

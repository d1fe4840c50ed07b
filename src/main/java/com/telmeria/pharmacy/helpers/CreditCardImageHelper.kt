package com.telmeria.pharmacy.helpers

import android.widget.ImageView
import com.telmeria.pharmacy.R

object CreditCardImageHelper {
    /**
     * Shows the brand image for the card type as the server names it. A null or unlisted type
     * leaves the image unchanged.
     */
    fun setCreditCardImage(type: String?, imageView: ImageView) {
        when (type) {
            "American Express" -> imageView.setImageResource(R.drawable.ic_amex_single)
            "MasterCard" -> imageView.setImageResource(R.drawable.ic_mastercard_single)
            "Visa" -> imageView.setImageResource(R.drawable.ic_visa_single)
            "Discover" -> imageView.setImageResource(R.drawable.ic_discover_single)
        }
    }
}

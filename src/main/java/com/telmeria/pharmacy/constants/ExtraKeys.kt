package com.telmeria.pharmacy.constants

object ExtraKeys {
    /**
     * Two-letter postal codes of the 50 US states, the District of Columbia and the territories,
     * in alphabetical order; the chosen code is stored as the address's stateCode.
     */
    val states = arrayOf(
        "AK", "AL", "AR", "AS", "AZ", "CA", "CO", "CT", "DC", "DE", "FL", "GA", "GU", "HI", "IA",
        "ID", "IL", "IN", "KS", "KY", "LA", "MA", "MD", "ME", "MI", "MN", "MO", "MP", "MS", "MT",
        "NC", "ND", "NE", "NH", "NJ", "NM", "NV", "NY", "OH", "OK", "OR", "PA", "PR", "RI", "SC",
        "SD", "TN", "TX", "UT", "VA", "VI", "VT", "WA", "WI", "WV", "WY"
    )
}

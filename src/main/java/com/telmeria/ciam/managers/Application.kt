package com.telmeria.ciam.managers

/**
 * The host application the CIAM flow runs in; picks the theme, the API key and the portal id.
 */
enum class Application {
    MyHumana,
    Pharmacy,
    Go365
}

package com.telmeria.ciam.network

import com.telmeria.ciam.managers.BuildFlavor
import com.telmeria.ciam.managers.CiamManager
import java.text.MessageFormat

class BaseUrlProvider {
    companion object {
        // {0} is replaced by the environment prefix ("qa-" for QA builds, empty otherwise)
        private const val BASE_URL = "https://mobile-utilities-security.apps.{0}cf.company.example/"
        /**
         * Read once when the companion initializes, so the flavor must be set before first access.
         * The system property pharmacy.backend.url, when set, replaces it (one origin for all).
         */
        val baseUrl = System.getProperty("pharmacy.backend.url") ?: MessageFormat.format(BASE_URL, if(CiamManager.flavor == BuildFlavor.QA)  "qa-" else "")
    }
}

/*
 * Sets up app-wide services when the process starts: it builds the Dagger component, injects its
 * own helpers, then starts the analytics session, the survey helper and Dynatrace crash reporting.
 * Activities read the stored component to inject themselves, so it must exist before any of them
 * is created. It also acts as the APIGuard callback, creating one guard on request and checking
 * server certificate chains against the platform's default trust store.
 */
package com.telmeria.pharmacy

import android.app.Application
import android.net.http.X509TrustManagerExtensions
import androidx.appcompat.app.AppCompatDelegate
import com.apiguard3.APIGuard
import com.dynatrace.android.agent.Dynatrace
import com.dynatrace.android.agent.conf.DynatraceConfigurationBuilder
import com.telmeria.pharmacy.dagger.DaggerPharmacyComponent
import com.telmeria.pharmacy.dagger.PharmacyComponent
import com.telmeria.pharmacy.dagger.PharmacyModule
import com.telmeria.pharmacy.helpers.AnalyticsHelper
import com.telmeria.pharmacy.helpers.ForeSeeSurveyHelper
import java.io.IOException
import java.security.GeneralSecurityException
import java.security.KeyStore
import java.security.cert.Certificate
import java.security.cert.X509Certificate
import javax.inject.Inject
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

open class PharmacyApplication : Application(), APIGuard.Callback {

    open lateinit var component: PharmacyComponent

    @Inject
    lateinit var analyticsHelper: AnalyticsHelper

    @Inject
    lateinit var foreSeeSurveyHelper: ForeSeeSurveyHelper

    override fun onCreate() {
        super.onCreate()

        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        component = DaggerPharmacyComponent.builder().pharmacyModule(PharmacyModule(this)).build()
        component.inject(this)

        analyticsHelper.startSession(this)
        
        foreSeeSurveyHelper.initialize(this)

        // Initialize Dynatrace
        val utilityBuilder = DynatraceConfigurationBuilder(
                "DYNATRACE_APPLICATION_ID",
                "https://beacon.example:443/mbeacon/DYNATRACE_ENVIRONMENT_ID")
        val dtConfig = utilityBuilder.withCrashReporting(true).buildConfiguration()
        Dynatrace.startup(this, dtConfig)
    }

    override fun onTerminate() {
        analyticsHelper.stopSession()

        super.onTerminate()
    }

    private var apiGuard: APIGuard? = null

    /**
     * Creates and initializes the guard on the first call, passing this object as both context and
     * callback, and returns the stored instance on later calls.
     */
    fun getAPIGuard() : APIGuard {
        if (apiGuard == null) {
            val instance = APIGuard()
            instance.initialize(this, this, "baseKernel.json", 2, "pharmacy_prod")
            apiGuard = instance
        }
        return apiGuard!!
    }

    @Throws(IOException::class)
    override fun checkCertificates(certificates: List<Certificate>, hostname: String) {
        val chain = certificates.filterIsInstance<X509Certificate>()
        // Rejects an empty chain, or one holding any non-X.509 certificate; for example, three
        // certificates of which two are X.509 give sizes 2 and 3 and throw.
        if (chain.isEmpty() || chain.size != certificates.size) {
            throw IOException("Unexpected certificate chain for $hostname")
        }
        try {
            val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
            // A null KeyStore makes the factory use the platform's default trusted CAs.
            factory.init(null as KeyStore?)
            val trustManager = factory.trustManagers.filterIsInstance<X509TrustManager>().firstOrNull()
                    ?: throw IOException("No default trust manager available")
            // The Android extension also checks the chain against the hostname; a
            // GeneralSecurityException from here or from the factory is rethrown as IOException,
            // the only exception this callback declares.
            X509TrustManagerExtensions(trustManager).checkServerTrusted(chain.toTypedArray(), "RSA", hostname)
        } catch (e: GeneralSecurityException) {
            throw IOException(e)
        }
    }

    override fun log(log: String?) {
    }
}

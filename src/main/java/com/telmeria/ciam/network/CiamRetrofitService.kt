/*
 * Builds the OkHttp client and Retrofit CiamService used for the CIAM calls. The base URL, pinned
 * hostnames and API key are fixed when this object first initializes, from CiamManager.flavor,
 * CiamManager.app and BaseUrlProvider, so those must be set before it is touched. createRetrofit
 * must run before okHttp or service is read: both are lateinit and throw
 * UninitializedPropertyAccessException until assigned. On each request the caller's interceptor
 * runs first and the API key header is added after it.
 */
package com.telmeria.ciam.network

import com.telmeria.ciam.managers.Application
import com.telmeria.ciam.managers.BuildFlavor
import com.telmeria.ciam.managers.CiamManager
import okhttp3.CertificatePinner
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

object CiamRetrofitService {

    private val BASE_URL = BaseUrlProvider.baseUrl

    private val hostname = if (CiamManager.flavor == BuildFlavor.QA) "qa-m.company.example" else "m.company.example"
    private val pcf_hostname = if (CiamManager.flavor == BuildFlavor.QA) "apps.qa-cf.company.example" else "apps.cf.company.example"
    private val intermediate_certificate_sha = "sha256/980Ionqp3wkYtN9SZVgMzuWQzJta1nfxNPwTem1X0uc="
    private val root_certificate_sha = "sha256/du6FkDdMcVQ3u8prumAo6t3i3G27uMP2EOhR8R0at/U="

    private val api_key_myh = if(CiamManager.flavor == BuildFlavor.QA) "<MYH_QA_API_KEY>" else "<MYH_PROD_API_KEY>"
    private val api_key_go365 = if (CiamManager.flavor == BuildFlavor.QA) "<GO365_QA_API_KEY>" else "<GO365_PROD_API_KEY>"
    private val api_key_hp = if (CiamManager.flavor == BuildFlavor.QA) "<HP_QA_API_KEY>" else "<HP_PROD_API_KEY>"

    // API key sent with every request, chosen by the host application
    private val api_key: String = when (CiamManager.app) {
        Application.MyHumana -> api_key_myh
        Application.Go365 -> api_key_go365
        Application.Pharmacy -> api_key_hp
    }

    lateinit var okHttp: OkHttpClient
    lateinit var service: CiamService

    /**
     * Each call builds a new client and service and overwrites both properties, so references
     * taken before a repeat call keep the old client.
     */
    fun createRetrofit(interceptor: Interceptor) {
        val builder = OkHttpClient.Builder()
                .readTimeout(60, TimeUnit.SECONDS)
                .connectTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(interceptor)
                .addInterceptor(object : Interceptor {
                    override fun intercept(chain: Interceptor.Chain): Response {
                        // addHeader appends rather than replaces, so a header of the same name set
                        // by the caller's interceptor would be sent alongside this one.
                        return chain.proceed(
                                chain.request().newBuilder()
                                        .addHeader("x-humana-mobile-api-key", api_key)
                                        .build()
                        )
                    }
                })
                .cache(null)

        // Without the flag no pinner is set and the default trust store alone decides. With it, a
        // host matches when any certificate in its chain has one of the two pins. In OkHttp a
        // single "*." covers exactly one label, so the base URL host, one label above the apps
        // domain, is covered.
        if (CiamManager.certPinningEnabled) {
            // Pin both the mobile host and every host under the PCF domain
            val certificatePinner = CertificatePinner.Builder()
                    .add(hostname, intermediate_certificate_sha, root_certificate_sha)
                    .add("*.$pcf_hostname", intermediate_certificate_sha, root_certificate_sha)
                    .build()
            builder.certificatePinner(certificatePinner)
        }

        val client = builder.build()
        // The same client instance is kept public, so other code can make calls that share its
        // interceptors and pins.
        okHttp = client
        val retrofit = Retrofit.Builder()
                .client(okHttp)
                .baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
        service = retrofit.create(CiamService::class.java)
    }
}

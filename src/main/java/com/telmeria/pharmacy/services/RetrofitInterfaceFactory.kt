package com.telmeria.pharmacy.services

import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory

import retrofit2.Retrofit

class RetrofitInterfaceFactory(private var retrofitBuilder: Retrofit.Builder) {

    init {
        // Added once in init. Retrofit.Builder appends adapter factories, so adding one in build()
        // would add another copy on every call.
        retrofitBuilder.addCallAdapterFactory(CoroutineCallAdapterFactory())
    }

    // Base URL for a microservice: https://<service-name>.apps.cf.example, or the one origin in the
    // system property pharmacy.backend.url (e.g. http://127.0.0.1:8089) that serves every service
    fun build(service: String): Retrofit {
        // The builder is shared and mutated, so baseUrl must be set right before build(). Each
        // built Retrofit keeps the URL it had at that moment.
        retrofitBuilder.baseUrl(System.getProperty("pharmacy.backend.url") ?: "https://$service.apps.cf.example")
        return retrofitBuilder.build()
    }
}

package com.telmeria.pharmacy.services

import android.os.Build
import com.telmeria.pharmacy.LoginActivity
import com.telmeria.pharmacy.PharmacyApplication
import com.telmeria.pharmacy.StandInTestRunner
import com.telmeria.pharmacy.StubBackend
import com.telmeria.pharmacy.models.CreditCard
import com.telmeria.pharmacy.models.LoginRequestCiam
import com.telmeria.pharmacy.models.LoginSession
import com.telmeria.pharmacy.models.UserAddress
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment

/** The app's own services, as its Dagger graph builds them, work against the stand-in backend. */
@RunWith(StandInTestRunner::class)
class ServicesAgainstStandInTest {
    @Before
    fun backend() {
        StubBackend.reset()
    }

    @Test
    fun signedInServicesSaveAnAddressAndACardAndReadThemBack() {
        // The graph fills a LoginActivity's fields with the singletons every screen gets; the activity is not started.
        val app = RuntimeEnvironment.getApplication() as PharmacyApplication
        val services = LoginActivity().also { app.component.inject(it) }
        val users = services.userService

        // Sign in as LoginActivity does: the lookup picks the endpoint, the session id goes where the interceptor reads it.
        assertEquals(true, services.loginService.experienceMfa.execute().body()!!.data!!.newLogin)
        val request = LoginRequestCiam("alice", "Pharmacy1!", platform = Build.VERSION.SDK_INT.toString(), devId = "test-device")
        val answer = services.loginService.getSessionCiam(request).execute().body()!!.data!!
        services.authenticationManager.setSession(LoginSession(answer.sessionId))
        assertEquals("Alice", users.user.execute().body()!!.data!!.firstName)

        val address = UserAddress(addressLine1 = "12 Elm Street", city = "Louisville", stateCode = "KY", zipCode = "40202")
        assertEquals(true, users.addOrUpdateAddress(address).execute().body()!!.data!!.isSuccessful)
        val alternates = users.getAddresses().execute().body()!!.data!!.alternateAddresses!!
        assertTrue(alternates.any { it.addressLine1 == "12 Elm Street" && it.zipCode == "40202" })

        val card = CreditCard(firstName = "Alice", lastName = "Able", tokenKey = "4111111111111111", expirationMonth = "12", expirationYear = "2099")
        assertEquals(true, users.addPayment(card).execute().body()!!.data!!.isSuccessful)
        val cards = users.creditCardList.execute().body()!!.data!!.creditCards!!
        assertTrue(cards.any { it.type == "Visa" && it.tokenKey!!.endsWith("1111") && it.expirationYear == "2099" })
    }
}

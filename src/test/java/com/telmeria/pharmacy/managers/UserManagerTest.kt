/*
 * Tests UserManager's in-memory member state; JUnit builds a fresh test instance, and so a fresh
 * manager, for each test. Covered are the pick of a default card, the shipping address taken from
 * the active user or from a billing response, and several property names that read the same stored
 * values. Also covered are wipe clearing everything and the OTC amount pair.
 */
package com.telmeria.pharmacy.managers

import com.telmeria.pharmacy.models.AccountInformation
import com.telmeria.pharmacy.models.BillingAndShippingInformationResponse
import com.telmeria.pharmacy.models.CreditCard
import com.telmeria.pharmacy.models.OtcBenefits
import com.telmeria.pharmacy.models.User
import com.telmeria.pharmacy.models.UserAddress
import com.telmeria.pharmacy.models.UserAddresses
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test

class UserManagerTest {
    private val userManager = UserManager(null)

    /**
     * Builds a card with only the fields these tests vary: token, expired and auto-charge.
     */
    private fun card(token: String, expired: Boolean = false, autoCharge: Boolean = false) =
        CreditCard(tokenKey = token, expired = expired, autoCharge = autoCharge)

    @Test
    fun defaultPaymentIsTheFirstUnexpiredAutoChargeCardElseTheFirstUnexpiredCard() {
        val expiredAuto = card("a", expired = true, autoCharge = true)
        val plain = card("b")
        val auto = card("c", autoCharge = true)
        // The expired auto-charge card comes first, so the expected default is c, the unexpired
        // auto-charge card, ahead of the earlier plain b.
        userManager.setCreditCardList(arrayListOf(expiredAuto, plain, auto))
        assertSame(auto, userManager.defaultPayment)
        assertSame(plain, userManager.getCreditCard("b"))

        userManager.setCreditCardList(arrayListOf(expiredAuto, plain))
        assertSame(plain, userManager.defaultPayment)

        // With only an expired card there is no default, and null is expected.
        userManager.setCreditCardList(arrayListOf(expiredAuto))
        assertNull(userManager.defaultPayment)
    }

    @Test
    fun theShippingAddressComesFromTheStoredAddressesWhichFollowTheSignedInUser() {
        assertNull(userManager.shippingAddress)
        val shipping = UserAddress(addressName = "ship")
        val user = User().apply { userAddresses = UserAddresses(shippingAddress = shipping) }
        userManager.activeUser = user
        assertSame(shipping, userManager.shippingAddress)

        val response = BillingAndShippingInformationResponse().apply {
            addresses = UserAddresses(shippingAddress = UserAddress(addressName = "new"))
        }
        // The billing response replaces the stored addresses, so the shipping address reads "new"
        // although the active user was not changed.
        userManager.setAddressAndPaymentList(response)
        assertEquals("new", userManager.shippingAddress?.addressName)
    }

    @Test
    fun everyNameOfOneValueReadsTheSameStore() {
        val user = User()
        val account = AccountInformation()
        val addresses = UserAddresses()
        val cards = arrayListOf(card("a"))
        userManager.activeUser = user
        userManager.accountInformation = account
        userManager.addresses = addresses
        userManager.creditCardList = cards

        // Checked by identity: each alias must return the very object stored, not an equal one.
        assertSame(user, userManager.user)
        assertSame(account, userManager.accountDetails)
        assertSame(addresses, userManager.userAddresses)
        assertSame(addresses, userManager.primaryAddresses)
        assertSame(addresses, userManager.user?.userAddresses)
        assertSame(cards, userManager.creditCards)
    }

    @Test
    fun signingOutForgetsTheMember() {
        userManager.activeUser = User()
        userManager.accountInformation = AccountInformation()
        userManager.setAddressAndPaymentList(BillingAndShippingInformationResponse().apply {
            addresses = UserAddresses()
            creditCards = arrayListOf(card("a"))
            shippingOptions = arrayListOf()
        })
        // wipe must clear the user, account, addresses, cards and shipping options filled above.
        userManager.wipe()
        assertNull(userManager.user)
        assertNull(userManager.accountDetails)
        assertNull(userManager.addresses)
        assertNull(userManager.creditCards)
        assertNull(userManager.defaultShippingOptions)
    }

    @Test
    fun otcAmountIsTheLiveBalanceElseTheAllowanceAsAParsableNumber() {
        val benefits = OtcBenefits().apply { otcAmount = 50.0; otcAmountAvailable = 1234.5 }
        userManager.activeUser = User().apply { otcBenefits = benefits }
        // The available balance 1234.5 is used over the 50.0 allowance and comes back as "1234.50"
        // with true, with no grouping comma.
        assertEquals(Pair("1234.50", true), userManager.otcAmountPair)

        benefits.otcAmountAvailable = null
        // Without a balance the allowance is used and flagged false; a user with no benefits gives
        // "0.00" and false.
        assertEquals(Pair("50.00", false), userManager.otcAmountPair)

        userManager.activeUser = User()
        assertEquals(Pair("0.00", false), userManager.otcAmountPair)
    }
}

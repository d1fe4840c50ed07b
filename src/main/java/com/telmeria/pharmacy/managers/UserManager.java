package com.telmeria.pharmacy.managers;

import com.telmeria.pharmacy.models.AccountInformation;
import com.telmeria.pharmacy.models.BillingAndShippingInformationResponse;
import com.telmeria.pharmacy.models.CreditCard;
import com.telmeria.pharmacy.models.OtcBenefits;
import com.telmeria.pharmacy.models.PriceShipping;
import com.telmeria.pharmacy.models.User;
import com.telmeria.pharmacy.models.UserAddress;
import com.telmeria.pharmacy.models.UserAddresses;
import com.telmeria.pharmacy.services.UserService;

import java.util.ArrayList;
import java.util.Locale;

import kotlin.Pair;

/**
 * Holds the signed-in member and what was fetched for them, until wipe() on sign-out. Callers
 * use several names for the same value (activeUser and user, accountInformation and
 * accountDetails, addresses, userAddresses and primaryAddresses, creditCardList and
 * creditCards); each group reads and writes one field.
 */
public class UserManager {
    private final UserService userService;

    private User activeUser;
    private AccountInformation accountInformation;
    /**
     * Kept equal to activeUser.userAddresses, so reads through user?.userAddresses agree.
     */
    private UserAddresses userAddresses;
    private ArrayList<CreditCard> creditCards;
    private ArrayList<PriceShipping> shippingOptions;

    public UserManager(UserService userService) {
        this.userService = userService;
    }

    public User getActiveUser() {
        return activeUser;
    }

    public User getUser() {
        return activeUser;
    }

    /**
     * The addresses that came with the user replace the stored ones.
     */
    public void setActiveUser(User activeUser) {
        this.activeUser = activeUser;
        this.userAddresses = activeUser != null ? activeUser.getUserAddresses() : null;
    }

    public AccountInformation getAccountInformation() {
        return accountInformation;
    }

    public AccountInformation getAccountDetails() {
        return accountInformation;
    }

    public void setAccountInformation(AccountInformation accountInformation) {
        this.accountInformation = accountInformation;
    }

    public UserAddresses getUserAddresses() {
        return userAddresses;
    }

    public UserAddresses getAddresses() {
        return userAddresses;
    }

    public UserAddresses getPrimaryAddresses() {
        return userAddresses;
    }

    public void setAddresses(UserAddresses addresses) {
        this.userAddresses = addresses;
        if (activeUser != null) {
            activeUser.setUserAddresses(addresses);
        }
    }

    /**
     * The default shipping address, or null when no addresses are stored.
     */
    public UserAddress getShippingAddress() {
        return userAddresses != null ? userAddresses.getShippingAddress() : null;
    }

    public ArrayList<CreditCard> getCreditCards() {
        return creditCards;
    }

    public ArrayList<CreditCard> getCreditCardList() {
        return creditCards;
    }

    public void setCreditCardList(ArrayList<CreditCard> creditCardList) {
        this.creditCards = creditCardList;
    }

    /**
     * The stored card with this token key, or null.
     */
    public CreditCard getCreditCard(String tokenKey) {
        if (creditCards == null) {
            return null;
        }
        for (CreditCard card : creditCards) {
            if (tokenKey != null && tokenKey.equals(card.getTokenKey())) {
                return card;
            }
        }
        return null;
    }

    /**
     * The first unexpired auto-charge card, else the first unexpired card, else null.
     */
    public CreditCard getDefaultPayment() {
        if (creditCards == null) {
            return null;
        }
        CreditCard firstValid = null;
        for (CreditCard card : creditCards) {
            if (card.getExpired()) {
                continue;
            }
            if (card.getAutoCharge()) {
                return card;
            }
            if (firstValid == null) {
                firstValid = card;
            }
        }
        return firstValid;
    }

    /**
     * Stores the addresses, cards and shipping options of the cart information response.
     */
    public void setAddressAndPaymentList(BillingAndShippingInformationResponse information) {
        setAddresses(information.getAddresses());
        setCreditCardList(information.getCreditCards());
        this.shippingOptions = information.getShippingOptions();
    }

    /**
     * The shipping options of the last cart information response, or null when none came.
     */
    public ArrayList<PriceShipping> getDefaultShippingOptions() {
        return shippingOptions;
    }

    /**
     * first is the OTC amount as a plain number with two decimals ("1234.50"), parsable with
     * toDouble(). second is true when it is the live available balance, and false when no live
     * balance is known and first is the periodic allowance (0.00 when that is missing too).
     */
    public Pair<String, Boolean> getOtcAmountPair() {
        OtcBenefits benefits = activeUser != null ? activeUser.getOtcBenefits() : null;
        Double available = benefits != null ? benefits.getOtcAmountAvailable() : null;
        if (available != null) {
            return new Pair<>(String.format(Locale.US, "%.2f", available), true);
        }
        Double allowance = benefits != null ? benefits.getOtcAmount() : null;
        return new Pair<>(String.format(Locale.US, "%.2f", allowance != null ? allowance : 0.0), false);
    }

    /**
     * Forgets everything held for the member; called on sign-out.
     */
    public void wipe() {
        activeUser = null;
        accountInformation = null;
        userAddresses = null;
        creditCards = null;
        shippingOptions = null;
    }
}

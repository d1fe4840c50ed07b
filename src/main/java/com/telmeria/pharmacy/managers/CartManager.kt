/*
 * Keeps one in-memory cart with two maps: prescriptions grouped by dependent code and then keyed
 * by rx number, and over-the-counter products keyed by NDC, whose quantity is held on the first
 * product variant. The add, remove and quantity methods change these maps in place, and the cost
 * totals read them through getOtcsFromCart. The selected address and payment are stored alongside
 * the cart; clearCart resets the maps and the address but leaves the payment as it is.
 */
package com.telmeria.pharmacy.managers

import com.telmeria.pharmacy.models.Cart
import com.telmeria.pharmacy.models.CreditCard
import com.telmeria.pharmacy.models.Prescription
import com.telmeria.pharmacy.models.Product
import com.telmeria.pharmacy.models.ProductVariant
import com.telmeria.pharmacy.models.UserAddress
import java.text.DecimalFormat
import java.util.ArrayList
import java.util.LinkedHashMap

open class CartManager
{
    var cart = Cart()
    var selectedAddress: UserAddress? = null
    var selectedPayment: CreditCard? = null

    init
    {
        cart.prescriptions = LinkedHashMap()
        cart.otcs = LinkedHashMap()
    }

    // Counts dependent groups plus OTC entries, not single prescriptions; two prescriptions for
    // one dependent plus one OTC product gives 2.
    val cartSize: Int get()
    {
        return cart.prescriptions.size + cart.otcs.size
    }
    fun clearCart()
    {
        cart.prescriptions = LinkedHashMap()
        cart.otcs = LinkedHashMap()
        selectedAddress = null
    }

    // A null or empty code gathers every dependent's prescriptions in insertion order; a code with
    // no entry returns an empty list.
    fun getPrescriptionsFromCart(dependentCode: String? = ""): ArrayList<Prescription>
    {
        val prescriptions = ArrayList<Prescription>()

        if(dependentCode.isNullOrEmpty())
        {
            for((_, patientPrescriptions) in cart.prescriptions)
            {
                if (!patientPrescriptions.values.isEmpty())
                {
                    prescriptions.addAll(patientPrescriptions.values)
                }
            }
        }
        else if(cart.prescriptions.containsKey(dependentCode))
        {
            val cartPrescriptions = cart.prescriptions[dependentCode]!!
            if(!cartPrescriptions.isEmpty())
            {
                prescriptions.addAll(cartPrescriptions.values)
            }
        }

        return prescriptions
    }

    // Returns 0 when the NDC is not in the cart.
    fun getOtcQuantity(ndc: String): Int
    {
        val p = cart.otcs[ndc]
        val variant = p?.productVariants?.get(0)

        return variant?.quantity ?: 0
    }
    // Throws if the customer, the dependent code or the rx number is null; a prescription whose rx
    // number is already stored for that dependent is ignored, so the first one stays.
    fun addPrescriptionToCart(newPrescription: Prescription)
    {
        val dependentCode = newPrescription.customer?.dependentCode!!
        if(cart.prescriptions.containsKey(dependentCode))
        {
            val prescriptions = cart.prescriptions[dependentCode]
            if(!prescriptions?.keys?.contains(newPrescription.rxNumber)!!)
            {
                prescriptions[newPrescription.rxNumber!!] = newPrescription
                cart.prescriptions.plus(prescriptions)
            }
        }
        else
        {
            cart.prescriptions[dependentCode] = LinkedHashMap()
            cart.prescriptions[dependentCode]!![newPrescription.rxNumber!!] = newPrescription
        }
    }

    // For an NDC already in the cart, the quantity is added to the stored variant, so 2 plus 3
    // gives 5. A new product is stored with only its first variant, set to the given quantity; a
    // product with no variants throws.
    fun addOtcToCart(newProduct: Product, quantity: Int)
    {
        val variant = newProduct.productVariants?.firstOrNull()
        if(cart.otcs.containsKey(variant?.ndc))
        {
            val p = cart.otcs[variant?.ndc]
            val v = p?.productVariants?.firstOrNull()
            v?.quantity = v?.quantity!! + quantity
        }
        else
        {
            variant?.quantity = quantity
            newProduct.productVariants = listOf(variant!!)
            cart.otcs[variant.ndc!!] = newProduct
        }
    }
    // Removes the rx number from every dependent that holds it. Emptied dependents are collected
    // and removed after the loop, so the map is not changed while it is being iterated.
    fun removePrescriptionFromCart(rxNumber: String)
    {
        val dependentsToRemove = ArrayList<String>()
        for((dependentCode, prescriptions) in cart.prescriptions)
        {
            if(prescriptions.containsKey(rxNumber))
            {
                cart.prescriptions[dependentCode]?.remove(rxNumber)
                val currentMap = cart.prescriptions[dependentCode]
                if(currentMap != null && currentMap.size == 0)
                {
                    dependentsToRemove.add(dependentCode)
                }
            }
        }

        for(dependent in dependentsToRemove)
        {
            cart.prescriptions.remove(dependent)
        }
    }
    fun removeOtcFromCartByNdc(ndc: String)
    {
        if(cart.otcs.containsKey(ndc))
        {
            cart.otcs.remove(ndc)
        }
    }
    // An NDC that is not in the cart has nothing to update, so the call does nothing.
    fun increaseOtcQty(ndc: String)
    {
        val p = cart.otcs[ndc]
        val variant = p?.productVariants?.get(0)
        val currentQuantity = variant?.quantity ?: 0

        cart.otcs[ndc]?.productVariants?.get(0)?.quantity = currentQuantity + 1
    }
    // A quantity of 1 drops the whole entry. An NDC that is not in the cart computes -1, but the
    // update lands on null and nothing changes.
    fun decreaseOtcQty(ndc: String)
    {
        val p = cart.otcs[ndc]
        val variant = p?.productVariants?.get(0)
        val currentQuantity = variant?.quantity ?: 0

        val newQuantity = currentQuantity - 1
        if(newQuantity == 0)
        {
            cart.otcs.remove(ndc)
        }
        else
        {
            cart.otcs[ndc]?.productVariants?.get(0)?.quantity = newQuantity
        }
    }

    // Subtracts the sum of quantity × price from the allowance, taking quantity 1 and price 1.0
    // when either is missing. With an allowance of 50, 2 × 12.50 plus 1 × 10 gives "15.00";
    // overspending gives a negative result such as "-5.00".
    open fun getRunningOtcAllowance(otcAllowance: Double): String
    {
        val formattedString = DecimalFormat("#,##0.00")
        var sum = 0.0
        for(p in getOtcsFromCart())
        {
            val quantity = p.productVariants?.get(0)?.quantity ?: 1
            val price = p.productVariants?.get(0)?.price ?: 1.0

            val total = quantity * price
            sum += total
        }

        return formattedString.format(otcAllowance - sum)
    }

    // Uses the same sum as getRunningOtcAllowance without subtracting it; "#,##0.00" formats
    // 1234.5 as "1,234.50", with separators taken from the default locale.
    open fun getInCartOtcCost(): String
    {
        val formattedString = DecimalFormat("#,##0.00")
        var sum = 0.0

        for(p in getOtcsFromCart())
        {
            val quantity = p.productVariants?.get(0)?.quantity ?: 1
            val price = p.productVariants?.get(0)?.price ?: 1.0

            val total = quantity * price
            sum += total
        }

        return formattedString.format(sum)
    }
    // The number of distinct NDCs in the cart, not the total quantity.
    val otcCartSize: Int get()
    {
        return cart.otcs.size
    }
    // Returns a snapshot list, so changing the cart afterwards does not change it.
    fun getOtcsFromCart(): List<Product>
    {
        return cart.otcs.values.toList()
    }

    fun setActiveSelectedAddress(selectedAddress: UserAddress?)
    {
        this.selectedAddress = selectedAddress
    }

    fun setActiveSelectedPayment(creditCard: CreditCard?)
    {
        this.selectedPayment = creditCard
    }
}

/*
 * Holds an order as delivered in JSON and lets it be passed between Android components as a
 * Parcelable; Jackson builds it through the @JsonCreator constructor, matching each named JSON
 * property to a field. writeToParcel writes the fields in a fixed sequence and
 * Creator.createFromParcel reads them back in exactly that sequence, so the two must be edited
 * together. Nested costs, status, shipping data and orderCosts are each preceded by an int
 * presence flag, and the three lists add their size before their elements. Each nested value is
 * written by its own writeToParcel and read by its own CREATOR. equals and hashCode work over
 * field values.
 */
package com.telmeria.pharmacy.models

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Built from Kotlin without arguments, the three Cost fields and orderCosts start as empty
 * instances, while the lists, status and shipping data start null, so readers must handle null on
 * those.
 */
class Order @JsonCreator constructor(
    @param:JsonProperty("id") var id: String? = "",
    @param:JsonProperty("creationDate") var creationDate: String? = "",
    @param:JsonProperty("coPayCost") var coPayCost: Cost? = Cost(),
    @param:JsonProperty("planCost") var planCost: Cost? = Cost(),
    @param:JsonProperty("shippingCost") var shippingCost: Cost? = Cost(),
    @param:JsonProperty("creditCard") var creditCard: ArrayList<CreditCard>? = null,
    @param:JsonProperty("address") var address: ArrayList<UserAddress>? = null,
    @param:JsonProperty("status") var status: OrderStatus? = null,
    @param:JsonProperty("platform") var platform: String? = "",
    @param:JsonProperty("orderItems") var orderItems: ArrayList<OrderItem>? = null,
    @param:JsonProperty("shippingInformation") var shippingInformation: ShippingInformation? = null,
    @param:JsonProperty("shipment") var shipment: Shipment? = null,
    @param:JsonProperty("shipDate") var shipDate: String? = null,
    @param:JsonProperty("orderCosts") var orderCosts: OrderCosts? = OrderCosts(),
    @param:JsonProperty("dependentCode") var dependentCode: String? = null,
    @param:JsonProperty("financeQueueExceptions") var financeQueueExceptions: FinanceQueueExceptions? = null,
    @param:JsonProperty("isSpecialty") var isSpecialty: Boolean = false,
    @param:JsonProperty("isEditable") var isEditable: Boolean = false
) : Parcelable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing javaClass means an instance of a subclass is never equal to an Order, which
        // keeps equals symmetric.
        if (javaClass != other?.javaClass) return false

        other as Order

        // Comparison is by value: the ArrayLists compare element by element in order, so the same
        // cards or items in a different order make two orders unequal.
        if (id != other.id) return false
        if (creationDate != other.creationDate) return false
        if (coPayCost != other.coPayCost) return false
        if (planCost != other.planCost) return false
        if (shippingCost != other.shippingCost) return false
        if (creditCard != other.creditCard) return false
        if (address != other.address) return false
        if (status != other.status) return false
        if (platform != other.platform) return false
        if (orderItems != other.orderItems) return false
        if (shippingInformation != other.shippingInformation) return false
        if (shipment != other.shipment) return false
        if (shipDate != other.shipDate) return false
        if (orderCosts != other.orderCosts) return false
        if (financeQueueExceptions != other.financeQueueExceptions) return false
        if (isSpecialty != other.isSpecialty) return false
        return isEditable == other.isEditable
    }

    override fun hashCode(): Int {
        // Folds the same fields that equals compares with the usual 31 multiplier, so equal orders
        // get equal hashes; a null id gives 0 through Kotlin's nullable hashCode.
        var result = id.hashCode()
        result = 31 * result + (creationDate?.hashCode() ?: 0)
        result = 31 * result + (coPayCost?.hashCode() ?: 0)
        result = 31 * result + (planCost?.hashCode() ?: 0)
        result = 31 * result + (shippingCost?.hashCode() ?: 0)
        result = 31 * result + (creditCard?.hashCode() ?: 0)
        result = 31 * result + (address?.hashCode() ?: 0)
        result = 31 * result + (status?.hashCode() ?: 0)
        result = 31 * result + (platform?.hashCode() ?: 0)
        result = 31 * result + (orderItems?.hashCode() ?: 0)
        result = 31 * result + (shippingInformation?.hashCode() ?: 0)
        result = 31 * result + (shipment?.hashCode() ?: 0)
        result = 31 * result + (shipDate?.hashCode() ?: 0)
        result = 31 * result + (orderCosts?.hashCode() ?: 0)
        result = 31 * result + (financeQueueExceptions?.hashCode() ?: 0)
        // Boolean.hashCode gives 1231 for true and 1237 for false.
        result = 31 * result + isSpecialty.hashCode()
        result = 31 * result + isEditable.hashCode()
        return result
    }

    override fun describeContents(): Int {
        // Returning 0 declares that no file descriptors are carried in the parcel.
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // writeString accepts null and readString returns it, so the plain string fields
        // round-trip null without a presence flag.
        dest.writeString(this.id)
        dest.writeString(this.creationDate)
        // Nullable objects and lists are prefixed with a presence flag
        if (coPayCost != null){
            // A flag of 1 comes before the Cost's own fields; the reader checks for a non-zero
            // flag before calling Cost.CREATOR, and a 0 flag is read back as null.
            dest.writeInt(1)
            coPayCost!!.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
        if (planCost != null){
            dest.writeInt(1)
            planCost!!.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
        if (shippingCost != null){
            dest.writeInt(1)
            shippingCost!!.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
        if (creditCard != null){
            dest.writeInt(1)
            // For a list, the flag is followed by the element count and then each element: two
            // cards write 1, 2, card, card. An empty list writes 1, 0 and comes back as an empty
            // list, not null.
            dest.writeInt(creditCard!!.size)
            for (tempCard in creditCard!!){
                tempCard.writeToParcel(dest, 0)
            }
        } else {
            dest.writeInt(0)
        }
        if (address != null){
            dest.writeInt(1)
            dest.writeInt(address!!.size)
            for (tempAddress in address!!) {
                tempAddress.writeToParcel(dest, 0)
            }
        } else {
            dest.writeInt(0)
        }
        if (status != null){
            dest.writeInt(1)
            status!!.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
        // platform sits between status and orderItems; its position must match the readString for
        // platform in the Creator.
        dest.writeString(this.platform)
        if (orderItems != null){
            dest.writeInt(1)
            dest.writeInt(orderItems!!.size)
            for (tempOrderItem in orderItems!!){
                tempOrderItem.writeToParcel(dest, 0)
            }
        } else {
            dest.writeInt(0)
        }
        if (shippingInformation != null){
            dest.writeInt(1)
            shippingInformation!!.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
        if (shipment != null){
            dest.writeInt(1)
            shipment!!.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
        // shipDate is written here, after shipment and before orderCosts, matching the Creator's
        // read order.
        dest.writeString(this.shipDate)
        if (orderCosts != null){
            dest.writeInt(1)
            orderCosts!!.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }

        // Nullable Strings
        dest.writeString(this.dependentCode)

        // Serializable
        dest.writeSerializable(this.financeQueueExceptions)

        // The booleans are stored as 1 or 0, and the reader turns any non-zero int back into true.
        dest.writeInt(if (this.isSpecialty) 1 else 0)
        dest.writeInt(if (this.isEditable) 1 else 0)
    }

    /**
     * Reads every value in the same order writeToParcel wrote it; reading one value too many or
     * too few shifts every later read onto the wrong data.
     */
    class Creator : Parcelable.Creator<Order> {
        override fun createFromParcel(parcel: Parcel): Order {
            val id = parcel.readString()
            val creationDate = parcel.readString()

            // Nullable objects and lists are prefixed with a presence flag
            var coPayCost: Cost? = null
            if (parcel.readInt() != 0){
                coPayCost = Cost.CREATOR.createFromParcel(parcel)
            }
            var planCost: Cost? = null
            if (parcel.readInt() != 0){
                planCost = Cost.CREATOR.createFromParcel(parcel)
            }
            var shippingCost: Cost? = null
            if (parcel.readInt() != 0){
                shippingCost = Cost.CREATOR.createFromParcel(parcel)
            }
            var creditCard: ArrayList<CreditCard>? = null
            if (parcel.readInt() != 0){
                val size = parcel.readInt()
                // The count read just before sets the initial capacity, and the loop then reads
                // exactly that many cards.
                creditCard = ArrayList(size)
                for (i in 0 until size){
                    creditCard.add(CreditCard.CREATOR.createFromParcel(parcel))
                }
            }
            var address: ArrayList<UserAddress>? = null
            if (parcel.readInt() != 0){
                val size = parcel.readInt()
                address = ArrayList(size)
                for (i in 0 until size){
                    address.add(UserAddress.CREATOR.createFromParcel(parcel))
                }
            }
            var status: OrderStatus? = null
            if (parcel.readInt() != 0){
                status = OrderStatus.CREATOR.createFromParcel(parcel)
            }
            val platform = parcel.readString()
            var orderItems: ArrayList<OrderItem>? = null
            if (parcel.readInt() != 0){
                val size = parcel.readInt()
                // java.util.ArrayList is the same class Kotlin's ArrayList refers to, so this
                // matches the declared type.
                orderItems = java.util.ArrayList(size)
                for (i in 0 until size){
                    orderItems.add(OrderItem.CREATOR.createFromParcel(parcel))
                }
            }
            var shippingInformation: ShippingInformation? = null
            if (parcel.readInt() != 0){
                shippingInformation = ShippingInformation.CREATOR.createFromParcel(parcel)
            }
            var shipment: Shipment? = null
            if (parcel.readInt() != 0){
                shipment = Shipment.CREATOR.createFromParcel(parcel)
            }
            val shipDate = parcel.readString()
            var orderCosts: OrderCosts? = null
            if (parcel.readInt() != 0){
                orderCosts = OrderCosts.CREATOR.createFromParcel(parcel)
            }

            // Nullable Strings
            val dependentCode = parcel.readString()

            // Serializable Objects
            val financeQueueExceptions = parcel.readSerializable() as FinanceQueueExceptions?

            // Booleans
            val isSpecialty = parcel.readInt() != 0
            val isEditable = parcel.readInt() != 0

            // Return Object
            return Order(
                id,
                creationDate,
                coPayCost,
                planCost,
                shippingCost,
                creditCard,
                address,
                status,
                platform,
                orderItems,
                shippingInformation,
                shipment,
                shipDate,
                orderCosts,
                dependentCode,
                financeQueueExceptions,
                isSpecialty,
                isEditable)
        }

        override fun newArray(size: Int): Array<Order?> {
            // Android calls this when reading an array of Orders; it returns an array of nulls to
            // be filled.
            return arrayOfNulls(size)
        }
    }

    companion object {

        const val ORDER = "com.telmeria.pharmacy.models.ORDER"

        @JvmField
        val CREATOR: Parcelable.Creator<Order> = Creator()
    }
}

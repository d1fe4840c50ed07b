/*
 * Represents one order line that Jackson builds from JSON through the annotated constructor and
 * that Android can pass between components as a Parcelable. writeToParcel and the Parcel
 * constructor must handle fields in the same fixed order: item, cost, scriptKey, quantity,
 * daysSupply, status, supplies, copayApprovalRequired. The nullable status and supplies values are
 * each preceded by a 0/1 presence flag, and supplies also carries an element count. equals and
 * hashCode both cover all eight fields, so two lines with the same values compare equal.
 */
package com.telmeria.pharmacy.models

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

class OrderItem @JsonCreator constructor(
    @JsonProperty("item")
    var item: Item? = null,
    @JsonProperty("cost")
    var cost: String? = null,
    @JsonProperty("scriptKey")
    var scriptKey: String? = null,
    @JsonProperty("quantity")
    var quantity: Int = 0,
    @JsonProperty("daysSupply")
    var daysSupply: Int = 0,
    @JsonProperty("status")
    var status: OrderStatus? = null,
    @JsonProperty("supplies")
    var supplies: ArrayList<Supply>? = null,
    @JsonProperty("copayApprovalRequired")
    var copayApprovalRequired: Boolean = false

) : Parcelable {
    /**
     * Reads values in exactly the order writeToParcel writes them, so any reordering on either
     * side corrupts every later field. item comes back through Java serialization and is cast to
     * Item.
     */
    constructor(inputSource: Parcel) : this(
        inputSource.readSerializable() as Item?,
        inputSource.readString(),
        inputSource.readString(),
        inputSource.readInt(),
        inputSource.readInt(),
        if (inputSource.readInt() == 0) null else OrderStatus.CREATOR.createFromParcel(inputSource),
        kotlin.run {
            // A flag of 0 restores null, which is kept distinct from an empty list: flag 1
            // followed by size 0 gives an empty ArrayList.
            if (inputSource.readInt() != 0) {
                val size = inputSource.readInt()
                val supplies = ArrayList<Supply>(size)
                for (i in 0 until size) supplies.add(Supply.CREATOR.createFromParcel(inputSource))
                supplies
            } else null
        },
        inputSource.readInt() != 0
    )

    override fun equals(o: Any?): Boolean {
        if (this === o) {
            return true
        }
        if (o == null || javaClass != o.javaClass) {
            return false
        }
        val that = o as OrderItem
        if (item != that.item) {
            return false
        }
        if (cost != that.cost) {
            return false
        }
        if (scriptKey != that.scriptKey) {
            return false
        }
        if (quantity != that.quantity) {
            return false
        }
        if (daysSupply != that.daysSupply) {
            return false
        }
        if (status != that.status) {
            return false
        }
        if (supplies != that.supplies) {
            return false
        }
        return copayApprovalRequired == that.copayApprovalRequired
    }

    override fun hashCode(): Int {
        // Combines the fields in the same order as equals, multiplying by 31 at each step, so
        // equal items always produce equal hashes.
        var result = if (item != null) item.hashCode() else 0
        result = 31 * result + if (cost != null) cost.hashCode() else 0
        result = 31 * result + if (scriptKey != null) scriptKey.hashCode() else 0
        result = 31 * result + quantity
        result = 31 * result + daysSupply
        result = 31 * result + if (status != null) status.hashCode() else 0
        result = 31 * result + if (supplies != null) supplies.hashCode() else 0
        result = 31 * result + copayApprovalRequired.hashCode()
        return result
    }

    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeSerializable(item)
        dest.writeString(cost)
        dest.writeString(scriptKey)
        dest.writeInt(quantity)
        dest.writeInt(daysSupply)
        // status is written inline rather than through writeParcelable, which is why the reader
        // calls OrderStatus.CREATOR directly after checking the flag.
        if (status == null) dest.writeInt(0) else {
            dest.writeInt(1)
            status!!.writeToParcel(dest, 0)
        }
        if (supplies == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(supplies!!.size)
            for (supply in supplies!!) supply.writeToParcel(dest, 0)
        }
        // The Boolean is stored as 1 or 0 and read back as "not 0".
        dest.writeInt(if (copayApprovalRequired) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OrderItem> = object : Parcelable.Creator<OrderItem> {
            override fun createFromParcel(source: Parcel): OrderItem {
                return OrderItem(source)
            }

            override fun newArray(size: Int): Array<OrderItem?> {
                return arrayOfNulls(size)
            }
        }
    }
}

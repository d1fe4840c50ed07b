/*
 * Models a prescription request holding a list of drugs, built from JSON by Jackson and sent
 * between Android components as a Parcelable. equals and hashCode cover all eleven properties, so
 * two requests match only when every field matches, including the drug list. Parcelling writes the
 * strings in declaration order, with the drug list written as a count followed by each entry, and
 * Creator reads them back in exactly that order.
 */
package com.telmeria.pharmacy.models

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Every JSON key matches its parameter name, and a missing key leaves null, or an empty list for
 * drugs.
 */
class RxRequest @JsonCreator constructor(
        @JsonProperty("id") var id: String? = null,
        @JsonProperty("creationDate") var creationDate: String? = null,
        @JsonProperty("faxStatus") var faxStatus: String? = null,
        @JsonProperty("drugs") var drugs: ArrayList<Drugs> = ArrayList(),
        @JsonProperty("faxNote") var faxNote: String? = null,
        @JsonProperty("lastFaxSentDate") var lastFaxSentDate: String? = null,
        @JsonProperty("lastFaxSentTime") var lastFaxSentTime: String? = null,
        @JsonProperty("prescriberFirstName") var prescriberFirstName: String? = null,
        @JsonProperty("prescriberLastName") var prescriberLastName: String? = null,
        @JsonProperty("prescriberPhone") var prescriberPhone: String? = null,
        @JsonProperty("prescriberFax") var prescriberFax: String? = null
) : Parcelable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RxRequest) return false
        if (id != other.id) return false
        if (creationDate != other.creationDate) return false
        if (faxStatus != other.faxStatus) return false
        // ArrayList equality compares the lists element by element in order, so the same drugs in
        // a different order are not equal.
        if (drugs != other.drugs) return false
        if (faxNote != other.faxNote) return false
        if (lastFaxSentDate != other.lastFaxSentDate) return false
        if (lastFaxSentTime != other.lastFaxSentTime) return false
        if (prescriberFirstName != other.prescriberFirstName) return false
        if (prescriberLastName != other.prescriberLastName) return false
        if (prescriberPhone != other.prescriberPhone) return false
        if (prescriberFax != other.prescriberFax) return false
        return true
    }

    /**
     * Folds each field in as result = 31 * result + hash, with a null field adding 0, over the
     * same fields equals compares, so equal requests get the same hash.
     */
    override fun hashCode(): Int {
        var result = id?.hashCode() ?: 0
        result = 31 * result + (creationDate?.hashCode() ?: 0)
        result = 31 * result + (faxStatus?.hashCode() ?: 0)
        result = 31 * result + drugs.hashCode()
        result = 31 * result + (faxNote?.hashCode() ?: 0)
        result = 31 * result + (lastFaxSentDate?.hashCode() ?: 0)
        result = 31 * result + (lastFaxSentTime?.hashCode() ?: 0)
        result = 31 * result + (prescriberFirstName?.hashCode() ?: 0)
        result = 31 * result + (prescriberLastName?.hashCode() ?: 0)
        result = 31 * result + (prescriberPhone?.hashCode() ?: 0)
        result = 31 * result + (prescriberFax?.hashCode() ?: 0)
        return result
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(id)
            writeString(creationDate)
            writeString(faxStatus)
            // The count goes first so the reader knows how many entries to read, and an empty list
            // writes only 0.
            val size: Int = drugs.size
            writeInt(size)
            for (i in 0 until size) {
                // Entries carry no per-item length, so Drugs.CREATOR must read exactly what
                // writeToParcel writes, or every later string is read from the wrong position.
                drugs[i].writeToParcel(parcel, 0)
            }
            writeString(faxNote)
            writeString(lastFaxSentDate)
            writeString(lastFaxSentTime)
            writeString(prescriberFirstName)
            writeString(prescriberLastName)
            writeString(prescriberPhone)
            writeString(prescriberFax)
        }
    }

    class Creator : Parcelable.Creator<RxRequest> {
        override fun createFromParcel(parcel: Parcel): RxRequest {
            return RxRequest(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    ArrayList<Drugs>().apply {
                        // Reads the count written before the entries, and with 0 the repeat runs
                        // nothing and the list stays empty.
                        val size = parcel.readInt()
                        repeat(size) {
                            this.add(Drugs.CREATOR.createFromParcel(parcel) as Drugs)
                        }
                    },
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
            )
        }

        /**
         * Returns an array of nulls for Android to fill.
         */
        override fun newArray(size: Int): Array<RxRequest?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RxRequest> = Creator()
    }
}

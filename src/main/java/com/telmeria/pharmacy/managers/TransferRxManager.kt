/*
 * Holds up to four transfer photos as byte arrays by slot; an index outside 0..3 throws, and wipe
 * replaces all four slots with nulls.
 */
package com.telmeria.pharmacy.managers

open class TransferRxManager
{
    var photos = arrayOfNulls<ByteArray>(4)

    open fun getTransferPhotos(): Array<ByteArray?>
    {
        return photos
    }

    open fun addPrescriptionImage(index: Int, image: ByteArray)
    {
        photos[index] = image
    }

    open fun wipe(): Boolean
    {
        photos = arrayOfNulls(4)
        return true
    }
}

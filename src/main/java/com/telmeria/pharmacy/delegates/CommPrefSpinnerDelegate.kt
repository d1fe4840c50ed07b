/*
 * Reports a chosen communication Preference together with the MediaList that was selected before
 * it.
 */
package com.telmeria.pharmacy.delegates

import com.telmeria.pharmacy.models.MediaList
import com.telmeria.pharmacy.models.Preference

interface CommPrefSpinnerDelegate {
    fun selectedItem(preference: Preference, previousMedia: MediaList)
}

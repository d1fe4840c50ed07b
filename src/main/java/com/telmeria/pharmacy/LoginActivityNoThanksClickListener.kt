/*
 * Dialog button listener that dismisses the dialog and ignores which button was pressed.
 */
package com.telmeria.pharmacy

import android.content.DialogInterface

internal object LoginActivityNoThanksClickListener : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, which: Int) {
        di.dismiss()
    }
}

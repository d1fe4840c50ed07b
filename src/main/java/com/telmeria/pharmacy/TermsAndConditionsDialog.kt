package com.telmeria.pharmacy

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Button

import androidx.fragment.app.DialogFragment

/**
 * The choice is reported once per button tap. Dismissing the dialog another way, such as Back,
 * never invokes onAcceptedOrDeclined. A dialog that the system re-creates has no callback, so it
 * closes at once.
 */
class TermsAndConditionsDialog(val url: String = "", val onAcceptedOrDeclined: (accepted: Boolean) -> Unit = {}) : DialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) dismiss()
        setStyle(STYLE_NORMAL, R.style.FullscreenDialogTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val inflated = inflater.inflate(R.layout.fragment_terms_and_conditions, container, false)

        inflated.findViewById<Button>(R.id.terms_and_conditions_decline).setOnClickListener {
            // The callback runs before dismiss, while the dialog is still attached.
            onAcceptedOrDeclined(false)
            dismiss()
        }

        inflated.findViewById<Button>(R.id.terms_and_conditions_accept).setOnClickListener{
            onAcceptedOrDeclined(true)
            dismiss()
        }
        // The background is set before loadUrl, so the gray shows while the page loads.
        inflated.findViewById<WebView>(R.id.terms_and_conditions_web_view).setBackgroundColor(resources.getColor(R.color.light_gray, resources.newTheme()))

        inflated.findViewById<WebView>(R.id.terms_and_conditions_web_view).loadUrl(url)

        return inflated
    }
}

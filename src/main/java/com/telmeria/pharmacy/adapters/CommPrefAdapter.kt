/*
 * Shows one row per communication preference, where a radio group picks email or phone. The
 * adapter takes each Preference from commPrefsList by position and hands it to the view holder.
 * The holder reads index 0 of the preference's mediaList as email and index 1 as phone, mirrors
 * the stored flags onto the radio buttons, and on a user change flips both flags and passes the
 * whole preference to the ItemSelector delegate.
 */
package com.telmeria.pharmacy.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.telmeria.pharmacy.R
import com.telmeria.pharmacy.delegates.ItemSelector
import com.telmeria.pharmacy.models.CommunicationPreferences
import com.telmeria.pharmacy.models.Preference

class CommPrefAdapter(val commPrefsList: CommunicationPreferences, private val delegate: ItemSelector<Preference>) :
    RecyclerView.Adapter<CommPrefAdapter.CommPrefViewHolder>() {

    /**
     * Set only in onCreateViewHolder, so reading it before the first holder is created throws, as
     * with any unset lateinit.
     */
    lateinit var context: Context

    /************************
     * VIEW HOLDER
     **********************/
    class CommPrefViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        fun bindView(preference: Preference, delegate: ItemSelector<Preference>) {
            itemView.findViewById<TextView>(R.id.textView_commPref_displayName).text = preference.getDisplayName

            // A null mediaList leaves both values null, so this bind checks no button from the
            // data.
            val email = preference.mediaList?.get(0)
            val phone = preference.mediaList?.get(1)

            // The listener is cleared before checking, so restoring state on a recycled row does
            // not fire the previous row's listener and report a stale preference.
            itemView.findViewById<RadioGroup>(R.id.commPref_radio_group).setOnCheckedChangeListener(null)
            // If both flags are set, email wins.
            if (null != email && email.isSelected)
                itemView.findViewById<RadioGroup>(R.id.commPref_radio_group).check(R.id.commPref_options_email)
            else if (null != phone && phone.isSelected)
                itemView.findViewById<RadioGroup>(R.id.commPref_radio_group).check(R.id.commPref_options_phone)


            itemView.findViewById<RadioGroup>(R.id.commPref_radio_group).setOnCheckedChangeListener(
                RadioGroup.OnCheckedChangeListener { group, checkedId ->
                    when (checkedId) {

                        // Both flags are written, so exactly one of the two stays selected before
                        // the delegate sees the preference.
                        R.id.commPref_options_email -> {
                            email!!.isSelected = true
                            phone!!.isSelected = false
                            preference.mediaList!!.set(0, email)
                            preference.mediaList!!.set(1, phone)
                            delegate.itemSelected(preference)
                        }

                        R.id.commPref_options_phone -> {
                            phone!!.isSelected = true
                            email!!.isSelected = false
                            preference.mediaList!!.set(0, email)
                            preference.mediaList!!.set(1, phone)
                            delegate.itemSelected(preference)
                        }

                    }

                })
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommPrefViewHolder {
        context = parent.context
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.row_comm_pref, parent, false)

        return CommPrefViewHolder(view)
    }

    override fun onBindViewHolder(holder: CommPrefViewHolder, position: Int) {
        // preferences must be non-null here and in getItemCount.
        val data = commPrefsList.preferences!![position]
        holder.bindView(data, delegate)
    }

    override fun getItemCount(): Int {
        return commPrefsList.preferences!!.size
    }
}

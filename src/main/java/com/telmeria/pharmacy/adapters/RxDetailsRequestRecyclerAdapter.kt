/*
 * Shows the drugs of one prescription request, one row per drug. Each row combines that drug's
 * details with prescriber details and a name shared by every row. onCreateViewHolder inflates a
 * row, and onBindViewHolder hands the drug at that position, plus the shared request, image helper
 * and name, to the holder's bindView. bindView formats the prescriber's phone and fax, fills the
 * text templates and loads the drug picture through GlideHelper.
 */
package com.telmeria.pharmacy.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.telmeria.pharmacy.R
import com.telmeria.pharmacy.helpers.GlideHelper
import com.telmeria.pharmacy.models.Drugs
import com.telmeria.pharmacy.models.RxRequest
import java.text.MessageFormat
import java.util.Locale

class RxDetailsRequestRecyclerAdapter(
        private val rxRequest: RxRequest,
        private val rxReqList: List<Drugs>,
        var glideHelper: GlideHelper,
        var forName: String?
) :
        RecyclerView.Adapter<RxDetailsRequestRecyclerAdapter.RxDetailsRequestRecyclerViewHolder>() {


    /**
     * Set only in onCreateViewHolder, so reading it before the first row is created throws.
     */
    lateinit var context: Context

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RxDetailsRequestRecyclerViewHolder {
        context = parent.context
        val rowInfo = LayoutInflater.from(parent.context).inflate(R.layout.row_rx_request_details, parent, false)
        return RxDetailsRequestRecyclerViewHolder(rowInfo)
    }

    override fun onBindViewHolder(holder: RxDetailsRequestRecyclerViewHolder, position: Int) {
        // Only the drug changes with position; rxRequest and forName are the same for every row.
        holder.bindView(rxReqList[position],
                rxRequest,
                glideHelper,
                forName)

        }

    /**
     * An empty drug list shows no rows.
     */
    override fun getItemCount(): Int = rxReqList.size


    /**
     * The non-null assertion throws if a null view is passed.
     */
    class RxDetailsRequestRecyclerViewHolder(item: View?)
        :RecyclerView.ViewHolder(item!!){
        /**
         *
         *Binds the drug's name, quantity and picture, together with the
         *prescriber's name, phone and fax taken from the <RxRequest>.
         *
         */
        fun bindView(drugs: Drugs, rxRequest: RxRequest,
                     glideHelper: GlideHelper,
                     forName: String?) {
            //Display the drug name in upper case
            itemView.findViewById<TextView>(R.id.row_rx_request_name_tv).text = drugs.name?.toUpperCase(Locale.getDefault())
            itemView.findViewById<TextView>(R.id.row_rx_request_quantity_tv).text = MessageFormat.format(itemView.context.getString(R.string.rx_request_qty), drugs.quantity)
            // MessageFormat writes a null forName as "null" in the text.
            itemView.findViewById<TextView>(R.id.row_rx_request_for_name_tv).text = MessageFormat.format(itemView.context.getString(R.string.rx_request_for), forName)

            // A null phone or fax stays null and is not formatted. A non-null value shorter than 6
            // characters makes formatNumbersAsCode throw.
            val prescriberPhone: String? = rxRequest.prescriberPhone?.let { formatNumbersAsCode(it) }
            val prescriberFax: String? = rxRequest.prescriberFax?.let { formatNumbersAsCode(it) }
            itemView.findViewById<TextView>(R.id.row_rx_request_phone_tv).text = MessageFormat.format(itemView.context.getString(R.string.rx_request_phone), prescriberPhone)
            itemView.findViewById<TextView>(R.id.row_rx_request_fax_tv).text = MessageFormat.format(itemView.context.getString(R.string.rx_request_fax), prescriberFax)
            // First and last name fill the template's first and second placeholders, in that
            // order.
            itemView.findViewById<TextView>(R.id.row_rx_request_prescriber_name_tv).text = MessageFormat.format(itemView.context.getString(R.string.rx_request_sent_to), rxRequest.prescriberFirstName, rxRequest.prescriberLastName)
            drugs.imageUrl?.let {
                // Only an exception thrown while starting the load swaps in the broken-image icon.
                // With no imageUrl the view is cleared below.
                try {
                   glideHelper.loadImage(it, itemView.findViewById<ImageView>(R.id.row_rx_request_drug_iv))
                } catch (e: Exception) {
                    itemView.findViewById<ImageView>(R.id.row_rx_request_drug_iv).setImageResource(R.drawable.ic_broken_image)
                }
            }
            // Clearing here stops a recycled row from keeping the previous drug's picture.
            if (drugs.imageUrl == null) {
                itemView.findViewById<ImageView>(R.id.row_rx_request_drug_iv).setImageDrawable(null)
            }
        }
        // Splits the digits into a "xxx-xxx-rest" form.
        fun formatNumbersAsCode(s: CharSequence): String{
            // The cast throws if s is a CharSequence other than a String.
            val phone = s as String
            // For example, "5551234567" becomes "555-123-4567". substring(6) keeps everything
            // after the sixth character, so longer inputs end up in the last group.
            return String.format("%s-%s-%s", phone.substring(0, 3), phone.substring(3, 6), phone.substring(6))
        }

    }
}

package com.telmeria.pharmacy.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView
import com.telmeria.pharmacy.R
import com.telmeria.pharmacy.delegates.RxItemSelector
import com.telmeria.pharmacy.models.RxRequest
import java.util.Locale

/**
 * Shows one row per request. Taps are reported to the delegate along with the request's dependent key.
 */
class RxRequestRecyclerAdapter(
        var key: String,
        var rxReqList: List<RxRequest>,
        val delegates: RxItemSelector<RxRequest>,
        val rxRequestsMap: Map<String, List<RxRequest>?>
)
    :RecyclerView.Adapter<RxRequestRecyclerAdapter.RxRequestViewHolder>(){

    /**
     * Assigned in onCreateViewHolder. Reading it before the first row is created throws.
     */
    lateinit var context: Context

    /**
     * When creating the viewHolder here, we are inflating the layout for
     * the viewholder (row_rx_request) which holds the xml file for the
     * list of rx request and their status.
     *
     * @param parent - gives access to the RecyclerView context.
     * @param viewType - requires the viewType that the holder belongs to.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RxRequestViewHolder {
        context = parent.context
        val rowInfo = LayoutInflater.from(parent.context)
            .inflate(R.layout.row_rx_request, parent, false)
        return RxRequestViewHolder(rowInfo)
    }

    /**
     * Tying the <RxRequest> to the viewholder to be passed into the bindView function found
     * in the RxRequestViewHolder, and passing the selected request to the delegates on click.
     */
    override fun onBindViewHolder(holder: RxRequestViewHolder, position: Int) {
        val rxData = rxReqList[position]
        holder.bindView(rxData)
        // The listener is set again on every bind, so a recycled row reports the request now at
        // this position together with the dependent key it is listed under.
        holder.itemView.setOnClickListener { delegates.itemSelected(rxData, rxRequestsMap.entries.first { it.value?.contains(rxData) == true }.key) }
    }

    /**
     * Gets the item count found in the rxReqList (<RxRequest>).
     *
     */
    override fun getItemCount(): Int = rxReqList.size


    /**
     * Holds one row of the <RxRequest> list.
     */
    class RxRequestViewHolder(item: View?):
        RecyclerView.ViewHolder(item!!){
        /**
         * This function is to be used to bind the view with the objects
         * found in the RxRequest(<RxRequest>).
         * In this case, it is binding the request id, creation date and the status icon of the request.
         *
         * @param rxRequest - Parent object of the RxRequest class, and takes in objects found
         * under it.
         *
         * */
        fun bindView(rxRequest: RxRequest){
            // Throws if the request has no id.
            itemView.findViewById<TextView>(R.id.row_rx_request_id_tv).text = "REQUEST #" + rxRequest.id!!
            // A null creationDate shows as "null" after the label. Below, the status is lowercased
            // before matching, and a null or unlisted status clears the icon.
            itemView.findViewById<TextView>(R.id.row_rx_request_date_tv).text = "DATE REQUESTED: " + rxRequest.creationDate

            //The iconImage will change depending on the fax status.
            when(rxRequest.faxStatus?.toLowerCase(Locale.getDefault())){
                "fax failed" -> itemView.findViewById<ImageView>(R.id.rx_icon_iv)
                    .setImageDrawable(AppCompatResources.getDrawable(itemView.context, R.drawable.ic_prescription_warning))
                "first fax sent", "second fax sent", "third fax sent" -> itemView.findViewById<ImageView>(R.id.rx_icon_iv)
                    .setImageDrawable(AppCompatResources.getDrawable(itemView.context, R.drawable.ic_tracker_on_hold_large))
                "request received","fax received" -> itemView.findViewById<ImageView>(R.id.rx_icon_iv)
                    .setImageDrawable(AppCompatResources.getDrawable(itemView.context,R.drawable.ic_tracker_completed_large) )
                else -> itemView.findViewById<ImageView>(R.id.rx_icon_iv).setImageDrawable(null)
            }
        }
    }

}

/*
 * Shows over-the-counter categories as rows in a RecyclerView and reports a tapped row's category
 * to the delegate. onCreateViewHolder inflates a row layout, onBindViewHolder fills it through the
 * holder's bindView, and getItemCount sizes the list. bindView picks an icon from the category's
 * display name. The adapter reads items directly by position and sends no change notifications
 * itself, so a caller that replaces or edits items must notify the adapter for the list to
 * refresh.
 */
package com.telmeria.pharmacy.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.telmeria.pharmacy.R
import com.telmeria.pharmacy.delegates.AnyItemSelector
import com.telmeria.pharmacy.models.OtcCategory

/**
 * items is a mutable ArrayList property used as given, not copied. Changes made through it are
 * seen on the next bind or count. delegate is called once per row tap.
 */
class OtcSearchCategoryAdapter(
        var items: ArrayList<OtcCategory>,
        val delegate: AnyItemSelector) : RecyclerView.Adapter<OtcSearchCategoryAdapter.OtcCategoryViewHolder>() {

    /**
     * The view is forced non-null with !!, so a null view throws at construction.
     * onCreateViewHolder always passes an inflated view.
     */
    class OtcCategoryViewHolder(view: View?) : RecyclerView.ViewHolder(view!!) {
        /**
         * Every branch writes the same text, the category name. Only the drawable differs between
         * branches. Both child views are looked up by id again on each bind, and their ids must
         * exist in row_search_category.
         */
        fun bindView(category: OtcCategory) {
            // Matching is exact and case-sensitive on the display name. A name not listed here
            // shows its own text with no icon, so a recycled row does not keep what it
            // showed before. Several names share one drawable: allergy serves three, antacid two
            // and supports two.
            when (category.categoryName) {
                "Bath Safety" -> {
                    // For example, a category named "Bath Safety" gets ic_otc_bath_safety, and its
                    // label reads "Bath Safety".
                    itemView.findViewById<ImageView>(R.id.category_icon_iv).setImageDrawable(AppCompatResources.getDrawable(itemView.context, R.drawable.ic_otc_bath_safety))
                    itemView.findViewById<AppCompatTextView>(R.id.category_name_tv).text = category.categoryName
                }

                "Women's Health" -> {
                    itemView.findViewById<ImageView>(R.id.category_icon_iv).setImageDrawable(AppCompatResources.getDrawable(itemView.context, R.drawable.ic_otc_womens_health))
                    itemView.findViewById<AppCompatTextView>(R.id.category_name_tv).text = category.categoryName
                }

                "Allergy and Sinus" -> {
                    itemView.findViewById<ImageView>(R.id.category_icon_iv).setImageDrawable(AppCompatResources.getDrawable(itemView.context, R.drawable.ic_otc_allergy))
                    itemView.findViewById<AppCompatTextView>(R.id.category_name_tv).text = category.categoryName
                }

                "Supports" -> {
                    itemView.findViewById<ImageView>(R.id.category_icon_iv).setImageDrawable(AppCompatResources.getDrawable(itemView.context, R.drawable.ic_otc_supports))
                    itemView.findViewById<AppCompatTextView>(R.id.category_name_tv).text = category.categoryName
                }

                "Antacid, Anti-Diarrheal, and Laxatives" -> {
                    itemView.findViewById<ImageView>(R.id.category_icon_iv).setImageDrawable(AppCompatResources.getDrawable(itemView.context, R.drawable.ic_otc_antacid))
                    itemView.findViewById<AppCompatTextView>(R.id.category_name_tv).text = category.categoryName
                }

                "Home Medical" -> {
                    itemView.findViewById<ImageView>(R.id.category_icon_iv).setImageDrawable(AppCompatResources.getDrawable(itemView.context, R.drawable.ic_otc_home_medical))
                    itemView.findViewById<AppCompatTextView>(R.id.category_name_tv).text = category.categoryName
                }

                "Skin Care" -> {
                    itemView.findViewById<ImageView>(R.id.category_icon_iv).setImageDrawable(AppCompatResources.getDrawable(itemView.context, R.drawable.ic_otc_skin_care))
                    itemView.findViewById<AppCompatTextView>(R.id.category_name_tv).text = category.categoryName
                }

                "Cough, Cold and Allergy" -> {
                    itemView.findViewById<ImageView>(R.id.category_icon_iv).setImageDrawable(AppCompatResources.getDrawable(itemView.context, R.drawable.ic_otc_allergy))
                    itemView.findViewById<AppCompatTextView>(R.id.category_name_tv).text = category.categoryName
                }

                "Other" -> {
                    itemView.findViewById<ImageView>(R.id.category_icon_iv).setImageDrawable(AppCompatResources.getDrawable(itemView.context, R.drawable.ic_otc_supports))
                    itemView.findViewById<AppCompatTextView>(R.id.category_name_tv).text = category.categoryName
                }

                "Pain Relievers" -> {
                    itemView.findViewById<ImageView>(R.id.category_icon_iv).setImageDrawable(AppCompatResources.getDrawable(itemView.context, R.drawable.ic_otc_pain_relievers))
                    itemView.findViewById<AppCompatTextView>(R.id.category_name_tv).text = category.categoryName
                }

                "Diabetes Management" -> {
                    itemView.findViewById<ImageView>(R.id.category_icon_iv).setImageDrawable(AppCompatResources.getDrawable(itemView.context, R.drawable.ic_otc_diabetes))
                    itemView.findViewById<AppCompatTextView>(R.id.category_name_tv).text = category.categoryName
                }

                "Incontinence" -> {
                    itemView.findViewById<ImageView>(R.id.category_icon_iv).setImageDrawable(AppCompatResources.getDrawable(itemView.context, R.drawable.ic_otc_incontinence))
                    itemView.findViewById<AppCompatTextView>(R.id.category_name_tv).text = category.categoryName
                }

                "Personal Care" -> {
                    itemView.findViewById<ImageView>(R.id.category_icon_iv).setImageDrawable(AppCompatResources.getDrawable(itemView.context, R.drawable.ic_otc_personal_care))
                    itemView.findViewById<AppCompatTextView>(R.id.category_name_tv).text = category.categoryName
                }

                "Digestive Health" -> {
                    itemView.findViewById<ImageView>(R.id.category_icon_iv).setImageDrawable(AppCompatResources.getDrawable(itemView.context, R.drawable.ic_otc_antacid))
                    itemView.findViewById<AppCompatTextView>(R.id.category_name_tv).text = category.categoryName
                }

                "Cold and Flu" -> {
                    itemView.findViewById<ImageView>(R.id.category_icon_iv).setImageDrawable(AppCompatResources.getDrawable(itemView.context, R.drawable.ic_otc_allergy))
                    itemView.findViewById<AppCompatTextView>(R.id.category_name_tv).text = category.categoryName
                }

                "Fitness Devices" -> {
                    itemView.findViewById<ImageView>(R.id.category_icon_iv).setImageDrawable(AppCompatResources.getDrawable(itemView.context, R.drawable.ic_otc_fitness_devices))
                    itemView.findViewById<AppCompatTextView>(R.id.category_name_tv).text = category.categoryName
                }

                "Smoking Cessation" -> {
                    itemView.findViewById<ImageView>(R.id.category_icon_iv).setImageDrawable(AppCompatResources.getDrawable(itemView.context, R.drawable.ic_otc_smoking))
                    itemView.findViewById<AppCompatTextView>(R.id.category_name_tv).text = category.categoryName
                }

                "First Aid" -> {
                    itemView.findViewById<ImageView>(R.id.category_icon_iv).setImageDrawable(AppCompatResources.getDrawable(itemView.context, R.drawable.ic_otc_first_aid))
                    itemView.findViewById<AppCompatTextView>(R.id.category_name_tv).text = category.categoryName
                }

                "Vitamins, Minerals, and Supplements" -> {
                    itemView.findViewById<ImageView>(R.id.category_icon_iv).setImageDrawable(AppCompatResources.getDrawable(itemView.context, R.drawable.ic_otc_supplements))
                    itemView.findViewById<AppCompatTextView>(R.id.category_name_tv).text = category.categoryName
                }

                else -> {
                    // A name that differs only in case or spacing, such as "bath safety" or "First
                    // Aid", lands here and shows its text with an empty icon.
                    itemView.findViewById<ImageView>(R.id.category_icon_iv).setImageDrawable(null)
                    itemView.findViewById<AppCompatTextView>(R.id.category_name_tv).text = category.categoryName
                }
            }
        }
    }

    /**
     * attachToRoot is false because RecyclerView adds the row to its parent itself. Passing parent
     * still lets the row's layout params resolve against it. viewType is ignored because there is
     * a single row type.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OtcCategoryViewHolder {
        return OtcCategoryViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.row_search_category, parent, false))
    }

    /**
     * position must lie in 0 until items.size. It does if items has not changed since the adapter
     * last reported its count, otherwise the index lookup can throw.
     */
    override fun onBindViewHolder(holder: OtcCategoryViewHolder, position: Int) {
        val category = items[position]
        holder.bindView(category)
        // A new listener is set on every bind, so a recycled row reports the category it currently
        // shows rather than an earlier one. The call passes that category, an empty string, and
        // the fully qualified name of OtcCategory as a literal. Renaming or moving the class does
        // not update this text.
        holder.itemView.setOnClickListener { delegate.itemSelected(category, "", "com.telmeria.pharmacy.models.OtcCategory") }
    }

    /**
     * The count comes straight from items, so an empty list shows no rows and never reaches
     * onBindViewHolder.
     */
    override fun getItemCount(): Int = items.size
}

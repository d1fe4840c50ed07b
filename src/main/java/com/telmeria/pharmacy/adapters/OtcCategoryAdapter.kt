/*
 * Shows over-the-counter product categories as list rows, each with an icon and a name, and passes
 * a tapped category to a selector supplied by the caller. RecyclerView asks getItemCount for the
 * row count and creates row views through onCreateViewHolder. It then calls onBindViewHolder for
 * each visible position, which reads the category at that index from items, lets the holder choose
 * the icon by the exact category name, and attaches a click listener. The adapter and the caller
 * share the items list by reference, so the list's size and contents at bind time decide what
 * appears.
 */
package com.telmeria.pharmacy.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import com.telmeria.pharmacy.R
import com.telmeria.pharmacy.delegates.AnyItemSelector
import com.telmeria.pharmacy.models.OtcCategory

/**
 * The constructor keeps a reference to items and does not copy it. Edits the caller makes to the
 * list reach only rows bound after the change, and rows already on screen rebind only after
 * RecyclerView is notified.
 */
class OtcCategoryAdapter(
    val items: ArrayList<OtcCategory>,
    val delegate: AnyItemSelector,
) :
    RecyclerView.Adapter<OtcCategoryAdapter.OtcCategoryViewHolder>() {

    /**
     * viewType is ignored, so every position uses the same row layout and the same holder type.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OtcCategoryViewHolder {
        // attachToRoot is false because RecyclerView adds the row itself later. Passing parent
        // still lets the row's layout params be resolved against the list.
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.row_category, parent, false)
        return OtcCategoryViewHolder(view)
    }

    /**
     * position is expected to lie between 0 and items.size - 1, as last reported by getItemCount.
     * If the list shrinks without a notify call, items[position] throws IndexOutOfBoundsException.
     */
    override fun onBindViewHolder(holder: OtcCategoryViewHolder, position: Int) {
        val category = items[position]
        holder.bindView(category)
        // Each bind sets a new listener that replaces the previous one. Because the lambda
        // captures category rather than position, a recycled row reports the category it shows
        // now, not the one it showed before.
        holder.itemView.setOnClickListener {
            // The delegate gets the category object, an empty string as the second argument, and
            // the fully qualified class name of OtcCategory as the third, which tells the receiver
            // what type of item was tapped.
            delegate.itemSelected(category, "", OtcCategory::class.java.name)
        }
    }

    /**
     * The size is read on each call, so the count follows the current contents of the shared list.
     */
    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * The holder caches no references to its child views. Each bind looks up the icon view and the
     * text view again with findViewById.
     */
    class OtcCategoryViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        // Picks the icon for the category by its name; unknown names get their name and no icon
        fun bindView(category: OtcCategory) {
            // Matching is exact, case-sensitive string equality. A name that differs only in
            // spelling, spacing or punctuation falls through to the else branch. Because holders
            // are recycled, that branch writes the name and clears the icon from a previous bind.
            when (category.categoryName) {
                "Vitamins, Minerals, and Supplements" -> {
                    // AppCompatResources.getDrawable resolves the drawable against the row's
                    // context and can inflate vector drawables on older platform versions.
                    itemView.findViewById<AppCompatImageView>(R.id.category_icon_iv).setImageDrawable(
                        AppCompatResources.getDrawable(
                            itemView.context,
                            R.drawable.ic_otc_supplements
                        )
                    )
                    // The name is set in each branch, including the else branch, so unmatched
                    // categories still get their text written.
                    itemView.findViewById<AppCompatTextView>(R.id.category_name_tv).text =
                        category.categoryName
                }
                "Smoking Cessation" -> {
                    // This is an example of how matching works: "Smoking Cessation" lands here and
                    // shows ic_otc_smoking, while "smoking cessation" in lower case reaches the
                    // else branch and shows its text with no icon.
                    itemView.findViewById<AppCompatImageView>(R.id.category_icon_iv).setImageDrawable(
                        AppCompatResources.getDrawable(itemView.context, R.drawable.ic_otc_smoking)
                    )
                    itemView.findViewById<AppCompatTextView>(R.id.category_name_tv).text =
                        category.categoryName
                }
                "Personal Care" -> {
                    itemView.findViewById<AppCompatImageView>(R.id.category_icon_iv).setImageDrawable(
                        AppCompatResources.getDrawable(
                            itemView.context,
                            R.drawable.ic_otc_personal_care
                        )
                    )
                    itemView.findViewById<AppCompatTextView>(R.id.category_name_tv).text =
                        category.categoryName
                }
                "Bath Safety" -> {
                    itemView.findViewById<AppCompatImageView>(R.id.category_icon_iv).setImageDrawable(
                        AppCompatResources.getDrawable(
                            itemView.context,
                            R.drawable.ic_otc_bath_safety
                        )
                    )
                    itemView.findViewById<AppCompatTextView>(R.id.category_name_tv).text =
                        category.categoryName
                }
                "Cough, Cold and Allergy" -> {
                    // The allergy drawable also backs "Allergy and Sinus" and "Cold and Flu", so
                    // replacing ic_otc_allergy changes the icon in all three rows.
                    itemView.findViewById<AppCompatImageView>(R.id.category_icon_iv).setImageDrawable(
                        AppCompatResources.getDrawable(itemView.context, R.drawable.ic_otc_allergy)
                    )
                    itemView.findViewById<AppCompatTextView>(R.id.category_name_tv).text =
                        category.categoryName
                }
                "Incontinence" -> {
                    itemView.findViewById<AppCompatImageView>(R.id.category_icon_iv).setImageDrawable(
                        AppCompatResources.getDrawable(
                            itemView.context,
                            R.drawable.ic_otc_incontinence
                        )
                    )
                    itemView.findViewById<AppCompatTextView>(R.id.category_name_tv).text =
                        category.categoryName
                }
                "Diabetes Management" -> {
                    itemView.findViewById<AppCompatImageView>(R.id.category_icon_iv).setImageDrawable(
                        AppCompatResources.getDrawable(itemView.context, R.drawable.ic_otc_diabetes)
                    )
                    itemView.findViewById<AppCompatTextView>(R.id.category_name_tv).text =
                        category.categoryName
                }
                "Antacid, Anti-Diarrheal, and Laxatives" -> {
                    // ic_otc_antacid is shared with the "Digestive Health" branch, so both names
                    // show the same icon.
                    itemView.findViewById<AppCompatImageView>(R.id.category_icon_iv).setImageDrawable(
                        AppCompatResources.getDrawable(itemView.context, R.drawable.ic_otc_antacid)
                    )
                    itemView.findViewById<AppCompatTextView>(R.id.category_name_tv).text =
                        category.categoryName
                }
                "Supports" -> {
                    // ic_otc_supports is also used by the "Other" branch below.
                    itemView.findViewById<AppCompatImageView>(R.id.category_icon_iv).setImageDrawable(
                        AppCompatResources.getDrawable(itemView.context, R.drawable.ic_otc_supports)
                    )
                    itemView.findViewById<AppCompatTextView>(R.id.category_name_tv).text =
                        category.categoryName
                }
                "Other" -> {
                    // "Other" is a named case, not the fallback. It shows the supports icon, while
                    // a name that matches no case shows no icon at all.
                    itemView.findViewById<AppCompatImageView>(R.id.category_icon_iv).setImageDrawable(
                        AppCompatResources.getDrawable(itemView.context, R.drawable.ic_otc_supports)
                    )
                    itemView.findViewById<AppCompatTextView>(R.id.category_name_tv).text =
                        category.categoryName
                }
                "Allergy and Sinus" -> {
                    itemView.findViewById<AppCompatImageView>(R.id.category_icon_iv).setImageDrawable(
                        AppCompatResources.getDrawable(itemView.context, R.drawable.ic_otc_allergy)
                    )
                    itemView.findViewById<AppCompatTextView>(R.id.category_name_tv).text =
                        category.categoryName
                }
                "Home Medical" -> {
                    // Each branch pairs one exact name with one drawable. A new category needs its
                    // own branch spelled exactly as the categoryName it arrives with, or it will
                    // be shown without an icon.
                    itemView.findViewById<AppCompatImageView>(R.id.category_icon_iv).setImageDrawable(
                        AppCompatResources.getDrawable(itemView.context, R.drawable.ic_otc_home_medical)
                    )
                    itemView.findViewById<AppCompatTextView>(R.id.category_name_tv).text =
                        category.categoryName
                }
                "Digestive Health" -> {
                    itemView.findViewById<AppCompatImageView>(R.id.category_icon_iv).setImageDrawable(
                        AppCompatResources.getDrawable(itemView.context, R.drawable.ic_otc_antacid)
                    )
                    itemView.findViewById<AppCompatTextView>(R.id.category_name_tv).text =
                        category.categoryName
                }
                "Cold and Flu" -> {
                    itemView.findViewById<AppCompatImageView>(R.id.category_icon_iv).setImageDrawable(
                        AppCompatResources.getDrawable(itemView.context, R.drawable.ic_otc_allergy)
                    )
                    itemView.findViewById<AppCompatTextView>(R.id.category_name_tv).text =
                        category.categoryName
                }
                "Women's Health" -> {
                    itemView.findViewById<AppCompatImageView>(R.id.category_icon_iv).setImageDrawable(
                        AppCompatResources.getDrawable(itemView.context, R.drawable.ic_otc_womens_health)
                    )
                    itemView.findViewById<AppCompatTextView>(R.id.category_name_tv).text =
                        category.categoryName
                }
                "Skin Care" -> {
                    itemView.findViewById<AppCompatImageView>(R.id.category_icon_iv).setImageDrawable(
                        AppCompatResources.getDrawable(itemView.context, R.drawable.ic_otc_skin_care)
                    )
                    itemView.findViewById<AppCompatTextView>(R.id.category_name_tv).text =
                        category.categoryName
                }
                "First Aid" -> {
                    itemView.findViewById<AppCompatImageView>(R.id.category_icon_iv).setImageDrawable(
                        AppCompatResources.getDrawable(itemView.context, R.drawable.ic_otc_first_aid)
                    )
                    itemView.findViewById<AppCompatTextView>(R.id.category_name_tv).text =
                        category.categoryName
                }
                "Fitness Devices" -> {
                    itemView.findViewById<AppCompatImageView>(R.id.category_icon_iv).setImageDrawable(
                        AppCompatResources.getDrawable(itemView.context, R.drawable.ic_otc_fitness_devices)
                    )
                    itemView.findViewById<AppCompatTextView>(R.id.category_name_tv).text =
                        category.categoryName
                }
                "Pain Relievers" -> {
                    // This is the last named case. Any other name, including an empty one, reaches
                    // the else branch.
                    itemView.findViewById<AppCompatImageView>(R.id.category_icon_iv).setImageDrawable(
                        AppCompatResources.getDrawable(itemView.context, R.drawable.ic_otc_pain_relievers)
                    )
                    itemView.findViewById<AppCompatTextView>(R.id.category_name_tv).text =
                        category.categoryName
                }
                else -> {
                    itemView.findViewById<AppCompatImageView>(R.id.category_icon_iv).setImageDrawable(null)
                    // The text is written even when no icon matched, so an unrecognised category
                    // still shows its name in the row.
                    itemView.findViewById<AppCompatTextView>(R.id.category_name_tv).text =
                        category.categoryName
                }
            }

        }
    }
}

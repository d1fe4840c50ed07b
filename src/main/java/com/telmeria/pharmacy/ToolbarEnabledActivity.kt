package com.telmeria.pharmacy

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.annotation.LayoutRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat

import com.google.android.material.appbar.MaterialToolbar
import com.telmeria.pharmacy.managers.CartManager
import com.telmeria.pharmacy.managers.UserManager

import javax.inject.Inject

/**
 * Represents a generic [PharmacyBaseActivity] that includes a Toolbar
 * at the top of the screen in order to navigate up.
 *
 * This exposes methods used to populate the Toolbar and get the title.
 *
 */

abstract class ToolbarEnabledActivity : PharmacyBaseActivity() {
    /**
     * Set by the component injection in onCreate, so it must not be read before that call has run.
     */
    @Inject
    lateinit var cartManager: CartManager

    @Inject
    lateinit var userManager: UserManager

    /**
     * Injection comes before setContentView so the injected managers are ready for anything the
     * layout setup or subclasses touch afterward.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (application as PharmacyApplication).component.inject(this)

        // Every subclass layout must contain toolbar_title, cartView and app_toolbar, because they
        // are looked up unconditionally below.
        setContentView(layoutId())
        val toolbarTitleText = findViewById<AppCompatTextView>(R.id.toolbar_title)
        toolbarTitleText.text = toolbarTitle()

        if (showCart()) {
            val cartRelativeLayout = findViewById<RelativeLayout>(R.id.cartView)
            cartRelativeLayout.visibility = View.VISIBLE
            val cartView = findViewById<AppCompatImageView>(R.id.cartButton)
            cartView.setOnClickListener {
                goToCart()
            }
        } else {
            val cartRelativeLayout = findViewById<RelativeLayout>(R.id.cartView)
            cartRelativeLayout.visibility = View.GONE
        }

        // The MaterialToolbar must be installed as the support action bar before supportActionBar
        // is non-null; otherwise the up button calls below do nothing.
        setSupportActionBar(findViewById<MaterialToolbar>(R.id.app_toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(backEnabled())
        supportActionBar?.setHomeAsUpIndicator(ContextCompat.getDrawable(this, R.drawable.ic_back_white))
    }

    /**
     * Refreshes the cart badge everytime the activity is resumed.
     * Prevents out-of-date badges when user navigates back to activity and the
     * quantity of elements in the cart has been changed.
     */
    override fun onResume() {
        super.onResume()
        // Runs after onCreate, so cartManager is already injected here.
        refreshCartBadge()
    }

    /**
     * Implements the [MenuItem] that was selected and returns whether the
     * item has been consumed.
     * @param item [MenuItem] that can be selected on the Toolbar.
     * @return boolean value determining whether the [MenuItem] was consumed
     * and no further work is needed.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean =
            when (item.itemId) {
                android.R.id.home -> {
                    // The keyboard is dismissed only when some view holds focus; without a focused
                    // window token there is nothing to hide.
                    val inputMethodManager = getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
                    val view = currentFocus
                    view?.let {
                        inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
                    }

                    // Consumes the up press by closing this screen.
                    finish()
                    true
                }
                else -> super.onOptionsItemSelected(item)
            }

    /**
     * Determines whether to display the cart button on the toolbar.
     */
    abstract fun showCart(): Boolean

    /**
     * Determines whether the toolbar shows the up button for this screen.
     */
    abstract fun backEnabled(): Boolean

    /**
     * Returns the title to be used by this instance of the
     * [ToolbarEnabledActivity]
     */
    abstract fun toolbarTitle(): String

    /**
     * Obtains the appropriate [Int] used to create the activity. This
     * method is used for the child activity and binds specific to the
     * designed inputted by the child.
     */
    @LayoutRes
    abstract fun layoutId(): Int

    /**
     * Badge count is the sum of all OTC variant quantities plus one per key in each prescription
     * entry. For example, variants with quantities 2 and 3 plus a prescription with 2 keys give 7.
     */
    fun refreshCartBadge() {
        var cartSize = 0
        cartManager.cart.otcs.values.forEach { otc ->
            val productVariants = otc.productVariants
            // An OTC with null productVariants adds nothing to the count.
            productVariants?.let {
                productVariants.forEach { productVariant ->
                    cartSize += productVariant.quantity
                }
            }
        }
        cartManager.cart.prescriptions.values.forEach { prescription ->
            cartSize += prescription.keys.size
        }

        // A count of zero hides the badge instead of showing "0".
        if (cartSize > 0) {
            findViewById<TextView>(R.id.cartBadgeTextView).visibility = View.VISIBLE
            // Spaces pad the number, so 7 shows as " 7 ".
            findViewById<TextView>(R.id.cartBadgeTextView).text = " %s ".format(cartSize)
        } else {
            findViewById<TextView>(R.id.cartBadgeTextView).visibility = View.GONE
        }
    }

    /**
     * Opens the [CartActivity] once the cart button is clicked
     * on the Toolbar.
     */
    private fun goToCart() {
        val goToCartIntent = Intent(this, CartActivity::class.java)
        startActivity(goToCartIntent)
    }
}

/*
 * Runs a four-page onboarding pager and then hands off to the next screen. `onCreate` fills
 * `layouts`, builds the inner adapter that inflates one page per layout, and wires the continue
 * button and page listener. Both the adapter and the listener read `layouts` with `!!`, so it must
 * be set before the adapter is attached. Each page change redraws the dot indicator, restyles the
 * button and logs an analytics event. Tapping continue on the last page starts either the
 * bottom-navigation screen or the pre-effective welcome screen, depending on the active user.
 */
package com.telmeria.pharmacy

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.telmeria.pharmacy.helpers.AnalyticsHelper
import com.telmeria.pharmacy.managers.UserManager
import kotlinx.android.synthetic.main.activity_onboarding.*
import javax.inject.Inject

class OnboardingMainActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_onboarding)
        (application as PharmacyApplication).component.inject(this)
        // Set before the adapter is created, because `getCount` and `instantiateItem` dereference
        // this array.
        layouts = intArrayOf(R.layout.fragment_onboarding_one, R.layout.fragment_onboarding_two, R.layout.fragment_onboarding_three, R.layout.fragment_onboarding_four)
        val officialLayoutInflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        pagerAdapter = OnboardingPagerAdapter(officialLayoutInflater)
        onboardingViewPager.adapter = pagerAdapter
        continueButton.setOnClickListener {
            // Target is the current page plus one; for example, on page index 3, 3 + 1 = 4 is not
            // below the size of 4, so the else branch leaves onboarding.
            val index = getItem(+1)
            if (index < layouts!!.size) {
                onboardingViewPager.setCurrentItem(index, true);
            } else {
                var intent = Intent(this, BottomNavigationActivity::class.java)
                // Only an explicit `true` picks the welcome screen; a null user or a null or false
                // flag keeps the default destination.
                if (userManager.getActiveUser()?.preEffectiveUser == true)
                    intent = Intent(this, PreEffectiveWelcomeActivity::class.java)
                startActivity(intent)
            }
        }


        onboardingViewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                addBottomDots(position)


                // Reset to the default style on every selection, so that paging back from the last
                // page undoes the filled style applied below.
                continueButton.setBackgroundResource(R.drawable.white_border_button)
                continueButton.setTextColor(ContextCompat.getColor(this@OnboardingMainActivity, R.color.white))
                // Only the last page, index 3 of 4, gets the filled white button with green text.
                if (position == layouts!!.size - 1) {
                    continueButton.setTextColor(ContextCompat.getColor(this@OnboardingMainActivity, R.color.humana_dark_green))
                    continueButton.setBackgroundResource(R.drawable.white_button)
                }
                // The event name is 1-based; for example, position 0 logs "Screen1".
                analyticsHelper.logEvent("Onboarding", "Screen${position + 1}")
            }

        })
        // Sets the first page's state by hand, since the listener fires only when the selection
        // changes.
        continueButton.setBackgroundResource(R.drawable.white_border_button)
        addBottomDots(0)

    }

    @Inject
    lateinit var analyticsHelper: AnalyticsHelper

    @Inject
    lateinit var userManager: UserManager

    private fun getItem(i: Int): Int {
        return onboardingViewPager.currentItem + i
    }

    /**
     * Detaches the four existing dot views and re-adds them in order, all unselected, then marks
     * one. `currentPage` must be 0 to 3 or the list lookup throws.
     */
    private fun addBottomDots(currentPage: Int) {
        val dotList = listOf(firstDot, secondDot, thirdDot, fourthDot)
        dotsLayout.removeAllViews()
        for (i in 0..dotList.size - 1) {
            dotList[i].setBackgroundResource(R.drawable.onboarding_circle)
            dotsLayout.addView(dotList[i])
        }
        if (dotList.size > 0)
            dotList[currentPage].setBackgroundResource(R.drawable.onboarding_dot)
    }


    /**
     * Null until `onCreate` runs.
     */
    var layouts: IntArray? = null

    var pagerAdapter: OnboardingPagerAdapter? = null

    /**
     * An inner class, so it reads the activity's `layouts` directly.
     */
    inner class OnboardingPagerAdapter() : PagerAdapter() {

        lateinit var layoutInflater: LayoutInflater

        constructor(layoutInflater: LayoutInflater) : this() {
            this.layoutInflater = layoutInflater
        }

        /**
         * The key object for each page is the inflated view that `instantiateItem` returns.
         */
        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            return view == `object`
        }

        override fun getCount(): Int {
            return layouts!!.size
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            // Inflated without attaching and then added explicitly, so the same view can be
            // returned as the page key.
            val view = layoutInflater.inflate(layouts!![position], container, false)
            container.addView(view)
            return view
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            val view = `object` as View
            container.removeView(view)
        }


    }

}

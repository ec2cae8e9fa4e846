/*
 * Shows a swipeable strip of bottom banner pages built from a list of activity entries, caching
 * each inflated page view by position in a sparse array. When a page is tapped, its entry's jump
 * type decides whether a WeChat mini program, an in-app intent or a web page opens, and a click
 * event is logged. When data is replaced through updateData or setPlaceHolder, the pager is told
 * to rebuild every page and doStat is called for page 0. doStat logs a show event at most once per
 * calendar day per page, using a date string stored in preferences.
 */
package com.dradenor.parent.activity.photograph

import android.content.Context
import android.content.Intent
import android.support.v4.view.PagerAdapter
import android.text.TextUtils
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.baidu.homework.common.utils.PreferenceUtils
import com.dradenor.parent.R
import com.dradenor.parent.activity.web.ZybWebActivity
import com.dradenor.parent.base.CommonPreference
import com.dradenor.parent.common.net.model.v1.ParentActivityActentrance
import com.dradenor.parent.stat.log
import com.dradenor.parent.utils.IntentHelper
import com.dradenor.parent.utils.share.WxShareUtil
import com.dradenor.parent.widget.RoundImageView

import java.util.Calendar

class HomeBottomAdapter(private val contex: Context, var mData: MutableList<ParentActivityActentrance.ListItem>) : PagerAdapter() {

    /**
     * Views are kept after destroyItem removes them from the container, so a position that comes
     * back reuses its old view instead of inflating again.
     */
    private val mViews: SparseArray<View> = SparseArray<View>()
    private var mPosition = 0

    override fun isViewFromObject(view: View, o: Any) = view == o

    /**
     * With no data the pager still shows two pages, which fall back to the two bundled drawables,
     * but their clicks do nothing because mData has no entry at those positions.
     */
    override fun getCount(): Int = if (mData.size > 0) mData.size else 2

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        var view: View? = mViews.get(position, null)
        if (view == null) {
            view = LayoutInflater.from(container.context).inflate(R.layout.home_bottom_pager_item, container, false)
        }
        // Out-of-range positions keep whatever image the view already has; a non-empty remote
        // image wins over the bundled fallbacks for positions 0 and 1.
        if (!(position >= 0 && mData.size > position)) {

        }else if(!TextUtils.isEmpty(mData.get(position).image)){
            view?.findViewById<RoundImageView>(R.id.ri_image)?.bind(mData.get(position).image)
        }else if(position == 0) {
            view?.findViewById<RoundImageView>(R.id.ri_image)?.setImageResource(R.drawable.home_bottom_1)
        }else if(position == 1) {
            view?.findViewById<RoundImageView>(R.id.ri_image)?.setImageResource(R.drawable.home_bottom_2)
        }

        view?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The check runs again at click time because mData may have been replaced after
                // this listener was attached.
                if (!(position >= 0 && mData.size > position)) {
                    return
                }
                val data = mData.get(position)
                val jumptype = data.jumpType
                // Jump type 2 opens a mini program, 8 first tries an app intent for the URL, and
                // any other type opens the URL in the web activity.
                when (jumptype) {
                    2 -> WxShareUtil().startProgram(contex, data.wxaJumpParams.oriId.toString(), data.wxaJumpParams.path)
                    8 -> {
                        val intent :Intent? = IntentHelper.getZYBIntent(contex, data.url)
                        if (intent != null) {
                            contex.startActivity(intent)
                        } else {
                            contex.startActivity(ZybWebActivity.createIntent(contex, data.url))
                        }
                    }
                    else ->
                        contex.startActivity(ZybWebActivity.createIntent(contex, data.url))
                }

                log("HOME_B_ACTIVITY_ITEM_CLICK", "url", mData.get(position).url, "index", position.toString())
            }
        })
        container.addView(view)
        mViews.put(position, view)
        return view!!
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(mViews.get(position))
    }

    /**
     * Returning POSITION_NONE makes notifyDataSetChanged destroy and rebuild every page, so the
     * new data reaches the cached views.
     */
    override fun getItemPosition(`object`: Any): Int {
        return PagerAdapter.POSITION_NONE
    }

    fun updateData(mData: MutableList<ParentActivityActentrance.ListItem>): Unit {
        // The caller's list is stored as is, so setPlaceHolder's clear later empties that same
        // list object.
        this.mData = mData
        notifyDataSetChanged()
        doStat(0)
    }

    /**
     * Fills the list with two fixed entries: page 0 uses jump type 8 with an app URL, and page 1
     * uses type 1, so it opens in the web activity.
     */
    fun setPlaceHolder() {
        mData.clear()
        for (index in 0 until 2) {
            val listItem = ParentActivityActentrance.ListItem()
            if (index == 0) {
                listItem.jumpType = 8
                listItem.url = "app://parent/practice"
            } else if (index == 1) {
                listItem.jumpType = 1
                listItem.url = com.dradenor.parent.activity.web.WebUrlUtil.appendParam("zyb://parent-expand/page/questionType400", "ZybHideTitle", "1")
            }
            mData.add(listItem)
        }
        notifyDataSetChanged()
        doStat(0)
    }

    fun doStat(index: Int) {
        if (!(index >= 0 && mData.size > index)) {
            return
        }
        // The month from Calendar is zero-based, and the year, month and day are joined without
        // separators.
        var currentDate = Calendar.getInstance().get(Calendar.YEAR).toString() +
                Calendar.getInstance().get(Calendar.MONTH)?.toString() +
                Calendar.getInstance().get(Calendar.DATE)?.toString()
                var pageDate = ""
        // Only indices 0 to 2 have stored keys. For any other index pageDate stays empty, so a
        // show event is logged on every call.
        when(index) {
            0 -> {
                pageDate = PreferenceUtils.getString(CommonPreference.KEY_SHOW_BOTTOM_PAGE_ONE_LAST_DATE)
                PreferenceUtils.setString(CommonPreference.KEY_SHOW_BOTTOM_PAGE_ONE_LAST_DATE, currentDate)
            }
            1 -> {
                pageDate = PreferenceUtils.getString(CommonPreference.KEY_SHOW_BOTTOM_PAGE_TWO_LAST_DATE)
                PreferenceUtils.setString(CommonPreference.KEY_SHOW_BOTTOM_PAGE_TWO_LAST_DATE, currentDate)
            }
            2 -> {
                pageDate = PreferenceUtils.getString(CommonPreference.KEY_SHOW_BOTTOM_PAGE_THREE_LAST_DATE)
                PreferenceUtils.setString(CommonPreference.KEY_SHOW_BOTTOM_PAGE_THREE_LAST_DATE, currentDate)
            }
        }
        // The stored date has already been overwritten above, so a second call on the same day
        // finds matching strings and logs nothing.
        if (!TextUtils.equals(currentDate, pageDate)) {
            log("HOME_B_ACTIVITY_SHOW", "url", mData.get(index).url, "index", index.toString())
        }
    }

    /**
     * Placeholders are used only when no data has been loaded, so existing pages are kept after a
     * failed refresh.
     */
    fun setFailData() {
        if (mData.size == 0) {
            setPlaceHolder()
        }
    }
}

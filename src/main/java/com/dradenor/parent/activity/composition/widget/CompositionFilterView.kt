/*
 * Shows up to three filter tabs, or one titled tab, above a dropdown grid of candidate values, and
 * reports the user's picks through FilterClickListener. setData tags each tab with its FilterItem;
 * a tab click loads that item into the lazily made FilterItemAdapter and slides the grid down. A
 * grid click records the tab and position, slides the grid up and fires onFilterItemClick once
 * that animation ends. currentSelectedTab, animating and triggerFilterItemClick are shared by the
 * click handlers and the animation callback, and animating blocks new clicks until the running
 * slide finishes.
 */
package com.dradenor.parent.activity.composition.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Activity
import android.content.Context
import android.support.v4.content.ContextCompat
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.AdapterView
import android.widget.GridView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.baidu.homework.base.HolderAdapter
import com.dradenor.parent.R
import com.dradenor.parent.common.net.model.v1.CompositionSearchList

class CompositionFilterView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * The tab whose dropdown is open. It is null whenever the grid is closed or closing, which is
     * how the item, shadow and dismiss handlers tell whether anything needs closing.
     */
    private var currentSelectedTab: View? = null

    lateinit var filterItemGrid: GridView

    lateinit var filterItemShadow: View

    private lateinit var filterTabs: Array<View?>

    private lateinit var filterTabDividers: Array<View?>

    private lateinit var filterItemContainer: View

    private lateinit var tabContainer: View

    private lateinit var tabDivider: View

    private lateinit var singleFilterTab: View

    private lateinit var singleFilterTabContainer: View

    private var filterAdapter: FilterItemAdapter? = null

    /**
     * Index into filterItems of the tab used for the last grid pick. It stays -1 until the first
     * pick and is never reset here, so later reads keep using the most recent pick.
     */
    var lastChangeTabIndex = -1

    /**
     * Grid position of the last pick, read only for the item at lastChangeTabIndex.
     */
    private var lastChangeItemIndex = -1

    private var filterItems: List<CompositionSearchList.FilterItem>? = null

    /**
     * True from the start of a slide until its end callback runs; both click handlers return early
     * while it is set.
     */
    internal var animating: Boolean = false

    private var showTitle: Boolean = false

    /**
     * Shared by every tab, each of which carries its FilterItem in its tag, so one handler serves
     * all of them.
     */
    private val filterTabClickListener = View.OnClickListener { v ->
        if (animating) return@OnClickListener

        // 点击同一个Tab关闭筛选条
        if (v === currentSelectedTab) {
            if (filterClickListener != null) {
                filterClickListener!!.onCancel(false)
            }
            animateDropdown(false)
            animateDropdownIcon(v, false)
            currentSelectedTab = null
            return@OnClickListener
        }
        // Switching straight from one open tab to another only restyles the old tab's icon and
        // retargets the grid; the grid slides in again from its hidden offset.
        if (currentSelectedTab != null) {
            currentSelectedTab!!.isSelected = false
            animateDropdownIcon(currentSelectedTab!!, false)
        }
        currentSelectedTab = v
        val item = v.tag as CompositionSearchList.FilterItem
        // The adapter is created on the first tab click, not at inflate time.
        ensureAdapter()
        filterAdapter!!.setData(item)
        v.isSelected = true
        animateDropdown(true)
        animateDropdownIcon(v, true)
        if (filterClickListener != null) {
            filterClickListener!!.onFilterTabClick()
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        tabContainer = findViewById(R.id.composition_filter_tab_container)
        tabDivider = findViewById(R.id.composition_filter_tab_container_divider)
        // Exactly three tab slots and two dividers, one between each pair of neighbouring tabs;
        // setData depends on these sizes.
        filterTabs = arrayOfNulls(3)
        filterTabs[0] = findViewById(R.id.composition_filter_tab_1)
        filterTabs[1] = findViewById(R.id.composition_filter_tab_2)
        filterTabs[2] = findViewById(R.id.composition_filter_tab_3)

        filterTabDividers = arrayOfNulls(2)
        filterTabDividers[0] = findViewById(R.id.composition_filter_tab_divider_1)
        filterTabDividers[1] = findViewById(R.id.composition_filter_tab_divider_2)

        singleFilterTab = findViewById(R.id.composition_filter_single_tab_title_container)
        singleFilterTabContainer = findViewById(R.id.composition_filter_single_tab_container)

        filterItemContainer = findViewById(R.id.composition_filter_item_container)
        filterItemGrid = findViewById(R.id.composition_filter_item_grid)
        filterItemShadow = findViewById(R.id.composition_filter_item_shadow)

        filterItemGrid.onItemClickListener = object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                if (animating || currentSelectedTab == null) {
                    return
                }

                // The tab index must be recorded before currentSelectedTab is cleared below,
                // because findLastChangeIndex matches against it.
                findLastChangeIndex()
                lastChangeItemIndex = position
                animateDropdownIcon(currentSelectedTab!!, false)
                animateDropdown(false)
                currentSelectedTab = null
                // Set after the close has been started; the end callback reads the flag once the
                // slide finishes and only then calls onFilterItemClick, so listeners run after the
                // grid is hidden.
                triggerFilterItemClick = true
            }
        }

        // onCancel(true) fires on every shadow tap, even when no tab is open.
        filterItemShadow.setOnClickListener {
            if (filterClickListener != null) {
                filterClickListener!!.onCancel(true)
            }
            if (currentSelectedTab == null) {
                return@setOnClickListener
            }

            animateDropdownIcon(currentSelectedTab!!, false)
            animateDropdown(false)
            currentSelectedTab = null

        }

        val back = findViewById<View>(R.id.composition_filter_single_tab_back)

        back.setOnClickListener {
            val context = getContext()
            if (context is Activity) (context as Activity).onBackPressed()
        }

        // Both tab modes stay hidden until setData or setShowTitle decides which one to show.
        tabContainer.visibility = View.GONE
        tabDivider.visibility = GONE

        singleFilterTabContainer.visibility = View.GONE
    }

    internal var triggerFilterItemClick: Boolean = false

    internal var filterClickListener :FilterClickListener? = null

    fun isShow(): Boolean{
        return filterItemContainer.visibility == View.VISIBLE
    }

    /**
     * Builds one value per filter: the tab last picked in the grid uses lastChangeItemIndex, and
     * every other filter uses its own choice. Example: choices 0, 2, 1 with lastChangeTabIndex 1
     * and lastChangeItemIndex 0 give candidates[0], candidates[0], candidates[1]. An index below
     * zero or past the end leaves that filter out, so the list can be shorter than filterItems.
     */
    fun getFilterItemsList(): List<String>?{
        if( filterItems == null){
            return null
        }
        val selectedFilters = ArrayList<String>(filterItems!!.size)

        for (i in 0 until filterItems!!.size) {
            val filterItem = filterItems!![i]
            if (i == lastChangeTabIndex) {
                val filterItemCount = filterItem.candidates.size
                if (lastChangeItemIndex >= 0 && filterItemCount > lastChangeItemIndex) {
                    selectedFilters.add(filterItem.candidates[lastChangeItemIndex])
                }
            } else {
                val filterItemCount = filterItem.candidates.size
                if (filterItem.choice >= 0 && filterItemCount > filterItem.choice) {
                    selectedFilters.add(filterItem.candidates[filterItem.choice])
                }
            }
        }
        return selectedFilters

    }

    fun setChooseClickListener(filterClickListener:FilterClickListener){
        this.filterClickListener = filterClickListener
    }

    fun dismiss(){
        if (currentSelectedTab == null) {
            return
        }

        animateDropdownIcon(currentSelectedTab!!, false)
        animateDropdown(false)
        currentSelectedTab = null
    }

    /**
     * In single-tab mode the only filter is item 0. If currentSelectedTab matches no tab, the old
     * value is kept.
     */
    private fun findLastChangeIndex() {
        if(currentSelectedTab === singleFilterTab){
            lastChangeTabIndex = 0
        }else {
            for (i in filterTabs.indices) {
                if (filterTabs[i] === currentSelectedTab) {
                    lastChangeTabIndex = i
                }
            }
        }
    }

    /**
     * Same choice rule as getFilterItemsList, joined with single spaces. An exception on one item,
     * such as a choice outside its candidates, is printed and the loop moves on, leaving out that
     * item's text and its separator.
     */
    fun getFilterItems(): String {
        val result = StringBuilder()
        if (filterItems == null) {
            return ""
        }
        for (i in filterItems!!.indices) {
            try {
                val filterItem = filterItems!![i]
                if (i == lastChangeTabIndex) {
                    val filterItemCount = filterItem.candidates.size
                    if (lastChangeItemIndex >= 0 && filterItemCount > lastChangeItemIndex) {
                        result.append(filterItem.candidates[lastChangeItemIndex])
                    }
                } else {
                    result.append(filterItem.candidates[filterItem.choice])
                }
                if (i != filterItems!!.size - 1) {
                    result.append(" ") // 添加空格
                }
            } catch (e: Exception) {
                // 捕获异常，打印后继续处理下一个筛选项
                e.printStackTrace()
            }
        }
        return result.toString()
    }

    /**
     * 设置是否显示单个筛选标题，并设置标题的初始文字
     */
    fun setShowTitle(showTitle: Boolean, initialTitle: String) {
        // Must be called before setData for single-tab mode to be used, since setData reads this
        // flag.
        this.showTitle = showTitle
        (singleFilterTab.findViewById<View>(R.id.composition_filter_tab_name) as TextView).text = initialTitle
        if (showTitle) {
            singleFilterTabContainer.visibility = View.VISIBLE
            // Assumes this view sits in a RelativeLayout; the cast throws otherwise.
            val layoutParams = layoutParams as RelativeLayout.LayoutParams
            layoutParams.topMargin = 0
            requestLayout()
            // The arrow stays hidden until setData gives the tab a filter to open.
            singleFilterTab.findViewById<View>(R.id.composition_filter_tab_icon).visibility = View.GONE
        }
    }

    fun setData(compositionSearchList: CompositionSearchList) {
        // Stored before the empty check, so the getters see the empty or null list too.
        filterItems = compositionSearchList.filter
        if (compositionSearchList.filter == null || compositionSearchList.filter.isEmpty()) {
            tabContainer.visibility = View.GONE
            tabDivider.visibility = View.GONE
            return
        }

        // One filter with a title shown uses the single tab and leaves the three-tab row hidden.
        if (showTitle && filterItems != null && filterItems!!.size == 1) {
            val item = filterItems!![0]
            singleFilterTab.tag = item
            singleFilterTab.setOnClickListener(filterTabClickListener)
            singleFilterTab.isEnabled = true
            singleFilterTab.findViewById<View>(R.id.composition_filter_tab_icon).visibility = View.VISIBLE
            (singleFilterTab.findViewById<View>(R.id.composition_filter_tab_name) as TextView).text = item.showname
            return
        }

        // 最多支持3个
        tabContainer.visibility = View.VISIBLE
        tabDivider.visibility = View.VISIBLE

        // All slots are hidden first so that tabs from an earlier, longer list do not remain.
        for (i in filterTabs) {
            i!!.visibility = View.GONE
        }
        for (i in filterTabDividers) {
            i!!.visibility = View.GONE
        }
        val filterItems = filterItems ?: return

        val count = filterItems.size
        // Filters past the third get no tab. Divider i sits after tab i and shows only when
        // another tab follows: with two filters, divider 0 is shown and divider 1 is hidden.
        for (i in 0 until count) {
            if (i < filterTabs.size) {
                val item = filterItems[i]
                filterTabs[i]!!.visibility = View.VISIBLE
                filterTabs[i]!!.tag = item
                filterTabs[i]!!.setOnClickListener(filterTabClickListener)
                (filterTabs[i]!!.findViewById<View>(R.id.composition_filter_tab_name) as TextView).text = item.showname
            }

            if (i < filterTabDividers.size) {
                if (i == filterItems.size - 1) {
                    filterTabDividers[i]!!.visibility = View.GONE
                } else {
                    filterTabDividers[i]!!.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Searches the three tab slots, including hidden ones, for the first whose name text equals
     * the literal below and opens it as if tapped; it returns false in single-tab mode or when
     * none matches.
     */
    fun performClickClassTab(): Boolean {
        if (tabContainer.visibility == View.VISIBLE) {
            for (i in filterTabs) {
                val tabName = i!!.findViewById<View>(R.id.composition_filter_tab_name) as TextView
                if (TextUtils.equals(tabName.text, "年级")) {
                    filterTabClickListener.onClick(i)
                    return true
                }
            }
        }
        return false
    }

    /**
     * 搜索开始时调用，禁用筛选Tab的点击
     */
    fun onSearchStart() {
        // With filters present, only the tab listeners are removed and the function returns, so
        // the tab row stays visible; the row is hidden only when there are no filters.
        if (filterItems != null && !filterItems!!.isEmpty()) {
            if (filterItems!!.size == 1) {
                val icon = singleFilterTab.findViewById<View>(R.id.composition_filter_tab_icon)
                icon.visibility = View.INVISIBLE
                singleFilterTab.setOnClickListener(null)
            } else {
                for (view in filterTabs) {
                    view!!.setOnClickListener(null)
                }
            }
            return
        } else if (showTitle) {
            val icon = singleFilterTab.findViewById<View>(R.id.composition_filter_tab_icon)
            icon.visibility = View.GONE
            singleFilterTab.setOnClickListener(null)
        }
        findViewById<View>(R.id.composition_filter_tab_container).visibility = View.GONE
        findViewById<View>(R.id.composition_filter_tab_container_divider).visibility = View.GONE

    }

    private fun animateDropdown(open: Boolean) {
        animating = true
        // The grid moves by its container's full height: opening goes from -height to 0, closing
        // from 0 to -height.
        val fromY = if (open) -filterItemContainer.height else 0
        val toY = if (open) 0 else -filterItemContainer.height
        // The shadow starts transparent only when opening from a hidden state, so it fades in
        // instead of appearing at once.
        if (filterItemContainer.visibility == View.INVISIBLE && open) {
            filterItemShadow.alpha = 0f
        }
        filterItemContainer.visibility = View.VISIBLE
        filterItemGrid.translationY = fromY.toFloat()
        filterItemGrid.animate().translationY(toY.toFloat())
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        filterItemGrid.clearAnimation()
                        // The container is set INVISIBLE, not GONE, so it keeps its measured
                        // height for the next slide offset.
                        filterItemContainer.visibility = if (open) View.VISIBLE else View.INVISIBLE
                        if (triggerFilterItemClick) {
                            triggerFilterItemClick = false
                            if (!open) {
                                if (filterClickListener != null) {
                                    filterClickListener!!.onFilterItemClick()
                                }
                            }
                        }
                        animating = false
                    }
                }).start()
        // The shadow fades alongside the slide but has no listener, so the grid animation alone
        // clears animating.
        filterItemShadow.animate()
                .alpha(if (open) 1.0f else 0.0f)
                .start()
    }

    /** 顶部Tab控件icon动画  */
    private fun animateDropdownIcon(tab: View?, open: Boolean) {
        if (tab == null) return
        val icon = tab.findViewById<View>(R.id.composition_filter_tab_icon) as ImageView
        val tabName = tab.findViewById<View>(R.id.composition_filter_tab_name) as TextView
        tabName.setTextColor(ContextCompat.getColor(tab.context, if (open)
            R.color.main_assist
        else
            R.color.p_wz_2))

        icon.setImageResource(if (open)
            R.drawable.composition_title_select_arrow
        else
            R.drawable.composition_title_normal_arrow)
        // Turns the arrow half a turn when open and back to its rest angle when closed.
        val toAngle = if (open) 180 else 0
        icon.animate().rotation(toAngle.toFloat()).start()
    }

    private fun ensureAdapter() {
        if (filterAdapter == null) {
            filterAdapter = FilterItemAdapter(context,
                    R.layout.composition_item_layout)
            filterItemGrid.adapter = filterAdapter
        }
    }

    /**
     * Lists the candidates of one FilterItem; setData swaps the item and refreshes the grid.
     */
    private class FilterItemAdapter(
            context: Context,
            layoutId: Int) : HolderAdapter<String, FilterItemAdapter.TabHolder>(context, layoutId) {

        class TabHolder(val view: View) : HolderAdapter.ViewHolder

        internal var data: CompositionSearchList.FilterItem? = null

        fun setData(filterItem: CompositionSearchList.FilterItem) {
            data = filterItem
            notifyDataSetChanged()
        }

        override fun getCount(): Int {
            // No data or no candidates gives an empty grid.
            return if (data == null || data!!.candidates == null) {
                0
            } else data!!.candidates!!.size
        }

        /**
         * Every row reports id 0; the grid click handler uses position, not id.
         */
        override fun getItemId(position: Int): Long {
            return 0
        }

        override fun getItem(position: Int): String {
            return if (data == null) "" else data!!.candidates!![position]
        }

        override fun onCreateViewHolder(view: View, type: Int): TabHolder = TabHolder(view)

        override fun bindView(position: Int, holder: TabHolder, item: String) {
            // The item layout's root view must be a FilterStateTextView for this cast.
            val tab = holder.view as FilterStateTextView
            tab.setText(item)

            // Highlights the item's stored choice, not lastChangeItemIndex, so a pick made in this
            // view is not shown as selected when the tab is reopened.
            val isChoice = data != null && position == data!!.choice
            tab.setSelect(isChoice)
        }
    }

    /**
     * 筛选item监听器
     */
    interface FilterClickListener {
        /**
         * Called after the grid has finished closing following a grid pick.
         */
        fun onFilterItemClick()
        /**
         * Called after a tab opens the dropdown.
         */
        fun onFilterTabClick()
        /**
         * False when the open tab is tapped again, true when the shadow is tapped.
         */
        fun onCancel(isShadow: Boolean)
    }

}

/*
 * Turns a list of book page records into pages for a pager that reuses its holders. onCreateHolder
 * wraps a new ExerciseBookPage in a PageHolder whose pageId starts empty. onBind wires the page's
 * listeners, records the page id, pushes in the data and keeps a weak reference by index, so
 * getPage and getPageData can find the live page later. Question taps on a page come back through
 * onTabSelected, which highlights the question on the pager's current page, passes the choice to
 * the host fragment and logs it. Most methods first ask PatchProxy under their own numeric id and
 * return its result when isSupported.
 */
package com.dradenor.calrevan.book

import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.dradenor.calrevan.search.RecyclePagerAdapter
import com.dradenor.calrevan.search.RecyclePagerAdapter.ItemHolder
import java.lang.ref.WeakReference
import app.welvirex.Book
import app.exercise.result.ExerciseQuestionResultFragment
import app.net.errors.StatsLogger

class ExerciseBookPageAdapter(
    private val activity: ExerciseBookActivity,
    @JvmField val host: ExerciseQuestionResultFragment?,
    mData: ArrayList<Book.PageInfo>,
    val bookId: String, val mode: Int
) : RecyclePagerAdapter<ItemHolder>(), ExerciseBookPage.PageDecorTabListener {

    /**
     * This is the same list object the constructor received, so the adapter's count and binds
     * reflect whatever that list holds when they run.
     */
    private val dataList = mData
    var pageSelectListener: ((Int) -> Unit)? = null
    /**
     * Set from outside the adapter; getItemPosition compares against it, and a value outside the
     * list makes every holder report POSITION_NONE.
     */
    var currentPosition: Int = 0
    /**
     * Keyed by adapter index; the weak references let pages be collected, and entries are only
     * overwritten by later binds, never removed here.
     */
    private val pageCache: SparseArray<WeakReference<ExerciseBookPage?>> = SparseArray()

    override fun getItemPosition(obj: Any): Int {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(obj), this, changeQuickRedirect, false, 13725, arrayOf<Class<*>>(Any::class.java), Int::class.javaPrimitiveType!!)
        if (result.isSupported) return result.result as Int
        // Only the holder showing the current page keeps its view; all others are rebuilt
        if (obj is PageHolder) {
            val count = dataList.size
            // For example, currentPosition 3 with only 2 pages skips the match and falls through
            // to POSITION_NONE.
            if (currentPosition in 0 until count) {
                val data = dataList[currentPosition]
                // pageId is the pid stored during bind, so a holder survives a refresh only while
                // the record at currentPosition still has that pid.
                if (obj.pageId == data.pid) {
                    return POSITION_UNCHANGED
                }
            }
        }

        return POSITION_NONE
    }

    override fun onTabSelected(position: Int, pageIndex: Int) {
        if (PatchProxy.proxy(arrayOf<Any?>(position, pageIndex), this, changeQuickRedirect, false, 13730, arrayOf<Class<*>>(Int::class.javaPrimitiveType!!, Int::class.javaPrimitiveType!!), Void.TYPE).isSupported) {
            return
        }
        pageSelectListener?.invoke(position)
        // The rest only runs while the activity is alive; the listener above is notified
        // regardless.
        if (!activity.isFinishing && !activity.isDestroyed) {
            // position is a question index within a page; the page itself comes from the
            // activity's pager, not from this adapter's currentPosition.
            val curPosition = activity.sideViewPager.currentItem
            val page = getPage(curPosition)
            val pageData = getPageData(curPosition)
            val questionInfoList = pageData?.markContent?.questionList
            // A tap at position 2 on a page with 2 questions skips the highlight, while the host
            // update and logging below still run.
            if (questionInfoList != null && position in questionInfoList.indices && page != null) {
                // The label is 1-based: position 0 shows as 1.
                page.mPageDecor?.setHighLight(questionInfoList[position].coordinate, position + 1)
            }

            host?.setCurrentItem(position)
            host?.onQuestionSelected(position)

            activity.updateScrollStatusForSubjectView(position)

            // Mode 1 logs with the bookId; any other mode logs the second event without
            // parameters.
            if (mode == 1) {
                StatsLogger.log("BROWSE_EXERCISEBOOK_QUESTION_CLICK", "bookId", bookId)
            } else {
                StatsLogger.log("WHOLEPAGEANSWER_ITEM_CLICK")
            }
        }
    }

    override fun getPageTitle(position: Int): CharSequence {
        // Position 0 gives "1P", position 4 gives "5P".
        return "${position+1}P"
    }

    override fun getDataCount(): Int {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 13726, arrayOf<Class<*>>(), Int::class.javaPrimitiveType!!)
        if (result.isSupported) return result.result as Int
        return dataList.size
    }

    override fun onCreateHolder(pos: Int, group: ViewGroup): ItemHolder {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(group, pos), this, changeQuickRedirect, false, 13733, arrayOf<Class<*>>(ViewGroup::class.java, Int::class.javaPrimitiveType!!), ItemHolder::class.java)
        if (result.isSupported) return result.result as ItemHolder
        // pos is passed along, but content arrives only later in onBind.
        return pagerHolder(group, pos)
    }

    private fun pagerHolder(group: ViewGroup, pos: Int): PageHolder {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(group, pos), this, changeQuickRedirect, false, 13727, arrayOf<Class<*>>(ViewGroup::class.java, Int::class.javaPrimitiveType!!), PageHolder::class.java)
        if (result.isSupported) return result.result as PageHolder
        val page = ExerciseBookPage(activity)
        val holder = PageHolder(page)
        // pageId stays empty until bind assigns the record's pid.
        holder.pageId = ""
        holder.page = page
        return holder
    }

    override fun onBind(holder: ItemHolder, index: Int) {
        if (PatchProxy.proxy(arrayOf<Any?>(holder, index), this, changeQuickRedirect, false, 13734, arrayOf<Class<*>>(ItemHolder::class.java, Int::class.javaPrimitiveType!!), Void.TYPE).isSupported) {
            return
        }
        // The cast assumes the holder came from pagerHolder.
        bind(holder as PageHolder?, index)
    }

    override fun onItemRecycled(holder: ItemHolder, pos: Int) {
        if (PatchProxy.proxy(arrayOf<Any?>(holder, pos), this, changeQuickRedirect, false, 13735, arrayOf<Class<*>>(ItemHolder::class.java, Int::class.javaPrimitiveType!!), Void.TYPE).isSupported) {
            return
        }
        recycled(holder as PageHolder?, pos)
    }

    private fun bind(holder: PageHolder?, index: Int) {
        if (PatchProxy.proxy(arrayOf<Any?>(holder, index), this, changeQuickRedirect, false, 13728, arrayOf<Class<*>>(PageHolder::class.java, Int::class.javaPrimitiveType!!), Void.TYPE).isSupported) {
            return
        }
        val page = holder?.page
        // A null holder or an index outside dataList leaves the page and the cache untouched.
        if (holder == null || index < 0 || index >= dataList.size) {
            return
        }
        page?.pageDecorTabListener = this
        // Each bind installs a fresh AdapterPageDataListener pointing back at this adapter.
        page?.mPageDataListener = AdapterPageDataListener(this)
        holder.pageId = dataList[index].pid
        page?.updatePageData(dataList[index], index)
        val weakPage = WeakReference(page)
        // Stored after updatePageData, replacing any earlier entry for this index.
        pageCache.put(index, weakPage)
    }

    private fun recycled(holder: PageHolder?, pos: Int) {
        if (PatchProxy.proxy(arrayOf<Any?>(holder, pos), this, changeQuickRedirect, false, 13729, arrayOf<Class<*>>(PageHolder::class.java, Int::class.javaPrimitiveType!!), Void.TYPE).isSupported) {
            return
        }
        // Only the page is told; its cache entry stays, and getPage returns it while the reference
        // is still reachable.
        holder?.page?.onViewRecycled()
    }

    class PageHolder(view: View) : ItemHolder(view) {
        /**
         * After the proxy check the setter only assigns the value.
         */
        var pageId = ""
            set(value) {
                if (PatchProxy.proxy(arrayOf<Any?>(value), this, changeQuickRedirect, false, 13736, arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
                    return
                }
                field = value
            }
        var page: ExerciseBookPage? = null

        companion object {
            @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    fun getPage(pos: Int): ExerciseBookPage? {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(pos), this, changeQuickRedirect, false, 13731, arrayOf<Class<*>>(Int::class.javaPrimitiveType!!), ExerciseBookPage::class.java)
        if (result.isSupported) return result.result as ExerciseBookPage?
        val weakPage: WeakReference<ExerciseBookPage?>? = pageCache[pos]
        // Returns null when nothing was bound at pos or the page has been collected.
        return weakPage?.get()
    }

    fun getPageData(pos: Int): Book.PageInfo? {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(pos), this, changeQuickRedirect, false, 13732, arrayOf<Class<*>>(Int::class.javaPrimitiveType!!), Book.PageInfo::class.java)
        if (result.isSupported) return result.result as Book.PageInfo?
        val page = getPage(pos)
        page?.let {
            return it.mPageDataExercise
        }
        return null
    }

    companion object {
        @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}

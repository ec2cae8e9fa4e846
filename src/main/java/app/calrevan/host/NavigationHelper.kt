/*
 * Turns each search-host request into an Activity launch. Search opens the intent from IntentUtil,
 * translation goes to the camera launcher, URL and camera requests open the web activity, and
 * closing returns to the index screen. A brand flag computed once at construction answers
 * isSearchShowing. checkSearch builds the word-check dialog, wires both of its buttons to one
 * shared result holder and bridge, and shows it on the main thread.
 */
package app.calrevan.host

import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import app.base.AppContextHolder
import app.net.errors.SearchResultHolder
import app.net.errors.DialogDismissTask
import app.search.ui.SearchHost
import common.ResultCallback
import com.homework.translate.paragraph.EnglishSourceCallback
import com.homework.translate.word.CalreVanClickListener
import com.homework.translate.word.RouteClickListener
import com.dradenor.calrevan.base.BaseLibActivity
import com.dradenor.calrevan.search.AbstractCalreVanActivity
import com.dradenor.parent.R
import com.dradenor.parent.activity.index.IndexActivity
import com.dradenor.parent.activity.web.ZybWebActivity
import com.dradenor.parent.camerasdk.CameraSdkLauncher
import com.dradenor.parent.utils.IntentUtil

class NavigationHelper : SearchHost {

    /**
     * Set once in init from Build.BRAND and fixed for the object's life; it is true only when the
     * brand exactly matches one of three case-sensitive strings.
     */
    @JvmField
    val meizu: Boolean


    init {
        val brand = Build.BRAND
        meizu = "Meizu" == brand || "EEBBK" == brand || "meizu" == brand
    }

    override fun openSearch(activity: BaseLibActivity, word: String?) {
        // When IntentUtil yields null, nothing is started and the call returns silently.
        IntentUtil.buildIntent(activity, word)?.let {
            activity.startActivity(it)
        }
    }

    override fun openTranslate(activity: BaseLibActivity, callback: EnglishSourceCallback?) {
        // A non-null source callback is adapted to a ResultCallback of Boolean that forwards each
        // result; with no callback, null is passed on.
        CameraSdkLauncher.launchCorrectCamera(activity, false, false, callback?.let { source -> ResultCallback<Boolean> { source.callback(it) } })
    }

    override fun openUrl(context: Context, url: String) {
        context.startActivity(
            ZybWebActivity.createIntent(
                AppContextHolder.context,
                url
            )
        )
    }


    override fun closeSearch(activity: BaseLibActivity) {
        // While this static flag is set, the call does nothing.
        if (!com.dradenor.parent.base.BaseLibActivity.sDisableAppCallback) {
            val intent = IndexActivity.createClearTopIntent(
                activity,
                0, -1, -1, 13, 0
            )
            activity.startActivity(intent)
        }
    }

    override fun isSearchShowing(): Boolean {
        return meizu
    }

    override fun startCamera(activity: Activity?, url: String?) {
        activity!!.startActivity(
            ZybWebActivity.createIntent(
                AppContextHolder.context,
                url
            )
        )
    }

    override fun checkSearch(activity: AbstractCalreVanActivity?, block: Function1<*, *>?): Boolean {
        // Both button listeners share this bridge and holder, so either button reports through the
        // same holder and callback.
        val function = SearchResultBridge(this, block, activity)
        val holder = SearchResultHolder()
        val view = LayoutInflater.from(activity).inflate(R.layout.check_word_dialog_layout, null)
        val status = view.findViewById<View>(R.id.dialog_top)
        status.setBackgroundResource(R.drawable.search_dialog_top)
        val search = view.findViewById<View>(R.id.dialog_right)
        val dismiss = view.findViewById<View>(R.id.dialog_left)
        search.setOnClickListener(
            CalreVanClickListener(1, holder, function)
        )
        dismiss.setOnClickListener(
            RouteClickListener(
                1,
                holder,
                function
            )
        )

        // 弹窗需在主线程显示
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // Off the main thread, showing is deferred by posting to the activity's main looper;
            // activity must be non-null here or the !! throws.
            val handler = Handler(activity!!.mainLooper)
            handler.post(DialogDismissTask(holder, activity, view))
        } else {
            holder.showLoadingDialog(activity, view)
        }
        // Returns true on both paths, even when the dialog has only been posted and has not
        // appeared yet.
        return true
    }

    companion object {
        /** the hot-patch hook that com.homework.translate.word.RouteClickListener's guards read */
        @JvmField
        var changeQuickRedirect: com.meituan.robust.ChangeQuickRedirect? = null
    }
}

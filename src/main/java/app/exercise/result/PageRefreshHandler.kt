/*
 * Handler that, on a message whose what is 1, makes the exercise book activity load data for the
 * page its side pager currently shows. Other messages only reach the base Handler.
 */
package app.exercise.result

import android.os.Handler
import android.os.Message
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.calrevan.book.ExerciseBookActivity

/**
 * The no-argument Handler constructor binds this handler to the looper of the thread that creates
 * it.
 */
class PageRefreshHandler(val activity: ExerciseBookActivity) : Handler() {

	override fun handleMessage(msg: Message) {

		if (PatchProxy.proxy(arrayOf(msg), this, PageRefreshHandler.changeQuickRedirect, false, 13656, arrayOf(Message::class.java), Void.TYPE).isSupported) {
			return
		}
		super.handleMessage(msg)
		if (msg.what == 1) {
			activity.getPageData(activity.sideViewPager.currentItem)
		}
	}

	companion object {
		@JvmField
		var changeQuickRedirect: ChangeQuickRedirect? = null
	}
}

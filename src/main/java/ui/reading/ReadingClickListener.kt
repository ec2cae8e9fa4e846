/*
 * Applies a selection index to the reading activity. A negative index clears the selection and
 * hides the reading view. A new non-negative index shows the view and fills it with the sentences
 * of the selected block. createEvent packs this listener with an index into a TaskRunnable.
 */
package ui.reading

import android.view.View
import com.homework.translate.model.BlockListIem
import com.homework.translate.model.SentionListItm
import com.homework.translate.reading.TranslateReadingActivity
import com.homework.translate.reading.widget.TranslateReadingView
import com.meituan.robust.PatchProxy
import logger.Callback2
import logger.TaskRunnable
import java.io.Serializable
import java.util.ArrayList

class ReadingClickListener constructor(private val activity: TranslateReadingActivity) :
    Callback2 {

    fun createEvent(i: Int?): TaskRunnable{
        return TaskRunnable(0, this, i)
    }

    override fun onResult(serializable: Serializable) {
        if (!PatchProxy.proxy(arrayOf<Any>(
                activity,
                serializable
            ), null, TranslateReadingActivity.changeQuickRedirect, true, 5591,
                arrayOf<Class<*>>(
                    TranslateReadingActivity::class.java,
                    Int::class.javaObjectType
                ), Void.TYPE
            ).isSupported
        )  {
            // The argument must be an Int; any other Serializable makes this cast throw.
            val selectedIndex = serializable as Int
            if (selectedIndex < 0) {
                // -1 marks no selection, and no sentence lookup is done.
                activity.selectedIndex = -1
                val view: TranslateReadingView? = activity.readingView
                if (view != null) {
                    view.visibility = View.GONE
                }
            } else {
                // This second check uses the activity as receiver and the index only. If it
                // reports supported, the update is skipped but the image is still invalidated.
                if (!PatchProxy.proxy(
                        arrayOf<Any>(
                            selectedIndex
                        ), activity,
                        TranslateReadingActivity.changeQuickRedirect, false, 5585,
                        arrayOf<Class<*>?>(
                            Integer.TYPE
                        ), Void.TYPE
                    ).isSupported
                ) {
                    // Repeating the current index changes nothing, so the sentence list is not
                    // rebuilt.
                    if (activity.selectedIndex != selectedIndex) {
                        activity.selectedIndex = selectedIndex
                        val view: TranslateReadingView? = activity.readingView
                        if (view != null) {
                            view.visibility = View.VISIBLE
                        }
                        // The list is filled only for an index inside blockItems. With 3 blocks,
                        // index 3 leaves the view visible with its old contents.
                        if (activity.blockItems != null && !activity.blockItems!!.isEmpty() && selectedIndex < activity.blockItems!!.size) {
                            val itm: BlockListIem =
                                activity.blockItems!![selectedIndex]
                            val sentenceItems: MutableList<SentionListItm> =
                                ArrayList<SentionListItm>()
                            // Each id is converted with toInt and matched to the first
                            // sentionItems entry with that id. Ids with no match are dropped,
                            // duplicates are kept, and the block's order is preserved. With ids 2
                            // and 5 and only entry 2 present, the list holds just entry 2.
                            for (id in itm.sentions) {
                                val sentenceIndex: Int = id.toInt()
                                if (activity.sentionItems != null) {
                                    val sentionListItm = activity.sentionItems!!
                                        .firstOrNull { it.id == sentenceIndex }
                                    if (sentionListItm != null) {
                                        sentenceItems.add(sentionListItm)
                                    }
                                }
                            }
                            val view: TranslateReadingView? = activity.readingView
                            if (view != null) {
                                view.setSentenceList(selectedIndex, sentenceItems)
                            }
                        }
                    }
                }
            }
            // This runs on every path past the first patch check, including a repeated index.
            if (activity.imageView != null) {
                activity.imageView!!.invalidate()
            }
        }
    }
}

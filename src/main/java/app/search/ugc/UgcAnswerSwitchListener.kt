/*
 * Switches the shown UGC answer when a radio button is checked: the checked id picks a URL from
 * the activity's answerUrls, which becomes current, is loaded into the answer image and is logged.
 */
package app.search.ugc

import android.widget.RadioGroup
import app.adx.report.EventLogUtils
import com.dradenor.parent.activity.search.ugc.CalreVanUgcAnswerActivity

class UgcAnswerSwitchListener(val activity: CalreVanUgcAnswerActivity) : RadioGroup.OnCheckedChangeListener {

    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        //切换答案样式的时候，保持用户的选中样式
        val arr = arrayOfNulls<String>(2)
        // The log takes a key and its value in turn: here "ugc_url" and the chosen URL.
        arr[0] = "ugc_url"
        val url = activity.answerUrls[checkedId]
        activity.currentUrl = url
        arr[1] = url
        activity.loadAnswerImage(url, activity.mAnswerImage)
        EventLogUtils.logParams("FUSE_RESULT_UGC_SWITCH", *arr)
    }
}

/*
 * Mutable holder for a handwriting result page's bubble display. It keeps the bubble list,
 * container, touch image view, animator, page infos, current result and a scaling flag.
 * BubbleLoadCallback reads and applies these fields. report logs an analytics event tagged with
 * the current result's ids. The constructor's Context is not kept.
 */
package handwriting.share;

import android.animation.AnimatorSet;
import android.content.Context;

import com.homework.handwriting.bubble.CorrectBubble;
import com.homework.handwriting.bubble.ImageDecorFuseContainer;
import com.homework.handwriting.model.HandwritingResult;
import com.homework.handwriting.model.PageInfoModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.brivolix.framework.view.touch.TouchImageView;

import java.util.ArrayList;
import java.util.List;

import analytics.Analytics;

public final class BubbleState {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final ArrayList<CorrectBubble> bubbles = new ArrayList<>();
    public AnimatorSet animatorSet;
    public ImageDecorFuseContainer bubbleContainer;
    /**
     * Built during field initialisation with this, so the callback works on this instance's own
     * bubbles list.
     */
    public final BubbleLoadCallback loadCallback = new BubbleLoadCallback(this);
    public List<PageInfoModel> pageInfos = new ArrayList();
    public HandwritingResult result;
    public boolean scaling;
    public TouchImageView touchImageView;

    public BubbleState(Context context) {
    }

    /**
     * With no result, or with a null sid or pid, those values are sent as empty strings, so the
     * event always carries the keys mSid, pid and querytype.
     */
    public final void report(String str) {
        if (!PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 4868, new Class[]{String.class}, Void.TYPE).isSupported) {
            HandwritingResult handwritingResult = this.result;
            String str2 = "";
            String sid = handwritingResult == null ? null : handwritingResult.getSid();
            if (sid == null) {
                sid = str2;
            }
            HandwritingResult handwritingResult2 = this.result;
            String pid = handwritingResult2 == null ? null : handwritingResult2.getPid();
            if (pid == null) {
                pid = str2;
            }
            HandwritingResult handwritingResult3 = this.result;
            // str2 is reused: it becomes the query type only when a result exists. It no longer
            // serves as the fallback for sid or pid, which were already resolved above.
            String valueOf = handwritingResult3 == null ? null : String.valueOf(handwritingResult3.getQueryType());
            if (valueOf != null) {
                str2 = valueOf;
            }
            Analytics.logEvent(str, 100, "mSid", sid, "pid", pid, "querytype", str2);
        }
    }
}

/*
 * Holds up to two objects and a case index, and when invoked as a Kotlin Function0 runs one of
 * three actions on them: stopping a set of animations, building a log message, or loading a splash
 * adapter. The index picks the branch and fixes how first and second are cast, so mismatched
 * objects throw ClassCastException.
 */
package ad.splash;

import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.FrameLayout;

import com.alrato.csj.CsjHalfSplashAdapter;
import com.homework.fastad.model.CodePos;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class ScaleAnimationHolder implements Function0 {
    public final int caseIndex;
    public final Object first;
    public final Object second;

    public ScaleAnimationHolder(int i, Object obj, Object obj2) {
        this.caseIndex = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final Object invoke() {
        // Depending on the index, second is the view or the ad type, and first is the animator
        // list, the code position id or the adapter.
        Object obj = this.second;
        Object obj2 = this.first;
        switch (this.caseIndex) {
            case 0: {
                ArrayList prepareAnimatorHolderList = (ArrayList) obj2;
                View group = (FrameLayout) obj;
                // If a patch is registered under number 2871, its result is returned and nothing
                // below is cancelled.
                PatchProxyResult result = PatchProxy.proxy(new Object[]{prepareAnimatorHolderList, group}, null,
                        InteractionViewBuilder.changeQuickRedirect, true, 2871,
                        new Class[]{List.class, View.class}, Unit.class);
                if (result.isSupported) {
                    return (Unit) result.result;
                }
                // Each animator in the list is cancelled through the builder before the view's own
                // property animator is cancelled and any view Animation is cleared. An empty list
                // only skips the loop.
                int size = prepareAnimatorHolderList.size();
                for (int i = 0; i < size; i++) {
                    ObjectAnimator animator = (ObjectAnimator) prepareAnimatorHolderList.get(i);
                    InteractionViewBuilder.INSTANCE.cancelAnimator(animator);
                }
                group.animate().cancel();
                group.clearAnimation();
                return Unit.INSTANCE;
            }
            case 1:
                // Only message text is built here. A null in either slot prints as null, and the
                // escaped tail is fixed text that does not depend on the inputs.
                return "SmartDrop \u8fc7\u6ee4\u8df3\u8fc7 codePosId=" + ((String) obj2) + ", adType=" + ((Integer) obj)
                        + ", \u653e\u884c\u6982\u7387=100%, \u8fc7\u6ee4\u6982\u7387=0%, \u672c\u6b21=\u76f4\u63a5\u653e\u884c\uff08\u672a\u62bd\u6837\uff09, filterStrategy=0";
            default:
                // Any index other than 0 or 1 loads the CSJ splash ad; the adapter holds its code
                // position (obj) from its construction.
                ((CsjHalfSplashAdapter) obj2).load();
                return Unit.INSTANCE;
        }
    }
}

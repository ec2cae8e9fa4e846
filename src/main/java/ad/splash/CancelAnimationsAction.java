/*
 * Cancels every animation tied to one text view. Each ObjectAnimator in the captured list goes
 * through InteractionViewBuilder.cancelAnimator, then the view's property animator is cancelled
 * and its view animation cleared. Both the list and the view are set at construction and never
 * reassigned.
 */
package ad.splash;

import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class CancelAnimationsAction implements Function0 {
    public final ArrayList $animatorList;
    public final TextView $tv;

    public CancelAnimationsAction(ArrayList animatorList, TextView textView) {
        this.$animatorList = animatorList;
        this.$tv = textView;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Object[] args = {this.$animatorList, this.$tv};
        // When the patch redirect reports isSupported, its result is returned and none of the
        // cancelling below runs.
        PatchProxyResult proxy = PatchProxy.proxy(args, null, InteractionViewBuilder.changeQuickRedirect, true, 2870, new Class[]{List.class, View.class}, Unit.class);
        if (proxy.isSupported) {
            return (Unit) proxy.result;
        }
        int size = this.$animatorList.size();
        for (int index = 0; index < size; index++) {
            // Each element is cast, so the list must hold only ObjectAnimator instances or a
            // ClassCastException is thrown.
            ObjectAnimator objectAnimator = (ObjectAnimator) this.$animatorList.get(index);
            InteractionViewBuilder.INSTANCE.cancelAnimator(objectAnimator);
        }
        // animate().cancel() stops a ViewPropertyAnimator run, and clearAnimation() stops a View
        // Animation. These are two mechanisms separate from the ObjectAnimators above.
        this.$tv.animate().cancel();
        this.$tv.clearAnimation();
        return Unit.INSTANCE;
    }
}

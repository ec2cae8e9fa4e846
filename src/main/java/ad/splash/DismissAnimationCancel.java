/*
 * A dialog dismiss listener that stops the five animations captured at construction: the scale X,
 * scale Y, alpha and translate ObjectAnimators and an AnimatorSet. Once the dialog is dismissed,
 * none of them keeps running.
 */
package ad.splash;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.DialogInterface;

import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import kotlin.jvm.functions.Function0;

public final class DismissAnimationCancel implements DialogInterface.OnDismissListener {
    public final ObjectAnimator $alphaAnimator;
    public final AnimatorSet $animatorSet;
    public final ObjectAnimator $scaleXAnimator;
    public final ObjectAnimator $scaleYAnimator;
    public final ObjectAnimator $translateAnimator;

    public DismissAnimationCancel(ObjectAnimator scaleXAnimator, ObjectAnimator scaleYAnimator, ObjectAnimator alphaAnimator, ObjectAnimator translateAnimator, AnimatorSet animatorSet) {
        this.$scaleXAnimator = scaleXAnimator;
        this.$scaleYAnimator = scaleYAnimator;
        this.$alphaAnimator = alphaAnimator;
        this.$translateAnimator = translateAnimator;
        this.$animatorSet = animatorSet;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        Object[] args = {this.$scaleXAnimator, this.$scaleYAnimator, this.$alphaAnimator, this.$translateAnimator, this.$animatorSet, null, dialogInterface};
        // The patch redirect receives null in the Function0 slot, since this listener holds no
        // such callback.
        PatchProxyResult proxy = PatchProxy.proxy(args, null, SpannableTextBuilder.changeQuickRedirect, true, 2824, new Class[]{ObjectAnimator.class, ObjectAnimator.class, ObjectAnimator.class, ObjectAnimator.class, AnimatorSet.class, Function0.class, DialogInterface.class}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        // The cancels run in order. An exception from any one, such as a NullPointerException from
        // a null constructor argument, is swallowed and skips the cancels after it.
        try {
            this.$scaleXAnimator.cancel();
            this.$scaleYAnimator.cancel();
            this.$alphaAnimator.cancel();
            this.$translateAnimator.cancel();
            this.$animatorSet.cancel();
        } catch (Exception e) {
        }
    }
}

package loader;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieListener;
import com.dradenor.parent.whole.utils.GuideDialog;
import com.dradenor.parent.whole.utils.SourceTag;

/**
 * Puts the many-question guide's animation into the guide dialog once it has loaded and plays it
 * in a loop; a dialog dismissed before then sets cancelled, and the late animation is dropped.
 */
public final class GuideAnimationListener implements LottieListener<LottieComposition> {
    public final GuideDialog.GuideDialogState state;
    public final SourceTag sourceTag;
    public boolean cancelled;

    public GuideAnimationListener(GuideDialog.GuideDialogState state, SourceTag sourceTag) {
        this.state = state;
        this.sourceTag = sourceTag;
    }

    @Override
    public void onResult(LottieComposition composition) {
        if (cancelled || composition == null || state.animationView == null) {
            return;
        }
        state.animationView.setComposition(composition);
        state.animationView.setRepeatCount(-1);
        state.animationView.playAnimation();
    }
}

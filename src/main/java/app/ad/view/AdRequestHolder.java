package app.ad.view;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;

import com.homework.alrato.common.player.BaseVideoPlayLayout;
import com.homework.fastad.common.AdSlot;
import com.homework.fastad.common.model.RenderModel;
import com.homework.fastad.common.tool.AdTimerTask;
import com.homework.fastad.common.tool.ShakeDetector;

/**
 * The render of an API image-text flow ad (template 10012): besides the base render it holds the
 * shake-skip animation and the interaction that runs it (a timer or a shake detector), the video
 * layout of a video material, and whether the whole card takes clicks or only its call button.
 */
public class AdRequestHolder extends AdEventDispatcher {
    public AnimationDrawable animation;
    public AdTimerTask interactHelper;
    public ShakeDetector skipController;
    public boolean clickWholeCard;
    public BaseVideoPlayLayout videoLayout;

    public AdRequestHolder(Activity activity, RenderModel model, AdSlot slot) {
        super(activity, model, slot);
        // Like the other flow renders, a missing waterfall config counts as hit type 2; only hit
        // type 1 (hot areas) limits the clicks to the call button.
        this.clickWholeCard = (model.waterfallConfig != null ? model.waterfallConfig.hotAreaHitType : 2) != 1;
    }

    @Override
    public void destroy() {
        // getAndSet makes teardown run once; a second destroy call does nothing.
        if (this.destroyed.getAndSet(true)) {
            return;
        }
        super.destroy();
        AnimationDrawable drawable = this.animation;
        if (drawable != null) {
            drawable.stop();
            drawable.selectDrawable(0);
        }
        this.animation = null;
        BaseVideoPlayLayout videoPlayLayout = this.videoLayout;
        if (videoPlayLayout != null) {
            videoPlayLayout.destroy();
        }
        AdTimerTask timerTask = this.interactHelper;
        if (timerTask != null) {
            timerTask.destroy();
        }
        this.interactHelper = null;
        ShakeDetector shakeDetector = this.skipController;
        if (shakeDetector != null) {
            shakeDetector.destroy();
        }
        this.skipController = null;
    }
}

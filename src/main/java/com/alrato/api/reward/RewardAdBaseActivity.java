package com.alrato.api.reward;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.homework.alrato.common.player.BaseVideoPlayLayout;
import com.homework.fastad.common.AdSlot;
import com.homework.fastad.common.model.AdMaterials;
import com.homework.fastad.common.model.RenderModel;
import com.homework.fastad.common.tool.ReportAdnInfo;
import com.homework.fastad.reward.RewardController;
import com.homework.fastad.util.AdCountdown;

import adconfig.AdType;
import app.motion.AccData;
import app.motion.ClickMotion;
import app.reward2.AdContext;
import app.reward2.ClickMotionHolder;
import app.reward2.RewardAdCallback;
import kotlin.Pair;

/**
 * The page of a self-rendered reward ad: the ad's material over the whole page, a countdown of the
 * seconds left until the reward, and a close that is only free once the countdown has run out.
 * The ad's render model comes with the intent ({@link #EXTRA_RENDER_MODEL}); the seconds arrive
 * through {@link #onValueChanged}.
 */
public abstract class RewardAdBaseActivity extends Activity {
    public static final String EXTRA_RENDER_MODEL = "render_model";
    /** the colour of the seconds and the reward in the page's texts */
    public static final int HIGHLIGHT_COLOR = 0xFFFF5A37;
    /** what the countdown text promises */
    public static final String rewardText = "奖励";

    public RenderModel mApiAdModel;
    public AdSlot adSlot;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public FrameLayout container;
    public ImageView imageView;
    public TextView countdownView;
    public ImageView closeView;
    /** 1 hides the mute control */
    public int muteType;
    public FrameLayout muteLayout;
    public ImageView muteView;
    public AdContext adContext;
    public AdMaterials.FileMaterials fileMaterials;
    public BaseVideoPlayLayout videoPlayLayout;
    public AdCountdown countdown;
    public Dialog dialog;
    public ClickMotionHolder clickMotionHolder;
    public boolean soundOn = true;
    public boolean paused;
    /** the last countdown value, seconds left until the reward */
    public long latestValue = -1L;
    public boolean rewardGranted;
    /** the host's callback of the ad's events (clicks) */
    public RewardAdCallback rewardCallback;
    /** the ad-free time the retain dialog offers (its text, the part to highlight); null offers a plain reward */
    public Pair<String, String> adFreePair;
    /** whether a click on the ad grants the reward at once */
    public boolean canReward;
    /** whether the reward granted by a click shows {@link #rewardDialog} over the ad instead of closing it */
    public boolean showDialogOnReward;
    /** set while the ad stays open behind {@link #rewardDialog} */
    public boolean pendingDialog;
    /** the tip that tells the reward has been granted */
    public TextView rewardTip;
    /** the dialog that tells the reward granted by a click; closing it closes the ad */
    public final kotlin.Lazy<Dialog> rewardDialog = kotlin.LazyKt.lazy(() -> {
        Dialog rewardGrantedDialog = new Dialog(this);
        TextView message = new TextView(this);
        message.setPadding(48, 48, 48, 48);
        message.setText("\u5df2\u83b7\u5f97" + rewardText);
        rewardGrantedDialog.setContentView(message);
        rewardGrantedDialog.setOnDismissListener(d -> {
            pendingDialog = false;
            closeAd();
        });
        return rewardGrantedDialog;
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Object model = getIntent().getSerializableExtra(EXTRA_RENDER_MODEL);
        if (model instanceof RenderModel) {
            mApiAdModel = (RenderModel) model;
            if (mApiAdModel.adMaterial != null && mApiAdModel.adMaterial.fileList != null
                    && !mApiAdModel.adMaterial.fileList.isEmpty()) {
                fileMaterials = mApiAdModel.adMaterial.fileList.get(0);
            }
        }
        container = new FrameLayout(this);
        container.setBackgroundColor(Color.BLACK);
        imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        container.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        countdownView = new TextView(this);
        countdownView.setTextColor(Color.WHITE);
        countdownView.setPadding(24, 24, 24, 24);
        countdownView.setOnClickListener(v -> {
            if (rewardGranted) {
                closeAd();
            }
        });
        container.addView(countdownView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        rewardTip = countdownView;
        closeView = new ImageView(this);
        closeView.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        closeView.setOnClickListener(v -> {
            if (rewardGranted) {
                closeAd();
            }
        });
        container.addView(closeView, new FrameLayout.LayoutParams(96, 96, Gravity.TOP | Gravity.START));
        muteLayout = new FrameLayout(this);
        muteView = new ImageView(this);
        muteLayout.addView(muteView, new FrameLayout.LayoutParams(96, 96));
        container.addView(muteLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START));
        setContentView(container);
    }

    /** A new countdown value: the seconds left show on the page; at 0 the reward is granted. */
    public void onValueChanged(long seconds) {
        if (countdownView != null) {
            countdownView.setText(seconds > 0 ? seconds + "s 后获得" + rewardText : "已获得" + rewardText + "  关闭");
        }
        if (seconds <= 0 && !rewardGranted) {
            rewardGranted = true;
            setResult(RESULT_OK);
        }
    }

    /** Whether the ad's position gives its reward at once, in the new-user reward period. */
    public boolean isNewUserReward() {
        return adSlot != null && RewardController.shouldActivateReward(adSlot.getAdPos(), AdType.REWARD);
    }

    /** Grants the reward at once and closes the page. */
    public void finishWithReward() {
        latestValue = 0L;
        onValueChanged(0L);
        closeAd();
    }

    /** Whether the close control takes clicks. */
    public void setClosable(boolean closable) {
        if (closeView != null) {
            closeView.setEnabled(closable);
        }
    }

    /** The reward is granted: the page's result becomes the reward's. */
    public void updateRewardState() {
        rewardGranted = true;
        setResult(RESULT_OK);
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    /** The end card of the ad (the advertiser, its title and the action) goes over the page. */
    public void showCardAd() {
        ClickMotionHolder holder = this.clickMotionHolder;
        if (holder != null && holder.cardView.getParent() == null) {
            holder.bind();
        }
    }

    /** A click on the ad (area 0 the page, 1 the card's action) goes to the ad network. */
    public static void handleClick(RewardAdBaseActivity activity, int clickArea, ClickMotion motion) {
        activity.reportClick(clickArea, 0, motion, null);
    }

    /** A click by the interaction (shake or slide): its size and motion data. */
    public void handleAccData(int width, int height, ClickMotion motion, AccData accData) {
        reportClick(1, 1, motion, accData);
    }

    private void reportClick(int clickArea, int clickSource, ClickMotion motion, AccData accData) {
        if (isFinishing() || adSlot == null) {
            return;
        }
        RenderModel model = this.mApiAdModel;
        ReportAdnInfo.INSTANCE.report(AdType.REWARD, model != null && model.reportInfo != null ? model.reportInfo.click : null,
                container, clickArea, clickSource, adSlot.getAdCodePos(), motion, accData);
    }

    /**
     * The page closes: it finishes with the reward's result (granted or not). byClick: the close
     * came from a click on the ad rather than the close button.
     */
    public void onAdClose(boolean byClick) {
        setResult(rewardGranted ? RESULT_OK : RESULT_CANCELED);
    }

    /** Stops the video and the countdown and closes the page. */
    public void closeAd() {
        if (videoPlayLayout != null) {
            videoPlayLayout.destroy();
        }
        if (countdown != null) {
            countdown.stop();
        }
        if (clickMotionHolder != null) {
            clickMotionHolder.release();
        }
        onAdClose(false);
        finish();
    }
}

/*
 * Plays a banner's short video over a still cover image and works with BannerViewPager to pause
 * and advance the carousel. setData stores the item and binds its cover. setViewPager must also be
 * called before playback, because the player callbacks stop the pager's auto scroll once the video
 * is prepared and move it on when the video ends or fails. playVideo takes a VideoView that may
 * already sit in another parent, moves it here and starts it. The mute choice lives in the static
 * BannerPlayerHelper.voiceEnabled, so it carries from one banner to the next.
 */
package com.baidu.homework.activity.live.main.banner;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;
import android.widget.VideoView;

import com.baidu.homework.activity.live.main.RoundRelativeLayout;
import com.baidu.homework.common.net.RecyclingImageView;
import com.baidu.homework.common.net.model.v1.Indexoperatedata;
import com.baidu.homework.common.ui.util.DensityUtils;
import com.syronix.airclass.sale.R;

public class BannerVideoView extends FrameLayout {

    private FrameLayout rootView;
    private FrameLayout surfaceContainer;
    private BannerViewPager viewPager;
    private RecyclingImageView firstFrame;
    private ImageView pauseIcon;
    private Indexoperatedata.BannerListItem bannerItem;
    private Context context;
    private ToggleButton voiceToggle;
    private MediaPlayer mediaPlayer;

    public BannerVideoView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        rootView = (FrameLayout) LayoutInflater.from(context).inflate(R.layout.view_homepage_video_banner, this, true);
        RoundRelativeLayout roundRelativeLayout = (RoundRelativeLayout)  rootView.findViewById(R.id.banner_round_fl);
        roundRelativeLayout.setRoundLayoutRadius(DensityUtils.dpToPx(4.0F));
        firstFrame = (RecyclingImageView) rootView.findViewById(R.id.banner_first_frame);
        pauseIcon = (ImageView) rootView.findViewById(R.id.banner_video_pause_iv);
        RelativeLayout.LayoutParams pauseLp = (RelativeLayout.LayoutParams) pauseIcon.getLayoutParams();
        // Video area height from the screen width minus 16 dp per side, scaled by 300/656. With a
        // 1080 px screen and dpToPx(16) giving 48, height is (1080 - 96) * 300 / 656 = 450.
        int height = (DensityUtils.getScreenWidth() - DensityUtils.dpToPx(16.0F) * 2) * 300 / 656;
        // Centres a 44 dp extent vertically within the top 22/30 of that height: continuing the
        // example with dpToPx(44) giving 132, the margin is (450 * 22 / 30 - 132) / 2 = (330 -
        // 132) / 2 = 99.
        pauseLp.topMargin = (int) ((height * 22 / 30 - DensityUtils.dpToPx(44.0F)) / 2);
        pauseIcon.setLayoutParams(pauseLp);
        surfaceContainer = (FrameLayout) rootView.findViewById(R.id.banner_surface_view_container);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) surfaceContainer.getLayoutParams();
        lp.height = height + 5;
        surfaceContainer.setLayoutParams(lp);
        voiceToggle = (ToggleButton) rootView.findViewById(R.id.view_banner_video_voice_tg);
        voiceToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // The choice goes to the shared static first, so a player prepared later starts at
                // the same volume even if none is playing now.
                BannerPlayerHelper.voiceEnabled = isChecked;
                if (mediaPlayer != null) {
                    try {
                        if (isChecked) {
                            mediaPlayer.setVolume(1f, 1f);
                        } else {
                            mediaPlayer.setVolume(0f, 0f);
                        }
                    } catch(Exception e){
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Returns the view to its not-playing look: cover and pause icon visible, voice toggle gone.
     */
    public void showFirstFrame() {
        if (firstFrame != null) {
            firstFrame.setVisibility(View.VISIBLE);
            pauseIcon.setVisibility(View.VISIBLE);
            voiceToggle.setVisibility(View.GONE);
        }
    }

    public BannerVideoView playVideo(final VideoView video) {
        // removeAllViews clears every child of the video's old parent, not only the video, which
        // detaches it so it can be added here.
        if(video.getParent() != null) {
            ((ViewGroup)video.getParent()).removeAllViews();
        }
        // When the state differs, setChecked fires the listener above, which stores the same value
        // back and adjusts any player kept from an earlier prepare.
        voiceToggle.setChecked(BannerPlayerHelper.voiceEnabled);
        surfaceContainer.addView(video);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,  ViewGroup.LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.CENTER;
        video.setLayoutParams(lp);
        video.setOnPreparedListener(new MediaPlayer.OnPreparedListener(){

            @Override
            public void onPrepared(MediaPlayer mp) {
                // Kept so the voice toggle can change the volume while this video plays.
                mediaPlayer = mp;
                if (BannerPlayerHelper.voiceEnabled) {
                    mediaPlayer.setVolume(1f, 1f);
                } else {
                    mediaPlayer.setVolume(0f, 0f);
                }
                mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                    @Override
                    public boolean onInfo(MediaPlayer mp, int what, int extra) {
                        // The cover and pause icon are hidden, and the toggle shown, one second
                        // after the first video frame renders rather than at prepare time.
                        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                            video.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    voiceToggle.setVisibility(View.VISIBLE);
                                    firstFrame.setVisibility(GONE);
                                    pauseIcon.setVisibility(GONE);
                                }
                            }, 1000);
                        }
                        // Returning true reports every info event as handled.
                        return true;
                    }
                });
                // stopAutoScroll clears the pager's enabled flag, so a touch does not restart the
                // carousel; only startAutoScroll or restartAutoScroll does.
                viewPager.stopAutoScroll();
            }
        });
        video.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // The cover is shown again and the pager moves to the next page; auto scroll stays
                // stopped.
                firstFrame.setVisibility(View.VISIBLE);
                viewPager.scrollToNext();
            }
        });
        video.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                firstFrame.setVisibility(View.VISIBLE);
                viewPager.scrollToNext();
                // Returning true marks the error handled, so VideoView does not fall back to its
                // own error handling.
                return true;
            }
        });
        // setData must have run first, since the path comes from the stored item.
        video.setVideoPath(bannerItem.shortVideoUrl);
        video.start();
        // Returns this view for call chaining.
        return this;
    }

    public void setViewPager(BannerViewPager viewPager) {
        this.viewPager = viewPager;
    }

    public void setData(Indexoperatedata.BannerListItem item) {
        this.bannerItem = item;
        firstFrame.setScaleTypes(ImageView.ScaleType.CENTER_CROP, ImageView.ScaleType.CENTER_CROP, ImageView.ScaleType.CENTER_CROP);
        firstFrame.bind(item.bannerImage, R.drawable.live_main_banner, R.drawable.live_main_banner);
    }
}

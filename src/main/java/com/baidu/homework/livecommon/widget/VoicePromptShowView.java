/*
 * Shows a voice-recording prompt built from an inflated layout holding prompt text, a mic icon, a
 * volume icon and countdown text. Setting the view GONE resets its state to the slide-up prompt,
 * and the first VISIBLE after that plays a short scale-in animation. The entered flag keeps
 * repeated VISIBLE calls from replaying the animation until the view is hidden with GONE again.
 */
package com.baidu.homework.livecommon.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.homework.common.ui.util.DensityUtils;
import com.baidu.homework_livecommon.R;

public class VoicePromptShowView extends LinearLayout {
    private Context context;
    private TextView promptText;
    private ImageView mikeIcon;
    private ImageView volumeIcon;
    private TextView reciprocalText;
    public enum ReciprocalState{
        RECIPROCAL_CANCEL_PROMPT,
        RECIPROCAL_DEFAULT,
        RECIPROCAL_RUNING
    }
    private ReciprocalState reciprocalState = ReciprocalState.RECIPROCAL_DEFAULT;
    
    /**
     * This constructor delegates to the two-argument one so the child views are inflated.
     */
    public VoicePromptShowView(Context context) {
        this(context, null);
    }

    public VoicePromptShowView(Context context, AttributeSet attrs) {
        super(context,attrs);
        this.context = context;
        // With this as root, inflate attaches the children here and returns this view, so the
        // lookups below search its own children.
        View view = LayoutInflater.from(context).inflate(R.layout.live_common_voice_show_view, this);
        promptText = (TextView) view.findViewById(R.id.prompt_text);
        mikeIcon = (ImageView) view.findViewById(R.id.mike_icon);
        volumeIcon = (ImageView) view.findViewById(R.id.volume_icon);
        reciprocalText = (TextView) view.findViewById(R.id.reciprocal_text);
    }
    
    private void showSlideUpPrompt(){
        promptText.setVisibility(View.VISIBLE);
        promptText.setBackgroundDrawable(null);
        promptText.setText("  手指上滑，取消发送  ");
        mikeIcon.setImageResource(R.drawable.live_common_voice_mike_icon);
        mikeIcon.setVisibility(View.VISIBLE);
        // The cast needs the mic icon's parent to be a LinearLayout. The reset margins take effect
        // through setLayoutParams, which requests a new layout.
        LinearLayout.LayoutParams mikeIconLp = (LinearLayout.LayoutParams) mikeIcon.getLayoutParams();
        mikeIconLp.leftMargin = DensityUtils.dpToPx(3);
        mikeIconLp.rightMargin = 0;
        mikeIcon.setLayoutParams(mikeIconLp);
        reciprocalText.setVisibility(View.GONE);
        volumeIcon.setVisibility(View.VISIBLE);
    }
    
   
    @Override
    public void setVisibility(int visibility) {
        if (visibility == View.GONE) {
            reciprocalState = ReciprocalState.RECIPROCAL_DEFAULT;
            showSlideUpPrompt();
            // Clearing entered lets the next VISIBLE play the entry animation again.
            entered = false;
        } else if(visibility == View.VISIBLE){
            if(!entered){ 
                showAnimation.run();
                entered = true;
            }
        }
        super.setVisibility(visibility);
    }
    /**
     * True between the first VISIBLE and the next GONE.
     */
    boolean entered = false;
    Runnable showAnimation = new Runnable() {
        
        @Override
        public void run() {
            // The view scales from 70% to full size around its centre, so a 200-pixel-wide view
            // starts at 140 pixels.
            ScaleAnimation anim=new ScaleAnimation(0.7f,1.0f,0.7f,1.0f,Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
            anim.setDuration(100);
            // The animation is attached and started immediately, so it runs on the next draw,
            // which follows the visibility change made in setVisibility.
            setAnimation(anim);
            anim.startNow();
        }
    };
}

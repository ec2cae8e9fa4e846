/*
 * Avatar image view that shows a default portrait matched to gender, size and shape while loading
 * and on failure. bind(url) and the shorter bindWithGender overload both end in the three-argument
 * bindWithGender. That method resolves the gender, picks one placeholder drawable and passes it to
 * the inherited bind as both loading and error image.
 */
package com.baidu.homework.livecommon.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.baidu.homework.common.net.RecyclingImageView;
import com.baidu.homework.livecommon.LiveCommonManager;
import com.baidu.homework_livecommon.R;

/**
 * 无修饰用户头像, 无边框、无氛围、无徽章
 */
public class NoDecorAvatarView extends RecyclingImageView {
    public enum AvatarSize {
        Small, Big
    }

    private boolean square;
    private boolean useLiveUserGender = false;
    private static com.android.a.a.b_2.a_2 defaultOptions = new com.android.a.a.b_2.b_3();
    private AvatarSize size = AvatarSize.Small;

    public NoDecorAvatarView(Context context) {
        super(context);
        init();
    }

    public NoDecorAvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // FIT_XY stretches the image to the view bounds without keeping its aspect ratio.
        setScaleType(ImageView.ScaleType.FIT_XY);
    }

    public void setSquare(boolean square) {
        this.square = square;
    }

    @Override
    public void bind(String url) {
        // A plain bind has no gender, so it gets the default gender and the default options.
        bindWithGender(url, null);
    }

    public void bindWithGender(String url, com.baidu.homework.livecommon.widget.gender.Gender gender) {
        bindWithGender(url, gender, defaultOptions);
    }

    public void bindWithGender(String url, com.baidu.homework.livecommon.widget.gender.Gender gender, com.android.a.a.b_2.a_2 options) {
        // A missing or UNKNOWN gender becomes MALE, or the gender from LiveCommonManager when
        // useLiveUserGender is set.
        if (gender == null || gender == com.baidu.homework.livecommon.widget.gender.Gender.UNKNOWN) {
            gender = com.baidu.homework.livecommon.widget.gender.Gender.MALE;
            if(useLiveUserGender) {
                gender = LiveCommonManager.getInstance().getUserGender();
            }
        }

        int placeholderRes;
        // Start from the male round portrait that matches the size.
        if (size == AvatarSize.Small) {
            placeholderRes = R.drawable.user_default_portrait_male_38;
        } else {
            placeholderRes = R.drawable.user_default_portrait_male_65;
        }

        // Square shapes use a 65 square drawable for either size, so only round shapes have a 38
        // variant: square FEMALE gives female_square_65, round FEMALE Small gives female_38, round
        // MALE Big keeps male_65.
        if (square) {
            if (gender == com.baidu.homework.livecommon.widget.gender.Gender.FEMALE) {
                placeholderRes = R.drawable.user_default_portrait_female_square_65;
            } else {
                placeholderRes = R.drawable.user_default_portrait_male_square_65;
            }
        } else {
            if (gender == com.baidu.homework.livecommon.widget.gender.Gender.FEMALE) {
                if (size == AvatarSize.Small) {
                    placeholderRes = R.drawable.user_default_portrait_female_38;
                } else {
                    placeholderRes = R.drawable.user_default_portrait_female_65;
                }
            }
        }
        // One drawable serves as both loading and error image.
        bind(url, placeholderRes, placeholderRes, options);
    }

}

/*
 * Shows a borderless avatar image that every bind overload funnels into one superclass bind call
 * taking a url, two drawable ids and a transformer. The shorter overloads fill in defaults one
 * step at a time: an int sex becomes a Sex, a missing transformer becomes the shared circle
 * transformer, and a missing drawable becomes the default avatar. Each public method first asks
 * the Robust PatchProxy whether a patch replaces it. Load failures in the final bind calls are
 * caught and dropped, so a bad url leaves the view without throwing.
 */
package com.dradenor.parent.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.baidu.homework.common.net.RecyclingImageView;
import com.baidu.sapi2.social.config.Sex;
import com.bumptech.glide.load.Transformation;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.parent.user.UserManager;

import transformer.BitmapTransformer;
import transformer.CircleTransformer;

/**
 *   无边框的头像
 * */
public class NoDecorAvatarView extends RecyclingImageView {
    /**
     * Set by the Robust runtime when a patch is loaded; while it holds no patch, each proxy check
     * falls through to the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public enum Level {
        Small, Big;

        public static ChangeQuickRedirect changeQuickRedirect;
    }


    /**
     * One static instance is shared by every avatar view, so a circle transformer holds no
     * per-view state.
     */
    private static BitmapTransformer mCircleTrasformer = new CircleTransformer();

    private boolean isMe = false;
    private Level mLevel = Level.Small;
    private boolean isSquare;

    public NoDecorAvatarView(Context context) {
        super(context);
        init();
    }

    public NoDecorAvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // If PatchProxy reports the call as handled by a patch, the body is skipped; the same
        // check opens every overload below.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32440, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setScaleType(ImageView.ScaleType.FIT_XY);
    }

    @Override
    public void bind(String str) {
        if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 32441, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The cast picks the Sex overload; a null sex is later treated as unknown.
        bind(str, (Sex) null);
    }

    public void bind(String url, int sex) {
        if (PatchProxy.proxy(new Object[]{url, new Integer(sex)}, this, changeQuickRedirect, false, 32442, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        bind(url, sex, mCircleTrasformer);

    }

    public void bind(String url, int sex, BitmapTransformer wh) {
        if (PatchProxy.proxy(new Object[]{url, new Integer(sex), wh}, this, changeQuickRedirect, false, 32443, new Class[]{String.class, Integer.TYPE, BitmapTransformer.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only 2 maps to FEMALE; any other value, for example 0 or 1, maps to MALE.
        bind(url, sex == 2 ? Sex.FEMALE : Sex.MALE, wh);
    }

    public void bind(String url, Sex sex) {
        if (PatchProxy.proxy(new Object[]{url, sex}, this, changeQuickRedirect, false, 32444, new Class[]{String.class, Sex.class}, Void.TYPE).isSupported) {
            return;
        }
        bind(url, sex, mCircleTrasformer);
    }

    public void bind(String url, Sex sex, int defaultRes) {
        if (PatchProxy.proxy(new Object[]{url, sex, new Integer(defaultRes)}, this, changeQuickRedirect, false, 32445, new Class[]{String.class, Sex.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        bind(url, sex, defaultRes, mCircleTrasformer);
    }

    public void bind(String url, Sex sex, BitmapTransformer wh) {
        if (PatchProxy.proxy(new Object[]{url, sex, wh}, this, changeQuickRedirect, false, 32446, new Class[]{String.class, Sex.class, BitmapTransformer.class}, Void.TYPE).isSupported) {
            return;
        }
        // A defaultRes of -1 is the marker that the four-argument overload replaces with the
        // default avatar.
        bind(url, sex, -1, wh);
    }

    public void bind(String url, Sex sex, int defaultRes, BitmapTransformer wh) {
        if (PatchProxy.proxy(new Object[]{url, sex, new Integer(defaultRes), wh}, this, changeQuickRedirect, false, 32447, new Class[]{String.class, Sex.class, Integer.TYPE, BitmapTransformer.class}, Void.TYPE).isSupported) {
            return;
        }
        // Null and UNKNOWN are folded into UNKNOWN; the user's own sex is only looked up when
        // setMe(true) was called.
        if (sex == null || sex == Sex.UNKNOWN) {
            sex = Sex.UNKNOWN;
            if (isMe) {
                UserManager.getInstance().getSex();
            }
        }
        if (defaultRes == -1) {
            // default avatar drawable
            defaultRes = 2131231626;
        }
        // defaultRes is passed twice, so the same drawable serves both drawable slots of the
        // superclass bind.
        try {
            bind(url, defaultRes, defaultRes, wh);
        } catch (Exception e) {
        }
    }


    public void bindLocalResource(int res) {
        if (PatchProxy.proxy(new Object[]{new Integer(res)}, this, changeQuickRedirect, false, 32448, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        bindLocalResource(res, mCircleTrasformer);
    }

    public void bindLocalResource(int res, BitmapTransformer trasformer) {
        if (PatchProxy.proxy(new Object[]{new Integer(res), trasformer}, this, changeQuickRedirect, false, 32449, new Class[]{Integer.TYPE, BitmapTransformer.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // The empty url means nothing remote is requested, and res fills both drawable slots.
            bind("", res, res, trasformer);
        } catch (Exception e) {

        }
    }

    @Override
    public void setImageResource(int resId) {
        if (PatchProxy.proxy(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, 32450, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // Any exception from setting the drawable is dropped, so a bad id leaves the current
            // image in place.
            super.setImageResource(resId);
        } catch (Exception e) {
        }
    }

    /**
     * Returns this so it can be chained with setMe.
     */
    public NoDecorAvatarView setLevel(Level level) {
        mLevel = level;
        return this;
    }

    /**
     * Affects only calls whose sex is null or UNKNOWN; returns this for chaining.
     */
    public NoDecorAvatarView setMe(boolean me) {
        isMe = me;
        return this;
    }

    public void setSquare(boolean isSquare) {
        this.isSquare = isSquare;
    }

    /** A round avatar is the opposite of a square one. */
    public void setRound(boolean round) {
        setSquare(!round);
    }

    /**
     * The avatar at url drawn through the given transformation, with the default avatar while it
     * loads or when it fails; like bind, a load error is swallowed.
     */
    public void loadAvatar(String url, Sex sex, Transformation<Bitmap> transformation) {
        // Unlike the Sex overloads, this skips the -1 check and the sex handling and hands a Glide
        // transformation straight to the superclass.
        try {
            // default avatar drawable
            bind(url, 2131231626, 2131231626, transformation);
        } catch (Exception e) {
        }
    }
}

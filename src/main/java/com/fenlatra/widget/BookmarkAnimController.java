/*
 * Plays an entrance animation and applies colors for a bookmark-style card layout. The constructor
 * walks the root container's view tree once. During that walk, BookmarkViewVisitor records the
 * foreground card, the background card, the front button and the tack icon by their configured
 * ids, using the static setters. Events passed to run go either to startAnimation or to
 * setBookmarkColor. startAnimation moves each found view a full screen away, builds a linear slide
 * back to zero, and posts it to the root, where BookmarkStartRunnable plays it. setBookmarkColor
 * restyles the background card and recolors the front button. A slot stays null when no child
 * carries its id, and every reader checks for null before using it.
 */
package com.fenlatra.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.baidu.mobads.container.log.LogHelper;
import com.baidu.mobads.container.util.DisplayUtils;
import com.baidu.mobads.sdk.api.IOAdEvent;
import com.baidu.mobads.sdk.api.IOAdEventListener;
import com.component.views.base.LifeCycleView;
import com.component.views.container.DownloadConfig;
import com.component.views.model.ViewAttributes;
import com.component.render.ViewAnimator;
import com.component.views.widget.CommonLoginStatus;

import java.util.ArrayList;

import org.json.JSONObject;

public class BookmarkAnimController implements IOAdEventListener {

    public interface ViewVisitor {

        void visit(View v, ViewAttributes config);

    }

    private final DownloadConfig root;


    /**
     * These four slots are filled only by BookmarkViewVisitor during bindViews. Views added to
     * root after construction are never picked up.
     */
    private DownloadConfig foregroundCard;
    private DownloadConfig backgroundCard;
    private View frontButton;
    private View tackIcon;


    public BookmarkAnimController(DownloadConfig root) {
        this.root = root;
        // The walk runs once, here. With a null root, visitChildren returns at once and all four
        // slots stay null.
        bindViews();
    }

    private void bindViews() {
        BookmarkViewVisitor visitor = new BookmarkViewVisitor(this);
        visitChildren(root, visitor);
    }

    /**
     * A null event or an unknown type does nothing. The message is passed through unchanged,
     * either as a direction or as a color list.
     */
    @Override
    public void run(IOAdEvent arg0) {
        if (null == arg0) {
            return;
        }
        String type = arg0.getType();
        String message = arg0.getMessage();
        if ("startAnimation".equals(type)) {
            startAnimation(message);
        } else if ("setBookmarkColor".equals(type)) {
            setBookmarkColor(message);
        }
    }

    /**
     * Only "right" slides horizontally, starting one screen width to the right. Any other value,
     * null included, slides vertically, starting one screen height above. On a 1080x1920 screen,
     * "right" sets translationX to 1080 and animates it to 0, while "up" sets translationY to
     * -1920 and animates it to 0.
     */
    public void startAnimation(String direction) {
        // 父容器为空时不需要播放动画
        if (null == root) {
            return;
        }
        float to = 0;
        ArrayList<Animator> animators = new ArrayList<Animator>();
        String name = "translationY";
        Context context = root.getContext();
        if ("right".equals(direction)) {
            to = DisplayUtils.getScreenWidth(context);
            name = "translationX";
        } else {
            to = -DisplayUtils.getScreenHeight(context);
        }

        // The order of these calls does not matter because playTogether starts all the slides at
        // once. A missing view adds no animator, so the set may end up empty.
        addSlideAnimator(animators, tackIcon, to, name);
        addSlideAnimator(animators, foregroundCard, to, name);
        addSlideAnimator(animators, backgroundCard, to, name);

        final AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.playTogether(animators);
        // The set is started from the root's message queue, not inside this call. The runnable
        // reads the card widths at that point to set rotation pivots.
        root.post(new BookmarkStartRunnable(this, animatorSet));
    }

    /**
     * The offset is applied right away, so the view is already displaced before the posted
     * runnable starts. The animator then takes the same property back to 0 over 480 ms. Any name
     * other than "translationX" is treated as translationY.
     */
    private void addSlideAnimator(ArrayList<Animator> animators, View target, float to, String name) {
        if (null == target) {
            return;
        }
        if ("translationX".equals(name)) {
            target.setTranslationX(to);
        } else {
            target.setTranslationY(to);
        }
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(target, name, 0f);
        objectAnimator.setDuration(480);
        animators.add(objectAnimator);
    }


    /**
     * Walks the tree depth-first. Only children that are both LifeCycleView and DownloadConfig are
     * descended into. Children that are not LifeCycleView are visited with a null config, which
     * BookmarkViewVisitor skips.
     */
    private void visitChildren(DownloadConfig group, ViewVisitor visitor) {
        if (group == null) {
            return;
        }
        int children = group.getChildCount();
        ViewAttributes attributes = null;
        for (int i = 0; i < children; ++i) {
            final View child = group.getChildAt(i);
            if (child instanceof LifeCycleView) {
                LifeCycleView lifeCycleView = (LifeCycleView) child;
                ViewAnimator lifeCycle = lifeCycleView.getLifeCycle();
                if (lifeCycle != null) {
                    attributes = lifeCycle.getConfig();
                }
                visitor.visit(child, attributes);
                if (child instanceof DownloadConfig) {
                    visitChildren((DownloadConfig) child, visitor);
                }
            } else {
                visitor.visit(child, null);
            }
        }
    }

    /**
     * Expects at least two comma-separated colors, for example "#ffe0b0,#ff6600". The first color
     * becomes the "color" of the background card's "background" JSON object. The second is parsed
     * with Color.parseColor for the front button. A null or empty string, or a single value,
     * changes nothing.
     */
    public void setBookmarkColor(String colors) {
        if (TextUtils.isEmpty(colors)) {
            return;
        }
        String[] array = colors.split(",");
        if (array.length <= 1) {
            return;
        }
        if (null != backgroundCard) {
            // An error while restyling the background is only logged, and the button step below
            // still runs.
            try {
                ViewAnimator lifeCycle = backgroundCard.getLifeCycle();
                if (lifeCycle != null) {
                    ViewAttributes config = lifeCycle.getConfig();
                    if (null != config) {
                        JSONObject json = config.getJson();
                        if (null != json) {
                            JSONObject bgObject = json.optJSONObject("background");
                            if (null != bgObject) {
                                // The JSON is changed in place, then refresh and switchViewStyle
                                // are called on the same config, in that order.
                                bgObject.put("color", array[0]);
                                config.refresh();
                                backgroundCard.switchViewStyle(config);
                            }
                        }
                    }
                }
            } catch (Throwable ex) {
                LogHelper.logError(ex);
            }
        }
        // This check also fails when frontButton is null, so a layout without the button just
        // skips this step.
        if (frontButton instanceof CommonLoginStatus) {
            int parseColor = Color.parseColor(array[1]);
            ((CommonLoginStatus) frontButton).setColor(parseColor);
            frontButton.invalidate();
        }

    }

    /**
     * These static accessors give BookmarkStartRunnable and BookmarkViewVisitor access to the
     * private slots. Each setter returns the value it stored.
     */
    public static DownloadConfig getForegroundCard(BookmarkAnimController BookmarkAnimController) {
        return BookmarkAnimController.foregroundCard;
    }

    public static DownloadConfig getBackgroundCard(BookmarkAnimController BookmarkAnimController) {
        return BookmarkAnimController.backgroundCard;
    }

    public static DownloadConfig setBackgroundCard(BookmarkAnimController BookmarkAnimController, DownloadConfig backgroundCard) {
        BookmarkAnimController.backgroundCard = backgroundCard;
        return BookmarkAnimController.backgroundCard;
    }

    public static DownloadConfig setForegroundCard(BookmarkAnimController BookmarkAnimController, DownloadConfig foregroundCard) {
        BookmarkAnimController.foregroundCard = foregroundCard;
        return BookmarkAnimController.foregroundCard;
    }

    public static View setFrontButton(BookmarkAnimController BookmarkAnimController, View frontButton) {
        BookmarkAnimController.frontButton = frontButton;
        return BookmarkAnimController.frontButton;
    }

    public static View setTackIcon(BookmarkAnimController BookmarkAnimController, View tackIcon) {
        BookmarkAnimController.tackIcon = tackIcon;
        return BookmarkAnimController.tackIcon;
    }
}

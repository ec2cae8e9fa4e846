/*
 * Adds a child view to a RelativeLayout-style container and turns a ViewAttributes style into its
 * layout params. addStyledViewWithId runs the sequence: id and tag, size, anchoring through rule
 * flags and sibling rules, margins, margin scaling, padding, then the LifeCycleView notification
 * and addView. Siblings are found by the string tag set from each view's identifier, so a view can
 * anchor only to siblings already added to the same container. DownloadConfig.RuleLayoutParams
 * keep sizes, ratios and margin ratios in a ShapeStyle for later, while plain
 * RelativeLayout.LayoutParams get final pixel values and RelativeLayout rules right away.
 */
package com.component.render;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.baidu.mobads.container.util.ab_2;
import com.baidu.mobads.container.util.ch_2;
import com.component.views.attributes.ViewAttributes;
import com.component.views.base.LifeCycleView;
import com.component.views.layout.DownloadConfig;
import com.component.views.layout.shape.ShapeStyle;

public class LayoutHelper {
    // key {@link android.R.attr#layout_alignParentTop}
    private static final int FLAG_ALIGN_PARENT_TOP = 0x01;
    // key {@link android.R.attr#layout_alignParentBottom}
    private static final int FLAG_ALIGN_PARENT_BOTTOM = 0x01 << 1;
    // key {@link android.R.attr#layout_alignParentLeft}
    private static final int FLAG_ALIGN_PARENT_LEFT = 0x01 << 2;
    // key {@link android.R.attr#layout_alignParentRight}
    private static final int FLAG_ALIGN_PARENT_RIGHT = 0x01 << 3;
    // key {@link android.R.attr#layout_centerHorizontal}
    private static final int FLAG_CENTER_HORIZONTAL = 0x04 << 2;
    // key {@link android.R.attr#layout_centerVertical}
    private static final int FLAG_CENTER_VERTICAL = 0x08 << 2;

    /**
     * Reference screen size in dp that margin ratios are measured against. A margin ratio of -1
     * scales with device width over 414, and a ratio of 1 with device height over 828.
     */
    private static final int DESIGN_WIDTH = 414;
    private static final int DESIGN_HEIGHT = 828;

    /**
     * A scale in [0, 1] becomes that fraction of total, truncated; any other scale keeps size.
     * Example: scale 0.5 of a 1080 px parent gives 540, the default -1 keeps size, and scale 0
     * gives 0 rather than a wrap or match value.
     */
    private static int resolveSize(float scale, int size, int total) {
        if (scale >= 0 && scale <= 1) {
            return (int) (total * scale);
        }
        return size;
    }

    /**
     * Only RuleLayoutParams carry padding fields, so plain params are left alone. When all four
     * paddings are zero nothing is written, and cornerRadius also keeps its previous value.
     */
    private static void applyPadding(
            Context context,
            RelativeLayout.LayoutParams lp,
            ViewAttributes attrs) {
        if (!(lp instanceof DownloadConfig.RuleLayoutParams)) {
            return;
        }

        // padding: left top right bottom
        int[] intPadding = attrs.getPaddingInts(0, 0, 0, 0);
        if (intPadding[0] != 0 || intPadding[1] != 0 || intPadding[2] != 0 || intPadding[3] != 0) {
            DownloadConfig.RuleLayoutParams rlp = (DownloadConfig.RuleLayoutParams) lp;
            rlp.paddingLeft = ab_2.a(context, intPadding[0]);
            rlp.paddingTop = ab_2.a(context, intPadding[1]);
            rlp.paddingRight = ab_2.a(context, intPadding[2]);
            rlp.paddingBottom = ab_2.a(context, intPadding[3]);
            // The corner radius is copied without going through ab_2.a, unlike the four paddings,
            // and only when some padding is non-zero.
            rlp.cornerRadius = attrs.getCornerRadius(0);
        }
    }

    public static void setupView(View view, ch_2.a_2 runnable) {
        ch_2.a(view, runnable);
    }

    /**
     * Use {@link #addStyledViewWithId(ViewGroup, View, ViewAttributes, int, RelativeLayout.LayoutParams)}
     */
    @Deprecated
    public static void addStyledView(ViewGroup vg, View view, ViewAttributes attrs) {
        // Passes -1 as the id, which equals View.NO_ID, and lets a match-parent
        // RelativeLayout.LayoutParams be created.
        addStyledViewWithId(vg, view, attrs, -1, null);
    }

    /**
     * <pre>
     * Key methods:
     * {@link #applySizeAndShape(Context, DownloadConfig.RuleLayoutParams, ViewAttributes)},
     * {@link #applySize(Context, int, int, ViewGroup.LayoutParams, ViewAttributes)}
     * {@link #applyMarginScale(Context, RelativeLayout.LayoutParams, ViewAttributes)}
     * {@link #applyPadding(Context, RelativeLayout.LayoutParams, ViewAttributes)}
     * </pre>
     */
    public static void addStyledViewWithId(
            ViewGroup vg,
            View view,
            ViewAttributes attrs,
            int id,
            RelativeLayout.LayoutParams lp) {
        if (vg == null || view == null || attrs == null) {
            return;
        }

        // ViewGroup.addView throws IllegalStateException for a view that already has a parent.
        // Such a view is skipped silently, and its params are not touched.
        if (view.getParent() != null) {
            // ensure the view is not added twice
            return;
        }

        if (lp == null) {
            // The default fills the parent; the size steps below then override width and height
            // from attrs.
            lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }

        // Sibling rules reference this id through getId(), so callers need distinct ids for
        // anchoring to resolve.
        view.setId(id);

        // Tag the view with its identifier so that sibling views can anchor to it.
        String identifier = attrs.getIdentifier("");
        if (!TextUtils.isEmpty(identifier)) {
            view.setTag(identifier);
        }

        Context context = vg.getContext();
        // The params type decides the whole path: rule params keep ratios for later, while plain
        // params are resolved now.
        boolean isRuleLayoutParams = lp instanceof DownloadConfig.RuleLayoutParams;
        // dp -> px, and size
        if (isRuleLayoutParams) {
            applySizeAndShape(context, (DownloadConfig.RuleLayoutParams) lp, attrs);
        } else {
            // Parent width and height are read as they are at this moment. Before the container
            // has been measured they are 0, so width or height ratios resolve to 0 px.
            applySize(context, vg.getWidth(), vg.getHeight(), lp, attrs);
        }

        /*
         * Search the anchor view by identifier; rule layout params anchor to it directly,
         * otherwise the flags and relative rules are applied.
         */
        String anchor = attrs.getAnchorName("");
        // Only direct children of vg are searched, and the first child with a matching tag wins.
        View child = findChildByTag(anchor, vg);
        // When an anchor is found for rule params, it is recorded with setAnchorId and the flags
        // and sibling rules are skipped. Plain params, or an anchor that is not found, take the
        // other branch.
        if (isRuleLayoutParams && child != null) {
            ((DownloadConfig.RuleLayoutParams) lp).setAnchorId(child.getId());
        } else {

            // flags
            int flags = attrs.getRuleFlags(computeRuleFlags(lp));
            // The rule flags already on lp serve as the default, so params passed in with parent
            // rules keep them unless attrs supply their own flags. Applying flags only adds rules
            // and never clears one.
            applyRuleFlags(lp, flags);

            // rules
            applyRules(lp, attrs, vg);
        }

        // margin, dp -> px
        int[] margin = attrs.getMarginInts(lp.leftMargin, lp.topMargin, lp.rightMargin, lp.bottomMargin);
        // The margin defaults are lp's existing margins, and every value, whether a default or
        // from attrs, goes through ab_2.a before setMargins.
        lp.setMargins(
                ab_2.a(context, margin[0]),
                ab_2.a(context, margin[1]),
                ab_2.a(context, margin[2]),
                ab_2.a(context, margin[3]));

        // This must run after setMargins because it reads lp's margins, now in their converted
        // form, and either rescales them or records them in the ShapeStyle.
        applyMarginScale(context, lp, attrs);

        // padding
        applyPadding(context, lp, attrs);

        // The lifecycle is notified before addView, so it sees the finished params before the view
        // joins the container.
        if (view instanceof LifeCycleView) {
            ViewAnimator anim = ((LifeCycleView) view).getLifeCycle();
            if (anim != null) {
                anim.notifyLayoutParams(lp);
            }
        }

        vg.addView(view, lp);

    }

    /**
     * Width and height default to lp's current values. Positive results go through ab_2.a, while 0
     * and the negative MATCH_PARENT and WRAP_CONTENT values pass unchanged. Width ratio, height
     * ratio and aspect ratio are copied into the ShapeStyle only when positive, so absent values
     * keep what it already holds. Nothing is resolved against a parent size here.
     */
    public static void applySizeAndShape(
            Context context,
            DownloadConfig.RuleLayoutParams lp,
            ViewAttributes attrs) {

        int width = attrs.resolveWidth(lp.width);
        lp.width = (width > 0) ? ab_2.a(context, width) : width;

        int height = attrs.resolveHeight(lp.height);
        lp.height = (height > 0) ? ab_2.a(context, height) : height;

        ShapeStyle shapeStyle = lp.getShapeStyle();
        float widthRatio = attrs.getWidthRatio(-1);
        if (widthRatio > 0) {
            shapeStyle.width = widthRatio;
        }
        float heightRatio = attrs.getHeightRatio(-1);
        if (heightRatio > 0) {
            shapeStyle.height = heightRatio;
        }
        float radio = attrs.getRatio(-2F);
        if (radio > 0) {
            shapeStyle.ratio = radio;
        }
    }

    public static void applySize(
            Context context,
            int parentWidth, int parentHeight,
            ViewGroup.LayoutParams lp,
            ViewAttributes attrs) {
        // Aspect ratio as width over height; the default -1 turns it off.
        float ratio = attrs.getRatio(-1F); // [0, INF)

        int width = attrs.resolveWidth(lp.width);
        width = width > 0 ? ab_2.a(context, width) : width;

        lp.width = resolveSize(attrs.getWidthRatio(-1F), width, parentWidth); // [0,1]
        // Width wins when both sides could apply: a positive width with a ratio fixes the height
        // and returns, so height and heightRatio are ignored. Example: width 300 px with ratio 1.5
        // gives height 200.
        if (lp.width > 0 && ratio > 0) {
            lp.height = (int) (lp.width / ratio);
            return;
        }

        int height = attrs.resolveHeight(lp.height);
        height = height > 0 ? ab_2.a(context, height) : height;

        lp.height = resolveSize(attrs.getHeightRatio(-1F), height, parentHeight); // [0,1]
        // Otherwise height drives width. Example: height 200 px with ratio 0.5 gives width 100; a
        // non-positive height leaves width as set above.
        if (lp.height > 0 && ratio > 0) {
            lp.width = (int) (lp.height * ratio);
        }
    }

    /**
     * Set dimension input:
     * <pre>
     *     margin ratios,
     *     margin values,
     *     device width with pixel,
     *     device height with pixel
     * </pre>
     * Set dimension calculation:
     * <pre>
     *     margin = ratio * margin
     * </pre>
     *
     * @param context {@link Context}
     * @param lp      {@link android.view.ViewGroup.LayoutParams}
     * @param attrs   {@link ViewAttributes}
     */
    private static void applyMarginScale(
            Context context,
            RelativeLayout.LayoutParams lp,
            ViewAttributes attrs) {
        float[] margin = attrs.getMarginRatios(0, 0, 0, 0);
        // Each side's ratio picks a mode. -1 scales by device width and 1 by device height. Values
        // strictly between -1 and 0, or between 0 and 1, are offsets and percents for rule params.
        // All zeros mean there is nothing to do.
        if (margin[0] == 0 && margin[1] == 0 && margin[2] == 0 && margin[3] == 0) {
            return;
        }
        // Screen size is converted to dp so it is comparable with the 414 x 828 design size; only
        // the plain-params branch uses these values.
        int deviceWidth = DisplayUtils.pxToDp(context, DisplayUtils.screenWidth(context));
        int deviceHeight = DisplayUtils.pxToDp(context, DisplayUtils.screenHeight(context));

        float length = margin[0];
        float top = margin[1];
        float right = margin[2];
        float bottom = margin[3];

        if (lp instanceof DownloadConfig.RuleLayoutParams) {
            ShapeStyle shape = ((DownloadConfig.RuleLayoutParams) lp).getShapeStyle();
            // Despite their names, these hold the design size converted to pixels, the unit lp's
            // margins are in after setMargins.
            int dpWidth = DisplayUtils.dpToPx(context, (float) DESIGN_WIDTH);
            int dpHeight = DisplayUtils.dpToPx(context, (float) DESIGN_HEIGHT);
            // -1 stores the margin as a fraction of design width, and 1 as a fraction of design
            // height. A value in (-1, 0) stores its magnitude as an offset, and one in (0, 1) is
            // stored as a percent. Other values, including 0, leave the field unchanged. lp's
            // margins are not modified in this branch, and the same rule repeats for top, right
            // and bottom.
            if (length == -1) {
                shape.marginLeftStart = (float) (lp.leftMargin) / dpWidth;
            } else if (length == 1) {
                shape.marginLeftEnd = (float) (lp.leftMargin) / dpHeight;
            } else if (length > -1 && length < 0) {
                shape.marginLeftOffset = -length;
            } else if (length > 0 && length < 1) {
                shape.marginLeftPercent = length;
            }
            if (top == -1) {
                shape.marginTopStart = (float) (lp.topMargin) / dpWidth;
            } else if (top == 1) {
                shape.marginTopEnd = (float) (lp.topMargin) / dpHeight;
            } else if (top > -1 && top < 0) {
                shape.marginTopOffset = -top;
            } else if (top > 0 && top < 1) {
                shape.marginTopPercent = top;
            }

            if (right == -1) {
                shape.marginRightStart = (float) (lp.rightMargin) / dpWidth;
            } else if (right == 1) {
                shape.marginRightEnd = (float) (lp.rightMargin) / dpHeight;
            } else if (right > -1 && right < 0) {
                shape.marginRightOffset = -right;
            } else if (right > 0 && right < 1) {
                shape.marginRightPercent = right;
            }

            if (bottom == -1) {
                shape.marginBottomStart = (float) (lp.bottomMargin) / dpWidth;
            } else if (bottom == 1) {
                shape.marginBottomEnd = (float) (lp.bottomMargin) / dpHeight;
            } else if (bottom > -1 && bottom < 0) {
                shape.marginBottomOffset = -bottom;
            } else if (bottom > 0 && bottom < 1) {
                shape.marginBottomPercent = bottom;
            }
            // Rule params stop here, so the direct rescaling below never applies to them.
            return;
        }

        // Example: a 360 dp wide screen gives widthRatio 360 / 414 ≈ 0.87, so a left margin of 40
        // with ratio -1 becomes (int) 34.78 = 34.
        float widthRatio = deviceWidth / (float) DESIGN_WIDTH;
        float heightRatio = deviceHeight / (float) DESIGN_HEIGHT;

        // In this branch only exactly -1 or 1 has an effect; fractional ratios are ignored.
        if (length == -1) {
            lp.leftMargin = (int) (lp.leftMargin * widthRatio);
        } else if (length == 1) {
            lp.leftMargin = (int) (lp.leftMargin * heightRatio);
        }

        if (top == -1) {
            lp.topMargin = (int) (lp.topMargin * widthRatio);
        } else if (top == 1) {
            lp.topMargin = (int) (lp.topMargin * heightRatio);
        }

        if (right == -1) {
            lp.rightMargin = (int) (lp.rightMargin * widthRatio);
        } else if (right == 1) {
            lp.rightMargin = (int) (lp.rightMargin * heightRatio);
        }

        if (bottom == -1) {
            lp.bottomMargin = (int) (lp.bottomMargin * widthRatio);
        } else if (bottom == 1) {
            lp.bottomMargin = (int) (lp.bottomMargin * heightRatio);
        }
    }

    /**
     * <pre>
     * Adds relative rules anchored to sibling views found by identifier:
     * left of, above, right of, below, align top, align bottom.
     * An align horizontal anchor (align left and right to the same view) takes
     * precedence over the align left and align right anchors.
     * </pre>
     *
     * @param params    relative layout
     * @param attrs     attribute map
     * @param container the parent container
     */
    public static void applyRules(
            RelativeLayout.LayoutParams params,
            ViewAttributes attrs,
            ViewGroup container) {
        if (params == null || attrs == null || container == null) {
            return;
        }

        // A lookup may find nothing, and then no rule is added. Each anchor that is found adds a
        // rule that references its view id.
        addRuleForView(params, RelativeLayout.LEFT_OF,
                findChildByTag(attrs.getLeftOfAnchor(""), container));     // @see {@link RelativeLayout#LEFT_OF}(0)

        addRuleForView(params, RelativeLayout.ABOVE,
                findChildByTag(attrs.getAboveAnchor(""), container));         // @see {@link RelativeLayout#ABOVE}(2)

        addRuleForView(params, RelativeLayout.RIGHT_OF,
                findChildByTag(attrs.getRightOfAnchor(""), container));    // @see {@link RelativeLayout#RIGHT_OF}(1)

        addRuleForView(params, RelativeLayout.BELOW,
                findChildByTag(attrs.getBelowAnchor(""), container));         // @see {@link RelativeLayout#BELOW}(3)

        addRuleForView(params, RelativeLayout.ALIGN_TOP,
                findChildByTag(attrs.getAlignTopAnchor(""), container));  // @see {@link RelativeLayout#ALIGN_TOP}(6)

        addRuleForView(params, RelativeLayout.ALIGN_BOTTOM,
                findChildByTag(attrs.getAlignBottomAnchor(""), container));   // @see {@link RelativeLayout#ALIGN_BOTTOM}(8)

        // align_horizontal
        String alignHorizontalAnchor = attrs.getAlignHorizontalAnchor("");
        // Both align rules use the same anchor, and the return here keeps the separate align-left
        // and align-right anchors from being read.
        if (!TextUtils.isEmpty(alignHorizontalAnchor)) {
            addRuleForView(params, RelativeLayout.ALIGN_LEFT,
                    findChildByTag(alignHorizontalAnchor, container));
            addRuleForView(params, RelativeLayout.ALIGN_RIGHT,
                    findChildByTag(alignHorizontalAnchor, container));
            return;
        }

        // align_left
        addRuleForView(
                params,
                RelativeLayout.ALIGN_LEFT,
                findChildByTag(attrs.getAlignLeftAnchor(""), container));    // @see {@link RelativeLayout#ALIGN_LEFT}(5)

        // align_right
        addRuleForView(params, RelativeLayout.ALIGN_RIGHT,
                findChildByTag(attrs.getAlignRightAnchor(""), container)); // @see {@link RelativeLayout#ALIGN_RIGHT}(7)
    }

    private static void addRuleForView(
            RelativeLayout.LayoutParams lp, int verb, View anchorView) {
        // A missing anchor means no rule. The rule stores the anchor's id, so RelativeLayout can
        // resolve it only if the anchor has its own id.
        if (lp == null || anchorView == null) {
            return;
        }
        lp.addRule(verb, anchorView.getId());
    }

    /**
     * Scans direct children in order and compares each tag, cast to String, with the requested
     * tag. Returns the first match, or null for an empty tag or a null container.
     */
    private static View findChildByTag(String tag, ViewGroup container) {
        if (TextUtils.isEmpty(tag) || container == null) {
            return null;
        }

        int size = container.getChildCount();
        View tmp = null;
        for (int i = 0; i < size; i++) {
            tmp = container.getChildAt(i);
            if (tmp != null && TextUtils.equals(tag, (String) tmp.getTag())) {
                return tmp;
            }
        }
        return null;
    }

    /**
     * Reads which parent-alignment and centering rules are already TRUE on lp and packs them into
     * flag bits. The flags are distinct bits, so adding them equals OR-ing them. Example:
     * ALIGN_PARENT_TOP plus CENTER_HORIZONTAL gives 1 + 16 = 17.
     */
    private static int computeRuleFlags(RelativeLayout.LayoutParams lp) {
        int flags = 0x00;
        if (lp == null) {
            return flags;
        }
        int[] rules = lp.getRules();
        if (rules != null) {
            flags += ruleFlag(rules, RelativeLayout.ALIGN_PARENT_TOP, FLAG_ALIGN_PARENT_TOP)
                    + ruleFlag(rules, RelativeLayout.ALIGN_PARENT_BOTTOM, FLAG_ALIGN_PARENT_BOTTOM)
                    + ruleFlag(rules, RelativeLayout.ALIGN_PARENT_LEFT, FLAG_ALIGN_PARENT_LEFT)
                    + ruleFlag(rules, RelativeLayout.ALIGN_PARENT_RIGHT, FLAG_ALIGN_PARENT_RIGHT)
                    + ruleFlag(rules, RelativeLayout.CENTER_HORIZONTAL, FLAG_CENTER_HORIZONTAL)
                    + ruleFlag(rules, RelativeLayout.CENTER_VERTICAL, FLAG_CENTER_VERTICAL);
        }
        return flags;
    }

    private static int ruleFlag(int[] rules, int verb, int flag) {
        // getRules() is indexed by verb, and RelativeLayout.TRUE marks a boolean rule that is on.
        return (rules[verb] == RelativeLayout.TRUE) ? flag : 0;
    }

    public static void applyRuleFlags(RelativeLayout.LayoutParams lp, int flags) {
        // Zero or negative flags add nothing.
        if (lp == null || flags <= 0) {
            return;
        }

        applyRuleFlag(lp, flags, FLAG_ALIGN_PARENT_TOP, RelativeLayout.ALIGN_PARENT_TOP);
        applyRuleFlag(lp, flags, FLAG_ALIGN_PARENT_BOTTOM, RelativeLayout.ALIGN_PARENT_BOTTOM);
        applyRuleFlag(lp, flags, FLAG_ALIGN_PARENT_LEFT, RelativeLayout.ALIGN_PARENT_LEFT);
        applyRuleFlag(lp, flags, FLAG_ALIGN_PARENT_RIGHT, RelativeLayout.ALIGN_PARENT_RIGHT);
        applyRuleFlag(lp, flags, FLAG_CENTER_HORIZONTAL, RelativeLayout.CENTER_HORIZONTAL);
        applyRuleFlag(lp, flags, FLAG_CENTER_VERTICAL, RelativeLayout.CENTER_VERTICAL);
    }

    private static void applyRuleFlag(RelativeLayout.LayoutParams lp, int flags, int targetF, int verb) {
        // Every bit of targetF must be set. addRule(verb) turns that boolean rule on and leaves
        // other rules as they are.
        if ((flags & targetF) == targetF) {
            lp.addRule(verb);
        }
    }
}

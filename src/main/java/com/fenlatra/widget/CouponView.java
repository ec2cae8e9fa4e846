/*
 * Builds a coupon card in code at a fixed size of 300x313 dp. An image fills the card as its
 * background. The title, a price row and a note are all anchored to the top at 28, 49 and 287 dp,
 * with an optional close icon in the top-right corner. The size is enforced again in onMeasure.
 * Clicks on the close icon go through CloseClickListener, which hides the card and then calls the
 * listener set by setClickListener.
 */
package com.fenlatra.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.collection.c;

import com.baidu.mobads.container.util.DisplayUtils;
import com.component.resource.ResourceLoader;

/**
 * 优惠券页面
 */
public class CouponView extends RelativeLayout {

    /**
     * Acts as the card's background: setBackground draws into this view instead of the layout
     * itself.
     */
    private final ImageView imageView;
    private OnClickListener clickListener;
    /**
     * Sizes in pixels converted from dp. At a density of 2, they come to 600x626.
     */
    int width;
    int height;

    public CouponView(Context context, boolean showClose, String title, String amount) {
        super(context);
        imageView = new ImageView(context);
        width = DisplayUtils.dp2px(context, 300f);
        height = DisplayUtils.dp2px(context, 313f);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        imageView.setLayoutParams(params);
        // Added first so every later child draws on top of the background image.
        addView(imageView);

        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setTextColor(Color.parseColor("#fff6d9"));
        LayoutParams titleViewLayoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleViewLayoutParams.addRule(ALIGN_PARENT_TOP);
        titleViewLayoutParams.addRule(CENTER_HORIZONTAL);
        // Every text and row is top-aligned with its own top margin. The vertical order therefore
        // comes from these offsets, not from rules relative to sibling views.
        int margin = DisplayUtils.dp2px(context, 28);
        titleViewLayoutParams.setMargins(0, margin, 0, 0);
        addView(titleView, titleViewLayoutParams);

        LinearLayout priceLayout = new LinearLayout(context);
        priceLayout.setOrientation(LinearLayout.HORIZONTAL);
        ViewGroup.MarginLayoutParams layoutParams = c.a(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, ALIGN_PARENT_TOP, CENTER_HORIZONTAL);
        margin = DisplayUtils.dp2px(context, 49);
        layoutParams.setMargins(0, margin, 0, 0);

        addView(priceLayout, layoutParams);
        ImageView tagView = new ImageView(context);
        // Bitmaps are looked up by name from the shared ResourceLoader instance. FIT_XY stretches
        // the tag to exactly 28x57 dp.
        Bitmap tag = ResourceLoader.getInstance().getBitmap("ic_highest");
        tagView.setImageBitmap(tag);
        tagView.setScaleType(ImageView.ScaleType.FIT_XY);
        LinearLayout.LayoutParams tagParams = new LinearLayout.LayoutParams(DisplayUtils.dp2px(context, 28), DisplayUtils.dp2px(context, 57));
        tagParams.gravity = Gravity.CENTER_VERTICAL;
        priceLayout.addView(tagView, tagParams);
        TextView priceView = new TextView(context);
        priceView.setTextColor(Color.parseColor("#fff6d9"));
        priceView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 87);
        priceView.setText(amount);
        LinearLayout.LayoutParams priceParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // A 9 dp gap separates the tag from the amount, and a 5 dp gap separates the amount from
        // the currency image.
        priceParams.setMargins(DisplayUtils.dp2px(context, 9), 0, DisplayUtils.dp2px(context, 5), 0);
        priceLayout.addView(priceView, priceParams);
        ImageView unitView = new ImageView(context);
        Bitmap unit = ResourceLoader.getInstance().getBitmap("ic_rmb");
        unitView.setImageBitmap(unit);
        LinearLayout.LayoutParams unitParams = new LinearLayout.LayoutParams(DisplayUtils.dp2px(context, 22), DisplayUtils.dp2px(context, 22));
        // The currency image sits at the bottom of the row, raised 25 dp, next to the 87 sp
        // amount.
        unitParams.gravity = Gravity.BOTTOM;
        unitParams.setMargins(0, 0, 0, DisplayUtils.dp2px(context, 25));
        priceLayout.addView(unitView, unitParams);

        TextView noteView = new TextView(context);
        noteView.setText("具体以优惠券页面为准");
        noteView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        noteView.setTextColor(Color.parseColor("#ccffffff"));
        layoutParams = c.a(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, ALIGN_PARENT_TOP, CENTER_HORIZONTAL);
        margin = DisplayUtils.dp2px(context, 287f);
        layoutParams.setMargins(0, margin, 0, 0);
        addView(noteView, layoutParams);
        if (!showClose) {
            ImageView closeIv = new ImageView(context);
            Bitmap close = ResourceLoader.getInstance().getBitmap("ic_white_cross_circle_shadow");
            closeIv.setImageBitmap(close);
            // A 26x26 dp icon pinned to the top-right corner of the card.
            RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(DisplayUtils.dp2px(getContext(), 26), DisplayUtils.dp2px(getContext(), 26));
            layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            addView(closeIv, layoutParams2);
            closeIv.setOnClickListener(new CloseClickListener(this));
        }
    }

    /**
     * Static accessors let CloseClickListener reach the private hide method and the stored
     * listener.
     */
    public static void hideCard(CouponView card) {
        card.hide();
    }

    public static OnClickListener getClickListener(CouponView card) {
        return card.clickListener;
    }

    /**
     * Discards the parent's measure specs and always passes 300x313 dp in UNSPECIFIED mode to
     * RelativeLayout. This keeps the card at the same base size whatever container holds it.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = DisplayUtils.dp2px(getContext(), 300);
        int h = DisplayUtils.dp2px(getContext(), 313);
        super.onMeasure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(h, MeasureSpec.UNSPECIFIED));
    }

    /**
     * super is not called, so the layout's own background stays unset. A BitmapDrawable's bitmap
     * is shown stretched in imageView. Other drawable types leave the current image unchanged.
     */
    @Override
    public void setBackground(Drawable background) {
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        if (background instanceof BitmapDrawable) {
            imageView.setImageBitmap(((BitmapDrawable) background).getBitmap());
        }
    }

    public void setClickListener(OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * INVISIBLE keeps the card's space in the layout, unlike GONE.
     */
    private void hide() {
        setVisibility(View.INVISIBLE);
    }
}

/*
 * Shows one banner image inside a container with rounded corners. Every constructor inflates the
 * same layout into this view and looks up the image view, so setData may be called right after
 * construction. setData only loads the item's image path, falling back to a default banner
 * drawable.
 */
package com.baidu.homework.activity.live.main.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.android.a.a.b_2;
import com.baidu.homework.activity.live.main.RoundRelativeLayout;
import com.baidu.homework.activity.live.main.view.index.gif.GifImageView;
import com.baidu.homework.common.net.model.v1.Indexoperatedata;
import com.baidu.homework.common.ui.util.DensityUtils;
import com.syronix.airclass.sale.R;

public class BannerImageView extends FrameLayout{

    private GifImageView imageView;
    private View container;
    private b_2.c cornerHelper;

    public BannerImageView(Context context) {
        super(context);
        initView();
    }

    public BannerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public BannerImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView(){
        // Inflating with attachToRoot true adds the layout as a child of this FrameLayout, so the
        // later lookups search the inflated tree.
        container = LayoutInflater.from(getContext()).inflate(R.layout.view_homepage_image_banner, this, true);
        RoundRelativeLayout roundRelativeLayout = (RoundRelativeLayout)container.findViewById(R.id.banner_round_fl);
        // The container's corner radius is 4 dp, the same value given to cornerHelper below.
        roundRelativeLayout.setRoundLayoutRadius(DensityUtils.dpToPx(4.0F));
        cornerHelper = new b_2.c(DensityUtils.dpToPx(4.0F));
        initImageView();
    }

    private void initImageView(){
        imageView = (GifImageView)container.findViewById(R.id.banner_image_view);
        // Match-parent in both directions so the image fills its container.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        imageView.setLayoutParams(lp);
    }

    public void setData(Indexoperatedata.BannerListItem item) {
        // The same default drawable is passed for both fallback arguments.
        imageView.setImagePath(item.bannerImage, R.drawable.live_main_banner_default, R.drawable.live_main_banner_default);
    }

}

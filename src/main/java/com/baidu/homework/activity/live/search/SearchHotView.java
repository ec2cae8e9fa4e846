/*
 * Lays out hot-word chips in rows that wrap by an estimated width and reports chip clicks to a
 * listener. setData rebuilds all rows on each call; each chip's tag is its index in the list,
 * which the click handler uses to look up name, link and source tags. Width is estimated from
 * character counts via calcTextWidth rather than measured from the rendered text.
 */
package com.baidu.homework.activity.live.search;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.homework.common.net.model.v1.Hotwordrecommend;
import com.baidu.homework.common.ui.util.DensityUtils;
import com.syronix.airclass.sale.R;

public class SearchHotView extends LinearLayout {
    private View contentView ;
    private LinearLayout hotContainer;
    public OnSearchHotClickListener clickListener;

    public SearchHotView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.view_search_hot_view,this,true);
        hotContainer = (LinearLayout) contentView.findViewById(R.id.view_search_hot_ll);
    }

    public static interface OnSearchHotClickListener{
        void onHotClick(int index, String text, String link, String fr, String lastFrom);
    }

    public void setData(final Hotwordrecommend list) {
        hotContainer.removeAllViews();
        int defaultMarginPx = DensityUtils.dpToPx(12); //12dp
        // Usable width is the screen width minus 24 dp; each chip adds a fixed singleChar cost of
        // 48 dp (2 × 20 dp plus 8 dp) on top of 12 dp per counted character.
        int hotViewWidth = DensityUtils.getScreenWidth() - DensityUtils.dpToPx(16) - DensityUtils.dpToPx(8);
        int singleChar = 2 * DensityUtils.dpToPx(20) + DensityUtils.dpToPx(8);  //左右内边距和右边距
        LinearLayout linearLayout = new LinearLayout(getContext());
        LayoutParams tvParams = new LayoutParams(LayoutParams.WRAP_CONTENT, DensityUtils.dpToPx(36));
        tvParams.rightMargin = DensityUtils.dpToPx(8);
        tvParams.bottomMargin =  DensityUtils.dpToPx(12); //12dp
        double lowXuhao = 0;
        int shangXuhao = 0;
        for (int i = 0; i < list.list.size(); i++) {
            TextView hotTv = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.view_search_hot_tv, null);
            hotTv.setLayoutParams(tvParams);
            hotTv.setText(list.list.get(i).name);
            hotTv.setSingleLine(true);
            hotTv.setTag(i);
            hotTv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != clickListener) {
                        // The tag is the item index set when the chip was made.
                        int tag = (int)v.getTag();
                        clickListener.onHotClick(tag, list.list.get(tag).name, list.list.get(tag).link, list.list.get(tag).fr, list.list.get(tag).lastfrom);
                    }
                }
            });
            // width still free in the current row; a word that does not fit starts a new row
            double hotViewLeaveWidth = hotViewWidth - lowXuhao * defaultMarginPx - shangXuhao * singleChar;
            // Example at 1 px per dp on a 360 px screen, width 336: four-character words cost
            // 4×12+48 = 96; after two, 336−8×12−2×48 = 144 remains and a third fits; after three
            // only 48 remains, so the fourth opens a new row.
            if (hotViewLeaveWidth >= calcTextWidth(list.list.get(i).name) * defaultMarginPx + singleChar) {
                linearLayout.addView(hotTv);
                lowXuhao += calcTextWidth(list.list.get(i).name);
                shangXuhao++;
            } else {
                // The full row joins the container before a new row starts with this chip;
                // lowXuhao and shangXuhao restart from this chip alone.
                lowXuhao = calcTextWidth(list.list.get(i).name);
                hotContainer.addView(linearLayout);
                linearLayout = new LinearLayout(getContext());
                linearLayout.addView(hotTv);
                shangXuhao = 1;
            }
            // The overflow branch never adds the row in progress, so the last row is added after
            // the final item.
            if (i == list.list.size() - 1) {
                hotContainer.addView(linearLayout);
            }
        }
    }

    /**
     * Counts characters, capping names longer than 10 at 11; an empty name counts 0.
     */
    private double calcTextWidth(String name) {
        if (name.isEmpty()) return 0;
        if (name.length() > 10) {
            return 11;
        }
        return name.length();
    }

    public void setOnSearchHotClickListener(OnSearchHotClickListener listener) {
        this.clickListener = listener;
    }
}

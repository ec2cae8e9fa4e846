/*
 * Shows up to three text tags in fixed slots that it inflates from its own layout.
 */
package com.baidu.homework.activity.live.main.card.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syronix.airclass.sale.R;

import java.util.List;

public class SpuTagGroup extends LinearLayout {
    private TextView tagView1;
    private TextView tagView2;
    private TextView tagView3;

    public SpuTagGroup(Context context) {
        this(context, null);
    }

    public SpuTagGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.live_spu_card_tag, this, true);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        tagView1 = findViewById(R.id.spu_tag_1);
        tagView2 = findViewById(R.id.spu_tag_2);
        tagView3 = findViewById(R.id.spu_tag_3);
    }

    /**
     * All three slots are hidden first, so a rebind clears tags left from the previous item. Tags
     * fill the slots in list order: with two tags, slots 1 and 2 show and slot 3 stays hidden, and
     * anything past the third tag is ignored. A null list throws. The slots exist only after
     * onFinishInflate, which runs when this view is inflated from XML.
     */
    public void setTags(List<String> tags) {
        tagView1.setVisibility(GONE);
        tagView2.setVisibility(GONE);
        tagView3.setVisibility(GONE);
        if (tags.size() >= 1) {
            tagView1.setVisibility(VISIBLE);
            tagView1.setText(tags.get(0));
            if (tags.size() >= 2) {
                tagView2.setVisibility(VISIBLE);
                tagView2.setText(tags.get(1));
                if (tags.size() >= 3) {
                    tagView3.setVisibility(VISIBLE);
                    tagView3.setText(tags.get(2));
                }
            }
        }
    }
}

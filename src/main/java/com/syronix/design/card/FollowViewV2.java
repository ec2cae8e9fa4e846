/*
 * Variant of FollowView that inflates a different layout. Alongside the tip text and icon, it also
 * looks up a progress bar.
 */
package com.syronix.design.card;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.syronix.design.R;

public class FollowViewV2 extends FollowView implements View.OnClickListener {

    private String tag = "FollowViewV2";
    private ProgressBar loadingIcon;

    public FollowViewV2(Context context) {
        super(context);
    }

    public FollowViewV2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FollowViewV2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init(Context context) {
        setOnClickListener(this);
        this.context = context;
        rootView = LayoutInflater.from(this.context).inflate(getLayoutId(), this, true);
        if (rootView != null) {
            addTips = (TextView) findViewById(R.id.add_tips);
            addIcon = (ImageView) findViewById(R.id.add_icon);
            loadingIcon = (ProgressBar) findViewById(R.id.follow_icon_ing);
        }
    }


    /**
     * Returns a constant instead of reading a field, because it is called from the superclass
     * constructor, when this class's fields are not yet set.
     */
    public int getLayoutId() {
        return R.layout.uxc_card_follow_view_v2;
    }


}

/*
 * Follow button that inflates its layout into itself and keeps references to the tip text and the
 * icon. On click it reports the current selected flag to a ResultCallback.
 */
package com.syronix.design.card;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.homework.base.ResultCallback;
import com.syronix.design.R;

public class FollowView extends LinearLayout implements View.OnClickListener {

    protected Context context;
    protected int layoutId = R.layout.uxc_card_follow_view;
    protected View rootView;
    private String tag = "FollowView";
    protected boolean selected;
    protected ImageView addIcon;
    protected TextView addTips;

    protected ResultCallback<Boolean> listener;

    public FollowView(Context context) {
        super(context);
        init(context);
    }

    public FollowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);

    }

    public FollowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);

    }


    /**
     * Called from every constructor, so a subclass override runs before that subclass's own field
     * initializers. layoutId belongs to this class, so its initializer has already been applied
     * when this runs.
     */
    protected void init(Context context) {
        setOnClickListener(this);
        this.context = context;
        rootView = LayoutInflater.from(this.context).inflate(layoutId, this, true);
        if (rootView != null) {
            addTips = (TextView) findViewById(R.id.add_tips);
            addIcon = (ImageView) findViewById(R.id.add_icon);
        }
    }


    @Override
    public void onClick(View v) {

        // Clicks are ignored while no context is stored.
        if (context == null) {
            return;
        }
        // The callback receives the selected flag as it stands; the click itself does not toggle
        // it. Nothing is reported when no listener is set.
        if (listener != null) {
            listener.callback(selected);
        }
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}

/*
 * Base activity that puts a title bar above a content area. onCreate sets a shared layout,
 * inflates the subclass layout from getContentLayoutId into the content frame, and wires the bar's
 * clicks to this activity. Only after that does it call initData, so subclasses can already look
 * up their own views there.
 */
package com.syronix.design.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.baidu.homework.activity.base.SwapBackLayout;
import com.baidu.homework.activity.base.ZybBaseActivity;
import com.syronix.design.R;
import com.syronix.design.title.CommonTitleBar;

public abstract class CompatTitleActivity extends ZybBaseActivity implements   CommonTitleBar.TitleBarClickListener {

    private FrameLayout contentView;
    private CommonTitleBar titleBar;
    protected SwapBackLayout swapBackLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.base_compat_activity);

        initLayout();

        initData();
    }

    private void initLayout() {

        swapBackLayout = getSwapBackLayout();

        titleBar = findViewById(R.id.title_bar);

        contentView = findViewById(R.id.content_view);

        View contentSubView = null;

        try {
            // Inflated without attaching so that the frame's layout params are applied, then added
            // on the next step. If inflation throws, the content frame stays empty and onCreate
            // carries on.
            contentSubView = LayoutInflater.from(this).inflate(getContentLayoutId(), contentView, false);
        } catch (Exception e) {

        }
        if (null != contentSubView) {
            contentView.addView(contentSubView);
        }

        titleBar.setTitleBarClickListener(this);
    }


    /** Shows the text as the page title. */
    public void setTitleText(String title) {
        // titleBar is assigned in onCreate, so this works only after that has run.
        titleBar.getTitleTextView().setText(title);
    }

    /** The bar's back button goes back. */
    @Override
    public void onTitleBarClick(View v, int position) {
        // Only the left button is handled; other positions are ignored. onLeftButtonClicked can be
        // overridden to replace the back navigation.
        if (position == CommonTitleBar.LEFT_BUTTON) {
            onLeftButtonClicked(v);
        }
    }

    public void onLeftButtonClicked(View v) {
        onBackPressed();
    }

    /**
     * 页面子布局ID
     *
     * @return The Layout id.
     */
    public abstract int getContentLayoutId();

    public abstract void initData();
}

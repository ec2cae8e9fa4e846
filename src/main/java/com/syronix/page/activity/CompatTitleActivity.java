/*
 * Replaces the layout a subclass passes to setContentView with a fixed wrapper that holds a title
 * bar, and inflates the subclass layout into the wrapper's content frame. The title bar reports
 * clicks back to this activity, which turns a left button click into a back press. setContentView
 * must run before the title helpers: the visibility setters quietly do nothing before it, while
 * setTitleText reads the title bar without a check.
 */
package com.syronix.page.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.homework.activity.base.SwapBackLayout;
import com.baidu.homework.activity.base.ZybBaseActivity;
import com.syronix.design.title.CommonTitleBar;
import com.syronix.plugin.R;

/**
 * 带老版本Title的Activity
 * */
public class CompatTitleActivity extends ZybBaseActivity implements CommonTitleBar.TitleBarClickListener {
    private static final String TAG = "CompatTitleActivity";
    private static final boolean DEBUG = false;
    private CommonTitleBar mCommonTitleBar;
    protected SwapBackLayout mSwapBack;
    protected FrameLayout mRootView;
    protected ViewGroup mDecorView;
    protected View mContentView;

    @Override
    public void setContentView(int layoutResID) {
        // The given layout id is not set directly; the wrapper is set, and the id is inflated into
        // it below.
        super.setContentView(R.layout.h5_base_compat_activity);
        mDecorView = (ViewGroup) findViewById(R.id.h5_ll_root_layout);
        mRootView = (FrameLayout) findViewById(R.id.content_view);
        mSwapBack = getSwapBackLayout();
        // Inflating with no parent drops the root's layout attributes, so the frame's default
        // params apply when it is added.
        mContentView = LayoutInflater.from(this).inflate(layoutResID,null);
        mRootView.addView(mContentView);
        mCommonTitleBar = (CommonTitleBar) findViewById(R.id.title_bar);
        mCommonTitleBar.setTitleBarClickListener(this);
        setTitleLineVisible(true);
        // Called last so an override sees the whole finished view tree.
        setRootViewPadding(mDecorView);
    }

    public CommonTitleBar getTitleBar() {
        return mCommonTitleBar;
    }

    public void setTitleText(String text) {
        TextView titleView = mCommonTitleBar.getTitleTextView();
        if (titleView != null) {
            titleView.setText(text);
        }
    }

    public void setTitleText(int resId) {
        String title = getResources().getString(resId);
        setTitleText(title);
    }

    public void setTitleVisible(boolean visible) {
        if(mCommonTitleBar==null) return;
        mCommonTitleBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setTitleLineVisible(boolean visible) {
        if(mCommonTitleBar==null) return;
        mCommonTitleBar.getTitleLine().setVisibility(visible ? View.VISIBLE : View.GONE);
    }


    public void onLeftButtonClicked(View view) {
        onBackPressed();
    }

    @Override
    public void onTitleBarClick(View v, int position) {
        // Positions other than 81 are ignored.
        switch (position) {
            // 81: 左侧按钮
            case 81:
                onLeftButtonClicked(v);
                break;
        }
    }



    /**
     * 设置根View的Padding，默认不做处理
     * */
    protected void setRootViewPadding(ViewGroup rootView) {

    }

}

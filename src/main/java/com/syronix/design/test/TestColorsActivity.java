/*
 * Builds a launch intent for a titled screen that shows the colors test layout and sets its title
 * when initData runs.
 */
package com.syronix.design.test;

import android.content.Context;
import android.content.Intent;
import android.widget.LinearLayout;

import com.syronix.design.R;
import com.syronix.design.base.CompatTitleActivity;

/**
 * 颜色组件界面
 */

public class TestColorsActivity extends CompatTitleActivity {

    public static Intent createTestColorsIntent(Context context) {
        Intent intent = new Intent(context, TestColorsActivity.class);
        // The new-task flag lets this intent be started from a context that is not an activity,
        // such as an application context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    @Override
    public final int getContentLayoutId() {
        return R.layout.activity_test_colors;
    }

    @Override
    public final void initData() {
        setTitleText("Colors组件");

        LinearLayout llRoot = findViewById(R.id.ll_root);
    }

}

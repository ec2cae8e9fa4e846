package com.syronix.design.test;

import android.content.Context;
import android.content.Intent;

import com.syronix.design.R;
import com.syronix.design.base.CompatTitleActivity;

/**
 * 资源组件走查示例
 */

public class TestCommonActivity extends CompatTitleActivity {

    public static Intent createTestCommonIntent(Context context) {
        Intent intent = new Intent(context, TestCommonActivity.class);
        // NEW_TASK is set so callers holding only an application or service context can start this
        // screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    @Override
    public final int getContentLayoutId() {
        // The returned layout id is inflated by the base class before initData runs.
        return R.layout.activity_test_common;
    }

    @Override
    public final void initData() {
        setTitleText("资源组件走查示例");
    }

}

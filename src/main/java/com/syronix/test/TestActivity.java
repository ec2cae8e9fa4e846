/*
 * Test screen that loads two hybrid web fragments into two containers of one layout in a single
 * fragment transaction. Each fragment's URL sets different hideNav and hideStatus query values.
 */
package com.syronix.test;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.baidu.homework.activity.base.ZybBaseActivity;
import com.syronix.page.params.HybridParams;
import com.syronix.page.fragment.BaseHybridFragment;
import com.syronix.plugin.R;

public class TestActivity extends ZybBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test_hybrid_activity);
        // This runs after setContentView, so both container ids already exist in the inflated
        // layout.
        addFragments();

    }

    private void addFragments(){
        FragmentTransaction transaction =  getSupportFragmentManager().beginTransaction();
        BaseHybridFragment hybridFragment = BaseHybridFragment.newInstance(HybridParams.buildHybridParamsInfo("http://www.webtest.example?hideNav=1&hideStatus=1&"));
        transaction.replace(R.id.frameLayout_test,hybridFragment);
        BaseHybridFragment hybridFragment2 = BaseHybridFragment.newInstance(HybridParams.buildHybridParamsInfo("http://www.webtest.example?hideNav=0&"));
        // One commit applies both replaces. commitAllowingStateLoss does not throw once state is
        // saved, but the change may be lost on restore.
        transaction.replace(R.id.frameLayout_test2,hybridFragment2).commitAllowingStateLoss();
    }
}

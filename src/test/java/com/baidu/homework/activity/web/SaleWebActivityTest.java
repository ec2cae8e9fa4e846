package com.baidu.homework.activity.web;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.dradenor.parent.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.AppStart;

@RunWith(RobolectricTestRunner.class)
public class SaleWebActivityTest {
    @Rule public final AppStart start = AppStart.consented();

    @Test
    public void aBridgeCallIsAnswered() {
        SaleWebActivity page = start.open(SaleWebActivity.createIntent(start.app, "https://m.example/sale/article?id=1"));
        HybridWebView web = page.findViewById(R.id.web_hybridwebview);
        web.dispatchAction("{\"action\":\"app_ks_getFunctionSwitchValue\",\"data\":{},\"callback\":\"onSwitch\"}");
        String script = shadowOf(web.getSystemWebView()).getLastLoadedUrl();
        assertTrue(script, script.contains("window.onSwitch({\"switchValue\":0})"));
    }
}

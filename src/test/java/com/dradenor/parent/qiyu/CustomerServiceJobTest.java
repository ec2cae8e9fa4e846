package com.dradenor.parent.qiyu;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.dradenor.parent.activity.web.ZybWebActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testsupport.AppStart;

/**
 * J46: a page the app opens asks for customer service (openQiyuService); the service that the qiyu route tables
 * provide reads the page's consult source and opens the service screen for it.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomerServiceJobTest {
    @Rule public final AppStart start = AppStart.consented();

    @Test
    public void openServiceShowsTheServiceScreenForThePagesSource() {
        Activity from = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ZybWebActivity page = start.route(from, "zyb://practice/page/chinese-learn-char");
        page.getWebView().dispatchAction("{\"action\":\"openQiyuService\",\"data\":{\"userType\":\"parent\","
                + "\"sourceUrl\":\"https://m.example/course/12\",\"frStr\":\"course\",\"title\":\"Math course\"}}");
        AppStart.idle();

        Intent started = shadowOf(page).getNextStartedActivity();
        assertEquals("com.qiyukf.unicorn.api.ServiceActivity", started.getComponent().getClassName());
        assertEquals("https://m.example/course/12", started.getStringExtra("sourceUri"));
    }
}

package com.dradenor.parent.activity.web;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWebView;

import testsupport.AppStart;

/** J57: a page the app opens by its route loads in the web container, and a bridge call by name runs the registered action. */
@RunWith(RobolectricTestRunner.class)
public class ZybWebActivityJobTest {
    @Rule public final AppStart start = AppStart.consented();

    private static String loaded(ZybWebActivity page) {
        return ((ShadowWebView) Shadow.extract(page.getWebView().getSystemWebView())).getLastLoadedUrl();
    }

    @Test
    public void aPageOpenedByItsRouteRunsTheActionItCallsByName() throws Exception {
        Activity from = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ZybWebActivity page = start.route(from, "zyb://practice/page/chinese-learn-char");
        assertTrue(loaded(page), loaded(page).startsWith("zyb://practice/page/chinese-learn-char?"));

        page.getWebView().dispatchAction("{\"action\":\"startActivity\",\"callback\":\"cb\",\"data\":{\"url\":\"https://m.example/next\"}}");
        AppStart.idle();
        assertTrue(loaded(page), loaded(page).contains("window.cb({\"result\":1})"));
        Intent next = shadowOf(page).getNextStartedActivity();
        ZybWebActivity nextPage = start.open(next);
        assertTrue(loaded(nextPage), loaded(nextPage).startsWith("https://m.example/next"));
    }

    @Test
    public void theProxyCallHandsThePageTheServersReplyOrItsError() throws Exception {
        start.reply("/parent/fe/info", "{\"errNo\":0,\"data\":{\"n\":1}}");
        ZybWebActivity page = start.route(Robolectric.buildActivity(FragmentActivity.class).setup().get(), "zyb://practice/page/chinese-learn-char");
        page.getWebView().dispatchAction("{\"action\":\"proxy\",\"callback\":\"ok\",\"data\":{\"url\":\"/parent/fe/info\"}}");
        assertTrue(loaded(page), AppStart.await(() -> loaded(page).contains("window.ok({\"status\":0,\"statusStr\":\"success\",\"response\":\"{\\\"errNo\\\":0")));
        page.getWebView().dispatchAction("{\"action\":\"proxy\",\"callback\":\"no\",\"data\":{\"url\":\"/parent/fe/nfo\"}}");
        assertTrue(loaded(page), AppStart.await(() -> loaded(page).contains("window.no({\"status\":1,")));
    }
}

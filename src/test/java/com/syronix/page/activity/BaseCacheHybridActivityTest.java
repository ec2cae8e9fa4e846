/*
 * Launches BaseCacheHybridActivity under Robolectric with two intent shapes: loose "url" and
 * "dialogTitle" extras, or a HybridParams object under HybridParams.EXTRA_PARAMS. In both cases
 * the web view's shadow must report the input url as the last one loaded. The first test also
 * reads the parsed hybridParamsInfo and checks that back, with no page history, finishes the
 * activity.
 */
package com.syronix.page.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.uri.HybridParams;

/**
 * The cached hybrid page: its params come from the intent, the url loader loads the page into its
 * web view, and back (with no page history) closes the page through its close provider.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseCacheHybridActivityTest {

    @Test
    public void loadsTheIntentsPageAndBackClosesIt() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaseCacheHybridActivity.class)
                .putExtra("url", "https://page.example/course?hideNav=1")
                .putExtra("dialogTitle", "Leave?");
        ActivityController<BaseCacheHybridActivity> controller = Robolectric.buildActivity(BaseCacheHybridActivity.class, intent);
        // The theme is set before setup() runs onCreate, so it is in place before any view is
        // inflated.
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        BaseCacheHybridActivity page = controller.setup().get();

        // getLastLoadedUrl is the shadow's record of the last loadUrl. This shows that the
        // intent's url, query included, reached the web view unchanged.
        assertEquals("https://page.example/course?hideNav=1",
                shadowOf(page.getHybridWebView().getSystemWebView()).getLastLoadedUrl());
        // With hideNav=1 in the url, the title bar is off and no titleBar is created.
        assertFalse(page.hybridParamsInfo.isShowTitleBar);
        assertEquals("Leave?", page.hybridParamsInfo.dialogTitle);
        assertEquals(null, page.titleBar);

        // A fresh web view has no history to go back through, so back finishes the activity
        // instead.
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }

    @Test
    public void loadsThePageOfPlainParams() {
        HybridParams params = new HybridParams();
        params.inputUrl = "https://page.example/plain";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaseCacheHybridActivity.class)
                .putExtra(HybridParams.EXTRA_PARAMS, params);
        ActivityController<BaseCacheHybridActivity> controller = Robolectric.buildActivity(BaseCacheHybridActivity.class, intent);
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        BaseCacheHybridActivity page = controller.setup().get();

        assertEquals("https://page.example/plain",
                shadowOf(page.getHybridWebView().getSystemWebView()).getLastLoadedUrl());
    }
}

/*
 * Builds MaskSVipWebViewYinLiuView inside a ZybBaseActivity and gives it a video bean with a guide
 * page URL and a MaskComponent proxy. The test checks that updateUIData loads that URL. It then
 * checks that once the page has finished loading, the view loads a script calling
 * window.pageActive( in the page. Robolectric's shadow WebView records the last loaded URL, which
 * the test reads both times.
 */
package com.dradenor.sdk.player.ui.component.mask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.baidu.homework.activity.base.ZybBaseActivity;
import com.dradenor.sdk.player.ui.model.MultipleVideoBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The VIP mask's guide page: shown, it loads the page and tells the page it is shown once the page has loaded. */
@RunWith(RobolectricTestRunner.class)
public class MaskSVipWebViewYinLiuViewTest {

    @Test
    public void shownWithoutAPreloadItTellsThePageOnceThePageHasLoaded() {
        ActivityController<ZybBaseActivity> controller = Robolectric.buildActivity(ZybBaseActivity.class);
        // The theme is set before setup() creates the activity's views, since AppCompat views need
        // an AppCompat theme.
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        MaskSVipWebViewYinLiuView mask = new MaskSVipWebViewYinLiuView(controller.setup().get());
        MultipleVideoBean bean = new MultipleVideoBean();
        bean.setYinliuURL("https://page.example/yinliu");
        mask.setMaskViewProxy(new MaskComponent());
        mask.setMultipleVideoBean(bean);

        mask.updateUIData();

        WebView engine = mask.mWebView.getSystemWebView();
        // the page's hook exists only once the page has loaded
        assertEquals("https://page.example/yinliu", shadowOf(engine).getLastLoadedUrl());
        // Fires the page-finished callback by hand, because the shadow WebView never finishes a
        // page on its own.
        shadowOf(engine).getWebViewClient().onPageFinished(engine, "https://page.example/yinliu");
        // The script call replaces the page URL as the last load; the message shows what was
        // loaded.
        assertTrue(shadowOf(engine).getLastLoadedUrl(), shadowOf(engine).getLastLoadedUrl().contains("window.pageActive("));
    }
}

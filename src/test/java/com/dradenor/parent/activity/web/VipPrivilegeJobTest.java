/*
 * Drives a routed web page end to end: a vipPrivilege bridge message makes the page show a dialog
 * filled from the message's data. Clicking the dialog's button dismisses it and starts the offer
 * page for a result. The test then opens that started intent through the AppStart rule and reads
 * the offer page's last loaded URL from its web view's shadow.
 */
package com.dradenor.parent.activity.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.dradenor.parent.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import testsupport.AppStart;

/** J11: a page shows the VIP privileges (vipPrivilege) in a dialog, whose button opens the page's VIP offer for a result. */
@RunWith(RobolectricTestRunner.class)
public class VipPrivilegeJobTest {
    /**
     * Every page in this test is routed and opened through this rule.
     */
    @Rule public final AppStart start = AppStart.consented();

    @Test
    public void privilegeDialogOpensTheVipOffer() {
        ZybWebActivity page = start.route(Robolectric.buildActivity(FragmentActivity.class).setup().get(), "zyb://practice/page/chinese-learn-char");
        page.getWebView().dispatchAction("{\"action\":\"vipPrivilege\",\"data\":{\"title\":\"VIP answers\",\"tips\":\"Every step explained\","
                + "\"btnTxt\":\"Join VIP\",\"jumpUrl\":\"https://m.example/vip/offer\",\"iconList\":\"[]\"}}");
        // getLatestDialog returns the most recently shown dialog, so these checks rely on the
        // dispatch having shown it synchronously, with no looper idling in between.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("VIP answers", ((TextView) dialog.findViewById(R.id.vip_privilege_title)).getText().toString());
        assertEquals("Join VIP", ((TextView) dialog.findViewById(R.id.vip_privilege_button)).getText().toString());

        dialog.findViewById(R.id.vip_privilege_button).performClick();
        assertFalse(dialog.isShowing());
        // Only a start made for a result is found here; a plain startActivity would leave this
        // null, and reading requestCode would throw.
        ShadowActivity.IntentForResult offer = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(VipQuestionPrivilegeAction.REQUEST_CODE_VIP, offer.requestCode);
        ZybWebActivity vip = start.open(offer.intent);
        // The prefix check accepts anything added after jumpUrl, such as appended parameters.
        String loaded = ((ShadowWebView) Shadow.extract(vip.getWebView().getSystemWebView())).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith("https://m.example/vip/offer"));
    }
}

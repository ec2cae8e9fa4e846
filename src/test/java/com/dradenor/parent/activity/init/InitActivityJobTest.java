/*
 * Drives the launch screen from a cleared first start through its consent dialog. setUp empties
 * the stored agreement and removes the first-login flag before opening the launcher intent, so
 * each test begins with the privacy dialog showing and reads it through getLatestDialog. The tests
 * then agree (through the age prompt), reject, forward a foreign screen after consenting and
 * signing in, or open the protocol page from the dialog's text. tearDown closes the AppStart,
 * whose reply folder comes from the TemporaryFolder rule.
 */
package com.dradenor.parent.activity.init;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.dradenor.parent.R;
import com.dradenor.parent.activity.index.IndexActivity;
import com.dradenor.parent.activity.passport.UserPassportCommonActivity;
import com.dradenor.parent.base.CommonPreference;
import com.dradenor.parent.base.PrivacyAgreement;
import com.dradenor.parent.base.PrivacyConfirmDialog;
import com.dradenor.parent.base.StartUpPreferences;
import com.dradenor.parent.base.UserPrivacyDialog;
import com.dradenor.parent.common.net.model.v1.UserInfo;

import app.prefs.PreferenceHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.Map;

import testsupport.AppStart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J05: the launch asks for consent; agreeing (and the age prompt) stores it and leads on to the first-start login; it forwards only to its own screens. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InitActivityJobTest {
    /**
     * JUnit creates this folder fresh for each test and deletes it afterwards; its root is the
     * only argument AppStart.start gets.
     */
    @Rule public TemporaryFolder replies = new TemporaryFolder();
    private AppStart start;
    private InitActivity init;

    @Before
    public void setUp() throws Exception {
        start = AppStart.start(replies.getRoot());
        // a first start: the app's stores are static, and Robolectric keeps them from an earlier test
        PreferenceHelper.putString(CommonPreference.KEY_PERMISSION_AGREEMENT, "");
        StartUpPreferences.instance.preferences.edit().remove("first_app_login").commit();
        // Opened only after both resets, so this launch sees a first start and shows the consent
        // dialog that every test starts from.
        init = start.open(start.app.getPackageManager().getLaunchIntentForPackage(start.app.getPackageName()));
    }

    @After
    public void tearDown() {
        start.close();
    }

    @Test
    public void agreeingStoresConsentAndOpensTheFirstStartLogin() {
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertTrue(privacy instanceof UserPrivacyDialog && privacy.isShowing());
        privacy.findViewById(R.id.privacy_dialog_agree).performClick();
        AppStart.idle();
        // After agreeing, the latest dialog is a new one, the age prompt, and its option is found
        // by its visible text rather than by an id.
        View adult = AppStart.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "已满14岁");
        assertNotNull("the age prompt follows agreement", adult);
        adult.performClick();
        AppStart.idle();
        // Consent counts as stored only after both steps, the agreement and the age choice.
        assertFalse(PrivacyAgreement.isAgreementMissing());
        // With the first-login flag removed in setUp, the launch goes on to the login page instead
        // of home.
        Intent next = org.robolectric.Shadows.shadowOf(init).getNextStartedActivity();
        assertEquals(UserPassportCommonActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void rejectingAsksAgainAndStoresNothing() {
        ShadowDialog.getLatestDialog().findViewById(R.id.privacy_dialog_reject).performClick();
        AppStart.idle();
        Dialog again = ShadowDialog.getLatestDialog();
        // An exact class comparison, so a subclass of PrivacyConfirmDialog would not pass.
        assertEquals(PrivacyConfirmDialog.class, again.getClass());
        assertTrue(again.isShowing());
        assertTrue(PrivacyAgreement.isAgreementMissing());
    }

    @Test
    public void aForwardedScreenOfAnotherAppIsNotStartedButHome() {
        // This test needs stored consent and a signed-in user, which are set after setUp's launch
        // and before a second InitActivity opens with the forwarding intent.
        start.consent();
        UserInfo.User user = new UserInfo.User();
        user.uid = 7;
        user.grade = 3;
        user.identity = 1;
        start.signIn(user);
        // A component in another package, which createIntent wraps as the screen for InitActivity
        // to forward to.
        Intent other = new Intent().setClassName("com.example.other", "com.example.other.MainActivity");
        InitActivity next = start.open(InitActivity.createIntent(start.app, other));
        assertEquals(IndexActivity.class.getName(), shadowOf(next).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aFailedImageOnTheProtocolPageStillShowsThePage() {
        TextView body = ShadowDialog.getLatestDialog().findViewById(R.id.text_content);
        Spanned text = (Spanned) body.getText();
        // The first clickable span in the dialog's body opens the protocol page, whose intent is
        // then taken from init's started activities.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(body);
        WebProtocolActivity page = start.open(shadowOf(init).getNextStartedActivity());
        WebView web = page.getWebView();
        WebViewClient client = shadowOf(web).getWebViewClient();
        String url = web.getUrl();
        // The client's callbacks are called by hand in page order: started, one resource error,
        // finished.
        client.onPageStarted(web, url, null);
        client.onReceivedError(web, new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url + "/logo.png"); }
            // Returning false here marks the failed request as a sub-resource of the page (an
            // image), not the page itself.
            public boolean isForMainFrame() { return false; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        }, new WebResourceError() {
            public int getErrorCode() { return WebViewClient.ERROR_HOST_LOOKUP; }
            public CharSequence getDescription() { return "net::ERR_NAME_NOT_RESOLVED"; }
        });
        client.onPageFinished(web, url);
        assertEquals(View.VISIBLE, web.getVisibility());
        View noNetwork = page.findViewById(R.id.mLoadMainTip);
        assertTrue("the no-network view is not shown", noNetwork == null || !noNetwork.isShown());
    }
}

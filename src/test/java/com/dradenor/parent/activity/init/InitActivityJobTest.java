package com.dradenor.parent.activity.init;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.dradenor.parent.R;
import com.dradenor.parent.activity.passport.UserPassportCommonActivity;
import com.dradenor.parent.base.CommonPreference;
import com.dradenor.parent.base.PrivacyAgreement;
import com.dradenor.parent.base.PrivacyConfirmDialog;
import com.dradenor.parent.base.StartUpPreferences;
import com.dradenor.parent.base.UserPrivacyDialog;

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

import testsupport.AppStart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** J05: the launch asks for consent; agreeing (and the age prompt) stores it and leads on to the first-start login. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InitActivityJobTest {
    @Rule public TemporaryFolder replies = new TemporaryFolder();
    private AppStart start;
    private InitActivity init;

    @Before
    public void setUp() throws Exception {
        start = AppStart.start(replies.getRoot());
        // a first start: the app's stores are static, and Robolectric keeps them from an earlier test
        PreferenceHelper.putString(CommonPreference.KEY_PERMISSION_AGREEMENT, "");
        StartUpPreferences.instance.preferences.edit().remove("first_app_login").commit();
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
        View adult = AppStart.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "已满14岁");
        assertNotNull("the age prompt follows agreement", adult);
        adult.performClick();
        AppStart.idle();
        assertFalse(PrivacyAgreement.isAgreementMissing());
        Intent next = org.robolectric.Shadows.shadowOf(init).getNextStartedActivity();
        assertEquals(UserPassportCommonActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void rejectingAsksAgainAndStoresNothing() {
        ShadowDialog.getLatestDialog().findViewById(R.id.privacy_dialog_reject).performClick();
        AppStart.idle();
        Dialog again = ShadowDialog.getLatestDialog();
        assertEquals(PrivacyConfirmDialog.class, again.getClass());
        assertTrue(again.isShowing());
        assertTrue(PrivacyAgreement.isAgreementMissing());
    }
}

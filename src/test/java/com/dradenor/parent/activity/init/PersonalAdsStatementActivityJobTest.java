/*
 * Follows the personalised-ads link in the first-start consent dialog to the setting screen, then
 * to the statement screen, and checks that the statement's back button finishes it. setUp empties
 * the stored agreement and removes the first-login flag so the launch shows the consent dialog.
 * The span helper searches that dialog's view tree for the text view holding the link's words and
 * returns the span over them.
 */
package com.dradenor.parent.activity.init;

import android.app.Activity;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dradenor.parent.base.CommonPreference;
import com.dradenor.parent.base.StartUpPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import app.prefs.PreferenceHelper;
import testsupport.AppStart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J06: the consent dialog's personalised-ads link leads to the setting and on to the statement, whose back closes it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PersonalAdsStatementActivityJobTest {
    @Rule public TemporaryFolder replies = new TemporaryFolder();
    private AppStart start;

    @Before
    public void setUp() throws Exception {
        start = AppStart.start(replies.getRoot());
        // An empty agreement and no first-login flag make this a first start even though the
        // stores are static and outlive earlier tests.
        PreferenceHelper.putString(CommonPreference.KEY_PERMISSION_AGREEMENT, "");
        StartUpPreferences.instance.preferences.edit().remove("first_app_login").commit();
    }

    @After
    public void tearDown() {
        start.close();
    }

    @Test
    public void consentLinkOpensTheStatement() {
        InitActivity init = start.open(start.app.getPackageManager().getLaunchIntentForPackage(start.app.getPackageName()));
        ClickableSpan adsLink = span(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "【个性化广告推荐】");
        // The span's onClick is called directly, as a tap on that text would call it.
        adsLink.onClick(init.getWindow().getDecorView());
        Activity setting = start.openNext();
        assertEquals(PersonalAdsSettingActivity.class, setting.getClass());
        AppStart.findText(setting.getWindow().getDecorView(), "个性化广告说明").performClick();
        Activity statement = start.openNext();
        assertEquals(PersonalAdsStatementActivity.class, statement.getClass());
        android.widget.ImageView back = statement.findViewById(com.dradenor.parent.R.id.personal_ads_statement_back);
        back.performClick();
        // Checked right after the click with no wait, so the back button must finish the activity
        // synchronously.
        assertTrue(statement.isFinishing());
    }

    /** The clickable span over the given words in the text views under root. */
    private static ClickableSpan span(View root, String words) {
        // A depth-first search: the view itself is checked first, then each child in order, and
        // the first match wins.
        if (root instanceof TextView && ((TextView) root).getText() instanceof Spanned) {
            Spanned text = (Spanned) ((TextView) root).getText();
            int at = text.toString().indexOf(words);
            if (at >= 0) {
                // Takes the spans over the words' first character; for words found at index 12 it
                // asks for spans over 12 to 13, and throws if the text has none there.
                return text.getSpans(at, at + 1, ClickableSpan.class)[0];
            }
        }
        // Testing instanceof inside the loop condition ends the loop at once for a leaf view.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            ClickableSpan found = span(((ViewGroup) root).getChildAt(i), words);
            if (found != null) {
                return found;
            }
        }
        // Null when no text view under root holds the words.
        return null;
    }
}

package com.dradenor.calrevan.share;

import androidx.fragment.app.FragmentActivity;

import com.dradenor.parent.activity.passport.UserPassportCommonActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import testsupport.AppStart;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** J17: the day's first all-right correction opens the share card with the count; a guest who shares signs in first; a parent shares it to a channel. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DayFirstAutoShareActivityJobTest {
    @Rule public final AppStart start = AppStart.consented();

    @Test
    public void shareCardShowsTheCountAndAsksAGuestToSignIn() {
        FragmentActivity result = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // the intent the correction result opens for the day's first page with every answer right
        DayFirstAutoShareActivity share = start.open(DayFirstAutoShareActivity.createIntent(result, 12));
        assertEquals("今天答对了12道题，分享给家人看看吧", share.getTipText().getText().toString());
        AppStart.idle(); // past the login's one-second click guard, which an earlier start may have set
        share.getLoginLayout().performClick();
        assertEquals(UserPassportCommonActivity.class.getName(), shadowOf(share).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aSignedInParentSeesTheChannelsAndTheCardIsCaptured() throws Exception {
        com.dradenor.parent.common.net.model.v1.UserInfo.User user = new com.dradenor.parent.common.net.model.v1.UserInfo.User();
        user.uid = 42;
        start.signIn(user);
        DayFirstAutoShareActivity share = start.open(DayFirstAutoShareActivity.createIntent(Robolectric.buildActivity(FragmentActivity.class).setup().get(), 3));
        AppStart.idle();
        share.getLoginLayout().performClick();
        AppStart.idle();
        assertEquals(android.view.View.VISIBLE, share.getPanelView().getVisibility());
        // the card the channels share: the count's text drawn into an image of the card's size
        assertEquals(share.getCaptureLayout().getWidth(), share.getShareBitmap().getWidth());
        org.junit.Assert.assertTrue(share.getShareBitmap().getHeight() >= share.getCaptureLayout().getWidth());
        // the card is written to storage and handed to the channel, whose SDK finds no DingTalk here
        share.getDdShareButton().performClick();
        org.junit.Assert.assertTrue(AppStart.await(() -> "请先安装钉钉".equals(AppStart.lastToast())));
    }
}

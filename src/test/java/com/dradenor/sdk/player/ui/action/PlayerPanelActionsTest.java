/*
 * Drives the player page's web actions against a real FragmentActivity and its
 * VideoPlayerViewModel. Each test checks what an action posts to the view model's LiveData fields
 * and what it replies through the JS callback. The first test covers the successful paths: a panel
 * opens, a panel closes, a back press is requested and the left mask gets a size converted from dp
 * to pixels, all without a reply. The second test checks that a missing pageUrl, an unknown close
 * type, a plain Activity or a destroyed activity each produce an error reply and leave the view
 * model's fields null.
 */
package com.dradenor.sdk.player.ui.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.dradenor.sdk.player.ui.viewmodel.LeftMaskSize;
import com.dradenor.sdk.player.ui.viewmodel.VideoPlayerViewModel;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import message.BackPressMessage;
import message.HideWebMessage;
import message.WebUrlMessage;

/** The player page's web actions: what the page's JS asks of the player and what it hears back. */
@RunWith(RobolectricTestRunner.class)
public class PlayerPanelActionsTest {

    /**
     * setup() takes the activity through create, start and resume, so the actions see a live
     * activity until the second test destroys it.
     */
    private final ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
    private final FragmentActivity activity = controller.get();
    /**
     * The assertions read this view model, the one tied to the same activity that is handed to
     * each action.
     */
    private final VideoPlayerViewModel viewModel = VideoPlayerViewModel.accessor.getViewModel(activity);
    private final List<String> replies = new ArrayList<>();
    /**
     * Each reply string is appended in arrival order, so the tests can check both the count and
     * which call produced which reply.
     */
    private final HybridWebView.JsCallback callback = new HybridWebView.JsCallback("cb", null) {
        @Override
        public void call(String result) {
            replies.add(result);
        }
    };

    @Test
    public void panelsOpenAndCloseThroughTheViewModel() throws Exception {
        new ZybShowVideoRightPanelAction().onAction(activity, new JSONObject("{\"type\":7,\"pageUrl\":\"https://h.example/p\"}"), callback);
        WebUrlMessage shown = (WebUrlMessage) viewModel.uiState.getValue();
        // an unknown panel type opens the half screen panel (1)
        assertEquals(1, shown.type);
        assertEquals("https://h.example/p", shown.url);

        new ZybCloseVideoRightPanelAction().onAction(activity, new JSONObject("{\"type\":3}"), callback);
        assertEquals(3, ((HideWebMessage) viewModel.uiEvent.getValue()).type);

        new ZybCloseVideoYinLiuAction().onAction(activity, null, callback);
        assertTrue(viewModel.uiCommand.getValue() instanceof BackPressMessage);

        // maskHeight is given in dp, and the expected height is 10 times the display density
        // rounded, for example 10 at density 1.0 or 30 at density 3.0.
        new HideVipVideoFELeftMaskAction().onAction(activity, new JSONObject("{\"showStatus\":1,\"maskHeight\":10}"), callback);
        LeftMaskSize mask = viewModel.leftMaskSize.getValue();
        assertEquals(1, mask.getShowStatus());
        assertEquals(Math.round(10 * activity.getResources().getDisplayMetrics().density), mask.getHeight());
        // None of the successful calls answers through the callback.
        assertTrue(replies.isEmpty());
    }

    @Test
    public void badCallsAreAnsweredWithAnErrorAndChangeNothing() throws Exception {
        // This call has a type but no pageUrl, so it is answered with the empty-pageUrl error,
        // which becomes reply 0.
        new ZybShowVideoRightPanelAction().onAction(activity, new JSONObject("{\"type\":2}"), callback);
        // Type 9 is not accepted for closing, which gives reply 1; only its code 0 is checked.
        new ZybCloseVideoRightPanelAction().onAction(activity, new JSONObject("{\"type\":9}"), callback);
        // A plain Activity is not a FragmentActivity, so this call is rejected as reply 2 before
        // any view model is reached.
        new ZybShowVideoRightPanelAction().onAction(Robolectric.buildActivity(Activity.class).setup().get(), new JSONObject(), callback);
        // After destroy, the next action answers with the destroyed-activity error instead of
        // requesting a back press.
        controller.pause().stop().destroy();
        new ZybCloseVideoYinLiuAction().onAction(activity, null, callback);

        assertEquals("{\"code\":0, \"error\":\"param pageUrl must not be empty\"}", replies.get(0));
        assertTrue(replies.get(1).contains("\"code\":0"));
        assertEquals("{\"code\":0, \"error\":\"activity must be FragmentActivity\"}", replies.get(2));
        assertEquals("{\"code\":0, \"error\":\"activity is destroy\"}", replies.get(3));
        // None of the rejected calls posted anything.
        assertNull(viewModel.uiState.getValue());
        assertNull(viewModel.uiEvent.getValue());
        assertNull(viewModel.uiCommand.getValue());
    }
}

/*
 * Covers two paths of the game service calls. A call made on an events client before
 * initialisation completes at once with an ApiException. ShowBuoyCircleTaskApiCall's doExecute
 * turns the reply's isShowBuoy value and the header status into the BuoyManager singleton's
 * enabled flag and the task's outcome. Since that flag is process-wide, resetBuoy turns it off
 * after every test.
 */
package com.huawei.hms.jos.games.buoy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.TaskCompletionSource;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.common.internal.ResponseErrorCode;
import com.huawei.hms.jos.games.GameHmsClient;
import com.huawei.hms.jos.games.event.EventsClientImpl;
import com.huawei.hms.support.api.game.buoy.BuoyManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GameServiceCallsTest {

    @After
    public void resetBuoy() {
        BuoyManager.getInstance().setBuoyEnabled(false);
    }

    @Test
    public void aGameCallBeforeInitFailsWithInitFirst() {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        // The client is made on a bare Activity with null as its second argument.
        Task<?> task = new EventsClientImpl(activity, null).getEventList(true);

        // The task is already complete when getEventList returns, failed with status 7018.
        assertTrue(task.isComplete());
        assertFalse(task.isSuccessful());
        assertEquals(7018, ((ApiException) task.getException()).getStatusCode());
    }

    @Test
    public void buoyAnswerEnablesOnlyForOneAndFailuresDisable() {
        GameHmsClient client = new GameHmsClient(RuntimeEnvironment.getApplication(), null, null, null);

        TaskCompletionSource<Void> shown = new TaskCompletionSource<>();
        new ShowBuoyCircleTaskApiCall("game.showFloatWindow", "{}", "t1")
                .doExecute(client, new ResponseErrorCode(0, 0, "", null), "{\"isShowBuoy\":1}", shown);
        assertTrue(BuoyManager.getInstance().isBuoyEnabled());
        assertTrue(shown.getTask().isSuccessful());

        TaskCompletionSource<Void> hidden = new TaskCompletionSource<>();
        // isShowBuoy 0 turns the flag off again.
        new ShowBuoyCircleTaskApiCall("game.showFloatWindow", "{}", "t2")
                .doExecute(client, new ResponseErrorCode(0, 0, "", null), "{\"isShowBuoy\":0}", hidden);
        assertFalse(BuoyManager.getInstance().isBuoyEnabled());

        // The flag is switched on first so the next step shows that a failing reply clears it.
        BuoyManager.getInstance().setBuoyEnabled(true);
        TaskCompletionSource<Void> failed = new TaskCompletionSource<>();
        new ShowBuoyCircleTaskApiCall("game.showFloatWindow", "{}", "t3")
                .doExecute(client, new ResponseErrorCode(0, 7006, "no", null), "", failed);
        assertFalse(BuoyManager.getInstance().isBuoyEnabled());
        assertEquals(7006, ((ApiException) failed.getTask().getException()).getStatusCode());

        // A reply that cannot be parsed leaves the task open.
        TaskCompletionSource<Void> unparsed = new TaskCompletionSource<>();
        // Status 0, with a body that has no isShowBuoy key.
        new ShowBuoyCircleTaskApiCall("game.showFloatWindow", "{}", "t4")
                .doExecute(client, new ResponseErrorCode(0, 0, "", null), "{}", unparsed);
        assertFalse(unparsed.getTask().isComplete());
        assertNull(unparsed.getTask().getException());
    }
}

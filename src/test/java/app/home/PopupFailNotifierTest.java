package app.home;

import static org.junit.Assert.assertEquals;

import com.baidu.homework.common.net.NetError;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** A failed request of a home-screen popup step ends that step unsuccessfully, so the chain goes on. */
public class PopupFailNotifierTest {

    @Test
    public void eachFailedStepReportsItselfFinishedWithoutSuccess() {
        List<Boolean> finished = new ArrayList<>();
        app.popup.PopupCallback callback = finished::add;
        new HistoryFailNotifier(callback).onErrorResponse(new NetError(null, "timeout"));
        new ResultFailNotifier(callback).onErrorResponse(new NetError(null, "500"));
        new ReviewFailNotifier(callback).onErrorResponse(new NetError(null, new RuntimeException()));
        assertEquals(List.of(false, false, false), finished);
    }
}

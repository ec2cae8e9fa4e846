package action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import webaction.FetchImgResult;

/** Back from the permission settings screen, a web page's image fetch is answered as failed, with an empty result. */
public class FetchImgActionCallbackTest {

    @Test
    public void returningFromSettingsReportsAFailedFetchWithAnEmptyResult() {
        final List<Boolean> outcomes = new ArrayList<>();
        final List<FetchImgResult> results = new ArrayList<>();
        FetchImgActionCallback callback = new FetchImgActionCallback((success, result) -> {
            outcomes.add(success);
            results.add(result);
        });

        callback.onAction();

        assertEquals(1, outcomes.size());
        assertEquals(Boolean.FALSE, outcomes.get(0));
        assertNull(results.get(0).getPath());
        assertNull(results.get(0).getPid());
    }
}

package com.dradenor.doraemon.regulation;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A kept rule file is loaded and indexed; an event matches a rule of its type, id and page. */
@RunWith(RobolectricTestRunner.class)
public class RuleMateBuildTest {

    @Test
    public void eventsAreCheckedAgainstTheLoadedRules() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "rule.json");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(("{\"id\":\"1\",\"projectName\":\"p\",\"fields\":[],\"rules\":["
                    + "{\"et\":\"click\",\"eid\":\"btn\",\"ig\":false,\"ps\":[\"HomePage\"],\"cds\":[],\"fs\":[]},"
                    + "{\"et\":\"view\",\"eid\":\"any\",\"ig\":true,\"ps\":[],\"cds\":[],\"fs\":[]}]}")
                    .getBytes(StandardCharsets.UTF_8));
        }
        RuleHelperInitDataCallback loader = new RuleHelperInitDataCallback(file.getAbsolutePath());
        loader.post(loader.work());

        assertTrue(check("HomePage", "click", "btn"));
        assertFalse(check("OtherPage", "click", "btn"));
        assertFalse(check("HomePage", "click", "other"));
        assertTrue(check("OtherPage", "view", "any"));
    }

    private static boolean check(String page, String type, String id) {
        return new RuleMateBuild().setPageId(page).setEventType(type).setEventId(id).buildVerifyb();
    }
}

package app.cdn2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.dradenor.net.cdn.bean.CDNBackHostRules;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The CDN host switch's rule table: a host's back-up hosts come from the last usable rules the loaders report. */
@RunWith(RobolectricTestRunner.class)
public class CdnHostRulesLoaderTest {

    @Test
    public void backUpHostsComeFromTheLastUsableRules() {
        CdnHostRulesLoader loader = new CdnHostRulesLoader(null);
        assertNull(loader.fallbackHosts("img.example"));

        Map<String, List<String>> map = new HashMap<>();
        map.put("img.example", Arrays.asList("img-b.example", "img-c.example"));
        loader.onResult(new CDNBackHostRules("v1", 0, map));
        assertEquals(Arrays.asList("img-b.example", "img-c.example"), loader.fallbackHosts("img.example"));
        assertNull(loader.fallbackHosts("api.example"));

        // A missing result, the 304 marker (no map) and rules with no hosts keep the rules loaded before.
        loader.onResult(null);
        loader.onResult(new CDNBackHostRules("", 0, null));
        loader.onResult(new CDNBackHostRules("v2", 0, Collections.<String, List<String>>emptyMap()));
        assertEquals(Arrays.asList("img-b.example", "img-c.example"), loader.fallbackHosts("img.example"));
    }
}

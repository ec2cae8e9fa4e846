/*
 * Loads host rules into a CdnHostRulesLoader through onResult, then runs CdnFallbackInterceptor
 * over a hand-written chain. The chain's proceed records each host and throws an IOException for
 * the primary host. Only the first result carries a mapping, so a retry that reaches
 * "img-b.example" shows the later results left that mapping in place.
 */
package app.cdn;

import static org.junit.Assert.assertEquals;

import app.cdn2.CdnHostRulesLoader;
import com.dradenor.net.cdn.bean.CDNBackHostRules;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import zyb.okhttp3.Interceptor;
import zyb.okhttp3.Request;
import zyb.okhttp3.Response;

/** The CDN host switch: a request whose host fails goes again to the back-up host that the last usable rules name. */
@RunWith(RobolectricTestRunner.class)
public class CdnFallbackInterceptorTest {
    @Test
    public void failedHostGoesToBackUp() throws IOException {
        // The constructor gets null; the test feeds rules only through onResult.
        CdnHostRulesLoader loader = new CdnHostRulesLoader(null);
        Map<String, List<String>> map = new HashMap<>();
        map.put("img.example", Arrays.asList("img-b.example"));
        loader.onResult(new CDNBackHostRules("v1", 0, map));
        // A missing result, the 304 marker (no map) and rules with no hosts keep the rules loaded before.
        loader.onResult(null);
        loader.onResult(new CDNBackHostRules("", 0, null));
        loader.onResult(new CDNBackHostRules("v2", 0, Collections.<String, List<String>>emptyMap()));
        final List<String> hosts = new ArrayList<>();
        // The app's Request wraps an okhttp3 request, and proceed reads it back as r.real to build
        // the response.
        final Request original = new Request(new okhttp3.Request.Builder().url("https://img.example/a.png").build());
        Interceptor.Chain chain = new Interceptor.Chain() {
            public Request request() { return original; }
            public Response proceed(Request r) throws IOException {
                hosts.add(r.url().host());
                // Only the primary host fails, so the expected trace is exactly one failed try
                // followed by one successful retry.
                if (r.url().host().equals("img.example")) throw new IOException("down");
                // Response.carry wraps a plain 200 okhttp3 response so the interceptor's result
                // can be checked by its code.
                return Response.carry(new okhttp3.Response.Builder().request(r.real).protocol(okhttp3.Protocol.HTTP_1_1).code(200).message("OK").build());
            }
        };
        Response response = new CdnFallbackInterceptor(loader).intercept(chain);
        assertEquals(200, response.code());
        assertEquals(Arrays.asList("img.example", "img-b.example"), hosts);
    }
}

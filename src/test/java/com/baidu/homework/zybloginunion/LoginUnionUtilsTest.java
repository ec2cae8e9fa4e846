/*
 * Runs LoginUnionUtils against a LoopbackServer that stands in for the gateway host, and waits for
 * its asynchronous callbacks by polling. setUp points NetGateway.host at the server and sets up
 * NetRequest, and tearDown restores the host and stops the server. One test writes a token,
 * fetches the account with it and logs out. The other stores a login through doUpdateLoginData and
 * checks where its token file lives.
 */
package com.baidu.homework.zybloginunion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.baidu.homework.base.NetGateway;
import com.baidu.homework.callback.ResultCallback;
import com.baidu.homework.common.net.NetRequest;
import com.baidu.homework.common.net.model.v1.Decryptzyb;
import com.baidu.homework.zybloginunion.file.TokenFileManager;
import testsupport.LoopbackServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The union login: a login's token is kept in the app's own folder and sent for the account's info; logging out clears it. */
@RunWith(RobolectricTestRunner.class)
public class LoginUnionUtilsTest {

    private LoopbackServer server;
    /**
     * The real host is saved so stopServer can restore this static field; otherwise later tests
     * would send requests to a stopped server.
     */
    private final String gatewayHost = NetGateway.host;

    @Before
    public void startServer() throws Exception {
        server = new LoopbackServer();
        // A successful reply whose userList the test reads back as a Decryptzyb.
        server.reply = "{\"errNo\":0,\"errstr\":\"\",\"data\":{\"userList\":{\"uid\":7,\"uname\":\"Lin\",\"token\":\"t2\"}}}";
        NetGateway.host = server.url();
        NetRequest.setup(RuntimeEnvironment.getApplication(), Collections.<String, String>emptyMap(), Boolean.FALSE);
    }

    @After
    public void stopServer() {
        NetGateway.host = gatewayHost;
        server.stop();
    }

    @Test
    public void cachedTokenFetchesTheAccountAndLogoutClearsIt() throws Exception {
        // Start with nothing cached, since a token file can remain from a previous test.
        LoginUnionUtils.unLoginClearUnion();
        assertFalse(LoginUnionUtils.isLoginCacheExist());
        // Writing a token is what makes isLoginCacheExist true.
        TokenFileManager.getInstance().writeToken("tok1");
        assertTrue(LoginUnionUtils.isLoginCacheExist());

        // CopyOnWriteArrayList because the callback may add to the list on another thread while
        // the loop below reads it.
        final List<Decryptzyb> replies = new CopyOnWriteArrayList<Decryptzyb>();
        LoginUnionUtils.doCheckCacheAndShowDialog(RuntimeEnvironment.getApplication(), new ResultCallback<Decryptzyb>() {
            @Override
            public void callback(Decryptzyb data) {
                replies.add(data);
            }
        });
        // Up to 500 rounds of 10 ms, about five seconds, idling the main looper each round so
        // posted callbacks run; the loop stops as soon as a reply arrives.
        for (int i = 0; i < 500 && replies.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(7L, replies.get(0).userList.uid);
        assertEquals("Lin", replies.get(0).userList.uname);
        // The request line is passed as the assertion message, so a failure shows what was sent;
        // it must name the decrypt path and carry the cached token.
        assertTrue(server.requests.get(0), server.requests.get(0).startsWith("/session/submit/decryptzyb"));
        assertTrue(server.requests.get(0), server.requests.get(0).contains("accessToken=tok1"));

        LoginUnionUtils.unLoginClearUnion();
        assertFalse(LoginUnionUtils.isLoginCacheExist());
    }

    @Test
    public void aLoginsTokenIsKeptInTheAppsOwnFolder() throws Exception {
        LoginUnionUtils.unLoginClearUnion();
        // A different reply for this call: a flat login record whose token t9 is expected to end
        // up in the token file.
        server.reply = "{\"errNo\":0,\"errstr\":\"\",\"data\":{\"appId\":\"parent\",\"uid\":\"7\",\"token\":\"t9\"}}";
        LoginUnionUtils.doUpdateLoginData(RuntimeEnvironment.getApplication(), "uss", 7L);
        // Polls the same way as above, stopping once the token file exists.
        for (int i = 0; i < 500 && !LoginUnionUtils.isLoginCacheExist(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        File file = TokenFileManager.getInstance().getCacheFile();
        assertEquals("t9", TokenFileManager.getInstance().readToken());
        // The token file must lie under the app's internal files folder.
        assertTrue(file.getPath(), file.getPath().startsWith(RuntimeEnvironment.getApplication().getFilesDir().getPath()));
    }
}

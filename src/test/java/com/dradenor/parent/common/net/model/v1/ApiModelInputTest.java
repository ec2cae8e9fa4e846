/*
 * Checks each request input's path, method, class and printed URL, with the gateway host pointed
 * at a local address. ExplainHasentry's input must be method 1 and form-encode its values when
 * printed. NoticeUnread's input prints its values as given. A null value prints as empty text.
 */
package com.dradenor.parent.common.net.model.v1;

import static org.junit.Assert.assertEquals;

import com.baidu.homework.base.NetGateway;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.Map;

/** The request models build their path, method, parameters and printed URL from the screen's values. */
public class ApiModelInputTest {

    private String savedHost;

    @Before
    public void pointHostAtThisMachine() {
        // NetGateway.host is a shared static, so it is saved here and put back after every test.
        savedHost = NetGateway.host;
        NetGateway.host = "http://127.0.0.1:8080";
    }

    @After
    public void restoreHost() {
        NetGateway.host = savedHost;
    }

    @Test
    public void explanationEntryIsAPostWithEncodedValuesInItsUrl() {
        ExplainHasentry.Input input = ExplainHasentry.Input.buildInput("1+1=2 & 3", "s 9");
        assertEquals(ExplainHasentry.class, input.__aClass);
        assertEquals("/superplat/explain/hasentry", input.__url);
        assertEquals(1, input.__method);
        Map<String, Object> params = input.getParams();
        assertEquals("1+1=2 & 3", params.get("questions"));
        assertEquals("s 9", params.get("sid"));
        // Form encoding turns spaces into + and turns +, = and & into %2B, %3D and %26, so "1+1=2
        // & 3" becomes 1%2B1%3D2+%26+3.
        assertEquals("http://127.0.0.1:8080/superplat/explain/hasentry?&questions=1%2B1%3D2+%26+3&sid=s+9",
                input.toString());
    }

    @Test
    public void unreadNoticesPrintTheirValuesAsGiven() {
        NoticeUnread.Input input = NoticeUnread.Input.buildInput("sys", "a,b");
        assertEquals("/parent/notice/unread", input.__url);
        assertEquals("", input.__pid);
        assertEquals("sys", input.getParams().get("cate"));
        // The comma in a,b stays as it is, so this model's printed URL applies no encoding.
        assertEquals("http://127.0.0.1:8080/parent/notice/unread?&cate=sys&bizKeys=a,b", input.toString());
    }

    @Test
    public void aMissingValueIsPrintedEmptyNotAsNull() {
        ExplainHasentry.Input input = ExplainHasentry.Input.buildInput(null, "s");
        // The null value prints as questions= with nothing after it, never as the text null.
        assertEquals("http://127.0.0.1:8080/superplat/explain/hasentry?&questions=&sid=s", input.toString());
    }
}

package com.baidu.homework.common.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

/** NetRequest's failure reaches an f.b listener as an h with the same message and cause. */
public class ShortNameErrorListenerTest {

    @Test
    public void netErrorIsHandedOnAsH() {
        final h[] received = new h[1];
        f.b listener = new f.b() {
            @Override
            public void onErrorResponse(h error) {
                received[0] = error;
            }
        };
        RuntimeException cause = new RuntimeException("timeout");
        ((NetRequest.ErrorListener) listener).onErrorResponse(new NetError(null, cause));
        assertEquals("timeout", received[0].getMessage());
        assertSame(cause, received[0].getCause());
    }
}

package webcore;

import com.syronix.common.web.WebMessage;

/** The web core's types that a page's chrome client receives. */
public final class WebCore {
    private WebCore() {
    }

    /** A message from the page's script (see WebChromeClient.onWebMessage). */
    public static class Message extends WebMessage {
        public Message(String key, String value) {
            super(key, value);
        }
    }
}

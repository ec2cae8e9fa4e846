// Stand-in for the Baidu techain SDK core (not served by any registry): called members only.
package com.baidu.techain.ac;

/** Answer of a plugin call: onEnd with its results, or onError with an error code. */
public abstract class Callback {
    public Object onEnd(Object... results) {
        return null;
    }

    public Object onError(Object... errors) {
        return null;
    }
}

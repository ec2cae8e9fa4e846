package sytarex;

import com.dradenor.approve.OneKeyCallback;

/**
 * Receives the one-key token that getJToken asks for; it answers as the token fetched ahead of the
 * login does.
 */
public final class OneKeyJTokenListener extends OneKeyPreTokenListener {
    public OneKeyJTokenListener(long startTime, OneKeyCallback callback) {
        super(startTime, callback);
    }
}

/*
 * Holds one object: either a fresh Random or the given remote player service.
 */
package app.binder;

import com.baidu.cyberplayer.sdk.remote.DuMediaRemotePlayerService;

import java.util.Random;

public final class Logger2 {

    public final Object holder;

    public Logger2() {
        holder = new Random();
    }

    public Logger2(DuMediaRemotePlayerService holder) {
        this.holder = holder;
    }
}

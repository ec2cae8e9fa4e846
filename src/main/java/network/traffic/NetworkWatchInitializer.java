/*
 * Construction calls NetworkWatcher.c with true and keeps nothing, since the class has no fields.
 */
package network.traffic;

import com.tencent.bugly.common.network.NetworkWatcher;

import java.util.HashMap;

public final class NetworkWatchInitializer {

    public NetworkWatchInitializer() {
        NetworkWatcher.f.getClass();
        NetworkWatcher networkWatcher = NetworkWatcher.c(true);
        networkWatcher.getClass();
        new HashMap();
        new HashMap();
    }
}

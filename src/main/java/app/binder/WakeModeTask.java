/*
 * Reports a failed setWakeMode() call on the given player, passing -30000 as both error codes.
 */
package app.binder;

public final class WakeModeTask implements Runnable {

    public final RemotePlayerProxy player;

    public WakeModeTask(RemotePlayerProxy player) {
        this.player = player;
    }

    @Override
    public final void run() {
        player.onRemoteError(-30000, -30000, "setWakeMode()");
    }
}

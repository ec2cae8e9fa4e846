/*
 * Reports a failed start() on the given player, passing -30000 as both error codes.
 */
package app.binder;

public final class StartTask implements Runnable {

    public final RemotePlayerProxy player;

    public StartTask(RemotePlayerProxy player) {
        this.player = player;
    }

    @Override
    public final void run() {
        player.onRemoteError(-30000, -30000, "start()");
    }
}

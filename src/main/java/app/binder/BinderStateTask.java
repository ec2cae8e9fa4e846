/*
 * Reports the current binder state to a remote player, passing a "binderState=<n>" message to its
 * k0 method with -30001 as both codes.
 */
package app.binder;

public final class BinderStateTask implements Runnable {
    public final RemotePlayer target;

    public BinderStateTask(RemotePlayer remotePlayer) {
        this.target = remotePlayer;
    }

    @Override
    public final void run() {
        StringBuilder builder = new StringBuilder("binderState=");
        BinderState binderState = BinderState.current();
        int state;
        // The read happens inside the state object's monitor, so it sees any value written under
        // that same lock.
        synchronized (binderState) {
            state = binderState.state;
        }
        this.target.k0(-30001, -30001, builder.append(state).toString());
    }
}

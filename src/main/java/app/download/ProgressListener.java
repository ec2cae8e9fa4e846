/*
 * Implements ProgressObserver for one Downloader, which tags it onto each request; onProgress
 * ignores every update it receives.
 */
package app.download;

import progress.ProgressObserver;

public final class ProgressListener implements ProgressObserver {

    public final Downloader owner;

    public ProgressListener(final Downloader owner) {
        this.owner = owner;
    }

    @Override
    public final void onProgress(final long bytes) {
        // Progress updates are not forwarded.
    }
}

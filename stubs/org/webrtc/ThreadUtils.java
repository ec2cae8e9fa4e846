package org.webrtc;

/** Stand-in for WebRTC's thread helpers (org.webrtc is not served). */
public class ThreadUtils {
    /**
     * Waits up to timeoutMs for the thread to end, carrying on through interrupts (and restoring
     * the interrupt flag after); true when the thread has ended.
     */
    public static boolean joinUninterruptibly(Thread thread, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        boolean interrupted = false;
        long left = timeoutMs;
        while (left > 0 && thread.isAlive()) {
            try {
                thread.join(left);
            } catch (InterruptedException e) {
                interrupted = true;
            }
            left = end - System.currentTimeMillis();
        }
        if (interrupted) {
            Thread.currentThread().interrupt();
        }
        return !thread.isAlive();
    }
}

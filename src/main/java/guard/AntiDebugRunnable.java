package guard;

import android.os.Debug;
import android.os.Process;

import java.io.BufferedReader;
import java.io.FileReader;

/**
 * Watches for a debugger or tracer attached to this process and ends the process when it finds
 * one. Checks every {@code intervalSeconds} seconds for as long as the process lives.
 */
public final class AntiDebugRunnable implements Runnable {
    private final int intervalSeconds;

    public AntiDebugRunnable(int intervalSeconds) {
        this.intervalSeconds = intervalSeconds;
    }

    @Override
    public void run() {
        while (true) {
            if (isBeingDebugged()) {
                Process.killProcess(Process.myPid());
                System.exit(0);
                return;
            }
            try {
                Thread.sleep(intervalSeconds * 1000L);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** True when a Java debugger is attached or waited for, or a native tracer is attached. */
    static boolean isBeingDebugged() {
        return Debug.isDebuggerConnected() || Debug.waitingForDebugger() || tracerPid() != 0;
    }

    /** The TracerPid of /proc/self/status; 0 when none is attached or the file can't be read. */
    static int tracerPid() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/self/status"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith("TracerPid:")) {
                    return Integer.parseInt(line.substring("TracerPid:".length()).trim());
                }
            }
        } catch (Exception e) {
            return 0;
        }
        return 0;
    }
}

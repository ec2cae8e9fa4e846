/*
 * Reacts to input on a watched descriptor by reading up to 1024 bytes and, if the first byte is
 * 101, calling f(true) on FdLeakMonitor.a_2.a. Any other content is read and ignored.
 */
package com.tencent.bugly.proguard;

import android.os.MessageQueue;

import androidx.annotation.NonNull;

import com.tencent.rmonitor.fd.FdLeakMonitor;

import java.io.FileDescriptor;
import java.io.FileInputStream;

public final class FdEventListener implements MessageQueue.OnFileDescriptorEventListener {
    @Override
    public final int onFileDescriptorEvents(@NonNull FileDescriptor fileDescriptor, int i) {
        if (i == MessageQueue.OnFileDescriptorEventListener.EVENT_INPUT) {
            try {
                FileInputStream fileInputStream = new FileInputStream(fileDescriptor);
                byte[] bArr = new byte[1024];
                if (fileInputStream.read(bArr) > 0 && bArr[0] == 101) {
                    FdLeakMonitor.a_2.a.f(true);
                }
            } catch (Throwable th) {
                FdLeakMonitor.nEnableLeakDetectThisTime(false);
                RMonitorLog.Holder.logger.exception("RMonitor_FdLeak_Monitor", th);
                // Returning 0 unregisters this listener, so a failed read disables leak detection
                // for this time and also stops further events.
                return 0;
            }
        }
        // Returning EVENT_INPUT keeps the listener registered for more input.
        return 1;
    }
}

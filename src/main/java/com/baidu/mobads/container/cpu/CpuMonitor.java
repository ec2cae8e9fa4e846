package com.baidu.mobads.container.cpu;

import android.os.SystemClock;
import android.system.Os;
import android.system.OsConstants;

import java.io.File;
import java.io.RandomAccessFile;

public class CpuMonitor {

    /**
     * Marker for a CPU count not yet computed; used until the first successful lookup.
     */
    public static final int NO_VALUE = -1;
    // set initial value = -1
    public static int cpuCount = NO_VALUE;
    // Jiffy unit of system ticks
    private static final int DEFAULT_CLOCK_TICKS = 100;

    private long lastProcessTime = 0;
    private long lastSampleTime;

    {
        this.lastProcessTime = 0;
        this.lastSampleTime = SystemClock.uptimeMillis();
        // A first sample takes this process's CPU time so far as the baseline.
        getCpuUsage();
    }

    /**
     * Retrieve system cpu count.
     */
    public static int getCpuCount() {
        //return || cpu count already exist
        if (cpuCount != NO_VALUE) {
            return cpuCount;
        }

        //try using SDK API
        try {
            cpuCount = Runtime.getRuntime().availableProcessors();
            // A non-positive result falls through to counting cpuN directories, which may itself
            // return 0.
            if (cpuCount > 0) {
                return cpuCount;
            }
        } catch (Throwable e) {
            // should never be here
        }

        //get cpu count with our own methods
        cpuCount = countCpuFiles();

        return cpuCount;
    }


    /**
     * @return Device system ticks
     */
    public static long getClockTicks() {
        return Os.sysconf(OsConstants._SC_CLK_TCK);
    }


    /**
     * Counts the cpu entries under <B>/sys/devices/system/cpu/</B>.
     *
     * @return Number of cpu entries, or 0 in the event of an error.
     */
    private static int countCpuFiles() {
        try {
            // Get directory containing CPU info
            final File dir = new File("/sys/devices/system/cpu/");
            // Filter to only list the devices we care about
            final File[] files = dir.exists() ? dir.listFiles(new CpuDirFilter()) : null;
            if (files != null) {
                return files.length;
            }
        } catch (Throwable e) {
            // should never be here
        }
        return 0;
    }

    /**
     * Returns this process's CPU share since the previous call or construction, as a percent of
     * all cores; returns 0 on any read or parse failure.
     */
    public float getCpuUsage() {
        float cpuUsageValue = 0;
        RandomAccessFile processFile = null;
        try {
            int pid = android.os.Process.myPid();
            processFile = new RandomAccessFile("/proc/" + pid + "/stat", "r");
            String proccessStats = processFile.readLine();
            String[] toks = proccessStats.split(" ");
            // Fields 14 and 15 of the stat line are utime and stime in clock ticks, hence
            // zero-based indices 13 and 14.
            long utime = Long.parseLong(toks[13]);
            long stime = Long.parseLong(toks[14]);
            long processTime = utime + stime;
            long processDeltaTime = processTime - this.lastProcessTime;

            long nowSamplemTime = SystemClock.uptimeMillis();
            long periodMs = nowSamplemTime - this.lastSampleTime;
            // Example: 500 ms at 100 ticks per second gives 50 ticks; 25 ticks used on 4 cores
            // gives 25/50*100/4 = 12.5%.
            float periodClockTicks = (float)periodMs / 1000.0F * getClockTicks();
            // Baselines advance only after a successful read, so a failed sample widens the next
            // period instead of losing it.
            this.lastProcessTime = processTime;
            this.lastSampleTime = nowSamplemTime;
            // A zero CPU count or a zero-length period yields infinity or NaN rather than an
            // exception.
            cpuUsageValue = ((float)processDeltaTime) / periodClockTicks * 100.0F / getCpuCount();
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            if (processFile != null) {
                try {
                    processFile.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return cpuUsageValue;
    }
}

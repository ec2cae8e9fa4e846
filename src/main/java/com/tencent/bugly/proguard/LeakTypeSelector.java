/*
 * Chooses which native leak detector (native_memory, fd_leak or asan) the process runs, based on
 * plugin config flags and per-instance triggered flags. It also offers static checks for ABI
 * support and for whether another of those detectors is already registered as a metric.
 */
package com.tencent.bugly.proguard;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LeakTypeSelector {
    /**
     * Volatile, so double-checked locking in getInstance never hands out a partly built instance.
     */
    public static volatile LeakTypeSelector instance;

    private LeakTypeSelector() {
    }

    public static LeakTypeSelector getInstance() {
        if (instance == null) {
            synchronized (LeakTypeSelector.class) {
                if (instance == null) {
                    instance = new LeakTypeSelector();
                }
            }
        }
        return instance;
    }

    public static boolean isUnsupportedAbi() {
        String abi = AbiUtil.getAbi(ContextProvider.getContext());
        // True for x86 ABIs and when the ABI lookup result contains "fail".
        return abi.contains("x86") || abi.contains("fail");
    }

    /**
     * True when any of the three types other than selfNamespace matches the name of a registered
     * metric; null metrics are skipped.
     */
    public static boolean isOtherTypeActive(String selfNamespace) {
        List<String> types = Arrays.asList("native_memory", "fd_leak", "asan");

        for (String w : types) {
            if (!selfNamespace.equals(w)) {
                for (MonitorMetric t : MonitorMetricRegistry.getInstance().metrics) {
                    if (t != null && w.equals(t.name)) return true;
                }
            }
        }

        return false;
    }

    public boolean fdLeakTriggered = false;
    public boolean nativeMemoryTriggered = false;
    public boolean asanTriggered = false;

    public final String pickLeakType() {
        String leakType = null;

        PluginConfigManager configManager = PluginConfigManager.Holder.INSTANCE;
        boolean nativeMemFg = configManager.getPluginConfig("native_memory").enabled;
        boolean fdLeakFg = configManager.getPluginConfig("fd_leak").enabled;
        boolean asanFg = configManager.getPluginConfig("asan").enabled;

        if (!(fdLeakFg || nativeMemFg || asanFg)) {
            return "none";
        }

        // A type already picked by this instance is returned again on later calls, checked in the
        // order native_memory, fd_leak, asan, without rechecking its flag.
        if (nativeMemoryTriggered) {
            leakType = "native_memory";
        } else if (fdLeakTriggered) {
            leakType = "fd_leak";
        } else if (asanTriggered) {
            leakType = "asan";
        }

        if (leakType != null) {
            return leakType;
        }

        List<String> types = new ArrayList<>();
        if (nativeMemFg) {
            types.add("native_memory");
        }

        if (fdLeakFg) {
            types.add("fd_leak");
        }

        if (asanFg) {
            types.add("asan");
        }
        // Picks uniformly among the enabled types. Math.random is below 1, so with two types
        // enabled a draw of 0.7 gives index 1 and never index 2.
        leakType = types.get((int) (Math.random() * (double) types.size()));
        switch (leakType) {
            case "fd_leak":
                fdLeakTriggered = true;
                break;
            case "native_memory":
                nativeMemoryTriggered = true;
                break;
            case "asan":
                asanTriggered = true;
                break;
        }
        return leakType;
    }
}

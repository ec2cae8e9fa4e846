package com.baidu.mobads.container.cpu;

import java.io.File;
import java.io.FilenameFilter;
import java.util.regex.Pattern;

/**
 * File directory filter, can compare with include the following cpu devices
 */
public class CpuDirFilter implements FilenameFilter {

    /**
     * Anchored so only names like cpu0 or cpu12 match.
     */
    private final Pattern cpuPattern = Pattern.compile("^cpu[0-9]+$");

    @Override
    public boolean accept(File dir, String filename) {
        return cpuPattern.matcher(filename).matches();
    }
}

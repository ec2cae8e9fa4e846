/*
 * Runs several file-based checks for signs of a rooted device and folds their outcomes into an
 * integer bit mask. detectRoot calls hasRootFile, probeFile on two looked-up paths, hasMarkerLine
 * and a final file check. readValue turns a string built from a path into a value through
 * ConfigResult.parse. Each check catches its own errors and reports a negative result, so a
 * failing read never throws to the caller and only leaves that check's bit clear.
 */
package security.root;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

import config.ConfigResult;

import strings.ObfStrings;

public final class RootDetector {

    // Each check that succeeds sets its own bit in the result.
    public static int detectRoot() {
        // Bit 1 is hasRootFile, 2 is either probed file, 4 is the marker line and 8 is the last
        // file check; for example, hits on the first and third checks give 1 | 4 = 5.
        int flags = 0;
        try {
            if (hasRootFile() != 0) {
                flags = 1;
            }
            // These two checks have their own try blocks so that a failure in one does not skip
            // the later checks; a failure in hasRootFile or the final check instead returns the
            // bits set so far.
            try {
                String path = ObfStrings.lookup("");
                String path2 = ObfStrings.lookup("");
                if (probeFile(path) != 0 || probeFile(path2) != 0) {
                    flags |= 2;
                }
            } catch (Throwable ignored) {
            }
            try {
                if (hasMarkerLine()) {
                    flags |= 4;
                }
            } catch (Throwable ignored) {
            }
            String path = ObfStrings.lookup("");
            // Unlike hasRootFile, this check compares the parsed value without trimming it.
            if (new File(path).exists() && "".equals(readValue("".concat(path))))
                return flags | 8;
        } catch (Throwable ignored) {
        }
        return flags;
    }

    /**
     * Returns 1 when the first looked-up file exists and the trimmed value readValue gives for it
     * matches the expected string; otherwise the second file gets the same test, and any other
     * outcome or error returns 0.
     */
    public static int hasRootFile() {
        try {
            String path = ObfStrings.lookup("");
            String path2 = ObfStrings.lookup("");
            if (new File(path).exists() && "".equals(readValue("".concat(path)).trim())) {
                return 1;
            }
            return (!new File(path2).exists() || !"".equals(readValue("".concat(path2)).trim())) ? 0 : 1;
        } catch (Throwable ignored) {
            return 0;
        }
    }

    /**
     * Returns 1 on the first row with at least ten fields whose second field splits into exactly
     * two parts, where the second part parses as a nonzero hex number and the eighth field equals
     * 2000. Otherwise it returns 0. A number that fails to parse ends the whole scan with 0.
     */
    public static int probeFile(String path) {
        try (BufferedReader bufferedReader = new BufferedReader(new FileReader(path))) {
            // The first line is skipped.
            bufferedReader.readLine();
            while (true) {
                String line = bufferedReader.readLine();
                if (line == null) {
                    break;
                }
                String trimmed = line.trim();
                if (!trimmed.isEmpty()) {
                    String[] parts = trimmed.split("");
                    if (parts.length >= 10) {
                        String[] subParts = parts[1].split("");
                        if (subParts.length == 2) {
                            int hexValue = Integer.parseInt(subParts[1], 16);
                            int intValue = Integer.parseInt(parts[7]);
                            if (hexValue != 0) {
                                if (intValue == 2000) {
                                    return 1;
                                }
                            }
                        } else {
                            continue;
                        }
                    } else {
                        continue;
                    }
                }
            }
            return 0;
        } catch (Throwable ignored) {
            return 0;
        }
    }

    /**
     * Returns true when the looked-up file exists, is readable, and has a line that contains the
     * marker string. The reader is closed on every exit, and a failed close does not change the
     * result.
     */
    public static boolean hasMarkerLine() {
        BufferedReader bufferedReader = null;
        try {
            String path = ObfStrings.lookup("");
            File file = new File(path);
            if (!file.exists() || !file.canRead()) {
                return false;
            }
            bufferedReader = new BufferedReader(new FileReader(path));
            String line;
            do {
                line = bufferedReader.readLine();
                if (line == null) {
                    try {
                        bufferedReader.close();
                    } catch (Throwable ignored) {
                    }
                    return false;
                }
            } while (!line.contains(""));
            try {
                bufferedReader.close();
                return true;
            } catch (Throwable ignored) {
                return true;
            }
        } catch (Throwable ignored) {
            if (bufferedReader == null) {
                return false;
            }
            try {
                bufferedReader.close();
                return false;
            } catch (Throwable closeError) {
                return false;
            }
        }
    }

    /**
     * Maps a null or empty parsed value, or any thrown error, to an empty string, so callers can
     * compare the result with equals and need no null check.
     */
    public static String readValue(String input) {
        try {
            String value = ConfigResult.parse(input).value;
            return !TextUtils.isEmpty(value) ? value : "";
        } catch (Throwable ignored) {
            return "";
        }
    }
}

/*
 * Accepts a duration only strictly between 0 and 10,000 milliseconds.
 */
package com.dradenor.parent.base;

import app.timing.ElapsedChecker;

public final class ValidDurationChecker extends ElapsedChecker {
    public final boolean isValidDuration(long durationMs) {
        return durationMs > 0 && durationMs < (10 * 1000);
    }
}

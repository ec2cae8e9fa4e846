package com.dradenor.parent.activity.passport;

/**
 * Singleton outcome types; compare by instance.
 */
public abstract class PassportOutcome {

    /** No outcome: what the state is reset to once an outcome has been handled. */
    public static final PassportOutcome None = new PassportOutcome() {
    };

    public static final class SuccessOutcome extends PassportOutcome {
        public static final SuccessOutcome instance = new SuccessOutcome();
    }

    public static final class FailureOutcome extends PassportOutcome {
        public static final FailureOutcome instance = new FailureOutcome();
    }

    public static final class CancelOutcome extends PassportOutcome {
        public static final CancelOutcome instance = new CancelOutcome();
    }
}

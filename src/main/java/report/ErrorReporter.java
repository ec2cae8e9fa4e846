package report;

/**
 * Reports a failure the app carried on from, by its message (e.g. an image that failed to load):
 * handed on to {@link logger.ErrorReporter}, the crash-report set-up's reporter, as an exception
 * carrying the message.
 */
public final class ErrorReporter {

    public static void report(String message) {
        logger.ErrorReporter.report(new Exception(message));
    }
}

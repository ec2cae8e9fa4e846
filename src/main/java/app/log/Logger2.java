/*
 * Declares a tagged logger with one method per level, three error overloads and an info overload
 * that takes a throwable; TaggedLogger implements it on top of LogDispatcher.
 */
package app.log;

public interface Logger2 {
    void logDebug(String format, Object... args);

    void logError(Throwable throwable);

    void logError(String format, Object... args);

    void logError(Throwable throwable, String format, Object... args);

    void logInfo(String format, Object... args);

    void logInfo(Throwable throwable, Object... args);

    void logVerbose(String format, Object... args);

    void logWarn(String format, Object... args);
}

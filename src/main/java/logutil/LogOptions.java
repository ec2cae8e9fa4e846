package logutil;

/**
 * Levels of a remote log: from which level records are written and from which they are reported
 * (-1: the log's default).
 */
public final class LogOptions {
    public int logLevel;
    public int reportLevel;
}

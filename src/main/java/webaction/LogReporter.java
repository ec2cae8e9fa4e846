package webaction;

/**
 * Takes the log reports that web pages send (a key, a value and further values).
 */
public interface LogReporter {
    void reportLog(String key, String value, String... vars);
}

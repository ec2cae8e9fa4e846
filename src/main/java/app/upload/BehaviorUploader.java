package app.upload;

/**
 * A service that records timings and outcomes of a user flow (such as one-key login) under a key;
 * the login code looks it up through the ServiceLocator and records nothing when none is there.
 */
public interface BehaviorUploader {
    /** Records value as the index-th entry of the flow's record under key. */
    void recordBehavior(String key, int index, String value);
}

package extractor;

/**
 * Stands in for ExoPlayer's BinarySearchSeeker (com.google.android.exoplayer2.extractor, served) under
 * the shortened name that the app's merged callbacks were written against: there its
 * SeekTimestampConverter is protected, so the app's own class can't implement it; this holds that
 * converter type (a seek time in microseconds to the stream's target time, such as a FLAC sample).
 */
public final class BinarySearchSeeker {
    private BinarySearchSeeker() {
    }

    public interface SeekTimestampConverter {
        long timeUsToTargetTime(long timeUs);
    }
}

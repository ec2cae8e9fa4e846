package speech;

import java.io.IOException;

/**
 * One running speech evaluation or recognition as its caller drives it: start recording and
 * evaluating, pause, stop (the result follows), cancel (no result), destroy (free everything).
 */
public interface SpeechTask {
    void start() throws IOException;

    void pause();

    void stop();

    void cancel();

    void destroy();
}

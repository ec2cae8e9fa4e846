package recognizer;

import callback.EngineCallback;
import callback.RecordListener;

/**
 * What a caller of the speech engine hears of one evaluation: the engine's results and states
 * (EngineCallback) and the recording's (RecordListener). The engine takes one object as both.
 */
public interface RecognizeListener extends EngineCallback, RecordListener {
}

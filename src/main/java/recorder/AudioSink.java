/*
 * Callback pair for chunks of bytes tagged with an int type, and a stop signal.
 */
package recorder;

public interface AudioSink {
   void onData(int type, byte[] data);
   void onStop();
}

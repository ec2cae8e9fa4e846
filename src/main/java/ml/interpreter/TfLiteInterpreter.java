/*
 * Owns one native TensorFlow Lite interpreter wrapper, built from a memory-mapped model or from a
 * model file path, and frees it on close or, as a fallback, at finalization.
 */
package ml.interpreter;

import java.io.File;
import java.nio.MappedByteBuffer;

import org.tensorflow.lite.NativeInterpreterWrapper;

public final class TfLiteInterpreter implements AutoCloseable {
    @Deprecated
    public TfLiteInterpreter(MappedByteBuffer mappedByteBuffer) {
        nativeWrapper = new NativeInterpreterWrapper(mappedByteBuffer);
    }

    public TfLiteInterpreter(File file) {
        nativeWrapper = new NativeInterpreterWrapper(file.getAbsolutePath());
    }

    @Override
    public final void close() {
        // Setting the field to null after closing makes later close calls and the finalizer do
        // nothing.
        NativeInterpreterWrapper nativeInterpreterWrapper = this.nativeWrapper;
        if (nativeInterpreterWrapper != null) {
            nativeInterpreterWrapper.close();
            this.nativeWrapper = null;
        }
    }

    @Override
    public final void finalize() throws Throwable {
        try {
            close();
        } finally {
            super.finalize();
        }
    }

    /**
     * Null after close, so callers must check it before use.
     */
    public NativeInterpreterWrapper nativeWrapper;
}

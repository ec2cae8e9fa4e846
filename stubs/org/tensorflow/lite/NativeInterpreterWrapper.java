package org.tensorflow.lite;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.Map;

/**
 * Stand-in for TensorFlow Lite's NativeInterpreterWrapper (package-private in the served library,
 * which the app's interpreter copy ml.interpreter.TfLiteInterpreter and its classifier call
 * directly; b is its shrunk input-tensor look-up). The engine is native and not here: each call is
 * handed on to the interpreter stand-in {@link c}, which takes the model, keeps the input shape,
 * checks the input buffer and fails the run. An empty model file is refused as no model.
 */
public final class NativeInterpreterWrapper implements AutoCloseable {

    private final c interpreter;

    public NativeInterpreterWrapper(String modelPath) {
        File modelFile = new File(modelPath);
        if (modelFile.isFile() && modelFile.length() == 0) {
            throw new IllegalArgumentException("Contents of " + modelPath + " does not encode a valid TensorFlow Lite model");
        }
        this.interpreter = new c(modelFile);
    }

    public NativeInterpreterWrapper(ByteBuffer modelBuffer) {
        this.interpreter = new c(modelBuffer);
    }

    public void b(int inputIndex) {
        interpreter.a(inputIndex);
    }

    public void resizeInput(int inputIndex, int[] dims) {
        interpreter.a(inputIndex, dims);
    }

    public void run(Object[] inputs, Map<Integer, Object> outputs) {
        interpreter.a(inputs[0], outputs.get(0));
    }

    @Override
    public void close() {
        interpreter.close();
    }
}

package org.tensorflow.lite;

import java.io.File;
import java.nio.ByteBuffer;

/**
 * Stand-in for the TensorFlow Lite interpreter under its obfuscated name (the served library's
 * interpreter runs on a native engine that can't be loaded here). It takes a model from a file or
 * a buffer, records the input shape it is resized to, and on a run checks that the input buffer
 * holds one float per element of that shape. Inference is the engine's work and no engine is here:
 * a run that passes those checks fails as the interpreter reports a failed run, so callers take
 * their own failure path.
 */
public final class c implements AutoCloseable {

    private ByteBuffer model;
    private int[] inputShape;

    /** Reads the model from a file; a missing or unreadable file is refused. */
    public c(File modelFile) {
        if (modelFile == null || !modelFile.isFile() || !modelFile.canRead()) {
            throw new IllegalArgumentException("Could not open model file: " + modelFile);
        }
        this.model = ByteBuffer.allocate(0);
    }

    /** Takes the model from a (memory-mapped) buffer. */
    public c(ByteBuffer modelBuffer) {
        if (modelBuffer == null) {
            throw new IllegalArgumentException("Model buffer is null");
        }
        this.model = modelBuffer;
    }

    /** Selects the input tensor of the given index; the handwriting model has only input 0. */
    public void a(int inputIndex) {
        checkOpen();
        checkIndex(inputIndex);
    }

    /** Resizes input {@code inputIndex} to {@code shape}. */
    public void a(int inputIndex, int[] shape) {
        checkOpen();
        checkIndex(inputIndex);
        this.inputShape = shape.clone();
    }

    /** Runs the model on {@code input}, writing into {@code output}. */
    public void a(Object input, Object output) {
        checkOpen();
        if (input instanceof ByteBuffer && inputShape != null) {
            int elements = 1;
            for (int dim : inputShape) {
                elements *= dim;
            }
            int expected = elements * 4;
            int actual = ((ByteBuffer) input).capacity();
            if (expected != actual) {
                throw new IllegalArgumentException("Cannot convert between a TensorFlowLite buffer with "
                        + expected + " bytes and a Java Buffer with " + actual + " bytes.");
            }
        }
        if (output == null) {
            throw new IllegalArgumentException("Output is null");
        }
        throw new IllegalArgumentException(
                "Internal error: Failed to run on the given Interpreter: no TensorFlow Lite engine here");
    }

    @Override
    public void close() {
        model = null;
    }

    private void checkOpen() {
        if (model == null) {
            throw new IllegalStateException("Internal error: The Interpreter has already been closed.");
        }
    }

    private static void checkIndex(int inputIndex) {
        if (inputIndex != 0) {
            throw new IllegalArgumentException("Invalid input Tensor index: " + inputIndex);
        }
    }
}

/*
 * Loads a TensorFlow Lite model and a label file with one label per line, turns each bitmap into a
 * grayscale float buffer, and maps the model's integer outputs to label strings. Instances come
 * only from create, which reads the labels and opens the model from a plain file path or, failing
 * that, from a memory-mapped asset. create also sizes the shared input and output buffers from the
 * given width and height. recognizeImage fits the bitmap to that size, fills imgData via
 * convertBitmapToByteBuffer, hands imgData and labelProb to tfLite, and then reads labelProb. The
 * buffers are reused on every call, so calls on one instance must not overlap.
 */
package com.dradenor.recognition.tf;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.tensorflow.lite.c;

public class TFLiteImageClassifier implements Classifier {

    private static final String TAG = "TFLiteImageClassifier";

    private c                  tfLite;
    /**
     * The index in this vector is the zero-based line number in the label file, and recognizeImage
     * looks up output values here.
     */
    private Vector<String>     labels      = new Vector<String>();
    private ByteBuffer         imgData     = null;
    private static final int   DIM_OUTPUT_SIZE = 18;
    /**
     * Holds one row of DIM_OUTPUT_SIZE ints, allocated once in create, handed to tfLite on each
     * recognizeImage call and read back afterwards.
     */
    int[][]                    labelProb   = null;
    private int                inputHeight;
    private int                inputWidth;

    /**
     * imageMean and imageStd normalize each gray value as (gray - imageMean) / imageStd.
     */
    private int                imageMean;
    private float              imageStd;
    /**
     * Scratch array with one ARGB int per input pixel, of length inputWidth * inputHeight.
     */
    private int[]              intValues;

    /**
     * Private so that instances come only from create, which sets the sizes and buffers the other
     * methods rely on.
     */
    private TFLiteImageClassifier() {
    }

    /**
     * Memory-map the model file in Assets.
     */
    private static MappedByteBuffer loadModelFile(AssetManager assets, String modelFilename)
            throws IOException {
        FileInputStream inputStream = null;
        FileChannel fileChannel = null;
        MappedByteBuffer modelFile = null;
        try {
            AssetFileDescriptor fileDescriptor = assets.openFd(modelFilename);
            inputStream = new FileInputStream(fileDescriptor.getFileDescriptor());
            fileChannel = inputStream.getChannel();
            // An asset can sit inside the APK at an offset, so only the region starting at
            // getStartOffset and running for getDeclaredLength bytes is mapped.
            long startOffset = fileDescriptor.getStartOffset();
            long declaredLength = fileDescriptor.getDeclaredLength();
            modelFile = fileChannel.map(FileChannel.MapMode.READ_ONLY, startOffset, declaredLength);
            return modelFile;
        } catch (IOException e) {
            // On an IOException the error is only printed and null is returned, which create turns
            // into an exception.
            e.printStackTrace();
        } finally {
            // Closing the stream after mapping does not invalidate modelFile, because a mapping
            // stays valid after its channel closes.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return modelFile;
    }

    /**
     * Initializes a TensorFlow Lite interpreter for classifying images.
     *
     * @param assetManager The asset manager to be used to load assets.
     * @param modelFilename The filepath of the model file.
     * @param labelFilename The filepath of label file for classes.
     */
    public static Classifier create(
            AssetManager assetManager,
            String modelFilename,
            String labelFilename,
            int inputWidth,
            int inputHeight,
            int imageMean,
            float imageStd) {
        TFLiteImageClassifier classifier = new TFLiteImageClassifier();
        classifier.inputHeight = inputHeight;
        classifier.inputWidth = inputWidth;
        classifier.imageMean = imageMean;
        classifier.imageStd = imageStd;

        InputStream labelsInput = null;
        InputStreamReader ipreader = null;
        BufferedReader br = null;
        try {
            labelsInput = assetManager.open(labelFilename);
            ipreader = new InputStreamReader(labelsInput);
            br = new BufferedReader(ipreader);
            String line;
            // Every line, including an empty one, becomes a label, so label index i is line i of
            // the file.
            while ((line = br.readLine()) != null) {
                classifier.labels.add(line);
            }
        } catch (IOException e) {
            // A missing or unreadable label file aborts creation before the model is touched.
            throw new RuntimeException("Problem reading label file!" , e);
        } finally {
            if (labelsInput != null) {
                try {
                    labelsInput.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (ipreader != null) {
                try {
                    ipreader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Try the model as a plain file first, then fall back to the asset.
        try {
            File modelFile = new File(modelFilename);
            // Any exception from this attempt falls through to loading an asset with the same
            // name.
            classifier.tfLite = new c(modelFile);
        } catch (Exception e) {
            try {
                MappedByteBuffer mappedByteBuffer = loadModelFile(assetManager, modelFilename);
                // loadModelFile returns null instead of throwing, so null becomes an exception
                // here and is wrapped, like any other failure, in a RuntimeException.
                if(mappedByteBuffer == null){
                    throw new NullPointerException("MappedByteBuffer is null");
                }
                classifier.tfLite = new c(mappedByteBuffer);
            } catch (Exception ex) {
                throw new RuntimeException(ex);
            }
        }
        // Pre-allocate buffers.
        int numBytesPerChannel = 4;
        // Four bytes per pixel hold one grayscale float, so a 100 x 50 input needs 20000 bytes;
        // there is a single channel, not three.
        classifier.imgData = ByteBuffer.allocateDirect(1 * classifier.inputWidth * classifier.inputHeight * numBytesPerChannel);
        // The buffer is switched to the platform's native byte order before any putFloat writes
        // into it.
        classifier.imgData.order(ByteOrder.nativeOrder());
        classifier.intValues = new int[classifier.inputWidth * classifier.inputHeight];
        classifier.labelProb = new int[1][DIM_OUTPUT_SIZE];
        return classifier;
    }

    private void convertBitmapToByteBuffer(Bitmap bitmap) {
        // create either allocates imgData or throws, so this check only affects an instance that
        // was not built through create.
        if (imgData == null) {
            return;
        }
        // Rewinding makes each call overwrite the buffer from position 0 instead of running past
        // its capacity.
        imgData.rewind();
        // intValues has exactly inputWidth * inputHeight slots, so the bitmap must already be that
        // size, which recognizeImage ensures.
        bitmap.getPixels(intValues, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // Convert the image to normalized grayscale floats.
        for (int i = 0; i < intValues.length; ++i) {
            final int val = intValues[i];
            float r = ((val >> 16) & 0xFF);
            float g = ((val >> 8) & 0xFF);
            float b = (val & 0xFF);
            // Uses luma weights: pixel 0xFF808080 gives r = g = b = 128 and gray = 128, and with
            // imageMean 128 and imageStd 128 the stored float is 0. Alpha is ignored.
            float gray = (float) (0.3 * r + 0.59 * g + 0.11 * b);
            imgData.putFloat((gray - imageMean) / imageStd);
        }
    }

    @Override
    public List<Recognition> recognizeImage(Bitmap bitmap) {
        Bitmap resizeBitmap = bitmap;
        // A size mismatch is handled by drawing the bitmap unscaled at the top-left of a new
        // inputWidth x inputHeight bitmap. A larger image is therefore cropped, and a smaller one
        // leaves the rest transparent, which reads as gray 0.
        if (bitmap.getHeight() != inputHeight || bitmap.getWidth() != inputWidth) {
            resizeBitmap = Bitmap.createBitmap(inputWidth, inputHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(resizeBitmap);
            canvas.drawBitmap(bitmap, 0, 0, null);
        }
        convertBitmapToByteBuffer(resizeBitmap);
        tfLite.a(0);
        tfLite.a(0, new int[]{1, 64, 160, 1});
        // labelProb is read only after this call receives it together with the freshly filled
        // imgData.
        tfLite.a(imgData, labelProb);
        final ArrayList<Recognition> recognitions = new ArrayList<Recognition>();
        for (int i = 0; i < DIM_OUTPUT_SIZE; ++i) {
            // Each output value is used as an index into labels. For example, labelProb[0][3] = 5
            // gives id "3", labels.get(5) and confidence 5.0, while a negative or too-large value
            // gives "unknown".
            int labelIndex = labelProb[0][i];
            String label = labelIndex >= 0 && labels.size() > labelIndex ? labels.get(labelIndex) : "unknown";
            recognitions.add(new Recognition("" + i, label, (float)labelProb[0][i], null));
        }
        return recognitions;
    }

    /**
     * Statistics logging and close do nothing, and getStatString always returns an empty string.
     */
    @Override
    public void enableStatLogging(boolean logStats) {

    }

    @Override
    public String getStatString() {
        return "";
    }

    @Override
    public void close() {

    }
}

/*
 * Runs single-image inference with a TensorFlow Lite interpreter. create reads one label per line
 * from an asset, loads the model from a file path or else memory-maps it from the assets, and
 * sizes the buffers to the given input size. recognizeImage converts the bitmap's top-left
 * inputWidth x inputHeight pixels to normalised RGB floats in imgData, runs the model into
 * labelProb and wraps its single output value as one Recognition. Every call reuses imgData,
 * intValues and labelProb, so concurrent calls on one instance would overwrite each other's data.
 */
package app.vision;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Array;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import org.tensorflow.lite.NativeInterpreterWrapper;

import ml.interpreter.TfLiteInterpreter;

public final class ImageClassifier implements Classifier {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Model input size in pixels; it fixes the lengths of intValues and imgData and the input
     * shape set on each call.
     */
    public int inputWidth;

    public int inputHeight;

    /**
     * Each channel is stored as (value - imageMean) / imageStd; with mean 128 and std 128, a
     * channel of 255 becomes 127/128, about 0.99.
     */
    public int imageMean;

    public float imageStd;

    public int[] intValues;

    /**
     * Direct buffer in native byte order with three floats per pixel, 12 bytes each; a 224 x 224
     * input takes 602112 bytes.
     */
    public ByteBuffer imgData;

    /**
     * Labels in file order; the model's output value is used as an index into this list.
     */
    public Vector<String> labels;

    /**
     * 1 x 1 array the interpreter writes into; its single value is read as both the label index
     * and the confidence.
     */
    public int[][] labelProb;

    public TfLiteInterpreter interpreter;

    public static Classifier create(AssetManager assetManager, String modelPath, String labelPath, int inputWidth, int inputHeight, int imageMean, float imageStd) {
        Object[] args = {assetManager, modelPath, labelPath, new Integer(inputWidth), new Integer(inputHeight), new Integer(imageMean), new Float(imageStd)};
        ChangeQuickRedirect redirect = ImageClassifier.changeQuickRedirect;
        Class[] paramTypes = {AssetManager.class, String.class, String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Float.TYPE};
        PatchProxyResult proxy = PatchProxy.proxy(args, null, redirect, true, 33113, paramTypes, Classifier.class);
        if (proxy.isSupported) {
            return (Classifier) proxy.result;
        }
        ImageClassifier imageClassifier = new ImageClassifier();
        imageClassifier.labels = new Vector<>();
        InputStream inputStream = null;
        InputStreamReader inputStreamReader = null;
        BufferedReader bufferedReader = null;
        imageClassifier.imgData = null;
        imageClassifier.inputHeight = inputHeight;
        imageClassifier.inputWidth = inputWidth;
        imageClassifier.imageMean = imageMean;
        imageClassifier.imageStd = imageStd;
        try {
            inputStream = assetManager.open(labelPath);
            inputStreamReader = new InputStreamReader(inputStream);
            bufferedReader = new BufferedReader(inputStreamReader);
            // Every line, empty ones included, becomes a label, so label i is line i of the file
            // counting from 0.
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine == null) {
                    break;
                }
                imageClassifier.labels.add(readLine);
            }
        } catch (IOException e) {
            throw new RuntimeException("Problem reading label file!", e);
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (inputStreamReader != null) {
                try {
                    inputStreamReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        try {
            // First treats modelPath as a file on disk; any failure there falls back to mapping
            // the same path from the assets, and only that second failure is rethrown.
            imageClassifier.interpreter = new TfLiteInterpreter(new File(modelPath));
        } catch (Exception e) {
            // Fall back to loading the model from the assets
            try {
                MappedByteBuffer buffer = loadModelFile(assetManager, modelPath);
                if (buffer != null) {
                    imageClassifier.interpreter = new TfLiteInterpreter(buffer);
                } else {
                    throw new NullPointerException("MappedByteBuffer is null");
                }
            } catch (Exception e2) {
                throw new RuntimeException(e2);
            }
        }
        int pixelCount = inputHeight * inputWidth;
        imageClassifier.imgData = ByteBuffer.allocateDirect(pixelCount * 12);
        imageClassifier.imgData.order(ByteOrder.nativeOrder());
        imageClassifier.intValues = new int[pixelCount];
        imageClassifier.labelProb = (int[][]) Array.newInstance(Integer.TYPE, 1, 1);
        return imageClassifier;
    }

    public static MappedByteBuffer loadModelFile(AssetManager assetManager, String path) throws IOException {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{assetManager, path}, null, changeQuickRedirect, true, 33114, new Class[]{AssetManager.class, String.class}, MappedByteBuffer.class);
        if (proxy.isSupported) {
            return (MappedByteBuffer) proxy.result;
        }
        // Maps, read-only, just the asset's byte range (start offset and declared length) within
        // the file behind the descriptor.
        AssetFileDescriptor descriptor = assetManager.openFd(path);
        FileChannel channel = new FileInputStream(descriptor.getFileDescriptor()).getChannel();
        return channel.map(FileChannel.MapMode.READ_ONLY, descriptor.getStartOffset(), descriptor.getDeclaredLength());
    }

    @Override
    public final List<Classifier.Recognition> recognizeImage(final Bitmap bitmap) {
        Bitmap inputBitmap = bitmap;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, 33116, new Class[]{Bitmap.class}, List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        // A bitmap smaller than the input in either dimension is drawn at the origin onto a new
        // all-zero inputWidth x inputHeight bitmap, cropping any larger side, so getPixels below
        // stays inside the image.
        if (bitmap.getHeight() < this.inputHeight || bitmap.getWidth() < this.inputWidth) {
            Bitmap padded = Bitmap.createBitmap(this.inputWidth, this.inputHeight, Bitmap.Config.ARGB_8888);
            new Canvas(padded).drawBitmap(inputBitmap, new Matrix(), null);
            inputBitmap = padded;
        }
        // A second patch point covers only the pixel conversion; the null check skips conversion
        // for an instance whose imgData was never allocated.
        if (!PatchProxy.proxy(new Object[]{inputBitmap}, this, changeQuickRedirect, false, 33115, new Class[]{Bitmap.class}, Void.TYPE).isSupported && this.imgData != null) {
            // Resets the write position so each call fills the buffer from the start; without it
            // the next call's putFloat would pass the capacity and throw BufferOverflowException.
            this.imgData.rewind();
            // intValues holds exactly inputWidth*inputHeight pixels, so only the top-left
            // inputWidth x inputHeight region of the bitmap is read.
            inputBitmap.getPixels(this.intValues, 0, this.inputWidth, 0, 0, this.inputWidth, this.inputHeight);
            for (int i = 0; i < this.intValues.length; i++) {
                int pixel = this.intValues[i];
                // Channels go in R, G, B order with alpha dropped; pixel 0xFF8040C0 gives red 128,
                // green 64, blue 192 before normalising.
                this.imgData.putFloat(((float) (((pixel >> 16) & 255) - this.imageMean)) / this.imageStd);
                this.imgData.putFloat(((float) (((pixel >> 8) & 255) - this.imageMean)) / this.imageStd);
                this.imgData.putFloat(((float) ((pixel & 255) - this.imageMean)) / this.imageStd);
            }
        }
        NativeInterpreterWrapper inputWrapper = this.interpreter.nativeWrapper;
        // A closed interpreter has no native wrapper; each step checks this and throws instead of
        // failing on null.
        if (inputWrapper == null) {
            throw new IllegalStateException("Internal error: The Interpreter has already been closed.");
        }
        inputWrapper.b(0);
        // Matches imgData's layout: one image, height rows, width columns, three interleaved
        // channels.
        int[] dims = {1, this.inputHeight, this.inputWidth, 3};
        NativeInterpreterWrapper resizeWrapper = this.interpreter.nativeWrapper;
        if (resizeWrapper == null) {
            throw new IllegalStateException("Internal error: The Interpreter has already been closed.");
        }
        resizeWrapper.resizeInput(0, dims);
        long startTime = System.currentTimeMillis();
        TfLiteInterpreter interpreter = this.interpreter;
        ByteBuffer byteBuffer = this.imgData;
        int[][] outputProb = this.labelProb;
        Vector<String> labels = this.labels;
        Object[] inputs = {byteBuffer};
        HashMap outputs = new HashMap();
        outputs.put(0, outputProb);
        NativeInterpreterWrapper runWrapper = interpreter.nativeWrapper;
        if (runWrapper == null) {
            throw new IllegalStateException("Internal error: The Interpreter has already been closed.");
        }
        runWrapper.run(inputs, outputs);
        Log.e("ChineseImageClassifier", "Inf time: " + (System.currentTimeMillis() - startTime));
        ArrayList<Classifier.Recognition> results = new ArrayList<>();
        StringBuilder sb = new StringBuilder("---- labelProb[0][0] == ");
        sb.append(this.labelProb[0][0]);
        Log.d("ChineseImageClassifier", sb.toString());
        // The output value must be a valid index into labels, since Vector.get throws
        // ArrayIndexOutOfBoundsException otherwise; with no labels the title is "unknown".
        results.add(new Classifier.Recognition("0", labels.size() > 0 ? labels.get(this.labelProb[0][0]) : "unknown", this.labelProb[0][0]));
        return results;
    }
}

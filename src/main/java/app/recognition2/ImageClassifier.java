/*
 * Wraps one recognizer, for either the handwriting or the Chinese model as the config selects, and
 * turns its output into a string. The constructor looks for a versioned model file in the app's
 * files directory and otherwise uses the unpacked model file. initClassifier then builds the
 * classifier and, if loading fails, has ModelManager unpack the bundled model again and loads
 * that. It may also start an update check. After a warm-up run on a blank bitmap, recognize reuses
 * the same classifier for every call.
 */
package app.recognition2;

import android.content.Context;
import android.graphics.Bitmap;

import com.baidu.homework.common.utils.DirectoryManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.util.List;

import config.ClassifierConfig;
import logging.Logger2;
import app.handwrite.HandWriteModelUpdater;
import app.prefs.NetworkUtils;
import app.vision.Classifier;
import vision.TensorFlowClassifier;

public final class ImageClassifier {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Reuses ModelManager's logger, so both classes log under the "ModelManager" tag.
     */
    public static final Logger2 logger = ModelManager.logger;

    public final ClassifierConfig config;
    /**
     * Assigned in initClassifier, then used by the warm-up run and by every recognize call.
     */
    public Classifier classifier;

    public ImageClassifier(Context context, ClassifierConfig config) {
        this.config = config;
        File filesDir = context.getFilesDir();
        String label = config.getLabel();
        // Handwriting configs take getModelVersion, others getChineseModelVersion; each prefers
        // the stored version and reads the bundled version file only when none is stored.
        String version = config.isHandWrite()
                ? ModelManager.getModelVersion(context)
                : ModelManager.getChineseModelVersion(context);
        // The file name is the prefix followed by the version: prefix "m" with version "7" looks
        // for filesDir/m7.
        File file = new File(filesDir, config.getModelPrefix() + version);
        String absolutePath;
        if (file.exists()) {
            absolutePath = file.getAbsolutePath();
            logger.info("有下载的，优先加载下载的");
        } else {
            // This fallback is still a path inside filesDir, not the APK assets, so it depends on
            // ModelManager having unpacked the model there; if loading from it fails,
            // initClassifier unpacks again.
            absolutePath = new File(filesDir, config.getAssetName()).getAbsolutePath();
            logger.info("没有下载的，加载asset里的");
        }
        // Called outside the try below, so an exception from initClassifier's second load attempt
        // propagates out of the constructor.
        initClassifier(context, filesDir, absolutePath, label);
        // Any failure in the warm-up or in clearing the temp directory is swallowed, so
        // construction still completes once a classifier is loaded.
        try {
            // Warm-up run on a blank bitmap
            Bitmap createBitmap = Bitmap.createBitmap(this.config.getWidth(), this.config.getHeight(), Bitmap.Config.ARGB_8888);
            this.classifier.recognizeImage(createBitmap);
            // Deletes every entry currently listed in the shared TEMP directory, not only files
            // made by the warm-up.
            for (File file2 : DirectoryManager.getDirectory(DirectoryManager.DirectoryType.TEMP).listFiles()) {
                file2.delete();
            }
        } catch (Throwable unused) {
        }
    }

    private void initClassifier(Context context, File filesDir, String modelFile, String label) {
        if (PatchProxy.proxy(new Object[]{context, filesDir, modelFile, label}, this, changeQuickRedirect, false, 33087, new Class[]{Context.class, File.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        int width = config.getWidth();
        int height = config.getHeight();
        int mean = config.getMean();
        float std = config.getStd();
        // Handwriting uses TensorFlowClassifier and other configs use the app.vision
        // ImageClassifier; both get the same path, label, size, mean and std.
        try {
            logger.info("TensorFlowImageClassifier.createmodel_file=" + modelFile);
            if (config.isHandWrite()) {
                this.classifier = TensorFlowClassifier.create(context.getAssets(), modelFile, label, width, height, mean, std);
            } else {
                this.classifier = app.vision.ImageClassifier.create(context.getAssets(), modelFile, label, width, height, mean, std);
            }
        } catch (Throwable unused) {
            // On any load failure the bundled zip is unpacked again, overwriting asset.pb or
            // asset_chinese.pb, and that fixed path is loaded instead of the versioned one.
            if (config.isHandWrite()) {
                ModelManager.unzipMainModel(context, filesDir);
                File file = new File(filesDir, "asset.pb");
                logger.info("TensorFlowImageClassifier.Throwable=" + file.getAbsolutePath());
                this.classifier = TensorFlowClassifier.create(context.getAssets(), file.getAbsolutePath(), label, width, height, mean, std);
            } else {
                ModelManager.unzipChineseModel(context, filesDir);
                File file2 = new File(filesDir, "asset_chinese.pb");
                logger.info("TensorFlowImageClassifier.Throwable=" + file2.getAbsolutePath());
                this.classifier = app.vision.ImageClassifier.create(context.getAssets(), file2.getAbsolutePath(), label, width, height, mean, std);
            }
        }
        // The update check runs only when NetworkUtils allows it, and its errors are only printed,
        // so it never undoes the classifier already assigned.
        if (NetworkUtils.isLowBandwidthAllowed()) {
            try {
                HandWriteModelUpdater.checkModelUpdate(context, context.getFilesDir(), config.isHandWrite());
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    public final String recognize(Bitmap bitmap) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, 33088, new Class[]{Bitmap.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        long currentTimeMillis = System.currentTimeMillis();
        List<Classifier.Recognition> recognitions = this.classifier.recognizeImage(bitmap);
        logger.info("recognizeImage time = " + (System.currentTimeMillis() - currentTimeMillis));
        StringBuilder sb = new StringBuilder();
        // The confidence field is read as an int type code: types 4, 0, 5, 2, 6 with titles a, b,
        // c, d, e give "ac", because b is skipped and the loop stops at d.
        for (int i = 0; i < recognitions.size(); i++) {
            int type = recognitions.get(i).confidence;
            // Type 2 ends the result; types 0, 1 and 3 are not appended
            if (type == 2) {
                break;
            }
            if (type != 0 && type != 1 && type != 3) {
                sb.append(recognitions.get(i).title);
            }
        }
        // An empty recognition list, or a first type of 2, returns an empty string.
        return sb.toString();
    }
}

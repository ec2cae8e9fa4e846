/*
 * Runs a TFLite classifier over bitmaps and joins the kept result titles into a string. A
 * constructor picks the model path, and createTFLiteImageClassifier loads it into the classifier
 * field, falling back to the asset model, then starts an update check on Wi-Fi. recognitionBitmap
 * needs that field already set.
 */
package com.dradenor.recognition;

import android.content.Context;
import android.graphics.Bitmap;

import com.baidu.homework.common.log.Logger;
import com.baidu.homework.common.utils.FileUtils;
import com.baidu.homework.common.utils.NetworkUtils;
import com.dradenor.recognition.download.ModelCheck;
import com.dradenor.recognition.tf.Classifier;
import com.dradenor.recognition.tf.TFLiteImageClassifier;

import java.io.File;
import java.util.List;

public class RecognitionManager {
    private Classifier classifier;
    private static final int INPUT_WIDTH = 160;
    private static final int INPUT_HEIGHT = 64;
    private static final int IMAGE_MEAN = 128;
    private static final float IMAGE_STD = 128;
    static Logger log= ModelManager.log;
    /**
     * 优先加载 files 目录下的 download_graph.pb + ModelManager.getModelVersion(context)，
     * 不存在时加载 files 目录下的 asset.pb，随后用空白图片预热一次并清理临时目录。
     * @param context
     */
    public RecognitionManager(Context context) {
        File dir = context.getFilesDir();
        // The downloaded model name carries the stored version, e.g. version 7 gives
        // download_graph.pb7; when no such file exists, the asset.pb path set below is kept.
        File file = new File(dir, "download_graph.pb" + ModelManager.getModelVersion(context));
        String modelInputPath = new File(dir, "asset.pb").getAbsolutePath();
        if(file.exists()){
            modelInputPath = file.getAbsolutePath();
        }
        createTFLiteImageClassifier(context,dir,modelInputPath,"labels");
        try {
            // Runs one recognition on a blank 160x64 bitmap to warm up the classifier; any error
            // here or in the cleanup is swallowed so it cannot fail construction.
            Bitmap bitmap = Bitmap.createBitmap(INPUT_WIDTH, INPUT_HEIGHT, Bitmap.Config.ARGB_8888);
            classifier.recognizeImage(bitmap);
            File[] fs = FileUtils.getDir(FileUtils.PathType.TMP).listFiles();
            if (fs != null) {
                for (int i = 0; i < fs.length; i++) {
                    fs[i].delete();
                }
            }
        }catch (Throwable e){}
    }

    /**
     * Uses the given files as they are, with no warm-up or temporary-directory cleanup.
     */
    public RecognitionManager(Context context, String model_file, String label_file) {
        File dir = context.getFilesDir();
        createTFLiteImageClassifier(context, dir, model_file, label_file);
    }

    /**
     * 加载模型，失败时从 asset 解压标准模型后重新加载；Wi-Fi 下检查模型更新
     */
    private void createTFLiteImageClassifier(Context context, File dir, String model_filepath, String labelFile) {
        try {
            log.info("TensorFlowImageClassifier.createmodel_file="+model_filepath);
            classifier = TFLiteImageClassifier.create(context.getAssets(), model_filepath, labelFile, (int) INPUT_WIDTH, (int) INPUT_HEIGHT, IMAGE_MEAN,
                    IMAGE_STD);
        }catch (Throwable e){
            // After a failed first load, the asset model is unpacked into dir and asset.pb is
            // loaded with labels, whatever label file was passed; a failure in this second load is
            // not caught and reaches the constructor.
            ModelManager.unZipDecryptFromAsset(context,dir);
            // 加载失败，使用标准模型
            File file = new File(dir, "asset.pb");
            log.info("TensorFlowImageClassifier.Throwable="+file.getAbsolutePath());
            classifier = TFLiteImageClassifier.create(context.getAssets(), file.getAbsolutePath(), "labels", (int) INPUT_WIDTH, (int) INPUT_HEIGHT, IMAGE_MEAN,
                    IMAGE_STD);
        }
        // Errors from the check are only printed, so loading still succeeds.
        if (NetworkUtils.isWifiConnected()) {
            //检查模型
            try {
                ModelCheck.checkDonwloadHandWriteModel(context, context.getFilesDir());
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    public String recognitionBitmap(Bitmap bitmap) {
        long start = System.currentTimeMillis();
        List<Classifier.Recognition> recognitions = classifier.recognizeImage(bitmap);
        long at = System.currentTimeMillis() - start;
        log.info("recognizeImage time = " + at);
        StringBuilder result = new StringBuilder();
        // Keeps titles in order, stopping at the first result with confidence 2 and skipping 0, 1
        // and 3; e.g. confidences 5, 0, 7, 2, 9 keep only the first and third titles. Returns an
        // empty string when nothing is kept.
        for (int i = 0; i < recognitions.size(); i++) {
            Classifier.Recognition r = recognitions.get(i);
            if (r.getConfidence() == 2) {
                break;
            } else if (r.getConfidence() == 0 || r.getConfidence() == 1 || r.getConfidence() == 3) {

            } else {
                result.append(recognitions.get(i).getTitle());
            }
        }
        return result.toString();
    }

}

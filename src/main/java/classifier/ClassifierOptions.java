package classifier;

import config.ClassifierConfig;

/**
 * The settings of the Chinese character model: its files are named as ModelManager unpacks them
 * (asset_chinese.pb) and HandWriteModelUpdater downloads them (download_chinese_graph.pb and the
 * version), its labels named as they are; its input size and normalisation are the ones that
 * app.vision.ImageClassifier's notes give (224x224 RGB, mean 128, std 128).
 */
public class ClassifierOptions implements ClassifierConfig {
    @Override
    public String getLabel() {
        return "labels_chinese";
    }

    @Override
    public boolean isHandWrite() {
        return false;
    }

    @Override
    public String getModelPrefix() {
        return "download_chinese_graph.pb";
    }

    @Override
    public String getAssetName() {
        return "asset_chinese.pb";
    }

    @Override
    public int getWidth() {
        return 224;
    }

    @Override
    public int getHeight() {
        return 224;
    }

    @Override
    public int getMean() {
        return 128;
    }

    @Override
    public float getStd() {
        return 128;
    }
}

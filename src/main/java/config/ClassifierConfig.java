package config;

/**
 * The settings of one recognition model that ImageClassifier loads: the label asset, whether it
 * is the handwriting model or the Chinese one, the file name prefix of a downloaded model (the
 * version follows it), the file name of the model unpacked from the assets, and the input size
 * and normalisation of the model.
 */
public interface ClassifierConfig {
    String getLabel();

    boolean isHandWrite();

    String getModelPrefix();

    String getAssetName();

    int getWidth();

    int getHeight();

    int getMean();

    float getStd();
}

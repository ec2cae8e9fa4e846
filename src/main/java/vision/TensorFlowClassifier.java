package vision;

import android.content.res.AssetManager;
import android.graphics.Bitmap;

import com.dradenor.recognition.tf.TFLiteImageClassifier;

import java.util.ArrayList;
import java.util.List;

import app.vision.Classifier;

/**
 * The handwriting classifier in app.vision's Classifier form: TFLiteImageClassifier runs the model,
 * and each of its output slots becomes a Recognition whose confidence is the slot's label index.
 */
public final class TensorFlowClassifier implements Classifier {

    private final com.dradenor.recognition.tf.Classifier classifier;

    private TensorFlowClassifier(com.dradenor.recognition.tf.Classifier classifier) {
        this.classifier = classifier;
    }

    public static Classifier create(AssetManager assetManager, String modelPath, String labelPath, int inputWidth, int inputHeight, int imageMean, float imageStd) {
        return new TensorFlowClassifier(TFLiteImageClassifier.create(assetManager, modelPath, labelPath, inputWidth, inputHeight, imageMean, imageStd));
    }

    @Override
    public List<Recognition> recognizeImage(Bitmap bitmap) {
        List<Recognition> recognitions = new ArrayList<>();
        for (com.dradenor.recognition.tf.Classifier.Recognition recognition : classifier.recognizeImage(bitmap)) {
            recognitions.add(new Recognition(recognition.getId(), recognition.getTitle(), recognition.getConfidence().intValue()));
        }
        return recognitions;
    }
}

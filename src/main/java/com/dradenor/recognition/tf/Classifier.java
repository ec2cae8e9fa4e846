package com.dradenor.recognition.tf;

import android.graphics.Bitmap;
import android.graphics.RectF;

import java.util.List;

/**
 * A handwriting classifier: turns a bitmap into a list of recognitions. TFLiteImageClassifier is
 * the one the recognition manager creates.
 */
public interface Classifier {

    List<Recognition> recognizeImage(Bitmap bitmap);

    void enableStatLogging(boolean logStats);

    String getStatString();

    void close();

    /**
     * One output slot of the classifier: its id, the label it maps to, the value the model gave
     * (for the handwriting model the label index, see TFLiteImageClassifier) and an optional
     * location in the image.
     */
    class Recognition {
        private final String id;
        private final String title;
        private final Float confidence;
        private final RectF location;

        public Recognition(String id, String title, Float confidence, RectF location) {
            this.id = id;
            this.title = title;
            this.confidence = confidence;
            this.location = location;
        }

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public Float getConfidence() {
            return confidence;
        }

        public RectF getLocation() {
            return location;
        }
    }
}

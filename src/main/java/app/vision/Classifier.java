/*
 * Contract for image recognition: recognizeImage turns a bitmap into a list of Recognition
 * results, each holding an id, a title and an integer confidence, with toString giving a one-line
 * readable form of a result.
 */
package app.vision;

import android.graphics.Bitmap;
import android.support.v4.media.TextJoiner;
import android.support.v4.media.session.f;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public interface Classifier {
    List<Recognition> recognizeImage(Bitmap bitmap);

    final class Recognition {

        public static ChangeQuickRedirect changeQuickRedirect;

        public final String id;

        public final String title;

        /**
         * Kept as an int; toString multiplies it by 100 and shows it as a percentage.
         */
        public final int confidence;

        public Recognition(String id, String title, int confidence) {
            this.id = id;
            this.title = title;
            this.confidence = confidence;
        }

        @Override
        public final String toString() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33118, new Class[0], String.class);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
            String id = this.id;
            // A null id or title is left out of the text rather than printed as "null".
            String text = id != null ? TextJoiner.b("[", id, "] ") : "";
            String title = this.title;
            if (title != null) {
                text = androidx.concurrent.futures.a_2.c(text, title, " ");
            }
            StringBuilder builder = f.h(text);
            // The percentage keeps one decimal, so confidence 1 shows as "(100.0%) "; trim then
            // drops the trailing space the format leaves.
            builder.append(String.format("(%.1f%%) ", new Object[]{Float.valueOf(((float) this.confidence) * 100.0f)}));
            return builder.toString().trim();
        }
    }
}

// The app's own helper android.support.v4.media.ActivityIntentBuilder, which a code shrinker moved
// into this library package: b checks a named argument for null and builds an explicit intent to
// an activity class.
package android.support.v4.media;

public class ActivityIntentBuilder {

    public static android.content.Intent b(Object value, String name, android.content.Context context, Class<?> cls) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(value, name);
        return new android.content.Intent(context, cls);
    }
}

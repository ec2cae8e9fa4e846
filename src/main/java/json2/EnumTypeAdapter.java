/*
 * Gson adapter that stores an enum value as its position in a constants array rather than its
 * name, and turns a stored position back into a constant. write matches by toString and read
 * indexes the array directly; both map JSON null to null. Each method first offers the call to
 * PatchProxy.proxy and returns at once when the hook reports isSupported.
 */
package json2;

import com.google.gson.TypeAdapter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * 按下标读写枚举常量
 */
public final class EnumTypeAdapter<T> extends TypeAdapter<T> {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Constants in declaration order; an element's index here is the number written to JSON, so
     * reordering them changes what stored data means.
     */
    public final Object[] constants;

    /**
     * Constructor.
     *
     * @param constants the constants
     */
    public EnumTypeAdapter(Object[] constants) {
        this.constants = constants;
    }

    @Override
    public void write(JsonWriter out, T value) throws IOException {
        Object[] hotBc56 = new Object[]{out, value};
        if (PatchProxy.proxy(hotBc56, this, changeQuickRedirect, false, 523, new Class[]{JsonWriter.class, Object.class}, void.class).isSupported) {
            return;
        }

        if (value == null) {
            out.nullValue();
        } else {
            // 找到值为 value 的下标，保存下标值，找不到时为 0
            int index = 0;
            for (int i = 0; i < constants.length; i++) {
                // Comparing toString values matches a constant by its string form. For constants
                // A, B, C and value C the loop stops with index 2; a value matching none keeps
                // index 0 and is written as A.
                if (constants[i].toString().equals(value.toString())) {
                    index = i;
                    break;
                }
            }
            out.value(index);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public T read(JsonReader in) throws IOException {
        Object[] temp = constants;
        Object[] hotBc55 = new Object[]{in};
        PatchProxyResult hotResult55 = PatchProxy.proxy(hotBc55, this, changeQuickRedirect, false, 524, new Class[]{JsonReader.class}, Object.class);
        if (hotResult55.isSupported) {
            return (T) hotResult55.result;
        }

        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }

        try {
            // An index past either end, such as 5 for three constants or -1, throws and falls back
            // to constants[0]. An empty array throws again from that fallback.
            return (T) temp[in.nextInt()];
        } catch (ArrayIndexOutOfBoundsException e) {
            return (T) temp[0];
        }
    }

}

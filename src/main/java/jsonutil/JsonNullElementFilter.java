package jsonutil;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Iterator;
import java.util.Map;

/**
 * Removes the JSON nulls that stand as array elements, in place, through the whole element tree;
 * nulls as object values stay.
 */
public final class JsonNullElementFilter {
    public static void filter(JsonElement element) {
        if (element == null) {
            return;
        }
        if (element.isJsonArray()) {
            JsonArray array = element.getAsJsonArray();
            Iterator<JsonElement> it = array.iterator();
            while (it.hasNext()) {
                JsonElement child = it.next();
                if (child == null || child.isJsonNull()) {
                    it.remove();
                } else {
                    filter(child);
                }
            }
        } else if (element.isJsonObject()) {
            JsonObject object = element.getAsJsonObject();
            for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
                filter(entry.getValue());
            }
        }
    }
}

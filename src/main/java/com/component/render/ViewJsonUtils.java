/*
 * Static helpers for reading, merging and rewriting JSON view descriptions and for walking the
 * Android views built from them. Most readers absorb null input and parse failures by returning a
 * caller's default, an empty object or null instead of throwing. optJsonArray and optJsonObject
 * also accept an array or object stored as a JSON string, and several other readers build on them.
 * Tree helpers iterate ViewAttributes wrappers: toNodeMap and indexByName key nodes by id,
 * walkNodes feeds each node to a NodeVisitor depth first, and collectNodes gathers LifeCycleView
 * attributes breadth first so findViewByName can search them. parseColorArray and optArray fill
 * the caller's array in place, whereas optColorArray returns a new one.
 */
package com.component.render;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.baidu.mobads.container.util.bs_2;
import com.component.render.view.LifeCycleView;
import com.component.render.model.ViewAttributes;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ViewJsonUtils {

    /**
     * Masks the two low bits of a style value, which line up with the Typeface styles 0 normal, 1
     * bold, 2 italic and 3 bold italic.
     */
    public static final int STYLE_BOLD_ITALIC = 3;
    /**
     * The char literal has the value 4, so isFlagSet tests that single bit; for example 6 passes
     * and 3 does not.
     */
    public static final int FLAG_RENDER ='\4';

    public static boolean isFlagSet(int flag) {
        return (flag & FLAG_RENDER) == FLAG_RENDER;
    }

    public static int[] parseColorArray(JSONObject obj, String name, int[] result) {
        if (obj != null && !TextUtils.isEmpty(name)) {
            try {
                JSONArray jsonArray = optJsonArray(obj, name);
                // A JSON array shorter than result leaves every slot untouched, and entries beyond
                // result.length are ignored.
                if (jsonArray != null && jsonArray.length() >= result.length) {
                    for (int i = 0; i < result.length; i++) {
                        String s = jsonArray.optString(i);
                        // Empty entries keep whatever default is already in that slot.
                        if (!TextUtils.isEmpty(s)) {
                            result[i] = Color.parseColor(s);
                        }
                    }
                }
            } catch (Throwable throwable) {
                // Color.parseColor throws on a malformed string; slots written before the failure
                // stay changed and later ones keep their defaults.
                throwable.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Never returns null: unparsable or null input yields a fresh empty object after the throwable
     * is handed to bs_2.
     */
    public static JSONObject parseJsonObject(String str) {
        try {
            return new JSONObject(str);
        } catch (Throwable throwable) {
            bs_2.a().a(throwable);
            return new JSONObject();
        }
    }

    /**
     * Like parseJsonObject, falls back to a fresh empty array instead of null.
     */
    public static JSONArray parseJsonArray(String str) {
        try {
            return new JSONArray(str);
        } catch (Throwable throwable) {
            bs_2.a().a(throwable);
            return new JSONArray();
        }
    }

    public static Typeface resolveTypeface(ViewAttributes.AttributeSource scope, int count) {
        int styleFlags = scope.getStyleFlags(count);
        // A positive value keeps only its two low bits, e.g. 5 & 3 = 1 gives the bold default
        // typeface and 4 & 3 = 0 the normal one; zero or a negative value falls through to using
        // count itself as the style.
        if (styleFlags > 0) {
            switch (styleFlags & STYLE_BOLD_ITALIC) {
                case 0:
                default:
                    return Typeface.defaultFromStyle(0);
                case 1:
                    return Typeface.defaultFromStyle(1);
                case 2:
                    return Typeface.defaultFromStyle(2);
                case 3:
                    return Typeface.defaultFromStyle(3);
            }
        }
        return Typeface.defaultFromStyle(count);
    }

    /**
     * Keys each node ViewAttributes yields for obj by its id and skips empty ids. A repeated id
     * replaces the earlier value but keeps its first insertion position, as LinkedHashMap does.
     */
    public static Map<String, ViewAttributes> toNodeMap(JSONObject obj) {
        Map<String, ViewAttributes> map = new LinkedHashMap<String, ViewAttributes>();
        for (ViewAttributes style : new ViewAttributes(obj)) {
            String id = style.getId("");
            if (!TextUtils.isEmpty(id)) {
                map.put(id, style);
            }
        }
        return map;
    }

    public static float optFloat(JSONObject obj, String key, float result) {
        if (obj != null && !TextUtils.isEmpty(key)) {
            try {
                // optDouble returns the passed fallback for a missing or non-numeric value, so
                // result comes back unchanged in that case, as it does for a null object or empty
                // key.
                result = (float) obj.optDouble(key, result);
            } catch (Throwable throwable2) {
                throwable2.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Reads an array value, also accepting an array given as a JSON string.
     */
    public static JSONArray optJsonArray(JSONObject json, String key) {
        try {
            JSONArray jsonArray = json.optJSONArray(key);
            // When the value is not an array, a non-empty string is parsed as one, e.g. "[1,2]"; a
            // string that fails to parse, or a null json, ends in null through the catch.
            if (jsonArray == null) {
                String jsonArrayStr = json.optString(key);
                if (!TextUtils.isEmpty(jsonArrayStr)) {
                    jsonArray = new JSONArray(jsonArrayStr);
                }
            }
            return jsonArray;
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * Falls back to result for a missing or empty value and, through the catch, for any string
     * Color.parseColor rejects.
     */
    public static int optColor(JSONObject obj, String name, int result) {
        try {
            if (obj != null && !TextUtils.isEmpty(name)) {
                String temp = obj.optString(name);
                if (!TextUtils.isEmpty(temp)) {
                    result = Color.parseColor(temp);
                }
            }
        } catch (Throwable throwable) {
            bs_2.a().b(throwable);
        }
        return result;
    }

    /**
     * Returns the same json so calls can be chained; a null json or empty key leaves it as it was.
     */
    public static JSONObject putValue(JSONObject json, String key, Object value) {
        try {
            if (json != null && !TextUtils.isEmpty(key)) {
                json.put(key, value);
            }
        } catch (Throwable throwable) {
            bs_2.a().a(throwable);
        }
        return json;
    }

    /**
     * Unlike parseColorArray, builds a new array sized to the JSON array, so an empty JSON array
     * yields a zero-length result. One rejected entry abandons the whole read and returns the
     * original result.
     */
    public static int[] optColorArray(JSONObject json, String key, int[] result) {
        try {
            if (json != null && !TextUtils.isEmpty(key)) {
                JSONArray jsonArray = optJsonArray(json, key);
                if (jsonArray != null) {
                    int len = jsonArray.length();
                    int[] values = new int[len];
                    for (int i = 0; i < len; i++) {
                        values[i] = Color.parseColor(jsonArray.optString(i));
                    }
                    return values;
                }
            }
        } catch (Throwable throwable) {
            bs_2.a().b(throwable);
        }
        return result;
    }

    /**
     * Replaces every key of {@code source} except "id" with the keys of {@code replace}.
     */
    public static void replaceContent(JSONObject source, JSONObject replace) {
        JSONArray jsonArray;
        // names() is a snapshot taken before removal, so deleting keys inside the loop does not
        // disturb it; it is null when source has no keys, and then nothing is copied either.
        if (source != null && replace != null && (jsonArray = source.names()) != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                if (!TextUtils.equals("id", jsonArray.optString(i))) {
                    source.remove(jsonArray.optString(i));
                }
            }
            // Copying runs only after clearing, e.g. source {"id":"a","w":1,"h":2} with replace
            // {"id":"b","w":5} becomes {"id":"a","w":5}.
            Iterator<String> it = replace.keys();
            while (it.hasNext()) {
                String key = it.next();
                if (!TextUtils.equals("id", key) && !TextUtils.isEmpty(key)) {
                    try {
                        source.put(key, replace.opt(key));
                    } catch (Throwable throwable) {
                        bs_2.a().a(throwable);
                    }
                }
            }
        }
    }

    /**
     * Reads an object value, also accepting an object given as a JSON string.
     */
    public static JSONObject optJsonObject(JSONObject json, String key) {
        try {
            JSONObject jsonObject = json.optJSONObject(key);
            // When the value is not an object, a non-empty string is parsed as one; a parse
            // failure or a null json gives null through the catch.
            if (jsonObject == null) {
                String jsonObjectStr = json.optString(key);
                if (!TextUtils.isEmpty(jsonObjectStr)) {
                    jsonObject = new JSONObject(jsonObjectStr);
                }
            }
            return jsonObject;
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * Fills result in place only when it is an int[], float[] or String[] and the JSON array is at
     * least as long. Any other type, or a shorter array, leaves result untouched and returns it.
     */
    public static <T> T optArray(JSONObject json, String key, T result) {
        if (json != null && !TextUtils.isEmpty(key)) {
            try {
                JSONArray jsonArray = optJsonArray(json, key);
                if (jsonArray != null) {
                    if ((result instanceof int[]) && jsonArray.length() >= ((int[]) result).length) {
                        // optInt yields 0 for entries that are not numbers.
                        for (int i = 0; i < ((int[]) result).length; i++) {
                            ((int[]) result)[i] = jsonArray.optInt(i);
                        }
                    } else if ((result instanceof float[]) && jsonArray.length() >= ((float[]) result).length) {
                        // optDouble yields NaN for non-numeric entries, and the cast keeps it NaN.
                        for (int i = 0; i < ((float[]) result).length; i++) {
                            ((float[]) result)[i] = (float) jsonArray.optDouble(i);
                        }
                    } else if ((result instanceof String[]) && jsonArray.length() >= ((String[]) result).length) {
                        // optString yields an empty string for entries that are absent.
                        for (int i = 0; i < ((String[]) result).length; i++) {
                            ((String[]) result)[i] = jsonArray.optString(i);
                        }
                    }
                    return result;
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Returns null rather than throwing for empty input, a parse failure or content isValidNode
     * rejects.
     */
    public static JSONObject parseValidJson(String result) {
        try {
            if (!TextUtils.isEmpty(result)) {
                JSONObject json = new JSONObject(result);
                if (isValidNode(json)) {
                    return json;
                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return null;
    }

    /**
     * Deep copies through a string round trip, so nested objects no longer share state with
     * source. Returns null on failure, including a null source.
     */
    public static JSONObject copyJson(JSONObject source) {
        try {
            return new JSONObject(source.toString());
        } catch (Throwable throwable) {
            bs_2.a().a(throwable);
            return null;
        }
    }

    /**
     * Multiplies each entry in place by the density from DisplayUtils, e.g. 10 at density 2.0
     * becomes 20.0.
     */
    public static void scaleFloats(Context context, float[] result) {
        float density = DisplayUtils.getDensity(context);
        for (int i = 0; i < result.length; i++) {
            result[i] = result[i] * density;
        }
    }

    public static void scaleInts(Context context, int[] result) {
        float density = DisplayUtils.getDensity(context);
        for (int i = 0; i < result.length; i++) {
            // Adding 0.5 before the cast rounds to nearest, e.g. 3 at density 2.75 gives 8.25 +
            // 0.5 = 8.75, stored as 8.
            result[i] = (int) ((((float) result[i]) * density) + 0.5f);
        }
    }

    /**
     * Only the prefix is checked; null or empty content is never a reference.
     */
    public static boolean isResourceRef(String content) {
        if (!TextUtils.isEmpty(content)) {
            return content.startsWith("@res/");
        }
        return false;
    }

    /**
     * Source wins for every key, inside nested objects as well.
     */
    public static void mergeJson(JSONObject target, JSONObject source) {
        mergeJsonOverwrite(target, source, true);
    }

    /**
     * Copies the keys of {@code source} into {@code target}, skipping "id" and merging
     * nested attribute objects recursively.
     */
    public static void mergeJsonOverwrite(JSONObject target, JSONObject source, boolean overwrite) {
        if (!(target == null || source == null)) {
            Iterator<String> it = source.keys();
            while (it.hasNext()) {
                String key = it.next();
                if (!TextUtils.equals("id", key)) {
                    // With overwrite false, a key already in target is kept, e.g. target {"w":1}
                    // merged with source {"w":2} stays at 1.
                    boolean merge = overwrite || !target.has(key);
                    String[] nested = ViewAttributes.NESTED_KEYS;
                    for (String temp : nested) {
                        if (TextUtils.equals(temp, key)) {
                            // For a nested key, a target value that is an object, or a string that
                            // parses as one, is merged recursively instead of replaced. If source
                            // has no object there, the recursive call changes nothing.
                            JSONObject child = optJsonObject(target, temp);
                            if (child != null) {
                                mergeJsonOverwrite(child, optJsonObject(source, temp), overwrite);
                                // When target held the nested object as a string, only a parsed
                                // copy was merged, so it is written back as an object.
                                if (target.optJSONObject(temp) == null) {
                                    putValue(target, temp, child);
                                }
                                // Skips the plain copy below; when target has no object for the
                                // nested key, merge keeps its computed value and the source value
                                // is copied whole.
                                merge = false;
                            }
                        }
                    }
                    if (merge && !TextUtils.isEmpty(key)) {
                        putValue(target, key, source.opt(key));
                    }
                }
            }
        }
    }

    /**
     * Inserts the given views before or behind the child views whose id they are keyed by,
     * and returns the inserted views.
     */
    @Nullable
    public static List<JSONObject> attachChildViews(JSONObject json, Map<String, Map<JSONObject, String>> params) {
        // Returns null when json, params or child_view is missing, or when params is empty.
        if (!(json == null || params == null || params.isEmpty())) {
            JSONArray jsonArray = json.optJSONArray("child_view");
            if (jsonArray == null) {
                return null;
            }
            // This loop only finds the first matching child; the inner loop then rebuilds the
            // whole list once and returns, so later matches are handled there too.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject temp = jsonArray.optJSONObject(i);
                if (temp != null) {
                    String id = temp.optString("id");
                    if (!TextUtils.isEmpty(id) && params.containsKey(id)) {
                        ArrayList<Object> tempList = new ArrayList<Object>();
                        ArrayList<JSONObject> tempList2 = new ArrayList<JSONObject>();
                        for (int j = 0; j < jsonArray.length(); j++) {
                            JSONObject jsonObject = jsonArray.optJSONObject(j);
                            String tempId = jsonObject == null ? "" : jsonObject.optString("id");
                            // Every original element, including non-object entries, stays in its
                            // original order.
                            tempList.add(jsonArray.opt(j));
                            if (!TextUtils.isEmpty(tempId)) {
                                Map<JSONObject, String> tempMap = params.get(tempId);
                                if (tempMap != null) {
                                    for (Map.Entry<JSONObject, String> entry : tempMap.entrySet()) {
                                        JSONObject data = entry.getKey();
                                        String value = entry.getValue();
                                        // "before" inserts at size - 1, just ahead of the child
                                        // added above; "behind" appends after it; other values are
                                        // ignored. E.g. children [A, B] with params {B: {X:
                                        // before, Y: behind}} in that entry order become [A, X, B,
                                        // Y], and [X, Y] is returned.
                                        if ("before".equalsIgnoreCase(value)) {
                                            tempList.add(tempList.size() - 1, data);
                                            tempList2.add(data);
                                        } else if ("behind".equalsIgnoreCase(value)) {
                                            tempList.add(data);
                                            tempList2.add(data);
                                        }
                                    }
                                }
                            }
                        }
                        // Replaces child_view with the rebuilt array, so json is changed in place.
                        putValue(json, "child_view", new JSONArray(tempList));
                        return tempList2;
                    }
                }
            }
            // No child id matched, so json is left unchanged.
            return null;
        }
        return null;
    }

    /**
     * second is parsed only when first is empty, unparsable or invalid; returns null if both fail.
     */
    public static JSONObject parseFirstValidJson(String first, String second) {
        JSONObject firstJson = parseValidJson(first);
        return firstJson == null ? parseValidJson(second) : firstJson;
    }

    /**
     * A node is valid when every child is either of type "render" or has text.
     */
    public static boolean isValidNode(JSONObject json) {
        // A null or empty object is invalid. Otherwise each node ViewAttributes yields must be of
        // type render or carry non-empty text, and a single failure rejects the whole tree.
        if (json != null && json.length() != 0) {
            for (ViewAttributes child : new ViewAttributes(json)) {
                if (!TextUtils.equals("render", child.getType(""))) {
                    if (TextUtils.isEmpty(child.getText(""))) {
                        return false;
                    }
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Sorts the list in place; asc true puts smaller ids first.
     */
    public static void sortViewsById(List<View> viewList, boolean asc) {
        Collections.sort(viewList, new ViewIdComparator(asc));
    }

    public static String resolveViewValue(View view, String name) {
        ViewAnimator animator = ViewAnimator.forView(view);
        // Uses name as the default for getId, and returns name itself when the view has no
        // animator or the animator has no attributes.
        return (animator == null || animator.getAttributes() == null) ? name : animator.getAttributes().getId(name);
    }

    /**
     * Breadth first from rootView, so the map lists views level by level; a root that is not a
     * LifeCycleView yields an empty map.
     */
    public static Map<View, ViewAttributes> collectNodes(View rootView) {
        Map<View, ViewAttributes> map = new LinkedHashMap<View, ViewAttributes>();
        LinkedList<View> queue = new LinkedList<View>();
        if (rootView instanceof LifeCycleView) {
            queue.add(rootView);
            while (!queue.isEmpty()) {
                View view = queue.poll();
                if (view instanceof LifeCycleView) {
                    ViewAnimator animator = ((LifeCycleView) view).getLifeCycle();
                    // A view without an animator is not recorded, yet its children are still
                    // queued.
                    if (animator != null) {
                        map.put(view, animator.getAttributes());
                    }
                    if (view instanceof ViewGroup) {
                        ViewGroup parent = (ViewGroup) view;
                        int count = parent.getChildCount();
                        for (int i = 0; i < count; i++) {
                            View childView = parent.getChildAt(i);
                            // A child that is not a LifeCycleView is skipped along with its whole
                            // subtree.
                            if (childView instanceof LifeCycleView) {
                                queue.add(childView);
                            }
                        }
                    }
                }
            }
        }
        return map;
    }

    /**
     * Linear scan that returns the first view, in the map's iteration order, whose attributes
     * carry a matching name; null for empty input or no match.
     */
    public static View findViewByName(Map<View, ViewAttributes> tree, String name) {
        if (!(tree == null || tree.isEmpty() || TextUtils.isEmpty(name))) {
            for (View view : tree.keySet()) {
                ViewAttributes attributes = tree.get(view);
                if (view != null && attributes != null && TextUtils.equals(name, attributes.getName(""))) {
                    return view;
                }
            }
        }
        return null;
    }

    /**
     * Keys by getId, not by name, and skips empty ids; a later duplicate overwrites the earlier
     * value.
     */
    public static Map<String, ViewAttributes> indexByName(ViewAttributes root) {
        Map<String, ViewAttributes> index = new LinkedHashMap<String, ViewAttributes>();
        for (ViewAttributes item : root) {
            String key = item.getId("");
            if (!TextUtils.isEmpty(key)) {
                index.put(key, item);
            }
        }
        return index;
    }

    /**
     * Returns the parsed object after the visitor has run over it, or an empty object when rawJson
     * does not parse.
     */
    public static JSONObject transformJson(String rawJson, NodeVisitor visitor) {
        try {
            return transformJsonObject(new JSONObject(rawJson), visitor);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            return new JSONObject();
        }
    }

    public static JSONObject transformJsonObject(JSONObject rawJson, NodeVisitor visitor) {
        walkNodes(new ViewAttributes(rawJson), visitor);
        // Returns rawJson itself, not a copy.
        return rawJson;
    }

    /**
     * Pre-order, depth first: each node is visited before its children, which are walked in
     * getChildren order.
     */
    public static void walkNodes(ViewAttributes node, NodeVisitor visitor) {
        if (node != null && visitor != null) {
            try {
                visitor.visit(node.getId(""), node);
            } catch (JSONException e) {
                bs_2.a().a(e);
            }
            for (ViewAttributes child : node.getChildren()) {
                walkNodes(child, visitor);
            }
        }
    }

    /**
     * Compiles regex on every call and returns the first matched substring, or an empty string
     * when nothing matches; an invalid pattern throws PatternSyntaxException.
     */
    public static String findFirstMatch(CharSequence source, String regex) {
        Matcher matcher = Pattern.compile(regex).matcher(source);
        return matcher.find() ? matcher.group() : "";
    }

    /**
     * Receives each node's id, empty when absent, together with the node; a JSONException it
     * throws is caught per node by walkNodes.
     */
    public interface NodeVisitor {
        void visit(String tempId, ViewAttributes attributes) throws JSONException;
    }
}

/*
 * Switches a LifeCycleView and its collected descendants between their original style and a
 * switched style. The current mode is stored on the view's ViewAnimator, so a call for the mode
 * already in place returns early. For the switched mode, style objects loaded by JsonSource for
 * the root's identifier are matched to views by identifier and merged into the originally
 * configured attributes before each view restyles itself. For the original mode, each view gets
 * back the attributes collected from the tree.
 */
package com.component.render;

import android.text.TextUtils;
import android.view.View;

import com.component.views.attributes.ViewAttributes;
import com.component.views.base.LifeCycleView;
import com.component.views.data.JsonSource;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class StyleSwitcher {

    /**
     * The original style (default)
     */
    public static final int MODE_ORIGINAL = 0;
    /**
     * Switch to new style
     */
    public static final int MODE_SWITCHED = 1;

    /**
     * Switch the style of the view and its collected descendants, associated with {@link ViewAnimator}.
     * Styles are matched to views by identifier.
     *
     * @param view       target view
     * @param targetMode target mode on changes
     * @return {@code true} if successfully switched, {@code false} otherwise.
     */
    public static boolean switchStyle(View view, int targetMode) {
        if (!(view instanceof LifeCycleView)) {
            return false;
        }
        ViewAnimator animator = ViewAnimator.lifecycleOf(view);
        // collectNodes maps each view in the tree to its attributes. The root must have a
        // non-empty identifier because that identifier keys the style lookup.
        Map<View, ViewAttributes> viewMap = ViewJsonUtils.collectNodes(view);
        ViewAttributes currentAttrs = viewMap.get(view);
        if (animator == null || currentAttrs == null || TextUtils.isEmpty(currentAttrs.getIdentifier(""))) {
            return false;
        }

        // Being in the requested mode already counts as success, and no view is touched.
        if (targetMode == animator.mode) {
            return true;
        }

        ViewAttributes originAttrs = animator.getConfig();
        if (originAttrs == null) {
            return false;
        }

        Map<String, ViewAttributes> originAttrMap = null;
        Map<String, JSONObject> compatStyles = null;
        if (targetMode != MODE_ORIGINAL) {
            // Index the original attributes and the switched styles by identifier
            originAttrMap = ViewJsonUtils.indexByName(ViewAttributes.findRoot(originAttrs));
            // Styles are loaded only for the root's identifier. When nothing loads, or the
            // original tree has no identifiers, the switch fails and the mode stays unchanged.
            compatStyles = collectJsonById(currentAttrs.getIdentifier(""), targetMode);
            if (compatStyles.size() == 0 || originAttrMap.isEmpty()) {
                return false;
            }
        }

        for (View child: viewMap.keySet()) {
            ViewAttributes value = viewMap.get(child);
            if (!(child instanceof LifeCycleView) || value == null) {
                continue;
            }

            String identifier = value.getIdentifier("");
            if (TextUtils.isEmpty(identifier)) {
                continue;
            }

            // Views without an identifier, or that are not LifeCycleViews, are skipped. In
            // original mode, each remaining view gets the attributes collected from the tree.
            if (targetMode == MODE_ORIGINAL) {
                ((LifeCycleView) child).switchViewStyle(value);
            } else {
                if (originAttrMap == null || compatStyles == null) {
                    continue;
                }
                // A view is switched only if the original config has the same identifier and a
                // style was loaded for it; other views keep their current look.
                if (originAttrMap.get(identifier) == null) {
                    continue;
                }
                JSONObject targetJson = compatStyles.get(identifier);
                if (targetJson != null) {
                    ViewAttributes va = originAttrMap.get(identifier);
                    // The merge edits the original attributes' style JSON, and refresh() runs
                    // before the view receives them.
                    ViewJsonUtils.mergeJson(va.getStyleJson(), targetJson);
                    va.refresh();
                    ((LifeCycleView) child).switchViewStyle(va);
                }
            }
        }
        // The mode is recorded even when no view matched.
        animator.mode = targetMode;
        return true;
    }

    /**
     * Indexes the style array by each object's id. The first object with a given id wins, and null
     * or empty objects are skipped.
     */
    private static Map<String, JSONObject> collectJsonById(String id, int targetMode) {
        Map<String, JSONObject> styles = new HashMap<>();
        JSONArray array = fetchJsonArray(id, targetMode);
        if (array == null || array.length() <= 0) {
            return styles;
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject style = array.optJSONObject(i);
            if (style == null || style.length() <= 0) {
                continue;
            }
            String styleId = style.optString("id");
            JSONObject tmp = styles.get(styleId);
            if (tmp == null) {
                styles.put(styleId, style);
            }
        }

        return styles;
    }

    /**
     * Loads the style array for the switched mode.
     *
     * @param targetId   identifier of the target view
     * @param targetMode current mode
     */
    public static JSONArray fetchJsonArray(String targetId, int targetMode) {
        JsonSource reader = new JsonSource();
        // Only MODE_SWITCHED has a style source; any other mode returns null.
        if (targetMode != MODE_SWITCHED) {
            return null;
        }
        return ViewJsonUtils.parseJsonArray(reader.load(targetId));

    }
}

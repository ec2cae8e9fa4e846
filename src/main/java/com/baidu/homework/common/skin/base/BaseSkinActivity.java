package com.baidu.homework.common.skin.base;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.LayoutInflaterCompat;

import com.baidu.homework.common.skin.attr.SkinAttr;
import com.baidu.homework.common.skin.attr.SkinAttrParser;
import com.baidu.homework.common.skin.attr.SkinView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Activity whose inflater records, for every view it creates, the skinnable attributes the layout
 * gave it ({@link SkinView}), so they can be applied again; views inflated elsewhere (off the main
 * thread) are added through {@link #getSkinViews()}.
 */
public class BaseSkinActivity extends AppCompatActivity implements LayoutInflater.Factory2 {

    private final Map<View, SkinView> mSkinViews = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must precede super.onCreate: an inflater takes one factory, and the AppCompat views are
        // still made through getDelegate() below.
        LayoutInflaterCompat.setFactory2(getLayoutInflater(), this);
        super.onCreate(savedInstanceState);
    }

    public Map<View, SkinView> getSkinViews() {
        return mSkinViews;
    }

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        View view = getDelegate().createView(parent, name, context, attrs);
        if (view == null && "fragment".equals(name)) {
            // a layout's <fragment>: FragmentActivity's own factory adds the fragment and returns its view
            view = super.onCreateView(parent, name, context, attrs);
        }
        if (view == null) {
            view = createPlainView(name, context, attrs);
        }
        if (view != null) {
            List<SkinAttr> skinAttrs = SkinAttrParser.parse(attrs, context, view);
            if (!skinAttrs.isEmpty()) {
                SkinView skinView = mSkinViews.get(view);
                if (skinView == null) {
                    skinView = new SkinView(view, new ArrayList<SkinAttr>());
                    mSkinViews.put(view, skinView);
                }
                skinView.addAttrs(skinAttrs);
            }
        }
        return view;
    }

    private static final String[] PREFIXES = {"android.widget.", "android.view.", "android.webkit."};

    /** Views AppCompat doesn't make (layouts, custom views), made here so they are recorded too. */
    private View createPlainView(String name, Context context, AttributeSet attrs) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if ("view".equals(name)) {
            name = attrs.getAttributeValue(null, "class");
        }
        if (name == null || "fragment".equals(name) || "include".equals(name) || "merge".equals(name)) {
            return null;
        }
        try {
            if (name.indexOf('.') >= 0) {
                return inflater.createView(name, null, attrs);
            }
            for (String prefix : PREFIXES) {
                try {
                    return inflater.createView(name, prefix, attrs);
                } catch (ClassNotFoundException e) {
                    // try the next package
                }
            }
        } catch (Exception e) {
            // left to the inflater's own path
        }
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mSkinViews.clear();
    }
}

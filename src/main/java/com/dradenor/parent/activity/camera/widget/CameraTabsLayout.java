/*
 * Builds a horizontal row of text tabs from an array of names and, when auto-select is on,
 * highlights whichever tab is tapped. setTabs must run before anything can be highlighted: it
 * replaces every child with freshly inflated text views, records them in mTabs, and registers this
 * layout as their click listener. onClick maps the tapped view back to its position and hands it
 * to setCurrentTab, which restyles every tab so only the matching one carries the highlight colour
 * and rounded background.
 */
package com.dradenor.parent.activity.camera.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.parent.R;

public class CameraTabsLayout extends LinearLayout implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    private TextView[] mTabs;
    private OnTabsClickListener mListener;

    public void setOnTabsClickListener(OnTabsClickListener listener) {
    }

    public interface OnTabsClickListener {
    }

    public CameraTabsLayout(@NonNull Context context) {
        this(context, null);
    }

    /**
     * Identity search through mTabs; returns 0 when the view is not found or no tabs exist, so an
     * unknown view is treated as the first tab.
     */
    private int getTabIndex(View view) {
        if (mTabs != null) {
            for (int i = 0; i < mTabs.length; i++) {
                if (mTabs[i] == view) {
                    return i;
                }
            }
        }
        return 0;
    }

    public CameraTabsLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CameraTabsLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();

    }

    /**
     * Off by default, so taps leave the highlight unchanged until setAutoSelect(true) is called.
     */
    private boolean isAutoSelect = false; //点击时是否自动选中

    public void setAutoSelect(boolean isAutoSelect) {
        this.isAutoSelect = isAutoSelect;
    }

    private void init() {
        // When PatchProxy reports the call as supported, the method returns at once and the rest
        // of the body is skipped; the same guard opens the other proxied methods here.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19758, new Class[0], Void.TYPE).isSupported) return;
        this.setOrientation(HORIZONTAL);
    }

    public void setTabs(String[] tabName) {
        if (PatchProxy.proxy(new Object[]{tabName}, this, changeQuickRedirect, false, 19759, new Class[]{String[].class}, Void.TYPE).isSupported) return;
        // Clearing first makes repeated calls replace the tabs rather than append to them; an
        // empty array leaves the row empty with a zero-length mTabs.
        removeAllViews();
        mTabs = new TextView[tabName.length];
        TextView tabView;
        for (int i = 0; i < tabName.length; i++) {
            // Inflated with attachToRoot false so layout params come from this parent, while
            // addView below does the actual attaching.
            tabView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.camera_item_tab_text, this, false);
            mTabs[i] = tabView;
            tabView.setText(tabName[i]);
            tabView.setOnClickListener(this);
            addView(tabView);
        }
    }

    public void setCurrentTab(int index) {
        if (PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 19760, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) return;
        // Every tab is restyled on each call, so an index outside 0 to length-1 leaves all tabs in
        // the plain white style.
        if (mTabs != null) {
            for (int i = 0; i < mTabs.length; i++) {
                if (i == index) {
                    mTabs[i].setTextColor(ContextCompat.getColor(getContext(), R.color.mainbarbtn));
                    mTabs[i].setBackgroundResource(R.drawable.camera_bg_trans_radius_15);
                } else {
                    mTabs[i].setTextColor(ContextCompat.getColor(getContext(), R.color.camera_color_ffffff));
                    mTabs[i].setBackground(null);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 19761, new Class[]{View.class}, Void.TYPE).isSupported) return;
        int index = getTabIndex(v);
        if (isAutoSelect) {
            setCurrentTab(index);
        }
    }
}

/*
 * A selectable leaf menu entry that reuses the tree item's expanded flag to carry its selected
 * state: isExpanded reads that flag and setExpanded writes it. The label, selection and id getters
 * try PatchProxy first and use the proxied value when it is supported, otherwise the fields. The
 * no-argument constructor gives an empty label, unselected state and id 0.
 */
package app.menu2;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.List;

import tree.TreeItem;

public class TextMenuItem implements Serializable, TreeItem {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 6043532527435995368L;
    private String contentTxt = "";
    private boolean isSelected;//是否选中
    private int id;

    public TextMenuItem() {
    }

    public TextMenuItem(String text, boolean isSelected, int id) {
        this.contentTxt = text;
        this.isSelected = isSelected;
        this.id = id;
    }

    @Override
    public final String getLabel() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7590, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return contentTxt;
    }

    @Override
    public final boolean isExpanded() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7591, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Falls back to the selection flag, which is false unless set by the three-argument
        // constructor or setExpanded.
        return isSelected;
    }

    @Override
    public final void setExpanded(boolean expanded) {
        // Writes the field directly without a proxy check, so when a patch supplies isExpanded the
        // value read back may differ from the one written here.
        this.isSelected = expanded;
    }

    @Override
    public final List<? extends TreeItem> getChildren() {
        // Leaf item: null, not an empty list, so tree code must null-check before iterating.
        return null;
    }

    @Override
    public final int getItemId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7592, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return id;
    }
}

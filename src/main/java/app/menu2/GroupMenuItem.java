/*
 * A group node for a tree of menu items: it reports a title and id, never expands, and hands the
 * child list given to setMenuBeans to tree code through getChildren. The label, children and id
 * getters first call PatchProxy.proxy with the class-wide changeQuickRedirect; when the returned
 * result is marked supported, its value is returned instead of the field. The no-argument
 * constructor leaves the title empty and the id 0.
 */
package app.menu2;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import tree.TreeItem;

public class GroupMenuItem implements Serializable, TreeItem {

    /**
     * One static value shared by every instance; each proxied getter passes it to PatchProxy.proxy
     * to decide whether a replacement result is used.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 6039536486296613161L;
    /**
     * Defaults to an empty string, so an item built with the no-argument constructor has an empty
     * label rather than null.
     */
    private String titleText = "";
    private int id;

    public GroupMenuItem(int id, String titleText) {
        this.titleText = titleText;
        this.id = id;
    }

    public GroupMenuItem() {
    }

    @Override
    public final String getLabel() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7593, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return titleText;
    }

    @Override
    public final boolean isExpanded() {
        // A group never reports itself expanded, and setExpanded below discards its argument, so
        // expansion state cannot be stored here.
        return false;
    }

    @Override
    public final void setExpanded(boolean expanded) {
    }

    @Override
    public final List<? extends TreeItem> getChildren() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7594, new Class[0], List.class);
        if (result.isSupported) {
            return (List<? extends TreeItem>) result.result;
        }
        // Null until setMenuBeans is called; the list is returned by reference, so changes the
        // caller makes to it afterwards show up here.
        return mMenuBeans;
    }

    private List<TextMenuItem> mMenuBeans;

    /**
     * The raw ArrayList is stored as given without copying or checking its element types.
     */
    public final void setMenuBeans(ArrayList list) {
        mMenuBeans = list;
    }

    @Override
    public final int getItemId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7595, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return id;
    }
}

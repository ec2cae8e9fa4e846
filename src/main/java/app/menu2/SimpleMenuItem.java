/*
 * A leaf menu entry whose id and title are public fields that callers write directly. It never
 * expands, has no children and ignores setExpanded; its label and id getters ask PatchProxy first
 * and fall back to the fields.
 */
package app.menu2;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

import tree.TreeItem;

public final class SimpleMenuItem implements TreeItem {

	public static ChangeQuickRedirect changeQuickRedirect;
	public int itemId;
	public String title;

	@Override
	public final String getLabel() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7596, new Class[0], String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		// title has no default, so the label is null until the field is assigned.
		return title;
	}

	@Override
	public final boolean isExpanded() {
		return false;
	}

	@Override
	public final void setExpanded(boolean expanded) {
	}

	@Override
	public final List<? extends TreeItem> getChildren() {
		// A leaf answers null rather than an empty list, so callers must check for null before
		// iterating.
		return null;
	}

	@Override
	public final int getItemId() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7597, new Class[0], Integer.TYPE);
		if (result.isSupported) {
			return (Integer) result.result;
		}
		return itemId;
	}
}

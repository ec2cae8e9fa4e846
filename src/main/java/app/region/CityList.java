/*
 * Models a three-level region tree for a selector: CityList holds CityGroup entries, and each
 * group holds CityItem entries. Every level exposes itself as a SelectableItem whose getChildren
 * returns the next level's list. Selection is not kept: isSelected always returns false and
 * setSelected ignores its argument at all three levels. Titles come from the name fields, except
 * in CityItem, which returns null unless a redirect supplies a title.
 */
package app.region;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.List;

import app.selector.SelectableItem;

public class CityList implements SelectableItem, Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The fixed serial id keeps serialized instances readable for as long as the field layout
     * stays compatible.
     */
    private static final long serialVersionUID = -4329375836462246468L;

    private int id;
    //名称
    private String name;
    //城市分组列表
    private List<CityGroup> cityList;

    private boolean isSelected;

    @Override
    public final String getTitle() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7677, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // No constructor or setter in the class assigns the fields, so name is null unless it is
        // filled from outside the class, for example by deserialization.
        return this.name;
    }

    @Override
    public final boolean isSelected() {
        return false;
    }

    @Override
    public final void setSelected(boolean z) {
    }

    @Override
    public final List<? extends SelectableItem> getChildren() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7678, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        // Returns the field's own list reference, so a caller that changes the list changes this
        // object; the result is null when no list was loaded.
        return this.cityList;
    }

    @Override
    public final int getItemId() {
        // Every list reports id 0 whatever its id field holds, so ids cannot tell lists apart.
        return 0;
    }

    public final List<CityGroup> getCityList() {
        return this.cityList;
    }

    /**
     * The middle level follows the same contract as CityList, with CityItem children.
     */
    public static class CityGroup implements SelectableItem, Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;

        private static final long serialVersionUID = 6359010643089249909L;

        private int id;
        //名称
        private String name;
        //城市列表
        private List<CityItem> cityList;

        private boolean isSelected;

        @Override
        public final String getTitle() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7681, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            return this.name;
        }

        @Override
        public final boolean isSelected() {
            return false;
        }

        @Override
        public final void setSelected(boolean z) {
        }

        @Override
        public final List<? extends SelectableItem> getChildren() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7682, new Class[0], List.class);
            if (result.isSupported) {
                return (List) result.result;
            }
            return this.cityList;
        }

        @Override
        public final int getItemId() {
            return 0;
        }

        public final String getName() {
            return this.name;
        }

        /**
         * Gives typed access to the same list that getChildren returns.
         */
        public final List<CityItem> getCityList() {
            return this.cityList;
        }
    }

    /**
     * Leaf level: getChildren always returns null, so tree walkers must test for null rather than
     * empty. Serializable so that groups holding items can be serialized.
     */
    public static final class CityItem implements SelectableItem, Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public final String getTitle() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7680, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            // Without a redirect the title is null, since CityItem stores no name.
            return null;
        }

        @Override
        public final boolean isSelected() {
            return false;
        }

        @Override
        public final void setSelected(boolean z) {
        }

        @Override
        public final List<? extends SelectableItem> getChildren() {
            return null;
        }

        @Override
        public final int getItemId() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7679, new Class[0], int.class);
            // The id comes from the redirect when it handles the call, and is 0 otherwise.
            return result.isSupported ? ((Integer) result.result).intValue() : 0;
        }
    }
}

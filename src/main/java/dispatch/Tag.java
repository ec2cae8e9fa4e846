/*
 * Holds one string value, set once in the constructor and never changed after that.
 */
package dispatch;

import com.meituan.robust.ChangeQuickRedirect;

//对象标记
public final class Tag {

    public static ChangeQuickRedirect changeQuickRedirect;

    public final String value;

    public Tag(String value) {
        this.value = value;
    }
    
}

package app.practice;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 
 * @name ConfigBean
 * @description 公共数据配置
 */
public class ConfigBean {
    /**
     * Robust hot-patch hook for setText.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Starts as an empty string instead of null; setText can still store null.
     */
    public String text = "";

    /**
     * Delegates to the int constructor, which ignores its argument, so flags and level stay 0.
     */
    public ConfigBean() {
        this(0);
    }

    public final void setText(String str) {
        if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 25403, new Class[]{String.class}, Void.TYPE).isSupported) return;
        text = str;
    }

    public int flags = 0;
    public int level = 0;
    public int moduleId = 0;
    public int moduleStatus = 0;

    /** The section converters set a module's name and type; the module tabs read them as text and level. */
    public String getModuleName() {
        return text;
    }

    public void setModuleName(String name) {
        setText(name);
    }

    public int getModuleType() {
        return level;
    }

    public void setModuleType(int type) {
        level = type;
    }

    public ConfigBean(int i) {
    }

}

package dynamic;

import com.syronix.dynamic.bean.QuaneMexGroupInfo;

import java.util.ArrayList;

/**
 * The resource groups the app declares for the dynamic-resource library to download; none are
 * declared in this build.
 */
public final class DynamicModuleList {
    public static final ArrayList<QuaneMexGroupInfo> modules = new ArrayList<>();

    private DynamicModuleList() {
    }
}

// Stand-in for the Robust hotfix runtime (com.meituan.robust), which no registry serves.
// A patch class implements this interface; the app's guarded methods ask it before running their own body.
package com.meituan.robust;

public interface ChangeQuickRedirect {
    boolean isSupport(String methodSignature, Object[] args);

    Object accessDispatch(String methodSignature, Object[] args);
}

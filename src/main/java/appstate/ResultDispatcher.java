/*
 * Adapts an HTTP callback to QuaneMexLoader. Each success or failure string is passed, with the
 * stored loader and LoadTarget, to the loader's static notifySuccess or notifyFailure. Both are
 * fixed at construction, so one dispatcher serves one target.
 */
package appstate;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 结果分发工具类，处理资源加载结果
 */
public final class ResultDispatcher implements HttpClient.HttpCallback {

    public static ChangeQuickRedirect changeQuickRedirect;

    public final QuaneMexLoader loader;

    public final LoadTarget target;

    public ResultDispatcher(QuaneMexLoader quaneMexLoader, LoadTarget loadTarget) {
        this.loader = quaneMexLoader;
        this.target = loadTarget;
    }

    @Override
    public final void onSuccess(String content) {
        // When a Robust patch supports this method, it takes the content and the forward below is
        // skipped.
        if (PatchProxy.proxy(new Object[]{content}, this, changeQuickRedirect, false, 10117, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        QuaneMexLoader.notifySuccess(this.loader, this.target, content);
    }

    @Override
    public final void onFail(String failure) {
        // The same patch check applies on failure, so a supporting patch keeps notifyFailure from
        // running.
        if (PatchProxy.proxy(new Object[]{failure}, this, changeQuickRedirect, false, 10118, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        QuaneMexLoader.notifyFailure(this.loader, this.target, failure);
    }
}

/*
 * HTTP callback adapter like ResultDispatcher, but it passes an rlog ResourceTarget to
 * QuaneMexLoader's static notifySuccess or notifyFailure. Loader and target are fixed at
 * construction, so each instance reports for one resource.
 */
package appstate;

import rlog.ResourceTarget;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 结果分发工具类，处理请求返回的结果
 */
public final class TaskResultDispatcher implements HttpClient.HttpCallback {

    public static ChangeQuickRedirect changeQuickRedirect;

    public final QuaneMexLoader loader;

    public final ResourceTarget target;

    public TaskResultDispatcher(QuaneMexLoader loader, ResourceTarget target) {
        this.loader = loader;
        this.target = target;
    }

    @Override
    public final void onSuccess(String content) {
        // When a Robust patch supports this method, it handles the content and the forward below
        // is skipped.
        if (PatchProxy.proxy(new Object[]{content}, this, changeQuickRedirect, false, 10115, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        QuaneMexLoader.notifySuccess(this.loader, this.target, content);
    }

    @Override
    public final void onFail(String failure) {
        // The same patch check applies on failure, so a supporting patch keeps notifyFailure from
        // running.
        if (PatchProxy.proxy(new Object[]{failure}, this, changeQuickRedirect, false, 10116, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        QuaneMexLoader.notifyFailure(this.loader, this.target, failure);
    }
}

/*
 * Handles a successful one-key login response. When a BehaviorUploader is available it records the
 * elapsed time and a success marker under onekey_login_apm, as the error path does. It then wraps
 * the response's zybuss and new-user flag in a LoginResult for the stored OneKeyCallback. Two
 * patch checks come first, one on the raw object and one on the typed response.
 */
package onepass;

import android.util.Log;

import login.LoginResult;

import app.upload.BehaviorUploader;
import com.baidu.homework.common.net.NetRequest;
import com.baidu.homework.common.net.model.v1.Onepasslogin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.approve.OneKeyCallback;
import locator.ServiceLocator;

/**
 * 一键登录回调
 */
public  final class SytaRexResponse extends NetRequest.ResponseListener {
    public static  ChangeQuickRedirect changeQuickRedirect;
    public  final long startTime ;
    public  final OneKeyCallback callback ;

    public SytaRexResponse(long startTime, OneKeyCallback callback){
        this.startTime = startTime;
        this.callback = callback;
    }

    @Override
    public  final void onResponse(Object o) {
        if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 11128, new Class[]{Object.class}, Void.TYPE).isSupported ) {
            return;
        }
        // The cast requires an Onepasslogin response; any other type throws ClassCastException.
        Onepasslogin response = (Onepasslogin) o;
        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 11127, new Class[]{Onepasslogin.class}, Void.TYPE).isSupported ) {
            return;
        }
            // Elapsed time is in milliseconds since the stored startTime; for example, 2000 to
            // 2300 records "300".
            long endTime= System.currentTimeMillis();
            BehaviorUploader uploader = ServiceLocator.INSTANCE.getService(BehaviorUploader.class);
            Log.d("Onepasslogin:","isNewUser:" + response.isNewUser + "-------uid:" + response.uid);
            if (uploader != null) {
                //netTime\errorCode
                uploader.recordBehavior("onekey_login_apm",6,String.valueOf(endTime-startTime));
                // Slot 7 gets "1" on success, which sets it apart from the error path's code text
                // or "0".
                uploader.recordBehavior("onekey_login_apm",7,String.valueOf(1));
            }
            if(callback != null){
                // isNewUser is an int, and only the value 1 yields true; 0 or any other value,
                // such as 2, gives false.
                LoginResult doResult = new LoginResult(response.zybuss, response.isNewUser == 1);
                callback.loginResult(doResult);
            }
    }
}

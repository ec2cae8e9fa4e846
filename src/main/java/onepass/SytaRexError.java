/*
 * Handles a failed one-key login request. It logs the error, and when a BehaviorUploader is
 * registered it records the elapsed time and an error code under onekey_login_apm. It then reports
 * a null login result to the callback, and null is the only failure signal the callback receives.
 */
package onepass;

import android.util.Log;

import app.upload.BehaviorUploader;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.NetRequest;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.approve.OneKeyCallback;
import locator.ServiceLocator;

/**
 * 一键登录错误回调
 */
 public  final class SytaRexError extends NetRequest.ErrorListener {
     public static  ChangeQuickRedirect changeQuickRedirect;
     public  final long startTime ;
    public  final OneKeyCallback callback ;

    public SytaRexError(long startTime, OneKeyCallback callback){
        this.startTime = startTime;
        this.callback = callback;
    }

    @Override
    public  final void onErrorResponse(NetError error) {
        if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 11129, new Class[]{NetError.class}, Void.TYPE).isSupported) {
            return;
        }
        // The duration is endTime minus startTime in milliseconds; for example, a start of 1000
        // and an end of 1450 records "450". startTime must come from System.currentTimeMillis for
        // this to hold.
        long endTime= System.currentTimeMillis();
        BehaviorUploader uploader = ServiceLocator.INSTANCE.getService(BehaviorUploader.class);
        Log.d("Onepasslogin:","NetError:" + error.toString());
        error.printStackTrace();
        //netTime\errorCode
        if (uploader != null) {
            uploader.recordBehavior("onekey_login_apm",6,String.valueOf(endTime-startTime));
            if(error.getErrorCode()!=null){
                // Slot 7 receives the error code's toString text, or "0" when there is none. The
                // success path writes "1" to the same slot.
                uploader.recordBehavior("onekey_login_apm",7,error.getErrorCode().toString());
            }else{
                uploader.recordBehavior("onekey_login_apm",7,String.valueOf(0));
            }
        }
        if(callback != null){
            // Callers must handle a null result, which here means the login failed.
            callback.loginResult(null);
        }
    }
}

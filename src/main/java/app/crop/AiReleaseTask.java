/*
 * Releases the crop feature's AI resources. It first releases the AI SDK through the manager's
 * session, then stops the options' background handler and thread, and finally decrements
 * CropManager.cropStatus and logs the end. If the first PatchProxy check reports the call as
 * handled, the whole run stops. The two later checks skip only their own stage.
 */
package app.crop;

import android.os.Handler;
import android.os.HandlerThread;

import app.crop2.CropOptions;

import com.meituan.robust.PatchProxy;
import com.syronix.ai.ZybAISDK;

public final class AiReleaseTask implements Runnable {
  @Override
  public final void run() {
    if (PatchProxy.proxy(new Object[0], null, CropManager.changeQuickRedirect, true, 5198, new Class[0], Void.TYPE).isSupported) {
      return;
    }

    CropManager manager = CropManager.INSTANCE;
    AiSdkSession session = manager.getEngine();
    if (!PatchProxy.proxy(new Object[0], session, AiSdkSession.changeQuickRedirect, false, 5185, new Class[0], Void.TYPE).isSupported) {
      ZybAISDK.release();
    }
    CropOptions options = manager.getOptions();
    if (!PatchProxy.proxy(new Object[0], options, CropOptions.changeQuickRedirect, false, 5285, new Class[0], Void.TYPE).isSupported) {
      Handler handler = options.handler;
      if (handler != null) {
        // A null token removes every pending callback and message before the thread is asked to
        // quit.
        handler.removeCallbacksAndMessages(null);
      }
      try {
        HandlerThread handlerThread = options.handlerThread;
        if (handlerThread != null) {
          handlerThread.quitSafely();
        }
        // If quitSafely throws, these two fields stay set and the exception is swallowed.
        options.handlerThread = null;
        options.handler = null;
      } catch (Exception e) {
        // ignored
      }
    }
    // Runs even when the SDK and thread stages were skipped by their patch checks.
    CropManager.cropStatus--;
    CropManager.logger.log(android.util.Log.INFO, "releaseAISDK-end");
  }
}

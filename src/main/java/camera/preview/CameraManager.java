/*
 * Opens the device camera, chooses and applies preview settings, and serves focus and
 * preview-frame requests to handlers. openDriver is the entry point: it opens the camera and fills
 * CameraConfig with the display and chosen preview size only on the first open. Every time it
 * opens a camera it applies preview size, flash, zoom and a 90 degree display orientation.
 * getFramingRect and the two request methods depend on that state: they return null or do nothing
 * until a camera is open, and the request methods also need the previewing flag set.
 */
package camera.preview;

import android.app.Application;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Build;
import android.os.Handler;
import android.view.Display;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import capture.CaptureHandler;

import java.io.IOException;

public final class CameraManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static CameraManager instance;
    public static final int sdkVersion;
    public final FocusCallbackHandler autoFocusCallback;
    public Camera camera;
    /**
     * Set on the first open so the display and preview size in configManager are worked out only
     * once per manager.
     */
    public boolean configInitialized;
    public final CameraConfig configManager;
    public Rect framingRect;
    public Rect framingRectInPreview;
    /**
     * True above SDK level 3; it selects one-shot instead of continuous preview callbacks in
     * requestPreviewFrame.
     */
    public final boolean oneShotPreview;
    public final PreviewFrameCallback previewCallback;
    public boolean previewing;

    static {
        // If Build.VERSION.SDK does not parse as an integer, sdkVersion stays 10000, so the
        // sdkVersion == 3 test in the flash setup fails.
        int sdk = 10000;
        try {
            sdk = Integer.parseInt(Build.VERSION.SDK);
        } catch (NumberFormatException unused) {
        }
        sdkVersion = sdk;
    }

    public CameraManager(Application application) {
        this.configManager = new CameraConfig(application);
        boolean z = false;
        // Unlike the static block, this parse has no fallback, so a non-numeric Build.VERSION.SDK
        // throws NumberFormatException from the constructor.
        if (Integer.parseInt(Build.VERSION.SDK) > 3) {
            z = true;
        }
        this.oneShotPreview = z;
        this.previewCallback = new PreviewFrameCallback(this.configManager, z);
        this.autoFocusCallback = new FocusCallbackHandler();
    }

    public final Rect getFramingRect() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18045, new Class[0], Rect.class);
        if (proxy.isSupported) {
            return (Rect) proxy.result;
        }
        try {
            Point screenResolution = this.configManager.screenResolution;
            // Null until openDriver has opened a camera and recorded the screen resolution.
            if (this.camera == null || screenResolution == null) {
                return null;
            }
            // Computed once; a later change of screen resolution does not update the cached
            // rectangle.
            if (this.framingRect == null) {
                // The square's side is 70% of the smaller screen dimension, and the square is
                // centered. For a 1080x1920 screen: width 756 and height 1344, so the side is 756,
                // left is (1080-756)/2 = 162 and top is (1920-756)/2 = 582, giving Rect(162, 582,
                // 918, 1338).
                int width = (screenResolution.x * 7) / 10;
                int height = (screenResolution.y * 7) / 10;
                if (height < width) {
                    width = height;
                }
                int leftOffset = (screenResolution.x - width) / 2;
                int topOffset = (screenResolution.y - width) / 2;
                this.framingRect = new Rect(leftOffset, topOffset, leftOffset + width, topOffset + width);
            }
            return this.framingRect;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public final void openDriver(SurfaceHolder surfaceHolder) throws IOException {
        // Does nothing if a camera is already held or PatchProxy handles the call.
        if (!PatchProxy.proxy(new Object[]{surfaceHolder}, this, changeQuickRedirect, false, 18039, new Class[]{SurfaceHolder.class}, Void.TYPE).isSupported && this.camera == null) {
            // Camera.open opens the first back-facing camera and returns null when there is none,
            // which leads to the IOException below.
            Camera open = Camera.open();
            this.camera = open;
            if (open != null) {
                open.setPreviewDisplay(surfaceHolder);
                // The display and preview size are worked out only on the first open; later opens
                // reuse the stored cameraResolution.
                if (!this.configInitialized) {
                    this.configInitialized = true;
                    Camera camera2 = this.camera;
                    CameraConfig cameraConfig = this.configManager;
                    if (!PatchProxy.proxy(new Object[]{camera2}, cameraConfig, CameraConfig.changeQuickRedirect, false, 18031, new Class[]{Camera.class}, Void.TYPE).isSupported) {
                        Camera.Parameters parameters = camera2.getParameters();
                        cameraConfig.previewFormat = parameters.getPreviewFormat();
                        cameraConfig.previewFormatName = parameters.get("preview-format");
                        Display defaultDisplay = ((WindowManager) cameraConfig.context.getSystemService("window")).getDefaultDisplay();
                        cameraConfig.screenResolution = new Point(defaultDisplay.getWidth(), defaultDisplay.getHeight());
                        Point theScreenResolution = new Point();
                        theScreenResolution.x = cameraConfig.screenResolution.x;
                        theScreenResolution.y = cameraConfig.screenResolution.y;
                        // Swapped so x is the longer side; a 1080x1920 display becomes 1920x1080,
                        // which is what the preview sizes below are measured against.
                        if (cameraConfig.screenResolution.x < cameraConfig.screenResolution.y) {
                            theScreenResolution.x = cameraConfig.screenResolution.y;
                            theScreenResolution.y = cameraConfig.screenResolution.x;
                        }
                        Point screenResolution = theScreenResolution;
                        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parameters, theScreenResolution}, null, CameraConfig.changeQuickRedirect, true, 18033, new Class[]{Camera.Parameters.class, Point.class}, Point.class);
                        if (proxy.isSupported) {
                            screenResolution = (Point) proxy.result;
                        } else {
                            // The supported size list is read under "preview-size-values", with
                            // "preview-size-value" as a second key; if neither exists, the size
                            // falls back to the rounded screen size below.
                            String previewSizeValueString = parameters.get("preview-size-values");
                            if (previewSizeValueString == null) {
                                previewSizeValueString = parameters.get("preview-size-value");
                            }
                            Point screenResolution2 = null;
                            if (previewSizeValueString != null) {
                                Point screenResolution3 = screenResolution2;
                                PatchProxyResult proxy2 = PatchProxy.proxy(new Object[]{previewSizeValueString, theScreenResolution}, null, CameraConfig.changeQuickRedirect, true, 18034, new Class[]{CharSequence.class, Point.class}, Point.class);
                                int bestX = 0;
                                if (proxy2.isSupported) {
                                    screenResolution = (Point) proxy2.result;
                                } else {
                                    // pick the supported preview size closest to the screen size
                                    String[] rawSupportedSizes = CameraConfig.COMMA_PATTERN.split(previewSizeValueString);
                                    int length = rawSupportedSizes.length;
                                    int bestY = 0;
                                    int bestDistance = Integer.MAX_VALUE;
                                    int i = 0;
                                    while (true) {
                                        if (i >= length) {
                                            break;
                                        }
                                        // Each entry must look like WIDTHxHEIGHT; entries without
                                        // an x or with non-numeric parts are skipped.
                                        String previewSize = rawSupportedSizes[i].trim();
                                        int dimPosition = previewSize.indexOf('x');
                                        if (dimPosition >= 0) {
                                            try {
                                                int newX = Integer.parseInt(previewSize.substring(0, dimPosition));
                                                int newY = Integer.parseInt(previewSize.substring(dimPosition + 1));
                                                // Closeness is the sum of the absolute width and
                                                // height differences. An exact match ends the search
                                                // at once, and on a tie the earlier entry wins.
                                                // Example against 1920x1080 with
                                                // "1280x720,1920x1080": the first scores
                                                // 640+360=1000, the second scores 0 and is taken.
                                                int newDistance = Math.abs(newX - theScreenResolution.x) + Math.abs(newY - theScreenResolution.y);
                                                if (newDistance == 0) {
                                                    bestX = newX;
                                                    bestY = newY;
                                                    break;
                                                } else if (newDistance < bestDistance) {
                                                    bestX = newX;
                                                    bestY = newY;
                                                    bestDistance = newDistance;
                                                }
                                            } catch (NumberFormatException unused) {
                                            }
                                        }
                                        i++;
                                    }
                                    // If no positive size was found, the result stays null and
                                    // goes to the fallback below.
                                    if (bestX <= 0 || bestY <= 0) {
                                        screenResolution = screenResolution3;
                                    } else {
                                        screenResolution = new Point(bestX, bestY);
                                    }
                                }
                            } else {
                                screenResolution = screenResolution2;
                            }
                            if (screenResolution == null) {
                                // The fallback rounds the landscape screen size down to multiples
                                // of 8 by shifting; 1918x1078 becomes 1912x1072.
                                screenResolution = new Point((theScreenResolution.x >> 3) << 3, (theScreenResolution.y >> 3) << 3);
                            }
                        }
                        // cameraResolution is what setPreviewSize uses on this and every later
                        // open.
                        cameraConfig.cameraResolution = screenResolution;
                    }
                }
                CameraConfig cameraConfig2 = this.configManager;
                Camera camera = this.camera;
                if (!PatchProxy.proxy(new Object[]{camera}, cameraConfig2, CameraConfig.changeQuickRedirect, false, 18032, new Class[]{Camera.class}, Void.TYPE).isSupported) {
                    Camera.Parameters parameters2 = camera.getParameters();
                    // Applied on every open, but not sent to the camera until setParameters at the
                    // end of this block.
                    parameters2.setPreviewSize(cameraConfig2.cameraResolution.x, cameraConfig2.cameraResolution.y);
                    if (!PatchProxy.proxy(new Object[]{parameters2}, cameraConfig2, CameraConfig.changeQuickRedirect, false, 18036, new Class[]{Camera.Parameters.class}, Void.TYPE).isSupported) {
                        // Flash value 1 is used only for a model name containing "Behold II" on
                        // SDK level 3, and value 2 otherwise; the flash mode is set off in both
                        // cases.
                        if (!Build.MODEL.contains("Behold II") || sdkVersion != 3) {
                            parameters2.set("flash-value", 2);
                        } else {
                            parameters2.set("flash-value", 1);
                        }
                        parameters2.set("flash-mode", "off");
                    }
                    if (!PatchProxy.proxy(new Object[]{parameters2}, cameraConfig2, CameraConfig.changeQuickRedirect, false, 18037, new Class[]{Camera.Parameters.class}, Void.TYPE).isSupported) {
                        String zoomSupportedString = parameters2.get("zoom-supported");
                        // Zoom is handled in tenths, starting from 27 (2.7x). A missing
                        // "zoom-supported" key counts as supported, and only a value that does not
                        // parse as true skips all zoom settings.
                        if (zoomSupportedString == null || Boolean.parseBoolean(zoomSupportedString)) {
                            int tenDesiredZoom = 27;
                            String maxZoomString = parameters2.get("max-zoom");
                            if (maxZoomString != null) {
                                try {
                                    // "max-zoom" is scaled to tenths and caps the target; for
                                    // example "2.0" gives 20, so 27 drops to 20. An unparsable
                                    // value is ignored.
                                    int tenMaxZoom = (int) (10.0d * Double.parseDouble(maxZoomString));
                                    if (27 > tenMaxZoom) {
                                        tenDesiredZoom = tenMaxZoom;
                                    }
                                } catch (NumberFormatException unused2) {
                                }
                            }
                            String takingPictureZoomMaxString = parameters2.get("taking-picture-zoom-max");
                            if (takingPictureZoomMaxString != null) {
                                try {
                                    // "taking-picture-zoom-max" is parsed as a whole number and
                                    // compared with the tenths value without scaling; an
                                    // unparsable value is ignored.
                                    int tenTakingPictureZoomMax = Integer.parseInt(takingPictureZoomMaxString);
                                    if (tenDesiredZoom > tenTakingPictureZoomMax) {
                                        tenDesiredZoom = tenTakingPictureZoomMax;
                                    }
                                } catch (NumberFormatException unused3) {
                                }
                            }
                            String motZoomValuesString = parameters2.get("mot-zoom-values");
                            // an unparsable value leaves the desired zoom unchanged
                            motZoom:
                            if (motZoomValuesString != null) {
                                PatchProxyResult zoomProxy = PatchProxy.proxy(new Object[]{motZoomValuesString, Integer.valueOf(tenDesiredZoom)}, null, CameraConfig.changeQuickRedirect, true, 18035, new Class[]{CharSequence.class, Integer.TYPE}, Integer.TYPE);
                                if (zoomProxy.isSupported) {
                                    tenDesiredZoom = ((Integer) zoomProxy.result).intValue();
                                } else {
                                    // Picks the listed zoom, in tenths, nearest the target,
                                    // starting from 0 and keeping the earlier value on a tie. With
                                    // target 27 and "1.0,2.0,3.0" the best moves to 10, then 20,
                                    // then 30 (distance 3). If every listed value is farther from
                                    // the target than 0 is, the result is 0; for example "6.0"
                                    // with target 27 gives 0.
                                    int tenBestValue = 0;
                                    for (String stringValue : CameraConfig.COMMA_PATTERN.split(motZoomValuesString)) {
                                        double value;
                                        try {
                                            value = Double.parseDouble(stringValue.trim());
                                        } catch (NumberFormatException unused5) {
                                            break motZoom;
                                        }
                                        int tenValue = (int) (value * 10.0d);
                                        if (Math.abs(tenDesiredZoom - tenValue) < Math.abs(tenDesiredZoom - tenBestValue)) {
                                            tenBestValue = tenValue;
                                        }
                                    }
                                    tenDesiredZoom = tenBestValue;
                                }
                            }
                            String motZoomStepString = parameters2.get("mot-zoom-step");
                            int tenDesiredZoom2 = tenDesiredZoom;
                            if (motZoomStepString != null) {
                                try {
                                    // A step above one tenth rounds the target down to a multiple
                                    // of it: step "0.5" is 5 tenths, so 27 becomes 25. An
                                    // unparsable step is ignored.
                                    int tenZoomStep = (int) (10.0d * Double.parseDouble(motZoomStepString.trim()));
                                    if (tenZoomStep > 1) {
                                        tenDesiredZoom2 -= tenDesiredZoom2 % tenZoomStep;
                                    }
                                } catch (NumberFormatException unused4) {
                                }
                            }
                            // "zoom" is written as a decimal (25 becomes "2.5") only when
                            // "max-zoom" or "mot-zoom-values" was present. "taking-picture-zoom"
                            // gets the tenths value itself, and only when its max key was present.
                            if (!(maxZoomString == null && motZoomValuesString == null)) {
                                parameters2.set("zoom", String.valueOf(((double) tenDesiredZoom2) / 10.0d));
                            }
                            if (takingPictureZoomMaxString != null) {
                                parameters2.set("taking-picture-zoom", tenDesiredZoom2);
                            }
                        }
                    }
                    // The preview display is rotated 90 degrees; all parameter changes above reach
                    // the camera only in the setParameters call that follows.
                    camera.setDisplayOrientation(90);
                    camera.setParameters(parameters2);
                }
                // CameraUtils.onCameraOpened runs after the parameters are applied, unless
                // PatchProxy handles it.
                if (!PatchProxy.proxy(new Object[0], null, CameraUtils.changeQuickRedirect, true, 18048, new Class[0], Void.TYPE).isSupported) {
                    CameraUtils.onCameraOpened();
                }
            } else {
                // A null Camera.open result is reported as IOException; camera stays null, so a
                // later openDriver call tries again.
                throw new IOException();
            }
        }
    }

    public final void requestAutoFocus(CaptureHandler captureHandler) {
        if (!PatchProxy.proxy(new Object[]{captureHandler, Integer.valueOf(2131296504)}, this, changeQuickRedirect, false, 18044, new Class[]{Handler.class, Integer.TYPE}, Void.TYPE).isSupported) {
            Camera theCamera = this.camera;
            // Focus is requested only while a camera is open and previewing. The shared callback
            // is given the handler and message code before autoFocus, and the callback clears the
            // handler after one delivery. Exceptions from autoFocus are printed.
            if (theCamera != null && this.previewing) {
                FocusCallbackHandler focusCallbackHandler = this.autoFocusCallback;
                focusCallbackHandler.handler = captureHandler;
                focusCallbackHandler.messageWhat = 2131296504;
                try {
                    theCamera.autoFocus(focusCallbackHandler);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public final void requestPreviewFrame(Handler handler) {
        if (!PatchProxy.proxy(new Object[]{handler, Integer.valueOf(2131296909)}, this, changeQuickRedirect, false, 18043, new Class[]{Handler.class, Integer.TYPE}, Void.TYPE).isSupported) {
            Camera theCamera = this.camera;
            // Frames are requested only while a camera is open and previewing, and the shared
            // callback gets the handler and message code. Above SDK 3 it is registered for the
            // next frame only, so each frame needs a new call; otherwise it stays registered for
            // every frame.
            if (theCamera != null && this.previewing) {
                PreviewFrameCallback previewFrameCallback = this.previewCallback;
                previewFrameCallback.handler = handler;
                previewFrameCallback.message = 2131296909;
                if (this.oneShotPreview) {
                    theCamera.setOneShotPreviewCallback(previewFrameCallback);
                } else {
                    theCamera.setPreviewCallback(previewFrameCallback);
                }
            }
        }
    }
}

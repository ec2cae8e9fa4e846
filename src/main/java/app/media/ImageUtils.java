/*
 * Decodes, downsamples and rotates photo files, and fills an EXIF description attribute with
 * network and device details. fixImageOrientation drives the main path: it reads the EXIF
 * orientation, measures the screen and the image bounds, derives a sample size from them, decodes
 * at that size, rotates, and overwrites the same file as a full-quality JPEG, returning its Uri.
 * The decode and rotate helpers respond to OutOfMemoryError by retrying at halved resolution.
 * Every method first lets PatchProxy answer in its place and returns that result when the call is
 * reported as supported.
 */
package app.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

import appinfo.AppContextHolder;
import fileutil.FileUriHelper;

public final class ImageUtils {
    /**
     * Shared by every PatchProxy check in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Returns the decoded bitmap, or null when the handled attempts fail. The stream is wrapped
     * again and then closed here, which also closes the caller's stream, so it cannot be reused
     * afterwards.
     */
    public static Bitmap decodeSampledBitmap(BufferedInputStream inputStream, int sampleSize) {
        Bitmap bitmap = null;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inputStream, new Integer(sampleSize)}, null, changeQuickRedirect, true, 12551, new Class[]{InputStream.class, Integer.TYPE}, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        InputStream bufferStream = bufferStream(inputStream);
        // Values of 1 or below leave inSampleSize at its default, which the decoder treats as 1.
        if (sampleSize > 1) {
            options.inSampleSize = sampleSize;
        }
        // 524288 bytes (512 KiB) matches the buffer size from bufferStream. A retry's reset only
        // works while the failed decode read no more than this past the mark; otherwise reset
        // throws IOException.
        bufferStream.mark(524288);
        try {
            bitmap = BitmapFactory.decodeStream(bufferStream, null, options);
        } catch (OutOfMemoryError e) {
            // Each retry resets the stream to the mark set before the first decode. The default 0
            // counts as 1, so the first retry decodes at 2.
            options.inSampleSize = Math.max(options.inSampleSize, 1) * 2;
            try {
                bufferStream.reset();
                bitmap = BitmapFactory.decodeStream(bufferStream, null, options);
            } catch (OutOfMemoryError retryError) {
                // The sample size doubles again, so a request of 3 runs as 3, then 6, then 12. A
                // request of 0 or 1 runs as 1, 2, 4.
                options.inSampleSize *= 2;
                try {
                    bufferStream.reset();
                    // Exceptions from this last reset or decode are swallowed, leaving bitmap
                    // null.
                    bitmap = BitmapFactory.decodeStream(bufferStream, null, options);
                } catch (Exception ignored) {
                }
            } catch (IOException resetError) {
                resetError.printStackTrace();
            }
        }
        // The stream is closed after success and after any handled failure alike.
        try {
            bufferStream.close();
        } catch (IOException e2) {
            e2.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Opens the file and delegates to decodeSampledBitmap, which closes the stream. A missing file
     * prints its error and yields null.
     */
    public static Bitmap decodeFile(File file, int sampleSize) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{file, new Integer(sampleSize)}, null, changeQuickRedirect, true, 12552, new Class[]{File.class, Integer.TYPE}, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }
        try {
            return decodeSampledBitmap(new BufferedInputStream(new FileInputStream(file)), sampleSize);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Takes the smaller of two downscale ratios: one for the image as given, one for the image
     * turned 90 degrees. For a 1080x1920 screen and a 4000x3000 image, upright gives max(3,1)=3
     * and turned gives max(2,2)=2, so the result is 2. Integer division can give 0 for images
     * smaller than the screen, which the decoder treats as 1.
     */
    public static int calculateInSampleSize(int screenWidth, int screenHeight, int imageWidth, int imageHeight) {
        Object[] args = {new Integer(screenWidth), new Integer(screenHeight), new Integer(imageWidth), new Integer(imageHeight)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Class intType = Integer.TYPE;
        PatchProxyResult result = PatchProxy.proxy(args, null, redirect, true, 12550, new Class[]{intType, intType, intType, intType}, intType);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // A zero screen side would divide by zero, so it falls back to 1.
        if (screenHeight == 0 || screenWidth == 0) {
            return 1;
        }
        return Math.min(Math.max(imageWidth / screenWidth, imageHeight / screenHeight), Math.max(imageHeight / screenWidth, imageWidth / screenHeight));
    }

    /**
     * Fills rect with the pixel size of the default display. "window" is the window service name.
     */
    public static void getScreenRect(Context context, Rect rect) {
        if (!PatchProxy.proxy(new Object[]{context, rect}, null, changeQuickRedirect, true, 12548, new Class[]{Context.class, Rect.class}, Void.TYPE).isSupported) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            ((WindowManager) context.getSystemService("window")).getDefaultDisplay().getMetrics(displayMetrics);
            rect.set(0, 0, displayMetrics.widthPixels, displayMetrics.heightPixels);
        }
    }

    /**
     * Leaves rect untouched unless the decoder reports a positive width and height. Only bounds
     * are decoded, so no pixel memory is allocated.
     */
    public static void readImageBounds(File file, Rect rect) {
        Object[] args = {file, new Integer(1), rect};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Class intType = Integer.TYPE;
        PatchProxyResult result = PatchProxy.proxy(args, null, redirect, true, 12547, new Class[]{File.class, intType, Rect.class}, Boolean.TYPE);
        if (!result.isSupported) {
            InputStream inputStream = null;
            try {
                inputStream = bufferStream(new FileInputStream(file));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            // A second, nested patch check covers the bounds-only decode itself.
            if (!PatchProxy.proxy(new Object[]{inputStream, new Integer(1), rect}, null, changeQuickRedirect, true, 12553, new Class[]{InputStream.class, intType, Rect.class}, Boolean.TYPE).isSupported) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                InputStream bufferStream = bufferStream(inputStream);
                options.inJustDecodeBounds = true;
                try {
                    BitmapFactory.decodeStream(bufferStream, null, options);
                } catch (OutOfMemoryError firstError) {
                    options.inSampleSize *= 2;
                    try {
                        BitmapFactory.decodeStream(bufferStream, null, options);
                    } catch (OutOfMemoryError retryError) {
                        options.inSampleSize *= 2;
                        try {
                            BitmapFactory.decodeStream(bufferStream, null, options);
                        } catch (OutOfMemoryError ignored) {
                        }
                    }
                }
                try {
                    bufferStream.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
                // The decoder sets outWidth and outHeight to -1 on failure, so the positivity test
                // keeps rect empty in that case.
                int outWidth = options.outWidth;
                if (outWidth > 0) {
                    int outHeight = options.outHeight;
                    if (outHeight > 0) {
                        rect.set(0, 0, outWidth, outHeight);
                    }
                }
            }
        }
    }

    /**
     * Wraps any stream, even an already buffered one, in a new BufferedInputStream with a 512 KiB
     * buffer. This gives the decoders mark and reset support.
     */
    public static InputStream bufferStream(InputStream inputStream) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inputStream}, null, changeQuickRedirect, true, 12546, new Class[]{InputStream.class}, InputStream.class);
        if (result.isSupported) {
            return (InputStream) result.result;
        }
        return new BufferedInputStream(inputStream, 524288);
    }

    /**
     * Returns a Uri only when the EXIF orientation is a rotation and the rotated bitmap is
     * non-null. It returns null for an empty path, an upright or untagged image, a failed decode
     * or any caught error. The rewritten JPEG comes from pixels alone and has no orientation tag,
     * so a second call reads the default 1 and leaves the file alone.
     */
    public static Uri fixImageOrientation(Context context, String path) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, path}, null, changeQuickRedirect, true, 12544, new Class[]{Context.class, String.class}, Uri.class);
        if (result.isSupported) {
            return (Uri) result.result;
        }
        try {
            if (!TextUtils.isEmpty(path)) {
                // A missing tag reads as 1, the normal orientation, which skips the rewrite.
                int orientation = new ExifInterface(path).getAttributeInt("Orientation", 1);
                // EXIF orientations 6, 3 and 8 mean a rotation by 90, 180 and 270 degrees
                if (orientation == 6 || orientation == 3 || orientation == 8) {
                    File file = new File(path);
                    Rect screenRect = new Rect();
                    getScreenRect(context, screenRect);
                    Rect imageRect = new Rect();
                    readImageBounds(file, imageRect);
                    // If the bounds cannot be read, imageRect stays empty, the sample size comes
                    // out as 0, and the file is decoded at full size.
                    Bitmap bitmap = decodeFile(file, calculateInSampleSize(screenRect.width(), screenRect.height(), imageRect.width(), imageRect.height()));
                    if (orientation == 6) {
                        bitmap = rotateBitmap(bitmap, 90);
                    } else if (orientation == 3) {
                        bitmap = rotateBitmap(bitmap, 180);
                    } else if (orientation == 8) {
                        bitmap = rotateBitmap(bitmap, 270);
                    }
                    // Null means decoding or every rotate attempt failed. The original file has
                    // not been touched yet at this point.
                    if (bitmap == null) {
                        return null;
                    }
                    if (file.exists()) {
                        file.delete();
                    }
                    file.createNewFile();
                    FileOutputStream stream = null;
                    try {
                        stream = new FileOutputStream(file);
                        // An exception from compress is printed, and the method still returns
                        // the Uri.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // An IOException from close escapes to the outer catch, and the method
                        // then returns null instead of the Uri.
                        if (stream != null) {
                            stream.close();
                        }
                    }
                    return FileUriHelper.getUri(file);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ExceptionInInitializerError e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Rotates with filtering, and createBitmap sizes the output to the rotated bounds. On each
     * OutOfMemoryError the matrix is scaled by a further half, so retries produce 1/2, 1/4 and
     * then 1/8 of each side. The source bitmap is left as it is.
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bitmap, new Integer(degrees)}, null, changeQuickRedirect, true, 12549, new Class[]{Bitmap.class, Integer.TYPE}, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }
        Bitmap scaled = null;
        // A null input, such as a failed decode, passes straight through as null.
        if (bitmap == null) {
            return null;
        }
        Matrix matrix = new Matrix();
        matrix.setRotate((float) degrees);
        try {
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            try {
                // postScale multiplies onto the rotation already in the matrix, so each retry
                // halves the output's width and height again.
                matrix.postScale(0.5f, 0.5f);
                scaled = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            } catch (OutOfMemoryError e2) {
                e2.printStackTrace();
                try {
                    matrix.postScale(0.5f, 0.5f);
                    return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                } catch (OutOfMemoryError e3) {
                    try {
                        matrix.postScale(0.5f, 0.5f);
                        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                    } catch (OutOfMemoryError e4) {
                        e4.printStackTrace();
                        // scaled is still null on this path, so total failure returns null.
                        return scaled;
                    }
                }
            }
            return scaled;
        }
    }

    /**
     * Sets ImageDescription to the Base64 of a JSON object holding the network name, device model
     * and app version. It only changes the ExifInterface object; nothing here calls
     * saveAttributes.
     */
    public static void writeExifMetadata(Context context, ExifInterface exifInterface) {
        String ssid;
        if (!PatchProxy.proxy(new Object[]{context, exifInterface}, null, changeQuickRedirect, true, 12556, new Class[]{Context.class, ExifInterface.class}, Void.TYPE).isSupported) {
            Context applicationContext = context.getApplicationContext();
            WifiManager wifiManager = (WifiManager) applicationContext.getSystemService("wifi");
            String fallback = "";
            if (wifiManager != null) {
                ssid = wifiManager.getConnectionInfo().getSSID();
            } else {
                ssid = fallback;
            }
            // An empty SSID, or one containing "unknown", sends the lookup to the active network's
            // extra info, and only when that network is connected.
            if (TextUtils.isEmpty(ssid) || ssid.contains("unknown")) {
                ConnectivityManager connectivityManager = (ConnectivityManager) applicationContext.getSystemService("connectivity");
                if (connectivityManager != null) {
                    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                    if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                        ssid = activeNetworkInfo.getExtraInfo();
                    }
                }
            }
            JSONObject json = new JSONObject();
            try {
                // fallback doubles as the default, so a null name from either source becomes an
                // empty string in the JSON.
                if (ssid != null) {
                    fallback = ssid;
                }
                json.put("ssid", fallback);
                json.put("phoneModel", Build.MODEL);
                json.put("appVersion", String.valueOf(AppContextHolder.getAppVersion()));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Flag 0 is Base64.DEFAULT, which inserts line breaks into long output. getBytes uses
            // the platform charset.
            exifInterface.setAttribute("ImageDescription", Base64.encodeToString(json.toString().getBytes(), 0));
        }
    }
}

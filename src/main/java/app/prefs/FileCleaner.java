/*
 * Turns File objects into URIs for other apps, asks the media scanner to rescan a file, and
 * creates two notification channels. Every method is static and reads AppHolder.context, which
 * must already be set when the class first loads, because authority is built from it during class
 * initialization. On API 24 and later the URIs come from FileProvider under that authority; on
 * older versions they are plain file URIs.
 */
package app.prefs;

import android.annotation.TargetApi;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import java.io.File;

import app.AppHolder;

public final class FileCleaner{
    
    /**
     * Built once from the package name. FileProvider.getUriForFile throws IllegalArgumentException
     * if no provider with this authority covers the file's directory.
     */
    public static final String authority = AppHolder.context.getPackageName() + ".fileprovider";

    public static final FileCleaner instance = new FileCleaner();

    /**
     * Tells the media scanner that the file was rewritten, so the gallery shows its new content.
     */
    public static void attach(File file){
        AppHolder.context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
    }
    
    /**
     * The delayed notification start-up task's step: creates the app's notification channels.
     */
    public static void clean(){
        // Both calls do nothing below API 26. Re-running them with the same ids does not make
        // duplicates, because the platform updates the existing channel.
        createSubscribeChannel();
        createDownloadChannel();
    }

    /**
     * 创建消息服务通道
     */
    @TargetApi(Build.VERSION_CODES.O)
    public static void createSubscribeChannel(){
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            NotificationChannel channel = new NotificationChannel("zyb_subscribe", "\u6d88\u606f\u901a\u77e5", NotificationManager.IMPORTANCE_HIGH);
            channel.enableLights(true);//设置是否显示小红灯的通知
            channel.setLightColor(Color.RED);//设置呼吸灯颜色
            channel.enableVibration(true); //设置震动
            channel.setBypassDnd(true);
            NotificationManager notificationManager = (NotificationManager)AppHolder.context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(channel);
        }
    }
    
    /**
     * 创建下载通知通道
     */
    public static void createDownloadChannel(){
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            NotificationChannel channel = new NotificationChannel("zybks_subscribe", "\u4e0b\u8f7d\u901a\u77e5", NotificationManager.IMPORTANCE_LOW);
			//IMPORTANCE_DEFAULT 通知栏、状态栏有图标和通知声音
			//IMPORTANCE_LOW 通知栏、状态栏有图标
			//IMPORTANCE_MIN 状态栏上没有图标，通知栏只有在下拉的时候才有图标
			//IMPORTANCE_HIGH 通知栏、状态栏有图标和通知声音，并且可以弹出悬浮框
            channel.enableLights(false);
            // Passing null for both the sound and the audio attributes makes the channel silent.
            channel.setSound(null, null);
            channel.enableVibration(false);
            channel.setBypassDnd(true);//是否绕过“请勿打扰”模式
			NotificationManager nm = (NotificationManager)AppHolder.context.getSystemService(Context.NOTIFICATION_SERVICE);
            if(nm != null){
                nm.createNotificationChannel(channel);
            }
        }
    }
    
    @Nullable
    public static Uri getFileUri(Context context, File file){
        // Returns null when either argument is null; otherwise it returns one of the two URI forms
        // below.
        Uri uri = null;
        if(file != null && context != null){
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                // On API 24 and later a content URI is needed, because handing a file URI to
                // another app throws FileUriExposedException.
                uri = FileProvider.getUriForFile(context, authority, file);
            }else{
                uri = Uri.fromFile(file);
            }
        }
        return uri;
    }
    
    @Nullable
    public static Uri getFileUriWithGrant(Context context, File file, Intent intent){
        Uri uri = null;
        if(file != null && context != null){
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                uri = FileProvider.getUriForFile(context, authority, file);
                // Only the content URI needs the read grant, so intent must be non-null on this
                // branch; the file-URI branch never touches it.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }else{
                uri = Uri.fromFile(file);
            }
        }
        return uri;
    }
    
    @Nullable
    public static Uri getUriFromFile(File file){
        // Works like getFileUri but uses the application context, so only a null file yields null.
        if(file == null) return null;
        Uri uri;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            uri = FileProvider.getUriForFile(AppHolder.context, authority, file);
        }else{
            uri = Uri.fromFile(file);
        }
        return uri;
    }
}

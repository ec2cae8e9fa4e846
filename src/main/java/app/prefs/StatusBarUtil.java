/*
 * Switches a window's status-bar icons between dark and light using one of three mechanisms: MIUI
 * extra flags set by reflection, the Flyme meizuFlags field changed by reflection, or the standard
 * light-status-bar flag. setStatusBarDarkMode tries them in that order and stores the first that
 * works in darkModeType. Later calls and reapplyDarkMode then reuse that mechanism without trying
 * the others. reapplyDarkMode does nothing until one of them has worked.
 */
package app.prefs;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/** 
 * 状态栏
 */
@Deprecated
public final class StatusBarUtil{
    
    /**
     * 0 means no mechanism found yet, 1 MIUI, 2 Flyme, 3 system UI flags; only
     * setStatusBarDarkMode assigns it.
     */
    public static int darkModeType = 0;
    public static int darkModeCache = -1;
    
    /** api23以上通过SystemUi设置状态栏字体颜色，并保留已设置的全屏、隐藏导航栏等标志 */
    @TargetApi(23)
    public static boolean setSystemUiDarkIcon(@NonNull final Window window, boolean dark) {
        final View decorView = window.getDecorView();
        int uiFlag = dark? View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR: 0x00000100; //0x00000100: View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        // Copies the listed fullscreen and navigation bits already on the decor view, so changing
        // icon colour keeps those modes; any other bit is dropped. Example: current FULLSCREEN
        // with dark true gives LIGHT_STATUS_BAR | FULLSCREEN.
        uiFlag = addUiFlagIfSet(window, uiFlag, View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        uiFlag = addUiFlagIfSet(window, uiFlag, View.SYSTEM_UI_FLAG_FULLSCREEN);
        uiFlag = addUiFlagIfSet(window, uiFlag, View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        uiFlag = addUiFlagIfSet(window, uiFlag, View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        uiFlag = addUiFlagIfSet(window, uiFlag, View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        uiFlag = addUiFlagIfSet(window, uiFlag, View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        decorView.setSystemUiVisibility(uiFlag);
        // When DeviceUtils2.isFlymeV9() is true, the MIUI extra flag is also set with the same
        // dark value; its result is ignored.
        if(DeviceUtils2.isFlymeV9()) setMiuiDarkIcon(window, dark);
        return true;
    }
    
    /** 设置MIUI状态栏字体颜色。 */
    public static boolean setMiuiDarkIcon(@NonNull final Window window, boolean dark) {
        if(window != null){
            Class clazz = window.getClass();
            try{
                // A missing class, field or method lands in the catch and returns false, so
                // setStatusBarDarkMode moves on to the Flyme attempt.
                Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                int darkModeFlag = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(layoutParams);
                Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                // setExtraFlags takes a value and a mask: dark writes the bit, and light writes 0
                // under the same mask to clear it.
                if(dark)
                    extraFlagField.invoke(window, darkModeFlag, darkModeFlag); //只需要反射Window（包括Dialog、Activity）
                else
                    extraFlagField.invoke(window, 0, darkModeFlag);//清除黑色字体
                return true;
            }catch(Exception e){
                return false;
            }
        }
        return false;
    }
    
    /** 设置Flyme状态栏字体颜色。 */
    public static boolean setMeizuDarkIcon(@NonNull final Window window, boolean dark) {
        if(window != null){
            // The system flags are applied first, so they take effect even if the reflection below
            // fails and false is returned.
            setSystemUiDarkIcon(window, dark);
            try{
                WindowManager.LayoutParams lp = window.getAttributes();
                Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                // Only the dark-icon bit changes: with bit 0x200 and value 0x1, dark gives 0x201
                // and light gives 0x1.
                if(dark) value |= bit;
                else value &= ~bit;
                meizuFlags.setInt(lp, value);
                window.setAttributes(lp);
                return true;
            }catch(Exception e){
                return false;
            }
        }
        return false;
    }
    
    /**
     * 设置状态栏字体为黑色，依次尝试MIUI、Flyme、系统API，并记住成功的方式。
	 */
    public static void setStatusBarDarkMode(@NonNull final Window window) {
        if(DeviceUtils2.isZteDevice()) return;
        if(darkModeType != 0){
            if(darkModeType == 1) setMiuiDarkIcon(window, true);
            else if(darkModeType == 2) setMeizuDarkIcon(window, true);
            else if(darkModeType == 3) setSystemUiDarkIcon(window, true);
        }else{
            // Despite its name, this comes from the DeviceUtils2 Flyme checks and decides whether
            // the MIUI path is tried at all.
            boolean isMiuiSetOk = ((DeviceUtils2.isFlymeV9() && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) || DeviceUtils2.isFlymeV5() || DeviceUtils2.isFlymeV6() || DeviceUtils2.isFlymeV7() || DeviceUtils2.isFlymeV8());
            if(isMiuiSetOk && setMiuiDarkIcon(window, true)){ //MIUI Setup
                darkModeType = 1;
            }else if(setMeizuDarkIcon(window, true)){
                darkModeType = 2;
            }else{
                // Below API 23 with no vendor success, darkModeType stays 0 and the next call
                // tries every mechanism again.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                    setSystemUiDarkIcon(window, true);
                    darkModeType = 3;
                }
            }
        }
    }
    
    /** 按已记住的方式把状态栏字体恢复为浅色 */
    public static void reapplyDarkMode(@NonNull final Window window) {
        if(darkModeType != 0){
            if(darkModeType == 1) setMiuiDarkIcon(window, false);
            else if(darkModeType == 2) setMeizuDarkIcon(window, false);
            else if(darkModeType == 3) setSystemUiDarkIcon(window, false);
        }
    }
    
    
    /** DecorView上已设置flag时，把它合并到originFlag */
    public static int addUiFlagIfSet(@NonNull final Window window, final int originFlag, final int flag) {
        // Every bit of flag must be set: with decor flags 0x404, flag 0x4 gives originFlag | 0x4,
        // while flag 0x6 leaves originFlag unchanged.
        return ((window.getDecorView().getSystemUiVisibility() & flag) == flag) ? originFlag | flag : originFlag;
    }
}

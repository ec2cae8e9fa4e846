package com.homework.fastad.splash;

import android.app.Activity;

import com.homework.fastad.model.CodePos;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * The ad SDK's own splash page. Its ad's end (androidx.core.location.g, case 1) arms canJump the
 * first time and leaves the page the second time, through jump.
 */
public class SplashActivity extends Activity {
    public static ChangeQuickRedirect changeQuickRedirect;
    public boolean canJump;

    /** The ad at codePos is done: the splash page closes. */
    public void jump(CodePos codePos) {
        finish();
    }
}

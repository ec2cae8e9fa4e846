/*
 * Binder that carries a raw byte array in its public payload field.
 */
package app.camera2;

import android.os.Binder;

import com.meituan.robust.ChangeQuickRedirect;

public final class ByteBinder extends Binder {
    public static ChangeQuickRedirect changeQuickRedirect;
    public byte[] payload;
}

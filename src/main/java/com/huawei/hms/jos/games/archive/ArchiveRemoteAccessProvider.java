/*
 * Hands an archive's saved bytes, once, to one permitted external caller as a read-only file
 * descriptor. ArchiveRemoteAccessSupport first issues a content URI of the form
 * /appId/uniqueName/token and stores the token and the bytes in memory. openFile resolves a
 * context, checks the caller's package and HMS availability, and accepts only mode "r".
 * readArchive then matches the token, takes the bytes out of the store and writes them to a
 * temporary file under the app's files directory. It opens that file read-only and unlinks it
 * before returning the descriptor. The query, insert, update, delete and getType methods serve
 * nothing.
 */
package com.huawei.hms.jos.games.archive;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Binder;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import com.huawei.hms.api.ConnectionResult;
import com.huawei.hms.api.HuaweiApiAvailability;
import com.huawei.hms.jos.games.assist.GameContextHolder;
import com.huawei.hms.support.log.HMSLog;
import com.huawei.hms.utils.IOUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 内容提供者，支持外部读取存档内容
 */
public class ArchiveRemoteAccessProvider extends ContentProvider{

    @Override
    public boolean onCreate() {
        return false;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        return 0;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) {

        // The provider's own context is preferred; the activity held by GameContextHolder is the
        // fallback, and with neither the call ends with null.
        Context context;
        if (getContext() != null) {
            context = getContext();
        } else {
            context = GameContextHolder.getInstance().getActivity();
        }

        if (context == null) {
            HMSLog.i("ArchiveRemoteAccessProvider", "openFile failed, context is null");
            return null;
        }
        // Binder.getCallingUid is the UID of the process making this IPC call, and getNameForUid
        // turns it into a package name. Every other package gets null, and its name is logged.
        String callingAppId = context.getPackageManager().getNameForUid((Binder.getCallingUid()));
        if (!"com.huawei.hwid".equals(callingAppId)) {
            HMSLog.i("ArchiveRemoteAccessProvider", "calling appId:" + callingAppId);
            return null;
        }

        // Archive data is served only when the availability check returns
        // ConnectionResult.SUCCESS; any other code is logged and yields null.
        HuaweiApiAvailability instance = HuaweiApiAvailability.getInstance();
        int retCode = instance.isHuaweiMobileServicesAvailable(context);
        if (retCode != ConnectionResult.SUCCESS) {
            HMSLog.i("ArchiveRemoteAccessProvider", "hms apk invalid, retCode:" + retCode);
            return null;
        }

        // Only the exact mode string "r" is served; "w", "rw" or "rwt" fall through to null.
        if ("r".equals(mode)) {
            return readArchive(uri);
        }
        return null;
    }

    /**
     * Validates the URI's token, moves the stored bytes into a temporary file and returns a
     * read-only descriptor on it, or null on any failed check or error.
     */
    private ParcelFileDescriptor readArchive(Uri uri) {
        HMSLog.i("ArchiveRemoteAccessProvider", "startReadArchive uri:" + uri);
        String uriPath = uri.getPath();
        if (TextUtils.isEmpty(uriPath)) {
            return null;
        }

        try {
            Context context = getContext();
            if (context == null) {
                return null;
            }
            // String.split takes a regex, so a backslash separator must be escaped; on Android the
            // separator is "/". A path such as "/123/save1/AB12" splits into ["", "123", "save1",
            // "AB12"], which is why reading starts at index 1.
            String split;
            if (File.separatorChar == '\\') {
                split = "\\\\";
            } else {
                split = File.separator;
            }
            String[] paths = uriPath.split(split);
            // A path with fewer than four segments throws ArrayIndexOutOfBoundsException here; the
            // RuntimeException handler below turns it into null.
            String appId = paths[1];
            String uniqueName = paths[2];
            String randomValue = paths[3];
            // The support returns null for an expired token and drops the stored bytes in that
            // case. A missing, empty or different token in the URI therefore ends the read.
            String sourceRandomValue = ArchiveRemoteAccessSupport.get().getRandomValue(appId, uniqueName);
            if (TextUtils.isEmpty(randomValue) || !randomValue.equals(sourceRandomValue)) {
                return null;
            }
            String filesDir = context.getFilesDir().getCanonicalPath();
            if (TextUtils.isEmpty(filesDir)) {
                return null;
            }
            // The temporary file takes the archive's uniqueName as its name, directly under the
            // canonical files directory.
            File file = new File(filesDir, uniqueName);

            // The bytes are removed before the checks below, so each token match consumes them
            // even when null is returned next. If nothing was stored, the length check throws
            // NullPointerException, which the RuntimeException handler catches.
            byte[] data = ArchiveRemoteAccessSupport.get().removeArchiveContent(uniqueName);
            // An existing file with that name is neither overwritten nor served, and empty content
            // is refused.
            if (file.exists() || data.length <= 0) {
                return null;
            }
            FileOutputStream fileOutputStream = null;
            try {
                fileOutputStream = new FileOutputStream(file);
                fileOutputStream.write(data, 0, data.length);
                fileOutputStream.flush();
                // The descriptor is opened before the file is unlinked. On Linux an open
                // descriptor still reads the unlinked data, so the caller gets the bytes while the
                // file leaves the directory.
                ParcelFileDescriptor delete = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
                // A failed delete is only logged; the descriptor is still returned.
                if (!file.delete()) {
                    HMSLog.e("ArchiveRemoteAccessProvider", "delete failed !");
                }
                return delete;
            } catch (IOException e) {
                HMSLog.e("ArchiveRemoteAccessProvider", "openFile meet IOException");
            } finally {
                IOUtils.closeQuietly(fileOutputStream);
            }
        } catch (RuntimeException re) {
            HMSLog.e("ArchiveRemoteAccessProvider", "openFile meet Exception");
            return null;
        } catch (IOException e) {
            HMSLog.e("ArchiveRemoteAccessProvider", "openFile meet IOException");
            return null;
        }
        return null;
    }
}

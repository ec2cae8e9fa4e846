/*
 * Saves one contact (name, avatar and phone numbers) into the system address book at a web page's
 * request. requestSaveContacts keeps the data in fields. If the user still allows saving, it shows
 * a consent dialog once per server version. A permission result with code 1 or 2 leads to
 * initGlobalData, which downloads the avatar if there is one and then starts writeContacts on a
 * worker thread. That thread finds contacts with the same display name, drops numbers they already
 * hold and inserts a new raw contact through ContactsRepository. Refusal, denial and the end of a
 * write each call readExtraFlags, which answers the stored web callback with an empty JSON object
 * on the main thread.
 */
package com.baidu.homework.activity.live.contacts;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.ContactsContract;
import androidx.core.app.ActivityCompat;
import android.text.TextUtils;

import com.baidu.homework.activity.live.pay.PayPreference;
import com.baidu.homework.common.event.FragmentEventBus;
import com.baidu.homework.common.log.LogHelper;
import com.baidu.homework.common.net.ApiRequest;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.common.utils.BitmapUtils2;
import com.baidu.homework.common.utils.StringUtils;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.ui.PrefsHelper;
import com.baidu.homework.livecommon.ui.ToastUtil2;
import com.syronix.airclass.sale.R;
import com.syronix.dialogs.DialogAction;
import com.syronix.dialogs.MDialog;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 自动写入系统通讯录
 */
public abstract class ContactsActivity extends LiveBaseActivity implements ActivityCompat.OnRequestPermissionsResultCallback {

    public LogHelper logger2 = LogHelper.getLogger("contact");

    private String[] permissions = new String[]{Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS};

    /**
     * Request codes handled in onRequestPermissionsResult. A denial under either code answers the
     * page, but only the write code also shows a toast.
     */
    final int requestCodeRead = 1;
    final int requestCodeWrite = 2;

    // 服务器版本号
    private int serverVersion;
    // 通讯录的用户名
    private String userName;
    // 头像url
    private String avatarUrl;
    // 头像数据
    private byte[] avatarBytes;
    // 电话列表
    private ArrayList<String> phoneList;

    /**
     * Answered by readExtraFlags. While it is null, nothing is sent back to the page.
     */
    private HybridWebView.ActionCallback callback;

    /**
     * Created in onCreate, so it is null before then. writeContacts uses it from its worker
     * thread.
     */
    public ContactsRepository repository;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        repository = new ContactsRepository(this);
    }

    /**
     * The page hears back only if this is set before the answer is posted, because the field is
     * read on the main thread when the post runs.
     */
    public void setCallback(HybridWebView.ActionCallback callback) {
        this.callback = callback;
    }

    /**
     * Posting to the main looper lets the worker thread call this too. The callback is read when
     * the post runs, not when it is queued.
     */
    private void readExtraFlags() {
        // 在主线程回调
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (ContactsActivity.this.callback != null) {
                    ContactsActivity.this.callback.call(new JSONObject());
                }
            }
        });
    }

    /**
     * 请求保存联系人到通讯录
     *
     * @param version  服务器版本号
     * @param userName 通讯录的用户名
     * @param avatar   头像url
     * @param phones   电话号码列表
     */
    public void requestSaveContacts(int version, String userName, String avatar, ArrayList<String> phones) {
        // phones must not be null, because its size is logged before anything else runs.
        logger2.log("version:" + version + ", name:" + userName + ", avatart:" + avatar + ", phoneList:" + phones.size());
        // The values are kept in fields because the save finishes later, after the dialog, the
        // permission result and the avatar download.
        this.serverVersion = version;
        this.userName = userName;
        this.avatarUrl = avatar;
        this.phoneList = phones;

        // Once the user has refused, the allow flag is false, so the page is answered at once and
        // no dialog appears.
        if (PrefsHelper.getBoolean(PayPreference.KEY_LIVE_USER_ALLOW_SAVE_CONTACT)) {
            // If the dialog was already shown for this server version, this call does nothing
            // further and sends the page no answer.
            if (shouldShowRequestDialog()) {
                // 显示提示弹窗
                MDialog.Builder builder = new MDialog.Builder(this);
                builder.content(getString(R.string.live_access_contact_tip)).negativeText(getString(R.string.live_contact_refuse))
                        .onNegative(new MDialog.ButtonCallback() {
                            @Override
                            public void onClick(MDialog dialog, DialogAction button) {
                                // Refusal posts an event for listeners and answers the page with
                                // an empty object.
                                FragmentEventBus.post("LIVE_HOTLINE_SAVE__USER_REFUSE");
                                readExtraFlags();
                                logger2.log("显示弹窗，用户拒绝");
                                // Clearing the allow flag makes every later request skip straight
                                // to answering the page.
                                PrefsHelper.setBoolean(PayPreference.KEY_LIVE_USER_ALLOW_SAVE_CONTACT, false);
                            }
                        })
                        .positiveText(getString(R.string.live_contact_allow))
                        .onPositive(new MDialog.ButtonCallback() {
                            @Override
                            public void onClick(MDialog dialog, DialogAction button) {
                                // Agreeing posts an event and logs, and the allow flag stays true.
                                FragmentEventBus.post("LIVE_HOTLINE_SAVE__PERMISS_CLICKED");
                                logger2.log("显示弹窗，用户同意请求");
                            }
                        })
                        .cancelable(false)
                        .cancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                FragmentEventBus.post("LIVE_HOTLINE_SAVE__USER_REFUSE");
                                readExtraFlags();
                                PrefsHelper.setBoolean(PayPreference.KEY_LIVE_USER_ALLOW_SAVE_CONTACT, false);
                                logger2.log("显示弹窗，用户取消");
                            }
                        });
                builder.show();
                // The dialog is marked as shown as soon as it appears, whatever the user picks, so
                // it appears at most once per server version.
                PrefsHelper.setBoolean(PayPreference.KEY_LIVE_CONTACT_HAS_SHOW_REQUEST_DIALOG, true);
            }
        } else {
            readExtraFlags();
        }
    }

    private boolean shouldShowRequestDialog() {
        // A new server version resets the shown flag and stores that version. Example: local 3 and
        // server 4 reset the flag and return true; the next call with 4 finds the flag set by
        // requestSaveContacts and returns false.
        int localVersion = PrefsHelper.getInt(PayPreference.KEY_LIVE_CONTACT_LOCAL_VERSION);
        logger2.log("isShowRequestDialog，服务器版本：" + serverVersion + "，本地版本：" + localVersion);
        if (serverVersion != localVersion) {
            // 版本变化时重置弹窗状态
            PrefsHelper.setBoolean(PayPreference.KEY_LIVE_CONTACT_HAS_SHOW_REQUEST_DIALOG, false);
            PrefsHelper.setInt(PayPreference.KEY_LIVE_CONTACT_LOCAL_VERSION, serverVersion);
        }
        return !PrefsHelper.getBoolean(PayPreference.KEY_LIVE_CONTACT_HAS_SHOW_REQUEST_DIALOG);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only codes 1 and 2 are handled here; any other code goes to the superclass.
        if (requestCode == requestCodeRead || requestCode == requestCodeWrite) {
            // Every entry must be granted. An empty result, which Android gives when the request
            // is interrupted, counts as denied.
            if (PermissionUtils.allGranted(grantResults)) {
                initGlobalData();
            } else {
                logger2.log("获取权限失败");
                FragmentEventBus.post("LIVE_HOTLINE_SAVE__SYSTEM_REFUSE");
                readExtraFlags();
                if (requestCode == requestCodeWrite) {
                    ToastUtil2.showToast("抱歉，系统拒绝“学习宝”访问通讯录，操作失败");
                }
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public void initGlobalData() {
        logger2.log("有权限，开始执行");
        // With no avatar URL the write starts at once, using whatever avatarBytes already holds,
        // which is null on a first run.
        if (TextUtils.isEmpty(ContactsActivity.this.avatarUrl)) { // 无头像，也可以存在通讯录哦
            writeContacts();
        } else {
            // 请求头像文件
            ApiRequest.download(this, com.syronix.url.UrlHelper.processUrl(ContactsActivity.this.avatarUrl)
                    , new ApiRequest.ResponseListener<File>() {
                @Override
                public void onResponse(File file) {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    try {
                        // A failure while decoding or encoding is printed and leaves avatarBytes
                        // as it was. The bitmap is recycled once its bytes are taken.
                        Bitmap bitmap = BitmapUtils2.decodeFile(file.getAbsolutePath(), options, 2);
                        ContactsActivity.this.avatarBytes = BitmapUtils2.toByteArray(bitmap, 100);
                        bitmap.recycle();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    writeContacts();
                }
            }, new ApiRequest.ErrorListener() {

                @Override
                public void onErrorResponse(NetError error) {
                    writeContacts();
                }
            });
        }
    }

    /**
     * 把信息写入到通讯录
     */
    private void writeContacts() {
        // 数据库耗时操作，放进子线程
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Only read permission is checked here, on the worker thread. Without it, the page
                // is answered and nothing is written.
                if (ActivityCompat.checkSelfPermission(ContactsActivity.this, Manifest.permission.READ_CONTACTS)
                        != PackageManager.PERMISSION_GRANTED) {
                    ToastUtil2.showToast("抱歉，系统拒绝“学习宝”访问通讯录，操作失败");
                    readExtraFlags();
                    return;
                }
                // 先检测通讯录是否有相同的联系人存在
                List<String> contactIds = null;
                // 通讯录若已经存在的电话号码
                List<String> oldPhoneList = new ArrayList<>();
                try {
                    // The name is matched exactly against every contact's display name. An error
                    // here is printed.
                    contactIds = repository.findContactIdsByName(ContactsActivity.this.userName);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // Numbers from all same-name contacts are pooled. A read failure stops the
                    // loop but keeps the numbers gathered so far.
                    for (String contactId : contactIds) {
                        logger2.log("拥有相同姓名的id：" + contactId);
                        // 获取该id下的电话号码列表
                        oldPhoneList.addAll(repository.findPhoneNumbers(contactId));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                List<String> phoneNumberList = new ArrayList<>();
                for (String phoneNumber : ContactsActivity.this.phoneList) {
                    logger2.log("后端返回的手机列表：" + phoneNumber);
                    // Strings are compared exactly, so a number stored with different spacing or a
                    // prefix counts as new. Example: the server sends A and B, a same-name contact
                    // has B, so only A is inserted.
                    if (!oldPhoneList.contains(phoneNumber)) {
                        logger2.log("需要添加的手机列表：" + phoneNumber);
                        phoneNumberList.add(phoneNumber);
                    }
                }
                try {
                    // A new contact is created whenever at least one number remains, even beside
                    // an existing same-name contact. Only a successful insert stores serverVersion
                    // as the local version.
                    repository.insertContact(ContactsActivity.this.userName, phoneNumberList
                            , ContactsActivity.this.avatarBytes, new ContactsRepository.InsertCallback() {
                                @Override
                                public void onInserted(Object data) {
                                    PrefsHelper.setInt(PayPreference.KEY_LIVE_CONTACT_LOCAL_VERSION, serverVersion);
                                }

                                @Override
                                public void onFailed(boolean error) {

                                }
                            });
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The page is answered after the insert, whether it succeeded, failed or was
                // skipped because no new numbers remained.
                readExtraFlags();
            }
        }).start();
    }

    /**
     * Wraps the address-book queries and the batch insert on the activity's ContentResolver. Its
     * calls are synchronous and here run on the writer thread.
     */
    public static class ContactsRepository {

        WeakReference<Activity> activityRef;
        ContentResolver resolver;

        public ContactsRepository(final Activity activity) {
            this.activityRef = new WeakReference<>(activity);
            this.resolver = activity.getContentResolver();
        }

        public interface InsertCallback {
            void onInserted(Object data);

            void onFailed(boolean error);
        }

        /**
         * Scans every contact, skips rows missing an id or a name, and compares DISPLAY_NAME
         * exactly. The result is an empty list, never null, when nothing matches or the query
         * returns no cursor.
         */
        public List<String> findContactIdsByName(String name) {
            List<String> contactIds = new ArrayList<>();
            Cursor curName = resolver.query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);
            if (curName != null) {
                while (curName.moveToNext()) {
                    String id = curName.getString(curName.getColumnIndex(ContactsContract.Contacts._ID));
                    String contactName = curName.getString(curName.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                    if (TextUtils.isEmpty(contactName) || TextUtils.isEmpty(id)) {
                        continue;
                    }
                    if (contactName.equals(name)) {
                        contactIds.add(id);
                    }
                }
                curName.close();
            }
            return contactIds;
        }

        /**
         * The contact id is bound as a selection argument, only the NUMBER column is read from
         * each row, and empty numbers are skipped.
         */
        public List<String> findPhoneNumbers(String contactId) {
            List<String> phoneList = new ArrayList<>();
            // 通过id获取对应的电话号码
            Cursor curPhone = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{contactId}, null);
            if (curPhone != null) {
                while (curPhone.moveToNext()) {
                    String phoneNumber = curPhone.getString(curPhone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));

                    if (TextUtils.isEmpty(phoneNumber)) {
                        continue;
                    }
                    phoneList.add(phoneNumber);
                }
                curPhone.close();
            }
            return phoneList;
        }

        /**
         * 写入通讯录中
         *
         * @param contactName 联系人的名字
         * @param phoneList   联系人的电话号码
         * @param avatar      联系人的头像
         * @param callback    插入结果的回调
         */
        public void insertContact(String contactName, List<String> phoneList, byte[] avatar, InsertCallback callback) {
            // With an empty list no operation is built, and the callback is not told.
            if (phoneList.size() <= 0) {
                return;
            }
            try {
                ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
                // The raw contact sits at index 0 of the batch, so it must be added first; each
                // data row takes its id from this index when the batch is applied.
                int rawContactIndex = operations.size(); // RawContact的插入位置
                // A null account type and name make a device-local contact, tied to no sync
                // account.
                operations.add(ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
                        .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null)
                        .withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null)
                        .withYieldAllowed(true)
                        .build());
                // The name row stores the display name as structured-name data linked to the new
                // raw contact.
                operations.add(ContentProviderOperation
                        .newInsert(ContactsContract.Data.CONTENT_URI)
                        .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, rawContactIndex)
                        .withValue(ContactsContract.Contacts.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
                        .withValue(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, contactName)
                        .withYieldAllowed(true)
                        .build());
                // 把头像存入通讯录
                operations.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                        .withValueBackReference(ContactsContract.Contacts.Data.RAW_CONTACT_ID, rawContactIndex)
                        .withValue(ContactsContract.Contacts.Data.MIMETYPE, ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE)
                        .withValue(ContactsContract.CommonDataKinds.Photo.PHOTO, avatar)
                        .withYieldAllowed(true)
                        .build());
                // Each number becomes one phone row, typed mobile with an empty label. Example:
                // two numbers give five operations in all: raw contact, name, photo and two
                // phones.
                for (String phoneNumber : phoneList) {
                    operations.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                            .withValueBackReference(ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID, rawContactIndex)
                            .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                            .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, phoneNumber)
                            .withValue(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE)
                            .withValue(ContactsContract.CommonDataKinds.Phone.LABEL, "")
                            .withYieldAllowed(true)
                            .build());
                }
                // The operations are applied in order as one batch, and an empty result array is
                // reported as a failure.
                ContentProviderResult[] results = resolver.applyBatch(ContactsContract.AUTHORITY, operations);
                if (results.length == 0) {
                    if (callback != null) {
                        callback.onFailed(true);
                    }
                    return;
                }
                List<Long> list = new ArrayList<Long>(results.length);
                // Only result URIs under the raw contacts URI are kept, so the list holds the new
                // raw contact's id and not the ids of its data rows.
                for (int i = 0, j = results.length; i < j; i++) {
                    if (results[i] == null || results[i].uri == null || !results[i].uri.toString().contains(
                            ContactsContract.RawContacts.CONTENT_URI.toString())) {
                        continue;
                    }
                    list.add(ContentUris.parseId(results[i].uri));
                }
                if (callback != null) {
                    callback.onInserted(list);
                }
            } catch (Exception e) {
                // Any exception, such as a provider or permission error, is printed and reported
                // through onFailed.
                e.printStackTrace();
                if (callback != null) {
                    callback.onFailed(true);
                }
            }
        }
    }
}

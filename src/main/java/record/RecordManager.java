package record;

import android.os.Handler;
import android.os.Looper;

import com.meituan.robust.ChangeQuickRedirect;
import com.syronix.zpm.bean.Record;
import com.syronix.zpm.bean.ZPMBean;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the listeners that follow module records (a sync's result, each download's start,
 * success and failure) and the main-thread handler they are told on.
 */
public final class RecordManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final RecordManager INSTANCE = new RecordManager();

    /** Copy-on-write, so a listener may add or remove listeners while being told. */
    private final List<RecordListener> listeners = new CopyOnWriteArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static RecordManager getInstance() {
        return INSTANCE;
    }

    public List<RecordListener> getListeners() {
        return listeners;
    }

    public Handler getHandler() {
        return handler;
    }

    public void addListener(RecordListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(RecordListener listener) {
        listeners.remove(listener);
    }

    /** Tells the listeners, on the main thread, of a sync's merged config and changed records. */
    public void updateRecords(final ZPMBean bean, final List<Record> records) {
        if (listeners.isEmpty()) {
            return;
        }
        final ArrayList<Record> changed = records == null ? null : new ArrayList<>(records);
        handler.post(() -> {
            for (RecordListener listener : listeners) {
                listener.onModulesChecked(bean, changed);
            }
        });
    }

    /** Follows the module records of syncs and downloads. */
    public interface RecordListener {
        void onModulesChecked(ZPMBean data, ArrayList<?> moduleList);

        void onModuleDownloadStart(Record record);

        void onModuleDownloadSuccess(Record record);

        void onModuleDownloadFail(Record record, int errorCode);
    }
}

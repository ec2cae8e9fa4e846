/*
 * Startup task that registers four model classes with DatabaseManager for the application held in
 * AppInitializer2. Any failure is caught and its stack trace printed. In a QA build the failure is
 * then rethrown wrapped in a RuntimeException; other builds carry on.
 */
package app.startup2;

import com.baidu.android.db.core.DatabaseManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.calrevan.record.model.CalreVanRecordModel;
import com.dradenor.parent.base.AppInitializer2;
import com.dradenor.parent.db.model.HandWritingRecordModel;
import com.dradenor.parent.db.model.SystemDownloadTaskModel;
import com.dradenor.parent.whole.model.SearchRecordModel;

import java.util.ArrayList;

import startup.StartupTask;

public final class DatabaseInitTask extends StartupTask {
    public static ChangeQuickRedirect changeQuickRedirect;

    public DatabaseInitTask(String name) {
        super(name);
    }

    @Override
    public final void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28409, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A second patch slot guards the initialization body separately from run's own slot, so a
        // patch can replace either one.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28410, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            // The classes are handed to DatabaseManager.init in the order they are added here.
            ArrayList modelList = new ArrayList<>();
            modelList.add(SystemDownloadTaskModel.class);
            modelList.add(SearchRecordModel.class);
            modelList.add(CalreVanRecordModel.class);
            modelList.add(HandWritingRecordModel.class);
            DatabaseManager.init(AppInitializer2.application, modelList);
        } catch (Throwable e) {
            e.printStackTrace();
            if (AppInitializer2.isQaVersion()) {
                throw new RuntimeException(e);
            }
        }
    }
}

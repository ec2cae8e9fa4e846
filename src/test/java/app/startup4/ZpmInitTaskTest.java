/*
 * Tests that ZpmInitTask registers the zpm listener of IDynamicInitService with RecordManager. The
 * test puts its own DynamicInit into ServiceLocator's private static instances map by reflection,
 * runs the task, and checks that the stub's LISTENER is among RecordManager's listeners. The
 * finally block removes both the service entry and the listener, since both are process-wide.
 */
package app.startup4;

import static org.junit.Assert.assertTrue;

import com.syronix.dynamic.api.IDynamicInitService;
import com.syronix.zpm.bean.Record;
import com.syronix.zpm.bean.ZPMBean;

import android.content.Context;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Map;

import locator.ServiceHolder;
import locator.ServiceLocator;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import record.RecordManager;

/** The start's "ZpmInitTask": the dynamic init service's zpm listener stays registered for the downloads that follow. */
@RunWith(RobolectricTestRunner.class)
public class ZpmInitTaskTest {
    /**
     * A public static nested stub, handed to ServiceHolder by class; getZpmListener always returns
     * the same LISTENER, so contains can find it.
     */
    public static class DynamicInit implements IDynamicInitService {
        /**
         * One shared instance with empty callbacks; only its identity matters.
         */
        static final RecordManager.RecordListener LISTENER = new RecordManager.RecordListener() {
            public void onModulesChecked(ZPMBean data, ArrayList<?> moduleList) { }
            public void onModuleDownloadStart(Record record) { }
            public void onModuleDownloadSuccess(Record record) { }
            public void onModuleDownloadFail(Record record, int errorCode) { }
        };
        public RecordManager.RecordListener getZpmListener() { return LISTENER; }
        public void init(Context context) { }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void keepsTheZpmListener() throws Exception {
        // instances is private, so reflection opens it; get(null) works because the field is
        // static.
        Field field = ServiceLocator.class.getDeclaredField("instances");
        field.setAccessible(true);
        Map<Class<?>, ServiceHolder> services = (Map<Class<?>, ServiceHolder>) field.get(null);
        // Registered under the interface, mapped to a holder of the stub class.
        services.put(IDynamicInitService.class, new ServiceHolder(DynamicInit.class));
        try {
            new ZpmInitTask().run();
            assertTrue(RecordManager.getInstance().getListeners().contains(DynamicInit.LISTENER));
        } finally {
            services.remove(IDynamicInitService.class);
            RecordManager.getInstance().removeListener(DynamicInit.LISTENER);
        }
    }
}

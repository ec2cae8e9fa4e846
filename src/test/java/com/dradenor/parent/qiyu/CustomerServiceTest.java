package com.dradenor.parent.qiyu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.routes.ARouter$$Group$$qiyu;
import com.alibaba.android.arouter.routes.ARouter$$Providers$$lib_qiyu;
import com.dradenor.parent.qiyu.api.IQiyuService;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

/**
 * A page asks for customer service (openQiyuService): the service the qiyu route tables provide
 * reads the page's consult source and opens the service screen for it.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomerServiceTest {

    @SuppressWarnings("unchecked")
    private static void loadQiyuRoutes() throws Exception {
        ARouter.init(RuntimeEnvironment.getApplication());
        Class<?> warehouse = Class.forName("com.alibaba.android.arouter.core.Warehouse");
        java.lang.reflect.Field providers = warehouse.getDeclaredField("providersIndex");
        providers.setAccessible(true);
        new ARouter$$Providers$$lib_qiyu().loadInto((Map<String, RouteMeta>) providers.get(null));
        java.lang.reflect.Field routes = warehouse.getDeclaredField("routes");
        routes.setAccessible(true);
        new ARouter$$Group$$qiyu().loadInto((Map<String, RouteMeta>) routes.get(null));
    }

    @Test
    public void openServiceShowsTheServiceScreenForThePagesSource() throws Exception {
        loadQiyuRoutes();
        // the page's screen is on top (the application that the holders keep may be an earlier test's)
        android.app.Activity screen = org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get();
        com.dradenor.parent.base.BaseLibApplication._setTopActivity(screen);
        IQiyuService service = ARouter.getInstance().navigation(IQiyuService.class);
        assertNotNull(service);
        service.configInit();

        JSONObject page = new JSONObject()
                .put("userType", "parent")
                .put("sourceUrl", "https://www.example.com/course/12")
                .put("frStr", "course")
                .put("title", "Math course");
        service.openService(page);

        Intent started = shadowOf(screen).getNextStartedActivity();
        assertNotNull(started);
        assertEquals("com.qiyukf.unicorn.api.ServiceActivity", started.getComponent().getClassName());
        assertEquals("https://www.example.com/course/12", started.getStringExtra("sourceUri"));
    }
}

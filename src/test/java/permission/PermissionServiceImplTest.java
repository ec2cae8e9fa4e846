/*
 * Checks two permission services under Robolectric. The status service's answer is expected to
 * change once the shadow application grants the permission. The request service is expected to
 * report an already granted permission through its granted callback and to leave the denied list
 * empty.
 */
package permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class PermissionServiceImplTest {

    private static final String PERMISSION = "android.permission.ACCESS_NETWORK_STATE";

    @Test
    public void statusFollowsTheGrantAndARequestReportsTheGrantedList() {
        Application application = RuntimeEnvironment.getApplication();
        PermissionStatusService status = new PermissionStatusService();
        // The same instance is asked before and after the grant, so the test expects it to see a
        // grant made after init.
        status.init(application);
        assertFalse(status.hasPermissions(PERMISSION));

        shadowOf(application).grantPermissions(PERMISSION);
        assertTrue(status.hasPermissions(PERMISSION));

        PermissionServiceImpl service = new PermissionServiceImpl();
        service.init(application);
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        // The first callback takes the denied permissions and the second the granted ones; each
        // appends the list it is given.
        service.checkPermission(denied::addAll, granted::addAll, PERMISSION);
        // The lists are read only after the main looper's queued work has run, since the result is
        // delivered through it.
        ShadowLooper.idleMainLooper();
        assertEquals(Collections.singletonList(PERMISSION), granted);
        assertTrue(denied.isEmpty());
    }
}

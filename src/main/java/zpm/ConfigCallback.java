package zpm;

import com.syronix.zpm.bean.ZPMBean;

import java.util.ArrayList;

/**
 * Told when the module config has been loaded (null when none could be), with the list of
 * modules that changed.
 */
public interface ConfigCallback {

    void onConfigLoaded(ZPMBean config, ArrayList list);
}

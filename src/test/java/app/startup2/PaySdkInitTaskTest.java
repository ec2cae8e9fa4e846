package app.startup2;

import static org.junit.Assert.assertTrue;

import app.pay.PayGlobals;
import app.pay.PaySupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start's "PaySdkInitTask": the pay SDK is marked set up with the Alipay, QQ and WeChat channels on. */
@RunWith(RobolectricTestRunner.class)
public class PaySdkInitTaskTest {

    @Test
    public void turnsOnTheThreePayChannels() {
        // the flags are static: the application's own start (or an earlier test) has set them already
        PaySupport support = PaySupport.SupportHolder.instance;
        PayGlobals.initialized = false;
        support.alipaySupported = false;
        support.qqSupported = false;
        support.wechatSupported = false;
        new PaySdkInitTask("PaySdkInitTask").run();
        assertTrue(PayGlobals.initialized);
        assertTrue(support.alipaySupported);
        assertTrue(support.qqSupported);
        assertTrue(support.wechatSupported);
    }
}

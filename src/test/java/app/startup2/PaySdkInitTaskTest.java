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
        new PaySdkInitTask("PaySdkInitTask").run();
        PaySupport support = PaySupport.SupportHolder.instance;
        assertTrue(PayGlobals.initialized);
        assertTrue(support.alipaySupported);
        assertTrue(support.qqSupported);
        assertTrue(support.wechatSupported);
    }
}

package com.dradenor.imp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.util.Base64;

import androidx.fragment.app.FragmentActivity;

import com.dradenor.imp.models.AdxAdExchange2;
import com.dradenor.parent.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPOutputStream;

import com.dradenor.parent.common.net.model.v1.UserInfo;

import testsupport.AppStart;

/**
 * J09: a sale link opens the native pay page on its packed page content; the page asks the server for the rest of the
 * page and the pay channels, orders the product with the chosen channel, and a study-coin pay that the server refuses
 * ends with the code's failure message, the page left unpaid and open.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImpNaJobTest {
    @Rule public final AppStart start = AppStart.consented();

    /** The page content as the sale links carry it: gzip, then base64, then URL-encoded. */
    private static String pack(String json) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (GZIPOutputStream gzip = new GZIPOutputStream(bytes)) {
            gzip.write(json.getBytes(StandardCharsets.UTF_8));
        }
        return URLEncoder.encode(Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP), "UTF-8");
    }

    @Test
    public void payPageOrdersAndACoinPayTheServerRefusesStaysUnpaid() throws Exception {
        String content = "{\"pId\":501,\"pt\":\"VIP year\",\"bg\":\"#ffffff\",\"cl\":[{\"u\":\"pa1\",\"cn\":\"PA\",\"pd\":{\"d\":{\"bt\":\"Buy now\",\"bpt\":\"198\",\"sd\":[{\"sId\":9001,\"sc\":0}],\"cs\":[],\"gl\":[]}}}]}";
        start.reply("/cube/api/native/last/page", "{\"errNo\":0,\"errstr\":\"\",\"data\":{\"lastPageContent\":\"[]\"}}");
        start.reply("/cube/api/native/payment/info", "{\"errNo\":0,\"errstr\":\"\",\"data\":{\"payChannelList\":[{\"payName\":\"Study coins\",\"payChannel\":9,\"ruleId\":3}],\"zybCoin\":{\"balanceCoin\":\"500\"}}}");
        start.reply("/cube/api/native/submitorder", "{\"errNo\":0,\"errstr\":\"\",\"data\":{\"orderIds\":\"7001\",\"payInfo\":\"coin-7001\",\"price\":\"198\"}}");
        start.reply("/cube/api/native/docoinpay", "{\"errNo\":3001,\"errstr\":\"coins short\",\"data\":{}}");
        ImpNaActivity page = start.route(Robolectric.buildActivity(FragmentActivity.class).setup().get(),
                "app://imp/native/landing/page?pageContent=" + pack(content) + "&flowPond=%7B%7D");
        assertTrue(AppStart.await(() -> AppStart.findText(page.getPayView(), "Study coins") != null));
        assertEquals("VIP year", page.getImpTitleBar().getTitleTextView().getText().toString());

        page.findViewById(R.id.imp_pay_btn).performClick();
        assertTrue(AppStart.await(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast())));
        String log = start.server.log().toString();
        assertTrue(log, log.contains("/cube/api/native/submitorder fields={") && log.contains("skuList=[{\"skuId\":9001,\"count\":1}]"));
        assertTrue(log, log.contains("payChannel=9, ruleId=3}") && log.contains("coinPay=coin-7001}"));
        assertFalse(page.getPayView().isPaying());
        assertFalse(page.isFinishing());
    }

    /** Leaves a signed-in pay page whose retention ad (kept as the ADX answer keeps it) sells sku 9002 at price, and taps the ad. */
    private void tapRetentionAdSelling(String price) throws Exception {
        UserInfo.User user = new UserInfo.User();
        user.uid = 7;
        start.signIn(user);
        start.reply("/cube/api/native/last/page", "{\"errNo\":0,\"errstr\":\"\",\"data\":{\"lastPageContent\":\"[]\"}}");
        ImpNaActivity page = start.route(Robolectric.buildActivity(FragmentActivity.class).setup().get(),
                "app://imp/native/landing/page?pageContent=" + pack("{\"pId\":502,\"pt\":\"VIP month\",\"cl\":[]}") + "&flowPond=%7B%7D");
        AdxAdExchange2.ListItem ad = new AdxAdExchange2.ListItem();
        ad.ishavead = "1";
        ad.ahjsonmoduleid = "13710";
        ad.ordered = "1";
        ad.skuid = "9002";
        ad.salechannel = "66";
        ad.skuprice = price;
        ad.payjumplink = "https://pay.example/buy";
        ad.adurl = "https://m.example/ad?lastfrom=lf&flowPond=fp";
        page.getMAdManager().cacheAdImage(page, ad);
        page.finish();
        AppStart.idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_close_view).performClick();
    }

    @Test
    public void retentionAdForAPaidSkuOpensThePayPageWithItsSkuList() throws Exception {
        tapRetentionAdSelling("99");
        // The leave-app prompt for the pay page's web address, allowed.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_whether_leave_app_allow).performClick();
        String url = shadowOf(start.app).getNextStartedActivity().getStringExtra("url");
        assertTrue(url, url.contains("arrSkuInfo=" + URLEncoder.encode("[{\"skuId\":9002,\"cnt\":1}]", "UTF-8") + "&saleChannelId=66"));
    }

    @Test
    public void retentionAdForAFreeSkuOrdersItsSkuList() throws Exception {
        tapRetentionAdSelling("0");
        assertTrue(AppStart.await(() -> start.server.log().toString().contains("/cube/api/native/submitorder")));
        String log = start.server.log().toString();
        assertTrue(log, log.contains("skuList=[{\"skuId\":9002,\"count\":1}]"));
    }
}

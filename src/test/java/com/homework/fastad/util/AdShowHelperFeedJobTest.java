package com.homework.fastad.util;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import java.util.regex.Pattern;

import com.dradenor.calrevan.search.multi.CalreVanMultiActivity;
import com.dradenor.parent.ads.advertise.AdResumeSplashActivity;
import com.homework.fastad.strategy.AlraToStrategyConfig;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.AppStart;

/**
 * J13: the multi-question search result's feed ad (position 232) loads its code positions through the adapters that
 * AdShowHelper finds by name: a CSJ one of render type 2 (CsjHalfFlowExpressAdapter), a Baidu one of render type 1
 * (BDFlowExpressAdapter) and an API one of render type 2 (ApiFlowExpressAdapter, which asks the ad server's request).
 * Each asks its network's stand-in, each "no ad" goes to the ad log, and the page hears the failed load and hides its
 * ad container. A splash code position of render type 1 reaches its network's splash adapter the same way.
 */
@RunWith(RobolectricTestRunner.class)
public class AdShowHelperFeedJobTest {
    @Rule public final AppStart start = AppStart.consented();

    @Test
    public void eachFeedAdapterAsksItsNetworkAndThePageHearsNoAd() throws Exception {
        start.reply("/adx/getConfig", "{\"errNo\":0,\"errstr\":\"\",\"data\":{\"version\":6,\"adPosList\":[{\"adId\":\"232\",\"codePosList\":["
                + "{\"adId\":\"232\",\"codePosId\":\"c-csj\",\"adnId\":\"csj\",\"renderType\":2,\"action\":1,\"priority\":1},"
                + "{\"adId\":\"232\",\"codePosId\":\"c-bd\",\"adnId\":\"baidu\",\"renderType\":1,\"action\":1,\"priority\":2},"
                + "{\"adId\":\"232\",\"codePosId\":\"c-api\",\"adnId\":\"api\",\"renderType\":2,\"action\":1,\"priority\":3}]}]}}");
        AlraToStrategyConfig.getInstance().requestConfig(0, null);
        // the strategy is static: wait for this reply's position, not one an earlier start kept
        assertTrue(AppStart.await(() -> AlraToStrategyConfig.getInstance().getAdPos("232") != null
                && "c-csj".equals(AlraToStrategyConfig.getInstance().getAdPos("232").codePosList.get(0).codePosId)));

        CalreVanMultiActivity page = start.open(CalreVanMultiActivity.Companion.createIntent(start.app));
        assertTrue(start.server.log().toString(), AppStart.await(() -> noAd("20001", "232", "c-csj") && noAd("40300", "232", "c-bd") && noAd("9919", "232", "c-api")));
        View adContainer = page.findViewById(com.dradenor.parent.R.id.loading_container);
        assertTrue(AppStart.await(() -> adContainer.getVisibility() == View.GONE));
    }

    @Test
    public void aSplashCodePositionOfRenderTypeOneAsksItsNetwork() throws Exception {
        start.reply("/adx/getConfig", "{\"errNo\":0,\"errstr\":\"\",\"data\":{\"version\":6,\"adPosList\":[{\"adId\":\"231\",\"codePosList\":["
                + "{\"adId\":\"231\",\"codePosId\":\"7001\",\"adnId\":\"ks\",\"renderType\":1,\"action\":1,\"priority\":1}]}]}}");
        AlraToStrategyConfig.getInstance().requestConfig(0, null);
        // the strategy is static: wait for this reply's position, not one an earlier start kept
        assertTrue(AppStart.await(() -> AlraToStrategyConfig.getInstance().getAdPos("231") != null
                && "7001".equals(AlraToStrategyConfig.getInstance().getAdPos("231").codePosList.get(0).codePosId)));

        AdResumeSplashActivity splash = start.open(new Intent(start.app, AdResumeSplashActivity.class));
        assertTrue(AppStart.await(splash::isFinishing));
        assertTrue(start.server.log().toString(), AppStart.await(() -> noAd("40003", "231", "7001")));
    }

    /** The ad log holds the failure of code position {@code codePosId} of {@code adId} with the stand-in's "no ad" {@code code}. */
    private boolean noAd(String code, String adId, String codePosId) {
        return Pattern.compile("errorCode=" + code + ", errorMsg=no ad[^)]*\\)[^}]*nlogAid=codePosFail&adId=" + adId + "[^}]*codePosId=" + codePosId + "\\b")
                .matcher(start.server.log().toString()).find();
    }
}

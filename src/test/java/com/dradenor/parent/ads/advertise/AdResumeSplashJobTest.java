package com.dradenor.parent.ads.advertise;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.homework.fastad.strategy.AlraToStrategyConfig;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.AppStart;

/**
 * J06: the resume splash loads its ad position (231) through fastad's strategy: each code position's adapter asks
 * its ad network, each "no ad" goes to the ad log, and the splash closes.
 */
@RunWith(RobolectricTestRunner.class)
public class AdResumeSplashJobTest {
    @Rule public final AppStart start = AppStart.consented();

    @Test
    public void eachCodePositionIsAskedAndTheUnfilledSplashCloses() throws Exception {
        start.reply("/adx/getConfig", "{\"errNo\":0,\"errstr\":\"\",\"data\":{\"version\":6,\"adPosList\":[{\"adId\":\"231\",\"codePosList\":["
                + "{\"adId\":\"231\",\"codePosId\":\"c-ylh\",\"adnId\":\"ylh\",\"renderType\":2,\"action\":1,\"priority\":1},"
                + "{\"adId\":\"231\",\"codePosId\":\"c-api\",\"adnId\":\"api\",\"renderType\":2,\"action\":1,\"priority\":2}]}]}}");
        AlraToStrategyConfig.getInstance().requestConfig(0, null);
        // the strategy is static: wait for this reply's position, not one an earlier start kept
        assertTrue(AppStart.await(() -> AlraToStrategyConfig.getInstance().getAdPos("231") != null
                && "c-ylh".equals(AlraToStrategyConfig.getInstance().getAdPos("231").codePosList.get(0).codePosId)));

        AdResumeSplashActivity splash = start.open(new Intent(start.app, AdResumeSplashActivity.class));
        assertTrue(AppStart.await(splash::isFinishing));
        AppStart.idle();
        // each "no ad" goes to the ad log on a request's own thread
        assertTrue(start.server.log().toString(), AppStart.await(() -> {
            String log = start.server.log().toString();
            return log.contains("errorCode=5004") && log.contains("nlogAid=codePosFail&adId=231") && log.contains("codePosId=c-ylh")
                    && log.contains("errorCode=9919") && log.contains("codePosId=c-api");
        }));
    }
}

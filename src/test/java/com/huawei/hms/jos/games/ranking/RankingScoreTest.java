/*
 * Round-trips two RankingScore objects through a Parcel and checks that the second comes back with
 * its rank, raw score and display score.
 */
package com.huawei.hms.jos.games.ranking;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RankingScoreTest {

    /** Two scores without a player, parceled one after the other, read back each as it was. */
    @Test
    public void scoresWithoutAPlayerReadBackInOrder() {
        RankingScore[] scores = {
                new RankingScore("{\"rank\":1,\"rawScore\":900,\"displayScore\":\"900\"}"),
                new RankingScore("{\"rank\":2,\"rawScore\":800,\"displayScore\":\"800\"}")};
        Parcel parcel = Parcel.obtain();
        // writeTypedArray writes the length and then each element, here with flags 0.
        parcel.writeTypedArray(scores, 0);
        // Reading starts at the current position, which is at the end after writing, so it is
        // rewound to 0.
        parcel.setDataPosition(0);

        RankingScore[] read = parcel.createTypedArray(RankingScore.CREATOR);
        parcel.recycle();

        assertEquals(2, read.length);
        // Reading the second item right shows that the first read took exactly its own bytes.
        assertEquals(2, read[1].getPlayerRank());
        assertEquals(800, read[1].getPlayerRawScore());
        assertEquals("800", read[1].getRankingDisplayScore());
    }
}

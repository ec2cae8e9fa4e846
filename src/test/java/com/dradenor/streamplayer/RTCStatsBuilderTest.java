/*
 * Checks how RTCStatsBuilder folds WebRTC StatsReport objects into the text that statsString
 * returns. Reports are built by hand with the report helper and passed in one at a time through
 * parseStatsReport. The summary is then searched for fixed fragments, and each assertion message
 * prints the whole summary when it fails.
 */
package com.dradenor.streamplayer;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.webrtc.StatsReport;

/** What the live stream player reports back: the engine's stats reports folded into its summary. */
public class RTCStatsBuilderTest {

    /**
     * Takes names and values as alternating pairs; the array length is half the argument count, so
     * an unpaired trailing name is dropped.
     */
    private static StatsReport report(String id, String type, String... namesAndValues) {
        StatsReport.Value[] values = new StatsReport.Value[namesAndValues.length / 2];
        for (int i = 0; i < values.length; i++) {
            values[i] = new StatsReport.Value(namesAndValues[2 * i], namesAndValues[2 * i + 1]);
        }
        return new StatsReport(id, type, "label", values);
    }

    @Test
    public void foldsConnectionAndReceivedVideoIntoTheSummary() {
        RTCStatsBuilder builder = new RTCStatsBuilder();
        // An active candidate pair supplies the round-trip time and the local, remote and
        // transport types printed on the CN line.
        builder.parseStatsReport(report("Conn-0", "googCandidatePair",
                "googActiveConnection", "true", "googRtt", "23", "googLocalCandidateType", "local",
                "googRemoteCandidateType", "relay", "googTransportType", "udp"));
        builder.parseStatsReport(report("ssrc_1_recv", "ssrc", "googFrameWidthReceived", "640",
                "googFrameHeightReceived", "360", "googFrameRateReceived", "25",
                "packetsReceived", "1200", "packetsLost", "3"));

        String stats = builder.statsString();
        assertTrue(stats, stats.contains("CN 23ms | local->relay/udp"));
        assertTrue(stats, stats.contains("VR (recv) 640x360@25fps"));
        // Lost packets over received packets, 3 of 1200, end a line of the summary.
        assertTrue(stats, stats.contains("| 3/1200\n"));
    }

    @Test
    public void ignoresSsrcReportsWithoutAnSsrcIdAndInactiveConnections() {
        RTCStatsBuilder builder = new RTCStatsBuilder();
        // The type is ssrc but the id has no ssrc part, so its frame width is ignored and the size
        // prints as nullxnull.
        builder.parseStatsReport(report("track_1_recv", "ssrc", "googFrameWidthReceived", "640"));
        // googActiveConnection is false, so the 99 ms RTT is not taken and the CN line shows null.
        builder.parseStatsReport(report("Conn-1", "googCandidatePair",
                "googActiveConnection", "false", "googRtt", "99"));

        String stats = builder.statsString();
        assertTrue(stats, stats.contains("VR (recv) nullxnull"));
        assertTrue(stats, stats.contains("CN nullms"));
    }
}

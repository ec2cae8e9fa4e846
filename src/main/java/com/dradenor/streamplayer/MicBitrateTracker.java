/*
 * Computes bits per second from successive cumulative byte counts, sampled at one-second
 * resolution, and formats the result with a Mbps, Kbps or bps unit.
 */
package com.dradenor.streamplayer;

public class MicBitrateTracker {

    private double bitrate;
    private long _prevByteCount;
    private long _prevTime;


    /**
     * The thresholds are strict, so exactly 1000 prints as "1000.000000bps", while 4000 prints as
     * "4.000000Kbps" because %f gives six decimals.
     */
    public static String bitrateStringForBitrate(double bitrate) {
        if (bitrate > 1000*1000) {
            return String.format("%fMbps", bitrate * 0.000001);
        } else if (bitrate > 1000) {
            return String.format("%fKbps", bitrate * 0.001);
        } else {
            return String.format("%fbps", bitrate);
        }
    }

    public String bitrateString () {
        return bitrateStringForBitrate(bitrate);
    }

    public void updateBitrateWithCurrentByteCount( long byteCount) {
        long currentTime = System.currentTimeMillis() / 1000;

         if (_prevTime > 0 && byteCount > _prevByteCount && currentTime > _prevTime)
        {
            // This updates only after at least one whole second has passed and the count has
            // grown; otherwise the last rate stays. For example, 1000 more bytes over 2 s gives
            // 8000 / 2 = 4000, using integer division.
            bitrate = (8 * (byteCount - _prevByteCount)) / (currentTime - _prevTime);
        }

        _prevByteCount = byteCount;
        _prevTime = currentTime;
    }


}

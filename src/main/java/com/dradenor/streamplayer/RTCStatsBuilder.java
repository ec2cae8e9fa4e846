/*
 * Collects WebRTC stats reports into per-field strings and counters, then renders them as a
 * readable multi-line summary or a one-line log entry. parseStatsReport routes each report by its
 * type and id to a private parser. Each parser scans the report's name/value pairs and overwrites
 * only the fields whose names it recognizes, so values from earlier reports persist until
 * replaced. Byte counts go through a separate tracker per stream and direction, and the tracker's
 * text result is cached in a matching string field. statsString and logStatsString only read these
 * fields, so their output reflects whatever reports have been parsed so far.
 */
package com.dradenor.streamplayer;

import org.webrtc.StatsReport;

public class RTCStatsBuilder {

    /**
     * Six separate tracker instances, one per stream and direction. Each is fed only the byte
     * count of its own key, so state kept in one tracker never mixes with another's.
     */
    MicBitrateTracker _audioSendBitrateTracker;
    MicBitrateTracker _audioRecvBitrateTracker;
    MicBitrateTracker _connSendBitrateTracker;
    MicBitrateTracker _connRecvBitrateTracker;
    MicBitrateTracker _videoSendBitrateTracker;
    MicBitrateTracker _videoRecvBitrateTracker;
    /**
     * Text fields hold the value last seen for their key. Until a matching report arrives they
     * stay null, and String.format prints them as "null".
     */
    String _videoSendWidth;
    String _videoSendHeight;
    String _videoSendFps;
    String _videoEncodeMs;
    String _videoSendBitrate;
    String _videoSendCodec;
    String _videoInputFps;
    String _videoInputWidth;
    String _videoInputHeight;
    String _videoRecvBitrate;
    String _videoRecvWidth;
    String _videoRecvHeight;
    String _videoRecvFps;
    String _videoDecodeMs;
    String _videoDecodedFps;
    String _videoOutputFps;
    String _availableSendBw;
    String _availableRecvBw;
    String _actualEncBitrate;
    String _targetEncBitrate;
    String _connSendBitrate;
    String _connRecvBitrate;
    String _connRtt;
    String _localCandType;
    String _remoteCandType;
    String _transportType;
    String _audioSendBitrate;
    String _audioInputLevel;
    String _audioSendCodec;
    String _audioRecvBitrate;
    String _audioOutputLevel;
    String _audioRecvCodec;
    String _audioExpandRate;
    String _audioCurrentDelay;
    /**
     * Packet counters start at 0. Each receive report carrying packetsReceived or packetsLost
     * overwrites them rather than adding to them.
     */
    int _audioPacketReceive;
    int _audioPacketLost;

    int _videoPacketReceive;
    int _videoPacketLost;

    /**
     * The trackers are created up front so every parser can call them without null checks. All
     * string fields are left null.
     */
    public RTCStatsBuilder() {
        _audioSendBitrateTracker = new MicBitrateTracker();
        _audioRecvBitrateTracker = new MicBitrateTracker();
        _connSendBitrateTracker = new MicBitrateTracker();
        _connRecvBitrateTracker = new MicBitrateTracker();
        _videoSendBitrateTracker = new MicBitrateTracker();
        _videoRecvBitrateTracker = new MicBitrateTracker();
    }

    /**
     * Builds five lines: a constant "(cpu)0%" line, then connection, received video, sent audio
     * and received audio. For example, _connRtt "45", candidate types "host" and "srflx" and
     * transport "udp" give "CN 45ms | host->srflx/udp | (s)... | (r)...". Packet figures print as
     * lost/received, e.g. "3/1200".
     */
    public String statsString() {

        return
                "" + "(cpu)" + "0%" + "\n" +
                String.format(
                        "CN %sms | %s->%s/%s | (s)%s | (r)%s\n", _connRtt, _localCandType, _remoteCandType, _transportType, _connSendBitrate, _connRecvBitrate) +
                String.format(
                        "VR (recv) %sx%s@%sfps | (decoded)%s | (output)%sfps | %s/%s | %sms | %d/%d\n", _videoRecvWidth, _videoRecvHeight, _videoRecvFps, _videoDecodedFps, _videoOutputFps, _videoRecvBitrate, _availableRecvBw, _videoDecodeMs, _videoPacketLost, _videoPacketReceive) +
                 String.format("AS %s | %s | %sv\n", _audioSendBitrate, _audioSendCodec, _audioInputLevel) +
                String.format(
                        "AR %s | %s | %sms | (expandrate)%s | %sv | %d/%d", _audioRecvBitrate, _audioRecvCodec, _audioCurrentDelay, _audioExpandRate, _audioOutputLevel, _audioPacketLost, _audioPacketReceive)
                ;
    }

    /**
     * Uses the same fields as statsString. After the constant first line, everything is joined on
     * one line with " | " and short key prefixes such as cn:, vr:, as: and ar:, so each call
     * yields one log entry after the leading line.
     */
    public String logStatsString() {

        return
                "" + "(cpu)" + "0%" + "\n" +
                String.format(
                        "cn:%sms | ct:%s->%s/%s | s:%s | r:%s | ", _connRtt, _localCandType, _remoteCandType, _transportType, _connSendBitrate, _connRecvBitrate) +
                        String.format(
                                "vr: %sx%s@%sfps | decoded:%s | output:%sfps | rr:%s/%s | dt:%sms | vrp:%d/%d | ", _videoRecvWidth, _videoRecvHeight, _videoRecvFps, _videoDecodedFps, _videoOutputFps, _videoRecvBitrate, _availableRecvBw, _videoDecodeMs, _videoPacketLost, _videoPacketReceive) +
                        String.format("as:%s | asc:%s | asv:%sv | ", _audioSendBitrate, _audioSendCodec, _audioInputLevel) +
                        String.format(
                                "ar:%s | arc:%s | ad:%sms | expandrate:%s | arv:%sv | arp:%d/%d", _audioRecvBitrate, _audioRecvCodec, _audioCurrentDelay, _audioExpandRate, _audioOutputLevel, _audioPacketLost, _audioPacketReceive)
                ;
    }


    /**
     * An ssrc report's id is tested for "send" and "recv" independently, so an id holding both
     * words is parsed by both paths. Types other than ssrc, VideoBwe and googCandidatePair are
     * ignored. So are ssrc reports whose id lacks "ssrc".
     */
    public void parseStatsReport(StatsReport report) {

        String reportType = report.type;
        if (reportType.equals("ssrc") && report.id.contains("ssrc")) {
            if (report.id.contains("send")) {
                parseSendSsrcStatsReport(report);
            }
            if (report.id.contains("recv")) {
                parseRecvSsrcStatsReport(report);
            }
        } else if (reportType.equals("VideoBwe")) {
            parseBweStatsReport(report);
        } else if (reportType.equals("googCandidatePair")) {
            parseConnectionStatsReport(report);
        }
    }

    /**
     * Each value goes straight to the static formatter, with no tracker state involved.
     * Double.valueOf throws NumberFormatException on non-numeric text, and the exception
     * propagates out of parseStatsReport.
     */
    private void parseBweStatsReport(StatsReport report) {
        for (int i = 0; i < report.values.length; i++) {
            if (report.values[i].name.equals("googAvailableSendBandwidth")) {
                _availableSendBw = MicBitrateTracker.bitrateStringForBitrate(Double.valueOf(report.values[i].value));
            } else if (report.values[i].name.equals("googAvailableReceiveBandwidth")) {
                _availableRecvBw = MicBitrateTracker.bitrateStringForBitrate(Double.valueOf(report.values[i].value));
            } else if (report.values[i].name.equals("googActualEncBitrate")) {
                _actualEncBitrate = MicBitrateTracker.bitrateStringForBitrate(Double.valueOf(report.values[i].value));
            } else if (report.values[i].name.equals("googTargetEncBitrate")) {
                _targetEncBitrate = MicBitrateTracker.bitrateStringForBitrate(Double.valueOf(report.values[i].value));
            }
        }
    }

    private void parseConnectionStatsReport(StatsReport report) {
        // Only the active candidate pair is taken into account.
        boolean isActiveConnection = false;
        // Only the first googActiveConnection entry counts. The comparison is case-sensitive, so a
        // missing entry or any value other than exactly "true" leaves the flag false.
        for (int i = 0; i < report.values.length; i++) {
            if (report.values[i].name.equals("googActiveConnection")) {
                isActiveConnection = "true".equals(report.values[i].value);
                break;
            }
        }

        // Returning here means the connection trackers and fields only ever see values from the
        // active pair.
        if (!isActiveConnection) {
            return;
        }

        for (int i = 0; i < report.values.length; i++) {
            if (report.values[i].name.equals("googRtt")) {
                _connRtt = report.values[i].value;
            } else if (report.values[i].name.equals("googLocalCandidateType")) {
                _localCandType = report.values[i].value;
            } else if (report.values[i].name.equals("googRemoteCandidateType")) {
                _remoteCandType = report.values[i].value;
            } else if (report.values[i].name.equals("googTransportType")) {
                _transportType = report.values[i].value;
            } else if (report.values[i].name.equals("bytesReceived")) {
                // Long.parseLong accepts only decimal text within long range; anything else throws
                // NumberFormatException out of parseStatsReport.
                long currLongKey = Long.parseLong(report.values[i].value);
                // The string is read after the update so that the cached field reflects this
                // report's count.
                _connRecvBitrateTracker.updateBitrateWithCurrentByteCount(currLongKey);
                _connRecvBitrate = _connRecvBitrateTracker.bitrateString();
            } else if (report.values[i].name.equals("bytesSent")) {
                long currLongKey = Long.parseLong(report.values[i].value);
                _connSendBitrateTracker.updateBitrateWithCurrentByteCount(currLongKey);
                _connSendBitrate = _connSendBitrateTracker.bitrateString();
            }
        }
    }

    /**
     * Each value is checked against both trigger keys, and each match runs a full pass of the
     * sub-parser over the whole report. A report carrying both googFrameRateSent and
     * audioInputLevel is parsed as video and as audio. Its bytesSent then feeds both the video and
     * the audio send trackers.
     */
    private void parseSendSsrcStatsReport(StatsReport report) {
        for (int i = 0; i < report.values.length; i++) {
            // Send video statistics.
            if (report.values[i].name.equals("googFrameRateSent")) {
                parseVideoSendStatsReport(report);
            }
            if (report.values[i].name.equals("audioInputLevel")) {
                parseAudioSendStatsReport(report);
            }
        }
    }

    /**
     * Reached only for send reports containing audioInputLevel, so every call sets
     * _audioInputLevel. bytesSent goes to the audio send tracker.
     */
    private void parseAudioSendStatsReport(StatsReport report) {
        for (int i = 0; i < report.values.length; i++) {
            if (report.values[i].name.equals("googCodecName")) {
                _audioSendCodec = report.values[i].value;
            } else if (report.values[i].name.equals("bytesSent")) {
                long currLongKey = Long.parseLong(report.values[i].value);
                _audioSendBitrateTracker.updateBitrateWithCurrentByteCount(currLongKey);
                _audioSendBitrate = _audioSendBitrateTracker.bitrateString();
            } else if (report.values[i].name.equals("audioInputLevel")) {
                _audioInputLevel = report.values[i].value;
            }
        }
    }

    /**
     * Stores each recognized value as text. bytesSent is the only key turned into a rate, via the
     * video send tracker.
     */
    private void parseVideoSendStatsReport(StatsReport report) {
        for (int i = 0; i < report.values.length; i++) {
            if (report.values[i].name.equals("googCodecName")) {
                _videoSendCodec = report.values[i].value;
            } else if (report.values[i].name.equals("googFrameHeightInput")) {
                _videoInputHeight = report.values[i].value;
            } else if (report.values[i].name.equals("googFrameWidthInput")) {
                _videoInputWidth = report.values[i].value;
            } else if (report.values[i].name.equals("googFrameRateInput")) {
                _videoInputFps = report.values[i].value;
            } else if (report.values[i].name.equals("googFrameHeightSent")) {
                _videoSendHeight = report.values[i].value;
            } else if (report.values[i].name.equals("googFrameWidthSent")) {
                _videoSendWidth = report.values[i].value;
            } else if (report.values[i].name.equals("googFrameRateSent")) {
                _videoSendFps = report.values[i].value;
            } else if (report.values[i].name.equals("googAvgEncodeMs")) {
                _videoEncodeMs = report.values[i].value;
            } else if (report.values[i].name.equals("bytesSent")) {
                long currLongKey = Long.parseLong(report.values[i].value);
                _videoSendBitrateTracker.updateBitrateWithCurrentByteCount(currLongKey);
                _videoSendBitrate = _videoSendBitrateTracker.bitrateString();
            }
        }
    }

    /**
     * Unlike the send side, the checks here are exclusive per value. A value is tested for
     * audioOutputLevel only when its name is not googFrameWidthReceived. Each matching entry
     * triggers a full pass of its sub-parser.
     */
    private void parseRecvSsrcStatsReport(StatsReport report) {
        for (int i = 0; i < report.values.length; i++) {
            if (report.values[i].name.equals("googFrameWidthReceived")) {
                parseVideoRecvStatsReport(report);
            } else if (report.values[i].name.equals("audioOutputLevel")) {
                parseAudioRecvStatsReport(report);
            }
        }
    }

    private void parseAudioRecvStatsReport(StatsReport report){
        for (int i = 0; i < report.values.length; i++) {
            if (report.values[i].name.equals("googCodecName")) {
                _audioRecvCodec = report.values[i].value;
            } else if (report.values[i].name.equals("bytesReceived")) {
                long currLongKey = Long.parseLong(report.values[i].value);
                _audioRecvBitrateTracker.updateBitrateWithCurrentByteCount(currLongKey);
                _audioRecvBitrate = _audioRecvBitrateTracker.bitrateString();
            } else if (report.values[i].name.equals("googSpeechExpandRate")) {
                _audioExpandRate = report.values[i].value;
            } else if (report.values[i].name.equals("googCurrentDelayMs")) {
                _audioCurrentDelay = report.values[i].value;
            } else if (report.values[i].name.equals("audioOutputLevel")) {
                _audioOutputLevel = report.values[i].value;
            } else if (report.values[i].name.equals("packetsReceived")) {
                // Counts are parsed as int, so non-numeric text or a value above 2147483647 throws
                // NumberFormatException. Fields already assigned earlier in the same loop keep
                // their new values.
                _audioPacketReceive = Integer.valueOf(report.values[i].value).intValue();
            }
            else if (report.values[i].name.equals("packetsLost")) {
                _audioPacketLost = Integer.valueOf(report.values[i].value).intValue();
            }

        }
    }

    /**
     * googFrameWidthReceived is the key that routes a report here, so every report reaching this
     * parser sets _videoRecvWidth.
     */
    private void parseVideoRecvStatsReport(StatsReport report) {
        for (int i = 0; i < report.values.length; i++) {
            if (report.values[i].name.equals("googFrameHeightReceived")) {
                _videoRecvHeight = report.values[i].value;
            } else if (report.values[i].name.equals("googFrameWidthReceived")) {
                _videoRecvWidth = report.values[i].value;
            } else if (report.values[i].name.equals("googFrameRateReceived")) {
                _videoRecvFps = report.values[i].value;
            } else if (report.values[i].name.equals("googFrameRateDecoded")) {
                _videoDecodedFps = report.values[i].value;
            } else if (report.values[i].name.equals("googFrameRateOutput")) {
                _videoOutputFps = report.values[i].value;
            } else if (report.values[i].name.equals("googDecodeMs")) {
                _videoDecodeMs = report.values[i].value;
            } else if (report.values[i].name.equals("bytesReceived")) {
                long currLongKey = Long.parseLong(report.values[i].value);
                _videoRecvBitrateTracker.updateBitrateWithCurrentByteCount(currLongKey);
                _videoRecvBitrate = _videoRecvBitrateTracker.bitrateString();
            } else if (report.values[i].name.equals("packetsReceived")) {
                // Lost and received counts are stored as given, not accumulated across reports.
                // The output pairs them as lost/received.
                _videoPacketReceive = Integer.valueOf(report.values[i].value).intValue();
            } else if (report.values[i].name.equals("packetsLost")) {
                _videoPacketLost = Integer.valueOf(report.values[i].value).intValue();
            }
        }
    }

}

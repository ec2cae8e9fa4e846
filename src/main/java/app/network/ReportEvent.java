/*
 * Turns finished network requests into sampled RecordNetPerfEvent records and passes each kept
 * record to sink. Both entry points share one path: draw against sampleRate, build an event
 * labelled with tag, fill host, URL and query from UrlKeyParser, then sizes, timings, status and
 * resolver details, then send. onRequestFinished reads a RequestFinishedInfo whose metrics,
 * exception and response info may each be absent; reportRaw reads a ReportParams of string values
 * and start/end timestamps, and lets Robust patch results replace its error code, connect IP,
 * sizes and status code. The draw uses the Random held inside NetworkConfig.lock.
 */
package app.network;

import android.text.TextUtils;
import android.util.Pair;

import app.binder.Logger2;
import app.context.AppInfo;
import app.logging.EventSender;
import app.net.IpParser;
import app.net.ReportParams;

import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.org.chromium.net.NetworkException;
import com.dradenor.org.chromium.net.RequestFinishedInfo;
import com.dradenor.org.chromium.net.UrlResponseInfo;

import java.util.Random;

import rlog.RLogServiceImpl;

import zyb.okhttp3.cronet.RecordNetPerfEvent;

public final class ReportEvent {
    /**
     * The NetworkConfig.lock object current at construction; its holder field provides the Random
     * used for the sampling draw.
     */
    public final Logger2 holder;
    public final EventSender sink;

    /**
     * Percentage of requests reported, starting at 1. Exactly 100 skips the random draw; above 100
     * also keeps every event, and 0 or below keeps none, because nextInt(100) returns only 0
     * through 99.
     */
    public int sampleRate;

    /**
     * Label passed to every RecordNetPerfEvent this instance builds.
     */
    public final String tag;

    public ReportEvent(String tag) {
        this.tag = tag;
        this.holder = NetworkConfig.lock;
        this.sink = new RLogServiceImpl();
        this.sampleRate = 1;
        this.ipParser = new IpParser();
    }

    /**
     * Converts the metrics' remote IP before it is recorded; only onRequestFinished uses it.
     */
    public final IpParser ipParser;

    /**
     * Records one finished request, copying state into the event unchanged. Missing metrics,
     * exception or response info never fail the call: each leaves a zero, an empty string or an
     * unset field.
     */
    public final void onRequestFinished(RequestFinishedInfo requestFinishedInfo, String state) {
        // nextInt(100) yields 0..99, so a rate of 25 keeps roughly a quarter of events.
        // holder.holder must be a java.util.Random, or the cast throws.
        boolean sampled = this.sampleRate == 100 || ((Random) this.holder.holder).nextInt(100) < sampleRate;
        if (sampled) {
            RecordNetPerfEvent recordNetPerfEvent = new RecordNetPerfEvent(this.tag, false);
            // When metrics are absent, a directly constructed e_2 replaces RequestTimingMetrics,
            // so the size and timing setters below still receive values.
            com.google.jtm.internal.e_2 timingMetrics = requestFinishedInfo.getMetrics() != null ? new RequestTimingMetrics(requestFinishedInfo.getMetrics()) : new com.google.jtm.internal.e_2();
            int statusCode = 0;

            // Starts empty and serves as the zybTi fallback before it is overwritten with the
            // negotiated protocol, so this assignment must stay ahead of the annotation read;
            // without response info it stays empty.
            String protocol = "";
            // A NetworkException gives its internal error code; any other exception gives 0 but
            // keeps its message; no exception gives the pair (0, "").
            Pair error = requestFinishedInfo.getException() == null ? new Pair(0, "") : new Pair(Integer.valueOf(requestFinishedInfo.getException() instanceof NetworkException ? ((NetworkException) requestFinishedInfo.getException()).getCronetInternalErrorCode() : 0), requestFinishedInfo.getException().getMessage());
            recordNetPerfEvent.setErrorCode((Integer) error.first);
            recordNetPerfEvent.setErrorReason((String) error.second);
            String url = requestFinishedInfo.getUrl();
            // Parsed once and read twice: first supplies the host, second the query.
            Pair hostAndQuery = UrlKeyParser.splitHostAndQuery(url);
            recordNetPerfEvent.setHost((String) hostAndQuery.first);
            RequestFinishedInfo.Metrics metrics = requestFinishedInfo.getMetrics();
            // Without metrics, the connect IP and the address family are left unset on the event.
            if (metrics != null) {
                recordNetPerfEvent.setConnectIp(ipParser.parse(metrics.getRemoteIp()));
                recordNetPerfEvent.setConType(metrics.getAddrFamily());
            }
            recordNetPerfEvent.setUrl(UrlKeyParser.stripQuery(url));
            recordNetPerfEvent.setQuery((String) hostAndQuery.second);
            // Only the first annotation is used, through toString; with none, the still-empty
            // protocol is used.
            String zybTi = (requestFinishedInfo.getAnnotations() == null || !requestFinishedInfo.getAnnotations().iterator().hasNext()) ? protocol : requestFinishedInfo.getAnnotations().iterator().next().toString();
            recordNetPerfEvent.setZybTi(zybTi);
            recordNetPerfEvent.setRequestSize(timingMetrics.i());
            recordNetPerfEvent.setResponseSize(timingMetrics.j());
            recordNetPerfEvent.setCallElapse(timingMetrics.c());
            recordNetPerfEvent.setDnsElapse(timingMetrics.g());
            recordNetPerfEvent.setConnectElapse(timingMetrics.f());
            recordNetPerfEvent.setSslElapse(timingMetrics.m());
            recordNetPerfEvent.setSendElapse(timingMetrics.k());
            recordNetPerfEvent.setWaitElapse(timingMetrics.n());
            recordNetPerfEvent.setReceiveElapse(timingMetrics.h());
            UrlResponseInfo responseInfo = requestFinishedInfo.getResponseInfo();
            if (responseInfo != null) {
                // Stays 0 when there is no response info.
                statusCode = responseInfo.getHttpStatusCode();
            }
            recordNetPerfEvent.setStatusCode(statusCode);
            recordNetPerfEvent.setCallStartMs(timingMetrics.e());
            recordNetPerfEvent.setCallEndMs(timingMetrics.d());
            // Reuse is stored as 1 or 0 here; reportRaw writes -1 instead.
            recordNetPerfEvent.setSocketReused((long) (timingMetrics.l() ? 1 : 0));
            RequestFinishedInfo.Metrics metrics2 = requestFinishedInfo.getMetrics();
            String resolvedIp = "";
            String resolvedSource = resolvedIp;
            String resolvedIps = metrics2 != null ? metrics2.getResolvedIps() : null;

            // "@source@ips" carries the resolver source in front of the address list
            if (!TextUtils.isEmpty(resolvedIps)) {
                // Without a leading '@', the whole string is the address list and the source stays
                // empty.
                if (!resolvedIps.startsWith("@")) {
                    resolvedIp = metrics2.getResolvedIps();
                } else {
                    // Splitting "@src@a,b" gives ["", "src", "a,b"]: index 0 is the empty text
                    // before the first '@', so split[1] is the source and split[2] the addresses.
                    // "@src" gives two parts and sets only the source, and a lone "@" splits to an
                    // empty array and leaves both empty.
                    String[] split = resolvedIps.split("@");
                    if (split.length >= 3) {
                        resolvedSource = split[1];
                        resolvedIp = split[2];
                    } else if (split.length == 2) {
                        resolvedSource = split[1];
                    }
                }
            }

            Pair resolvedInfo = new Pair(resolvedSource, resolvedIp);
            recordNetPerfEvent.setResolvedIp((String) resolvedInfo.second);
            UrlResponseInfo responseInfo2 = requestFinishedInfo.getResponseInfo();
            // A missing, empty or ":0" proxy server is recorded as an empty string; any other
            // value is kept as is.
            recordNetPerfEvent.setProxy((responseInfo2 == null || TextUtils.isEmpty(responseInfo2.getProxyServer()) || responseInfo2.getProxyServer().equals(":0")) ? "" : responseInfo2.getProxyServer());
            UrlResponseInfo responseInfo3 = requestFinishedInfo.getResponseInfo();
            if (responseInfo3 != null) {
                protocol = responseInfo3.getNegotiatedProtocol();
            }
            recordNetPerfEvent.setProtocol(protocol);
            recordNetPerfEvent.setState(state);
            recordNetPerfEvent.setResolvedSource((String) resolvedInfo.first);
            // The app version name is attached to every event.
            recordNetPerfEvent.setCrvc(AppInfo.getVersionName2());

            com.dradenor.parent.utils.PatchRedirectHolder perfConfig = NetworkConfig.config;
            synchronized (NetworkConfig.class) {
            }

            if (sampled) {
                this.sink.send(recordNetPerfEvent);
            }
        }
    }

    /**
     * Same sampling and event layout as onRequestFinished, but every value comes from
     * reportParams: text via getString or getValue, timings from its start and end fields.
     */
    public final void reportRaw(ReportParams reportParams) {
        boolean sampled = this.sampleRate == 100 || ((Random) this.holder.holder).nextInt(100) < sampleRate;
        if (sampled) {
            RecordNetPerfEvent recordNetPerfEvent = new RecordNetPerfEvent(this.tag, false);
            // each value below may be supplied by a Robust hot patch of ReportParams
            PatchProxyResult errorCodeResult = PatchProxy.proxy(new Object[0], reportParams, ReportParams.changeQuickRedirect, false, 18397,
                    new Class[0], int.class);
            int errorCode;
            // Without a supporting patch, internalCode is parsed; a missing or non-numeric value
            // leaves 0 because the Throwable is swallowed.
            if (errorCodeResult.isSupported) {
                errorCode = (Integer) errorCodeResult.result;
            } else {
                errorCode = 0;
                try {
                    errorCode = Integer.parseInt(reportParams.getValue("internalCode"));
                } catch (Throwable ignored) {
                }
            }
            recordNetPerfEvent.setErrorCode(errorCode);
            recordNetPerfEvent.setErrorReason(reportParams.getString("reasonDesc"));
            String url = reportParams.getString("url");
            Pair hostAndQuery = UrlKeyParser.splitHostAndQuery(url);
            recordNetPerfEvent.setHost((String) hostAndQuery.first);
            PatchProxyResult connectIpResult = PatchProxy.proxy(new Object[0], reportParams, ReportParams.changeQuickRedirect, false, 18393,
                    new Class[0], String.class);
            String connectIp;
            if (connectIpResult.isSupported) {
                connectIp = (String) connectIpResult.result;
            } else {
                // the redirect address takes precedence over the connect address
                connectIp = reportParams.getString("redirectIp");
                if (TextUtils.isEmpty(connectIp)) {
                    connectIp = reportParams.getString("connectIp");
                }
            }
            recordNetPerfEvent.setConnectIp(connectIp);
            recordNetPerfEvent.setUrl(UrlKeyParser.stripQuery(url));
            recordNetPerfEvent.setQuery((String) hostAndQuery.second);
            recordNetPerfEvent.setZybTi(reportParams.getString("zybTi"));

            // Keeps 0 unless the response end is strictly after the response start.
            long receiveElapse = 0;
            PatchProxyResult requestSizeResult = PatchProxy.proxy(new Object[0], reportParams, ReportParams.changeQuickRedirect, false, 18394,
                    new Class[0], long.class);
            long requestSize;
            if (requestSizeResult.isSupported) {
                requestSize = (Long) requestSizeResult.result;
            } else {
                String headerSize = reportParams.getValue("requestHeaderSize");
                String bodySize = reportParams.getValue("requestBodySize");
                // Header and body sizes are summed, a missing part counting as 0: header "300" and
                // body "1200" give 1500. Long.parseLong is not wrapped here, so a non-numeric size
                // propagates a NumberFormatException to the caller.
                if (headerSize != null) {
                    requestSize = Long.parseLong(headerSize);
                } else {
                    requestSize = 0L;
                }
                if (bodySize != null) {
                    requestSize += Long.parseLong(bodySize);
                }
            }
            recordNetPerfEvent.setRequestSize(requestSize);
            PatchProxyResult responseSizeResult = PatchProxy.proxy(new Object[0], reportParams, ReportParams.changeQuickRedirect, false, 18395,
                    new Class[0], long.class);
            long responseSize;
            if (responseSizeResult.isSupported) {
                responseSize = (Long) responseSizeResult.result;
            } else {
                String headerSize = reportParams.getValue("responseHeaderSize");
                String bodySize = reportParams.getValue("responseBodySize");
                // Same summing as the request size, over the response header and body values.
                if (headerSize != null) {
                    responseSize = Long.parseLong(headerSize);
                } else {
                    responseSize = 0L;
                }
                if (bodySize != null) {
                    responseSize += Long.parseLong(bodySize);
                }
            }
            recordNetPerfEvent.setResponseSize(responseSize);
            // Each elapse is end minus start, clamped to 0 when the end is not after the start:
            // callStartMs 1000 and callEndMs 1250 give 250, and equal values give 0.
            recordNetPerfEvent.setCallElapse(reportParams.callEndMs <= reportParams.callStartMs ? 0L : reportParams.callEndMs - reportParams.callStartMs);
            recordNetPerfEvent.setDnsElapse(reportParams.dnsEndMs <= reportParams.dnsStartMs ? 0L : reportParams.dnsEndMs - reportParams.dnsStartMs);
            recordNetPerfEvent.setConnectElapse(reportParams.connectEndMs <= reportParams.connectStartMs ? 0L : reportParams.connectEndMs - reportParams.connectStartMs);
            recordNetPerfEvent.setSslElapse(reportParams.sslEndMs <= reportParams.sslStartMs ? 0L : reportParams.sslEndMs - reportParams.sslStartMs);
            recordNetPerfEvent.setSendElapse(reportParams.sendEndMs <= reportParams.sendStartMs ? 0L : reportParams.sendEndMs - reportParams.sendStartMs);
            // Wait runs from the end of sending to the response start, so it spans two different
            // phases' fields.
            recordNetPerfEvent.setWaitElapse(reportParams.responseStartMs <= reportParams.sendEndMs ? 0L : reportParams.responseStartMs - reportParams.sendEndMs);
            if (reportParams.responseEndMs > reportParams.responseStartMs) {
                receiveElapse = reportParams.responseEndMs - reportParams.responseStartMs;
            }
            recordNetPerfEvent.setReceiveElapse(receiveElapse);
            int statusCode = 0;
            PatchProxyResult statusCodeResult = PatchProxy.proxy(new Object[0], reportParams, ReportParams.changeQuickRedirect, false, 18396,
                    new Class[0], int.class);
            if (statusCodeResult.isSupported) {
                statusCode = (Integer) statusCodeResult.result;
            } else {
                // A missing or non-numeric statusCode leaves 0, because the parse failure is
                // swallowed.
                String statusText = reportParams.getValue("statusCode");
                try {
                    statusCode = Integer.parseInt(statusText);
                } catch (Throwable ignored) {
                }
            }
            recordNetPerfEvent.setStatusCode(statusCode);
            recordNetPerfEvent.setCallStartMs(reportParams.callStartMs);
            recordNetPerfEvent.setCallEndMs(reportParams.callEndMs);
            // Always -1 here, where onRequestFinished writes 1 or 0 from the metrics.
            recordNetPerfEvent.setSocketReused(-1);
            // These strings are stored as given, without the "@source@ips" splitting or ":0" proxy
            // filtering that onRequestFinished applies.
            recordNetPerfEvent.setResolvedIp(reportParams.getString("resolvedIp"));
            recordNetPerfEvent.setProxy(reportParams.getString("proxy"));
            recordNetPerfEvent.setProtocol(reportParams.getString("protocol"));
            recordNetPerfEvent.setState(reportParams.getString("state"));
            recordNetPerfEvent.setResolvedSource(reportParams.getString("resolvedSource"));
            if (sampled) {
                this.sink.send(recordNetPerfEvent);
            }
        }
    }
}

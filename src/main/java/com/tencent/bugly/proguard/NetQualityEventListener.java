/*
 * Tracks each OkHttp call's timing, sizes and addresses through OkHttp's event callbacks, and
 * turns every finished call into a JSON event queued for batch reporting. callStart creates a
 * CallMetrics entry in the shared callRecords map only while enabled and under the configured
 * record limit. Each later callback looks the call up there and does nothing for calls without an
 * entry. callEnd, callFailed or the stale-call check removes the entry and passes the metrics to
 * onCallFinished, which builds the event and offers it to the batch reporter's pending queue. A
 * delayed task repeats the stale check while records remain, so calls that never get an end
 * callback are still reported.
 */
package com.tencent.bugly.proguard;

import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.bugly.common.meta.UserMeta;
import com.tencent.bugly.common.thread.ThreadManager;
import com.tencent.bugly.common.utils.ProcessUtil;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.Socket;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.Call;
import okhttp3.Connection;
import okhttp3.EventListener;
import okhttp3.Handshake;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One instance serves every call handed out by the factory, so per-call state lives only in
 * callRecords, keyed by Call.
 */
public final class NetQualityEventListener extends EventListener {
    public final NetQualityReporter reporter;
    public final DelayCheckTask delayCheckTask;
    /**
     * Stays false until the factory first hands this listener out; callStart records nothing while
     * it is false.
     */
    public final AtomicBoolean enabled;
    /**
     * Concurrent map because entries are added by callStart, read by phase callbacks and removed
     * both by end callbacks and by the delayed stale check, which need not run on the same thread.
     */
    public final ConcurrentHashMap<Call, CallMetrics> callRecords = new ConcurrentHashMap<>();

    public NetQualityEventListener(NetQualityReporter reporter) {
        this.reporter = reporter;
        this.enabled = new AtomicBoolean(false);
        this.delayCheckTask = new DelayCheckTask();
    }

    /** Returns the host string of the address, or null when it is only the IP itself. */
    public static String hostStringIfNotIp(InetSocketAddress addr) {
        // Any exception is swallowed and yields null, so a connect callback never fails on an
        // unusual address.
        try {
            if (addr != null) {
                String ip = null;
                // An unresolved address has no InetAddress, so ip stays null and the host string
                // is returned as is.
                InetAddress inetSocketAddress = addr.getAddress();
                if (inetSocketAddress != null) {
                    ip = inetSocketAddress.getHostAddress();
                }
                String name = addr.getHostString();
                return TextUtils.equals(ip, name) ? null : name;
            }
        } catch (Throwable ignored) {
        }

        return null;
    }

    /**
     * Runs the stale-call check after a delay and reposts itself while calls are still recorded;
     * isScheduled keeps at most one post pending at a time.
     */
    public final class DelayCheckTask implements Runnable {
        public final AtomicBoolean isScheduled = new AtomicBoolean(false);

        public final void schedule() {
            // compareAndSet lets only the first of many concurrent callStart calls post the task;
            // later calls do nothing until run clears the flag.
            if (isScheduled.compareAndSet(false, true)) {
                // The delay equals defaultStaleMs, so a call started just before posting that
                // still has no status code is already old enough to be forced when the task runs.
                long delay = getConfig().defaultStaleMs;
                if (RMonitorConfigHolder.RMonitorLog.debug) {
                    RMonitorConfigHolder.RMonitorLog.logger.v("RMonitor_net_quality", "startDelayCheck, delay: " + delay);
                }
                Looper looper = ThreadManager.looper;
                ThreadManager.Companion.postDelayed(this, delay);
            }
        }

        @Override
        public final void run() {
            try {
                checkStaleCalls();
            } catch (Throwable t) {
                RMonitorConfigHolder.RMonitorLog.logger.exception("RMonitor_net_quality", t);
            }
            // The flag must be cleared before rescheduling, since schedule posts only on a
            // false-to-true switch; left set, the repost below would do nothing.
            isScheduled.compareAndSet(true, false);
            // Reposting only while records remain lets the task stop on an empty map until the
            // next recorded callStart schedules it again.
            if (!callRecords.isEmpty()) {
                schedule();
            }
        }
    }

    /**
     * The reporter must be a NetQualityBatchReporter or the cast throws; a null reporter or null
     * config falls back to a newly built default NetQualityConfig on every call.
     */
    public final NetQualityConfig getConfig() {
        NetQualityConfig config = reporter != null ? ((NetQualityBatchReporter) reporter).config : null;
        return config == null ? new NetQualityConfig() : config;
    }


    /**
     * Collects every recorded call whose age since startTime has reached the limit for its current
     * status code, then hands the whole set to forceEndCalls.
     */
    public final void checkStaleCalls() {
        if (callRecords.isEmpty()) return;

        // elapsedRealtime is monotonic, so ages are not disturbed by wall-clock changes.
        long now = SystemClock.elapsedRealtime();
        Set<Call> timeoutCalls = new HashSet<>();
        for (Map.Entry<Call, CallMetrics> entry : callRecords.entrySet()) {
            CallMetrics metrics = entry.getValue();
            Call call = entry.getKey();

            if (metrics == null) continue;
            NetQualityConfig config = getConfig();

            long metricsStartTime = metrics.startTime;
            long age = now >= metricsStartTime ? now - metricsStartTime : SystemClock.elapsedRealtime() - metrics.startTime;
            int sc = metrics.statusCode;

            // The allowed age of a call without an end event depends on its response status.
            boolean isStale;
            // Status 0 means no response headers yet and uses the default limit. Example: a 304
            // call also falls to the final default branch, while a 200 call uses successStaleMs
            // and a 503 call uses errorStaleMs.
            if (sc == 0) {
                isStale = age >= config.defaultStaleMs;
            } else if (sc >= 400) {
                isStale = age >= config.errorStaleMs;
            } else if (sc == 204) {
                // 204 is tested before the general 2xx range, so it gets the error limit rather
                // than the success limit.
                isStale = age >= config.errorStaleMs;
            } else if (sc >= 200 && sc < 300) {
                isStale = age >= config.successStaleMs;
            } else {
                isStale = age >= config.defaultStaleMs;
            }

            if (isStale) {
                timeoutCalls.add(call);
            }
        }

        if (RMonitorConfigHolder.RMonitorLog.debug) {
            RMonitorConfigHolder.RMonitorLog.logger.v("RMonitor_net_quality", "checkCallEnd, count: " + timeoutCalls.size());
        }
        forceEndCalls(timeoutCalls);
    }

    /**
     * Each call is removed before it is finished; if callEnd or callFailed already removed it,
     * remove returns null and the call is skipped, so no call is reported twice.
     */
    public final void forceEndCalls(Set<Call> calls) {
        if (calls == null || calls.isEmpty()) return;

        String source = "forceCallEnd";
        for (Call call : calls) {
            CallMetrics metrics = call == null ? null : callRecords.remove(call);
            if (metrics == null) continue;
            metrics.finish(source, null);
            onCallFinished(metrics);
        }
    }

    /**
     * The null check is needed because ConcurrentHashMap rejects null keys. Null is returned for
     * calls never recorded (disabled or over the limit) or already finished.
     */
    @Nullable
    public final CallMetrics getCallRecord(Call call) {
        if (call == null) return null;
        return callRecords.get(call);
    }

    /**
     * Does nothing but the debug log when there is no reporter; otherwise builds an event from the
     * finished metrics and queues it.
     */
    public final void onCallFinished(@NonNull CallMetrics metrics) {
        if (reporter != null) {
            NetQualityEvent event = new NetQualityEvent();
            event.requestTime = metrics.requestTime;
            event.failed = metrics.exception != null;
            // Any exception while building meta is only logged, and the event is still queued with
            // whatever meta was built so far, or none.
            try {
                UserMeta userMeta = CommonContextHolder.UserMetaHolder.userMeta;
                String userId = userMeta.userId;
                AppContextHolder.getContext();
                String processName = ProcessUtil.processName;
                ProcessUtil.Companion.getProcessName();
                Random random = SeedManager.random;
                SeedManager.init(AppContextHolder.getContext());
                // Stage is the top activity name at the moment the call finishes, not when it
                // started.
                event.stage = ActivityTracker.instance.getTopActivityName();
                userMeta.getBuildId();
                BackgroundTaskHub.getInstance().getPowerManager();

                event.meta = new JSONObject();
                event.meta.put("request_time_in_ms", event.requestTime);
                event.meta.put("protocol", metrics.protocol == null ? "" : metrics.protocol);
                event.meta.put("is_https", metrics.isHttps);
                event.meta.put("host", metrics.host == null ? "" : metrics.host);
                event.meta.put("path", metrics.path == null ? "" : metrics.path);
                event.meta.put("query_string", metrics.queryString == null ? "" : metrics.queryString);
                event.meta.put("original_url", metrics.originalUrl);
                event.meta.put("method", metrics.method == null ? "" : metrics.method);
                event.meta.put("stage", event.stage == null ? "" : event.stage);
                // A call counts as reusing a connection when it acquired one without any DNS, TCP
                // or TLS phase being counted. Example: dnsCount 0, tcpCount 0, sslCount 0 and
                // connectionCount 1 give true; one DNS lookup makes it false.
                event.meta.put("is_reuse_connection", metrics.dnsCount <= 0
                        && metrics.tcpCount <= 0
                        && metrics.sslCount <= 0
                        && metrics.connectionCount > 0
                        ? true : false
                );
                event.meta.put("is_canceled", metrics.canceled);
                event.meta.put("has_redirect", metrics.hasRedirect);
                event.meta.put("status_code", metrics.statusCode);
                event.meta.put("result_code", metrics.resultCode);
                event.meta.put("total_cost_in_ms", metrics.totalCost);
                // Phase costs are averages over counted intervals. Example: two lookups of 30 and
                // 50 ms give dnsCostSum 80 / dnsCount 2 = 40; a zero count reports 0 instead of
                // dividing.
                event.meta.put("dns_cost_in_ms", metrics.dnsCount == 0 ? 0L : metrics.dnsCostSum / metrics.dnsCount);
                event.meta.put("tcp_cost_in_ms", metrics.tcpCount == 0 ? 0L : metrics.tcpCostSum / metrics.tcpCount);
                event.meta.put("ssl_cost_in_ms", metrics.sslCount == 0 ? 0L : metrics.sslCostSum / metrics.sslCount);
                event.meta.put("request_cost_in_ms", metrics.requestCost);
                event.meta.put("wait_cost_in_ms", metrics.waitCost);
                event.meta.put("response_cost_in_ms", metrics.responseCost);
                event.meta.put("first_package_cost_in_ms", metrics.firstPackageCost);
                event.meta.put("request_byte_count", metrics.requestBytes);
                event.meta.put("response_byte_count", metrics.responseBytes);
                event.meta.put("host_ip", metrics.hostIp == null ? "" : metrics.hostIp);
                event.meta.put("host_port", metrics.hostPort);
                event.meta.put("client_ip", metrics.clientIp == null ? "" : metrics.clientIp);
                event.meta.put("client_port", metrics.clientPort);
                OperatorInfo operatorInfo = CallMetrics.operatorInfo;
                event.meta.put("client_operator", operatorInfo.getOperatorName());
                // Each code falls back to its second source when the first one is empty.
                operatorInfo.update(AppContextHolder.getContext());
                String operatorCode;
                if (TextUtils.isEmpty(operatorInfo.operatorCode)) {
                    operatorCode = operatorInfo.fallbackOperatorCode;
                } else {
                    operatorCode = operatorInfo.operatorCode;
                }
                // When both sources are empty the code is reported as the literal unknown.
                event.meta.put("client_operator_code", TextUtils.isEmpty(operatorCode) ? "unknown" : operatorCode);
                operatorInfo.update(AppContextHolder.getContext());
                String countryCode;
                if (TextUtils.isEmpty(operatorInfo.countryCode)) {
                    countryCode = operatorInfo.fallbackCountryCode;
                } else {
                    countryCode = operatorInfo.countryCode;
                }
                event.meta.put("client_country_code", TextUtils.isEmpty(countryCode) ? "unknown" : countryCode);
                // The region is always reported as unknown.
                event.meta.put("client_region_id", "unknown");

                JSONObject exceptionJson = event.meta;
                String exceptionObj = metrics.exceptionType;
                Throwable tr = metrics.exception;
                // Exception fields are written only when exceptionType is non-empty, and the stack
                // trace only when the Throwable is also present, as a single call_stack entry
                // inside the stacks array.
                if (exceptionJson != null && !TextUtils.isEmpty(exceptionObj)) {
                    exceptionJson.put("exception_type", exceptionObj);
                    if (tr != null) {
                        // printStackTrace into a StringWriter captures the whole trace text,
                        // including causes, as one string.
                        StringWriter sw = new StringWriter();
                        PrintWriter pw = new PrintWriter(sw);
                        tr.printStackTrace(pw);
                        pw.flush();
                        String tracedetailCallStack = sw.toString();

                        JSONObject callStackObj = new JSONObject();
                        callStackObj.put("call_stack", tracedetailCallStack);

                        JSONArray stackList = new JSONArray();
                        stackList.put(callStackObj);

                        exceptionJson.put("stacks", stackList);
                    }
                }
                event.meta.put("user_custom", CustomDataManager.getInstance().getUserCustom());
            } catch (Throwable t) {
                RMonitorConfigHolder.RMonitorLog.logger.e(
                        "RMonitor_net_quality_event",
                        "toMeta fail for " + t
                );
            }

            NetQualityBatchReporter batchReporter = (NetQualityBatchReporter) reporter;
            ConcurrentLinkedQueue<NetQualityEvent> queue = batchReporter.pending;
            queue.offer(event);
            // Example: with maxBatchCount 10, the offer that brings the queue to 10 pending events
            // triggers an immediate flush.
            if (queue.size() >= getConfig().maxBatchCount) {
                batchReporter.flush("meet maxBatchCount");
            }
        }

        // The debug log runs even when no reporter is set.
        if (RMonitorConfigHolder.RMonitorLog.debug) {
            RMonitorConfigHolder.RMonitorLog.logger.v(
                    "RMonitor_net_quality",
                    "onCallFinished, data: " + metrics
            );
        }
    }

    /**
     * Records only while enabled and while the map holds at most maxCallRecords entries. The size
     * check runs before insertion with <=, so up to maxCallRecords + 1 calls can be tracked at
     * once.
     */
    @Override
    public final void callStart(Call call) {
        CallMetrics metrics = null;
        if (call != null && enabled.get()) {
            try {
                // Any exception from reading config or creating metrics leaves metrics null, so
                // the call is simply not tracked.
                if (callRecords.size() <= getConfig().maxCallRecords) {
                    metrics = CallMetrics.create();
                    callRecords.put(call, metrics);
                }
            } catch (Throwable ignored) {
            }
        }

        if (metrics == null) return;

        // The callStart timestamp is later the base for firstPackageCost.
        metrics.mark("callStart");
        // The request is captured here and again at requestHeadersEnd with the request OkHttp
        // passes at that stage.
        metrics.recordRequest("callStart", call.request());
        // Ensures the stale check is pending whenever at least one call is recorded.
        delayCheckTask.schedule();
    }

    @Override
    public final void dnsStart(Call call, String domainName) {
        CallMetrics metrics = getCallRecord(call);
        if (metrics == null) return;

        metrics.mark("dnsStart");
        metrics.recordHost(domainName);
    }

    @Override
    public final void dnsEnd(Call call, String domainName, List<InetAddress> inetAddressList) {
        CallMetrics metrics = getCallRecord(call);
        if (metrics == null) return;

        metrics.mark("dnsEnd");
        Long start = metrics.getTimestamp("dnsStart");
        Long end = metrics.getTimestamp("dnsEnd");
        // isValidInterval takes the later timestamp first. Each accepted lookup adds one to
        // dnsCount, so a call with several lookups reports their average.
        if (CallMetrics.isValidInterval(end, start)) {
            long cost = end - start;
            metrics.dnsCount++;
            metrics.dnsCostSum += cost;
        }
        // The domain name is recorded at both DNS callbacks.
        metrics.recordHost(domainName);
    }

    @Override
    public final void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
        CallMetrics metrics = getCallRecord(call);
        if (metrics == null) return;

        metrics.mark("connectStart");
        // Only a real host name is recorded; an IP-literal address passes null.
        metrics.recordHost(hostStringIfNotIp(inetSocketAddress));
    }

    @Override
    public final void connectFailed(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, @Nullable Protocol protocol, IOException exception) {
        CallMetrics metrics = getCallRecord(call);
        if (metrics == null) return;

        metrics.mark("connectFailed");
        // OkHttp may try another route after a failed connect, so connectStart and connectFailed
        // can repeat within one call; each attempt goes through recordConnect with the failure
        // flag and exception.
        metrics.recordConnect(true, inetSocketAddress, protocol, exception);
        metrics.recordHost(hostStringIfNotIp(inetSocketAddress));
    }

    @Override
    public final void connectEnd(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, @Nullable Protocol protocol) {
        CallMetrics metrics = getCallRecord(call);
        if (metrics == null) return;

        metrics.mark("connectEnd");
        metrics.recordConnect(false, inetSocketAddress, protocol, null);
        metrics.recordHost(hostStringIfNotIp(inetSocketAddress));
    }

    @Override
    public final void secureConnectStart(Call call) {
        CallMetrics metrics = getCallRecord(call);
        if (metrics == null) return;

        // Only marked here; secureConnectEnd reads this timestamp to compute the TLS cost.
        metrics.mark("secureConnectStart");
    }

    @Override
    public final void secureConnectEnd(Call call, @Nullable Handshake handshake) {
        CallMetrics metrics = getCallRecord(call);
        if (metrics == null) return;

        metrics.mark("secureConnectEnd");
        Long start = metrics.getTimestamp("secureConnectStart");
        Long end = metrics.getTimestamp("secureConnectEnd");
        // TLS costs are summed and counted like DNS, so several handshakes in one call are
        // averaged in the report.
        if (CallMetrics.isValidInterval(end, start)) {
            long cost = end - start;
            metrics.sslCount++;
            metrics.sslCostSum += cost;
        }
    }

    @Override
    public final void connectionAcquired(Call call, Connection connection) {
        CallMetrics metrics = getCallRecord(call);
        if (metrics == null) return;

        metrics.mark("connectionAcquired");
        // Counts every acquisition, including pooled connections that skip DNS and connect, which
        // is what is_reuse_connection relies on.
        metrics.connectionCount++;
        if (connection != null) {
            Socket socket = connection.socket();
            if (socket != null) {
                InetAddress inetAddress = socket.getInetAddress();
                // getInetAddress is null for an unconnected socket, which is recorded as an empty
                // string.
                metrics.hostIp = inetAddress == null ? "" : inetAddress.getHostAddress();
                metrics.hostPort = socket.getPort();

                inetAddress = socket.getLocalAddress();
                // Local side of the same socket gives the client IP and port.
                metrics.clientIp = inetAddress == null ? "" : inetAddress.getHostAddress();
                metrics.clientPort = socket.getLocalPort();
            }
        }
    }

    @Override
    public final void connectionReleased(Call call, Connection connection) {
        CallMetrics metrics = getCallRecord(call);
        if (metrics == null) return;

        // Only marked, so the timestamp is available to CallMetrics.
        metrics.mark("connectionReleased");
    }

    @Override
    public final void requestHeadersStart(Call call) {
        CallMetrics metrics = getCallRecord(call);
        if (metrics == null) return;

        metrics.mark("requestHeadersStart");
    }

    @Override
    public final void requestHeadersEnd(Call call, Request request) {
        CallMetrics metrics = getCallRecord(call);
        if (metrics == null) return;

        metrics.mark("requestHeadersEnd");
        metrics.recordRequest("requestHeadersEnd", request);
    }

    @Override
    public final void requestBodyStart(Call call) {
        CallMetrics metrics = getCallRecord(call);
        if (metrics == null) return;

        metrics.mark("requestBodyStart");
    }

    @Override
    public final void requestBodyEnd(Call call, long bytesRead) {
        CallMetrics metrics = getCallRecord(call);
        if (metrics == null) return;

        metrics.mark("requestBodyEnd");
        // Spans from request headers start to request body end. Example: 1000 and 1040 give
        // requestCost 40. OkHttp reports body events only for requests with a body, so without one
        // this cost is left unchanged.
        Long start = metrics.getTimestamp("requestHeadersStart");
        Long end = metrics.getTimestamp("requestBodyEnd");
        if (CallMetrics.isValidInterval(end, start)) {
            metrics.requestCost = end - start;
        }
        // Request bytes accumulate over every body sent within the call, while responseBytes below
        // is overwritten.
        metrics.requestBytes += bytesRead;
    }

    @Override
    public final void responseHeadersStart(Call call) {
        CallMetrics metrics = getCallRecord(call);
        if (metrics == null) return;

        metrics.mark("responseHeadersStart");
        Long start, end;
        // Both costs measure up to the first response header. Example: callStart 0, requestBodyEnd
        // 120, responseHeadersStart 300 give waitCost 180 and firstPackageCost 300.
        start = metrics.getTimestamp("responseHeadersStart");
        end = metrics.getTimestamp("requestBodyEnd");
        // Here the later timestamp is named start, so the argument order still puts the later one
        // first.
        if (CallMetrics.isValidInterval(start, end)) {
            metrics.waitCost = start - end;
        }
        // end is reused to hold the callStart timestamp.
        end = metrics.getTimestamp("callStart");
        if (CallMetrics.isValidInterval(start, end)) {
            metrics.firstPackageCost = start - end;
        }
    }

    @Override
    public final void responseHeadersEnd(Call call, Response response) {
        CallMetrics metrics = getCallRecord(call);
        if (metrics == null) return;

        metrics.mark("responseHeadersEnd");
        if (response != null) {
            // The status code set here decides the stale limit in checkStaleCalls and the timeout
            // handling in callFailed.
            metrics.statusCode = response.code();
            boolean isSuccessful = response.isSuccessful();
            String message = response.message();
            // Once set, hasRedirect stays true for the rest of the call.
            if (response.isRedirect()) {
                metrics.hasRedirect = true;
            }
        }
    }

    @Override
    public final void responseBodyStart(Call call) {
        CallMetrics metrics = getCallRecord(call);
        if (metrics == null) return;

        metrics.mark("responseBodyStart");
    }

    @Override
    public final void responseBodyEnd(Call call, long bytesRead) {
        CallMetrics metrics = getCallRecord(call);
        if (metrics == null) return;

        metrics.mark("responseBodyEnd");
        Long start = metrics.getTimestamp("responseHeadersStart");
        Long end = metrics.getTimestamp("responseBodyEnd");
        // Spans from response headers start to response body end. Example: 300 and 450 give
        // responseCost 150.
        if (CallMetrics.isValidInterval(end, start)) {
            metrics.responseCost = end - start;
        }
        // Overwritten, not added, so only the last body's byte count is kept.
        metrics.responseBytes = bytesRead;
    }

    @Override
    public final void callEnd(Call call) {
        // Removing first means only one of callEnd, callFailed or the stale check reports a call;
        // a call already forced gets null here and is dropped.
        CallMetrics metrics = call == null ? null : callRecords.remove(call);
        if (metrics == null) return;

        // is_canceled reflects whether OkHttp canceled the call before it ended normally.
        metrics.canceled = call.isCanceled();
        metrics.mark("callEnd");
        metrics.finish("callEnd", null);
        onCallFinished(metrics);
    }

    @Override
    public final void callFailed(Call call, IOException exception) {
        // Same single removal as callEnd, so a force-ended call is not reported again on failure.
        CallMetrics metrics = call == null ? null : callRecords.remove(call);
        if (metrics == null) return;
        if (RMonitorConfigHolder.RMonitorLog.debug) {
            RMonitorConfigHolder.RMonitorLog.logger.v(
                    "RMonitor_net_quality",
                    "callFailed, isCanceled: " + call.isCanceled() + ", " + exception
            );
        }

        // A successful response that fails with a timeout-like message is treated as ended, not failed.
        boolean isTimeout = false;
        // A canceled call always takes the callEnd path. Example: status 200 with message timeout
        // ends as callEnd, and status 500 with the same message ends as callFailed. Status 0 with
        // an empty message also ends as callFailed.
        if (!call.isCanceled()) {
            String message = null;
            // The message is read only once the status is 2xx; a null exception or null message
            // counts as empty and so matches.
            boolean messageSame =
                    metrics.statusCode >= 200 && metrics.statusCode < 300
                            && ("timeout".equals(message = (exception == null ? "" : exception.getMessage()))
                            || "deadline reached".equals(message)
                            || TextUtils.isEmpty(message));
            if (messageSame) {
                isTimeout = true;
            }
        } else {
            isTimeout = true;
        }

        // The canceled flag carries the decision, so these timeout-like 2xx failures also report
        // is_canceled true.
        metrics.canceled = isTimeout;

        // Both paths keep the exception, so exception details can be reported even for a call
        // marked as ended.
        if (metrics.canceled) {
            metrics.mark("callEnd");
            metrics.finish("callEnd", exception);
        } else {
            metrics.mark("callFailed");
            metrics.finish("callFailed", exception);
        }

        onCallFinished(metrics);
    }
}

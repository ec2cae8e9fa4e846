/*
 * Builds a JSON snapshot of a looper's message activity from LooperMonitor state: recently
 * finished messages, the message being dispatched now, and messages still waiting. buildReport
 * fills the "excuted_queue" key first, then "current_item", then "excuting_queue". Each part may
 * be tagged with the name of a timestamped entry from the record source when the two times are
 * close enough. Finished messages come from the monitor's 100-slot ring buffer, and the monitor's
 * dumping flag is raised while that buffer is copied. Waiting messages are read through reflection
 * on the platform MessageQueue.
 */
package com.tencent.bugly.proguard;

import android.os.Message;
import android.os.MessageQueue;
import android.os.SystemClock;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MessageQueueReporter {
    /**
     * Supplies the ring buffer, write index, current-dispatch timestamps and the looper being
     * inspected.
     */
    public final LooperMonitor watcher;
    /**
     * Looked up by time to find the name to attach to a message.
     */
    public final RecordSource local_records;

    public MessageQueueReporter(LooperMonitor watcher, ReportStore local_records) {
        this.watcher = watcher;
        this.local_records = local_records;
    }

    /**
     * Any Throwable is logged and the JSON built so far is returned, so a failure in an early step
     * drops the later keys.
     */
    public final String buildReport() {
        JSONObject queue_msg = new JSONObject();
        try {
            putExecutedQueue(queue_msg);
            LooperMonitor monitor = this.watcher;
            LooperMonitor.MessageRecord current = monitor.currentRecord;
            // Time spent so far on the message that is being dispatched right now
            if (monitor.dispatchUptime != 0L && monitor.dispatchThreadTime != 0L) {
                // Example: dispatchUptime 1000 and an uptime clock now at 1250 give uptimeDuration
                // 250. These writes go into the monitor's own currentRecord object, not a copy.
                current.uptimeDuration = SystemClock.uptimeMillis() - monitor.dispatchUptime;
                current.threadDuration = SystemClock.currentThreadTimeMillis() - monitor.dispatchThreadTime;
            } else {
                current.uptimeDuration = 0L;
                current.threadDuration = 0L;
            }
            current.what = monitor.currentWhat;
            JSONArray currentItem = new JSONArray();
            currentItem.put(current.uptimeDuration);
            currentItem.put(current.threadDuration);
            currentItem.put(current.what);
            long now = System.currentTimeMillis();
            long duration = current.uptimeDuration;
            TimestampedEntry record = this.local_records.getRecord(now);
            // The name is kept only if the entry lies within the current message's running time of
            // now. Example: now 5000, record.time 4900 and duration 250 give a gap of 100, which
            // is within 250. With duration 0 only an exact match qualifies.
            currentItem.put(record != null && Math.abs(now - record.time) <= duration ? record.name : "");
            queue_msg.put("current_item", currentItem);
            putExecutingQueue(queue_msg);
        } catch (Throwable th) {
            BuglyLogger.error(th);
        }
        return queue_msg.toString();
    }

    public final void putExecutingQueue(JSONObject msg_json) throws JSONException {
        LooperMonitor monitor = this.watcher;
        // Stays null if any reflective step throws, and an empty array is then written.
        List<LooperMonitor.QueueMessageInfo> queue = null;
        try {
            long uptimeMillis = SystemClock.uptimeMillis();
            List<LooperMonitor.QueueMessageInfo> pending = new ArrayList<>();
            // Walk the looper's pending messages through reflection, at most 50 of them
            Field messagesField = Class.forName("android.os.MessageQueue").getDeclaredField("mMessages");
            messagesField.setAccessible(true);
            Method getQueue = Class.forName("android.os.Looper").getMethod("getQueue", (Class<?>[]) null);
            getQueue.setAccessible(true);
            // mMessages is the head of the queue's linked list, taken from the MessageQueue that
            // getQueue returns for the monitor's looper.
            Message message = (Message) messagesField.get((MessageQueue) getQueue.invoke(monitor.looper, (Object[]) null));
            int count;
            if (message != null) {
                pending.add(LooperMonitor.toQueueMessageInfo(message, uptimeMillis));
                count = 1;
            } else {
                count = 0;
            }
            Field nextField = Class.forName("android.os.Message").getDeclaredField("next");
            nextField.setAccessible(true);
            Message next = (Message) nextField.get(message);
            // The head counts as 1 and the loop stops at 50, so at most 50 messages are listed,
            // the head plus up to 49 followers.
            for (; next != null && count < 50; count++, next = (Message) nextField.get(next)) {
                pending.add(LooperMonitor.toQueueMessageInfo(next, uptimeMillis));
            }
            queue = pending;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        JSONArray queue_json = new JSONArray();
        if (queue != null && queue.size() > 0) {
            for (LooperMonitor.QueueMessageInfo msg : queue) {
                JSONArray jsonArray = new JSONArray();
                jsonArray.put(msg.what);
                jsonArray.put(msg.when);
                jsonArray.put(msg.target);
                jsonArray.put(msg.callback);
                jsonArray.put(msg.arg1);
                jsonArray.put(msg.arg2);
                queue_json.put(jsonArray);
            }
        }
        msg_json.put("excuting_queue", queue_json);
    }

    public final void putExecutedQueue(JSONObject msg_json) throws JSONException {
        LooperMonitor monitor = this.watcher;
        AtomicBoolean dumping = monitor.dumping;
        LooperMonitor.MessageRecord[] records = monitor.records;
        // The flag stays raised only while the buffer slots are copied, and is lowered before the
        // JSON is built.
        dumping.compareAndSet(false, true);
        // Copy the ring buffer oldest first, starting at the current write index
        List<LooperMonitor.MessageRecord> queue = new ArrayList<>();
        // recordIndex is the next slot to write, so slots from it to 99 hold the oldest entries.
        // Example: index 30 reads slots 30 to 99, then 0 to 29. Null slots from a buffer that is
        // not yet full are skipped.
        for (int i = monitor.recordIndex; i < 100; i++) {
            LooperMonitor.MessageRecord entry = records[i];
            if (entry != null) {
                // Copies are taken so that later writes by the monitor do not change this
                // snapshot.
                queue.add(entry.copy());
            }
        }
        for (int i = 0; i < monitor.recordIndex; i++) {
            LooperMonitor.MessageRecord entry = records[i];
            if (entry != null) {
                queue.add(entry.copy());
            }
        }
        monitor.dumping.compareAndSet(true, false);
        JSONArray queue_json = new JSONArray();
        if (queue.size() > 0) {
            for (LooperMonitor.MessageRecord msg : queue) {
                // Records whose wall time or thread time is zero are left out of the output.
                if (msg.uptimeDuration != 0 && msg.threadDuration != 0) {
                    JSONArray jsonArray = new JSONArray();
                    jsonArray.put(msg.uptimeDuration);
                    jsonArray.put(msg.threadDuration);
                    jsonArray.put(msg.what);
                    jsonArray.put(msg.type);
                    jsonArray.put(msg.enqueueTime);
                    // Only type-0 messages are matched to a name, within 200 ms of their start.
                    // Example: startUptime 10000 and record.time 10150 differ by 150, so the name
                    // is used.
                    if (msg.type == 0) {
                        TimestampedEntry record = this.local_records.getRecord(msg.startUptime);
                        if (record != null && Math.abs(msg.startUptime - record.time) <= 200) {
                            jsonArray.put(record.name);
                        } else {
                            jsonArray.put("");
                        }
                    } else {
                        jsonArray.put("");
                    }
                    queue_json.put(jsonArray);
                }
            }
        }
        msg_json.put("excuted_queue", queue_json);
    }
}

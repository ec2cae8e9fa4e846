/*
 * Collects key-value headers and writes them as a framed block at the top of a new log file
 * through LogFileWriter.writeLine. Each writeTo first adds device information and the decoded
 * common parameters. It then writes every header and clears the map, so values put before one call
 * don't carry into the next file.
 */
package com.syronix.common.logger.file;

import android.text.TextUtils;
import android.util.Base64;

import com.syronix.common.logger.device.DeviceInfo;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class LogHeaderWriter {

    private HashMap<String, String> headers = new HashMap<>();

    public void writeTo(LogFileWriter writer) {
        addDeviceParams(writer);

        // HashMap iteration order is unspecified, so the header lines have no fixed order.
        Iterator<Map.Entry<String,String>> itr = headers.entrySet().iterator();
        // Uses writeLine directly, which skips segment decoding and the size check in write. The
        // real newline characters in the markers pass writeLine's filter.
        writer.writeLine("====================  header START  ======================\n");
        while (itr.hasNext()) {
            Map.Entry<String,String> entry = itr.next();
            writer.writeLine(entry.getKey() + " ====> " + entry.getValue());
        }
        writer.writeLine("\n====================  header END  ======================\n");

        // Clearing here means extras must be put again before each new file's header is written.
        headers.clear();
    }

    private void addDeviceParams(LogFileWriter writer) {
        // Gives DeviceInfo the writer before the net parameters are built and the device string is
        // read.
        DeviceInfo.getInstance().collect(writer);
        String netparams = writer.buildNetParams();
        if (!TextUtils.isEmpty(netparams)) {
            // Splitting "netparams_<base64>" on "_" should give two pieces, since the standard
            // Base64 alphabet used has no "_". The second piece is the JSON text in Base64.
            String[] pieces = netparams.split("_");
            if (pieces != null && pieces.length == 2) {
                netparams = pieces[1];
            }
        }
        // Stores the JSON network parameters as readable text under commonParams.
        putHeader("commonParams", new String(Base64.decode(netparams, Base64.NO_WRAP)));
        putHeader("deviceInformation", DeviceInfo.getInstance().toString());
    }

    public void putHeader(String key, String value) {
        if (headers == null) {
            headers = new HashMap<>();
        }
        headers.put(key, value);
    }

    public void putHeaders(HashMap<String, String> values) {
        if (headers == null) {
            // Re-creates the map before merging, so headers is not null when it is used. Null or
            // empty input adds nothing.
            headers = new HashMap<>(1);
        }
        if (values == null || values.isEmpty()) {
            return;
        }
        headers.putAll(values);
    }

}

/*
 * Receives tagged events, log entries and JSON results; the meaning of each boolean flag is left
 * to implementations.
 */
package com.lorradex.ads2;

import org.json.JSONObject;

public interface EventReporter {
	void onEvent(String tag, String action, String label);

	void onLog(boolean async, String dataUrl, String json, String extra, String name, String tag, String xfoAnswer);

	void onJsonResult(boolean verbose, JSONObject jso);

	void onJsonUpdate(boolean async, JSONObject jso);
}

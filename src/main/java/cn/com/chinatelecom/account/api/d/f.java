/*
 * Tracks per-session records of type e keyed by session id and reports closed ones in a batch
 * about 8 seconds later on a Timer thread. Callers get or create a record with a(String), then
 * close it with b(String), which parks it in e, or with c(String), which queues it in d and starts
 * the timer. The static fields c_3, d, e and b are shared under the f.class lock.
 */
package cn.com.chinatelecom.account.api.d;

import android.content.Context;
import android.text.TextUtils;

import cn.com.chinatelecom.account.api.CtAuth;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class f {

	private static final String a = f.class.getSimpleName();
	/**
	 * 1 while a report timer is pending, 0 otherwise; reset to 0 by b(Context).
	 */
	private static int b = 0;
	private static Map<String, e> c_3 = new HashMap<>();
	/**
	 * Records closed by c(String) that wait for the timed report; emptied after each batch.
	 */
	private static List<e> d = new ArrayList<>();
	/**
	 * Record last closed by b(String); sent with the next batch, and replaced if b(String) runs
	 * again first.
	 */
	private static e e = null;

	/**
	 * Returns the live record for sessionId, creating and registering one on first use, so
	 * repeated calls share one record.
	 */
	public static synchronized e a(final String sessionId) {
		try {
			e session = null;
			if (c_3.containsKey(sessionId)) {
				session = c_3.get(sessionId);
			}
			if (session == null) {
				session = new e(sessionId);
				c_3.put(sessionId, session);
			}
			return session;
		} catch (Throwable t) {
			t.printStackTrace();
		}

		// Reached only after a failure above; this record is not stored in c_3.
		return new e(sessionId);
	}

	public static void a(Context context, String sessionId) {
		cn.com.chinatelecom.account.a.c.a(context, sessionId);
	}

	/**
	 * A live record in c_3 gets only errMsg; otherwise each queued record whose a() equals
	 * sessionId gets response without its "data" key, then errMsg.
	 */
	public static synchronized void a(String sessionId, String response, String errMsg) {
		try {
			if (c_3.containsKey(sessionId)) {
				c_3.get(sessionId)
						.g(errMsg);
				return;
			}

			if (d.size() > 0) {
				for (e session : d) {
					if (session.a() != null && session.a()
							.equals(sessionId)) {
						// A response that is not valid JSON throws here and ends the scan; the
						// error is only printed.
						JSONObject jsonObject = new JSONObject(response);
						jsonObject.remove("data");
						session.g(jsonObject.toString());
						session.g(errMsg);
					}
				}
			}
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}

	private static void b(Context context) {
		if (context == null) {
			return;
		}

		try {
			List<String> reportStrings = new ArrayList<>();
			// Strings are collected and the shared state reset under the lock, then passed to
			// cn.com.chinatelecom.account.a.c.a outside it, so that call does not hold up other
			// session methods.
			synchronized (f.class) {
				if (e != null) {
					String reportString = e.toString();
					reportStrings.add(reportString);
					e = null;
				}
				for (e session : d) {
					reportStrings.add(session.toString());
				}

				b = 0;
				d.clear();
			}

			if (reportStrings.isEmpty()) {
				return;
			}

			cn.com.chinatelecom.account.a.c.a(context, reportStrings);
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}

	public static synchronized void b(String sessionId) {
		try {
			if (c_3.containsKey(sessionId)) {
				e = c_3.get(sessionId);
				e.b();
				c_3.remove(sessionId);
			}
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}

	public static void b(String sessionId, String description, String errCode) {
		String msg = "";
		// These defaults stay if description is empty or unparsable; a missing "result" key throws
		// before msg is read, so msg stays empty too.
		int result = -1;

		try {
			if (!TextUtils.isEmpty(description)) {
				JSONObject jsonObject = new JSONObject(description);
				result = jsonObject.getInt("result");
				msg = jsonObject.optString("msg");
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		// The object returned by a(result) gets msg, and on a non-zero result also errCode; e.g.
		// {"result":0,"msg":"ok"} calls e("ok") only.
		e session = a(sessionId).a(result);
		if (result == 0) {
			session.e(msg);
		} else {
			session.e(msg)
					.d(errCode);
		}
	}

	public static void c(String sessionId) {
		try {
			synchronized (f.class) {
				if (c_3.containsKey(sessionId)) {
					e session = c_3.get(sessionId);
					session.b();
					d.add(session);
					c_3.remove(sessionId);
				}

				// At most one timer is pending at a time; later closes just join d until that
				// batch runs.
				if (b == 1 || d.isEmpty()) {
					return;
				}

				b = 1;
			}

			TimerTask timerTask = new TimerTask() {
				@Override
				public void run() {
					f.b(CtAuth.mContext);
				}
			};
			Timer timer = new Timer();
			// Runs b(CtAuth.mContext) once, 8000 ms later, on a new Timer thread.
			timer.schedule(timerTask, 8 * 1000);
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}
}

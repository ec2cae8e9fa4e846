package com.baidu.homework.livecommon.evaluate;

import android.content.Context;

import org.json.JSONException;

/**
 * The live pages' global evaluate data: one instance for the process, set up once (LiveBaseActivity
 * does so shortly after its first page opens) on the application context.
 */
public final class EvaluateManager2 {

    private static volatile EvaluateManager2 instance;

    private final Context context;

    private EvaluateManager2(Context context) {
        this.context = context;
    }

    /** The instance once initialize has run, else null. */
    public static EvaluateManager2 getInstance() {
        return instance;
    }

    public static synchronized void initialize(Context context) throws JSONException {
        if (instance == null) {
            instance = new EvaluateManager2(context.getApplicationContext());
        }
    }
}

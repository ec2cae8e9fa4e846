/*
 * Copies a decoded evaluation result into an EvaluateResponse the caller supplies. covert moves
 * over the top-level status, id, segment, type and final flag. It then parses each transcript
 * string as JSON into a Hypotheses and passes each one to addHypotheses, which wraps it and
 * appends it. The response is changed in place and returned, so the caller gets back the same
 * instance it passed in.
 */
package com.dradenor.voice.v1.evaluate.model_net;

import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import app.evaluate.EvaluateResponse;
import logger.ErrorReporter;

public class ConverterUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Expects result.result and its hypotheses list to exist already; if either is null, the add
     * throws NullPointerException.
     */
    public static void addHypotheses(EvaluateResponse result, Hypotheses h) {
        // Robust hot-patch dispatch
        if (PatchProxy.proxy(new Object[]{result, h}, null, changeQuickRedirect, true, 34775, new Class[]{EvaluateResponse.class, Hypotheses.class}, Void.TYPE).isSupported) {
            return;
        }
        EvaluateResponse.ResultEntity.HypothesesEntity hypothesesEntity = new EvaluateResponse.ResultEntity.HypothesesEntity();
        hypothesesEntity.hypotheses = h;
        result.result.hypotheses.add(hypothesesEntity);
    }

    public static EvaluateResponse covert(Gson jacksonHelper, EvaluateResult evaluateResult, EvaluateResponse result) {
        Object[] args = {jacksonHelper, evaluateResult, result};
        // Robust hot-patch dispatch
        PatchProxyResult proxy = PatchProxy.proxy(args, null, changeQuickRedirect, true, 34774, new Class[]{Gson.class, EvaluateResult.class, EvaluateResponse.class}, EvaluateResponse.class);
        if (proxy.isSupported) {
            return (EvaluateResponse) proxy.result;
        }
        // A null source leaves the response as it was instead of clearing it.
        if (evaluateResult == null) {
            return result;
        }
        try {
            result.status = evaluateResult.getStatus();
            result.responseId = evaluateResult.getId();
            result.segment = evaluateResult.getSegment();
            result.type = evaluateResult.getType();
            EvaluateResult.ResultEntity onlineResult = evaluateResult.getResult();
            result.result.isFinal = onlineResult.isFinalX();
            // Each transcript carries a JSON-encoded Hypotheses object
            for (EvaluateResult.ResultEntity.HypothesesEntity hypothesesEntity : onlineResult.getHypotheses()) {
                addHypotheses(result, jacksonHelper.fromJson(hypothesesEntity.getTranscript(), Hypotheses.class));
            }
            return result;
        } catch (Exception e) {
            ErrorReporter.report(e);
            return result;
        }
    }
}

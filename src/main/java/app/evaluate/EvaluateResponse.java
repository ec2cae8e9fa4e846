/*
 * Carries one evaluation result: its source, status code, segment, mode, finished flag, id, type
 * and origin text. It also holds a ResultEntity with a final flag and a list of hypotheses. Each
 * nested class's toString builds a readable dump that includes the level below. The constructors
 * start strings empty and allocate the collections and entities, so readers see no nulls unless
 * fields are later reassigned.
 */
package app.evaluate;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.voice.v1.evaluate.model_net.Hypotheses;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class EvaluateResponse {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * ResultDispatcher acts only on responses whose source matches the cloud source it checks for.
     */
    public String resultSource;

    public int status;
    public int segment;

    public EvaluateResponse() {
        origin = "";
        resultSource = "";
        result = new ResultEntity();
        responseId = "";
        type = "";
    }

    @Override
    public final String toString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34835, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // The text begins "EvaluateResponse{, resultSource=" with a leading comma; result expands
        // through the nested toString methods.
        return new StringBuilder().append("EvaluateResponse").append("{").append(", resultSource='").append(resultSource).append("', status=").append(status).append(", segment=").append(segment).append(", result=").append(result).append(", id='").append(responseId).append("', type='").append(type).append("', resultOrigin='").append(origin).append("'}").toString();
    }

    public static class ResultEntity implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        public boolean isFinal;
        /**
         * Not null after construction but may be empty; printing it calls each HypothesesEntity's
         * toString.
         */
        public List<HypothesesEntity> hypotheses;

        public ResultEntity() {
            hypotheses = new ArrayList<HypothesesEntity>();
        }

        @Override
        public final String toString() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34836, new Class[0], String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
            return new StringBuilder().append("ResultEntity").append("{isFinal=").append(isFinal).append(", hypotheses=").append(hypotheses).append('}').toString();
        }

        public static class HypothesesEntity implements Serializable {
            public static ChangeQuickRedirect changeQuickRedirect;
            public Hypotheses hypotheses;

            public HypothesesEntity() {
                hypotheses = new Hypotheses();
            }

            @Override
            public final String toString() {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34837, new Class[0], String.class);
                if (proxyResult.isSupported) {
                    return (String) proxyResult.result;
                }
                return new StringBuilder().append("HypothesesEntity").append("{hypotheses=").append(hypotheses).append('}').toString();
            }
        }
    }

    public String origin;

    /**
     * Final, so the ResultEntity made in the constructor is the only one, though its fields stay
     * mutable.
     */
    public final ResultEntity result;
    public String responseId;
    public String type;

    public boolean finished;

    /**
     * ResultDispatcher treats mode 1 like a final result when marking success.
     */
    public int mode;
}

package id;

import host.HostProvider;

/**
 * A rule for one ad code position that app.share.TaskRunner (kind 1) runs off the caller's
 * thread: it is applied to a queued Request's code and position, with the app's host source.
 */
public interface CodePosPolicy {
    void apply(String code, int pos, HostProvider host);

    /** The code and position that a policy is applied to. */
    final class Request {
        public final String code;
        public final int pos;

        public Request(String code, int pos) {
            this.code = code;
            this.pos = pos;
        }
    }
}

/*
 * Names checkpoints in a Cronet request adapter as String codes, each tagged with a StepKey
 * description. The part before the dot groups steps by operation. The groups are 1 for cancel on
 * update, 2 for cancelWithDetail, 3 for checkCanceledWithDestroy, 4 for getResponse, 5 for
 * startRequest and 6 for destroy. Group 9 covers callbacks and group 10 covers reading more data
 * through the message loop. All values are distinct, and a new step should keep them so.
 */
package zyb.okhttp3.cronet;

import com.dradenor.infra.step.StepKey;

public class CronetStepConfig {
    /**
     * "0" marks construction of the adapter, ahead of every other step.
     */
    @StepKey(description = "CronetAdapter()")
    public static final String STEP_INIT = "0";

    @StepKey(description = "cancel on update mCanceled to ")
    public static final String STEP_CANCEL_ON_UPDATE = "1.1";

    @StepKey(description = "cancelRequestLocked1")
    public static final String STEP_cancelRequestLocked_1 = "1.2";

    @StepKey(description = "cancelRequestLocked2 mConnected to false")
    public static final String STEP_cancelRequestLocked_2 = "1.3";

    /**
     * "2" with no suffix is the first cancelWithDetail step, and 2.1 to 2.3 follow it.
     */
    @StepKey(description = "cancelWithDetail_1")
    public static final String STEP_cancelWithDetail_1 = "2";

    @StepKey(description = "cancelWithDetail mConnected to false")
    public static final String STEP_cancelWithDetail_2 = "2.1";

    @StepKey(description = "cancelWithDetail loopForComplete")
    public static final String STEP_cancelWithDetail_3 = "2.2";

    /**
     * Marks the branch of cancelWithDetail that its description ties to a SocketTimeoutException.
     */
    @StepKey(description = "cancelWithDetail SocketTimeoutException")
    public static final String STEP_cancelWithDetail_4 = "2.3";

    @StepKey(description = "checkCanceledWithDestroy_1")
    public static final String STEP_checkCanceledWithDestroy_1 = "3.1";

    @StepKey(description = "checkCanceledWithDestroy_2")
    public static final String STEP_checkCanceledWithDestroy_2 = "3.2";

    /**
     * The getResponse, startRequest and destroy groups each hold three numbered steps, .1 to .3,
     * in the same pattern.
     */
    @StepKey(description = "getResponse_1")
    public static final String STEP_getResponse_1 = "4.1";

    @StepKey(description = "getResponse_2")
    public static final String STEP_getResponse_2 = "4.2";

    @StepKey(description = "getResponse_3")
    public static final String STEP_getResponse_3 = "4.3";

    @StepKey(description = "startRequest_1")
    public static final String STEP_startRequest_1 = "5.1";

    @StepKey(description = "startRequest_2")
    public static final String STEP_startRequest_2 = "5.2";

    @StepKey(description = "startRequest_3")
    public static final String STEP_startRequest_3 = "5.3";

    @StepKey(description = "destroy_1")
    public static final String STEP_destroy_1 = "6.1";

    @StepKey(description = "destroy_2")
    public static final String STEP_destroy_2 = "6.2";

    @StepKey(description = "destroy_3")
    public static final String STEP_destroy_3 = "6.3";

    /**
     * Group 9 is for callbacks. Its steps are numbered by callback rather than by the order in
     * which they fire.
     */
    @StepKey(description = "onFailed callback")
    public static final String STEP_onFailed = "9.1";

    @StepKey(description = "onCanceled callback")
    public static final String STEP_onCanceled = "9.2";

    @StepKey(description = "onSucceeded callback")
    public static final String STEP_onSucceeded = "9.3";

    /**
     * Per their descriptions, this step, 9.5 and 10 accompany mMessageLoop.quit(), while 10.1
     * accompanies mMessageLoop.loop().
     */
    @StepKey(description = "onReadCompleted callback mMessageLoop.quit()")
    public static final String STEP_onReadCompleted = "9.4";

    @StepKey(description = "onResponseStarted callback mMessageLoop.quit()")
    public static final String STEP_onResponseStarted = "9.5";

    @StepKey(description = "onRedirectReceived_1 callback")
    public static final String STEP_onRedirectReceived_1 = "9.6";

    @StepKey(description = "onRedirectReceived_2 callback")
    public static final String STEP_onRedirectReceived_2 = "9.7";

    @StepKey(description = "onRedirectReceived_3 callback")
    public static final String STEP_onRedirectReceived_3 = "9.8";

    /**
     * Codes are Strings, so text comparison puts "10" before "9.1"; any sort over them is textual,
     * not numeric.
     */
    @StepKey(description = "setResponseDataCompleted callback mMessageLoop.quit()")
    public static final String STEP_setResponseDataCompleted = "10";

    @StepKey(description = "STEP_getMoreData mMessageLoop.loop()")
    public static final String STEP_getMoreData = "10.1";
}

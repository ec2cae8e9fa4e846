package paycodes;

/**
 * Result codes of a pay or signing flow, as app.pay2.PayStatus hands them to the callers
 * (getPos()). Success 0 and failure 1 are what the study-coin path reports; -6001, -6002, -6003,
 * -8001 and -8002 are the codes PayManager reports with those statuses. The other numbers follow
 * the same ranges; no caller compares them.
 */
public enum PayCode {
    PAY_SUCCESS(0),
    PAY_FAIL(1),
    PAY_CANCEL(2),
    PAY_NOT_SUPPORT_PAT(-6000),
    PAY_EMPTY_PARAM(-6001),
    PAY_FAIL_PARAM(-6002),
    PAY_FAIL_CLIENT_NO_INSTALL(-6003),
    PAY_FAIL_SCHEME_IS_EMPTY(-6004),
    PAY_FAIL_NET(-6005),
    PAY_FAIL_LOW_VERSION(-8001),
    PAY_FAIL_CLIENT_NO_SUPPORT_API(-8002),
    PAY_JD_NOTHING(-9001),
    PAY_ZFB_PUNISHED(-9002);

    public final int value;

    PayCode(int value) {
        this.value = value;
    }
}

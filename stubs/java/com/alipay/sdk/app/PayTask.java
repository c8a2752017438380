/*
 * Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app). Billing is not rebuilt: pay answers
 * unpaid (user cancelled) unless a test's own call sets another answer.
 */
package com.alipay.sdk.app;

import android.app.Activity;

/** Answers at once with the result string in Alipay's resultStatus/memo/result form. */
public class PayTask {

    /** The answer unless a test sets another: the user cancelled. */
    public static final String CANCELLED = "resultStatus={6001};memo={用户取消};result={}";

    private static volatile String answer = CANCELLED;

    /** The order string of the last pay call, for tests. */
    public static volatile String lastOrderInfo;

    /** Test hook (the app never calls it): the result pay returns from now on; null restores CANCELLED. */
    public static void setAnswerForTest(String result) {
        answer = result == null ? CANCELLED : result;
    }

    /**
     * Ignores the activity, which the SDK uses to open its pay screen.
     */
    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo) {
        lastOrderInfo = orderInfo;
        return answer;
    }

    public boolean checkAccountIfExist() {
        return false;
    }
}

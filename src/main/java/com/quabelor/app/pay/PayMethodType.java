/*
 * Maps the online and cash payment kinds to the ints 1 and 0.
 */
package com.quabelor.app.pay;

public enum PayMethodType {
    Online(1),
    Cash(0);

    public int paymentMethodType;

    PayMethodType(int paymentMethodType) {
        this.paymentMethodType = paymentMethodType;
    }
}

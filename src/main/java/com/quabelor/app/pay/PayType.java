/*
 * Defines the order payment types, each with a string id, a label and a suffix, plus lookups by id
 * and the list of labels shown to the user.
 */
package com.quabelor.app.pay;

import java.util.ArrayList;

public enum PayType {
    None("-1", "未选择", ""),
    Cash_Payment("0", "货到付款", "（仅支持现金）"),
    Online_Payment("1", "在线支付", "（微信支付、支付宝）");
    public String typeid;
    public String typeText;
    public String typeDesc;

    PayType(String typeid, String typeText, String typeDesc) {
        this.typeid = typeid;
        this.typeText = typeText;
        this.typeDesc = typeDesc;
    }

    /**
     * An unknown or null id falls back to None's label "未选择".
     */
    public static String getPayTypeText(String typeid) {
        for (PayType paytype : PayType.values()) {
            if (paytype.typeid.equals(typeid)) {
                return paytype.typeText;
            }
        }
        return None.typeText;
    }

    /**
     * 取得显示的支付方式文本列表
     */
    public static ArrayList<String> getSelectablePayTypeText() {
        ArrayList<String> sPayTypeTexts = new ArrayList<String>();
        for (PayType paytype : PayType.values()) {
            // None is skipped, so the result is ["货到付款（仅支持现金）", "在线支付（微信支付、支付宝）"].
            if (paytype != None) {
                sPayTypeTexts.add(paytype.typeText + paytype.typeDesc);
            }
        }
        return sPayTypeTexts;
    }


    /**
     * The index counts None too, so id "0" gives 1, one more than its place in
     * getSelectablePayTypeText. An unknown id gives -1.
     */
    public static int getPayTypePostion(String payTypeId) {
        for (int index = 0; index < PayType.values().length; index++) {
            PayType paytype = PayType.values()[index];
            if (paytype.typeid.equals(payTypeId)) {
                return index;
            }
        }
        return -1;
    }
}

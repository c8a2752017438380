/*
 * Int codes 1, 2 and 3 for a screen opened from a message push, a splash banner or a scheme
 * banner.
 */
package com.quabelor.app.common.entity;

public class FromType {

    public static final int From_Type_Message_Push = 0x01;
    public static final int From_Type_Splash_Banner = 0x02;
    public static final int From_Type_Scheme_Banner = 0x03;
}

/*
 * Holds one int constant, 0x80000000, which as a Java int equals Integer.MIN_VALUE.
 */
package com.quabelor.app.common.constant;

public class Constants {

    public static final int Key_Postion = 0x80000000;

}

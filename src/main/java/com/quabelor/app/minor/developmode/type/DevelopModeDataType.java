/*
 * Integer codes 1 to 5 naming the kinds of develop-mode data: host, log, push, clear data and
 * banner.
 */
package com.quabelor.app.minor.developmode.type;

public class DevelopModeDataType {
    public static final int HOST = 1;
    public static final int LOG = 2;
    public static final int PUSH = 3;
    public static final int CLEAR_DATA = 4;
    public static final int BANNER = 5;
}

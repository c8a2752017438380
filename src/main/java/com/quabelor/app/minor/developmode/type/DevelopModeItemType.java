/*
 * Integer codes 1 to 4 naming the develop-mode row kinds: radio, switch, button and banner.
 */
package com.quabelor.app.minor.developmode.type;

public class DevelopModeItemType {
    public static final int RADIO = 1;
    public static final int SWITCH = 2;
    public static final int BTN = 3;
    public static final int BANNER = 4;
}

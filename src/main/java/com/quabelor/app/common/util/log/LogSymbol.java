/*
 * Holds a single public string constant, a line of arrow characters.
 */
package com.quabelor.app.common.util.log;

public class LogSymbol {
    public static final String end_line = ">>>>>>>------------------------------------------->>";
}

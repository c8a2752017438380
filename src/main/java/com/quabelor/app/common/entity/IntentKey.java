/*
 * Holds the extra name under which BackgroundService reads its int command.
 */
package com.quabelor.app.common.entity;

public class IntentKey {

    public static String Key_Service_Cmd = "service_cmd";
}

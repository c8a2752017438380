/*
 * Holder for an add time and an update time, both kept as plain strings.
 */
package com.quabelor.app.common.entity;

public class NetworkEntity {

    public String addTime;
    public String updateTime;

}

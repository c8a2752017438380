/*
 * Plain data holder for a region and its parent region; City extends it.
 */
package com.quabelor.app.common.entity;

public class Area {

    public String areaName;
    public String areaId;

    public String parentId;
    public String parentName;
    public String supportService;
}

/*
 * A City is an Area with pinyin spellings and a default-city flag. Its id, name and supported
 * service are read straight from the Area fields.
 */
package com.quabelor.app.common.entity;

public class City extends Area {

    public String firstLetter;
    public String fullPinyin;
    public String pinyin;
    public String simplePinyin;

    /**
     * Private, unlike the other fields, and false until setIsDefaultCity is called.
     */
    private boolean isDefaultCity;

    public String getCityId() {
        return areaId;
    }

    public String getCityName() {
        return areaName;
    }

    public boolean isDefaultCity() {

        return isDefaultCity;
    }

    public void setIsDefaultCity(boolean isDefaultCity) {
        this.isDefaultCity = isDefaultCity;
    }

    public String getSupportService() {
        return supportService;
    }

}

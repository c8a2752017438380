package com.quabelor.app.community;

import android.text.TextUtils;

import com.quabelor.app.common.entity.City;

import java.util.Comparator;

/**
 * 城市比较器
 */
public class CityComparator implements Comparator<City> {
    @Override
    public int compare(City lhs, City rhs) {
        if(lhs!=null&&rhs!=null){
            if(!TextUtils.isEmpty(lhs.firstLetter)&&!TextUtils.isEmpty(rhs.firstLetter)){
                return lhs.firstLetter.compareToIgnoreCase(rhs.firstLetter);
            }
        }
        // A city without a first letter, or none at all, goes after the others.
        return Boolean.compare(lhs == null || TextUtils.isEmpty(lhs.firstLetter), rhs == null || TextUtils.isEmpty(rhs.firstLetter));
    }
}

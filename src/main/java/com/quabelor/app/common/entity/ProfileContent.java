/*
 * Profile payload: a ProfileSetting, a string-to-string tag colour map and a config id.
 */
package com.quabelor.app.common.entity;

import java.util.HashMap;

public class ProfileContent {

    public ProfileSetting setting;
    public HashMap<String, String> tagTypeColorArray;
    public int configId;
}

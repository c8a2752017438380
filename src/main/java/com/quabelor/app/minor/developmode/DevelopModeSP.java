/*
 * Stores the selection JSON as one string under DATA in the DevelopModeSP preference file, or in
 * another named file through the second constructor.
 */
package com.quabelor.app.minor.developmode;

import android.content.Context;

import com.evrozo.framework.core.preference.AbstractSharePreference;

public class DevelopModeSP extends AbstractSharePreference {
  public static final String NAME = "DevelopModeSP";
  public static final String DATA = "DATA";

  public DevelopModeSP(Context context) {
    super(NAME, context);
  }

  public DevelopModeSP(String name, Context context) {
    super(name, context);
  }

  public void saveData(String str){
    putString(DATA, str);
  }
  public String getData(){
    return getString(DATA);
  }
}

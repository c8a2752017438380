/*
 * Keeps a login flag and a confirm token in memory behind a lazily created singleton. The flag
 * starts false and the token stays null until it is set.
 */
package com.quabelor.app.common.constant;

public class ShareEnv {

    private static ShareEnv instance;

    boolean isLogin;
    String confirmToken;
    public ShareEnv() {
        isLogin = false;
    }

    /**
     * Created on the first call and then reused; nothing here is written to storage.
     */
    public static ShareEnv getInstance(){
        if ( instance == null){
            instance = new ShareEnv();
        }
        return instance;
    }

    public void setIsLogin(boolean islogin){
        this.isLogin = islogin;
    }

    public boolean isLogined() {
        return isLogin;
    }

    public void setConfirmToken(String token){
        this.confirmToken = token;
    }

    public String getConfirmToken() {
        return confirmToken;
    }

}

/*
 * Gson model of an account-check reply with two flags, both starting false so an absent JSON key
 * leaves them false.
 */
package com.peltedor.bvgi.eclaim.network.model.loginOTP;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CheckAccount {

    /**
     * A JSON null still overwrites either default with null, and unboxing that getter result then
     * throws.
     */
    @SerializedName("accountIsExist")
    @Expose
    private Boolean accountIsExist=false;
    @SerializedName("isFirstLogin")
    @Expose
    private Boolean isFirsLogin=false;

    public Boolean isAccountIsExist() {
        return accountIsExist;
    }

    public void setAccountIsExist(Boolean accountIsExist) {
        this.accountIsExist = accountIsExist;
    }
    public Boolean isFirsLogin() {
        return isFirsLogin;
    }

    public void setFirsLogin(Boolean firsLogin) {
        isFirsLogin = firsLogin;
    }
}

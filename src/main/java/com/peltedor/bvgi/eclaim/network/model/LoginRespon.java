package com.peltedor.bvgi.eclaim.network.model;

import com.google.gson.JsonArray;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Reply of the sign-in page (/apiLogin.aspx, Service.login, and Service.login2):
 * {code, status, message, msg, data:{access_token, idnhanvien, username, fullName, buId, buName,
 * role, permissions[], isFirstLogin, accountIsExist, postcodes{data:[...]}, listgara[...]}}.
 * A refused sign-in carries only code 0, status false and the message.
 */
public class LoginRespon {
    @SerializedName("code")
    private int code;
    @SerializedName("status")
    private boolean status;
    @SerializedName(value = "message", alternate = {"messageError"})
    private String message;
    @SerializedName("msg")
    private String msg;
    @SerializedName("data")
    private Data data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    /**
     * The message of the reply: "message" first, then "msg"; null when neither is given.
     */
    public String getMessage() {
        if (message != null && !message.trim().isEmpty()) {
            return message;
        }
        return msg;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * A sign-in that went through: code 1 or status true, with a data part holding a token.
     */
    public boolean isSuccess() {
        return (code == 1 || status) && data != null
                && data.getAccessToken() != null && !data.getAccessToken().isEmpty();
    }

    public static class Data {
        @SerializedName(value = "access_token", alternate = {"accessToken", "token"})
        private String accessToken;
        @SerializedName("idnhanvien")
        private String idNhanVien;
        @SerializedName("username")
        private String username;
        @SerializedName("fullName")
        private String fullName;
        @SerializedName("buId")
        private String buId;
        @SerializedName("buName")
        private String buName;
        @SerializedName("role")
        private String role;
        /**
         * MF_* codes, stored as the SP_PERMISSION_LIST string set.
         */
        @SerializedName("permissions")
        private ArrayList<String> permissions;
        @SerializedName("isFirstLogin")
        private boolean firstLogin;
        @SerializedName("accountIsExist")
        private boolean accountIsExist;
        /**
         * Same shape as the DB_postcode123456 cache: {"data":[...]}.
         */
        @SerializedName("postcodes")
        private PostCodeRespon postCodes;
        /**
         * Kept as raw JSON: the listgara cache is this array, read back as a list of Gara.
         */
        @SerializedName("listgara")
        private JsonArray listGara;

        public String getAccessToken() {
            return accessToken;
        }

        public void setAccessToken(String accessToken) {
            this.accessToken = accessToken;
        }

        public String getIdNhanVien() {
            return idNhanVien;
        }

        public void setIdNhanVien(String idNhanVien) {
            this.idNhanVien = idNhanVien;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getFullName() {
            return fullName;
        }

        public void setFullName(String fullName) {
            this.fullName = fullName;
        }

        public String getBuId() {
            return buId;
        }

        public void setBuId(String buId) {
            this.buId = buId;
        }

        public String getBuName() {
            return buName;
        }

        public void setBuName(String buName) {
            this.buName = buName;
        }

        public String getRole() {
            return role;
        }

        public void setRole(String role) {
            this.role = role;
        }

        public ArrayList<String> getPermissions() {
            return permissions;
        }

        public void setPermissions(ArrayList<String> permissions) {
            this.permissions = permissions;
        }

        public boolean isFirstLogin() {
            return firstLogin;
        }

        public void setFirstLogin(boolean firstLogin) {
            this.firstLogin = firstLogin;
        }

        public boolean isAccountIsExist() {
            return accountIsExist;
        }

        public void setAccountIsExist(boolean accountIsExist) {
            this.accountIsExist = accountIsExist;
        }

        public PostCodeRespon getPostCodes() {
            return postCodes;
        }

        public void setPostCodes(PostCodeRespon postCodes) {
            this.postCodes = postCodes;
        }

        public JsonArray getListGara() {
            return listGara;
        }

        public void setListGara(JsonArray listGara) {
            this.listGara = listGara;
        }
    }
}

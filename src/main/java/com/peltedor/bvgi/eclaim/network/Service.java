/*
 * Retrofit interface whose methods each return a Call that the caller must execute or enqueue; the
 * form posts send the given map as url-encoded fields.
 */
package com.peltedor.bvgi.eclaim.network;

import com.peltedor.bvgi.eclaim.network.model.LoginRespon;
import com.google.gson.JsonObject;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface Service {
    /**
     * The leading slash resolves the path from the host root, dropping any path part of the base
     * URL.
     */
    @FormUrlEncoded
    @POST("/apiLogin.aspx")
    Call<JsonObject> login(
            @FieldMap HashMap<String, String> login
    );
    @GET
    Call<LoginRespon> login2(
            @Url String requestP
    );

    @FormUrlEncoded
    @POST
    Call<JsonObject> deatechImage(@Url String action,
                                  @FieldMap HashMap<String, String> action_2);
}

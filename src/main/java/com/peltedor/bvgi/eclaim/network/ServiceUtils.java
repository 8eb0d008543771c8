/*
 * Creates Retrofit clients for PelteDorApi, each backed by a new OkHttpClient with 180-second read
 * and connect timeouts and one interceptor. The interceptor adds submitId, claimId and actionId
 * headers to every outgoing request, passes it on, and builds a text record of the request line,
 * headers, body and the buffered response body. The claim id comes from a non-blank constructor
 * argument, otherwise from the selection stored in shared preferences when a Context was given.
 * The four createURL overloads differ only in which interceptor constructor they call.
 */
package com.peltedor.bvgi.eclaim.network;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.android.gms.common.util.Strings;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.nio.charset.Charset;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import okio.Buffer;
import okio.BufferedSource;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ServiceUtils {

    /**
     * Seconds, applied through TimeUnit.SECONDS in every createURL overload; not final, so a
     * change here affects every client built afterwards.
     */
    private static long READ_TIMEOUT = 180;
    private static long CONNECT_TIMEOUT = 180;

    /**
     * Any of its fields may be null; intercept treats a null context as no stored claim and a null
     * actionId as an empty header value.
     */
    public static class PelteDorLoggerInterceptor implements Interceptor {
        private static final String TAG = "PelteDorLogger";
        private Context context;
        private Long actionId;
        private String claim_id;
        public PelteDorLoggerInterceptor(){
        }
        public PelteDorLoggerInterceptor(Context ctx){
            context = ctx;
        }
        public PelteDorLoggerInterceptor(Context ctx, Long mActionId){
            context = ctx;
            actionId = mActionId;
        }
        public PelteDorLoggerInterceptor(Context ctx, Long mActionId,String claimId){
            context = ctx;
            actionId = mActionId;
            claim_id = claimId;
        }
        /**
         * Asks the source for the whole body, which loads it into the source's buffer, then reads
         * a clone of that buffer as UTF-8 so the original bytes stay unread and the caller can
         * still consume the body; if loading throws, the trace is printed and whatever was
         * buffered is returned.
         */
        private String getResponseString(Response response) {
            BufferedSource source = response.body().source();
            try {
                source.request(Long.MAX_VALUE);
            } catch (IOException e) {
                e.printStackTrace();
            }
            Buffer buffer = source.buffer();
            return buffer.clone().readString(Charset.forName("UTF-8"));
        }
        @Override
        public Response intercept(Chain chain) throws IOException {
            try {
                // Starts empty so the claimId header is still added when there is no Context or
                // stored value.
                String claimId = "";
                if(context != null) {
                    SharedPreferences pref = context.getSharedPreferences("shaperent_eclaim", Context.MODE_PRIVATE);
                    claimId = pref.getString("idclaimselected", "");
                }
                // An explicitly given claim id takes precedence over the stored selection
                if(!Strings.isEmptyOrWhitespace(claim_id)){
                    claimId = claim_id;
                }
                StringBuffer log = new StringBuffer();
                // Each request built here gets its own random submitId; a null actionId is sent as
                // an empty header rather than left out.
                Request.Builder requestBuilder = chain.request().newBuilder()
                        .addHeader("submitId", UUID.randomUUID().toString())
                        .addHeader("claimId", claimId)
                        .addHeader("actionId", actionId != null? String.valueOf(actionId) : "")
                        ;
                Request request = requestBuilder.build();
                log.append("request: \n");
                log.append(request.toString());
                log.append("\n");

                log.append("Headers:\n");
                Headers headers = request.headers();
                if(headers != null) {
                    log.append(headers.toString());
                    log.append("\n");
                }

                log.append("body:\n");
                // Writes the request body into a separate buffer so its text can be recorded
                // before the request is sent.
                if(request.body() != null) {
                    Buffer buffer = new Buffer();
                    request.body().writeTo(buffer);
                    log.append(buffer.readUtf8());
                    log.append("\n");
                }

                // The response body is then read in full by getResponseString before the response
                // is returned, so the whole body is held in memory.
                Response response = chain.proceed(request);

                log.append("response:\n")
                        .append(getResponseString(response))
                        .append("\n");

                int status = 0;
                if(response != null) {
                    status = response.code();
                }
                return response;
            }catch (SocketTimeoutException ex){
                Log.d(TAG,"Exception: đã quá tgian");
                throw ex;
            }
        }
    }

    /**
     * Uses the no-argument interceptor: no Context, so no stored claim is read, and the actionId
     * header is empty. Retrofit rejects a baseAPIUrl whose path does not end with a slash.
     */
    public static PelteDorApi createURL(String baseAPIUrl){
        OkHttpClient client = new OkHttpClient.Builder()
                .readTimeout(READ_TIMEOUT, TimeUnit.SECONDS)
                .connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS)
                .addInterceptor(new PelteDorLoggerInterceptor())
                .build();

        Retrofit retrofit = new Retrofit.Builder()
                .client(client)
                .baseUrl(baseAPIUrl)
                .addConverterFactory(GsonConverterFactory.create())

                .build();

        return retrofit.create(PelteDorApi.class);
    }

    /**
     * Passes the Context so the claimId header is read from the stored selection.
     */
    public static PelteDorApi createURL(String baseAPIUrl,Context ctx){
        OkHttpClient client = new OkHttpClient.Builder()
                .readTimeout(READ_TIMEOUT, TimeUnit.SECONDS)
                .connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS)
                .addInterceptor(new PelteDorLoggerInterceptor(ctx))
                .build();

        Retrofit retrofit = new Retrofit.Builder()
                .client(client)
                .baseUrl(baseAPIUrl)
                .addConverterFactory(GsonConverterFactory.create())

                .build();

        return retrofit.create(PelteDorApi.class);
    }

    /**
     * Adds the action id, sent as its decimal string in the actionId header.
     */
    public static PelteDorApi createURL(String baseAPIUrl,Context ctx,Long actionId){
        OkHttpClient client = new OkHttpClient.Builder()
                .readTimeout(READ_TIMEOUT, TimeUnit.SECONDS)
                .connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS)
                .addInterceptor(new PelteDorLoggerInterceptor(ctx,actionId))
                .build();

        Retrofit retrofit = new Retrofit.Builder()
                .client(client)
                .baseUrl(baseAPIUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        return retrofit.create(PelteDorApi.class);
    }

    /**
     * A non-blank claimId here overrides the stored selection for every request made through the
     * returned client.
     */
    public static PelteDorApi createURL(String baseAPIUrl,Context ctx,Long actionId,String claimId){
        OkHttpClient client = new OkHttpClient.Builder()
                .readTimeout(READ_TIMEOUT, TimeUnit.SECONDS)
                .connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS)
                .addInterceptor(new PelteDorLoggerInterceptor(ctx,actionId,claimId))
                .build();

        Retrofit retrofit = new Retrofit.Builder()
                .client(client)
                .baseUrl(baseAPIUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        return retrofit.create(PelteDorApi.class);
    }
}

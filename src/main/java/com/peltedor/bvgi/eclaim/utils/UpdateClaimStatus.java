package com.peltedor.bvgi.eclaim.utils;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.peltedor.bvgi.eclaim.R;
import com.peltedor.bvgi.eclaim.network.PelteDorApi;
import com.peltedor.bvgi.eclaim.network.ServiceUtils;
import com.peltedor.bvgi.eclaim.network.model.CongViecGiamDinhVienRespon;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Status changes of a claim that the screens send after their own call succeeded (accepting a
 * job, pausing, working, finishing, handing over to the claim office). The callers do not wait:
 * the change is sent in the background and only a failure is shown, as a toast.
 *
 * Job statuses: 1 no-assign, 2 not-received, 3 on-site, 4 garage, 5 paused,
 * 6 working, 7 work-done, 8 done, 9/10 assigned, 15 sent to the claim office.
 */
public class UpdateClaimStatus {
    private static final String TAG = "UpdateClaimStatus";
    /** The host of the status calls (updateByClaimStatus and its family). */
    private static final String URL_TRANG_THAI = "https://autoclaimapi.insurer.example";

    /**
     * The answer of assignMe: the reply body ({code, message, data}), the error body of a refused
     * call, or null when there was no reply.
     */
    public interface OnAssignMe {
        void onResult(JsonObject jsonObject);
    }

    /**
     * Sets the claim's status: POST updateClaimStatus {claimURN, claimNumber, status[, claimId]}.
     * status is the job status as text ("3", "15"...); claimId, when given, also goes in the
     * claimId header. A refusal or a lost connection is shown as a toast on the application
     * context, so it still shows after the calling screen has finished.
     */
    public static void updateClaimStatus(String token, final String claimURN, final String status, Context context, String claimId) {
        final Context appContext = context != null ? context.getApplicationContext() : null;
        JsonObject body = new JsonObject();
        body.addProperty("claimURN", claimURN);
        body.addProperty("claimNumber", claimURN);
        try {
            body.addProperty("status", Integer.parseInt(status.trim()));
        } catch (Exception e) {
            body.addProperty("status", status);
        }
        if (claimId != null && !claimId.isEmpty()) {
            body.addProperty("claimId", claimId);
        }
        try {
            statusApi(appContext, claimId).updateClaimStatus(headers(token), body).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    JsonObject result = response.isSuccessful() ? response.body() : errorBody(response);
                    if (response.isSuccessful() && isCodeOne(result)) {
                        Log.d(TAG, "claim " + claimURN + " -> status " + status);
                        return;
                    }
                    if (response.code() == 401) {
                        toast(appContext, appContext == null ? null : appContext.getString(R.string.common_phien_dang_nhap_het_han));
                    } else {
                        showFailure(appContext, claimURN, message(result));
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    Log.e(TAG, "updateClaimStatus " + claimURN, t);
                    showFailure(appContext, claimURN, null);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Assigns a claim just created to the signed-in inspector: POST assignMe {claimURN}. The
     * callback runs on the main thread with the reply body, the error body of a refusal, or null.
     */
    public static void assignMe(String token, final String claimURN, final OnAssignMe callback) {
        JsonObject body = new JsonObject();
        body.addProperty("claimURN", claimURN);
        try {
            statusApi(null, null).assignMe(headers(token), body).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    if (callback != null) {
                        callback.onResult(response.isSuccessful() ? response.body() : errorBody(response));
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    Log.e(TAG, "assignMe " + claimURN, t);
                    if (callback != null) {
                        callback.onResult(null);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onResult(null);
            }
        }
    }

    /**
     * Starts work on a job: PelteDorApi.updateByClaimStatus {buEmployee, claimNumber, status}
     * with the insurer's code 41 for a garage job (type "2") and 81 for any other, then, on
     * code 1, the job status 6 (working) through updateClaimStatus.
     */
    public static void updateByClaimStatus(final String token, String buId, final CongViecGiamDinhVienRespon.CongViecGiamDinhVien job, Context context) {
        final Context appContext = context != null ? context.getApplicationContext() : null;
        if (job == null) {
            return;
        }
        JsonObject content = new JsonObject();
        content.addProperty("buEmployee", buId);
        content.addProperty("claimNumber", job.getClaimURN());
        content.addProperty("status", "2".equals(job.getType()) ? 41 : 81);
        try {
            statusApi(appContext, job.getId()).updateByClaimStatus(headers(token), content).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    JsonObject result = response.isSuccessful() ? response.body() : errorBody(response);
                    if (response.isSuccessful() && isCodeOne(result)) {
                        updateClaimStatus(token, job.getClaimURN(), "6", appContext, job.getId());
                    } else if (response.code() == 401) {
                        toast(appContext, appContext == null ? null : appContext.getString(R.string.common_phien_dang_nhap_het_han));
                    } else {
                        showFailure(appContext, job.getClaimURN(), message(result));
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    Log.e(TAG, "updateByClaimStatus " + job.getClaimURN(), t);
                    showFailure(appContext, job.getClaimURN(), null);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static PelteDorApi statusApi(Context context, String claimId) {
        return context != null
                ? ServiceUtils.createURL(URL_TRANG_THAI, context, null, claimId)
                : ServiceUtils.createURL(URL_TRANG_THAI);
    }

    private static Map<String, String> headers(String token) {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authorization", "Bearer " + (token == null ? "" : token));
        return headers;
    }

    /**
     * The error body as JSON, or null when there is none or it is not a JSON object.
     */
    private static JsonObject errorBody(Response<JsonObject> response) {
        try {
            if (response.errorBody() == null) {
                return null;
            }
            return new JsonParser().parse(response.errorBody().string()).getAsJsonObject();
        } catch (Exception e) {
            return null;
        }
    }

    private static boolean isCodeOne(JsonObject result) {
        try {
            return result != null && result.has("code") && result.get("code").getAsInt() == 1;
        } catch (Exception e) {
            return false;
        }
    }

    private static String message(JsonObject result) {
        try {
            if (result != null && result.has("message") && !result.get("message").isJsonNull()) {
                return result.get("message").getAsString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static void showFailure(Context context, String claimURN, String message) {
        if (context == null) {
            return;
        }
        String reason = message == null || message.isEmpty()
                ? context.getString(R.string.common_loi_ket_noi_may_chu) : message;
        toast(context, context.getString(R.string.common_cap_nhat_trang_thai_loi, claimURN, reason));
    }

    private static void toast(Context context, String message) {
        try {
            if (context != null && message != null) {
                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

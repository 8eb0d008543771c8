/*
 * Turns push data messages into notifications and app actions, and handles the two action buttons
 * those notifications can carry. onMessageReceived extracts type, loaigiamdinh, claimURN and body,
 * and sendNotification branches on type: congviec, assign, move and cancel post a sticky NoteEvent
 * and show a notification keyed by claim number, logout runs Logout on the current activity's UI
 * thread, matketnoiandroid restarts TestService, and other types show a plain notification. Button
 * presses reach NotificationActionService, which reads stored login data, posts the choice through
 * Retrofit and, on success, updates the claim, posts a NoteEvent and removes the notification.
 */
package com.peltedor.bvgi.eclaim.firebase;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import com.peltedor.bvgi.eclaim.MainActivity;
import com.peltedor.bvgi.eclaim.Permissions;
import com.peltedor.bvgi.eclaim.R;
import com.peltedor.bvgi.eclaim.manager.Check;
import com.peltedor.bvgi.eclaim.manager.Logout;
import com.peltedor.bvgi.eclaim.network.PelteDorApi;
import com.peltedor.bvgi.eclaim.network.ServiceUtils;
import com.peltedor.bvgi.eclaim.network.model.ErrorResponse;
import com.peltedor.bvgi.eclaim.object.Config;
import com.peltedor.bvgi.eclaim.object.NoteEvent;
import com.peltedor.bvgi.eclaim.service.TestService;
import com.peltedor.bvgi.eclaim.utils.UpdateClaimStatus;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyFirebaseMessagingService extends FirebaseIDService {

    private static final String TAG = "FCM Service";
    /**
     * Recreated on API 26 and above at the start of every sendNotification call, with the claim
     * number as its channel id. It stays null on older versions, hence the null checks before it
     * is registered.
     */
    NotificationChannel mChannel;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editorState;
    private FusedLocationProviderClient mFusedLocationClient;
    /**
     * Extra keys shared by the button intents and NotificationActionService, spelled the same as
     * the payload fields read in onMessageReceived.
     */
    private static final String CLAIMURN ="claimURN";
    private static final String LOAIGIAMDINH ="loaigiamdinh";
    /**
     * Actions of the two button broadcasts; NotificationActionService compares the received action
     * against these exact strings.
     */
    private static final String chapNhan = "chapnhan";
    private static final String tuChoi = "tuchoi";

    /**
     * Reads only the data map, not the notification part of the message. Wrapping it in a
     * JSONObject lets missing fields fall back to defaults instead of throwing.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        try {
            Map<String, String> data;
            data = remoteMessage.getData();
            // optInt parses the string values, so "42" gives 42, while an absent or non-numeric
            // claimURN gives 0 and thus notification and channel id 0. A missing type becomes ""
            // and reaches the final else branch.
            JSONObject object = new JSONObject(data);
            sendNotification(object.optString("type"), object.optInt(LOAIGIAMDINH), object.optInt(CLAIMURN), object.optString("body"));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    /**
     * Chooses a branch by type. claimUrn serves as notification id, channel id and button request
     * code throughout, so messages for different claims stay separate, while a second message for
     * the same claim replaces the first.
     */
    private void sendNotification(String type,int loaiGiamDinh,int claimUrn,String messageBody) {
        try{
            NotificationManager notificationManager = null;
            Uri defaultSoundUri = null;
            PendingIntent pendingIntent = null;
            NotificationCompat.Builder notificationBuilder = null;
            if (Build.VERSION.SDK_INT >= 26) {
                // High importance lets the notification appear as a heads-up; notification
                // channels exist only from API 26.
                mChannel = new NotificationChannel(String.valueOf(claimUrn), "Eclaim", NotificationManager.IMPORTANCE_HIGH);
            }
            // Work messages: users holding MF_BASKET_NOTRECEIVE get a notification with two action
            // buttons and NoteEvent 2. Everyone else gets a tap-to-open notification and NoteEvent
            // 1.
            if(type.equals("congviec") || type.equals("assign") || type.equals("move")){
                if(Permissions.isPermission(getApplicationContext(), "MF_BASKET_NOTRECEIVE")){
                    try {
                        // postSticky keeps the last event of this type, so subscribers that
                        // register later still receive it.
                        EventBus.getDefault().postSticky(new NoteEvent(2));
                        // First button: an explicit broadcast to NotificationActionService with
                        // action chapNhan, carrying the claim number and loaigiamdinh as extras.
                        // The receiver sends status 4 when loaigiamdinh is 2 and status 3
                        // otherwise.
                        Intent intent = new Intent(this, NotificationActionService.class)
                                .setAction(chapNhan);
                        intent.putExtra(CLAIMURN,claimUrn);
                        intent.putExtra(LOAIGIAMDINH,loaiGiamDinh);
                        // Both button PendingIntents use request code claimUrn but differ in
                        // action, so they stay distinct. FLAG_CANCEL_CURRENT discards an older one
                        // for the same claim, so the new extras take effect.
                        PendingIntent pendingIntentChapNhan = PendingIntent.getBroadcast(this, claimUrn, intent, PendingIntent.FLAG_CANCEL_CURRENT);
                        // Second button: action tuChoi, for which the receiver sends status 0
                        // whatever loaigiamdinh holds.
                        Intent intentTuChoi = new Intent(this, NotificationActionService.class)
                                .setAction(tuChoi);
                        intent.putExtra(LOAIGIAMDINH,loaiGiamDinh);
                        intentTuChoi.putExtra(CLAIMURN,claimUrn);
                        PendingIntent pendingIntentTuChoi = PendingIntent.getBroadcast(this, claimUrn, intentTuChoi, PendingIntent.FLAG_CANCEL_CURRENT);
                        defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                        notificationBuilder = new NotificationCompat.Builder(this);
                        // Tapping the body opens MainActivity with vaogiocongviec set to 1.
                        // CLEAR_TOP with SINGLE_TOP reuses a running instance, which then gets the
                        // intent through onNewIntent.
                        Intent intentTongQuat = new Intent(this, MainActivity.class);
                        intentTongQuat.putExtra("vaogiocongviec",1);
                        intentTongQuat.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        // Request code 1 with flags 0 is used in every branch, and extras do not
                        // count when PendingIntents are matched, so every notification with a body
                        // intent shares this one PendingIntent.
                        pendingIntent = PendingIntent.getActivity(this, 1, intentTongQuat, 0);
                        // Before API 26 no channel is needed. From 26 the builder is tied to the
                        // claim's channel, which is registered before notify so the notification
                        // is not dropped.
                        if (Build.VERSION.SDK_INT < 26) {
                            notificationBuilder.setSmallIcon(R.mipmap.ic_launcher)
                                    .setContentTitle("Eclaim")
                                    .setContentText(messageBody)
                                    .setAutoCancel(true)
                                    .setSound(defaultSoundUri)
                                    .addAction(R.mipmap.icon_nhanviec, "Chấp nhận", pendingIntentChapNhan)
                                    .addAction(R.mipmap.icon_tuchoi, "Từ chối", pendingIntentTuChoi)
                                    .setContentIntent(pendingIntent);
                        } else {
                            notificationBuilder.setSmallIcon(R.mipmap.ic_launcher)
                                    .setContentTitle("Eclaim")
                                    .setContentText(messageBody)
                                    .setAutoCancel(true)
                                    .setSound(defaultSoundUri)
                                    .setChannelId(String.valueOf(claimUrn))
                                    .addAction(R.mipmap.icon_nhanviec, "Chấp nhận", pendingIntentChapNhan)
                                    .addAction(R.mipmap.icon_tuchoi, "Từ chối", pendingIntentTuChoi)
                                    .setContentIntent(pendingIntent);
                            notificationManager.createNotificationChannel(mChannel);
                        }
                        notificationManager.notify(claimUrn, notificationBuilder.build());
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }else{
                    try {
                        EventBus.getDefault().postSticky(new NoteEvent(1));
                        Intent intentTongQuat = new Intent(this, MainActivity.class);
                        intentTongQuat.putExtra("vaogiocongviec",1);
                        intentTongQuat.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        PendingIntent pendingIntent2 = PendingIntent.getActivity(this, 1, intentTongQuat, 0);
                        defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                        notificationBuilder = new NotificationCompat.Builder(this);
                        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                        if (Build.VERSION.SDK_INT < 26) {
                            notificationBuilder.setSmallIcon(R.mipmap.ic_launcher)
                                    .setContentTitle("Eclaim")
                                    .setContentText(messageBody)
                                    .setAutoCancel(true)
                                    .setSound(defaultSoundUri)
                                    .setContentIntent(pendingIntent2);
                        } else if(mChannel != null) {
                            notificationBuilder.setSmallIcon(R.mipmap.ic_launcher)
                                    .setContentTitle("Eclaim")
                                    .setContentText(messageBody)
                                    .setAutoCancel(true)
                                    .setSound(defaultSoundUri)
                                    .setChannelId(String.valueOf(claimUrn))
                                    .setContentIntent(pendingIntent2);
                            notificationManager.createNotificationChannel(mChannel);
                        }
                        notificationManager.notify(claimUrn, notificationBuilder.build());
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
            else if(type.equals("cancel")){
                if(Permissions.isPermission(getApplicationContext(), "MF_BASKET_NOTRECEIVE")){
                    EventBus.getDefault().postSticky(new NoteEvent(2));
                }else{
                    EventBus.getDefault().postSticky(new NoteEvent(1));
                }
                try {
                    Intent intentTongQuat = new Intent(this, MainActivity.class);
                    intentTongQuat.putExtra("vaogiocongviec",1);
                    intentTongQuat.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    PendingIntent pendingIntent2 = PendingIntent.getActivity(this, 1, intentTongQuat, 0);
                    defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                    // setChannelId is set on every version here; older versions ignore the channel
                    // id.
                    notificationBuilder = new NotificationCompat.Builder(this)
                            .setSmallIcon(R.mipmap.ic_launcher)
                            .setContentTitle("Eclaim")
                            .setContentText(messageBody)
                            .setAutoCancel(true)
                            .setSound(defaultSoundUri)
                            .setChannelId(String.valueOf(claimUrn))
                            .setContentIntent(pendingIntent2);
                    notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                    if (Build.VERSION.SDK_INT >= 26) {
                        if(mChannel!= null){
                            notificationManager.createNotificationChannel(mChannel);
                        }
                    }
                    notificationManager.notify(claimUrn, notificationBuilder.build());
                }catch (Exception e){
                    e.printStackTrace();
                }
                notificationManager.notify(claimUrn, notificationBuilder.build());
            }
            else if(type.equals("logout")){
                try {
                    Config.Current_Activity.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            try {
                                SharedPreferences sharedPreferences = getSharedPreferences("shaperent_eclaim", Context.MODE_PRIVATE);
                                String android_id = Settings.Secure.getString(getContentResolver(),
                                        Settings.Secure.ANDROID_ID);
                                // The stored employee id and token fall back to empty strings when
                                // no login was saved; logout is also passed the device's
                                // ANDROID_ID.
                                String iDNhanVien = sharedPreferences.getString("idnhanvien", "");
                                String token = sharedPreferences.getString("accessttoken", "");
                                Logout logOut = new Logout(String.valueOf(iDNhanVien), getApplicationContext(), "https://portal.example:7789", token);
                                logOut.logout(1, android_id);
                                Check.chechLogOut = false;
                                Toast.makeText(getBaseContext(), messageBody, Toast.LENGTH_LONG).show();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    });
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            else if(type.equals("matketnoiandroid")){
                try {
                    stopService(new Intent(getApplication(), TestService.class));
                }catch (Exception e){
                    e.printStackTrace();
                }
                try {
                    // The pause blocks the messaging callback thread, which in
                    // FirebaseMessagingService is not the main thread.
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                try {
                    startService(new Intent(getApplicationContext(), TestService.class));
                }catch (Exception e){
                    e.printStackTrace();
                }
                return;
            }
            else{
                // Any other type, including the empty type of a message without that field, gives
                // a plain notification with no buttons and no content intent.
                defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                notificationBuilder = new NotificationCompat.Builder(this);
                notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

                if (Build.VERSION.SDK_INT < 26) {
                    notificationBuilder.setSmallIcon(R.mipmap.ic_launcher)
                            .setContentTitle("Eclaim")
                            .setContentText(messageBody)
                            .setAutoCancel(true)
                            .setSound(defaultSoundUri);
                } else {
                    if(mChannel!= null){
                        notificationBuilder.setSmallIcon(R.mipmap.ic_launcher)
                                .setContentTitle("Eclaim")
                                .setContentText(messageBody)
                                .setAutoCancel(true)
                                .setSound(defaultSoundUri)
                                .setChannelId(String.valueOf(claimUrn));
                        notificationManager.createNotificationChannel(mChannel);
                    }
                }
                notificationManager.notify(claimUrn, notificationBuilder.build());
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }
    /**
     * Handles the two button broadcasts. Each onReceive fills the instance fields from the intent
     * and the shaperent_eclaim preferences, then makes one server call whose callbacks read those
     * fields. Being static, the class can be created without an instance of the outer service.
     */
    public static class NotificationActionService extends BroadcastReceiver {
        String iDNhanVien = "";
        int claimUrn = 0;
        /**
         * Default when the intent carries no loaigiamdinh, as with the tuChoi intent; only the
         * value 2 changes the status sent for chapNhan.
         */
        int type=1;
        private String token;
        /**
         * Opened before each request and closed in either Retrofit callback.
         */
        ProgressDialog dialogCongViec;
        Context context;
        SharedPreferences sharedPreferencesNotication ;
        private String taikhoan = "";
        private String matkhau = "";

        @Override
        public void onReceive(Context context, Intent intent) {

            this.context = context;
            try {
                Bundle extras = intent.getExtras();
                // getExtras returns null for an intent with no extras; the catch below then ends
                // handling without a request.
                if(extras.containsKey(LOAIGIAMDINH)){
                    type = extras.getInt(LOAIGIAMDINH);
                }
                sharedPreferencesNotication = context.getSharedPreferences("shaperent_eclaim", Context.MODE_PRIVATE);
                iDNhanVien = sharedPreferencesNotication.getString("idnhanvien", "");
                token = sharedPreferencesNotication.getString("accessttoken", "");
                taikhoan = sharedPreferencesNotication.getString("username", "");
                matkhau = sharedPreferencesNotication.getString("password", "");
                // Business-unit id, sent as buEmployee in the request body.
                String buId = sharedPreferencesNotication.getString("SP_CURRENT_BU_ID", "");
                if(extras.containsKey(CLAIMURN)){
                    claimUrn = extras.getInt(CLAIMURN);
                }
                // A null action throws here and is caught; an action matching neither constant
                // sends nothing.
                String action = intent.getAction();
                if (action.equals(chapNhan)) {
                    if(type == 2){
                        chapNhanTuChoiCongViec(claimUrn,iDNhanVien,4,buId);
                    }else{
                        chapNhanTuChoiCongViec(claimUrn,iDNhanVien,3,buId);
                    }
                } else if(action.equals(tuChoi)) {
                    chapNhanTuChoiCongViec(claimUrn,iDNhanVien,0,buId);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        /**
         * Sends the decision for claimURN asynchronously with enqueue, so this method returns at
         * once. The outcome is reported by Toasts from onResponse or onFailure, which run on the
         * main thread.
         */
        private void chapNhanTuChoiCongViec(final int claimURN,String employeeURN,int status,String buId) {
            try {
                dialogCongViec = ProgressDialog.show(context, "", context.getString(R.string.dialog_waiting), true,
                        false);
            }catch (Exception e){
                e.printStackTrace();
            }

            try {
                PelteDorApi pelteDorApi = ServiceUtils.createURL("https://api.portal.example", this.context.getApplicationContext(), 61L);
                HashMap<String, String> hashMapHeader = new HashMap<>();
                // An empty stored token still produces the header, as "Bearer " alone.
                hashMapHeader.put("Authorization", "Bearer " + this.token);
                JsonObject paramsJson = new JsonObject();
                try {
                    paramsJson.addProperty("buEmployee",buId);
                    paramsJson.addProperty("claimURN",claimURN);
                    paramsJson.addProperty("employeeURN",employeeURN);
                    // The server receives only "0" or "1": status 0 maps to "0", and both 3 and 4
                    // map to "1". The difference between 3 and 4 is used only locally after
                    // success.
                    paramsJson.addProperty("status",status ==0 ? "0":"1");
                } catch (Exception e) {
                }
                Call<JsonObject> call = pelteDorApi.chapNhanTuChoiCongViec(hashMapHeader,paramsJson);
                call.enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject>  call, Response<JsonObject>  response) {
                        try {
                            dialogCongViec.cancel();
                            // Only a 401 stops here, after the timeout Toast. Other non-success
                            // codes go on to the parsing below with a null body.
                            if (!response.isSuccessful()&&response.code()==401) {
                                Toast.makeText(context, context.getString(R.string.session_is_timeout), Toast.LENGTH_LONG).show();
                                return;
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                        String message = "";
                        boolean issucess = false;
                        try {
                            JsonObject jsonObject = response.body();
                            if(jsonObject != null){
                                int code = 0;
                                try {
                                    // String.valueOf on a JsonElement gives its JSON text. A
                                    // numeric code 1 gives "1" and parses, but a string code "1"
                                    // keeps its quotes, fails to parse and leaves code 0. An
                                    // absent message becomes the text "null".
                                    message = String.valueOf(jsonObject.get("message"));
                                    code = Integer.parseInt(String.valueOf(jsonObject.get("code")));
                                } catch (Exception ex){
                                }
                                // Success needs both a parsed body and code 1; an HTTP 2xx alone
                                // is not enough.
                                if(code == 1){
                                    issucess = true;
                                } else {
                                    if("".equals(message)){
                                        message = context.getString(R.string.msg_error_common);
                                    }
                                }
                            }else {
                                message = context.getString(R.string.msg_error_common);
                            }
                        } catch (Exception ex){
                            Toast.makeText(context, context.getString(R.string.msg_error_common), Toast.LENGTH_LONG).show();
                            return;
                        }

                        try {
                            // On success, status 3 or 4 updates the claim through
                            // UpdateClaimStatus, posts a NoteEvent with the same number and
                            // removes the claim's notification. Status 0 posts NoteEvent 2,
                            // removes the notification and opens MainActivity.
                            if(issucess){
                                if(status == 3 || status == 4){
                                    UpdateClaimStatus.updateClaimStatus(token, String.valueOf(claimURN), String.valueOf(status), context, null);
                                    if(status == 3){
                                        EventBus.getDefault().postSticky(new NoteEvent(3));
                                    }else if(status == 4){
                                        EventBus.getDefault().postSticky(new NoteEvent(4));
                                    }
                                    try {
                                        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                                        notificationManager.cancel(claimURN);
                                        Toast.makeText(context, "Bạn đã nhận công việc giám định thành công ", Toast.LENGTH_LONG).show();
                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }

                                }else if(status == 0){
                                    try {
                                        EventBus.getDefault().postSticky(new NoteEvent(2));
                                        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                                        notificationManager.cancel(claimURN);
                                        Toast.makeText(context, "Bạn đã từ chối công việc thành công ", Toast.LENGTH_LONG).show();
                                        Intent intentLogin = new Intent(context, MainActivity.class);
                                        // NEW_TASK is needed to start an activity from a
                                        // receiver's context, which is not an activity.
                                        intentLogin.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        context.startActivity(intentLogin);
                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }
                                }
                            }else {
                                // Failure path: the error body's message replaces the current one
                                // when it can be parsed. For a 200 reply with code 0, errorBody()
                                // is null, the parse throws, and the body's own message is shown.
                                // The notification is removed either way.
                                try {
                                    ErrorResponse errorResponse = new Gson().fromJson(response.errorBody().charStream(), ErrorResponse.class);
                                    String messageError = errorResponse.getMessageError();
                                    message = messageError;
                                } catch (Exception ex){
                                    // keep the previous message if the error body can't be read
                                }
                                try {
                                    NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                                    notificationManager.cancel(claimURN);
                                    Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }
                        }catch (Exception ex){
                            Toast.makeText(context, context.getString(R.string.msg_error_common), Toast.LENGTH_LONG).show();
                            return;
                        }
                    }
                    @Override
                    public void onFailure(Call<JsonObject>  call, Throwable t) {
                        try {
                            dialogCongViec.cancel();
                            Toast.makeText(context, context.getString(R.string.msg_error_common), Toast.LENGTH_LONG).show();
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });
            }catch (Exception e){
                e.printStackTrace();
            }
        }

    }
}

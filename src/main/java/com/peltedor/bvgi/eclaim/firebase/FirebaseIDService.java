/*
 * Receives each new Firebase messaging registration token, saves it under keytokenfirebase in the
 * shaperent_eclaim preferences and logs it. MyFirebaseMessagingService extends this class and so
 * inherits this handling.
 */
package com.peltedor.bvgi.eclaim.firebase;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;

public class FirebaseIDService extends FirebaseMessagingService {
    private static final String TAG = "FirebaseIDService";
    private SharedPreferences SPState;
    private SharedPreferences.Editor editorState;
    private String refreshedToken = null;
    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        refreshedToken = token;
        try {
            SPState = getSharedPreferences("shaperent_eclaim", Context.MODE_PRIVATE);
            editorState = SPState.edit();
            editorState.putString("keytokenfirebase",refreshedToken);
            // commit writes synchronously, so the token is stored before the callback returns; any
            // failure is printed, not rethrown.
            editorState.commit();
            Log.e("idPushTTTT",refreshedToken);
            Log.d(TAG, "Refreshed token: " + refreshedToken);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

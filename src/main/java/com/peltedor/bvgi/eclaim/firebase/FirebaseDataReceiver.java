/*
 * Handles each broadcast by opening the shaperent_eclaim preferences and committing an editor with
 * no changes; the intent and its extras are never read.
 */
package com.peltedor.bvgi.eclaim.firebase;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.legacy.content.WakefulBroadcastReceiver;

public class FirebaseDataReceiver extends WakefulBroadcastReceiver {
    private final String TAG = "FirebaseDataReceiver";
    private SharedPreferences SPState;
    private SharedPreferences.Editor editorState;
    @Override
    public void onReceive(Context context, Intent intent) {
        SPState = context.getSharedPreferences("shaperent_eclaim", Context.MODE_PRIVATE);
        editorState = SPState.edit();
        editorState.commit();
    }
}

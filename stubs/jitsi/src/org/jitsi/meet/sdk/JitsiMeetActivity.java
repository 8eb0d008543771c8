/*
 * Stand-in for the Jitsi Meet SDK (org.jitsi.meet.sdk), which is not served from Maven Central.
 * It keeps only the members the app calls. Instead of joining a call, the activity shows the room
 * it was given.
 */
package org.jitsi.meet.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import java.net.URL;

/**
 * The conference screen. launch starts it with the options in the intent; it shows the room's
 * address (server from the options or JitsiMeet's defaults, then "/" and the room) in a TextView.
 * Needs a manifest entry: &lt;activity android:name="org.jitsi.meet.sdk.JitsiMeetActivity" /&gt;.
 */
public class JitsiMeetActivity extends Activity {

    public static final String ACTION_JITSI_MEET_CONFERENCE = "org.jitsi.meet.CONFERENCE";
    public static final String JITSI_MEET_CONFERENCE_OPTIONS = "JitsiMeetConferenceOptions";

    private TextView roomView;

    public static void launch(Context context, JitsiMeetConferenceOptions options) {
        Intent intent = new Intent(context, JitsiMeetActivity.class);
        intent.setAction(ACTION_JITSI_MEET_CONFERENCE);
        intent.putExtra(JITSI_MEET_CONFERENCE_OPTIONS, options);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        roomView = new TextView(this);
        roomView.setGravity(Gravity.CENTER);
        roomView.setTextSize(18);
        int padding = Math.round(16 * getResources().getDisplayMetrics().density);
        roomView.setPadding(padding, padding, padding, padding);
        setContentView(roomView);
        showRoom(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        showRoom(intent);
    }

    private void showRoom(Intent intent) {
        JitsiMeetConferenceOptions options = intent.getParcelableExtra(JITSI_MEET_CONFERENCE_OPTIONS);
        roomView.setText(roomUrl(options));
    }

    /**
     * The room's address: the options' server, else the default one, joined with the room; the
     * room alone when no server is known.
     */
    static String roomUrl(JitsiMeetConferenceOptions options) {
        JitsiMeetConferenceOptions defaults = JitsiMeet.getDefaultConferenceOptions();
        URL server = options != null ? options.getServerURL() : null;
        if (server == null && defaults != null) {
            server = defaults.getServerURL();
        }
        String room = options != null ? options.getRoom() : null;
        if (room == null && defaults != null) {
            room = defaults.getRoom();
        }
        if (room == null) {
            room = "";
        }
        if (server == null) {
            return room;
        }
        String base = server.toString();
        if (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        return room.isEmpty() ? base : base + "/" + room;
    }
}

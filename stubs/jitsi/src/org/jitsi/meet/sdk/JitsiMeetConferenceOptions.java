/*
 * Stand-in for the Jitsi Meet SDK (org.jitsi.meet.sdk), which is not served from Maven Central.
 * It keeps only the members the app calls; see JitsiMeetActivity for what a launch shows.
 */
package org.jitsi.meet.sdk;

import android.os.Parcel;
import android.os.Parcelable;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * The options of one conference: the server, the room and whether the welcome page shows. Unset
 * values are null and are taken from JitsiMeet's default options at launch. Parcelable, as in the
 * SDK, so the options travel in the launch intent.
 */
public class JitsiMeetConferenceOptions implements Parcelable {

    private URL serverURL;
    private String room;
    private Boolean welcomePageEnabled;

    private JitsiMeetConferenceOptions() {
    }

    public URL getServerURL() {
        return serverURL;
    }

    public String getRoom() {
        return room;
    }

    public static class Builder {
        private URL serverURL;
        private String room;
        private Boolean welcomePageEnabled;

        public Builder() {
        }

        public Builder setServerURL(URL serverURL) {
            this.serverURL = serverURL;
            return this;
        }

        public Builder setRoom(String room) {
            this.room = room;
            return this;
        }

        public Builder setWelcomePageEnabled(boolean enabled) {
            this.welcomePageEnabled = enabled;
            return this;
        }

        public JitsiMeetConferenceOptions build() {
            JitsiMeetConferenceOptions options = new JitsiMeetConferenceOptions();
            options.serverURL = serverURL;
            options.room = room;
            options.welcomePageEnabled = welcomePageEnabled;
            return options;
        }
    }

    private JitsiMeetConferenceOptions(Parcel in) {
        String server = in.readString();
        if (server != null) {
            try {
                serverURL = new URL(server);
            } catch (MalformedURLException e) {
                serverURL = null;
            }
        }
        room = in.readString();
        byte welcome = in.readByte();
        welcomePageEnabled = welcome == 0 ? null : welcome == 1;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(serverURL != null ? serverURL.toString() : null);
        dest.writeString(room);
        // 0 unset, 1 true, 2 false.
        dest.writeByte((byte) (welcomePageEnabled == null ? 0 : welcomePageEnabled ? 1 : 2));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<JitsiMeetConferenceOptions> CREATOR = new Creator<JitsiMeetConferenceOptions>() {
        @Override
        public JitsiMeetConferenceOptions createFromParcel(Parcel in) {
            return new JitsiMeetConferenceOptions(in);
        }

        @Override
        public JitsiMeetConferenceOptions[] newArray(int size) {
            return new JitsiMeetConferenceOptions[size];
        }
    };
}

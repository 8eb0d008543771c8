/*
 * Stand-in for the Jitsi Meet SDK (org.jitsi.meet.sdk), which is not served from Maven Central.
 * It keeps only the members the app calls; see JitsiMeetActivity for what a launch shows.
 */
package org.jitsi.meet.sdk;

/**
 * Holds the default conference options (the server) that every launch starts from.
 */
public class JitsiMeet {

    private static JitsiMeetConferenceOptions defaultConferenceOptions;

    private JitsiMeet() {
    }

    public static JitsiMeetConferenceOptions getDefaultConferenceOptions() {
        return defaultConferenceOptions;
    }

    public static void setDefaultConferenceOptions(JitsiMeetConferenceOptions options) {
        defaultConferenceOptions = options;
    }
}

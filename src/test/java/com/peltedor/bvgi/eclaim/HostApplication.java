package com.peltedor.bvgi.eclaim;

import android.app.Application;

/**
 * The application Robolectric runs the app in (robolectric.properties). On a device Retrofit sees
 * the Dalvik VM and answers on the main thread; on the JVM it would answer on OkHttp's threads.
 * Retrofit is made to find the Android platform it has on a device; nothing else sees the VM name.
 */
public class HostApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform", true, getClass().getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        } finally {
            System.setProperty("java.vm.name", vm);
        }
    }
}

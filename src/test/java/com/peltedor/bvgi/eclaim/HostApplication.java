package com.peltedor.bvgi.eclaim;

import android.app.Application;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URISyntaxException;

/**
 * The application Robolectric runs the app in (robolectric.properties).
 * - On a device Retrofit sees the Dalvik VM and answers on the main thread; on the JVM it would
 *   answer on OkHttp's threads. Retrofit is made to find the Android platform it has on a device;
 *   nothing else sees the VM name.
 * - Robolectric keeps the app's classes from one test to the next, where a device starts a new
 *   process: the screens' shared instances (getInstance singletons, with the views they keep)
 *   are dropped, and so are the sticky events of the app's event bus, so each test starts as a
 *   new process would.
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
        try {
            File root = new File(getClassLoader().getResource("com/peltedor/bvgi/eclaim/MainActivity.class").toURI()).getParentFile();
            dropSharedInstances(root, "com.peltedor.bvgi.eclaim.");
            EventBus.getDefault().removeAllStickyEvents();
        } catch (URISyntaxException | ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private void dropSharedInstances(File folder, String pkg) throws ReflectiveOperationException {
        for (File file : folder.listFiles()) {
            String name = file.getName();
            if (file.isDirectory()) {
                dropSharedInstances(file, pkg + name + ".");
            } else if (name.endsWith(".class") && !name.contains("$") && !name.startsWith("R.")) {
                Class<?> type = Class.forName(pkg + name.substring(0, name.length() - 6), false, getClassLoader());
                for (Field field : type.getDeclaredFields()) {
                    if (field.getName().equals("instance") && field.getType() == type && Modifier.isStatic(field.getModifiers())) {
                        field.setAccessible(true);
                        field.set(null, null);
                    }
                }
            }
        }
    }
}

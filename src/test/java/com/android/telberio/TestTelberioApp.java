package com.android.telberio;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * The application of every Robolectric test (Robolectric takes Test + the manifest's application
 * class). Each test gets fresh app data, so the database singletons that the app keeps for its
 * whole process are dropped first, with the loaders and stores that hold an earlier test's context,
 * caches or files: a test never sees an earlier test's state.
 */
public class TestTelberioApp extends TelberioApp {
    private static final String[] SINGLETONS = { "util.BitmapLoader", "util.ThumbnailLoader", "util.CarBrandDao",
        "util.ImageLoader", "push.PushMessageStore" };

    @Override
    public void onCreate() {
        for (String name : SINGLETONS) {
            drop("com.android.telberio." + name);
        }
        File dir = new File(getClass().getResource("/com/android/telberio/database").getFile());
        if (!dir.isDirectory()) {
            dir = new File("target/classes/com/android/telberio/database");
        }
        String[] names = dir.list();
        for (String name : names == null ? new String[0] : names) {
            if (!name.endsWith(".class") || name.contains("$")) {
                continue;
            }
            drop("com.android.telberio.database." + name.replace(".class", ""));
        }
        super.onCreate();
    }

    /** Sets the class's static fields of its own type (its instance) to null. */
    private static void drop(String className) {
        try {
            for (Field field : Class.forName(className).getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())
                        && field.getType() == field.getDeclaringClass()) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}

package com.rentebex.zykj.tgxs.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * A small object cache: one serialized file per key in a folder of the app's cache dir.
 */
public class ACache {
    private final File dir;

    private ACache(File dir) {
        this.dir = dir;
    }

    public static ACache get(Context context, String name) {
        File dir = new File(context.getCacheDir(), name);
        // The result is not checked: an existing folder is fine, and if none can be made, put logs
        // the failure.
        dir.mkdirs();
        return new ACache(dir);
    }

    private File file(String key) {
        // Files are named by key.hashCode(), so two keys with the same hash share one file and the
        // later put replaces it.
        return new File(dir, String.valueOf(key.hashCode()));
    }

    public void put(String key, Serializable value) {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file(key)))) {
            out.writeObject(value);
        } catch (Exception e) {
            LogUtil.e("ACache put " + key + ": " + e);
        }
    }

    /**
     * The object stored under key, or null when there is none or it can't be read.
     */
    public Object getAsObject(String key) {
        File file = file(key);
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return in.readObject();
        } catch (Exception e) {
            LogUtil.e("ACache get " + key + ": " + e);
            return null;
        }
    }
}

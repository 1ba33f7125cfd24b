package com.elralor.sdk;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * The cache files SqlStatement keeps: one directory per cache key prefix under the app's files
 * directory, one file per entry, named by its key.
 */
public final class CacheFileStore {
    public static String getFilePath(Context context, String cacheKeyPrefix, String key) {
        if (key == null) {
            return null;
        }
        return new File(new File(context.getFilesDir(), cacheKeyPrefix), key).getPath();
    }

    /** The entry names under the prefix; empty when there are none. */
    public static ArrayList<String> listFiles(Context context, String cacheKeyPrefix) {
        ArrayList<String> names = new ArrayList<>();
        String[] files = new File(context.getFilesDir(), cacheKeyPrefix).list();
        if (files != null) {
            for (String name : files) {
                names.add(name);
            }
        }
        return names;
    }

    /** A write failure is printed and leaves no entry behind. */
    public static void writeFile(Context context, String cacheKeyPrefix, String key, String content) {
        File dir = new File(context.getFilesDir(), cacheKeyPrefix);
        dir.mkdirs();
        File file = new File(dir, key);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
            file.delete();
        }
    }
}

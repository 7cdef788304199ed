/*
 * Finds the first entry in the installed APK whose path starts with "META-INF/" plus the given
 * name, and parses its text as a JSON object. It returns null when nothing usable is found. The
 * APK is opened as a zip archive through the application's source path, and entries are scanned in
 * archive order. I/O and JSON errors are printed rather than thrown.
 */
package com.rentebex.zykj.tgxs.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.json.JSONException;
import org.json.JSONObject;

public class ChannelUtils {
    /**
     * channelName works as a prefix, so "ch" matches both "META-INF/ch" and "META-INF/ch.json".
     * Whichever comes first in the archive's entry order is used.
     */
    public static JSONObject getChannelJsonDataFromApk(Context context, String channelName) {
        ZipFile zipfile = null;
        String apkFilePath = null;
        BufferedReader reader = null;
        StringBuffer stringBuffer = new StringBuffer();
        JSONObject jsonObject = null;
        apkFilePath = context.getApplicationInfo().sourceDir;
        channelName = "META-INF/" + channelName;
        try {
            zipfile = new ZipFile(apkFilePath);
            Enumeration<?> entries = zipfile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = (ZipEntry) entries.nextElement();
                String entryName = entry.getName();
                if (entryName.startsWith(channelName)) {
                    long jsonSize = entry.getSize();
                    // getSize reports -1 when the size is unknown and 0 for an empty entry. Both
                    // skip parsing and return null, yet the scan still stops at this first match.
                    if (jsonSize > 0) {
                        reader = new BufferedReader(new InputStreamReader(zipfile.getInputStream(entry)));
                        String tempStr;
                        // readLine drops line terminators, so a multi-line file is joined into one
                        // string. JSON tolerates this because newlines are only whitespace between
                        // tokens.
                        while ((tempStr = reader.readLine()) != null) {
                            stringBuffer.append(tempStr);
                        }
                        try {
                            // A parse failure is printed and leaves jsonObject null, which becomes
                            // the return value.
                            jsonObject = new JSONObject(stringBuffer.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // Only the first matching entry is considered
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The finally block releases the archive whether the scan matched, found nothing or
            // threw.
            if (zipfile != null) {
                try {
                    zipfile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return jsonObject;
    }
}

package com.zenvalin.utils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Values the screens share while the app runs.
 */
public class AppSavedData {
    public static String AppVersion;
    public static String android_id;
    public static String access_token;
    public static String Destination_ID;
    public static String DESTINATION_GOOD_TO_KNOW;
    public static String DESTINATION_GOOD_TO_KNOW_DESTINATION_REASSIGN;
    // downloaded destinations: destination id to the files of its downloads folder
    public static Map<String, File[]> hm = new HashMap<>();
}

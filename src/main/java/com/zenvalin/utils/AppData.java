package com.zenvalin.utils;

import android.graphics.Typeface;

public class AppData {
    // Android's sans-serif is Roboto
    public static Typeface roboto_regular = Typeface.create("sans-serif", Typeface.NORMAL);
}

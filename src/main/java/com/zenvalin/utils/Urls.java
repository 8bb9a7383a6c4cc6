package com.zenvalin.utils;

public class Urls {
    // suffix of a high resolution image, after the image name
    public static final String URL_IMAGE_HIGH = "_banner_xhdpi.jpg";
}

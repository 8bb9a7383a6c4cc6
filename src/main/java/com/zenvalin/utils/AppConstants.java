package com.zenvalin.utils;

import com.zenvalin.models.DestinationDataTypeModel;

import java.util.List;

/**
 * Player and offline state shared by the screens.
 */
public class AppConstants {
    public static String audioURL;
    public static String playerImage;
    public static String playerTitle;
    // true once playback has been started from a destination screen
    public static boolean MEDIA_STATUS;
    public static String[] player_image_array;
    /**
     * Set from the tapped destination's image_arr when a discover row opens it.
     */
    public static String[] player_image_array_destination_reassign;
    public static String GO_OFFLINE;
    public static List<DestinationDataTypeModel> destinationDataTypeModels;
}

/*
 * Holds one destination as Gson reads it from the destinations response, exposed read-only through
 * getters. Coordinates stay strings, such as "27.4305", and tours nests that destination's tour
 * list.
 */
package com.zenvalin.models;

import java.util.List;

/**
 * One destination of the discover list; the field names are the JSON keys.
 */
public class DiscoverDataTypeModel {
    /**
     * Also the name of the destination's downloads folder, which MainActivity matches against
     * AppSavedData.hm keys.
     */
    private String id;
    private String title;
    private String short_desc;
    private String audio;
    private String image;
    private String lat;
    private String lon;
    private String[] image_arr;
    private String good_to_know;
    private List<DestinationDataTypeModel> tours;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getShort_desc() {
        return short_desc;
    }

    public String getAudio() {
        return audio;
    }

    public String getImage() {
        return image;
    }

    public String getLat() {
        return lat;
    }

    public String getLon() {
        return lon;
    }

    public String[] getImage_arr() {
        return image_arr;
    }

    public String getGood_to_know() {
        return good_to_know;
    }

    public List<DestinationDataTypeModel> getTours() {
        return tours;
    }
}

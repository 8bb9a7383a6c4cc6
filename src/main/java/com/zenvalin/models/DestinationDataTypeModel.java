/*
 * One tour's title and short description, filled by Gson from keys of the same names.
 */
package com.zenvalin.models;

/**
 * One tour of a destination.
 */
public class DestinationDataTypeModel {
    private String title;
    private String short_desc;

    public String getTitle() {
        return title;
    }

    public String getShort_desc() {
        return short_desc;
    }
}

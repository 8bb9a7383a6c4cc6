package com.zenvalin.models;

import java.util.List;

/**
 * The tours of one destination, as the server answers them: {"data":[...]}.
 */
public class DestinationDataModel {
    private List<DestinationDataTypeModel> data;

    public List<DestinationDataTypeModel> getData() {
        // Gson fills this by field name; a missing key leaves it null.
        return data;
    }
}

/*
 * Plain holder that Gson fills by field name, so these names must match the JSON keys exactly.
 * Keys missing from the answer leave their fields null, so data can be null even when status is
 * "1".
 */
package com.valreren.lhila.model;

import java.util.ArrayList;

/**
 * The content server's answer, as Gson reads it: status "1" on success with the GIF URLs in data,
 * any other status with an error_message.
 */
public class GetCategoryDetail {
    private String status;
    private String error_message;
    private ArrayList<String> data;

    public String getStatus() {
        return status;
    }

    public String getError_message() {
        return error_message;
    }

    public ArrayList<String> getData() {
        return data;
    }
}

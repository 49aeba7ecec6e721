package com.common.form.fields;

import android.widget.EditText;

import app.util.ImageHelper;

import com.google.gson.JsonObject;

import java.util.HashMap;

import okhttp3.RequestBody;

public class JsonFieldSetter {

    /**
     * Puts the field's trimmed text into the multipart map under key.
     */
    public static void setField(EditText field, ImageHelper helper, HashMap<String, RequestBody> map, String key) {
        map.put(key, helper.toRequestBody(field.getText().toString().trim()));
    }

    /**
     * Puts the field's trimmed text into json under key.
     */
    public static void setField(EditText field, JsonObject json, String key) {
        json.addProperty(key, field.getText().toString().trim());
    }
}

/*
 * Wraps the app's private preference file "shared_pref" with setters and getters for city, phone,
 * list position, boolean flags, profile path, restaurant id, user identity and a JSON cache of
 * comments. Every save ends with apply, which writes to disk in the background while later reads
 * in the process see the new value at once. Getters supply defaults when a key is missing: "0" for
 * res_id and userId, -1 for the city id, and an empty string for city name and profile.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import app.model.comment.Comment;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;

import java.io.IOException;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

public class PreferenceHelper {

    public SharedPreferences preferences;


    /**
     * With a null context preferences stays null, and any later method then throws
     * NullPointerException.
     */
    public PreferenceHelper(Context context) {
        if (context != null) {
            preferences = context.getSharedPreferences("shared_pref", Context.MODE_PRIVATE);
        }
    }

    /**
     * Name and id go in one edit, so they are applied together.
     */
    public void saveCity(String name, int id) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("nameCity", name);
        editor.putInt("idCity", id);
        editor.apply();
    }


    public void savePhone(String phone) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("phone", phone);
        editor.apply();
    }

    public void savePosition(int position) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("position", position);
        editor.apply();
    }

    public void saveState(boolean refreshApp) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("state", refreshApp);
        editor.apply();
    }

    public void saveProfile(String path) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("profile", path);
        editor.apply();
    }

    public void saveResId(String resId) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("res_id", resId);
        editor.apply();
    }


    public void saveStateProfile(boolean b) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("stateProfile", b);
        editor.apply();
    }

    public void saveStateComment(boolean b) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("stateComment", b);
        editor.apply();
    }

    public void saveStateMenu(boolean b) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("stateMenu", b);
        editor.apply();
    }

    public void saveUser(String displayName,String uid) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("username", displayName);
        editor.putString("userId", uid);
        editor.apply();
    }

    public String getResId() {
        return preferences.getString("res_id", "0");
    }

    public String getProfile() {
        return preferences.getString("profile", "");
    }

    public String getUserId() {
        return preferences.getString("userId", "0");
    }

    /**
     * Removes seven keys in one edit; city, position, state, stateMenu and listComment remain.
     */
    public void clearUserData() {
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove("profile") ;
        editor.remove("username") ;
        editor.remove("userId") ;
        editor.remove("res_id") ;
        editor.remove("phone") ;
        editor.remove("stateProfile") ;
        editor.remove("stateComment") ;
        editor.apply();
    }

    public int getCityId() {
        return preferences.getInt("idCity", -1);
    }

    public String getCityName() {
        return preferences.getString("nameCity", "");
    }


    /**
     * Keeps at most the first six comments: the loop breaks when i reaches 6, so a list of 10
     * stores indices 0 to 5, a shorter list is stored whole, and an empty list stores "[]".
     */
    public void saveComments(List<Comment> list) {
        List<Comment> listSave = new ArrayList<>();
        for (int i = 0; i < list.size();i++) {
            if (i != 6) {
                listSave.add(list.get(i));
            }else break;
        }
        SharedPreferences.Editor editor = preferences.edit();
        Gson gson = new Gson();
        // With the raw ArrayList class as type, Gson writes each element by its runtime class, so
        // every Comment is written with its fields.
        Class type = listSave.getClass();
        StringWriter writer = new StringWriter();
        try {
            gson.toJson(listSave, type, gson.newJsonWriter(writer));
        } catch (IOException e) {
            // JsonIOException is unchecked, since saveComments declares no throws.
            throw new JsonIOException(e);
        }
        // The whole list is stored as one JSON string under listComment, replacing any earlier
        // one.
        editor.putString("listComment", writer.toString());
        editor.apply();
    }

}

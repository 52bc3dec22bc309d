package com.fenrefen.filemanage.explorerfile.until;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class ShareUntil {
    private SharedPreferences preferences;

    public ShareUntil(Context mContext) {
        preferences = mContext.getSharedPreferences("PREFERENCES",
                Context.MODE_PRIVATE);
    }

    /**
     * Get arrList of favorites
     *
     * @return ArrList favorites
     */
    public ArrayList<String> getArrFavorite() {
        String favorites = preferences.getString("arr_far", "");

        if (!favorites.isEmpty()) {
            Type listType = new TypeToken<ArrayList<String>>() {
            }.getType();
            return new Gson().fromJson(favorites, listType);
        } else {
            return null;
        }
    }

    /**
     * Convert an object to a Json string.
     *
     * @param arr (ArrList favorites)
     */
    public void putArrFavorite(ArrayList<String> arr) {
        // apply() writes asynchronously; the new value is visible to readers of this
        // SharedPreferences at once.
        preferences.edit().putString("arr_far", new Gson().toJson(arr)).apply();
    }

    /**
     * ListMode or Grid mode
     * True with display list file
     * while False with display grid file
     */
    public void putModeList(boolean mode) {
        preferences.edit().putBoolean("mode_list", mode).apply();
    }

    public boolean isModeList() {
        // List mode is the default when nothing has been stored.
        return preferences.getBoolean("mode_list", true);
    }
}

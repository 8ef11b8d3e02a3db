/*
 * Keeps the liked ids as one JSON array string in shared preferences under the key saveLike. Each
 * call reads, parses and, when adding, rewrites the whole string through Gson.
 */
package app.helpers;

import android.text.TextUtils;

import com.google.gson.Gson;

import com.dynamicload.framework.app.AppContextHolder;
import app.util.SpUtils;

import java.util.ArrayList;
import java.util.List;

public class LikeStore {

    public static boolean isLiked(String otherVsId){
        String userString = SpUtils.getString(AppContextHolder.getContext(), "saveLike", "");
        if(TextUtils.isEmpty(userString)){
            return false;
        }
        // A stored JSON null parses to null, which counts as no likes.
        List<String> likes = new Gson().fromJson(userString, List.class);
        if(likes == null){
            return false;
        }
        return likes.contains(otherVsId);
    }

    public static void addLike(String otherVsId){
        // This check keeps each id at most once: adding an id that is already liked writes
        // nothing.
        if(!isLiked(otherVsId)){
            String userString = SpUtils.getString(AppContextHolder.getContext(), "saveLike", "");
            List<String> likes;
            if(TextUtils.isEmpty(userString)){
                likes = new ArrayList<>();
            }else{
                likes = new Gson().fromJson(userString, List.class);
                if(likes == null) {
                    likes = new ArrayList<>();
                }
            }
            // Example: a stored ["a"] plus the id b is saved back as ["a","b"].
            likes.add(otherVsId);
            SpUtils.putString(AppContextHolder.getContext(), "saveLike", new Gson().toJson(likes));
        }
    }
}

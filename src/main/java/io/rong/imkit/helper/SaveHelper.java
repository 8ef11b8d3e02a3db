/*
 * Keeps the set of conversation target ids the user has clicked, stored as a JSON array string
 * under the "hadClickRongItem" preference. recordClickItem writes to it, while
 * getHadClickRongItemSize and hadContainUser only read it. An empty string, or one that JsonUtil
 * turns into null, counts as an empty set for reading.
 */
package io.rong.imkit.helper;

import android.text.TextUtils;

import com.google.gson.Gson;

import app.ui.media.JsonUtil;
import com.dynamicload.framework.app.AppContextHolder;
import app.util.SpUtils;

import java.util.ArrayList;
import java.util.List;

public class SaveHelper {

    /**
     * 获取已点击的item数量
     */
    public static int getHadClickRongItemSize() {
        String string = SpUtils.getString(AppContextHolder.getContext(), "hadClickRongItem", "");
        if (TextUtils.isEmpty(string)) {
            return 0;
        } else {
            List<String> list = JsonUtil.fromJson(string, List.class);
            if (list != null && !list.isEmpty()) {
                // recordClickItem never adds an id twice, so this is the number of distinct
                // clicked ids.
                return list.size();
            }
        }
        return 0;
    }

    /**
     * 判断是否已经记录过
     */
    public static boolean hadContainUser(String targetId) {
        String string = SpUtils.getString(AppContextHolder.getContext(), "hadClickRongItem", "");
        if (TextUtils.isEmpty(string)) {
            return false;
        } else {
            List<String> list = JsonUtil.fromJson(string, List.class);
            if (list != null && !list.isEmpty()) {
                return list.contains(targetId);
            }
        }
        return false;
    }

    /**
     * 记录点击过的item
     */
    public static void recordClickItem(String targetId) {
        String hadClickRongItem = SpUtils.getString(AppContextHolder.getContext(), "hadClickRongItem", "");
        if (TextUtils.isEmpty(hadClickRongItem)) {
            List<String> list = new ArrayList();
            list.add(targetId);
            SpUtils.putString(AppContextHolder.getContext(), "hadClickRongItem", new Gson().toJson(list));
        } else {
            // An id already in the list leaves the stored string untouched, so repeated clicks
            // cause no write.
            List<String> list = JsonUtil.fromJson(hadClickRongItem, List.class);
            if (list != null) {
                if (!list.contains(targetId)) {
                    list.add(targetId);
                    SpUtils.putString(AppContextHolder.getContext(), "hadClickRongItem", new Gson().toJson(list));
                }
            } else {
                // When the stored string does not parse into a list, it is replaced by a new list
                // holding only this id, and the old content is lost.
                List<String> list1 = new ArrayList();
                list1.add(targetId);
                SpUtils.putString(AppContextHolder.getContext(), "hadClickRongItem", new Gson().toJson(list1));
            }
        }
    }
}

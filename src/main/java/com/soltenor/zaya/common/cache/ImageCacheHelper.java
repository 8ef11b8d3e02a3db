/*
 * Maps a url to a file named by its last path segment in the app's external files directory. That
 * file is shown when it exists and is non-empty; otherwise the url is loaded through ImageLoader.
 * SvgaLoader reuses the same name and directory helpers.
 */
package com.soltenor.zaya.common.cache;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.ui.media.ImageLoader;
import com.soltenor.zaya.common.widget.CamdyImageView;

import java.io.File;

public class ImageCacheHelper {

    /**
     * 获取缓存路径，extension 为 null 时返回空字符串
     */
    public static String getCacheDirectory(Context context, String extension) {
        // Any non-null extension gives the same directory, so webp and svga files share one
        // folder.
        if (extension == null) return "";
        // 若存在SD卡则返回SD卡的APP图片空间
        File path = context.getApplicationContext().getExternalFilesDir("");
        if (path != null) {
            return path.getAbsolutePath() + File.separator;
        }
        return "";
    }

    /**
     * 获取缓存文件名称（url 最后一个 "/" 之后的部分）
     */
    @NonNull
    public static String getFileName(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        // For "a/b/c.webp" this gives "c.webp". With no slash, lastIndexOf is -1, so the whole url
        // comes back; a trailing slash gives an empty name.
        return url.substring(url.lastIndexOf("/") + 1);
    }

    /**
     * 加载缓存好的图片，没有缓存时从网络加载
     */
    public static void loadCachedImage(Context context, String url, CamdyImageView imageView, int placeholder) {
        String fileName = ImageCacheHelper.getFileName(url);
        // An empty name loads nothing and leaves the view as it was.
        if (!TextUtils.isEmpty(fileName)) {
            // 判断是否缓存文件存在
            String cacheDirectory = ImageCacheHelper.getCacheDirectory(context, "webp");
            File file = new File(cacheDirectory, fileName);
            // A zero-length file counts as missing and goes to the network.
            if (file.exists() && file.length() > 0L) {
                ImageLoader.loadFromFile(imageView, file, placeholder);
            } else {
                // webp文件不存在，走网络请求
                ImageLoader.loadFromUrl(url, imageView);
            }
        }
    }

    private boolean isFileExisting(String path) {
        try {
            File file = new File(path);
            if (!file.exists()) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }
}

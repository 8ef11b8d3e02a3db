package com.soltenor.zaya.zaya.widget.photo;

import android.app.Activity;
import android.content.Intent;

import com.soltenor.zaya.zaya.helper.ImageUploader;
import com.soltenor.zaya.zaya.helper.UploadCallback;

import app.main.common.module.media.picker.ImagePicker;

/**
 * Lets the user pick a new avatar from the gallery, uploads it and reports its network url. The
 * host activity passes its onActivityResult on.
 */
public class AvatarPicker {

    public interface OnAvatarUploadListener {
        void onUploaded(String imageUrl);
    }

    private final ImagePicker imagePicker;
    private OnAvatarUploadListener listener;

    public AvatarPicker(Activity activity) {
        imagePicker = new ImagePicker(activity);
        imagePicker.setPickCallback(new ImagePicker.ImagePickCallback() {
            @Override
            public void onPicked(String path) {
                upload(path);
            }
        });
    }

    public void setOnAvatarUploadListener(OnAvatarUploadListener listener) {
        this.listener = listener;
    }

    public void pickImage(int type) {
        imagePicker.pickImage(type);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        imagePicker.handleActivityResult(requestCode, resultCode, data);
    }

    private void upload(String path) {
        ImageUploader.getInstance().upload(path, new UploadCallback() {
            @Override
            public void onUploadSuccess(String localPath, String url) {
                if (listener != null) {
                    listener.onUploaded(url);
                }
            }

            @Override
            public void onUploadError(String localPath, int errorCode, String msg) {
                // The avatar stays as it was.
            }
        });
    }
}

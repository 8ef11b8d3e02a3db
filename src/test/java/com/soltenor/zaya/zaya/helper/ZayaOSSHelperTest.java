package com.soltenor.zaya.zaya.helper;

import android.graphics.Color;

import com.dynamicload.framework.app.AppContextHolder;
import com.soltenor.service.oss.IOssService;
import com.soltenor.zaya.common.user.RegisterBean;
import com.soltenor.zaya.common.user.UserManager;
import com.soltenor.zaya.zaya.mine.ProfileTesting;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

import app.socket.ServiceLocator;
import app.upload.Uploader;
import server.Account;
import testing.Backend;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A file goes up with a token from the backend and is served back from the URL the upload reports. */
@RunWith(RobolectricTestRunner.class)
public class ZayaOSSHelperTest {
    @Rule public Backend backend = new Backend();

    static class Result implements UploadCallback {
        final AtomicReference<String> url = new AtomicReference<>();
        final AtomicReference<Integer> error = new AtomicReference<>();

        @Override
        public void onUploadSuccess(String localPath, String url) {
            this.url.set(url);
        }

        @Override
        public void onUploadError(String localPath, int errorCode, String msg) {
            error.set(errorCode);
        }
    }

    @Test
    public void uploadedFilesComeBackFromTheirUrl() throws Exception {
        Account account = ProfileTesting.logIn(backend, "oss-1");
        File photo = ProfileTesting.writeJpeg(ProfileTesting.cacheFile("up/a.jpg"), Color.YELLOW);
        byte[] bytes = Files.readAllBytes(photo.toPath());
        String folder = backend.server.baseUrl() + "oss/user/" + account.info.userId + "/";

        Result head = new Result();
        ImageUploader.getInstance().upload(photo.getPath(), head);
        Backend.await(() -> head.url.get() != null);
        assertTrue(head.url.get(), head.url.get().startsWith(folder + "headimg_" + account.info.userId));
        assertArrayEquals(bytes, ProfileTesting.fetch(head.url.get()));

        Result other = new Result();
        ServiceLocator.get(IOssService.class).upLoadImage(photo.getPath(), other);
        Backend.await(() -> other.url.get() != null);
        assertTrue(other.url.get(), other.url.get().startsWith(folder + "image_" + account.info.userId) && other.url.get().endsWith(".jpg"));
        assertArrayEquals(bytes, ProfileTesting.fetch(other.url.get()));
    }

    @Test
    public void aMissingFileOrALostLoginIsReported() throws Exception {
        ProfileTesting.logIn(backend, "oss-2");
        Result missing = new Result();
        ImageUploader.getInstance().upload(ProfileTesting.cacheFile("none.jpg").getPath(), missing);
        Backend.await(() -> missing.error.get() != null);
        assertEquals(Uploader.ERROR_BAD_CONFIG, (int) missing.error.get());

        RegisterBean bean = UserManager.loadRegisterBean(AppContextHolder.getContext());
        bean.token = "expired";
        UserManager.saveRegisterBean(AppContextHolder.getContext(), bean);
        Result refused = new Result();
        File photo = ProfileTesting.writeJpeg(ProfileTesting.cacheFile("up/b.jpg"), Color.BLACK);
        ImageUploader.getInstance().upload(photo.getPath(), refused);
        Backend.await(() -> refused.error.get() != null);
        assertEquals(30010204, (int) refused.error.get());
    }
}

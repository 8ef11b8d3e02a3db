/*
 * Plays queued animated gifts one at a time in a single SimpleDraweeView, reading each from a
 * local cache file. addGift appends a gift and starts playback when nothing is playing.
 * showAnimation takes the head gift and plays it only when the cached file's size equals the
 * gift's fileSize. After showDuration it hides the view and moves on. The playing flag and a
 * main-looper Handler link these steps, and reset cancels the pending step and empties the queue.
 */
package app.gift.controller;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;

import app.gift.cache.CacheFiles;
import lib.base.model.gift.Gift;
import app.ui.media.ImageLoader;
import app.ui.media.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class WebpGiftController {

    private boolean playing;
    private Handler handler = new Handler(Looper.getMainLooper());

    private String tag = "WebpGiftController";
    private List<Gift> queue = new ArrayList<>();
    private SimpleDraweeView imageView;

    public WebpGiftController(SimpleDraweeView imageView) {
        this.imageView = imageView;
    }

    private void showAnimation() {
        Logger.logWarning(tag, "showAnimation  ");
        playing = true;
        // Requires a non-empty queue; addGift and the size checks below ensure one before each
        // call.
        Gift gift = queue.remove(0);
        File dir = CacheFiles.getCacheDir(imageView.getContext(), "webp");
        File downloadFile = new File(dir, CacheFiles.getFileName(gift.animationUrl));

        Logger.logWarning(tag,"downloadFile  "+downloadFile.length()+"  remove.size  "+gift.fileSize);

        // A file of 2048 bytes plays only if fileSize is 2048; a partial file of 1000 bytes, or no
        // file, is skipped.
        if (downloadFile.exists() && downloadFile.length() == gift.fileSize) {
            imageView.setVisibility(View.VISIBLE);
            try {
                ImageLoader.loadLocalFile(imageView, downloadFile);
            } catch (OutOfMemoryError ignore) {

            }
            // The hide step runs on the main thread showDuration milliseconds later.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // With more gifts queued, the current one is stopped and hidden and the next
                    // one plays; otherwise playback just stops.
                    if (queue.size() > 0) {
                        if (imageView.getController().getAnimatable() != null && imageView.getController().getAnimatable().isRunning()) {
                            imageView.getController().getAnimatable().stop();
                        }

                        imageView.clearAnimation();
                        imageView.setVisibility(View.GONE);
                        playing = false;

                        showAnimation();
                    } else {
                        if (imageView.getController().getAnimatable() != null && imageView.getController().getAnimatable().isRunning()) {
                            imageView.getController().getAnimatable().stop();
                        }

                        imageView.clearAnimation();
                        imageView.setVisibility(View.GONE);
                        playing = false;
                    }
                }
            }, gift.showDuration);
        } else {
            if (queue.size() > 0) {
                Logger.logWarning(tag, "downloadFile  xx" + downloadFile.length() + "  remove.size  " + gift.fileSize);
                // A gift that is not cached moves straight to the next one with no delay.
                showAnimation();
            } else {
                playing = false;
            }
        }

    }

    public void addGift(Gift msg) {
        Logger.logWarning(tag, "loadGift  " + new Gson().toJson(msg));
        queue.add(msg);
        if (!playing) {
            showAnimation();
        }
    }

    public void reset() {

        if (handler != null) {
            // Removing every callback cancels a pending hide step, so it cannot restart playback
            // after the reset.
            handler.removeCallbacksAndMessages(null);
        }

        if (imageView.getController() != null && imageView.getController().getAnimatable() != null && imageView.getController().getAnimatable().isRunning()) {
            imageView.getController().getAnimatable().stop();
        }

        imageView.clearAnimation();
        queue.clear();
        imageView.setVisibility(View.GONE);

        playing = false;
    }
}

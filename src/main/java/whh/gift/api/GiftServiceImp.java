package whh.gift.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ludo.gameplay.R;
import com.soltenor.service.gift.IGiftService;
import com.soltenor.zaya.common.user.UserManager;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.gift.cache.CacheFiles;
import app.gift.controller.CommonGiftController;
import app.gift.controller.WebpGiftController;
import app.gift.network.GiftApi;
import app.ui.media.Logger;
import lib.app.core.common.ActivityStack;
import lib.base.model.gift.Gift;
import whh.gift.bean.GiftAo;
import whh.gift.widget.AnimationGiftItemView;
import whh.gift.widget.GiftPanelDialog;

/**
 * Gift module: the send panel, and the effect of a received gift (a row in the gift strip and,
 * for animated gifts, the WebP played over the call). Gift details missing from an effect are
 * taken from the server's gift list, which is kept once loaded.
 */
public class GiftServiceImp implements IGiftService {

    private static final String TAG = "GiftServiceImp";

    private final transient Map<String, whh.gift.GiftMap> giftsById = new HashMap<>();
    private final transient Handler mainHandler = new Handler(Looper.getMainLooper());
    private final transient ExecutorService downloader = Executors.newSingleThreadExecutor();
    private final transient Set<String> downloading = new HashSet<>();
    private final transient Map<String, List<Runnable>> waitingForDownload = new HashMap<>();
    private final transient List<Runnable> waitingForList = new ArrayList<>();
    private transient boolean listLoading;

    /**
     * Controllers bound to one effect container (the call screen's giftView).
     */
    private static class EffectHolder {
        CommonGiftController common;
        WebpGiftController webp;
    }

    @Override
    public void showEffectGift(final View sendView, final Gift gift) {
        if (sendView == null || gift == null) {
            return;
        }
        if (giftsById.isEmpty() || !giftsById.containsKey(gift.giftId)) {
            // Details come from the gift list; load it first, then show.
            loadGiftList(new Runnable() {
                @Override
                public void run() {
                    play(sendView, gift);
                }
            });
            return;
        }
        play(sendView, gift);
    }

    private void play(View sendView, final Gift gift) {
        fillFromList(gift);
        final EffectHolder holder = holder(sendView);
        if (holder.common != null) {
            holder.common.submitGift(gift);
        }
        if (holder.webp == null || TextUtils.isEmpty(gift.animationUrl)) {
            return;
        }
        final Context context = sendView.getContext();
        File file = new File(CacheFiles.getCacheDir(context, "webp"), CacheFiles.getFileName(gift.animationUrl));
        if (file.exists() && file.length() == gift.fileSize) {
            holder.webp.addGift(gift);
        } else {
            download(context, gift.animationUrl, file, new Runnable() {
                @Override
                public void run() {
                    holder.webp.addGift(gift);
                }
            });
        }
    }

    private void fillFromList(Gift gift) {
        whh.gift.GiftMap info = giftsById.get(gift.giftId);
        if (info == null) {
            return;
        }
        if (TextUtils.isEmpty(gift.giftName)) {
            gift.giftName = info.goodsName;
        }
        if (TextUtils.isEmpty(gift.giftPic)) {
            gift.giftPic = info.goodsPic;
        }
        if (TextUtils.isEmpty(gift.animationUrl)) {
            gift.animationUrl = info.animationUrl;
            gift.fileSize = info.fileSize;
            gift.showDuration = info.showDuration;
        }
    }

    private EffectHolder holder(View sendView) {
        Object tag = sendView.getTag(R.id.giftView);
        if (tag instanceof EffectHolder) {
            return (EffectHolder) tag;
        }
        EffectHolder holder = new EffectHolder();
        List<AnimationGiftItemView> rows = new ArrayList<>();
        List<SimpleDraweeView> webpViews = new ArrayList<>();
        collect(sendView, rows, webpViews);
        if (!rows.isEmpty()) {
            holder.common = new CommonGiftController();
            holder.common.initViews(rows.toArray(new AnimationGiftItemView[0]));
        }
        if (!webpViews.isEmpty()) {
            holder.webp = new WebpGiftController(webpViews.get(0));
        }
        sendView.setTag(R.id.giftView, holder);
        return holder;
    }

    private static void collect(View view, List<AnimationGiftItemView> rows, List<SimpleDraweeView> webpViews) {
        if (view instanceof AnimationGiftItemView) {
            rows.add((AnimationGiftItemView) view);
            return;
        }
        if (view instanceof SimpleDraweeView) {
            webpViews.add((SimpleDraweeView) view);
            return;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), rows, webpViews);
            }
        }
    }

    private void loadGiftList(Runnable then) {
        waitingForList.add(then);
        if (listLoading) {
            return;
        }
        listLoading = true;
        GiftAo ao = new GiftAo();
        ao.userId = UserManager.getUserId();
        ao.scene = "videocall";
        GiftApi.queryGifts(ao, new RetrofitCallback<List<whh.gift.GiftMap>>() {
            @Override
            public void onSuccess(List<whh.gift.GiftMap> data) {
                keep(data);
            }

            @Override
            public void onFinish() {
                listLoading = false;
                List<Runnable> pending = new ArrayList<>(waitingForList);
                waitingForList.clear();
                for (Runnable runnable : pending) {
                    runnable.run();
                }
            }
        });
    }

    private void keep(List<whh.gift.GiftMap> gifts) {
        if (gifts == null) {
            return;
        }
        for (whh.gift.GiftMap gift : gifts) {
            if (gift.goodsId != null) {
                giftsById.put(gift.goodsId, gift);
            }
        }
    }

    /**
     * Fetches url into file on a background thread, then runs done on the main thread if the file
     * arrived.
     */
    private void download(Context context, final String url, final File file, final Runnable done) {
        synchronized (downloading) {
            List<Runnable> waiting = waitingForDownload.get(url);
            if (waiting == null) {
                waiting = new ArrayList<>();
                waitingForDownload.put(url, waiting);
            }
            waiting.add(done);
            if (!downloading.add(url)) {
                return;
            }
        }
        downloader.execute(new Runnable() {
            @Override
            public void run() {
                boolean ok = false;
                File part = new File(file.getPath() + ".part");
                HttpURLConnection connection = null;
                InputStream in = null;
                OutputStream out = null;
                List<Runnable> callbacks = null;
                try {
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(20000);
                    in = connection.getInputStream();
                    out = new FileOutputStream(part);
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                    out.close();
                    in.close();
                    ok = part.renameTo(file);
                } catch (Exception e) {
                    Logger.log(TAG, "download failed " + url + " " + e);
                    part.delete();
                } finally {
                    closeQuietly(out);
                    closeQuietly(in);
                    if (connection != null) {
                        connection.disconnect();
                    }
                    synchronized (downloading) {
                        downloading.remove(url);
                        callbacks = waitingForDownload.remove(url);
                    }
                }
                if (ok && callbacks != null) {
                    for (Runnable callback : callbacks) {
                        mainHandler.post(callback);
                    }
                }
            }
        });
    }

    private static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }

    /**
     * Opens the gift panel on the top screen for the receiver (name, userId, appId, vsId). scene is
     * where it is sent from ("videocall", "chatpage") and extra the call's channel, if any.
     */
    @Override
    public void showGiftView(String name, String userId, String appId, String vsId, String scene, String extra) {
        Activity activity = ActivityStack.getInstance().getTopActivity();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        new GiftPanelDialog(activity, name, userId, appId, vsId, scene, extra, new GiftPanelDialog.GiftListListener() {
            @Override
            public void onGifts(List<whh.gift.GiftMap> gifts) {
                keep(gifts);
            }
        }).show();
    }
}

/*
 * Lets the user edit a grid of secret pictures with photoLimit slots. The grid starts from the
 * list passed in the intent and then takes the server's list, trimmed or padded to fit. Tapping a
 * slot stores its index in selectedIndex and opens the media picker. A picked image is uploaded
 * and saved with type 0. For a picked video, one frame is saved as a cover, and the video and
 * cover are uploaded and saved with type 1. Each save or delete goes through
 * AccountApi.saveSecretPics, rewrites that slot in secretPics and sets dataChanged; leaving the
 * screen with dataChanged set posts the non-placeholder pictures on the default EventBus as a
 * ZayaEventPhotoEdit.
 */
package com.soltenor.zaya.zaya.mine.edit;

import com.ludo.gameplay.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltenor.zaya.common.user.UserManager;
import app.ui.media.HandlerUtils;
import app.ui.media.Logger;
import com.melveria.liabrary.permission.PermissionConstants;
import app.ui.media.ScreenUtils;
import app.ui.dialog.LoadingDialog;
import app.ui.dialog.SpacingItemDecoration;
import app.network.account.AccountApi;
import app.core.ui.main.module.widget.TitleBar;
import com.soltenor.zaya.zaya.dialog.DeletePicDialog;
import app.main.common.module.media.picker.ImagePicker;
import com.melveria.liabrary.permission.PermissionRequest;
import app.helpers.ActionCallback;
import com.dynamicload.framework.app.AppContextHolder;
import com.quvideo.mobile.component.oss.OssService;
import app.util.ClickUtils;
import app.vendor.tools.common.utils.ImageUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.soltenor.zaya.common.base.BaseActivity;
import com.soltenor.zaya.common.user.RegisterBean;
import com.soltenor.zaya.common.user.UserInfoBean;
import com.soltenor.zaya.zaya.helper.ZayaOSSHelper;
import com.soltenor.zaya.zaya.mine.data.ZayaEditAo;
import com.soltenor.zaya.zaya.mine.data.ZayaEventPhotoEdit;
import com.soltenor.zaya.zaya.mine.data.ZayaSecretPicBean;
import com.soltenor.zaya.zaya.mine.helper.recyclerview.AnchorImageAdapter;
import com.melveria.liabrary.permission.XYPermissionProxyFragment;
import com.google.gson.Gson;
import com.quvideo.vivashow.library.commonutils.ToastUtils;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class EditSecretActivity extends BaseActivity implements View.OnClickListener {

    public RecyclerView photoRecyclerView;
    /**
     * One entry per grid cell; empty cells are placeholder entries built with
     * AnchorImageAdapter.PLACEHOLDER as url. Edits replace or remove entries by index and then
     * notify the adapter.
     */
    public List<ZayaSecretPicBean> secretPics;
    /**
     * Index of the slot tapped most recently. savePhoto reads it only after the asynchronous
     * upload finishes, so it always names the last tapped slot.
     */
    private int selectedIndex;
    /**
     * Set after any successful save or delete; decides whether leaving the screen posts the edited
     * list before finishing.
     */
    public boolean dataChanged;
    public AnchorImageAdapter photoAdapter;
    private UserInfoBean userInfo;
    /**
     * Number of slots shown; loadSecretPics trims or pads the server list to exactly this many
     * entries.
     */
    private int photoLimit = 1;
    private ImagePicker mediaPicker;
    /**
     * Path of the last picked image, read by uploadSelectedVideo on the UI thread.
     */
    private String selectedPath;
    /**
     * Last extracted video frame, kept so the next frame can recycle it before taking its place.
     */
    private Bitmap cachedBitmap = null;
    /**
     * Loaded once here for userInfo; the request methods load it again from UserManager for the
     * token and userId.
     */
    private RegisterBean registerBean;
    public String uploadType = "upLoad";

    /**
     * Returns early, with no picker, title bar or list set up, when no RegisterBean or
     * UserInfoBean is stored; everything after relies on userInfo being non-null.
     */
    @Override
    public void initViews() {
        OssService.init(getApplication(), null);
        // Only the starting content: the adapter is built with this list, and loadSecretPics later
        // swaps in the server result.
        secretPics = (ArrayList<ZayaSecretPicBean>) getIntent().getSerializableExtra("secrets");
        registerBean = UserManager.loadRegisterBean(this);
        if (registerBean == null) {
            Toast.makeText(this, "user info is empty", Toast.LENGTH_SHORT).show();
            return;
        }
        userInfo = registerBean.userInfo;
        if (userInfo == null) {
            Toast.makeText(this, "user info is empty", Toast.LENGTH_SHORT).show();
            return;
        }

        initMediaPicker();
        TitleBar titleBar = new TitleBar(this);
        titleBar.setTitle(AppContextHolder.getContext().getResources()
                .getString(R.string.str_edit));
        titleBar.build();

        photoRecyclerView = findViewById(R.id.recyclerView);
        TextView tvTitle = findViewById(R.id.tv_photo);
        tvTitle.setText(AppContextHolder.getContext().getResources().getString(R.string.str_secrets));
        int spacing = ScreenUtils.dp2px(this, 4);
        photoRecyclerView.addItemDecoration(new SpacingItemDecoration(spacing, spacing, spacing, spacing));
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        photoRecyclerView.setLayoutManager(gridLayoutManager);
        photoAdapter = new AnchorImageAdapter(secretPics, true );
        photoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Stored before pickMedia because the save that follows the upload reads it to
                // know which slot to replace.
                selectedIndex = position;
                pickMedia();
            }
        });

        photoAdapter.setOnItemChildLongClickListener(new BaseQuickAdapter.OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(final BaseQuickAdapter adapter, View view, final int position) {
                // Only a long press on the image view asks for confirmation, and the delete runs
                // only from the dialog's listener. Returning false leaves the long press
                // unconsumed.
                if (view.getId() == R.id.iv_avatar) {
                    DeletePicDialog deletePicDialog = new DeletePicDialog(EditSecretActivity.this);
                    deletePicDialog.show();
                    deletePicDialog.setDeleteListener(new DeletePicDialog.OnDeleteListener() {
                        @Override
                        public void onClick() {
                            deletePhoto(adapter, position);
                        }
                    });
                }
                return false;
            }
        });

        photoAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(final BaseQuickAdapter adapter, View view, final int position) {
                // The close icon deletes at once, without the confirm dialog used for long
                // presses.
                if (view.getId() == R.id.iv_close) {
                    deletePhoto(adapter, position);
                }
            }
        });
        photoRecyclerView.setAdapter(photoAdapter);
        // Called after the adapter is attached, so the success callback can push the server list
        // into it.
        loadSecretPics(userInfo.userId);

        // Same rule as onBackPressed: with changes, submitPhotos posts the list and finishes the
        // activity; without changes it just finishes.
        titleBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dataChanged) {
                    submitPhotos();
                } else {
                    finish();
                }
            }

        });
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_anchor_info;
    }

    /**
     * Requests the first page of 10, which is then trimmed to photoLimit. The token is read again
     * from UserManager, which initViews has already checked for null.
     */
    private void loadSecretPics(final String userId) {
        ZayaEditAo ao = new ZayaEditAo();
        ao.userId = userId;
        ao.token = UserManager.loadRegisterBean(this).token;
        ao.page = 1;
        ao.pageSize = 10;
        ao.allAction = 1;

        AccountApi.fetchSecretPics(ao, new RetrofitCallback<List<ZayaSecretPicBean>>() {

            @Override
            public void onSuccess(List<ZayaSecretPicBean> covers) {
                // A null response becomes photoLimit placeholders with sort 0 to photoLimit-1;
                // with photoLimit 1 that is a single placeholder with sort 0.
                if (covers == null) {
                    secretPics = new ArrayList<>();
                    for (int i = 0; i < photoLimit; i++) {
                        secretPics.add(new ZayaSecretPicBean(AnchorImageAdapter.PLACEHOLDER, i));
                    }
                } else {
                    secretPics = covers;
                    if (secretPics.size() > photoLimit) {
                        // Removes from the end backwards so earlier indices stay valid. For
                        // example, 3 results with photoLimit 1 removes index 2, then index 1,
                        // keeping only the first picture.
                        for (int i = secretPics.size() - 1; i >= photoLimit; i--) {
                            secretPics.remove(i);
                        }
                    }
                }

                // fill the remaining slots with placeholders
                if (secretPics.size() < photoLimit) {
                    // Pads an empty or short server list. For example, 0 results with photoLimit 1
                    // gives subSize 1 and one placeholder. These placeholders get sort values
                    // counted from 0, not from their position in the list.
                    int subSize = photoLimit - secretPics.size();
                    for (int i = 0; i < subSize; i++) {
                        secretPics.add(new ZayaSecretPicBean(AnchorImageAdapter.PLACEHOLDER, i));
                    }
                }

                // The callback can arrive before the adapter exists; in that case secretPics is
                // still replaced, but nothing is redrawn.
                if (photoAdapter != null) {
                    photoAdapter.setNewData(secretPics);
                }
            }

        });
    }

    /**
     * Deletes the picture in the given slot on the server. It sends the slot's id as deleteId,
     * plus one album item that keeps the slot's sort, has type and status 0, and leaves url unset.
     * The loading dialog is hidden on both error and success. On success the slot is removed and a
     * placeholder is appended at the end, so later pictures shift one place left; deleting slot 0
     * of [A, B, placeholder] gives [B, placeholder, placeholder].
     */
    private void deletePhoto(final BaseQuickAdapter adapter, final int position) {
        LoadingDialog.getInstance(context).show();

        ZayaEditAo ao = new ZayaEditAo();
        ao.userId = UserManager.loadRegisterBean(context).userInfo.userId;
        ao.token = UserManager.loadRegisterBean(context).token;
        List<ZayaEditAo.AlbumSortItem> list = new ArrayList<>();
        ZayaEditAo.AlbumSortItem item = new ZayaEditAo.AlbumSortItem();
        item.sort = secretPics.get(position).sort;
        item.type = item.status = 0;
        list.add(item);
        Gson gson = new Gson();
        ao.deleteId = secretPics.get(position).id;
        ao.newAddress = gson.toJson(list);
        AccountApi.saveSecretPics(ao, new RetrofitCallback<Map<String, String>>() {
            @Override
            public void onError(int errorCode, String errorMessage) {
                super.onError(errorCode, errorMessage);
                LoadingDialog.getInstance(context).hide();
            }

            @Override
            public void onSuccess(Map<String, String> secretPicBeans) {
                LoadingDialog.getInstance(context).hide();
                // Only anchors see the success toast; dataChanged is set for every user.
                if (userInfo.isAnchor())
                    ToastUtils.showText(AppContextHolder.getContext()
                            .getString(R.string.str_success_post));
                dataChanged = true;

                if (adapter != null && secretPics != null) {
                    // position is the adapter position captured when the click or long press
                    // happened; the list is not re-checked before removing at that index.
                    secretPics.remove(position);
                    secretPics.add(new ZayaSecretPicBean(AnchorImageAdapter.PLACEHOLDER));

                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Debounced with ClickUtils.isFastClick. The clicked view is not checked, so any view
        // using this listener opens the picker for the current selectedIndex.
        if (ClickUtils.isFastClick()) {
            return;
        }

        pickMedia();
    }

    /**
     * Picker results come back through the activity, so they are forwarded to mediaPicker, which
     * then calls the image or video callback set in initMediaPicker.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mediaPicker != null) {
            mediaPicker.handleResult(requestCode, resultCode, data);
        }
    }

    /**
     * Sets two callbacks: a picked image is uploaded directly on the UI thread, while a picked
     * video first needs a frame extracted on a background thread.
     */
    private void initMediaPicker() {
        mediaPicker = new ImagePicker(this);
        mediaPicker.setPickCallback(new ImagePicker.ImagePickCallback() {

            @Override
            public void onPicked(String path) {
                selectedPath = path;
                runOnUiThread(
                        new Runnable() {
                            @Override
                            public void run() {
                                uploadSelectedVideo();
                            }
                        }
                );

            }
        });

        mediaPicker.setVideoCallback(new ImagePicker.ImagePickCallback() {
            @Override
            public void onPicked(final String path) {
                // Frame extraction runs through HandlerUtils.runAsync, off the main thread,
                // because MediaMetadataRetriever reads the video file.
                HandlerUtils.runAsync(new Runnable() {
                    @Override
                    public void run() {
                        MediaMetadataRetriever retr = new MediaMetadataRetriever();
                        try {
                            retr.setDataSource(path);
                            // If no frame comes back or setDataSource throws, the flow stops here
                            // and nothing is uploaded; the loading dialog has not been shown yet
                            // at this point.
                            Bitmap bm = retr.getFrameAtTime();
                            if (bm != null) {
                                updateCoverBitmap(path, bm);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            try {
                                // Released in finally so the retriever is freed whether or not
                                // extraction failed; an error during release is only printed.
                                retr.release();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Uploads the file at selectedPath with uploadHeadImage and, once a URL returns, saves it into
     * the selected slot with type 0 and an empty video URL. The finishing check runs both before
     * the dialog is shown and again when the result arrives, since the upload can outlive the
     * screen.
     */
    private void uploadSelectedVideo() {
        if (isFinishing() || isDestroyed()) {
            return;
        }

        LoadingDialog.getInstance(context).show();
        // Both outcomes are moved to the main thread, either with runOnUiThread or by observing on
        // AndroidSchedulers.mainThread, before touching views or the dialog.
        ZayaOSSHelper.getInstance().uploadHeadImage(selectedPath, new ActionCallback() {
            @Override
            public void onResult(String unique_key, final String url) {
                runOnUiThread(
                        new Runnable() {
                            @Override
                            public void run() {
                                if (isFinishing() || isDestroyed()) {
                                    return;
                                }
                                savePhoto(url, 0, "");
                            }
                        }
                );
            }

            @Override
            public void onError(String unique_key, int error_code, String errormsg) {
                // On failure, shows a network-error toast and hides the dialog; the slot and
                // dataChanged stay as they were.
                Observable.just(Boolean.TRUE)
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        Toast.makeText(context, R.string.str_network_error, Toast.LENGTH_SHORT).show();
                        LoadingDialog.getInstance(context).hide();
                    }
                });
            }
        });
    }

    /**
     * Called from the video callback's background task. It recycles any previous frame before
     * keeping the new one, then saves the frame to mediaPicker.getPath() on an io thread. The
     * filter drops a failed save, so no upload starts in that case. After a successful save, the
     * upload continues on the main thread with the video path and that cover path.
     */
    public void updateCoverBitmap(final String videoPath, Bitmap bitmap) {
        if (cachedBitmap != null && !cachedBitmap.isRecycled()) {
            cachedBitmap.recycle();
        }
        cachedBitmap = bitmap;
        // save the video frame as the cover image, then upload video and cover
        Flowable
                .just(cachedBitmap).map(new Function<Bitmap, Boolean>() {
            @Override
            public Boolean apply(Bitmap bitmap) throws Exception {
                // The cover file path comes from mediaPicker.getPath(). It is read here for the
                // save and again later for the upload, so both reads must return the same path.
                return ImageUtils.saveBitmap(bitmap,
                        mediaPicker.getPath());
            }
        }).filter(new Predicate<Boolean>() {
            @Override
            public boolean test(Boolean success) throws Exception {
                return success;
            }
        }).subscribeOn(Schedulers.io())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean result) throws Exception {
                        HandlerUtils.runOnMain(new Runnable() {
                            @Override
                            public void run() {
                                uploadVideoAndCover(videoPath, mediaPicker.getPath());
                            }
                        });
                    }
                });
    }

    /**
     * Uploads the video first, and uploads the cover image only after the video succeeds. It then
     * saves the slot with the image URL, type 1 and the video URL. A failure at either step shows
     * the network-error toast and hides the dialog. If the video uploads but the cover fails,
     * nothing is saved to the slot.
     */
    private void uploadVideoAndCover(String videoPath, final String imagePath) {
        if (isDestroyed() || isFinishing()) {
            return;
        }

        LoadingDialog.getInstance(context).show();
        ZayaOSSHelper.getInstance().uploadHeadVideo(videoPath, new ActionCallback() {
            @Override
            public void onResult(String unique_key, final String videoUrl) {
                // Nested inside the video callback, so imageUrl and videoUrl are both known when
                // savePhoto runs.
                ZayaOSSHelper.getInstance().uploadHeadImage(imagePath, new ActionCallback() {
                    @Override
                    public void onResult(String unique_key, final String imageUrl) {
                        runOnUiThread(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        if (isFinishing() || isDestroyed()) {
                                            return;
                                        }
                                        savePhoto(imageUrl, 1, videoUrl);
                                    }
                                }
                        );
                    }

                    @Override
                    public void onError(String unique_key, int error_code, String errormsg) {
                        Observable.just(Boolean.TRUE)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<Boolean>() {
                                    @Override
                                    public void accept(Boolean aBoolean) throws Exception {
                                        Toast.makeText(context, R.string.str_network_error, Toast.LENGTH_SHORT).show();
                                        LoadingDialog.getInstance(context).hide();
                                    }
                                });
                    }
                });
            }

            @Override
            public void onError(String unique_key, int error_code, String errormsg) {
                Observable.just(Boolean.TRUE)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) throws Exception {
                                Toast.makeText(context, R.string.str_network_error, Toast.LENGTH_SHORT).show();
                                LoadingDialog.getInstance(context).hide();
                            }
                        });
            }
        });
    }

    /**
     * With storage permission, opens the picker directly. Otherwise it asks for the permission
     * through a proxy fragment, whose grant callback opens the picker.
     */
    private void pickMedia() {
        if (hasStoragePermission()) {
            mediaPicker.pick(2);
        } else {
            storagePermissionTask();
        }
    }

    /**
     * The 123 here matches the request code given to PermissionRequest, so EasyPermissions can
     * call this method again after a grant. A denial does nothing, and the slot stays unchanged.
     */
    @AfterPermissionGranted(123)
    private void storagePermissionTask() {
        XYPermissionProxyFragment fragment = XYPermissionProxyFragment.newInstance(new PermissionRequest(PermissionConstants.STORAGE,
                123, "FillUserInfo", 1002), new XYPermissionProxyFragment.PermissionCallback() {
            @Override
            public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
                mediaPicker.pick(2);
            }

            @Override
            public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {

            }
        });

        // The proxy fragment is added over android.R.id.content with an asynchronous commit; each
        // call adds a new fragment.
        getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
    }


    private boolean hasTooFewPhotos() {
        int cnt = 0;
        for (int i = 0; i < secretPics.size(); i++) {
            if (!secretPics.get(i).equals(AnchorImageAdapter.PLACEHOLDER)) {
                cnt++;
            }
        }
        if (cnt < 2) {
            ToastUtils.showTextRes(R.string.live_onetoone_profile_add_image);
            return true;
        }
        return false;
    }

    /**
     * Replaces the picture in selectedIndex. It sends the slot's current id as deleteId and one
     * album item with the slot's sort, the url, the type, status 0 and, when given, the video URL.
     * On success the entry at that index becomes a new bean with the url and type. Its id is the
     * first value in the comma-separated addIdAll field, so "41,42" gives id "41".
     */
    private void savePhoto(final String url, final int type, String videoUrl) {

        LoadingDialog.getInstance(context).show();
        ZayaEditAo ao = new ZayaEditAo();
        ao.userId = UserManager.loadRegisterBean(context).userInfo.userId;
        ao.token = UserManager.loadRegisterBean(context).token;
        List<ZayaEditAo.AlbumSortItem> list = new ArrayList<>();
        ZayaEditAo.AlbumSortItem item = new ZayaEditAo.AlbumSortItem();
        item.sort = secretPics.get(selectedIndex).sort;
        // Image uploads pass an empty string, so item.videoUrl is only filled for the video path.
        if (!TextUtils.isEmpty(videoUrl)) {
            item.videoUrl = videoUrl;
        }
        item.url = url;
        item.status = 0;
        item.type = type;
        list.add(item);
        Gson gson = new Gson();
        ao.deleteId = secretPics.get(selectedIndex).id;
        ao.newAddress = gson.toJson(list);
        AccountApi.saveSecretPics(ao, new RetrofitCallback<Map<String, String>>() {
            @Override
            public void onError(int errorCode, String errorMessage) {
                super.onError(errorCode, errorMessage);
                LoadingDialog.getInstance(context).hide();
            }

            @Override
            public void onSuccess(Map<String, String> secretPicBeans) {

                // When the activity is finishing, the dialog is not hidden and the list is not
                // touched here, even though the server call succeeded.
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                if (userInfo.isAnchor())
                    ToastUtils.showText(AppContextHolder.getContext().getString(R.string.str_success_post));
                LoadingDialog.getInstance(context).hide();
                dataChanged = true;

                if (photoAdapter != null && secretPics != null) {
                    ZayaSecretPicBean zayaSecretPicBean = new ZayaSecretPicBean(url);
                    if (secretPicBeans != null) {
                        // the first id of the newly added pictures
                        zayaSecretPicBean.id = secretPicBeans.get("addIdAll").split(",")[0];
                    }
                    // Removing and then inserting at the same index keeps the list size and every
                    // other slot's position unchanged.
                    secretPics.remove(selectedIndex);
                    zayaSecretPicBean.setType(type);
                    secretPics.add(selectedIndex, zayaSecretPicBean);
                    photoAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * With changes, submitPhotos posts the list and calls finish; super.onBackPressed still runs
     * afterwards.
     */
    @Override
    public void onBackPressed() {
        if (dataChanged) {
            submitPhotos();
        }
        super.onBackPressed();
    }

    /**
     * Collects every entry whose url is not the placeholder, copies them into the list that goes
     * into the event, posts it and finishes. For example, [A, placeholder] posts [A]. When
     * secretPics is null it returns without posting or finishing.
     */
    private void submitPhotos() {

        ArrayList<ZayaSecretPicBean> filteredPhotos = new ArrayList<>();

        if (secretPics == null) {
            return;
        }

        for (int i = 0; i < secretPics.size(); i++) {
            // url is dereferenced here, so every entry, placeholders included, must carry a
            // non-null url.
            if (!secretPics.get(i).url.equals(AnchorImageAdapter.PLACEHOLDER)) {
                filteredPhotos.add(secretPics.get(i));
            }
        }

        ArrayList<ZayaSecretPicBean> secrets = new ArrayList<>();
        for (ZayaSecretPicBean secretPicBean : filteredPhotos) {
            secrets.add(secretPicBean);
        }

        ZayaEventPhotoEdit event = new ZayaEventPhotoEdit();
        event.secrets = secrets;
        EventBus.getDefault().post(event);
        // The warning log after finish still runs, because finish only schedules the activity's
        // closing.
        finish();
        Logger.logWarning("covers", secrets.toString());
    }

    /**
     * Checks the storage permission group through EasyPermissions; pickMedia uses the result to
     * choose between picking and requesting.
     */
    private boolean hasStoragePermission() {
        return
                EasyPermissions.hasPermissions(this,
                        PermissionConstants.STORAGE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}

/*
 * Shows the signed-in user's album as a three-column grid of fixed slots, lets the user replace a
 * slot's picture by picking or capturing an image or delete it, and reports the final album when
 * leaving. afterInject first loads the user from UserManager, and only then wires the views and
 * the picker and calls loadCovers. loadCovers fetches covers from MineApi, trims or pads them to
 * maxCovers slots and hands the covers list to the adapter. A tap on a slot records editPosition
 * and goes through pickImage; the chosen path is uploaded, its address is sent to
 * MineApi.updateCovers, and the slot is replaced. Successful edits set hasChanges, which makes
 * back navigation post a ZayaEventPhotoEdit.
 */
package com.soltenor.zaya.zaya.mine.edit;

import com.ludo.gameplay.R;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.soltenor.zaya.common.base.BaseActivity;
import app.util.DensityUtils;
import com.melveria.liabrary.permission.PermissionConstants;
import com.soltenor.zaya.common.user.RegisterBean;
import com.soltenor.zaya.common.user.UserInfoBean;
import com.soltenor.zaya.common.user.UserManager;
import app.ui.dialog.LoadingDialog;
import app.ui.dialog.SpacingItemDecoration;
import com.soltenor.zaya.zaya.dialog.DeletePicDialog;
import com.soltenor.zaya.zaya.helper.ImageUploader;
import com.soltenor.zaya.zaya.helper.UploadCallback;
import com.soltenor.zaya.zaya.mine.data.MineApi;
import com.soltenor.zaya.zaya.mine.data.ZayaEditAo;
import com.soltenor.zaya.zaya.mine.data.ZayaEventPhotoEdit;
import com.soltenor.zaya.zaya.mine.data.ZayaSecretPicBean;
import app.core.ui.main.module.widget.TitleBar;
import com.soltenor.zaya.zaya.mine.helper.adapter.CoverAdapter;
import com.melveria.liabrary.permission.PermissionRequest;
import com.melveria.liabrary.permission.XYPermissionProxyFragment;
import app.main.common.module.media.picker.ImagePicker;
import com.devio.takephoto.app.TakePhoto;
import com.devio.takephoto.app.TakePhotoImpl;
import com.devio.takephoto.model.InvokeParam;
import com.devio.takephoto.model.TContextWrap;
import com.devio.takephoto.model.TResult;
import com.devio.takephoto.permission.InvokeListener;
import com.devio.takephoto.permission.PermissionManager;
import com.devio.takephoto.permission.TakePhotoInvocationHandler;
import com.dynamicload.framework.app.AppContextHolder;
import com.google.gson.Gson;
import com.quvideo.vivashow.library.commonutils.ToastUtils;
import app.util.ClickUtils;
import com.melveria.liabrary.photo.TakePhotoHelper;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * my album edit page
 */
public class EditAlbumActivity extends BaseActivity implements View.OnClickListener, TakePhoto.TakeResultListener, InvokeListener {

    /**
     * Grid of cover slots, laid out three per row by afterInject.
     */
    public RecyclerView recyclerView;
    public CoverAdapter coverAdapter;

    //max display albums
    private int maxCovers = 1;

    private UserInfoBean userInfo;
    private RegisterBean registerBean;

    /**
     * List passed to the adapter by loadCovers. Delete and replace change it directly, then call
     * notifyDataSetChanged to redraw the grid. Placeholder slots are the ones whose url equals
     * CoverAdapter.defaultUrl.
     */
    public List<ZayaSecretPicBean> covers;
    public String TAG = "upLoad";
    /**
     * Set only after the server accepts a delete or a replacement. Back navigation posts the edit
     * event only when it is true.
     */
    public boolean hasChanges;
    /**
     * Slot index recorded when an item is tapped and read again when the upload result returns, so
     * a new tap before then changes which slot gets updated.
     */
    private int editPosition;
    /**
     * Created only on API level 29. Whether it is null decides between this picker and the
     * TakePhoto crop flow in pickImage, in the permission callback and in onActivityResult.
     */
    private ImagePicker photoPicker;
    /**
     * Written by both pick paths just before uploadSelectedImage reads it.
     */
    private String selectedImagePath;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_anchor_info;
    }


    @Override
    protected void afterInject() {
        // Initial covers come from the launching intent; a successful loadCovers replaces this
        // list.
        covers = (ArrayList) getIntent().getSerializableExtra("albums");
        registerBean = UserManager.loadRegisterBean(this);
        // Returning early leaves the views unwired and nothing loaded; the toast is the only
        // feedback.
        if (registerBean == null) {
            Toast.makeText(EditAlbumActivity.this, "user info is empty", Toast.LENGTH_SHORT).show();
            return;
        }
        userInfo = registerBean.userInfo;
        if (userInfo == null) {
            Toast.makeText(EditAlbumActivity.this, "user info is empty", Toast.LENGTH_SHORT).show();
            return;
        }

        // The picker must exist before any tap, because pickImage checks it to choose a pick path.
        initPhotoPicker();

        TitleBar titleBarHelper = new TitleBar(this);
        titleBarHelper.setTitle(AppContextHolder.getContext().getResources().getString(R.string.str_edit));
        titleBarHelper.build();

        recyclerView = findViewById(R.id.recyclerView);
        TextView tv_photo = findViewById(R.id.tv_photo);
        tv_photo.setText(AppContextHolder.getContext().getResources().getString(R.string.str_albums));

        // Gives every cell 4dp of spacing on each side.
        int dp4 = DensityUtils.dp(this, 4);
        recyclerView.addItemDecoration(new SpacingItemDecoration(dp4, dp4, dp4, dp4));
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(gridLayoutManager);

        // Starts empty; loadCovers supplies the data.
        coverAdapter = new CoverAdapter(null);

        // A long press on the picture asks for confirmation through DeletePicDialog before
        // deleting. Returning false reports the long click as not consumed.
        coverAdapter.setOnItemChildLongClickListener(new BaseQuickAdapter.OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.iv_avatar) {
                    DeletePicDialog deleteDialog = new DeletePicDialog(EditAlbumActivity.this);
                    deleteDialog.show();
                    deleteDialog.setDeleteListener(new DeletePicDialog.OnDeleteListener() {
                        @Override
                        public void onClick() {
                            deleteCover(adapter, position);
                        }
                    });
                }
                return false;
            }
        });
        // The close icon deletes straight away, with no confirmation dialog.
        coverAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter_, View view, int position) {
                if (view.getId() == R.id.iv_close) {
                    deleteCover(adapter_, position);
                }
            }
        });
        // Tapping anywhere else on an item starts replacing that slot.
        coverAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                editPosition = position;
                pickImage();
            }
        });
        recyclerView.setAdapter(coverAdapter);
        // Runs after setAdapter, so setNewData updates an adapter already attached to the grid.
        loadCovers(userInfo.userId);

        // Same rule as onBackPressed: with changes, postEditResult posts the album and finishes;
        // otherwise the screen just closes.
        titleBarHelper.setBackListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (hasChanges) {
                    postEditResult();
                } else
                    EditAlbumActivity.this.finish();
            }
        });
    }

    /**
     * Sends a delete for the slot at position. deleteId is that cover's id, and newAddress is a
     * JSON array with one item that carries only the slot's sort. On success the slot is removed
     * and a placeholder is added at the end, so the list keeps its length and later pictures shift
     * left: deleting index 0 of [A, B, C] gives [B, C, placeholder].
     */
    private void deleteCover(BaseQuickAdapter adapter, int position) {
        LoadingDialog.getInstance(mContext).show();
        ZayaEditAo zayaEditAo = new ZayaEditAo();
        zayaEditAo.userId = UserManager.loadRegisterBean(mContext).userInfo.userId;
        zayaEditAo.token = UserManager.loadRegisterBean(mContext).token;
        List<ZayaEditAo.CoverItem> coverItemList = new ArrayList<>();
        ZayaEditAo.CoverItem coverItem = new ZayaEditAo.CoverItem();
        coverItem.sort = covers.get(position).sort;
        coverItemList.add(coverItem);
        Gson gson = new Gson();
        zayaEditAo.deleteId = covers.get(position).id;
        zayaEditAo.newAddress = gson.toJson(coverItemList);
        zayaEditAo.allAction = 1;
        MineApi.updateCovers(zayaEditAo, new RetrofitCallback<Map<String, String>>() {
            @Override
            public void onSuccess(Map<String, String> stringStringMap) {
                // The response can arrive after the screen is closing; UI work is skipped then.
                if (isDestroyed() || isFinishing()) {
                    return;
                }
                LoadingDialog.getInstance(mContext).hide();
                // Only anchor users see the success toast.
                if (EditAlbumActivity.this.userInfo.isAnchor())
                    ToastUtils.show(R.string.str_success_post);
                hasChanges = true;
                // Uses the position captured when the click happened.
                if (adapter != null && covers != null) {
                    covers.remove(position);
                    covers.add(new ZayaSecretPicBean(CoverAdapter.defaultUrl));
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                if (isDestroyed() || isFinishing()) {
                    return;
                }
                LoadingDialog.getInstance(mContext).hide();
            }
        });
    }


    /**
     * Keeps only real pictures, in grid order, and posts them on the default EventBus before
     * finishing. For example, [A, placeholder] posts [A].
     */
    private void postEditResult() {
        //delete empty cover
        ArrayList<ZayaSecretPicBean> coverList = new ArrayList<>();
        for (int i = 0; i < covers.size(); i++) {
            if (!covers.get(i).url.equals(CoverAdapter.defaultUrl)) {
                coverList.add(covers.get(i));
            }
        }
        // The posted list is a separate list from covers.
        List<ZayaSecretPicBean> coverListTmp = new ArrayList<>();
        for (ZayaSecretPicBean coverBean : coverList) {
            coverListTmp.add(coverBean);
        }
        ZayaEventPhotoEdit edit = new ZayaEventPhotoEdit();
        edit.albums = coverListTmp;
        EventBus.getDefault().post(edit);
        finish();
    }

    /**
     * Requests the first page of up to 10 covers, then makes the list exactly maxCovers long. With
     * maxCovers 1: three covers from the server are cut to one; an empty result gets one
     * placeholder with sort 0; a null result becomes maxCovers fresh placeholders. Only onSuccess
     * is handled, so after a failed request the grid stays as it was.
     */
    private void loadCovers(String userId) {
        ZayaEditAo zayaEditAo = new ZayaEditAo();
        zayaEditAo.userId = userId;
        zayaEditAo.token = UserManager.loadRegisterBean(this).token;
        zayaEditAo.page = 1;
        zayaEditAo.pageSize = 10;
        zayaEditAo.allAction = 1;
        MineApi.queryCovers(zayaEditAo, new RetrofitCallback<List<ZayaSecretPicBean>>() {


            @Override
            public void onSuccess(List<ZayaSecretPicBean> zayaSecretPicBeans) {
                if (zayaSecretPicBeans == null) {
                    covers = new ArrayList<>();
                    for (int i = 0; i < maxCovers; i++) {
                        covers.add(new ZayaSecretPicBean(CoverAdapter.defaultUrl, i));
                    }
                } else {
                    covers = zayaSecretPicBeans;
                    if (covers.size() > maxCovers) {
                        // Removes from the end backwards so the remaining indices stay valid while
                        // the list shrinks.
                        for (int i = covers.size() - 1; i >= maxCovers; i--) {
                            //mine max albums
                            covers.remove(i);
                        }
                    }
                }

                // Padding placeholders get sort values counting from 0 by how many are added, not
                // by their slot index.
                if (covers.size() < maxCovers) {
                    int addCount = maxCovers - covers.size();
                    for (int i = 0; i < addCount; i++) {
                        covers.add(new ZayaSecretPicBean(CoverAdapter.defaultUrl, i));
                    }
                }

                if (coverAdapter != null)
                    coverAdapter.setNewData(covers);
            }

        });
    }

    /**
     * Counts the non-placeholder covers. It returns true, and shows the add-image hint, when fewer
     * than two exist; true means too few pictures.
     */
    private boolean validateCoverCount() {
        int count = 0;
        for (int i = 0; i < covers.size(); i++) {
            if (!covers.get(i).url.equals(CoverAdapter.defaultUrl)) {
                count++;
            }
        }
        if (count < 2) {
            ToastUtils.show(R.string.live_onetoone_profile_add_image);
            return true;
        }
        return false;
    }

    /**
     * Without storage permission it only starts the request, and the granted callback opens the
     * same pick path, so the tap is not lost. With permission it uses the Android Q picker if
     * present, otherwise TakePhoto's crop flow.
     */
    private void pickImage() {
        if (!hasStoragePermission()) {
            storagePermissionTask();
        } else {
            if (photoPicker != null) {
                photoPicker.pick(1);
            } else {
                TakePhotoHelper.create().takePhotoWithCrop(getTakePhoto());
            }
        }
    }

    /**
     * Only on API level 29 exactly. The upload is posted to the UI thread because it shows the
     * loading dialog and later changes the grid.
     */
    private void initPhotoPicker() {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
            photoPicker = new ImagePicker(this);
            photoPicker.setPickCallback(new ImagePicker.ImagePickCallback() {
                @Override
                public void onPicked(String path) {
                    selectedImagePath = path;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            uploadSelectedImage();
                        }
                    });
                }
            });
        }
    }

    /**
     * Works in two stages. First ImageUploader stores the file at selectedImagePath and returns
     * its address. Then updateCovers replaces the slot at editPosition: deleteId is the old
     * cover's id, and newAddress is a JSON array with the slot's sort and the new address. The
     * loading dialog is hidden in onError and onFinish, and on upload failure.
     */
    private void uploadSelectedImage() {
        LoadingDialog.getInstance(mContext).show();
        ImageUploader.getInstance().upload(selectedImagePath
                , new UploadCallback() {
                    @Override
                    public void onUploadSuccess(String filePath, final String address) {
                        // Moves to the UI thread before reading covers and touching the adapter.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ZayaEditAo zayaEditAo = new ZayaEditAo();
                                zayaEditAo.userId = UserManager.loadRegisterBean(mContext).userInfo.userId;
                                zayaEditAo.token = UserManager.loadRegisterBean(mContext).token;
                                List<ZayaEditAo.CoverItem> coverItemList = new ArrayList<>();
                                ZayaEditAo.CoverItem coverItem = new ZayaEditAo.CoverItem();
                                coverItem.sort = covers.get(editPosition).sort;
                                coverItem.address = address;
                                coverItemList.add(coverItem);
                                Gson gson = new Gson();
                                zayaEditAo.deleteId = covers.get(editPosition).id;

                                zayaEditAo.newAddress = gson.toJson(coverItemList);
                                zayaEditAo.allAction = 1;

                                MineApi.updateCovers(zayaEditAo, new RetrofitCallback<Map<String, String>>() {

                                    @Override
                                    public void onSuccess(Map<String, String> stringStringMap) {
                                        LoadingDialog.getInstance(mContext).hide();
                                        hasChanges = true;
                                        if (userInfo.isAnchor())
                                            ToastUtils.show(R.string.str_success_post);
                                        if (coverAdapter != null && covers != null) {
                                            ZayaSecretPicBean secretPic = new ZayaSecretPicBean(address);
                                            // The first id in the comma list becomes the new
                                            // cover's id, so a later delete or replace targets it.
                                            // For example, "12,13" gives "12".
                                            if (stringStringMap!=null)
                                                secretPic.id=stringStringMap.get("addIdAll").split(",")[0];
                                            // Remove then insert at the same index keeps every
                                            // other slot where it was, unlike delete, which shifts
                                            // slots left.
                                            covers.remove(editPosition);
                                            covers.add(editPosition,secretPic);
                                            coverAdapter.notifyDataSetChanged();
                                        }
                                    }

                                    @Override
                                    public void onError(int code, String msg) {
                                        super.onError(code, msg);
                                        LoadingDialog.getInstance(mContext).hide();
                                    }

                                    @Override
                                    public void onFinish() {
                                        super.onFinish();
                                        LoadingDialog.getInstance(mContext).hide();
                                    }
                                });
                            }
                        });
                    }

                    @Override
                    public void onUploadError(String filePath, int code, String error) {

                        // Emits one value on the main thread only to move the toast and dialog
                        // work there; the boolean carries no meaning.
                        Observable.just(true)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<Boolean>() {
                                    @Override
                                    public void accept(Boolean aBoolean) throws Exception {

                                        onNetworkError(aBoolean);
                                    }

                                    public void onNetworkError(Boolean isSelf) throws Exception {

                                        Toast.makeText(mContext, R.string.str_network_error, Toast.LENGTH_SHORT).show();
                                        LoadingDialog.getInstance(mContext).hide();
                                    }
                                });
                    }

                });
    }

    /**
     * ClickUtils.isFastClick drops rapid repeat taps. This path does not set editPosition, so the
     * slot tapped last, or 0 at first, is the one replaced.
     */
    @Override
    public void onClick(View v) {

        if (ClickUtils.isFastClick()) {
            return;
        }
        pickImage();
    }

    /**
     * When there are changes, postEditResult has already called finish before super.onBackPressed
     * runs.
     */
    @Override
    public void onBackPressed() {
        if (hasChanges) {
            postEditResult();
        }
        super.onBackPressed();
    }


    @AfterPermissionGranted(123)
    private void storagePermissionTask() {
        XYPermissionProxyFragment proxyFragment = XYPermissionProxyFragment.newInstance(
                new PermissionRequest(
                        PermissionConstants.STORAGE_PERMISSIONS,
                        123,
                        "FillUserInfo",
                        1002),
                new XYPermissionProxyFragment.PermissionResultListener() {
                    @Override
                    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {

                        if (photoPicker != null) {
                            photoPicker.pick(1);
                        } else {
                            TakePhotoHelper.create().takePhotoWithCrop(getTakePhoto());
                        }
                    }

                    // A denial does nothing; the next tap asks again.
                    @Override
                    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
                    }
                });
        getSupportFragmentManager()
                .beginTransaction()
                .add(android.R.id.content, proxyFragment)
                .commitNowAllowingStateLoss();
    }

    /**
     * whether has storage read/write permission
     */
    private boolean hasStoragePermission() {
        return EasyPermissions.hasPermissions((Context) this, PermissionConstants.STORAGE_PERMISSIONS);
    }

    /**
     * Sends the result to whichever pick path is active. Exceptions from it are swallowed so a bad
     * result cannot crash the screen, and super still runs.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    @Nullable Intent data) {
        try {
            if (photoPicker != null) {
                photoPicker.handleActivityResult(requestCode, resultCode, data);
            } else {
                getTakePhoto().onActivityResult(requestCode, resultCode, data);
            }
        } catch (Exception e) {
            //do nothing
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Passes the outcome to TakePhoto's PermissionManager together with the saved invokeParam, so
     * a TakePhoto action that was waiting for permission can continue.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(this,
                PermissionManager.onRequestPermissionsResult(requestCode, permissions,
                        grantResults),
                invokeParam,
                this);
    }

    /**
     * Held only while TakePhoto waits for a permission answer; set in invoke.
     */
    private InvokeParam invokeParam;

    /**
     * Called through the TakePhoto proxy to check permissions for the method being invoked. A WAIT
     * result keeps the invokeParam so onRequestPermissionsResult can resume that call.
     */
    @Override
    public PermissionManager.TPermissionType invoke(
            InvokeParam invokeParam) {
        PermissionManager.TPermissionType type =
                PermissionManager.checkPermission(TContextWrap
                        .of((Activity) mContext), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT
                .equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    /**
     * Uploads the compressed image; an empty compressed path means nothing usable, so the result
     * is ignored.
     */
    @Override
    public void takeSuccess(TResult result) {

        String compressPath = result.getImage().getCompressPath();
        if (TextUtils.isEmpty(compressPath)) {
            return;
        }
        selectedImagePath = compressPath;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                uploadSelectedImage();
            }
        });

    }

    /**
     * Failures and cancels need no handling: nothing has been uploaded or changed yet.
     */
    @Override
    public void takeFail(TResult result,
                         String msg) {
    }

    @Override
    public void takeCancel() {
    }

    /**
     * Created lazily by getTakePhoto; the same instance serves every later call.
     */
    TakePhoto takePhoto;

    /**
     * Get TakePhoto instance
     */
    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this)
                    .bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves TakePhoto's in-progress capture or crop state so it survives the activity being
        // recreated.
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Gives TakePhoto any saved state before super.onCreate runs.
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
    }
}

/*
 * Shows and edits the signed-in user's profile: avatar, age from the birthday, language, bio, and
 * the counts of album and secret photos. afterInject binds the views and copies the stored
 * RegisterBean into the fields avatarUrl, nickname, birthday and aboutMe, and onResume rereads
 * that bean and fetches the photo counts. Each edit path (birthday picker, avatar picker, camera
 * crop) updates those fields and calls saveUserInfo at once. saveUserInfo uploads a local avatar
 * first when needed, then sends the edit through updateUserInfo. A successful edit rewrites the
 * stored bean and posts an EventBus event that this activity also receives, so its views are
 * reloaded from storage.
 */
package com.soltenor.zaya.zaya.mine.edit;

import com.ludo.gameplay.R;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import app.socket.ServiceLocator;
import com.soltenor.service.rongim.IRongIMService;
import com.soltenor.zaya.common.base.BaseActivity;
import app.ui.media.ImageLoader;
import com.melveria.liabrary.permission.PermissionConstants;
import com.soltenor.zaya.common.user.RegisterBean;
import com.soltenor.zaya.common.user.UserInfoBean;
import com.soltenor.zaya.common.user.UserManager;
import app.ui.dialog.LoadingDialog;
import app.ui.dialog.ConfirmDialog;
import com.soltenor.zaya.zaya.dialog.BottomDialog;
import com.soltenor.zaya.zaya.model.IntWrapper;
import com.soltenor.zaya.zaya.helper.ConfigHelper;
import com.soltenor.zaya.zaya.helper.ImageUploader;
import com.soltenor.zaya.zaya.helper.UploadCallback;
import com.soltenor.zaya.zaya.home.LanguageSelectActivity;
import com.soltenor.zaya.zaya.mine.BirthdayPicker;
import com.soltenor.zaya.zaya.mine.data.MineApi;
import com.soltenor.zaya.zaya.mine.data.UpAnchorInfoAo;
import com.soltenor.zaya.zaya.mine.data.UserEditAo;
import com.soltenor.zaya.zaya.mine.data.ZayaEditAo;
import com.soltenor.zaya.zaya.mine.data.ZayaEventPhotoEdit;
import com.soltenor.zaya.zaya.mine.data.ZayaGoddessDetail;
import com.soltenor.zaya.zaya.mine.data.ZayaSecretPicBean;
import com.melveria.liabrary.permission.PermissionRequest;
import com.melveria.liabrary.permission.XYPermissionProxyFragment;
import app.main.common.module.util.BirthdayUtils;
import com.soltenor.zaya.zaya.widget.photo.AvatarPicker;
import com.devio.takephoto.app.TakePhoto;
import com.devio.takephoto.app.TakePhotoImpl;
import com.devio.takephoto.model.InvokeParam;
import com.devio.takephoto.model.TContextWrap;
import com.devio.takephoto.model.TResult;
import com.devio.takephoto.permission.InvokeListener;
import com.devio.takephoto.permission.PermissionManager;
import com.devio.takephoto.permission.TakePhotoInvocationHandler;
import com.dynamicload.framework.app.AppContextHolder;
import app.util.ClickUtils;
import app.vendor.common.ui.util.KeyboardUtils;
import com.quvideo.vivashow.library.commonutils.ToastUtils;
import com.quvideo.xiaoying.common.Utils;
import com.melveria.liabrary.photo.TakePhotoHelper;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the TakePhoto result and invoke listeners for the camera-and-crop path, which is used
 * whenever avatarPicker is null.
 */
public class EditUserInfoActivity extends BaseActivity implements View.OnClickListener, TakePhoto.TakeResultListener, InvokeListener {

    private View root;
    private ImageView ivBack;
    private TextView tvSave;
    private ImageView ivAvatar;
    private TextView tvAge;
    private TextView tvNickname;
    private TextView tvBio;
    private TextView tvLanguage;
    private TextView tvAlbumCount;
    private TextView tvSecretCount;
    private RelativeLayout relNickname;
    private RelativeLayout relAge;
    private RelativeLayout relBio;
    private RelativeLayout relLanguage;
    private RelativeLayout relAlbum;
    private RelativeLayout relSecret;
    private RelativeLayout rlTipsTop;
    private ConfirmDialog saveTipDialog;
    /**
     * Holds either a remote URL or a local file path; saveUserInfo tells them apart by the "http"
     * prefix.
     */
    private String avatarUrl;
    private String nickname;
    /**
     * Kept in the display format from BirthdayUtils.toDisplayBirthday and converted to the server
     * format only in updateUserInfo; it starts empty, so the Save branch treats it as missing
     * until loadUserInfo fills it.
     */
    private String birthday = "";
    private String aboutMe;

    private UserInfoBean userInfo;
    private RegisterBean registerBean;
    private AvatarPicker avatarPicker;
    /**
     * Set true by every edit path and by the anchor-info event; the Save button branch ignores
     * clicks while it is false.
     */
    private boolean infoChanged = false;
    /**
     * secrets and albums come from the launching intent and are handed unchanged to the editor
     * screens; onResume only refreshes the counts, not these lists.
     */
    private ArrayList<ZayaSecretPicBean> secrets;
    private ArrayList<ZayaSecretPicBean> albums;
    /**
     * Stays null until an UpAnchorInfoAo event arrives; saveUpAnchorInfo sends nothing while it is
     * null.
     */
    private UpAnchorInfoAo upAnchorInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_user_info_new;
    }

    @Override
    protected void afterInject() {
        // Registered before the views are bound and unregistered in onDestroy, so the Subscribe
        // methods can run for the whole life of the screen.
        EventBus.getDefault().register(this);
        secrets = (ArrayList<ZayaSecretPicBean>) getIntent().getSerializableExtra("secrets");
        albums = (ArrayList<ZayaSecretPicBean>) getIntent().getSerializableExtra("albums");
        root = findViewById(R.id.rl_root);
        ivBack = findViewById(R.id.iv_back);
        tvSave = findViewById(R.id.tv_save);
        ivAvatar = findViewById(R.id.iv_avatar);
        tvAge = findViewById(R.id.tv_age);
        tvNickname = findViewById(R.id.tv_nickname);
        tvBio = findViewById(R.id.tv_bio);
        tvSecretCount = findViewById(R.id.tv_secret);
        tvLanguage = findViewById(R.id.tv_language);
        tvAlbumCount = findViewById(R.id.tv_album);
        relNickname = findViewById(R.id.rel_nickname);
        relAlbum = findViewById(R.id.rel_album);
        relSecret = findViewById(R.id.rel_secret);
        rlTipsTop = findViewById(R.id.rl_tips_top);
        relLanguage = findViewById(R.id.rel_language);
        relBio = findViewById(R.id.rel_bio);
        // The bio row is hidden, so its click branch cannot be reached from this layout even
        // though a listener is still set.
        relBio.setVisibility(View.GONE);
        relAge = findViewById(R.id.rel_age);
        TextView tvTitle = findViewById(R.id.tv_center);
        tvTitle.setText(AppContextHolder.getContext().getResources().getString(R.string.str_edit));

        root.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        tvSave.setOnClickListener(this);
        // The Save button is hidden because each edit saves itself immediately through
        // saveUserInfo.
        tvSave.setVisibility(View.GONE);
        ivAvatar.setOnClickListener(this);
        relNickname.setOnClickListener(this);
        relLanguage.setOnClickListener(this);
        relBio.setOnClickListener(this);
        relSecret.setOnClickListener(this);
        relAlbum.setOnClickListener(this);
        relAge.setOnClickListener(this);
        // loadUserInfo must run after every view is bound, because it writes into the text views
        // and the avatar.
        loadUserInfo();
        initAvatarPicker();
    }

    private void loadUserInfo() {
        registerBean = UserManager.loadRegisterBean(this);
        // With no stored bean or no userInfo, only a toast is shown, and the fields keep their
        // defaults.
        if (null == registerBean) {
            Toast.makeText(this, "user info is empty", Toast.LENGTH_SHORT).show();
            return;
        }
        this.userInfo = registerBean.userInfo;
        if (userInfo == null) {
            Toast.makeText(this, "user info is empty", Toast.LENGTH_SHORT).show();
            return;
        }
        // The update banner appears only when all of these hold: level is at least 2, the config
        // value parses to 1, and checkIsUpdate finds a default or empty nickname or avatar.
        // Otherwise it is INVISIBLE, which keeps its layout space.
        if (userInfo.level >= 2 && !TextUtils.isEmpty(ConfigHelper.getConfigValue("is_show_userinfo_update_tip")) && Integer.parseInt(ConfigHelper.getConfigValue("is_show_userinfo_update_tip")) == 1) {
            if (checkIsUpdate(userInfo.nickname, userInfo.headImg) != 0) {
                rlTipsTop.setVisibility(View.VISIBLE);
            } else {
                rlTipsTop.setVisibility(View.INVISIBLE);
            }
        } else {
            rlTipsTop.setVisibility(View.INVISIBLE);
        }

        avatarUrl = userInfo.headImg;
        this.nickname = userInfo.nickname;
        this.aboutMe = userInfo.extendInfo;
        // Converted for display here; updateUserInfo converts it back with toServerBirthday before
        // sending.
        this.birthday = BirthdayUtils.toDisplayBirthday(userInfo.birthday);
        if (null != tvNickname) {
            ImageLoader.loadImage(ivAvatar, userInfo.headImg);
            String lang;
            // Maps the stored language code to a label, with Hindi for an empty or unrecognised
            // code; for example "te" shows Telugu and "xx" shows Hindi.
            if (!Utils.isEmpty(userInfo.lang)) {
                switch (userInfo.lang) {
                    case "ta":
                        lang = "Tamil";
                        break;
                    case "hi":
                        lang = "Hindi";
                        break;
                    case "te":
                        lang = "Telugu";
                        break;
                    case "ma":
                        lang = "Malayalam";
                        break;
                    default:
                        lang = "Hindi";
                        break;
                }
            } else {
                lang = "Hindi";
            }
            tvLanguage.setText(lang);
            tvNickname.setText(userInfo.nickname);
            tvBio.setText(userInfo.extendInfo);
            // Age is computed from the raw stored birthday; a string that getAgeFromBirthday
            // cannot parse shows 0.
            tvAge.setText(String.valueOf(getAgeFromBirthday(userInfo.birthday)));
        }
    }

    private void pickAvatar() {
        // With permission, the AvatarPicker is used when it exists, and otherwise TakePhoto with
        // crop. Without permission, the proxy fragment is added, and it runs the same choice once
        // the permission is granted.
        if (hasStoragePermission()) {
            if (avatarPicker != null) {
                avatarPicker.pickImage(1);
            } else {
                TakePhotoHelper.create().takePhotoWithCrop(getTakePhoto());
            }
        } else {
            storagePermissionTask();
        }

    }


    private void initAvatarPicker() {

        // AvatarPicker is created only when the API level equals Q exactly; on every other level
        // it stays null, and TakePhoto handles picking and results.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
            avatarPicker = new AvatarPicker(this);
            avatarPicker.setOnAvatarUploadListener(new AvatarPicker.OnAvatarUploadListener() {
                @Override
                public void onUploaded(String imageUrl) {
                    // Posting to the avatar view moves the field updates and the save onto the UI
                    // thread.
                    ivAvatar.post(new Runnable() {
                        @Override
                        public void run() {
                            infoChanged = true;
                            tvSave.setAlpha(1.f);
                            tvSave.setTextColor(Color.parseColor("#6D28FF"));
                            // The uploaded URL is stored, so saveUserInfo sends it as is instead
                            // of uploading again.
                            avatarUrl = imageUrl;
                            ImageLoader.loadImage(ivAvatar, imageUrl);
                            saveUserInfo();
                        }
                    });
                }
            });
        }


    }

    /**
     * Counts how many of nickname and avatar are still one of the default values.
     * Returns 1 if either of them is empty.
     */
    public int checkIsUpdate(String nickName, String headimgUrl) {
        // An empty nickname or avatar counts as needing an update, so the banner shows.
        if (TextUtils.isEmpty(nickName) || TextUtils.isEmpty(headimgUrl)) {
            return 1;
        }
        // The result ranges from 0 to 2, because each list adds at most one thanks to the break;
        // for example, a default nickname with a custom avatar gives 1, and the banner shows.
        int is_update = 0;
        String[] arraySY = new String[]{"Nicholas", "Charles", "Claire",
                "Matthew", "Jack", "Richard", "Frankie", "Roger", "Thomas",
                "David"};
        String[] arrayTX = new String[]{
                "http://media.example/default/head/1.jpg",
                "http://media.example/default/head/2.jpg",
                "http://media.example/default/head/3.jpg",
                "http://media.example/default/head/4.jpg",
                "http://media.example/default/head/5.jpg",
                "http://media.example/default/head/6.jpg"
        };
        for (String nn : arraySY) {
            if (nn.equals(nickName)) {
                is_update++;
                break;
            }
        }
        for (String it : arrayTX) {
            if (it.equals(headimgUrl)) {
                is_update++;
                break;
            }
        }
        return is_update;
    }


    private void saveUserInfo() {
        // Anchor info is sent first and on its own; its result is not awaited and does not affect
        // the profile edit.
        saveUpAnchorInfo();
        // The dialog is hidden in updateUserInfo's onFinish, in the upload error handler, or in
        // onPause.
        LoadingDialog.create(mContext).show();
        // An empty value, or a value starting with "http", is sent as is. Anything else
        // is taken as a local file path that must be uploaded before the profile edit is sent.
        if (TextUtils.isEmpty(avatarUrl) || avatarUrl.startsWith("http")) {
            updateUserInfo(avatarUrl);
        } else {
            String remoteUrl = "headimg_" + userInfo.userId + System.currentTimeMillis() + ".jpg";
            ImageUploader.getInstance().upload(avatarUrl, new UploadCallback() {
                @Override
                public void onUploadSuccess(String filePath, String remoteUrl) {
                    // Replacing the local path with the uploaded URL means a later save sends the
                    // URL instead of uploading the file again.
                    avatarUrl = remoteUrl;
                    updateUserInfo(remoteUrl);
                }

                @Override
                public void onUploadError(String filePath, int errorCode, String errorMsg) {
                    // Observable.just with AndroidSchedulers.mainThread runs the toast and the
                    // dialog hide on the main thread, whichever thread delivered the upload error.
                    Observable.just(true).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean b) throws Exception {
                            Toast.makeText(mContext, R.string.str_network_error, Toast.LENGTH_SHORT).show();
                            LoadingDialog.create(mContext).hide();
                        }
                    });
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads after returning from the editor screens, which may have changed the stored bean.
        loadUserInfo();
        ZayaEditAo ao = new ZayaEditAo();
        ao.userId = UserManager.getUserId();
        ao.token = UserManager.loadRegisterBean(this).token;
        // The same request object asks for the first page of 10 from both the album list and the
        // secret list.
        ao.page = 1;
        ao.pageSize = 10;
        ao.allAction = 1;
        MineApi.getAlbumList(ao, new RetrofitCallback<List<ZayaSecretPicBean>>() {
            @Override
            public void onSuccess(List<ZayaSecretPicBean> i) {
                // The shown count is the size of the returned list, and a null list shows "0".
                String count = i == null ? "0" : (i.size() + "");
                tvAlbumCount.setText(count);
            }
        });
        MineApi.getSecretList(ao, new RetrofitCallback<List<ZayaSecretPicBean>>() {
            @Override
            public void onSuccess(List<ZayaSecretPicBean> i) {
                String count = i == null ? "0" : (i.size() + "");
                tvSecretCount.setText(count);
            }
        });
    }

    @Override
    protected void onPause() {
        // Hiding the loading dialog before pausing keeps it from staying on screen after this
        // activity leaves.
        LoadingDialog.create(mContext).hide();
        super.onPause();
    }

    private void saveUpAnchorInfo() {
        if (upAnchorInfo != null) {
            // The description takes the current aboutMe; the success callback is empty, so the
            // response is not used.
            upAnchorInfo.description = aboutMe;
            MineApi.updateAnchorInfo(upAnchorInfo, new RetrofitCallback<ZayaGoddessDetail>() {
                @Override
                public void onSuccess(ZayaGoddessDetail item) {

                }
            });
        }
    }

    private void updateUserInfo(final String remoteUrl) {
        // This local variable shadows the field with the server-format birthday, and the same
        // value is sent and then written into the stored bean.
        String birthday = BirthdayUtils.toServerBirthday(this.birthday);
        UserEditAo ao = new UserEditAo();
        ao.headImg = remoteUrl;
        ao.nickname = nickname;
        ao.sex = userInfo.sex;
        ao.birthday = birthday;
        ao.userId = userInfo.userId;
        ao.extendInfo = aboutMe;
        MineApi.editUserInfo(ao, new RetrofitCallback<Object>() {
            @Override
            public void onSuccess(Object item) {
                // The bean is reloaded from storage and only the edited fields are overwritten, so
                // the token and other stored fields are kept.
                RegisterBean rb = UserManager.loadRegisterBean(AppContextHolder.getContext());
                rb.userInfo.headImg = remoteUrl;
                rb.userInfo.nickname = nickname;
                rb.userInfo.sex = userInfo.sex;
                rb.userInfo.birthday = birthday;
                rb.userInfo.extendInfo = aboutMe;

                UserManager.saveRegisterBean(AppContextHolder.getContext(), rb);
                // This activity's own userUpdateEvent receives the event and reloads its views
                // from the bean just saved.
                EventBus.getDefault().post(IntWrapper.of(0));
                setResult(Activity.RESULT_OK);
                //update RCUserInfo
                ServiceLocator.getService(IRongIMService.class).refreshUserInfo(String.valueOf(rb.userInfo.id), rb.userInfo.nickname, rb.userInfo.headImg);
                // The success toast is shown only to anchors; other users get no message.
                if (rb.userInfo.isAnchor()) {
                    ToastUtils.show(R.string.str_success_post);
                }
            }

            @Override
            public void onError(int errCode, String msg) {
                super.onError(errCode, msg);
                Toast.makeText(mContext, R.string.str_network_error, Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onFinish() {
                super.onFinish();
                // onFinish hides the loading dialog shown in saveUserInfo.
                LoadingDialog.create(mContext).hide();
            }
        });
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void userUpdateEvent(IntWrapper intWrapper) {
        // Rebuilds the views and fields from the stored bean whenever any IntWrapper is posted,
        // including this activity's own post after a save.
        loadUserInfo();
    }

    @Override
    public void onClick(View view) {

        // Fast repeat clicks are dropped before any branch runs.
        if (ClickUtils.isFastClick())
            return;

        if (view.equals(ivBack)) {
            exit();
        } else if (view.equals(tvSave)) {
            if (!infoChanged)
                return;
            // Any missing avatar, birthday or nickname closes the screen with RESULT_CANCELED
            // instead of sending an incomplete edit.
            if (TextUtils.isEmpty(avatarUrl) || TextUtils.isEmpty(birthday) || TextUtils.isEmpty(nickname) || !infoChanged) {
                setResult(Activity.RESULT_CANCELED);
                finish();
            } else {
                saveUserInfo();
            }
        } else if (view.equals(relAge)) {
            BirthdayPicker birthdayPicker = new BirthdayPicker(this);
            birthdayPicker.setBirthday(birthday);
            // The picker starts from the current display birthday; a selection updates the age and
            // saves at once.
            birthdayPicker.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
            birthdayPicker.setOnBirthdaySelectListener(new BirthdayPicker.OnBirthdaySelectListener() {
                @Override
                public void onSelect(String day) {
                    infoChanged = true;
                    tvSave.setAlpha(1.f);
                    tvSave.setTextColor(Color.parseColor("#6D28FF"));
                    birthday = day;
                    tvAge.setText(String.valueOf(getAgeFromBirthday(birthday)));
                    saveUserInfo();
                }
            });
        } else if (view.equals(ivAvatar)) {
            pickAvatar();
        } else if (view.equals(root)) {
            KeyboardUtils.hideKeyboard(root);
        } else if (view.equals(relBio)) {
            Intent intent = new Intent(mContext, EditBioActivity.class);
            startActivity(intent);
        } else if (view.equals(relNickname)) {

            // The nickname row opens BottomDialog under this fragment tag.
            new BottomDialog().show(getSupportFragmentManager(), "Pay Using");

        } else if (view.equals(relLanguage)) {
            Intent intent = new Intent(mContext, LanguageSelectActivity.class);
            // The current language code is passed, so the selection screen can mark it.
            intent.putExtra("lang", userInfo.lang);
            startActivity(intent);
        } else if (view.equals(relAlbum)) {
            Intent intent = new Intent(mContext, EditAlbumActivity.class);
            intent.putExtra("albums", albums);
            startActivity(intent);
        } else if (view.equals(relSecret)) {
            Intent intent = new Intent(mContext, EditSecretActivity.class);
            intent.putExtra("secrets", secrets);
            startActivity(intent);
        }
    }

    public static int getAgeFromBirthday(String birthdayStr) {
        // The pattern expects year-month-day with dashes; a null or unparseable string lands in a
        // catch and returns 0.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        int age = 0;
        try {
            Date birthDay = format.parse(birthdayStr);
            Calendar now = Calendar.getInstance();
            now.setTime(new Date());
            Calendar birth = Calendar.getInstance();
            birth.setTime(birthDay);
            // A birthday later than now returns 0.
            if (birth.after(now)) {
                return age;
            } else {
                // The year difference is raised by one when today's day-of-year is past the birth
                // day-of-year; for example, a year difference of 20 with today on day 200 and
                // birth on day 100 gives 21.
                age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
                if (now.get(Calendar.DAY_OF_YEAR) > birth.get(Calendar.DAY_OF_YEAR)) {
                    age += 1;
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        } catch (Exception e) {
            return 0;
        }
        return age;
    }


    @Override
    public void onBackPressed() {
        // Back leaves without saving again, since each edit has already saved itself.
        exit();
    }

    private void showSaveTipDialog() {
        saveTipDialog = new ConfirmDialog(this);
        saveTipDialog.setTitleText(getResources().getString(R.string.str_save));
        saveTipDialog.setDescription(getResources().getString(R.string.str_tips_des));
        saveTipDialog.setEndButton(R.string.str_save, new ConfirmDialog.OnEndClickListener() {
            @Override
            public void onClick() {
                saveTipDialog.dismiss();
                saveUserInfo();
            }
        });
        saveTipDialog.setStartButton(R.string.str_no_new, new ConfirmDialog.OnStartClickListener() {
            @Override
            public void onClick() {
                saveTipDialog.dismiss();
                exit();
            }
        });
        saveTipDialog.show();
    }

    private void exit() {
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    @pub.devrel.easypermissions.AfterPermissionGranted(123)
    private void storagePermissionTask() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Request code 123 matches the AfterPermissionGranted annotation on this method.
        XYPermissionProxyFragment supportFragment = XYPermissionProxyFragment.newInstance(new PermissionRequest(
                        PermissionConstants.STORAGE_PERMISSIONS,
                        123,
                        "FillUserInfo",
                        1002
                ),
                new XYPermissionProxyFragment.PermissionResultListener() {
                    @Override
                    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
                        if (avatarPicker != null) {
                            avatarPicker.pickImage(1);
                        } else {
                            TakePhotoHelper.create().takePhotoWithCrop(getTakePhoto());
                        }

                    }

                    // A denial does nothing; the user can tap the avatar again to retry.
                    @Override
                    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {

                    }
                }
        );
        // commitNowAllowingStateLoss adds the fragment at once, even after the state has been
        // saved, so the permission request starts right away.
        fragmentManager.beginTransaction()
                .add(android.R.id.content, supportFragment)
                .commitNowAllowingStateLoss();
    }

    private boolean hasStoragePermission() {
        return pub.devrel.easypermissions.EasyPermissions.hasPermissions(
                this, PermissionConstants.STORAGE_PERMISSIONS);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        try {
            // Results go to AvatarPicker when it exists and otherwise to TakePhoto, which then
            // calls takeSuccess, takeFail or takeCancel.
            if (avatarPicker != null) {
                avatarPicker.onActivityResult(requestCode, resultCode, data);
            } else {
                getTakePhoto().onActivityResult(requestCode, resultCode, data);
            }
        } catch (Exception ignored) {

        }
        // super is still called after an exception, because the catch swallows it.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getUpAnchorInfoAo(UpAnchorInfoAo ao) {
        // The anchor info is kept for the next saveUserInfo; this event does not save on its own.
        tvSave.setAlpha(1.f);
        tvSave.setTextColor(Color.parseColor("#6D28FF"));
        infoChanged = true;
        this.upAnchorInfo = ao;
        // The first list entry is taken as the avatar and loaded only when it differs; an empty
        // list leaves the avatar unchanged.
        if (upAnchorInfo.mLists.size() > 0 && !upAnchorInfo.mLists.get(0).equals(avatarUrl)) {
            avatarUrl = upAnchorInfo.mLists.get(0);
            ImageLoader.loadImage(ivAvatar, avatarUrl);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventPhotoEdit(ZayaEventPhotoEdit ao) {
        // Each count is updated only for the list present in the event.
        if (ao.secrets != null) {
            tvSecretCount.setText(String.valueOf(ao.secrets.size()));
        }
        if (ao.albums != null) {
            int count = ao.albums.size();
            if (count > 1) {
                count = 1;
            }
            tvAlbumCount.setText(String.valueOf(count));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The result is first converted to TakePhoto's permission type and then handed back to
        // TakePhoto with the invokeParam saved in invoke, so the photo action can resume once
        // permission is granted.
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode,
                permissions, grantResults);
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

    @Override
    public void takeSuccess(TResult result) {
        if (ivAvatar != null) {
            ivAvatar.post(new Runnable() {
                @Override
                public void run() {
                    // The compressed path is used, and an empty path leaves the avatar and
                    // infoChanged untouched.
                    String imgPath = result.getImage().getCompressPath();
                    if (!TextUtils.isEmpty(imgPath)) {
                        infoChanged = true;
                        tvSave.setAlpha(1.f);
                        // Both caches are skipped, so a new file written at the same path is read
                        // again and not served from cache.
                        Glide.with(ivAvatar)
                                .load(Uri.fromFile(new File(imgPath)))
                                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                                .skipMemoryCache(true)
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .into(ivAvatar);
                        // A local path does not start with "http", so saveUserInfo uploads it
                        // before sending the edit.
                        avatarUrl = imgPath;
                        saveUserInfo();
                    }

                }
            });
        }
    }

    /**
     * Created lazily by getTakePhoto, so onCreate, onSaveInstanceState and onActivityResult all
     * share one instance.
     */
    TakePhoto takePhoto;
    private InvokeParam invokeParam;

    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            // Binding through TakePhotoInvocationHandler makes TakePhoto call this activity's
            // invoke to check permissions before each action.
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves TakePhoto's state, which onCreate restores from the same bundle.
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // TakePhoto restores its state before super.onCreate runs the rest of the activity setup.
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(((Activity) mContext)), invokeParam.getMethod());
        // While permissions are pending (WAIT), the call is kept so onRequestPermissionsResult can
        // resume it.
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    @Override
    public void takeFail(TResult result, String msg) {

    }

    @Override
    public void takeCancel() {

    }
}

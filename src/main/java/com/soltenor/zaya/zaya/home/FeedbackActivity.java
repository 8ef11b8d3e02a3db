/*
 * Collects a feedback report (a type, text, optional email and up to three picked images) and
 * sends it to the server. Images are chosen through an ImagePicker, first asking for storage
 * permission if needed, and are kept as local paths in imagePaths; refreshImageViews rebuilds the
 * thumbnail strip from that list. On send, any images are uploaded one by one through IOssService,
 * and submitFeedback runs once every upload has reported back. submitFeedback then builds a
 * FeedbackAo and closes the screen whether the request succeeds or fails.
 */
package com.soltenor.zaya.zaya.home;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.soltenor.service.oss.IOssService;
import com.soltenor.zaya.common.base.BaseActivity;
import com.soltenor.zaya.common.widget.CamdyImageView;
import com.soltenor.zaya.zaya.home.data.FeedbackAo;
import com.melveria.liabrary.permission.XYPermissionProxyFragment;
import com.soltenor.zaya.zaya.widget.MyRadioGroup;
import com.quvideo.vivashow.library.commonutils.ToastUtils;
import com.quvideo.xiaoying.common.Utils;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

import app.socket.ServiceLocator;
import com.soltenor.zaya.zaya.helper.UploadCallback;
import app.ui.dialog.LoadingDialog;
import com.soltenor.zaya.common.user.UserManager;
import app.ui.media.ImageLoader;
import com.melveria.liabrary.permission.PermissionConstants;
import app.ui.media.ScreenUtils;
import com.ludo.gameplay.R;
import app.main.common.module.media.picker.ImagePicker;
import app.network.api.ApiRequests;
import com.melveria.liabrary.permission.PermissionRequest;
import com.dynamicload.framework.app.AppContextHolder;
import app.util.DensityUtils;

public class FeedbackActivity extends BaseActivity implements View.OnClickListener {

    /**
     * View references are looked up once in initViews and must not be used before it runs.
     */
    public ImageView backButton;
    public TextView sendButton;

    public EditText contentEdit;
    public EditText emailEdit;
    public MyRadioGroup feedbackTypeGroup;
    public RadioButton helpRadio;
    public RadioButton bugRadio;
    public RadioButton suggestionRadio;
    public RadioButton memberRadio;
    public RadioButton diamondsRadio;
    public RadioButton vipRadio;
    public LinearLayout picContainer;

    public String feedbackType; //1.help 2.bug 3.suggestion 4.member 5.Diamonds 6.VIP
    public String content;
    public String email;
    /**
     * Taken from the launching Intent's "from" extra, defaulting to 0, and sent unchanged as
     * FeedbackAo.source.
     */
    public int source;
    public RelativeLayout topBar;

    /**
     * Request code 123 is the same one passed to the PermissionRequest below.
     */
    @AfterPermissionGranted(123)
    private void storagePermissionTask() {
        // The proxy fragment is attached to android.R.id.content so it can run the request and
        // deliver the result to this callback without a layout slot of its own.
        XYPermissionProxyFragment proxyFragment = XYPermissionProxyFragment.newInstance(new PermissionRequest(PermissionConstants.STORAGE, 123, "FillUserInfo", 1002), new XYPermissionProxyFragment.PermissionCallback() {
            @Override
            public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
                // After the grant, the gallery is opened, as when permission is already held.
                imagePicker.pickImage(1);
            }

            // A denial does nothing, so the picker stays closed and no message is shown.
            @Override
            public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
            }
        });
        getSupportFragmentManager().beginTransaction().add(android.R.id.content, proxyFragment).commit();
    }

    private boolean hasStoragePermission() {
        return EasyPermissions.hasPermissions(this, PermissionConstants.STORAGE);
    }

    /**
     * Each picked file is appended to imagePaths, and the strip is rebuilt through runOnUiThread
     * so the view work runs on the main thread whatever thread delivers the callback.
     */
    private void initImagePicker() {
        imagePicker = new ImagePicker(this);
        imagePicker.setCallback(new ImagePicker.ImageCallback() {
            @Override
            public void onImageSelected(final String file) {
                imagePaths.add(file);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        refreshImageViews();
                    }
                });
            }
        });
    }

    /**
     * Both branches end in pickImage(1): directly when storage permission is held, or from the
     * proxy fragment's grant callback otherwise.
     */
    private void choosePhoto() {
        if (hasStoragePermission()) {
            imagePicker.pickImage(1);
        } else {
            storagePermissionTask();
        }
    }

    /**
     * Resets the URL list and the counter before starting, so a second call does not mix in
     * results from an earlier run. One upload is started per path, and every callback, success or
     * error, bumps uploadCount; when it equals imagePaths.size() feedback is submitted with
     * whatever URLs arrived. Example: three images where one fails gives uploadCount 3 and two
     * URLs, so a toast reports 1 failure and the two URLs are sent.
     */
    private void uploadImages() {
        if (imagePaths != null && imagePaths.size() > 0) {
            uploadedUrls.clear();
            uploadCount = 0;
            // Shown here and hidden only in submitFeedback's result callbacks.
            LoadingDialog.getInstance(context).show();
            for (int i = 0; i < imagePaths.size(); i++) {
                ServiceLocator.get(IOssService.class).upLoadImage(imagePaths.get(i), new UploadCallback() {
                    @Override
                    public void onUploadSuccess(String uniqueKey, String url) {
                        // URLs are appended in completion order, which need not match the order
                        // the images were picked.
                        uploadedUrls.add(url);
                        ++uploadCount;

                        if (uploadCount == imagePaths.size()) {
                            if (uploadedUrls.size() < imagePaths.size()) {
                                Toast.makeText(context, imagePaths.size() - uploadedUrls.size() + "photos upload fail", Toast.LENGTH_SHORT).show();
                                for (int i = 0; i < uploadedUrls.size(); ++i) {
                                    String s = "图片" + i + "上传成功，url:" + uploadedUrls.get(i);
                                }
                            } else {
                                for (int i = 0; i < uploadedUrls.size(); ++i) {
                                    String s = "图片" + i + "上传成功，url:" + uploadedUrls.get(i);
                                }
                            }
                            submitFeedback();
                        }
                    }

                    @Override
                    public void onUploadError(String uniqueKey, int errorCode, String errorMessage) {
                        // Report the failure on the main thread
                        Observable.just(true).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean value) throws Exception {
                                ++uploadCount;
                                Toast.makeText(context, R.string.str_network_error, Toast.LENGTH_SHORT).show();
                                if (uploadCount == imagePaths.size()) {
                                    Toast.makeText(context, imagePaths.size() - uploadedUrls.size() + "photos upload fail", Toast.LENGTH_SHORT).show();
                                    for (int i = 0; i < uploadedUrls.size(); ++i) {
                                        String s = "图片" + i + "上传成功，url:" + uploadedUrls.get(i);
                                    }
                                    submitFeedback();
                                }
                            }
                        });
                    }
                });
            }
        }
    }

    private ImagePicker imagePicker;
    /**
     * Counts finished uploads of the current batch, both successes and failures, and is compared
     * against imagePaths.size().
     */
    private int uploadCount = 0;
    /**
     * Local paths of picked images; index positions match the thumbnails built by
     * refreshImageViews.
     */
    private List<String> imagePaths = new ArrayList<>();
    private List<String> uploadedUrls = new ArrayList<>();

    /**
     * Uses result code 0 (RESULT_CANCELED) so the caller sees a cancel on system back; the toolbar
     * back button calls finish() without setting a result.
     */
    private void finishWithCancel() {
        setResult(0);
        finish();
    }

    @Override
    public void initViews() {
        super.initViews();
        source = getIntent().getIntExtra("from", 0);
        topBar = findViewById(R.id.view_top);
        backButton = findViewById(R.id.iv_back_feedback);
        sendButton = findViewById(R.id.tv_send_feedback);
        contentEdit = findViewById(R.id.et_content_feedback);
        emailEdit = findViewById(R.id.et_email_feedback);
        feedbackTypeGroup = findViewById(R.id.rg_feedback);
        helpRadio = findViewById(R.id.rb1_feedback);
        bugRadio = findViewById(R.id.rb2_feedback);
        suggestionRadio = findViewById(R.id.rb3_feedback);
        memberRadio = findViewById(R.id.rb4_feedback);
        diamondsRadio = findViewById(R.id.rb5_feedback);
        vipRadio = findViewById(R.id.rb6_feedback);
        // The VIP type can only be chosen by VIP users; for others the button is GONE.
        if (UserManager.isVip()) {
            vipRadio.setVisibility(View.VISIBLE);
        } else {
            vipRadio.setVisibility(View.GONE);
        }
        picContainer = findViewById(R.id.ll_pic_feedback);
        int statusBarHeight = ScreenUtils.getStatusBarHeight(this);
        // Makes the top spacer full width (-1 is MATCH_PARENT) and exactly as tall as the status
        // bar.
        topBar.setLayoutParams(new ConstraintLayout.LayoutParams(-1, statusBarHeight));
        backButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        // Radios are checked in a fixed order and the first checked one sets feedbackType; if none
        // is checked, the previous value is kept.
        feedbackTypeGroup.setOnCheckedChangeListener(new MyRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(MyRadioGroup group, int checkedId) {
                if (helpRadio.isChecked()) {
                    feedbackType = "help";
                } else if (bugRadio.isChecked()) {
                    feedbackType = "bug";
                } else if (suggestionRadio.isChecked()) {
                    feedbackType = "suggestion";
                } else if (memberRadio.isChecked()) {
                    feedbackType = "member";
                } else if (diamondsRadio.isChecked()) {
                    feedbackType = "diamonds";
                } else if (vipRadio.isChecked()) {
                    feedbackType = "vip";
                }
            }
        });
        // Builds the initial strip, which with no images is a single add tile. initImagePicker
        // follows, and the tile only uses the picker once tapped.
        refreshImageViews();
        initImagePicker();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker is created at the end of initViews, so results arriving before that are
        // ignored.
        if (imagePicker != null) {
            imagePicker.handleActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        finishWithCancel();
    }


    @Override
    public void onClick(View v) {
        if (v.equals(backButton)) {
            finish();
        } else if (v.equals(sendButton)) {
            // feedbackType starts null and is set only by the radio listener, so this check also
            // keeps the switch in submitFeedback away from a null value.
            if (feedbackType == null) {
                Toast.makeText(this, getString(R.string.str_please_choose), Toast.LENGTH_SHORT).show();
                return;
            }
            if (Utils.isEmpty(contentEdit.getText().toString())) {
                Toast.makeText(this, getString(R.string.str_please_input_feedback), Toast.LENGTH_SHORT).show();
                return;
            }
            // Disabled before sending so repeated taps cannot start a second submission. Every
            // outcome of submitFeedback finishes the activity, so the button is not re-enabled.
            sendButton.setClickable(false);
            if (imagePaths != null && imagePaths.size() > 0) {
                uploadImages();
            } else {
                submitFeedback();
            }
        }
    }

    /**
     * Reads the text fields at send time rather than at click time, so after uploads it sends what
     * the fields hold once the last upload reports back.
     */
    public void submitFeedback() {
        this.content = contentEdit.getText().toString();
        this.email = emailEdit.getText().toString();
        FeedbackAo feedbackAo = new FeedbackAo();
        feedbackAo.userId = UserManager.loadRegisterBean(context).userInfo.userId;
        feedbackAo.content = content;
        feedbackAo.source = source;
        feedbackAo.email = email;
        // Joins URLs with ';': the first one is assigned while img is empty, and each later one is
        // appended. Example: two URLs a and b give "a;b".
        if (uploadedUrls != null && uploadedUrls.size() > 0) {
            for (int i = 0; i < uploadedUrls.size(); ++i) {
                if (Utils.isEmpty(feedbackAo.img)) {
                    feedbackAo.img = uploadedUrls.get(i);
                } else {
                    feedbackAo.img = feedbackAo.img + ";" + uploadedUrls.get(i);
                }
            }
        }
        // Maps the type string to the numeric codes 1 to 6. An unknown string falls to 0.
        switch (feedbackType) {
            case "help":
                feedbackAo.type = 1;
                break;
            case "bug":
                feedbackAo.type = 2;
                break;
            case "suggestion":
                feedbackAo.type = 3;
                break;
            case "member":
                feedbackAo.type = 4;
                break;
            case "diamonds":
                feedbackAo.type = 5;
                break;
            case "vip":
                feedbackAo.type = 6;
                break;
            default:
                feedbackAo.type = 0;
        }
        // All three outcomes hide the loading dialog, show a toast and finish, so the screen
        // closes even when sending fails.
        ApiRequests.feedbackCreate(feedbackAo, new RetrofitCallback<Object>() {
            @Override
            public void onSuccess(Object o) {
                LoadingDialog.getInstance(context).hide();
                ToastUtils.show(context, getString(R.string.str_feedback_success), Toast.LENGTH_SHORT);
                finish();
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                LoadingDialog.getInstance(context).hide();
                ToastUtils.show(context, getString(R.string.str_feedback_failed), Toast.LENGTH_SHORT);
                finish();
            }

            @Override
            public void onException(Throwable t) {
                super.onException(t);
                LoadingDialog.getInstance(context).hide();
                ToastUtils.show(context, getString(R.string.str_feedback_failed), Toast.LENGTH_SHORT);
                finish();
            }
        });
    }

    /**
     * Tile size comes from the screen width minus 48dp, split into thirds. Example: a 1080px
     * screen at density 3 gives 1080 - 144 = 936, so each tile is 312px square.
     */
    private void refreshImageViews() {
        picContainer.removeAllViews();
        int screenWidth = ScreenUtils.getScreenWidth(AppContextHolder.getContext());
        int screenOffest = DensityUtils.dpToPx(AppContextHolder.getContext(), 48.0F);
        screenWidth = screenWidth - screenOffest;
        LayoutInflater inflater = getLayoutInflater();
        // With no images only an add tile is shown. The container also gets a 10-wide,
        // width/4-tall divider that shows between children (2 is SHOW_DIVIDER_MIDDLE), and this
        // divider is not reset when images are later added.
        if (imagePaths.size() == 0) {
            picContainer.removeAllViews();
            GradientDrawable gd = new GradientDrawable();
            gd.setSize(10, screenWidth / 4);
            picContainer.setDividerDrawable(gd);
            picContainer.setShowDividers(2);
            View view2 = inflater.inflate(R.layout.item_publish_pic, null);
            // The -1/-1 (MATCH_PARENT) values are immediately replaced by the square tile size.
            LinearLayout.LayoutParams pp = new LinearLayout.LayoutParams(-1, -1);
            pp.height = pp.width = screenWidth / 3;
            view2.setLayoutParams(pp);
            view2.findViewById(R.id.iv_bg_item_publish).setVisibility(View.VISIBLE);
            view2.findViewById(R.id.iv_add_item_publish).setVisibility(View.VISIBLE);
            view2.findViewById(R.id.iv_delete_item_publish).setVisibility(View.GONE);
            view2.findViewById(R.id.iv_lock_item_publish).setVisibility(View.GONE);
            view2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    choosePhoto();
                }
            });
            picContainer.addView(view2);
        }

        for (int i = 0; i < imagePaths.size(); ++i) {
            View view = inflater.inflate(R.layout.item_publish_pic, null);
            LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(-1, -1);
            p.height = p.width = screenWidth / 3;
            view.setLayoutParams(p);
            CamdyImageView imageView = (CamdyImageView) view.findViewById(R.id.iv_pic_item_publish);
            view.findViewById(R.id.iv_bg_item_publish).setVisibility(View.GONE);
            view.findViewById(R.id.iv_add_item_publish).setVisibility(View.GONE);
            view.findViewById(R.id.iv_delete_item_publish).setVisibility(View.VISIBLE);
            view.findViewById(R.id.iv_lock_item_publish).setVisibility(View.GONE);
            ImageLoader.loadFileUrl(imageView, imagePaths.get(i));

            // Each delete listener captures its own index. Removing an item rebuilds every tile,
            // so the remaining tiles get fresh indices that match the shortened list.
            final int position;
            position = i;
            view.findViewById(R.id.iv_delete_item_publish).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    imagePaths.remove(position);
                    refreshImageViews();
                }
            });
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            picContainer.addView(view);
        }

        // An extra add tile follows the thumbnails only while there are one or two images, so
        // picking through the strip stops at three.
        if (imagePaths.size() != 0 && imagePaths.size() < 3) {
            View view1 = inflater.inflate(R.layout.item_publish_pic, null);
            LinearLayout.LayoutParams pp1 = new LinearLayout.LayoutParams(-1, -1);
            pp1.height = pp1.width = screenWidth / 3;
            view1.setLayoutParams(pp1);
            view1.findViewById(R.id.iv_bg_item_publish).setVisibility(View.VISIBLE);
            view1.findViewById(R.id.iv_add_item_publish).setVisibility(View.VISIBLE);
            view1.findViewById(R.id.iv_delete_item_publish).setVisibility(View.GONE);
            view1.findViewById(R.id.iv_lock_item_publish).setVisibility(View.GONE);
            view1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    choosePhoto();
                }
            });
            picContainer.addView(view1);
        }
    }
}

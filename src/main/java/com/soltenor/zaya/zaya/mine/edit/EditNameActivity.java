/*
 * Lets the user change their nickname and save it together with the rest of their stored profile.
 * initViews loads the stored RegisterBean, copies the head image, nickname, bio and display-format
 * birthday into fields, and installs a watcher that marks any edit as a change and updates the
 * "n/16" counter. Save, or Save in the back prompt, first rejects nicknames that TextValidator
 * reports as containing numbers, then runs submitChanges. That call optionally updates the anchor
 * info, uploads the head image if needed, and calls saveUserProfile, which updates the server and
 * the local copy, posts an event, refreshes the IM user info and finishes. EventBus registration
 * in initViews is paired with unregistering in onDestroy.
 */
package com.soltenor.zaya.zaya.mine.edit;

import com.ludo.gameplay.R;
import androidx.annotation.Nullable;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.soltenor.service.rongim.IRongIMService;
import com.soltenor.zaya.common.base.BaseActivity;
import com.soltenor.zaya.common.user.RegisterBean;
import com.soltenor.zaya.common.user.UserInfoBean;
import com.soltenor.zaya.zaya.helper.ZayaOSSHelper;
import com.soltenor.zaya.zaya.mine.data.UpAnchorInfoAo;
import com.soltenor.zaya.zaya.mine.data.UserEditAo;
import com.soltenor.zaya.zaya.mine.data.ZayaGoddessDetail;
import com.quvideo.vivashow.library.commonutils.ToastUtils;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import com.dynamicload.framework.app.AppContextHolder;
import app.ui.dialog.ConfirmDialog;
import app.ui.dialog.LoadingDialog;
import app.main.common.core.text.TextValidator;
import com.soltenor.zaya.common.user.UserManager;
import com.soltenor.zaya.zaya.model.IntWrapper;
import app.main.common.module.media.picker.ImagePicker;
import app.network.account.AccountApi;
import app.helpers.ActionCallback;
import app.main.common.module.util.BirthdayUtils;
import app.socket.ServiceLocator;
import app.util.ClickUtils;
import app.vendor.common.ui.util.KeyboardUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EditNameActivity extends BaseActivity implements View.OnClickListener {
    private ImagePicker activityResultHelper;
    private TextView saveText, titleText, limitText;
    private ImageView backButton;
    private RelativeLayout topLayout;
    private RelativeLayout unusedLayout;
    private View rootLayout;
    private EditText nicknameInput;

    private String headImgUrl;
    /**
     * Starts as "" rather than null, so the back-button check treats the birthday as empty until
     * initViews fills it in.
     */
    private String birthday = "";

    private String nickname;
    private String bio;
    private UserInfoBean userInfo;
    private RegisterBean registerBean;
    /**
     * Gates the Save action and both back prompts; set by any edit in the nickname field or by an
     * UpAnchorInfoAo event, and never cleared.
     */
    private boolean hasChanged = false;
    private ImageView headerImage;
    private ConfirmDialog saveDialog;

    /**
     * Stays null until an UpAnchorInfoAo event arrives; only then does saveDescription send
     * anything.
     */
    private UpAnchorInfoAo upAnchorInfo;

    private EditText editInput;


    @Override
    public void initViews() {
        // Registered before the null checks, so an early return from initViews still leaves
        // onDestroy a matching unregister.
        EventBus.getDefault().register(this);

        registerBean = UserManager.loadRegisterBean(this);
        if(registerBean == null) {
            Toast.makeText(this, "user info is empty", Toast.LENGTH_SHORT).show();
            return;
        }

        userInfo = registerBean.userInfo;
        if(userInfo == null) {
            Toast.makeText(this, "user info is empty", Toast.LENGTH_SHORT).show();
            return;
        }

        headImgUrl = userInfo.headImg;
        nickname = userInfo.nickname;
        bio = userInfo.extendInfo;
        birthday = BirthdayUtils.formatForDisplay(userInfo.birthday);

        rootLayout = findViewById(R.id.rl_root);
        backButton = findViewById(R.id.iv_back);
        saveText = findViewById(R.id.tv_save);
        limitText = findViewById(R.id.tv_limit);
        nicknameInput = findViewById(R.id.et_nickname);
        // Uses the stored nickname directly, e.g. "Alex" gives "4/16".
        limitText.setText(nickname.length() + "/16");

        TextView title = findViewById(R.id.tv_center);
        title.setText(AppContextHolder.getContext().getString(R.string.str_change_name));

        rootLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);
        saveText.setOnClickListener(this);

        saveText.setAlpha(0.5f);

        // Set before the watcher is installed, so loading the current nickname does not count as a
        // change.
        nicknameInput.setText(userInfo.nickname);

        initTextWatcher();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_name;
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getUpAnchorInfoAo(UpAnchorInfoAo upAnchorInfoAo) {
        if (saveText == null) {
            return;
        }
        saveText.setAlpha(1.0f);
        saveText.setTextColor(Color.parseColor("#6D28FF"));
        hasChanged = true;

        this.upAnchorInfo = upAnchorInfoAo;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (activityResultHelper != null) {
            activityResultHelper.handleActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // The hardware back key prompts whenever the nickname is non-empty and changed, without
        // the head-image and birthday checks the on-screen back button adds.
        if (!TextUtils.isEmpty(nickname) && hasChanged) {
            showSaveDialog();
        } else {
            cancelAndExit();
        }
    }

    @Override
    public void onClick(View v) {
        if (ClickUtils.isFastClick()) {
            return;
        }

        if (v.equals(backButton)) {
            // Offers the save prompt only when head image, birthday and nickname are all non-empty
            // and something changed; otherwise it exits with RESULT_CANCELED.
            if (!TextUtils.isEmpty(headImgUrl) && !TextUtils.isEmpty(birthday) && !TextUtils.isEmpty(nickname) && hasChanged) {
                showSaveDialog();
            } else {
                cancelAndExit();
            }
        } else if (v.equals(saveText)) {
            if (!hasChanged) {  // 如果没有任何编辑，直接返回
                return;
            }

            // A nickname such as "Alex2" is rejected with a toast, and the screen stays open for
            // editing.
            if (TextValidator.containsNumber(nickname)) {
                ToastUtils.show("Cannot contain numbers");
                return;
            }

            // hasChanged is true here, so an emptied nickname ends with RESULT_CANCELED instead of
            // a save.
            if (!TextUtils.isEmpty(nickname) && hasChanged) {
                submitChanges();
            } else {
                setResult(RESULT_CANCELED);
                finish();
            }
        } else if (v.equals(rootLayout)) {
            KeyboardUtils.hideSoftInput(rootLayout);
        }
    }


    private void cancelAndExit() {
        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * Sends the unchanged bio as the anchor description. The success callback is empty, and the
     * profile update does not wait for it.
     */
    private void saveDescription() {
        if (upAnchorInfo != null) {
            upAnchorInfo.description = bio;
            AccountApi.updateAnchorInfo(upAnchorInfo, new RetrofitCallback<ZayaGoddessDetail>() {
                @Override
                public void onSuccess(ZayaGoddessDetail zayaGoddessDetail) {

                }
            });
        }
    }

    private void submitChanges() {

        saveDescription();
        LoadingDialog.getInstance(context).show();
        // An http-prefixed headImgUrl is sent as is. Anything else is uploaded first, and the
        // returned URL replaces the field before the profile is saved.
        if (!TextUtils.isEmpty(headImgUrl) && headImgUrl.startsWith("http")) {
            saveUserProfile(headImgUrl);
        } else {
            String uniKey = "headimg_" + userInfo.userId + System.currentTimeMillis() + ".jpg";
            ZayaOSSHelper.getInstance().uploadHeadImage(headImgUrl, new ActionCallback() {
                @Override
                public void onResult(String key, final String url) {
                    headImgUrl = url;
                    saveUserProfile(url);
                }

                @Override
                public void onError(String key, int code, String errormsg) {
                    // report the failure on the main thread
                    Observable.just(Boolean.TRUE).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean aBoolean) throws Exception {
                            Toast.makeText(context, R.string.str_network_error, Toast.LENGTH_SHORT).show();
                            LoadingDialog.getInstance(context).hide();
                        }
                    });
                }
            });
        }
    }

    /**
     * The parameter shadows the field. The request carries the full profile, with the birthday
     * converted back from display format to server format and the bio passed through unchanged.
     */
    private void saveUserProfile(final String headImgUrl) {
        final String birthdayInfo = BirthdayUtils.formatForServer(birthday);

        UserEditAo ao = new UserEditAo();
        ao.headImg = headImgUrl;
        ao.nickname = nickname;
        ao.sex = userInfo.sex;
        ao.birthday = birthdayInfo;
        ao.userId = userInfo.userId;
        ao.extendInfo = bio;
        AccountApi.updateUserInfo(ao, new RetrofitCallback<Object>() {
            @Override
            public void onSuccess(Object o) {
                // Reloads the stored bean rather than reusing the copy from initViews, patches the
                // edited fields, and writes it back.
                RegisterBean registerBean = UserManager.loadRegisterBean(AppContextHolder.getContext());
                UserInfoBean tmpUserInfo = registerBean.userInfo;
                tmpUserInfo.headImg = headImgUrl;
                tmpUserInfo.nickname = nickname;
                tmpUserInfo.sex = userInfo.sex;
                tmpUserInfo.birthday = birthdayInfo;
                tmpUserInfo.extendInfo = bio;
                UserManager.saveRegisterBean(AppContextHolder.getContext(), registerBean);

                // Posted only after the prefs write, so a subscriber reading UserManager gets the
                // new values.
                EventBus.getDefault().post(IntWrapper.of(0));

                // The result is set before finish so the caller sees RESULT_OK; the IM refresh
                // uses the nickname and head image just saved.
                setResult(RESULT_OK);
                IRongIMService rongIMService = ServiceLocator.getService(IRongIMService.class);
                rongIMService.refreshUserInfo(String.valueOf(registerBean.userInfo.id), registerBean.userInfo.nickname, registerBean.userInfo.headImg);
                finish();
            }

            @Override
            public void onError(int code, String message) {
                // On error the screen stays open for a retry; onFinish hides the loading dialog on
                // both outcomes.
                super.onError(code, message);
                Toast.makeText(context, R.string.str_network_error, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                LoadingDialog.getInstance(context).hide();
            }
        });
    }

    private void initTextWatcher() {
        nicknameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit counts as a change, even deleting back to the original text or to
                // empty. Typing "Alex" shows "4/16" with Save active.
                hasChanged = true;
                saveText.setAlpha(1.0f);
                saveText.setTextColor(Color.parseColor("#6D28FF"));
                nickname = EditNameActivity.this.nicknameInput.getText().toString();
                limitText.setText(nickname.length() + "/16");
            }
        });
    }

    private void showSaveDialog() {
        // Skips the dialog when there is no context or the activity is already finishing.
        if (context == null || ((context instanceof Activity) && ((Activity) context).isFinishing())) {
            return;
        }

        saveDialog = new ConfirmDialog(this);
        saveDialog.setStartText(getResources().getString(R.string.str_save));
        saveDialog.setDescription(getResources().getString(R.string.str_tips_des));
        saveDialog.setStartButton(R.string.str_save, new ConfirmDialog.OnStartClickListener() {
            @Override
            public void onClick() {
                // The dialog's Save repeats the number check, so the prompt cannot submit a
                // nickname that the Save button would reject; on rejection the dialog stays open.
                if (TextValidator.containsNumber(nickname)) {
                    if (TextValidator.containsNumber(nickname)) {
                        ToastUtils.show("Cannot contain numbers");
                        return;
                    }
                }

                saveDialog.dismiss();
                submitChanges();
            }
        });

        saveDialog.setEndButton(R.string.str_no_new, new ConfirmDialog.OnEndClickListener() {
            @Override
            public void onClick() {
                // Discarding from the prompt exits with RESULT_CANCELED without sending anything.
                saveDialog.dismiss();
                cancelAndExit();
            }
        });
        saveDialog.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration at the start of initViews.
        EventBus.getDefault().unregister(this);
    }
}

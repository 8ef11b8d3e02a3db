/*
 * Presents a non-cancelable bottom sheet where the user edits their nickname, with a live "n/16"
 * character counter. onCreateView copies the saved profile's avatar, about-me text and birthday
 * into fields, so the save request resends them unchanged alongside the new nickname. Submitting
 * an unchanged nickname just closes the sheet. Otherwise saveUserInfo shows a loading dialog,
 * uploads the avatar first when it is not an http URL, and asycnHttp sends the edit. On success
 * the cached register bean is updated and saved, an IntWrapper event is posted, the sheet closes
 * and the IM service gets the new name and avatar.
 */
package com.soltenor.zaya.zaya.dialog;

import com.ludo.gameplay.R;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import app.socket.ServiceLocator;
import com.soltenor.service.rongim.IRongIMService;
import com.soltenor.zaya.common.user.RegisterBean;
import com.soltenor.zaya.common.user.UserInfoBean;
import com.soltenor.zaya.common.user.UserManager;
import app.ui.dialog.LoadingDialog;
import com.soltenor.zaya.zaya.model.IntWrapper;
import com.soltenor.zaya.zaya.helper.ImageUploader;
import com.soltenor.zaya.zaya.helper.UploadCallback;
import com.soltenor.zaya.zaya.mine.data.MineApi;
import com.soltenor.zaya.zaya.mine.data.UserEditAo;
import app.main.common.module.util.BirthdayUtils;
import com.dynamicload.framework.app.AppContextHolder;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.vidstatus.mobile.common.service.RetrofitCallback;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;

public class BottomDialog extends BottomSheetDialogFragment {
    EditText etNickname;
    TextView tvLimit;
    String nickname;
    private String avatarUrl;
    private String aboutMe;

    /**
     * Held in display form and converted back with toServerBirthday only when the edit is sent.
     */
    private String birthday = "";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_bottom_name, container, false);
        // Turns off back-key and outside-touch dismissal, leaving submit, the close icon and a
        // successful save as the ways out.
        setCancelable(false);
        UserInfoBean userInfoBean = UserManager.loadRegisterBean(AppContextHolder.getContext()).userInfo;
        etNickname = view.findViewById(R.id.et_nickname);
        tvLimit = view.findViewById(R.id.tv_limit);
        nickname = userInfoBean.nickname;
        // The counter shows the character count, so "Tom" gives "3/16".
        tvLimit.setText(nickname.length() + "/16");
        etNickname.setText(userInfoBean.nickname);
        avatarUrl = userInfoBean.headImg;
        nickname = userInfoBean.nickname;
        aboutMe = userInfoBean.extendInfo;
        birthday = BirthdayUtils.toDisplayBirthday(userInfoBean.birthday);
        setEditListener();
        view.findViewById(R.id.tv_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Compares with the nickname freshly read from storage, so an unchanged name never
                // reaches the network.
                if (TextUtils.equals(nickname,UserManager.loadRegisterBean(AppContextHolder.getContext()).userInfo.nickname)) {
                    dismiss();
                } else {
                    saveUserInfo();
                }
            }
        });
        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }

    private void setEditListener() {
        etNickname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps the nickname field in step with every edit; submit and asycnHttp read that
                // field.
                nickname = etNickname.getText().toString();
                tvLimit.setText(nickname.length() + "/16");
            }
        });
    }

    private void saveUserInfo() {
        // The loading dialog shown here is hidden either by the upload-error handler or by
        // onFinish of the edit request.
        LoadingDialog.create(getActivity()).show();
        // An http URL is taken as already uploaded; anything else is treated as a local path and
        // uploaded first.
        if (!TextUtils.isEmpty(avatarUrl) && avatarUrl.startsWith("http")) {
            asycnHttp(avatarUrl);
        } else {
            String fileName = "headimg_" + UserManager.getUserId() + System.currentTimeMillis()+".jpg";
            ImageUploader.getInstance().upload(avatarUrl, new UploadCallback() {
                @Override
                public void onUploadSuccess(String localPath, String networkPath) {
                    // Stores the uploaded URL so a later submit skips the upload.
                    avatarUrl = networkPath;
                    asycnHttp(networkPath);
                }

                @Override
                public void onUploadError(String localPath, int errorCode, String msg) {
                    // Hops to the main thread through Observable.just(true).observeOn before
                    // showing the toast and hiding the loading dialog, since Toast and dialog work
                    // must run there.
                    Observable.just(true).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object aBoolean) throws Exception {
                            handleResult((Boolean) aBoolean);
                        }

                        public void handleResult(Boolean aBoolean) throws Exception {
                            Toast.makeText(getActivity(), R.string.str_network_error, Toast.LENGTH_SHORT).show();
                            LoadingDialog.create(getActivity()).hide();
                        }
                    });

                }
            });
        }
    }

    private void asycnHttp(String networkPath) {
        // Converts the display birthday back to the server format; the same value is stored
        // locally on success.
        String finalBirthday = BirthdayUtils.toServerBirthday(birthday);
        UserEditAo ao = new UserEditAo();
        ao.headImg = networkPath;
        ao.nickname = nickname;
        // Sex and userId come unchanged from the saved profile.
        ao.sex = UserManager.loadRegisterBean(AppContextHolder.getContext()).userInfo.sex;
        ao.birthday = finalBirthday;
        ao.userId = UserManager.loadRegisterBean(AppContextHolder.getContext()).userInfo.userId;
        ao.extendInfo = aboutMe;
        MineApi.editUserInfo(ao, new RetrofitCallback<Object>() {
            @Override
            public void onSuccess(Object o) {

                // Updates the cached bean and saves it, so later loads of the register bean see
                // the new profile.
                RegisterBean bean = UserManager.loadRegisterBean(AppContextHolder.getContext());
                bean.userInfo.headImg = networkPath;
                bean.userInfo.nickname = nickname;
                bean.userInfo.sex = UserManager.loadRegisterBean(AppContextHolder.getContext()).userInfo.sex;
                bean.userInfo.birthday = finalBirthday;
                bean.userInfo.extendInfo = aboutMe;
                UserManager.saveRegisterBean(AppContextHolder.getContext(), bean);
                // Posts IntWrapper.of(0) to EventBus subscribers before the sheet closes.
                EventBus.getDefault().post(IntWrapper.of(0));
                dismiss();
                // Passes the saved id, nickname and avatar to the IM service so it holds the same
                // values.
                ServiceLocator.getService(IRongIMService.class).refreshUserInfo(String.valueOf(bean.userInfo.id), bean.userInfo.nickname, bean.userInfo.headImg);

            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                // On error the sheet stays open with the edited nickname, so the user can submit
                // again.
                Toast.makeText(AppContextHolder.getContext(), R.string.str_network_error, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                LoadingDialog.create(AppContextHolder.getContext()).hide();
            }
        });

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * DialogFragment builds its dialog with this theme.
     */
    @Override
    public int getTheme() {
        return R.style.BottomSheetDialogTheme;
    }
}

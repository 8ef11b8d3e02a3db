package io.agora.openlive.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dynamicload.framework.app.AppContextHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ludo.gameplay.R;
import com.soltenor.zaya.common.user.UserInfoBean;
import com.soltenor.zaya.common.user.UserManager;

import app.ui.media.ImageLoader;

/**
 * "It's a match": both avatars and the liked anchor's name. Closing it lets the match screen go on
 * (its dismiss listener decides where).
 */
public class MatchLikeDialog extends Dialog {

    private final Activity activity;

    public MatchLikeDialog(Activity activity, String headImg, String nickname) {
        super(activity);
        this.activity = activity;
        setContentView(R.layout.dialog_match_like);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        SimpleDraweeView other = findViewById(R.id.iv_match_like_other);
        if (!TextUtils.isEmpty(headImg)) {
            ImageLoader.loadUrlImage(other, headImg);
        }
        UserInfoBean me = UserManager.loadRegisterBean(AppContextHolder.getContext()).userInfo;
        SimpleDraweeView mine = findViewById(R.id.iv_match_like_mine);
        if (me != null && !TextUtils.isEmpty(me.headImg)) {
            ImageLoader.loadUrlImage(mine, me.headImg);
        }
        TextView content = findViewById(R.id.tv_match_like_content);
        content.setText(activity.getString(R.string.str_match_content, nickname == null ? "" : nickname));
        findViewById(R.id.tv_match_like_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void show() {
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        super.show();
    }
}

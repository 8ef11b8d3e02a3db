package io.rong.imkit;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dynamicload.framework.app.AppContextHolder;
import com.google.gson.Gson;
import com.soltenor.zaya.common.user.RegisterBean;
import com.soltenor.zaya.common.user.UserManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.pref.PrefKeys;
import app.util.SpUtils;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import testing.Backend;

/**
 * Users of the IM tests: accounts on the backend stand-in, their IM tokens, and messages that
 * another user sends from "their phone" (a connection of their own, then logged out again).
 */
public final class ImUsers {

    private ImUsers() {
    }

    /** An account on the server (a login with its own key); nothing is stored in the app. */
    public static RegisterBean account(Backend backend, String key) {
        Map<String, Object> reply = backend.server.call("login", "user", "v.u.login",
                "{\"business\":{\"accessToken\":\"" + key + "\",\"accountType\":1}}");
        return new Gson().fromJson(new Gson().toJson(reply.get("data")), RegisterBean.class);
    }

    /** An account that is also the app's logged-in user. */
    public static RegisterBean logIn(Backend backend, String key) {
        RegisterBean bean = account(backend, key);
        UserManager.saveRegisterBean(AppContextHolder.getContext(), bean);
        SpUtils.putBoolean(AppContextHolder.getContext(), PrefKeys.LANGUAGE_SELECTED, true);
        return bean;
    }

    public static String imToken(Backend backend, RegisterBean user) {
        Map<String, Object> reply = backend.server.call("getImToken", "vivalive-im", "v.im.getImToken",
                "{\"userAuth\":{\"token\":\"" + user.token + "\"},\"business\":{\"userId\":\"" + user.userInfo.userId + "\"}}");
        return (String) ((Map<?, ?>) reply.get("data")).get("imToken");
    }

    /** The sender's own client sends content to toUserId with their name and picture, then logs out. */
    public static void send(Backend backend, RegisterBean from, String toUserId, MessageContent content) {
        RongIMClient.connect(imToken(backend, from), null);
        content.setUserInfo(new UserInfo(from.userInfo.userId, from.userInfo.nickname,
                Uri.parse("http://127.0.0.1/head/" + from.userInfo.userId + ".jpg")));
        RongIMClient.getInstance().sendMessage(Message.obtain(toUserId, Conversation.ConversationType.PRIVATE, content),
                null, null, null);
        RongIMClient.getInstance().logout();
    }

    /** The visible texts under a view, in layout order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}

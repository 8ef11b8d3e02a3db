/*
 * Central static entry points that build Intents and start the app's screens: home, login, web
 * pages, profile, media, purchase and VIP. Some methods take the caller's Context or Activity;
 * others, such as phone binding, feedback and VIP, use the top activity from ActivityStack and
 * return silently if it is missing, destroyed or finishing. Login and account reset clear the
 * stored register bean before starting login in a fresh task, and the web-page builders read that
 * bean back to append userId and token. The second half is aliases that forward to the primary
 * methods.
 */
package app.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import com.soltenor.zaya.common.user.RegisterBean;
import com.soltenor.zaya.zaya.CommonWebPage;
import com.soltenor.zaya.zaya.home.FeedbackActivity;
import com.soltenor.zaya.zaya.home.HomeActivity;
import com.soltenor.zaya.zaya.login.LoginActivity;
import com.soltenor.zaya.zaya.mine.PersonalActivity;
import com.soltenor.zaya.zaya.mine.PhoneBindingActivity;
import com.soltenor.zaya.zaya.mine.PlayerActivity;
import com.soltenor.zaya.zaya.mine.data.ZayaGoddessDetail;
import com.soltenor.zaya.zaya.mine.data.ZayaSecretPicBean;
import com.soltenor.zaya.zaya.mine.edit.EditAlbumActivity;
import com.soltenor.zaya.zaya.purchase.PurchaseActivity;
import com.soltenor.zaya.zaya.vip.PhotoListActivity;
import com.soltenor.zaya.zaya.vip.SecretPicturePagerActivity;
import com.soltenor.zaya.zaya.vip.VipActivity;
import com.soltenor.zaya.zaya.vip.VipCenterActivity;
import com.google.gson.Gson;
import com.quvideo.vivashow.library.commonutils.ToastUtils;

import lib.app.core.common.ActivityStack;
import app.ui.media.Logger;
import app.config.state.AppConfig;
import com.soltenor.zaya.common.user.UserManager;
import app.pref.PrefKeys;
import com.vivalab.remote.config.RemoteConfigManager;
import com.dynamicload.framework.app.AppContextHolder;
import app.util.SpUtils;
import app.service.AppManager;

import java.util.ArrayList;
import java.util.Locale;

public class Navigator {
	/**
	 * Renders any drawable into a new bitmap of its intrinsic size.
	 */
	public static Bitmap drawableToBitmap(Drawable drawable) {
		// 取 drawable 的长宽
		int w = Math.max(drawable.getIntrinsicWidth(), 1);
		// Intrinsic sizes are -1 for drawables without one, such as plain colours, and
		// createBitmap rejects sizes below 1, so both are clamped; a colour drawable gives a 1x1
		// bitmap.
		int h = Math.max(drawable.getIntrinsicHeight(), 1);

		// 取 drawable 的颜色格式
		Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
				: Bitmap.Config.RGB_565;
		// 建立对应 bitmap
		Bitmap bitmap = Bitmap.createBitmap(w, h, config);
		// 建立对应 bitmap 的画布
		Canvas canvas = new Canvas(bitmap);
		// Without bounds the drawable would draw into an empty rectangle and the bitmap would stay
		// blank.
		drawable.setBounds(0, 0, w, h);
		// 把 drawable 内容画到画布中
		drawable.draw(canvas);
		return bitmap;
	}
	public static void openPhoneBinding() {
		// The top activity serves both as the Intent context and as the starter, so the call needs
		// no caller context.
		if (ActivityStack.getInstance().getTopActivity() == null ||
				ActivityStack.getInstance().getTopActivity().isDestroyed() ||
				ActivityStack.getInstance().getTopActivity().isFinishing()) {
			return;
		}
		Intent intent = new Intent(ActivityStack.getInstance().getTopActivity(), PhoneBindingActivity.class);
		ActivityStack.getInstance().getTopActivity().startActivity(intent);
	}

	public static void openEditAlbum(Activity activity) {
		activity.startActivity(new Intent(activity, EditAlbumActivity.class));
	}

	public static void openFeedback(int from) {
		if (ActivityStack.getInstance().getTopActivity() == null ||
				ActivityStack.getInstance().getTopActivity().isDestroyed() ||
				ActivityStack.getInstance().getTopActivity().isFinishing()) {
			return;
		}
		Intent intent = new Intent(ActivityStack.getInstance().getTopActivity(), FeedbackActivity.class);
		// Callers pass a "from" code for the feedback screen to read.
		intent.putExtra("from", from);
		ActivityStack.getInstance().getTopActivity().startActivity(intent);
	}
	public static void openHome(Activity activity) {
		activity.startActivity(new Intent(activity, HomeActivity.class));
	}
	/**
	 * Launches home as the launcher entry with NEW_TASK, which lets a non-activity context start
	 * it, and RESET_TASK_IF_NEEDED; "from" carries the position.
	 */
	public static void startLauncherHome(Context context, int position) {
		Intent intent = new Intent(context, HomeActivity.class);
		intent.putExtra("from", position);
		intent.setAction(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		context.startActivity(intent);
	}

	public static void startHomeByLogin(Activity activity, RegisterBean body1) {
		// The bean is saved before the null check, so a null body is stored too.
		UserManager.saveRegisterBean(activity, body1);
		if (body1 != null && body1.userInfo != null) {
			// Only the first-install path finishes the calling activity; later logins open home
			// and leave it in place.
			if (UserManager.isFirstInstall(activity)) {
				try {
					String isFirst =  RemoteConfigManager.getInstance().getString("user_intro");
					String logMessage = "startHomeByLogin: " + isFirst;
					// The remote value "yes" opens no page, so the activity just finishes; "no",
					// any other value, null or a thrown exception all open home.
					if ("yes".equals(isFirst)) {
						// 不打开新页面

					} else if ("no".equals(isFirst)) {
						openHome(activity);
					} else {
						openHome(activity);
					}
					UserManager.markFirstInstallDone(activity);
				} catch (Exception e) {
					openHome(activity);
				}
				// Marks the flag again, so it is set even when the remote lookup threw.
				UserManager.markFirstInstallDone(activity);
				activity.finish();
			} else {
				openHome(activity);
			}
		}
	}

	public static void openLogin(Context context) {
		if (context != null) {
			// Clearing uses the application context, so it works from whatever context the caller
			// passes; a null context clears nothing.
			UserManager.clearRegisterBean(AppContextHolder.getContext());
			SpUtils.putString(AppContextHolder.getContext(), PrefKeys.LOGIN_INFO, "");
			Intent intent = new Intent(context, LoginActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// CLEAR_TASK with NEW_TASK removes the existing task's screens, so Back cannot return
			// to a logged-in page.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
			context.startActivity(intent);
		}
	}

	public static void openWebPage(Context context, String webviewUrl, String webviewTitle) {
		Logger.logWarning("H5URL", "url  " + webviewUrl);
		// Empty input and the literal text "null" are dropped without opening anything.
		if (TextUtils.isEmpty(webviewUrl)) return;
		if ("null".equals(webviewUrl)) {
			return;
		}
		if (webviewUrl.startsWith("http") || webviewUrl.startsWith("https")) {
			Intent intent = new Intent(context, CommonWebPage.class);
			intent.putExtra("webview_title", webviewTitle);
			intent.putExtra("webview_url", webviewUrl);
			context.startActivity(intent);
		}

	}
	/**
	 * Does no URL checks; the post data goes to the web page as an extra.
	 */
	public static void openWebPageWithPostData(Context context, String webviewUrl, String webviewTitle, String postData) {
		Intent intent = new Intent(context, CommonWebPage.class);
		intent.putExtra("webview_title", webviewTitle);
		intent.putExtra("webview_url", webviewUrl);
		intent.putExtra("webview_postdata", postData);
		context.startActivity(intent);
	}
	public static void openWebPageWithParams(Context context, String webviewUrl, String webviewTitle) {
		// A null roomId becomes "0" in the built URL.
		openWebPageWithUserInfo(context, webviewUrl, webviewTitle, null);
	}

	public static void openWebPageWithUserInfo(Context context, String webviewUrl, String webviewTitle, String roomId) {
		if (TextUtils.isEmpty(webviewUrl)) return;
		if (TextUtils.equals(webviewUrl, "null")) return;

		Locale locale = null;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			// From Android N the first entry of the locale list is used; older versions read the
			// single configuration locale.
			locale = AppContextHolder.getContext().getResources().getConfiguration().getLocales().get(0);
		} else{
			locale = AppContextHolder.getContext().getResources().getConfiguration().locale;
		}

		StringBuilder urlBuilder = new StringBuilder();
		urlBuilder.append(webviewUrl);
		String endSymbol = "";
		if (webviewUrl.endsWith("?"))  {
			endSymbol = "";
		} else if (webviewUrl.contains("?")) {
			endSymbol = "&";
		} else {
			endSymbol = "?";
		}
		urlBuilder.append(endSymbol);
		urlBuilder.append("appId=").append(AppConfig.getEnvKeyB());
		// Needs a stored register bean with userInfo; the values are appended as-is, without URL
		// encoding.
		urlBuilder.append("&").append("userId=").append(UserManager.loadRegisterBean(AppContextHolder.getContext()).userInfo.userId);
		urlBuilder.append("&").append("token=").append(UserManager.loadRegisterBean(AppContextHolder.getContext()).token);
		urlBuilder.append("&").append("version=").append("10010");
		urlBuilder.append("&").append("lang=").append(locale.getLanguage());
		urlBuilder.append("&").append("roomId=").append(TextUtils.isEmpty(roomId) ? "0" : roomId);
		Intent intent = new Intent(context, CommonWebPage.class);
		intent.putExtra("webview_title", webviewTitle);
		intent.putExtra("webview_url", urlBuilder.toString());
		context.startActivity(intent);
	}

	/**
	 * Builds the same query as openWebPageWithUserInfo, with roomId fixed to "0" and an extra
	 * appKey from the imported AppConfig.
	 */
	public static void openWebPageWithAppKey(Context context, String webviewUrl, String webviewTitle) {
		if (TextUtils.isEmpty(webviewUrl)) return;
		if (TextUtils.equals(webviewUrl, "null")) return;

		Locale locale = null;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			locale = AppContextHolder.getContext().getResources().getConfiguration().getLocales().get(0);
		} else{
			locale = AppContextHolder.getContext().getResources().getConfiguration().locale;
		}

		StringBuilder urlBuilder = new StringBuilder();
		urlBuilder.append(webviewUrl);
		String endSymbol = "";
		if (webviewUrl.endsWith("?"))  {
			endSymbol = "";
		} else if (webviewUrl.contains("?")) {
			endSymbol = "&";
		} else {
			endSymbol = "?";
		}
		urlBuilder.append(endSymbol);
		urlBuilder.append("appId=").append(AppConfig.getEnvKeyB());
		urlBuilder.append("&").append("userId=").append(UserManager.loadRegisterBean(AppContextHolder.getContext()).userInfo.userId);
		urlBuilder.append("&").append("token=").append(UserManager.loadRegisterBean(AppContextHolder.getContext()).token);
		urlBuilder.append("&").append("version=").append("10010");
		urlBuilder.append("&").append("lang=").append(locale.getLanguage());
		urlBuilder.append("&").append("roomId=").append("0");
		String encryptKey = AppConfig.buildClientId();
		urlBuilder.append("&").append("appKey=").append(encryptKey);
		Intent intent = new Intent(context, CommonWebPage.class);
		intent.putExtra("webview_title", webviewTitle);
		intent.putExtra("webview_url", urlBuilder.toString());
		context.startActivity(intent);
	}
	public static void openPersonalPage(Context context, String userId, boolean canEdit, String targetAppid, String from) {
		Intent intent = new Intent(context, PersonalActivity.class);
		intent.putExtra("userId", userId);
		intent.putExtra("canEdit", canEdit);
		intent.putExtra("targetAppId", targetAppid);
		intent.putExtra("from", from);
		context.startActivity(intent);
	}

	/**
	 * The list goes through the Serializable putExtra overload, so its elements must be
	 * serializable to be delivered; the screen reads category under "user_category" and name under
	 * "anchorname".
	 */
	public static void openPhotoList(Activity activity, ArrayList<ZayaSecretPicBean> list, String title, String anchorAppId, String anchorUserId, String category, String name, String from, String vsId) {
		Intent intent = new Intent(activity, PhotoListActivity.class);
		intent.putExtra("secrets", list);
		intent.putExtra("title", title);
		intent.putExtra("anchorAppId", anchorAppId);
		intent.putExtra("anchorUserId", anchorUserId);
		intent.putExtra("anchorname", name);
		intent.putExtra("user_category", category);
		intent.putExtra("from", from);
		intent.putExtra("vsId", vsId);
		activity.startActivity(intent);
	}

	/**
	 * The play methods chain with defaults: an empty cover, then unlock false.
	 */
	public static void playVideo(Activity activity, String videoUrl) {
		playVideoWithCover(activity, videoUrl, "");
	}
	public static void playVideoWithCover(Activity activity, String videoUrl, String coverUrl) {
		playVideoWithUnlock(activity, videoUrl, coverUrl, false);
	}
	public static void playVideoWithUnlock(Activity activity, String videoUrl, String coverUrl, boolean isUnLock) {
		// An empty URL shows a "please wait" toast and does not open the player.
		if (TextUtils.isEmpty(videoUrl)) {
			ToastUtils.show(activity, "please wait", Toast.LENGTH_SHORT);
			return;
		}
		Intent intent = new Intent(activity, PlayerActivity.class);
		intent.putExtra("videoUrl", videoUrl);
		intent.putExtra("coverUrl", coverUrl);
		// The player must read this exact key spelling to get the unlock flag.
		intent.putExtra("isUnLcok", isUnLock);
		activity.startActivity(intent);
	}
	public static void openPurchase(Activity activity, String anchorUserId, int from) {
		Intent intent = new Intent(activity, PurchaseActivity.class);
		intent.putExtra("anchorUserId", anchorUserId);
		// The anchor name is always sent empty from here.
		intent.putExtra("anchorname", "");
		intent.putExtra("from", from);
		activity.startActivity(intent);
	}

	public static void openSecretPicturePager(Activity activity, ZayaGoddessDetail mDetail, ArrayList<ZayaSecretPicBean> list, int currentIndex, String title, String anchorAppId, String anchorUserId, String category, String anchorName, String from, String vsId) {
		Intent intent = new Intent(activity, SecretPicturePagerActivity.class);
		// The detail travels as a Gson JSON string, so the pager must parse it back into
		// ZayaGoddessDetail.
		intent.putExtra("mDetail", new Gson().toJson(mDetail));
		intent.putExtra("secrets", list);
		intent.putExtra("position", currentIndex);
		intent.putExtra("anchorAppId", anchorAppId);
		intent.putExtra("anchorUserId", anchorUserId);
		intent.putExtra("user_category", category);
		intent.putExtra("anchorname", anchorName);
		intent.putExtra("title", title);
		intent.putExtra("from", from);
		intent.putExtra("vsId", vsId);
		activity.startActivity(intent);
	}

	public static void openVip() {
		if (ActivityStack.getInstance().getTopActivity() == null ||
				ActivityStack.getInstance().getTopActivity().isDestroyed() ||
				ActivityStack.getInstance().getTopActivity().isFinishing()) {
			return;
		}
		Intent intent = new Intent(ActivityStack.getInstance().getTopActivity(), VipActivity.class);
		ActivityStack.getInstance().getTopActivity().startActivity(intent);
	}
	public static void openVipCenter() {
		if (ActivityStack.getInstance().getTopActivity() == null ||
				ActivityStack.getInstance().getTopActivity().isDestroyed() ||
				ActivityStack.getInstance().getTopActivity().isFinishing()) {
			return;
		}
		Intent intent = new Intent(ActivityStack.getInstance().getTopActivity(), VipCenterActivity.class);
		ActivityStack.getInstance().getTopActivity().startActivity(intent);
	}

	// Old names of the methods above, kept for the screens that still call them.
	public static void startNormalWebview(Context context, String webviewUrl, String webviewTitle) {
		openWebPage(context, webviewUrl, webviewTitle);
	}

	public static void startLogin(Context context) {
		openLogin(context);
	}

	public static void startVipActivity() {
		openVip();
	}

	public static void startVipCenter() {
		openVipCenter();
	}

	public static void startFeedbackActivity(int from) {
		openFeedback(from);
	}

	/**
	 * Forwards to the launcher-style start with new-task flags, not to openHome.
	 */
	public static void startHomeActivity(Context context, int position) {
		startLauncherHome(context, position);
	}

	/**
	 * Same login path, including saving the bean and possibly finishing the activity.
	 */
	public static void enterApp(Activity activity, RegisterBean body1) {
		startHomeByLogin(activity, body1);
	}

	public static void startPlayerActivity(Activity activity, String videoUrl) {
		playVideo(activity, videoUrl);
	}

	public static void startPersonalPage(Context context, String userId, boolean canEdit, String targetAppid, String from) {
		openPersonalPage(context, userId, canEdit, targetAppid, from);
	}

	public static void startUserHome(Context context, String userId, boolean canEdit, String targetAppid, String from) {
		openPersonalPage(context, userId, canEdit, targetAppid, from);
	}

	public static void startUserDetail(Context context, String userId, boolean canEdit, String targetAppid, String from) {
		openPersonalPage(context, userId, canEdit, targetAppid, from);
	}

	public static void openUserDetail(Context context, String userId, boolean canEdit, String targetAppid, String from) {
		openPersonalPage(context, userId, canEdit, targetAppid, from);
	}

	public static void startPurchaseActivity(Activity activity, String anchorUserId, int from) {
		openPurchase(activity, anchorUserId, from);
	}

	public static void startBuyBean(Activity activity, String anchorUserId, int from) {
		openPurchase(activity, anchorUserId, from);
	}

	public static void startBindPhone() {
		openPhoneBinding();
	}

	public static void openSecretPics(Activity activity, ZayaGoddessDetail mDetail, ArrayList<ZayaSecretPicBean> list, int currentIndex, String title, String anchorAppId, String anchorUserId, String category, String anchorName, String from, String vsId) {
		openSecretPicturePager(activity, mDetail, list, currentIndex, title, anchorAppId, anchorUserId, category, anchorName, from, vsId);
	}

	/**
	 * Logs the current account out (socket, stored token and user) and opens login as a new task.
	 */
	public static void resetAccount(Context context) {
		// Logout runs first; openLogin then clears the stored bean and login info again before
		// starting login.
		AppManager.getInstance().logout();
		openLogin(context);
	}
}

package com.soltenor.zaya.zaya.home;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.EditText;

import com.dynamicload.framework.app.AppContextHolder;
import com.ludo.gameplay.R;
import com.melveria.liabrary.permission.PermissionConstants;
import com.soltenor.service.zaya.ZayaService;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import app.pref.PrefKeys;
import app.socket.ServiceLocator;
import app.ui.dialog.LoadingDialog;
import app.util.SpUtils;
import server.Account;
import testing.Backend;
import testing.Clicks;
import testing.LoggedIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Feedback opened through ZayaService (as the IM feedback message does): type, text, a picture, send.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    @Rule
    public Backend backend = new Backend();

    private ActivityController<HomeActivity> home;
    private ActivityController<FeedbackActivity> page;

    @After
    public void close() {
        if (page != null) {
            page.pause().stop().destroy();
        }
        home.pause().stop().destroy();
    }

    @Test
    public void feedbackNeedsATypeAndTextAndIsSentWithItsPicture() throws Exception {
        Account account = LoggedIn.user(backend, "feedback");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(PermissionConstants.STORAGE_PERMISSIONS);
        shadowOf(app).grantPermissions(PermissionConstants.LOCATION_PERMISSIONS);
        SpUtils.putBoolean(AppContextHolder.getContext(), PrefKeys.LANGUAGE_SELECTED, true);
        home = Robolectric.buildActivity(HomeActivity.class).setup();
        ServiceLocator.getService(ZayaService.class).startFeedbackActivity(2);
        Intent intent = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(FeedbackActivity.class.getName(), intent.getComponent().getClassName());
        page = Robolectric.buildActivity(FeedbackActivity.class, intent).setup();
        FeedbackActivity feedback = page.get();

        feedback.sendButton.performClick();
        assertEquals(feedback.getString(R.string.str_please_choose), ShadowToast.getTextOfLatestToast());
        feedback.bugRadio.performClick();
        feedback.sendButton.performClick();
        assertEquals(feedback.getString(R.string.str_please_input_feedback), ShadowToast.getTextOfLatestToast());
        assertTrue(account.feedback.isEmpty());

        // A picture from the gallery, the only picker that the add tile opens.
        File picture = new File(feedback.getCacheDir(), "shot.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        }
        ViewGroup pictures = feedback.picContainer;
        Clicks.tap(pictures.getChildAt(0));
        ShadowActivity.IntentForResult pick = shadowOf(feedback).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        assertNotEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(feedback).getNextStartedActivityForResult().intent.getAction());
        shadowOf(feedback).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        assertEquals(2, pictures.getChildCount());

        ((EditText) feedback.findViewById(R.id.et_content_feedback)).setText("Calls drop after a minute");
        ((EditText) feedback.findViewById(R.id.et_email_feedback)).setText("me@example.com");
        feedback.sendButton.performClick();
        Backend.await(feedback::isFinishing);
        assertEquals(feedback.getString(R.string.str_feedback_success), ShadowToast.getTextOfLatestToast());
        // The upload's loading overlay is closed, not only hidden.
        Dialog loading = ShadowDialog.getShownDialogs().stream().filter(shown -> shown instanceof LoadingDialog).findFirst().get();
        assertTrue(shadowOf(loading).hasBeenDismissed());
        assertEquals(1, account.feedback.size());
        Map<String, Object> sent = account.feedback.get(0);
        assertEquals(2, sent.get("type"));
        assertEquals(2, sent.get("source"));
        assertEquals("Calls drop after a minute", sent.get("content"));
        assertEquals("me@example.com", sent.get("email"));
        assertTrue(String.valueOf(sent.get("img")).startsWith(backend.server.baseUrl()));
        assertFalse(String.valueOf(sent.get("img")).contains(";"));
    }
}

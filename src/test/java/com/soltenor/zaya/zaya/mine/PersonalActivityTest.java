package com.soltenor.zaya.zaya.mine;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ludo.gameplay.R;
import com.soltenor.zaya.common.user.RegisterBean;
import com.soltenor.zaya.common.user.UserManager;
import com.soltenor.zaya.zaya.home.HomeActivity;
import com.soltenor.zaya.zaya.mine.edit.EditUserInfoActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.navigation.Navigator;
import server.Account;
import server.ProfileDomain;
import testing.Backend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The personal page of the user (from the mine tab's avatar) and of an anchor. */
@RunWith(RobolectricTestRunner.class)
public class PersonalActivityTest {
    @Rule public Backend backend = new Backend();

    @Test
    public void ownPageShowsTheProfileAndItsSecretsAndOpensTheEditor() {
        Account account = ProfileTesting.logIn(backend, "page-1");
        account.info.extendInfo = "Hello there";
        account.info.headImg = "http://127.0.0.1/me.jpg";
        ProfileTesting.logIn(backend, "page-1");
        ProfileDomain.Pic secret = new ProfileDomain.Pic();
        secret.id = "s1";
        secret.url = "http://127.0.0.1/s1.jpg";
        ProfileDomain.of(backend.server.state).secrets(account.info.userId).add(secret);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Home's start requests are answered first, as a user waits for them: the pay config's reply sets the tabs up again.
        backend.settle();
        home.findViewById(R.id.cl_tab_4).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        ProfileTesting.click(home.findViewById(R.id.iv_avatar));
        PersonalActivity page = ProfileTesting.next(home, PersonalActivity.class);
        assertEquals(account.info.nickname, ((TextView) page.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("Hello there", ((TextView) page.findViewById(R.id.live_onetoone_girl_descript)).getText().toString());
        assertEquals("ID:" + account.info.id, ((TextView) page.findViewById(R.id.tv_id)).getText().toString());
        RecyclerView secrets = page.findViewById(R.id.recyclerView_secret);
        Backend.await(() -> secrets.getAdapter().getItemCount() == 1 && secrets.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, page.findViewById(R.id.rl_btn).getVisibility());
        // The own head picture has no price: it shows unlocked.
        View head = page.findViewById(R.id.secretPicPager);
        Backend.await(() -> head.findViewById(R.id.tv_unlock) != null);
        assertEquals(View.GONE, head.findViewById(R.id.tv_unlock).getVisibility());

        ProfileTesting.click(page.findViewById(R.id.iv_edit));
        Intent editor = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(EditUserInfoActivity.class.getName(), editor.getComponent().getClassName());
        // Back from the editor, which saved a new name, the page shows it.
        RegisterBean saved = UserManager.loadRegisterBean(page);
        saved.userInfo.nickname = "Renamed";
        UserManager.saveRegisterBean(page, saved);
        shadowOf(page).receiveResult(editor, android.app.Activity.RESULT_OK, null);
        assertEquals("Renamed", ((TextView) page.findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void anchorPageShowsTheServerDetailAndState() {
        ProfileTesting.logIn(backend, "page-2");
        android.app.Activity from = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        Navigator.openPersonalPage(from, "200001", false, "zaya", "pupularfragment");
        PersonalActivity page = ProfileTesting.next(from, PersonalActivity.class);

        TextView name = page.findViewById(R.id.tv_name);
        Backend.await(() -> "Priya".equals(name.getText().toString()));
        assertEquals("Hi, I am Priya from India.", ((TextView) page.findViewById(R.id.live_onetoone_girl_descript)).getText().toString());
        assertEquals(page.getString(R.string.str_online), ((TextView) page.findViewById(R.id.tv_online)).getText().toString());
        RecyclerView secrets = page.findViewById(R.id.recyclerView_secret);
        assertEquals(2, secrets.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, page.findViewById(R.id.rl_btn).getVisibility());
        // Not VIP and never paid: no call button.
        assertEquals(View.GONE, page.findViewById(R.id.call_me_group).getVisibility());
    }
}

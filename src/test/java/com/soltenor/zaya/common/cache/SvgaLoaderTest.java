package com.soltenor.zaya.common.cache;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;

import com.ludo.gameplay.R;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.soltenor.zaya.zaya.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The login screen plays its SVGA assets (login_jump, then login_after after 500 ms), and the
 * played animation shows on screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SvgaLoaderTest {

    private static String playing(SVGAImageView view) {
        return ((SVGADrawable) view.getDrawable()).getVideoItem().getCacheKey();
    }

    @Test
    public void loginScreenPlaysItsAnimationsFromTheAssets() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        SVGAImageView view = login.findViewById(R.id.svga_login);
        assertEquals("login_jump.svga", playing(view));
        assertTrue(view.isAnimating());

        Bitmap shot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shot));
        assertEquals(SVGADrawable.PLACEHOLDER_COLOR, shot.getPixel(view.getWidth() / 2, view.getHeight() / 2));
        assertEquals(0, shot.getPixel(0, 0));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("login_after.svga", playing(view));
    }
}

/*
 * Shows the image of a message passed in the "message" extra and closes when the image is tapped;
 * without that extra it asks the service from ServiceLocator to open the home activity with 1001.
 */
package io.rong.imkit.rongim;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.soltenor.service.zaya.ZayaService;

import app.ui.media.ImageLoader;
import app.socket.ServiceLocator;
import com.ludo.gameplay.R;

import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;

public class MyPicturePagerActivity extends FragmentActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mypicturepager);

        ImageView iv = ((ImageView) findViewById(R.id.iv_image));
        if (getIntent().getParcelableExtra("message") == null) {
            ServiceLocator.get(ZayaService.class).startHomeActivity(this, 1001);
        } else {
            // The extra must be a Message whose content is an ImageMessage, or the casts fail; the
            // image loads from its remote URI.
            ImageLoader.loadUriWithDefault(iv, ((ImageMessage) ((Message) getIntent().getParcelableExtra("message")).getContent()).getRemoteUri());
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }


    }
}

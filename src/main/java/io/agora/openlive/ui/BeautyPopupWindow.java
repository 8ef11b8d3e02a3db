package io.agora.openlive.ui;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.PopupWindow;
import android.widget.Switch;

import com.ludo.gameplay.R;
import com.soltenor.service.agora.IArgoraService;

import app.socket.ServiceLocator;
import io.agora.openlive.service.IArgoraServiceImp;
import io.agora.rtc.Constants;
import io.agora.rtc2.RtcEngine;

/**
 * Camera settings of the call, shown from the bottom: mirror the local video and switch camera.
 */
public class BeautyPopupWindow extends PopupWindow {

    public BeautyPopupWindow(Activity activity) {
        super(LayoutInflater.from(activity).inflate(R.layout.popup_beauty, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        View content = getContentView();
        Switch mirror = content.findViewById(R.id.switch_beauty_mirror);
        mirror.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                RtcEngine engine = engine();
                if (engine != null) {
                    engine.setLocalVideoMirrorMode(isChecked ? Constants.VIDEO_MIRROR_MODE_ENABLED : Constants.VIDEO_MIRROR_MODE_DISABLED);
                }
            }
        });
        content.findViewById(R.id.tv_beauty_switch_camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RtcEngine engine = engine();
                if (engine != null) {
                    engine.switchCamera();
                }
            }
        });
    }

    private static RtcEngine engine() {
        IArgoraService service = ServiceLocator.getService(IArgoraService.class);
        return service instanceof IArgoraServiceImp ? ((IArgoraServiceImp) service).rtcEngine() : null;
    }
}

package io.agora.openlive.helper;

import android.content.Context;

import com.soltenor.service.agora.IArgoraService;

import app.socket.ServiceLocator;
import io.agora.openlive.service.IArgoraServiceImp;
import io.agora.rtc2.RtcEngine;

/**
 * Releases the camera preview left by a call screen: stops the engine's local preview, unbinds the
 * local view and resets PreviewManager.
 */
public class PreviewStateManager {

    private static PreviewStateManager sInstance;

    private final Context context;

    private PreviewStateManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized PreviewStateManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PreviewStateManager(context);
        }
        return sInstance;
    }

    public Context getContext() {
        return context;
    }

    public void release() {
        IArgoraService service = ServiceLocator.getService(IArgoraService.class);
        if (service instanceof IArgoraServiceImp) {
            RtcEngine engine = ((IArgoraServiceImp) service).rtcEngine();
            if (engine != null) {
                engine.stopPreview();
                engine.setupLocalVideo(null);
            }
        }
        PreviewManager.getInstance().reset();
    }
}

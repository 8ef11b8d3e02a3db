package io.agora.openlive.helper;

/**
 * Whether the local camera preview may run on the waiting screen of the current call, and whether
 * it is running. The call screen sets it up per entry type and resets it when it closes.
 */
public class PreviewManager {

    private static final PreviewManager INSTANCE = new PreviewManager();

    private boolean previewEnabled;
    private boolean previewing;

    public static PreviewManager getInstance() {
        return INSTANCE;
    }

    public synchronized void setPreviewEnabled(boolean enabled) {
        previewEnabled = enabled;
        if (!enabled) {
            previewing = false;
        }
    }

    public synchronized boolean isPreviewEnabled() {
        return previewEnabled;
    }

    /**
     * Marks the preview as running; only allowed while it is enabled.
     */
    public synchronized boolean start() {
        previewing = previewEnabled;
        return previewing;
    }

    public synchronized boolean isPreviewing() {
        return previewing;
    }

    /**
     * The waiting stage is over (the call connected or the preview video was closed).
     */
    public synchronized void stop() {
        previewing = false;
    }

    public synchronized void reset() {
        previewEnabled = false;
        previewing = false;
    }
}

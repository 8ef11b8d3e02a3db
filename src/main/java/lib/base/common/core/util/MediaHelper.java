package lib.base.common.core.util;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;

/**
 * Audio set-up around a video call: other players are asked to stop by taking the audio focus,
 * then the device is put in call mode with the speaker on.
 */
public class MediaHelper {

    private static AudioFocusRequest focusRequest;

    private static AudioManager audioManager(Context context) {
        return (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * Takes the audio focus for the call, so music and video players of this and other apps pause.
     */
    public static void releaseBeforeLive(Context context) {
        AudioManager am = audioManager(context);
        if (am == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (focusRequest == null) {
                focusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                        .setAudioAttributes(new AudioAttributes.Builder()
                                .setUsage(AudioAttributes.USAGE_VOICE_COMMUNICATION)
                                .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                                .build())
                        .build();
            }
            am.requestAudioFocus(focusRequest);
        } else {
            am.requestAudioFocus(null, AudioManager.STREAM_VOICE_CALL, AudioManager.AUDIOFOCUS_GAIN);
        }
    }

    /**
     * Puts the audio in communication mode, unmuted, through the loudspeaker.
     */
    public static void resetBeforeLive(Context context) {
        AudioManager am = audioManager(context);
        if (am == null) {
            return;
        }
        am.setMode(AudioManager.MODE_IN_COMMUNICATION);
        am.setMicrophoneMute(false);
        am.setSpeakerphoneOn(true);
    }
}

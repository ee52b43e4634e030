/*
 * Stateless bridge passing each audio focus change code straight to the static
 * AudioPlayer.onAudioFocusChange.
 */
package com.telmeno.telmeno.common.alarm;

import android.media.AudioManager;

public final class AudioFocusChangeListener implements AudioManager.OnAudioFocusChangeListener {

    @Override
    public void onAudioFocusChange(int focusChange) {
        AudioPlayer.onAudioFocusChange(focusChange);
    }
}

/*
 * Adapts MediaPlayer's completion callback by forwarding the finished player, with the AudioPlayer
 * and OnAudioPlayerListener captured at construction, to the static
 * AudioPlayer.onPlaybackCompleted.
 */
package com.telmeno.telmeno.common.alarm;

import android.media.MediaPlayer;

public final class AudioCompletionListener implements MediaPlayer.OnCompletionListener {

    public final AudioPlayer audioPlayer;
    public final OnAudioPlayerListener listener;

    public AudioCompletionListener(AudioPlayer audioPlayer, OnAudioPlayerListener listener) {
        this.listener = listener;
        this.audioPlayer = audioPlayer;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        AudioPlayer.onPlaybackCompleted(this.listener, this.audioPlayer, mediaPlayer);
    }
}

/*
 * Plays one audio clip at a time, tied to the hosting activity's lifecycle, looking it up first in
 * APK assets, then in an OBB file, then in an install-time asset pack. play releases any current
 * player, takes transient audio focus, sets the data source and prepares asynchronously, and
 * playback starts in the prepared callback. Completion, errors and setup failures all end in
 * releasePlayer, which frees the player, clears the shared player field only if it still holds
 * that instance, and abandons focus. onDestroy releases the player and unregisters the observer.
 */
package com.telmeno.telmeno.common.alarm

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.media.MediaPlayer
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.telmeno.telmeno.obb.ObbPackageManager
import com.telmeno.baselibrary.log.LogUtil
import java.io.File

class AudioPlayer(private val mActivity: AppCompatActivity) : DefaultLifecycleObserver {
    private val TAG = "AudioPlayer"
    /**
     * The current player, or null when idle; each play call replaces it and releasePlayer clears
     * it.
     */
    private var player: MediaPlayer? = null

    /**
     * 初始化生命周期监听
     */
    init {
        mActivity.lifecycle.addObserver(this)
    }

    /**
     * 定义音频焦点监听器（焦点变化时不做处理）
     */
    private val focusChangeListener = AudioManager.OnAudioFocusChangeListener { }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        // 释放播放器
        release()
        // Unregisters only after releasing, so the observer is not left on the destroyed
        // lifecycle.
        mActivity.lifecycle.removeObserver(this)
    }

    /**
     * 播放音频
     * @param source assets 目录中音频文件的路径（可带 asset:// 前缀）
     * @param listener 音频播放器状态监听
     */
    @Synchronized
    fun play(source: String, listener: OnAudioPlayerListener? = null) {
        // A blank source is only logged; the listener gets no callback.
        if (source.isBlank()) {
            LogUtil.e("播放失败：source 为空！", tag = TAG)
            return
        }
        var sourceStr = source
        if (sourceStr.startsWith("asset://")) {
            sourceStr = sourceStr.removePrefix("asset://")
        }
        val audioPlayer = MediaPlayer()
        try {
            // Releasing the old player also abandons its focus, so the new player takes fresh
            // focus below.
            release()
            player = audioPlayer
            //请求音频焦点
            requestFocus()
            // 设置音频属性
            audioPlayer.setAudioAttributes(createAudioAttributes())
            setAudioDataSource(audioPlayer, sourceStr)
            // 设置播放准备完成监听
            audioPlayer.setOnPreparedListener { mediaPlayer ->
                listener?.onPrepared(mediaPlayer)
                // Playback begins only after async preparation, and after the listener's
                // onPrepared.
                mediaPlayer.start()
            }
            // 设置播放完成监听
            audioPlayer.setOnCompletionListener {
                listener?.onCompletion(it)
                // The player is freed after each completion, so replaying needs a new play call.
                releasePlayer(it)
            }
            // 设置错误监听
            audioPlayer.setOnErrorListener { audioPlayer, what, extra ->
                LogUtil.e("音频播放错误: what=$what, extra=$extra", tag = TAG)
                listener?.OnErrorListener(audioPlayer,what, extra)
                releasePlayer(audioPlayer)
                // Returning true marks the error handled, so MediaPlayer does not also call the
                // completion listener.
                true
            }
            // Returns at once, so play does not wait for preparation or audio.
            audioPlayer.prepareAsync()
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtil.e("播放 asset 音频失败: ${e.message}", tag = TAG)
            // The error callback and release run only while this player is still the current one.
            if (player == audioPlayer) {
                listener?.OnErrorListener(audioPlayer, -1, -1)
                releasePlayer(audioPlayer)
            }
        }
    }

    /**
     * 释放播放器资源
     */
    fun release() {
        player?.let { releasePlayer(it) }
    }

    /**
     * 停止播放并释放焦点
     */
    fun stop() {
        try {
            // stop keeps the player in the field, so release or the next play still frees it;
            // focus is abandoned even if stop throws.
            player?.stop()
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        } finally {
            abandonFocus()
        }
    }

    fun isPlaying(): Boolean {
        return try {
            // A null player counts as not playing, and an IllegalStateException from a player in a
            // bad state also gives false.
            player?.isPlaying ?: false
        } catch (e: IllegalStateException) {
            false
        }
    }

    /**
     * Used for both the player and the focus request, so both describe the same media speech
     * stream.
     */
    private fun createAudioAttributes(): AudioAttributes {
        return AudioAttributes.Builder()
            .setUsage(AudioAttributes.USAGE_MEDIA)
            .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
            .build()
    }

    private fun setAudioDataSource(player: MediaPlayer, sourceStr: String) {
        // Sources are tried in order (APK asset, OBB file, asset pack), and the first hit wins;
        // use closes the asset descriptor after setDataSource.
        val setFromInstalledAsset = try {
            mActivity.assets.openFd(sourceStr).use { afd ->
                player.setDataSource(afd.fileDescriptor, afd.startOffset, afd.length)
            }
            true
        } catch (_: Throwable) {
            false
        }
        if (setFromInstalledAsset) {
            return
        }

        val obbAudioFile = ObbPackageManager.installedAsset(mActivity, sourceStr)
        if (obbAudioFile != null) {
            player.setDataSource(obbAudioFile.absolutePath)
            return
        }

        val assetPackAudioFile = findAssetPackFile(sourceStr)
        if (assetPackAudioFile != null) {
            player.setDataSource(assetPackAudioFile.absolutePath)
            return
        }

        // The exception lands in play's catch, which reports what=-1, extra=-1 to the listener.
        throw IllegalArgumentException("Asset not found: $sourceStr")
    }

    private fun findAssetPackFile(sourceStr: String): File? {
        val rootPath = getInstallTimeAssetPackAssetsPath() ?: return null
        val audioFile = File(rootPath, sourceStr)
        // Null when the path is missing or is a directory.
        return audioFile.takeIf { it.isFile }
    }

    private fun getInstallTimeAssetPackAssetsPath(): String? {
        return try {
            // Play Core is reached by reflection, so a missing library, method or pack is caught
            // and turned into null.
            val factoryClass = Class.forName("com.google.android.play.core.assetpacks.AssetPackManagerFactory")
            val factory = factoryClass.getMethod("getInstance", Context::class.java)
                .invoke(null, mActivity.applicationContext) ?: return null
            val packLocation = factory.javaClass.getMethod("getPackLocation", String::class.java)
                .invoke(factory, ASSET_PACK_NAME) ?: return null
            packLocation.javaClass.getMethod("assetsPath").invoke(packLocation) as? String
        } catch (_: Throwable) {
            null
        }
    }

    private fun releasePlayer(player: MediaPlayer) {
        try {
            // Release errors are swallowed so that clearing the field and abandoning focus still
            // run.
            player.release()
        } catch (_: Throwable) {
        }
        // The identity check stops a late callback from an older player clearing a newer one that
        // play has already installed.
        if (this.player === player) {
            this.player = null
        }
        abandonFocus()
    }

    private fun requestFocus() {
        val am = mActivity.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // Each request overwrites the stored one, which is what abandonFocus later gives up.
        focusRequest =
            AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
                .setOnAudioFocusChangeListener(focusChangeListener)
                .setAudioAttributes(createAudioAttributes())
                .build()

        am.requestAudioFocus(focusRequest!!)
    }

    private var focusRequest: AudioFocusRequest? = null
    /**
     * Does nothing when no request is stored, so it can run after stop and again on release.
     */
    private fun abandonFocus() {
        val am = mActivity.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        focusRequest?.let { am.abandonAudioFocusRequest(it) }
        focusRequest = null
    }

    companion object {
        /**
         * The pack name passed to getPackLocation.
         */
        private const val ASSET_PACK_NAME = "install_time_asset_pack"
    }
}

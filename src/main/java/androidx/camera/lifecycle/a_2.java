/*
 * Implements sixteen callback interfaces in one class so that a single object can be handed to
 * camera, media, layout, input, list-adapter, navigation and activity-result APIs. Each callback
 * forwards to another method, mostly a static one that takes the stored target b as its first
 * argument. Only apply, the one-argument invoke, accept, onClick and onActivityResult branch on
 * the kind number a. Every other method ignores a and casts b to one fixed type. An instance
 * therefore works only for the callbacks whose expected type of b matches what it was built with.
 */
package androidx.camera.lifecycle;

/**
 * One callback object for many listener types; {@link #a} selects which target method a call is passed to.
 */
public final class a_2 implements androidx.arch.core.util.Function, androidx.concurrent.futures.CallbackToFutureAdapter.Resolver, androidx.constraintlayout.core.state.Interpolator, androidx.core.view.inputmethod.InputConnectionCompat.OnCommitContentListener, androidx.media3.common.util.ListenerSet.Event, androidx.media3.common.util.ListenerSet.IterationFinishedEvent, androidx.media3.exoplayer.trackselection.DefaultTrackSelector.TrackInfo.Factory, androidx.media3.exoplayer.trackselection.TrackSelectionUtil.AdaptiveTrackSelectionFactory, androidx.media3.extractor.BinarySearchSeeker.SeekTimestampConverter, androidx.media3.common.util.Consumer, com.google.android.material.navigation.NavigationBarView.OnItemSelectedListener, androidx.media3.exoplayer.PlayerMessage.Target, com.chad.library.adapter4.BaseMultiItemAdapter.OnItemViewTypeListener, com.chad.library.adapter4.BaseQuickAdapter.OnItemClickListener, androidx.activity.result.ActivityResultCallback, com.telmeno.baselibrary.widget.magicindicator.buildins.circlenavigator.CircleRectNavigator.OnCircleClickListener {
    /**
     * Kind selector read only by the switching methods; a value not named in a switch falls to
     * that switch's default branch, so kind 3 passed to onClick runs the MyFragment handler.
     */
    public final int a;
    /**
     * Target handed to every forwarded call; it is cast only when a callback fires, so a b of the
     * wrong type for that callback and kind fails with ClassCastException at that moment.
     */
    public final Object b;

    /**
     * Takes the target before the kind, the reverse of the field order; both fields are final, so
     * one instance keeps one routing for its whole life.
     */
    public a_2(Object target, int kind) {
        this.a = kind;
        this.b = target;
    }


    //---------------androidx.camera.lifecycle--------------start
    @Override // androidx.arch.core.util.Function
    public final Object apply(Object input) {
        // Kind 0 casts b to androidx.camera.core.impl.utils.a_2 for
        // LifecycleCameraProvider.Companion.b; any other kind casts b to c_2 and forwards to
        // ProcessCameraProvider.Companion.a.
        return this.a == 0 ? androidx.camera.lifecycle.LifecycleCameraProvider.Companion.b((androidx.camera.core.impl.utils.a_2) this.b, input) : ((androidx.camera.lifecycle.ProcessCameraProvider.Companion) null).a((androidx.camera.lifecycle.c_2) this.b, input);
    }
    //---------------androidx.camera.lifecycle--------------end


    //---------------androidx.concurrent.futures--------------start
    @Override // androidx.concurrent.futures.CallbackToFutureAdapter.Resolver
    public final Object attachCompleter(androidx.concurrent.futures.CallbackToFutureAdapter.Completer completer) {
        // CallbackToFutureAdapter uses the returned object as the debug tag of the future it
        // creates; here AudioSource.a supplies it, given b and the completer.
        return androidx.camera.video.internal.audio.AudioSource.a((androidx.camera.video.internal.audio.AudioSource) this.b, completer);
    }
    //---------------androidx.concurrent.futures--------------end


    //---------------androidx.constraintlayout.core.state--------------start
    @Override // androidx.constraintlayout.core.state.Interpolator
    public final float getInterpolation(float fraction) {
        // b must be a String; it goes with the unchanged fraction to Transition.d, whose float
        // becomes the interpolated value.
        return androidx.constraintlayout.core.state.Transition.d((String) this.b, fraction);
    }
    //---------------androidx.constraintlayout.core.state--------------end


    //---------------androidx.core.view.inputmethod--------------start
    @Override // androidx.core.view.inputmethod.InputConnectionCompat.OnCommitContentListener
    public final boolean onCommitContent(androidx.core.view.inputmethod.InputContentInfoCompat inputContentInfo, int flags, android.os.Bundle opts) {
        // b must be the View that owns the input connection; the boolean returned tells the input
        // method whether the committed content was handled.
        return androidx.core.view.inputmethod.InputConnectionCompat.a((android.view.View) this.b, inputContentInfo, flags, opts);
    }
    //---------------androidx.core.view.inputmethod--------------end


    //---------------androidx.media3.common.util--------------start
    @Override // androidx.media3.common.util.ListenerSet.Event
    public final void invoke(Object listener) {
        // Every listener in the set gets the same call. Kinds 5 to 7 go to CastPlayer helpers with
        // b read as PlaybackParameters, Timeline or MediaItem. Kind 8 reads b as Tracks. Any other
        // kind reads b as MediaMetadata.
        switch (this.a) {
            case 5:
                androidx.media3.cast.CastPlayer.r((androidx.media3.common.PlaybackParameters) this.b, (androidx.media3.common.Player.Listener) listener);
                break;
            case 6:
                androidx.media3.cast.CastPlayer.n((androidx.media3.common.Timeline) this.b, (androidx.media3.common.Player.Listener) listener);
                break;
            case 7:
                androidx.media3.cast.CastPlayer.d((androidx.media3.common.MediaItem) this.b, (androidx.media3.common.Player.Listener) listener);
                break;
            case 8:
                androidx.media3.common.SimpleBasePlayer.d((androidx.media3.common.Tracks) this.b, (androidx.media3.common.Player.Listener) listener);
                break;
            default:
                androidx.media3.common.SimpleBasePlayer.F((androidx.media3.common.MediaMetadata) this.b, (androidx.media3.common.Player.Listener) listener);
                break;
        }
    }

    /**
     * Called with a listener and the FlagSet of events sent to it; b must be the SimpleBasePlayer
     * itself.
     */
    @Override // androidx.media3.common.util.ListenerSet.IterationFinishedEvent
    public final void invoke(Object listener, androidx.media3.common.FlagSet flags) {
        androidx.media3.common.SimpleBasePlayer.s((androidx.media3.common.SimpleBasePlayer) this.b, (androidx.media3.common.Player.Listener) listener, flags);
    }
    //---------------androidx.media3.common.util--------------end


    //---------------androidx.media3.exoplayer.trackselection--------------start
    @Override // androidx.media3.exoplayer.trackselection.DefaultTrackSelector.TrackInfo.Factory
    public final java.util.List create(int rendererIndex, androidx.media3.common.TrackGroup trackGroup, int[] formatSupports) {
        // Builds the track info list for one renderer's TrackGroup from the selector Parameters
        // held in b; formatSupports, one value per track in the group, passes through untouched.
        return androidx.media3.exoplayer.trackselection.DefaultTrackSelector.a((androidx.media3.exoplayer.trackselection.DefaultTrackSelector.Parameters) this.b, rendererIndex, trackGroup, formatSupports);
    }

    /**
     * b must be a RandomTrackSelection.Factory; the Definition is forwarded with it.
     */
    @Override // androidx.media3.exoplayer.trackselection.TrackSelectionUtil.AdaptiveTrackSelectionFactory
    public final androidx.media3.exoplayer.trackselection.ExoTrackSelection createAdaptiveTrackSelection(androidx.media3.exoplayer.trackselection.ExoTrackSelection.Definition definition) {
        return androidx.media3.exoplayer.trackselection.RandomTrackSelection.Factory.a((androidx.media3.exoplayer.trackselection.RandomTrackSelection.Factory) this.b, definition);
    }
    //---------------androidx.media3.exoplayer.trackselection--------------end


    //---------------androidx.media3.extractor--------------start
    @Override // androidx.media3.extractor.BinarySearchSeeker.SeekTimestampConverter
    public final long timeUsToTargetTime(long timeUs) {
        // The binary-search seeker works in sample numbers, not time, so the stream metadata's
        // sample rate converts the time. At 44,100 Hz, 500,000 µs maps to sample 22,050.
        return ((androidx.media3.extractor.FlacStreamMetadata) this.b).getSampleNumber(timeUs);
    }
    //---------------androidx.media3.extractor--------------end


    //---------------androidx.media3.common.util--------------start
    @Override // androidx.media3.common.util.Consumer
    public final void accept(Object cues) {
        // Kind 14 hands each CuesWithTiming to the SubtitleExtractor held in b. Any other kind
        // appends the cues to a Guava ImmutableList.Builder, which keeps arrival order and throws
        // NullPointerException on a null element.
        switch (this.a) {
            case 14:
                androidx.media3.extractor.text.SubtitleExtractor.a((androidx.media3.extractor.text.SubtitleExtractor) this.b, (androidx.media3.extractor.text.CuesWithTiming) cues);
                break;
            default:
                ((com.google.common.collect.ImmutableList.Builder) this.b).add((androidx.media3.extractor.text.CuesWithTiming) cues);
                break;
        }
    }
    //---------------androidx.media3.common.util--------------end


    //---------------androidx.media3.exoplayer--------------start
    @Override // androidx.media3.exoplayer.PlayerMessage.Target
    public final void handleMessage(int messageType, Object message) {
        // b must be the ExoPlayerManager; the message type and payload pass through as delivered.
        com.telmeno.telmeno.common.video.ExoPlayerManager.handlePlayerMessage((com.telmeno.telmeno.common.video.ExoPlayerManager) this.b, messageType, message);
    }
    //---------------androidx.media3.exoplayer--------------end


    //---------------androidx.navigation.ui--------------start
    @Override // com.google.android.material.navigation.NavigationBarView.OnItemSelectedListener
    public final boolean onNavigationItemSelected(android.view.MenuItem item) {
        // b must be the NavController; a true result makes NavigationBarView show the tapped item
        // as selected.
        return androidx.navigation.ui.NavigationUI.e((androidx.navigation.NavController) this.b, item);
    }
    //---------------androidx.navigation.ui--------------end


    //---------------com.chad.library.adapter4--------------start
    @Override // com.chad.library.adapter4.BaseMultiItemAdapter.OnItemViewTypeListener
    public final int onItemViewType(int position, java.util.List list) {
        // The int from resolveItemViewType picks the view type for the row at position.
        return com.telmeno.telmeno.ui.adapter.CommonItemAdapter.resolveItemViewType((com.telmeno.telmeno.ui.adapter.CommonItemAdapter) this.b, position, list);
    }

    @Override // com.chad.library.adapter4.BaseQuickAdapter.OnItemClickListener
    public final void onClick(com.chad.library.adapter4.BaseQuickAdapter adapter, android.view.View view, int position) {
        // Kinds 19, 22, 23, 26 and 27 each reach their own screen's handler. A new kind needs its
        // own case, or it lands on MyFragment with a b of the wrong type.
        switch (this.a) {
            case 19:
                com.telmeno.telmeno.ui.conne.activity.SelectEcuActivity.onEcuItemClick((com.telmeno.telmeno.ui.conne.activity.SelectEcuActivity) this.b, adapter, view, position);
                break;
            case 22:
                com.telmeno.telmeno.ui.help.activity.UserHelpActivity.onHelpItemClick((com.telmeno.telmeno.ui.help.activity.UserHelpActivity) this.b, adapter, view, position);
                break;
            case 23:
                com.telmeno.telmeno.ui.help.activity.UserHelpTypeActivity.onHelpTypeItemClick((com.telmeno.telmeno.ui.help.activity.UserHelpTypeActivity) this.b, adapter, view, position);
                break;
            case 26:
                com.telmeno.telmeno.ui.main.homepage.activity.EngineInspectionFuncList3110Activity.onFuncItemClick((com.telmeno.telmeno.ui.main.homepage.activity.EngineInspectionFuncList3110Activity) this.b, adapter, view, position);
                break;
            case 27:
                com.telmeno.telmeno.ui.main.homepage.activity.EngineInspectionFuncListActivity.onFuncItemClick((com.telmeno.telmeno.ui.main.homepage.activity.EngineInspectionFuncListActivity) this.b, adapter, view, position);
                break;
            default:
                com.telmeno.telmeno.ui.main.my.fragment.MyFragment.onMyItemClick((com.telmeno.telmeno.ui.main.my.fragment.MyFragment) this.b, adapter, view, position);
                break;
        }
    }
    //---------------com.chad.library.adapter4--------------end


    //---------------androidx.activity--------------start
    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Object result) {
        // The result type follows each launcher's contract: kind 20 a Boolean, kind 25 a Uri, kind
        // 21 and the default an ActivityResult.
        switch (this.a) {
            case 20:
                // The cast to boolean unboxes the value, so a null result throws
                // NullPointerException before the activity is called.
                Boolean value = (Boolean) result;
                com.telmeno.telmeno.ui.download.activity.DownloadDetailsActivity.onBooleanResult((com.telmeno.telmeno.ui.download.activity.DownloadDetailsActivity) this.b, (boolean) value);
                break;
            case 21:
                com.telmeno.telmeno.ui.download.helper.CarModelDownloadHelper.handleActivityResult((com.telmeno.telmeno.ui.download.helper.CarModelDownloadHelper) this.b, (androidx.activity.result.ActivityResult) result);
                break;
            case 25:
                com.telmeno.telmeno.ui.main.MainActivity.onUriResult((com.telmeno.telmeno.ui.main.MainActivity) this.b, (android.net.Uri) result);
                break;
            default:
                com.telmeno.telmeno.ui.main.homepage.fragment.HomeFragment.handleActivityResult((com.telmeno.telmeno.ui.main.homepage.fragment.HomeFragment) this.b, (androidx.activity.result.ActivityResult) result);
                break;
        }
    }
    //---------------androidx.activity--------------end


    //---------------circle navigator--------------start
    @Override // CircleRectNavigator.OnCircleClickListener
    public final void onCircleClick(int index) {
        // b must be the HudActivity; the tapped circle's index is passed on unchanged.
        com.telmeno.telmeno.ui.hud.activity.HudActivity.onIndicatorCircleClick((com.telmeno.telmeno.ui.hud.activity.HudActivity) this.b, index);
    }
    //---------------circle navigator--------------end
}

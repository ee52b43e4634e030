/*
 * Packs a selector and four untyped arguments into one Runnable, so a single class can carry six
 * different deferred calls. Nothing is invoked at construction; run picks a target by a, casts b
 * through e to that target's parameter types and passes them on in the same order. Callers must
 * pair each selector with arguments of matching types, because a mismatch surfaces only as a
 * ClassCastException when run executes. Any selector outside 0 to 4, negatives included, takes the
 * last branch.
 */
package androidx.camera.core

import android.database.sqlite.SQLiteDatabase
import android.util.Size
import androidx.camera.core.processing.DefaultSurfaceProcessor
import androidx.camera.core.processing.SurfaceProcessorNode
import androidx.camera.core.processing.concurrent.DualSurfaceProcessor
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.media3.exoplayer.source.MediaLoadData
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.MediaSourceEventListener
import com.telmeno.telmeno.db.database.DBFactory
import com.telmeno.telmeno.db.database.LegacyDatabaseMigration
import com.telmeno.telmeno.db.database.LegacyImportIssue
import com.google.android.datatransport.TransportScheduleCallback
import com.google.android.datatransport.runtime.EventInternal
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.scheduling.DefaultScheduler
import java.util.concurrent.Executor
import kotlin.jvm.internal.Ref

/**
 * 按 [a] 选择要执行的回调，[b]..[e] 为该回调的参数。
 */
class o_2(
    val a: Int,
    val b: Any?,
    val c: Any?,
    val d: Any?,
    val e: Any?,
) : Runnable {
    override fun run() {
        when (a) {
            // For selectors 0 to 3 and the fallback, b is cast to the same type that owns the
            // called function.
            0 -> ImageCapture.f(
                b as ImageCapture,
                c as ImageCapture.OutputFileOptions,
                d as Executor,
                e as ImageCapture.OnImageSavedCallback,
            )

            // Selectors 1 and 2 take identical argument types and differ only in which processor
            // type b must be.
            1 -> DefaultSurfaceProcessor.d(
                b as DefaultSurfaceProcessor,
                c as DynamicRange,
                d as MutableMap<Int, Size>,
                e as CallbackToFutureAdapter.Completer<SurfaceProcessorNode>,
            )

            2 -> DualSurfaceProcessor.h(
                b as DualSurfaceProcessor,
                c as DynamicRange,
                d as MutableMap<Int, Size>,
                e as CallbackToFutureAdapter.Completer<SurfaceProcessorNode>,
            )

            3 -> MediaSourceEventListener.EventDispatcher.b(
                b as MediaSourceEventListener.EventDispatcher,
                c as MediaSourceEventListener,
                d as MediaSource.MediaPeriodId,
                e as MediaLoadData,
            )

            // This is the only branch where b is not of the called function's owner type. Here e
            // is a Ref.ObjectRef, a mutable holder, so a list placed in it is visible to anyone
            // holding the same reference.
            4 -> LegacyDatabaseMigration.runImportIntoRoom(
                b as DBFactory,
                c as SQLiteDatabase,
                d as String,
                e as Ref.ObjectRef<List<LegacyImportIssue>>,
            )

            else -> DefaultScheduler.b(
                b as DefaultScheduler,
                c as TransportContext,
                d as TransportScheduleCallback,
                e as EventInternal,
            )
        }
    }
}

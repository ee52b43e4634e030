/*
 * Kotlin one-argument function that forwards its value, together with a target stored at
 * construction, to one of three static methods chosen by kind.
 */
package androidx.camera.core.impl.utils;

import androidx.camera.core.CameraX;
import androidx.camera.lifecycle.LifecycleCameraProvider;
import androidx.camera.lifecycle.LifecycleCameraProviderImpl;

import kotlin.jvm.functions.Function1;

public final class a_2 implements Function1 {
    public final int kind;
    public final Object target;

    public a_2(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object value) {
        // Kind 0 maps a value for a MappingRedirectableLiveData. Kinds 1 and 2 cast the value to
        // Void, so only the target carries data. Every kind above 1 that is not exactly 1 lands on
        // the CameraX branch.
        switch (this.kind) {
            case 0:
                return MappingRedirectableLiveData.c((MappingRedirectableLiveData) this.target, value);
            case 1:
                return LifecycleCameraProvider.Companion.a((LifecycleCameraProviderImpl) this.target, (Void) value);
            default:
                return LifecycleCameraProviderImpl.b((CameraX) this.target, (Void) value);
        }
    }
}

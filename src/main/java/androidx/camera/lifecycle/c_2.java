/*
 * Adapts a Kotlin one-argument function to ProcessCameraProvider.Companion.b, passing its argument
 * as a Void.
 */
package androidx.camera.lifecycle;

public final class c_2 implements kotlin.jvm.functions.Function1 {

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object value) {
        return ((androidx.camera.lifecycle.ProcessCameraProvider.Companion) null).b((java.lang.Void) value);
    }
}

/*
 * Kotlin no-argument function that defers a static call on a stored target. Kind 0 calls
 * GroupableFeature.a with target cast to GroupableFeature, and any other kind calls
 * DefaultEncoderProfilesProvider.a with target cast to that provider.
 */
package androidx.camera.core.featuregroup;

import androidx.camera.video.internal.workaround.DefaultEncoderProfilesProvider;

import kotlin.jvm.functions.Function0;

public final class a_2 implements Function0 {
    public final int kind;
    public final Object target;

    public a_2(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return GroupableFeature.a((GroupableFeature) this.target);
            default:
                return DefaultEncoderProfilesProvider.a((DefaultEncoderProfilesProvider) this.target);
        }
    }
}

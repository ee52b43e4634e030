/*
 * Wraps one of two future-resolving calls as a CallbackToFutureAdapter.Resolver, holding an owner
 * b and an argument c.
 */
package androidx.camera.view;

public final class e_2 implements androidx.concurrent.futures.CallbackToFutureAdapter.Resolver {
    public final int a;
    public final Object b;
    public final Object c;

    public e_2(Object owner, Object argument, int kind) {
        this.a = kind;
        this.b = owner;
        this.c = argument;
    }

    @Override
    public final Object attachCompleter(androidx.concurrent.futures.CallbackToFutureAdapter.Completer completer) {
        // Kind 0 passes c untyped to PendingValue.a; any other kind needs c to be a Surface.
        switch (this.a) {
            case 0:
                return androidx.camera.view.PendingValue.a((androidx.camera.view.PendingValue) this.b, this.c, completer);
            default:
                return androidx.camera.view.TextureViewImplementation.a((androidx.camera.view.TextureViewImplementation) this.b, (android.view.Surface) this.c, completer);
        }
    }
}

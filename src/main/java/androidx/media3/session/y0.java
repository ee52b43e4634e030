/*
 * Adapts four static MediaControllerImplLegacy methods to a Consumer. Each
 * MediaController.Listener given to accept is passed, with the stored controller and
 * ControllerInfo, to the method chosen by the int fixed at construction.
 */
package androidx.media3.session;

import androidx.media3.common.util.Consumer;

public final class y0 implements Consumer {
    public final int a;
    public final MediaControllerImplLegacy b;
    public final MediaControllerImplLegacy.ControllerInfo c;

    /**
     * The selector comes last in the arguments but is stored first. 0, 1 and 2 pick s, o and m,
     * and any other value, negatives included, picks g.
     */
    public y0(MediaControllerImplLegacy impl, MediaControllerImplLegacy.ControllerInfo controllerInfo, int i) {
        this.a = i;
        this.b = impl;
        this.c = controllerInfo;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.a) {
            case 0:
                MediaControllerImplLegacy.s(this.b, this.c, (MediaController.Listener) obj);
                return;
            case 1:
                MediaControllerImplLegacy.o(this.b, this.c, (MediaController.Listener) obj);
                return;
            case 2:
                MediaControllerImplLegacy.m(this.b, this.c, (MediaController.Listener) obj);
                return;
            default:
                MediaControllerImplLegacy.g(this.b, this.c, (MediaController.Listener) obj);
                return;
        }
    }
}

/*
 * Posted task that runs one of five static BottomBarItemView routines on the captured view, chosen
 * by the type given at construction.
 */
package com.telmeno.telmeno.ui.widget.bottombar;

public final class BottomBarItemRunnable implements Runnable {
    public final BottomBarItemView view;
    public final int type;

    public BottomBarItemRunnable(BottomBarItemView view, int type) {
        this.type = type;
        this.view = view;
    }

    @Override
    public final void run() {
        // Types 0 to 3 map to update, layout, animation and refresh; any other value, negatives
        // included, runs the reset.
        switch (this.type) {
            case 0:
                BottomBarItemView.runPostedUpdate(this.view);
                break;
            case 1:
                BottomBarItemView.runPostedLayout(this.view);
                break;
            case 2:
                BottomBarItemView.runPostedAnimation(this.view);
                break;
            case 3:
                BottomBarItemView.runPostedRefresh(this.view);
                break;
            default:
                BottomBarItemView.runPostedReset(this.view);
                break;
        }
    }
}

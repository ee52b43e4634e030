// Stand-in for AndroidAutoSize (me.jessyan.autosize): init of the config holder.
package me.jessyan.autosize;

import android.app.Application;

public final class AutoSize {
    private AutoSize() {
    }

    public static boolean checkInit() {
        return AutoSizeConfig.getInstance().getApplication() != null;
    }

    public static void checkAndInit(Application application) {
        AutoSizeConfig.getInstance().init(application);
    }
}

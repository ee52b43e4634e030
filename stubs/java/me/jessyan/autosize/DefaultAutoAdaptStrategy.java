// Stand-in for AndroidAutoSize (me.jessyan.autosize): leaves the page's density as the system set it.
package me.jessyan.autosize;

import android.app.Activity;

public class DefaultAutoAdaptStrategy implements AutoAdaptStrategy {
    @Override
    public void applyAdapt(Object target, Activity activity) {
    }
}

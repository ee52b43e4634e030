// Stand-in for LoadSir (com.kingja.loadsir): gives a caller a state's view to fill.
package com.kingja.loadsir.core;

import android.content.Context;
import android.view.View;

public interface Transport {
    void order(Context context, View view);
}

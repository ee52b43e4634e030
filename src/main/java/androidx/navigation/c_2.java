/*
 * Click listener that either passes a stored int and Bundle to Navigation.b, or passes a
 * MainActivity and int to a view-pager click handler. The constructor used fixes which one.
 */
package androidx.navigation;

import android.os.Bundle;
import android.view.View;

import com.telmeno.telmeno.ui.main.MainActivity;
import com.telmeno.telmeno.ui.main.MainActivity$initViewPager$2;

public final class c_2 implements View.OnClickListener {
    public final int a;
    public final int b;
    public final Object c;

    public c_2(int i, Bundle bundle) {
        this.a = 0;
        this.b = i;
        this.c = bundle;
    }

    public c_2(MainActivity mainActivity, int i) {
        this.a = 1;
        this.c = mainActivity;
        this.b = i;
    }

    @Override
    public final void onClick(View view) {
        // Only the two constructors set a, to 0 or 1, so the default branch handles exactly the
        // MainActivity case.
        switch (this.a) {
            case 0:
                Navigation.b(this.b, (Bundle) this.c, view);
                return;
            default:
                MainActivity$initViewPager$2.handleClick((MainActivity) this.c, this.b, view);
                return;
        }
    }
}

/*
 * Shows a toast but skips a repeat of the same text within 2000 ms of when that text was last
 * shown.
 */
package com.telmeno.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    private static String oldMsg;
    private static long time = 0;

    public static void showToast(Context context, String s, int toastLength) {
        try {
            // oldMsg is updated even for skipped repeats, but time changes only when a toast is
            // shown, so the window counts from the last display. A null s throws and is caught
            // below.
            if (!s.equals(oldMsg)) {
                Toast.makeText(context.getApplicationContext(), s, toastLength).show();
                time = System.currentTimeMillis();
            } else {
                if (System.currentTimeMillis() - time > 2000) {
                    Toast.makeText(context.getApplicationContext(), s, toastLength).show();
                    time = System.currentTimeMillis();
                }
            }
            oldMsg = s;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}

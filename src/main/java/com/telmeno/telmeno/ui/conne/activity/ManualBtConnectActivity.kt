/*
 * Placeholder screen for manual Bluetooth connection; the class has no members.
 */
package com.telmeno.telmeno.ui.conne.activity

import android.app.Activity

class ManualBtConnectActivity : Activity() {
}

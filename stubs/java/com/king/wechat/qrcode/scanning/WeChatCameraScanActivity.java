// Stand-in for WeChatQRCode (com.king.wechat.qrcode): the camera scan screen with a viewfinder.
package com.king.wechat.qrcode.scanning;

import android.view.View;

import com.king.camera.scan.BaseCameraScanActivity;
import com.king.view.viewfinderview.ViewfinderView;
import com.king.wechat.qrcode.DecodeResult;

public abstract class WeChatCameraScanActivity extends BaseCameraScanActivity<DecodeResult> {
    protected ViewfinderView viewfinderView;

    @Override
    public void initUI() {
        int viewfinderViewId = getViewfinderViewId();
        if (viewfinderViewId != View.NO_ID && viewfinderViewId != 0) {
            viewfinderView = findViewById(viewfinderViewId);
        }
        super.initUI();
    }

    /** The layout id of the ViewfinderView; NO_ID for none. */
    public int getViewfinderViewId() {
        return View.NO_ID;
    }

    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }
}

/*
 * One object plays two roles for SingleSpecialFunActivity. As an ActivityResultCallback it
 * forwards the connect result; as a BaseQuickAdapter item listener it forwards the adapter, the
 * view and the position. Both go to static methods that take the stored activity.
 */
package com.telmeno.telmeno.ui.main.homepage.activity;

import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.chad.library.adapter4.BaseQuickAdapter;

/**
 * 单车特殊功能回调（包含 Launcher 和 Adapter 点击监听器）
 */
public final class SingleSpecialFunCallback implements ActivityResultCallback, BaseQuickAdapter.OnItemClickListener {

    public final SingleSpecialFunActivity activity;

    public SingleSpecialFunCallback(SingleSpecialFunActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityResult(Object result) {
        // The result is cast to ActivityResult before forwarding, so this callback fits only
        // launchers whose results are of that type.
        SingleSpecialFunActivity.onConnectResult(activity, (ActivityResult) result);
    }

    @Override
    public void onClick(BaseQuickAdapter adapter, View view, int position) {
        SingleSpecialFunActivity.onItemClick(activity, adapter, view, position);
    }
}

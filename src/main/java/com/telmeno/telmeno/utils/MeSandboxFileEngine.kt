/*
 * Copies each picked file into the app's sandbox through SandboxTransformUtils and reports the
 * source path together with its sandbox path.
 */
package com.telmeno.telmeno.utils

import android.content.Context
import com.luck.picture.lib.engine.UriToFileTransformEngine
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener
import com.luck.picture.lib.utils.SandboxTransformUtils

/**
 * 把选中的图片复制到应用沙盒，回调 (原路径, 沙盒路径)
 */
class MeSandboxFileEngine : UriToFileTransformEngine {

    override fun onUriToFileAsyncTransform(
        context: Context,
        srcPath: String,
        mineType: String,
        call: OnKeyValueResultCallbackListener?
    ) {
        // With a null listener the safe call skips evaluating its arguments, so no copy is made.
        call?.onCallback(srcPath, SandboxTransformUtils.copyPathToSandbox(context, srcPath, mineType))
    }
}

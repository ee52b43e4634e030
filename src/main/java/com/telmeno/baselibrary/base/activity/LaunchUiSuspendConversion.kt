package com.telmeno.baselibrary.base.activity

// Adapts a plain (code, message) error callback to the suspend form used by requests.
internal suspend fun launchUiSuspendConversion(function: (Int?, String?) -> Unit, code: Int?, msg: String?) {
    // Invokes function directly on the current coroutine without switching dispatcher.
    function(code, msg)
}

package com.telmeno.baselibrary.base.dialog

import android.content.Context
import android.content.ContextWrapper

/**
 * Wraps a dialog's context so it keeps the resources (and so the screen adaptation) of the context
 * it was created from.
 */
class AutoSizeContextWrapper(base: Context) : ContextWrapper(base)

/*
 * Turns an EditText's text changes into a cold Flow, where each collector adds its own TextWatcher
 * and receives the full text after every change until it stops collecting.
 */
package com.telmeno.baselibrary.ext

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/**
 * 给 [EditText] 绑定文本变化监听，返回文本输入变化的 Flow。
 *
 * 每当输入框内容变化时，发射最新的文本内容。Flow 会在收集结束时自动移除监听器。
 *
 * @receiver EditText 需要监听的 EditText 控件。
 * @return Flow<String> 文本变化的数据流。
 */
fun EditText.textChangeFlow(): Flow<String> = callbackFlow {
    val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(
            s: CharSequence?,
            start: Int,
            count: Int,
            after: Int
        ) {
        }

        override fun onTextChanged(
            s: CharSequence?,
            start: Int,
            before: Int,
            count: Int
        ) {
            // trySend never suspends inside the UI callback, so a change is dropped if the channel
            // buffer is full; a null sequence sends nothing.
            s?.let { text ->
                trySend(text.toString())
            }
        }

        override fun afterTextChanged(s: Editable?) {
        }
    }
    addTextChangedListener(textWatcher)
    // awaitClose keeps the producer alive until the collector cancels, then detaches this watcher
    // so it stops sending.
    awaitClose { removeTextChangedListener(textWatcher) }
}

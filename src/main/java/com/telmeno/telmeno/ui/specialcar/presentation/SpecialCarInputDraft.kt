/*
 * Keeps one text draft tied by identity to a request object. Asking with any other request gives
 * an empty string.
 */
package com.telmeno.telmeno.ui.specialcar.presentation

internal class SpecialCarInputDraft {
    private var request: Any? = null
    private var text: String = ""

    fun textFor(request: Any): String {
        return if (this.request === request) text else ""
    }

    fun update(request: Any, text: String) {
        this.request = request
        this.text = text
    }

    fun clear() {
        request = null
        text = ""
    }
}

/*
 * Tracks selected keys and a search query for a list; toggleAll deselects the visible keys when
 * all are selected, otherwise adds them.
 */
package com.telmeno.telmeno.ui.specialcar.viewmodel

class SpecialCarSelectionState<Key> {

    private val selected = linkedSetOf<Key>()
    var query: String = ""

    val selectedCount: Int
        get() = selected.size

    fun isSelected(key: Key): Boolean = key in selected

    fun reset() {
        selected.clear()
        query = ""
    }

    fun toggle(key: Key) {
        if (!selected.remove(key)) {
            selected.add(key)
        }
    }

    fun toggleAll(visible: List<Key>) {
        if (allSelected(visible)) {
            selected.removeAll(visible.toSet())
        } else {
            selected.addAll(visible)
        }
    }

    fun allSelected(visible: List<Key>): Boolean {
        // An empty visible list never counts as all selected, so toggleAll on it changes nothing.
        return visible.isNotEmpty() && visible.all(selected::contains)
    }
}

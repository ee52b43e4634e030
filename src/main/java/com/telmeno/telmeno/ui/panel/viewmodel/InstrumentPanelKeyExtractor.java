/*
 * Adapts the stored Kotlin Function1 to Java's ToIntFunction, so it yields an int for each element
 * by calling one of two static InstrumentPanelViewModel helpers.
 */
package com.telmeno.telmeno.ui.panel.viewmodel;

import java.util.function.ToIntFunction;

import kotlin.jvm.functions.Function1;

public final class InstrumentPanelKeyExtractor implements ToIntFunction {
    public final int kind;
    public final Function1 keyFunction;

    public InstrumentPanelKeyExtractor(int i, Function1 function1) {
        this.kind = i;
        this.keyFunction = function1;
    }

    @Override // java.util.function.ToIntFunction
    public final int applyAsInt(Object obj) {
        // Kind 0 uses applyPidMapperSix and any other value uses applyPidMapperEight; both receive
        // the stored function and the element as given.
        switch (this.kind) {
            case 0:
                return InstrumentPanelViewModel.applyPidMapperSix(this.keyFunction, obj);
            default:
                return InstrumentPanelViewModel.applyPidMapperEight(this.keyFunction, obj);
        }
    }
}

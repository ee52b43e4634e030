/*
 * Predicate whose test delegates to one of five static routines chosen by the int given at
 * construction; each routine gets the stored Function1 and the tested object, so a Kotlin lambda
 * can serve where a java.util.function.Predicate is required.
 */
package com.telmeno.telmeno.common.vehicle;

import com.telmeno.telmeno.ui.panel.viewmodel.InstrumentPanelViewModel;

import java.util.function.Predicate;

import kotlin.jvm.functions.Function1;

public final class VehiclePredicate implements Predicate {

    public final Function1 function;
    public final int variableId;

    public VehiclePredicate(int variableId, Function1 function) {
        this.variableId = variableId;
        this.function = function;
    }

    @Override
    public boolean test(Object obj) {
        boolean res = false;
        // 0 goes to MakerVINManager.testMakeBean, 1 to 3 to the Three, Four and Five routines, and
        // any other value, negatives included, to applyPidPredicateSeven, so a new code needs its
        // own case.
        switch (this.variableId){
            case 0:
                res = MakerVINManager.testMakeBean(this.function, obj);
                break;
            case 1:
                res = InstrumentPanelViewModel.applyPidPredicateThree(this.function, obj);
                break;
            case 2:
                res = InstrumentPanelViewModel.applyPidPredicateFour(this.function, obj);
                break;
            case 3:
                res = InstrumentPanelViewModel.applyPidPredicateFive(this.function, obj);
                break;
            default:
                res = InstrumentPanelViewModel.applyPidPredicateSeven(this.function, obj);
                break;
        }
        return res;
    }
}

/*
 * Gives each special vehicle function a fixed funcId. Declaration order differs from funcId order:
 * ETC_RESET has ordinal 2 but funcId 4, so ordinal cannot stand in for funcId.
 */
package com.telmeno.telmeno.model.main

enum class SpecialCarFunctionType(val funcId: Int) {
    FULL_CHECK(0),
    OIL_RESET(1),
    ETC_RESET(4),
    EPB_RESET(2),

    BMS_RESET(3),

    TPMS_RESET(5),

    SAS_RESET(6),

    SRS_RESET(7),

    IQA_INJECTOR_CODING(10),

    ABS_BLEEDING(8),

    TRANSMISSION_ADAPTATION(9),

    DIESEL_SPECIAL_FUNCTION(11)
}

/*
 * Models each screen or action a special-car flow can request as a sealed set of event classes.
 * Every subclass passes a fixed numeric uiType and its nullable params bean to the base
 * constructor, and picks a navType that defaults to NAVIGATE; some subclasses instead set DIALOG,
 * EXTERNAL_JUMP or REQUEST_SERVER. Because the hierarchy is sealed, a when over these events can
 * be exhaustive, and adding a subclass forces such when expressions to handle it.
 */
package com.telmeno.telmeno.model.specialcar

/**
 * uiType does not identify the event on its own: 1001 is shared by four subclasses, 1007 by two
 * and 1023 by three, so code that must tell events apart has to match on the subclass, not on
 * uiType.
 */
sealed class SpecialCarNavigationEvent(
    val uiType: Int,
    open val params: SpecialCarCommonBean?,
    val navType: SpecialCarNavType = SpecialCarNavType.NAVIGATE
) {
    /**
     * Each subclass redeclares params in its primary constructor, so the data class includes it in
     * the generated equals, hashCode, toString and copy; two events of the same class with equal
     * params compare equal.
     */
    data class ShowVehicleVersion(override val params: SpecialCarCommonBean?) : SpecialCarNavigationEvent(1000, params)

    data class ShowNormalMenuCommon(override val params: SpecialCarCommonBean?) : SpecialCarNavigationEvent(1001, params)

    data class ShowNormalMenuRoot(override val params: SpecialCarCommonBean?) : SpecialCarNavigationEvent(1001, params)

    data class ShowNormalMenuSpecialFunc(override val params: SpecialCarCommonBean?) : SpecialCarNavigationEvent(1001, params)

    data class ShowVehicleInspectionMenu(override val params: SpecialCarCommonBean?) : SpecialCarNavigationEvent(1001, params)

    data class ShowAutoScan(override val params: SpecialCarCommonBean?) : SpecialCarNavigationEvent(1006, params)

    data class ShowAutoScanWithModule(override val params: SpecialCarCommonBean?) : SpecialCarNavigationEvent(1024, params)

    data class ShowAutoScanNoEnterSys(override val params: SpecialCarCommonBean?)  : SpecialCarNavigationEvent(1021, params)

    data class ShowBasicFuncInfo(override val params: SpecialCarCommonBean?) : SpecialCarNavigationEvent(1007, params)

    data class ShowNormalDataStream(override val params: SpecialCarCommonBean?) : SpecialCarNavigationEvent(1002, params)

    data class ShowMultiItemSelect(override val params: SpecialCarCommonBean?) : SpecialCarNavigationEvent(1010, params)

    data class ShowTimer(override val params: SpecialCarCommonBean?) : SpecialCarNavigationEvent(1011, params, navType = SpecialCarNavType.DIALOG)

    data class ShowDiagExit(override val params: SpecialCarCommonBean?) : SpecialCarNavigationEvent(1013, params, navType = SpecialCarNavType.DIALOG)

    /**
     * Uses the same uiType as ShowBasicFuncInfo (1007) but is shown as a DIALOG, so only navType
     * and the class separate the two.
     */
    data class ShowMessageBox(override val params: SpecialCarCommonBean?) : SpecialCarNavigationEvent(1007, params, navType = SpecialCarNavType.DIALOG)

    data class ShowWaitingMessageBox(override val params: SpecialCarCommonBean?) : SpecialCarNavigationEvent(1008, params, navType = SpecialCarNavType.DIALOG)

    data class ShowSoftwareInfoWindow(override val params: SpecialCarCommonBean?) : SpecialCarNavigationEvent(1023, params)

    data class ShowSFDUnlock(override val params: SpecialCarCommonBean?) : SpecialCarNavigationEvent(1025, params)

    data class ShowProgress(override val params: SpecialCarCommonBean?) : SpecialCarNavigationEvent(1012, params, navType = SpecialCarNavType.DIALOG)

    /**
     * Passes NAVIGATE explicitly, which equals the default, and shares uiType 1023 with
     * ShowSoftwareInfoWindow and ShowNormalDSNoMainMenu.
     */
    data class ShowFullWaitingMessageBox(override val params: SpecialCarCommonBean?) : SpecialCarNavigationEvent(1023, params, navType = SpecialCarNavType.NAVIGATE)

    data class ShowSingleInputBox(override val params: SpecialCarCommonBean?) : SpecialCarNavigationEvent(1009, params, navType = SpecialCarNavType.DIALOG)

    data class ShowSpecialFun(override val params: SpecialCarCommonBean?) : SpecialCarNavigationEvent(1014, params, navType = SpecialCarNavType.NAVIGATE)

    data class ShowNormalDSNoMainMenu(override val params: SpecialCarCommonBean?) : SpecialCarNavigationEvent(1023, params)

    data class ShowCustomeDSMainMenu(override val params: SpecialCarCommonBean?) : SpecialCarNavigationEvent(1022, params)

    data class ShowMultiLevelMenu(override val params: SpecialCarCommonBean?) : SpecialCarNavigationEvent(1018, params)

    data class ShowPicturesFun(override val params: SpecialCarCommonBean?) : SpecialCarNavigationEvent(1015, params)

    data class ShowServiceResetMode1(override val params: SpecialCarCommonBean?) : SpecialCarNavigationEvent(1016, params)

    /**
     * The only subclass that uses EXTERNAL_JUMP.
     */
    data class ShowVinInputWindow(override val params: SpecialCarCommonBean?) : SpecialCarNavigationEvent(1017, params, navType = SpecialCarNavType.EXTERNAL_JUMP)

    /**
     * The only subclass that uses REQUEST_SERVER, and the only uiType outside the 1000 to 1025
     * range the others fall in.
     */
    data class GetBMWVINData(override val params: SpecialCarCommonBean?) : SpecialCarNavigationEvent(3001, params, navType = SpecialCarNavType.REQUEST_SERVER)
}

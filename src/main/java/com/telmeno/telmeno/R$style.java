/*
 * Maps style names to int identifiers held in non-final public static fields of a final class with
 * a private constructor, so they are read by name, for example R$style.TextBlack14Style, and are
 * not compile-time constants. Unlike the other tables, declaration order is not value order: the
 * last field, at 2132082775, is the smallest, and the values span 2132082775 to 2132083953 with
 * many gaps. Nothing here reads the fields.
 */
package com.telmeno.telmeno;

public final class R$style {
    /**
     * Private and empty, so the class is never instantiated from outside and holds only static
     * state.
     */
    private R$style() {}

    public static int BaseEditText14Style = 2132082972;
    public static int BaseTextBlackStyle = 2132082973;

    public static int BaseTextBlueStyle = 2132082974;

    public static int BaseTextPrimaryStyle = 2132082975;

    public static int BaseTextSecondaryStyle = 2132082976;

    public static int BaseTextWhiteStyle = 2132082977;
    /**
     * BatTextStyle is 2132082978 and the next field is 2132082980, so adjacent lines may skip
     * numbers.
     */
    public static int BatTextStyle = 2132082978;

    public static int BtnMatchBlueTextGray16Style = 2132082980;
    public static int BtnMatchBlueTextWhite14Style = 2132082981;
    public static int BtnMatchBlueTextWhite16Style = 2132082982;
    public static int BtnMatchGrayTextWhite14Style = 2132082983;
    public static int BtnMatchRedTextRed14Style = 2132082984;
    public static int BtnMatchRedTransTextRed14Style = 2132082985;
    public static int BtnMatchWhiteTextBlack14Style = 2132082986;
    public static int BtnMatchWhiteTextBlack16Style = 2132082987;
    public static int ButtonWhite14Style = 2132082988;

    public static int CardBlueRadius8Bg = 2132082990;

    public static int CardWhiteR8ClickDarken = 2132082994;
    public static int CardWhiteR8ClickPrimary = 2132082995;

    public static int ClassicDashboardConfigEditValue = 2132083000;
    public static int ClassicDashboardConfigRow = 2132083001;
    public static int ClassicDashboardConfigRow2 = 2132083002;
    public static int ClassicDashboardConfigRow4 = 2132083003;
    public static int ClassicDashboardConfigRowArrow = 2132083004;
    public static int ClassicDashboardConfigRowText = 2132083005;
    public static int ClassicDashboardConfigRowValue = 2132083006;
    public static int ClassicDashboardConfigSectionTitle = 2132083007;
    public static int ClassicDashboardStyleCell = 2132083008;
    public static int ClassicDashboardStyleItem = 2132083009;
    public static int ClassicDashboardStylePreview = 2132083010;
    public static int ClassicDashboardStyleSelect = 2132083011;

    public static int CustomCheckBox = 2132083013;
    public static int CustomCheckBoxBlue = 2132083014;
    public static int CustomSeekBarStyle = 2132083015;

    public static int Divider1Style = 2132083021;

    public static int EditTextBlack14Style = 2132083022;
    public static int EditTextBlackBgBlue14Style = 2132083023;
    /**
     * EditTextBlackBgBlue14Style is 2132083023 and this field is 2132083314, a jump of 291 between
     * adjacent lines.
     */
    public static int TextBlack12Style = 2132083314;
    public static int TextBlack14Style = 2132083315;
    public static int TextBlack15Style = 2132083316;
    public static int TextBlack16Style = 2132083317;
    public static int TextBlack18Style = 2132083318;
    public static int TextBlack20Style = 2132083319;
    public static int TextBlack22Style = 2132083320;
    public static int TextBlack24Style = 2132083321;
    public static int TextBlue14Style = 2132083322;
    public static int TextBlue16Style = 2132083323;
    public static int TextBlue20Style = 2132083324;
    public static int TextGray12Style = 2132083325;
    public static int TextGray14Style = 2132083326;
    public static int TextGray18Style = 2132083327;
    public static int TextPrimary12Style = 2132083328;
    public static int TextPrimary14Style = 2132083329;
    public static int TextPrimary15Style = 2132083330;
    public static int TextPrimary16Style = 2132083331;
    public static int TextPrimary18Style = 2132083332;
    public static int TextPrimary20Style = 2132083333;
    public static int TextPrimary22Style = 2132083334;
    public static int TextPrimary24Style = 2132083335;
    public static int TextSecondary14Style = 2132083336;
    public static int TextSecondary16Style = 2132083337;
    public static int TextWhite12Style = 2132083338;
    public static int TextWhite14Style = 2132083339;
    public static int TextWhite16Style = 2132083340;
    public static int TextWhite18Style = 2132083341;
    public static int TextWhite8Style = 2132083342;
    public static int Theme_TelmenoAndroid = 2132083365;
    public static int Theme_TelmenoAndroid_WindowAnimation = 2132083366;
    /**
     * Declared after Theme_TelmenoAndroid_WindowAnimation and larger at 2132083451 even though its
     * name sorts earlier, so values here do not follow alphabetical order.
     */
    public static int Theme_SfdCapture = 2132083451;
    public static int Theme_SplashTheme = 2132083452;
    public static int VerificationItemBg = 2132083567;
    /**
     * The lowercase names carry the highest values in this table, 2132083944 to 2132083953.
     */
    public static int cmTitleBar = 2132083944;
    public static int cmTitleTextView = 2132083945;
    public static int cm_bg_F7F7F7_16_style = 2132083946;
    public static int mainbacktitle_arrow_icon = 2132083949;
    public static int scroll_vertical_style = 2132083950;

    public static int style_text_appearance_cmPressGray = 2132083951;

    public static int style_text_appearance_cmRed = 2132083952;

    public static int style_text_appearance_cmTextColor = 2132083953;

    /**
     * Declared last, yet at 2132082775 it is 197 below BaseEditText14Style, so the table's minimum
     * must be taken over all fields, not from the first one.
     */
    public static int Base_Theme_TelmenoAndroid = 2132082775;
}

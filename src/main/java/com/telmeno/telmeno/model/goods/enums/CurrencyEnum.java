/*
 * Maps currency code strings to constants that each hold a code, a Chinese-language description
 * and a display symbol, with Unknown as the fallback. getByCode scans the constants in declaration
 * order and returns the first whose code equals the input, so lookups are exact and
 * case-sensitive. Many constants share a symbol (USD, AUD, CAD and others all use "$"), so a
 * symbol alone cannot identify a currency, while each code string is distinct.
 */
package com.telmeno.telmeno.model.goods.enums;

import java.util.Objects;

public enum CurrencyEnum {

    /**
     * getByCode returns this constant for any unmatched input, including null, so it must stay
     * declared and keep a code no caller uses for a real currency.
     */
    Unknown("Unknown", "", ""),

    /**
     * Points sits among the currency codes but carries no symbol text, so anything built from
     * getSymbol shows nothing for it.
     */
    Points("Points", "积分", ""),
    CNY("CNY", "人民币", "¥"),
    USD("USD", "美元", "$"),
    EUR("EUR", "欧元", "€"),
    GBP("GBP", "英镑", "£"),
    AUD("AUD", "澳元", "$"),
    CAD("CAD", "加元", "$"),
    JPY("JPY", "日元", "¥"),
    HKD("HKD", "港币", "$"),
    INR("INR", "印度卢比", "₹"),
    ZAR("ZAR", "南非兰特", "R"),
    TWD("TWD", "新台币", "NT$"),
    MOP("MOP", "澳门元", "MOP$"),
    KRW("KRW", "韩元", "₩"),
    THB("THB", "泰铢", "฿"),
    NZD("NZD", "新西兰元", "$"),
    SGD("SGD", "新加坡元", "$"),
    AED("AED", "阿联酋迪拉姆", "د.إ"),
    AFN("AFN", "阿富汗尼", "؋"),
    ALL("ALL", "阿尔巴尼列克", "Lek"),
    AMD("AMD", "亚美尼亚德拉姆", "֏"),
    ANG("ANG", "荷兰盾", "ƒ"),
    AOA("AOA", "安哥拉宽扎", "Kz"),
    ARS("ARS", "阿根廷比索", "$"),
    AWG("AWG", "阿鲁巴弗罗林", "ƒ"),
    AZN("AZN", "阿塞拜疆马纳特", "₼"),
    BAM("BAM", "波黑可兑换马克", "KM"),
    BBD("BBD", "巴巴多斯元", "$"),
    BDT("BDT", "孟加拉国塔卡", "৳"),
    BGN("BGN", "保加利亚列弗", "лв"),
    BHD("BHD", "巴林第纳尔", "د.ب"),
    BIF("BIF", "布隆迪法郎", "FBu"),
    BMD("BMD", "百慕大元", "$"),
    BND("BND", "文莱元", "$"),
    BOB("BOB", "玻利维亚诺", "Bs."),
    BRL("BRL", "巴西雷亚尔", "R$"),
    BSD("BSD", "巴哈马元", "$"),
    BTC("BTC", "比特币", "₿"),
    BTN("BTN", "不丹努扎姆", "Nu."),
    BWP("BWP", "博茨瓦纳普拉", "P"),
    BYR("BYR", "白俄罗斯卢布", "Br"),
    BZD("BZD", "伯利兹元", "BZ$"),
    CDF("CDF", "刚果法郎", "FC"),
    CHF("CHF", "瑞士法郎", "CHF"),
    CLF("CLF", "智利比索(基金)", "UF"),
    CLP("CLP", "智利比索", "$"),
    CNH("CNH", "中国离岸人民币", "CNH"),
    COP("COP", "哥伦比亚比索", "$"),
    CRC("CRC", "哥斯达黎加科朗", "₡"),
    CUP("CUP", "古巴比索", "$"),
    CVE("CVE", "佛得角埃斯库多", "$"),
    CYP("CYP", "塞普路斯镑", "£"),
    CZK("CZK", "捷克克朗", "Kč"),
    DEM("DEM", "德国马克", "DM"),
    DJF("DJF", "吉布提法郎", "Fdj"),
    DKK("DKK", "丹麦克朗", "kr"),
    DOP("DOP", "多米尼加比索", "RD$"),
    DZD("DZD", "阿尔及利亚第纳尔", "د.ج"),
    ECS("ECS", "厄瓜多尔苏克雷", "$"),
    EGP("EGP", "埃及镑", "£"),
    ERN("ERN", "厄立特里亚纳克法", "Nfk"),
    ETB("ETB", "埃塞俄比亚比尔", "ብር"),
    FJD("FJD", "斐济元", "$"),
    FKP("FKP", "福克兰群岛镑", "£"),
    FRF("FRF", "法国法郎", "₣"),
    GEL("GEL", "格鲁吉亚拉里", "₾"),
    GHS("GHS", "加纳塞地", "GH₵"),
    GIP("GIP", "直布罗陀镑", "£"),
    GMD("GMD", "冈比亚达拉西", "D"),
    GNF("GNF", "几内亚法郎", "FG"),
    GTQ("GTQ", "危地马拉格查尔", "Q"),
    GYD("GYD", "圭亚那元", "$"),
    HNL("HNL", "洪都拉斯伦皮拉", "L"),
    HRK("HRK", "克罗地亚库纳", "kn"),
    HTG("HTG", "海地古德", "G"),
    HUF("HUF", "匈牙利福林", "Ft"),
    IDR("IDR", "印度尼西亚卢比", "Rp"),
    IEP("IEP", "爱尔兰镑", "£"),
    ILS("ILS", "以色列新谢克尔", "₪"),
    IQD("IQD", "伊拉克第纳尔", "ع.د"),
    IRR("IRR", "伊朗里亚尔", "﷼"),
    ISK("ISK", "冰岛克郎", "kr"),
    ITL("ITL", "意大利里拉", "₤"),
    JMD("JMD", "牙买加元", "J$"),
    JOD("JOD", "约旦第纳尔", "د.ا"),
    KES("KES", "肯尼亚先令", "Ksh"),
    KGS("KGS", "吉尔吉斯斯坦索姆", "сом"),
    KHR("KHR", "柬埔寨瑞尔", "៛"),
    KMF("KMF", "科摩罗法郎", "CF"),
    KPW("KPW", "朝鲜元", "₩"),
    KWD("KWD", "科威特第纳尔", "د.ك"),
    KYD("KYD", "开曼群岛元", "$"),
    KZT("KZT", "哈萨克斯坦坚戈", "₸"),
    LAK("LAK", "老挝基普", "₭"),
    LBP("LBP", "黎巴嫩镑", "ل.ل"),
    LKR("LKR", "斯里兰卡卢比", "රු"),
    LRD("LRD", "利比里亚元", "$"),
    LSL("LSL", "莱索托洛蒂", "L"),
    LTL("LTL", "立陶宛立特", "Lt"),
    LVL("LVL", "拉脱维亚拉特", "Ls"),
    LYD("LYD", "利比亚第纳尔", "ل.د"),
    MAD("MAD", "摩洛哥迪拉姆", "د.م."),
    MDL("MDL", "摩尔多瓦列伊", "MDL"),
    MGA("MGA", "马达加斯加阿里亚里", "Ar"),
    MKD("MKD", "马其顿代纳尔", "ден"),
    MMK("MMK", "缅甸元", "Ks"),
    MNT("MNT", "蒙古图格里克", "₮"),
    MRO("MRO", "毛里塔尼亚乌吉亚", "UM"),
    MUR("MUR", "毛里求斯卢比", "₨"),
    MVR("MVR", "马尔代夫拉菲亚", "ރ."),
    MWK("MWK", "马拉维克瓦查", "MK"),
    MXN("MXN", "墨西哥比索", "$"),
    MXV("MXV", "墨西哥(资金)", "MXV"),
    MYR("MYR", "林吉特", "RM"),
    MZN("MZN", "莫桑比克新梅蒂卡尔", "MT"),
    NAD("NAD", "纳米比亚元", "$"),
    NGN("NGN", "尼日利亚奈拉", "₦"),
    NIO("NIO", "尼加拉瓜新科多巴", "C$"),
    NOK("NOK", "挪威克朗", "kr"),
    NPR("NPR", "尼泊尔卢比", "₨"),
    OMR("OMR", "阿曼里亚尔", "ر.ع."),
    PAB("PAB", "巴拿马巴波亚", "B/."),
    PEN("PEN", "秘鲁新索尔", "S/"),
    PGK("PGK", "巴布亚新几内亚基那", "K"),
    PHP("PHP", "菲律宾比索", "₱"),
    PKR("PKR", "巴基斯坦卢比", "₨"),
    PLN("PLN", "波兰兹罗提", "zł"),
    PYG("PYG", "巴拉圭瓜拉尼", "₲"),
    QAR("QAR", "卡塔尔里亚尔", "ر.ق"),
    RON("RON", "罗马尼亚列伊", "lei"),
    RSD("RSD", "塞尔维亚第纳尔", "дин."),
    RUB("RUB", "俄罗斯卢布", "₽"),
    RWF("RWF", "卢旺达法郎", "FRw"),
    SAR("SAR", "沙特里亚尔", "ر.س"),
    SBD("SBD", "所罗门群岛元", "SI$"),
    SCR("SCR", "塞舌尔卢比", "₨"),
    SDG("SDG", "苏丹镑", "ج.س."),
    SEK("SEK", "瑞典克朗", "kr"),
    SHP("SHP", "圣赫勒拿镑", "£"),
    SIT("SIT", "斯洛文尼亚托拉尔", "SIT"),
    SLL("SLL", "塞拉利昂利昂", "Le"),
    SOS("SOS", "索马里先令", "Sh"),
    SRD("SRD", "苏里南元", "$"),
    STD("STD", "圣多美多布拉", "Db"),
    SVC("SVC", "萨尔瓦多科朗", "₡"),
    SYP("SYP", "叙利亚镑", "£S"),
    SZL("SZL", "斯威士兰里兰吉尼", "E"),
    TJS("TJS", "塔吉克斯坦索莫尼", "\u0405M"),
    TMT("TMT", "土库曼斯坦马纳特", "T"),
    TND("TND", "突尼斯第纳尔", "د.ت"),
    TOP("TOP", "汤加潘加", "T$"),
    TRY("TRY", "土耳其里拉", "₺"),
    TTD("TTD", "特立尼达多巴哥元", "TT$"),
    TZS("TZS", "坦桑尼亚先令", "TSh"),
    UAH("UAH", "乌克兰格里夫纳", "₴"),
    UGX("UGX", "乌干达先令", "USh"),
    UYU("UYU", "乌拉圭比索", "$U"),
    UZS("UZS", "乌兹别克斯坦苏姆", "soʻm"),
    VEF("VEF", "委内瑞拉玻利瓦尔", "Bs."),
    VND("VND", "越南盾", "₫"),
    VUV("VUV", "瓦努阿图瓦图", "VT"),
    WST("WST", "萨摩亚塔拉", "WS$"),
    YER("YER", "也门里亚尔", "﷼"),
    ZMW("ZMW", "赞比亚克瓦查", "ZK"),
    ZWL("ZWL", "津巴布韦元", "$"),
    XAF("XAF", "中非法郎", "FCFA"),
    XCD("XCD", "东加勒比元", "$"),
    XDR("XDR", "IMF特别提款权", "SDR"),
    XOF("XOF", "西非法郎", "CFA"),
    XPF("XPF", "太平洋法郎", "CFPF"),
    XAG("XAG", "银价盎司", "oz t"),
    XAU("XAU", "金价盎司", "oz t"),
    XCP("XCP", "铜价盎司", "oz t"),
    XPD("XPD", "钯价盎司", "oz t"),
    /**
     * The metal entries XAG through XPT all share the symbol "oz t", so only the code or
     * description tells them apart.
     */
    XPT("XPT", "珀价盎司", "oz t");

    /**
     * In every entry this string equals the constant name, so getByCode("EUR") finds the same
     * constant as valueOf("EUR"), but an unknown code yields Unknown where valueOf would throw.
     */
    private final String code;
    private final String description;
    private final String symbol;

    CurrencyEnum(String code, String description, String symbol) {
        this.code = code;
        this.description = description;
        this.symbol = symbol;
    }

    /**
     * Runs a linear search over values(), which returns a fresh array on each call, so each lookup
     * costs a copy plus up to one comparison per constant. Objects.equals lets a null code pass
     * without an exception; no constant has a null code, so null gives Unknown. For example, "JPY"
     * returns JPY, while "jpy" returns Unknown because the match is case-sensitive.
     */
    public static CurrencyEnum getByCode(String code) {
        for (CurrencyEnum ce : CurrencyEnum.values()) {
            if (Objects.equals(ce.code, code)) {
                return ce;
            }
        }
        // Reached only when no code matched, so callers never receive null and must check for
        // Unknown themselves.
        return CurrencyEnum.Unknown;
    }

    public String getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Symbols can be several characters long, such as "NT$" or "oz t", so display code should not
     * assume a single character.
     */
    public String getSymbol() {
        return symbol;
    }
}

/*
 * Payment methods, each pairing an integer status code with a string resource for its label;
 * getByStatus maps a code back to a constant.
 */
package com.telmeno.telmeno.model.goods.enums;

import com.telmeno.telmeno.R;

public enum BuyingModeEnum {
    Unknown(-1,R.string.buying_mode_unknown),
    Free(0, R.string.buying_mode_free),
    Points(1, R.string.buying_mode_points),
    Paypal(2, R.string.buying_mode_paypal),
    Wechat(3, R.string.buying_mode_wechat),
    Alipay(4, R.string.buying_mode_alipay),
    Google(5,R.string.buying_mode_google),
    IOS(6,R.string.buying_mode_ios),
    /**
     * Reuses Wechat's label resource, so both show the same text.
     */
    WECHAT_QR_CODE(7,R.string.buying_mode_wechat);

    BuyingModeEnum(int status, int desc) {
        this.status = status;
        this.desc = desc;
    }

    private int status;
    private int desc;

    public int getDesc() {
        return desc;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Setters mutate the single shared constant, changing what every caller and getByStatus see.
     */
    public void setDesc(int desc) {
        this.desc = desc;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Scans in declaration order; an unmatched code such as 8 returns Unknown, never null.
     */
    public static BuyingModeEnum getByStatus(int status) {
        for (BuyingModeEnum buyingModeEnum : values()) {
            if (buyingModeEnum.status == status) {
                return buyingModeEnum;
            }
        }
        return Unknown;
    }
}

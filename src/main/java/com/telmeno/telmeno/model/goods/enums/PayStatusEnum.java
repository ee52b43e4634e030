/*
 * Maps integer payment status codes to constants that pair each code with an Android string
 * resource id for its label; getByStatus turns a stored code back into its constant, falling back
 * to UNKNOW (-1).
 */
package com.telmeno.telmeno.model.goods.enums;

import com.telmeno.telmeno.R;

public enum PayStatusEnum {
    UNKNOW(-1, R.string.unknow),//状态未知
    NO_PAID(0, R.string.order_no_paid),//未支付
    PAID(1, R.string.order_paid),//已支付
    CANCEL(2, R.string.order_cancel),//取消
    PAY_ERROR(3, R.string.order_pay_error),//支付异常
    ORDER_CLOSED(4, R.string.order_closed),//订单关闭
    ABNORMAL_PAY_PLATFORM(5, R.string.order_abnormal_payment_platform),//支付平台异常
    WRONG_RECEIPT(6, R.string.order_wrong_receipt),//错误收据
    SUBSCRIPTION_EXPIRED(7, R.string.order_subscription_expired),//订阅到期
    ORDER_REFUND(8, R.string.order_refund),//订单退款
    UNPAID_VERIFICATION(9, R.string.order_unpaid_verification),//未支付核销
    ;

    /**
     * Both fields have setters, and enum constants are shared single instances, so a setter call
     * changes the value everywhere and alters later getByStatus results.
     */
    private int status;//支付状态
    private int desc;//描述
    PayStatusEnum(int status, int desc) {
        this.status = status;
        this.desc = desc;
    }

    /**
     * Returns the first constant in declaration order whose status matches, so 8 gives
     * ORDER_REFUND and 10 gives UNKNOW.
     */
    public static PayStatusEnum getByStatus(int status) {
        for (PayStatusEnum pse : PayStatusEnum.values()) {
            if (pse.status == status) {
                return pse;
            }
        }
        return PayStatusEnum.UNKNOW;
    }

    public int getDesc() {
        return desc;
    }

    public int getStatus() {
        return status;
    }

    public void setDesc(int desc) {
        this.desc = desc;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}

/*
 * Holds one feedback submission. Every field is nullable with a null default, except
 * vehicleOrderNumber, which defaults to an empty string. toSafeBean returns a new copy in which a
 * fixed set of free-text fields has each double quote replaced by a single quote. The receiver is
 * left unchanged. Fields outside that set, such as sn, vin, account, feedbackFile and photos, are
 * copied as they are.
 */
package com.telmeno.telmeno.model.feedback

/**
 * 问题反馈（201）的内容；feedbackFile 与 photos 是上传后得到的文件名，photos 以 "|" 分隔
 */
data class FeedbackInfoBean(
    var content: String? = null,
    var type: Int? = null,
    var status: Int? = null,
    var source: Int? = null,
    var email: String? = null,
    var platform: Int? = null,
    var sn: String? = null,
    var productId: String? = null,
    var phoneModel: String? = null,
    var phoneType: Int? = null,
    var osVersion: String? = null,
    var appVersion: String? = null,
    var vin: String? = null,
    var year: Int? = null,
    var carYear: Int? = null,
    var makeAndModel: String? = null,
    var remark: String? = null,
    var terminal: Int? = null,
    var phoneTag: String? = null,
    var account: String? = null,
    var areaCode: String? = null,
    var language: String? = null,
    var appName: String? = null,
    var phone: String? = null,
    var wechat: String? = null,
    var feedVin: String? = null,
    var vehicleName: String? = null,
    var carProduceCountry: String? = null,
    var phoneAreaCode: String? = null,
    var deviceName: String? = null,
    var deviceMac: String? = null,
    var firmwareVer: String? = null,
    var hardwareVer: String? = null,
    var vehicleOrderNumber: String = "",
    var feedbackFile: String? = null,
    var photos: String? = null
) {
    /**
     * The copy that is posted: double quotes in the free-text fields become single quotes, as the
     * feedback page already does for the fields it builds.
     */
    fun toSafeBean(): FeedbackInfoBean = copy(
        content = content.safe(),
        email = email.safe(),
        makeAndModel = makeAndModel.safe(),
        remark = remark.safe(),
        phone = phone.safe(),
        wechat = wechat.safe(),
        feedVin = feedVin.safe(),
        vehicleName = vehicleName.safe(),
        carProduceCountry = carProduceCountry.safe(),
        phoneAreaCode = phoneAreaCode.safe(),
        deviceName = deviceName.safe()
    )

    /**
     * Null stays null and a string without double quotes comes back equal. For example, say "hi"
     * becomes say 'hi'. No other character is touched.
     */
    private fun String?.safe(): String? = this?.replace("\"", "'")
}

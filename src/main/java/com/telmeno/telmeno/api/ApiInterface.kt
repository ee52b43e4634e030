/*
 * Declares the Retrofit service for the backend: every call except the upload goes to
 * /ocbs/app.do, where the fixed v=2 and a cmd number select the operation. Inputs go as one object
 * in the params query value, so they travel in the URL even for POST; Retrofit turns that object
 * into a string with its string converter, which by default is toString. Because every path starts
 * with a slash, Retrofit resolves it from the root of the base URL's host. Results arrive either
 * as dedicated beans or as BaseResponse wrappers whose type argument names the payload.
 */
package com.telmeno.telmeno.api

import com.telmeno.telmeno.model.VideoBean
import com.telmeno.telmeno.model.devices.DeviceActiveStatusResponse
import com.telmeno.telmeno.model.devices.StoreDeviceListResponse
import com.telmeno.telmeno.model.download.AppUpdatePackageResponse
import com.telmeno.telmeno.model.download.BeanCarModel
import com.telmeno.telmeno.model.download.BeanResourceLicense
import com.telmeno.telmeno.model.download.BeanSTSResult
import com.telmeno.telmeno.model.download.BeanScbVideoDetail
import com.telmeno.telmeno.model.download.SingleVehicleDownloadInfo
import com.telmeno.telmeno.model.download.SpecialCarHelpModel
import com.telmeno.telmeno.model.feedback.UploadFileResponse
import com.telmeno.telmeno.model.goods.CreateOrderBean
import com.telmeno.telmeno.model.goods.GoodsDataResponse
import com.telmeno.telmeno.model.goods.GoodsDetailBean
import com.telmeno.telmeno.model.goods.GoodsPayBean
import com.telmeno.telmeno.model.goods.OrderInfoResponseBean
import com.telmeno.telmeno.model.maintenance.MaintenanceCategoryBean
import com.telmeno.telmeno.model.maintenance.MaintenanceDocumentBean
import com.telmeno.telmeno.model.obb.ObbPackageInfo
import com.telmeno.telmeno.model.oilprice.TodayOilPriceBean
import com.telmeno.telmeno.model.specialcar.SpecialCarAutoVinServerReqBean
import com.telmeno.telmeno.model.specialcar.SpecialCarUpdateHideInfoResponseBean
import com.telmeno.telmeno.model.user.LoginResponseBean
import com.telmeno.telmeno.model.user.SignInResponseBean
import com.telmeno.telmeno.model.user.UserProfileResponseBean
import com.telmeno.telmeno.model.user.VerificationCodeResponseBean
import com.telmeno.telmeno.model.vehicle.VehicleInfoMode
import com.telmeno.baselibrary.http.response.BaseResponse

import okhttp3.MultipartBody

import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

/**
 * Every method is a suspend function, so it must be called from a coroutine; Retrofit returns the
 * parsed body directly and throws on a non-2xx status or a conversion failure instead of returning
 * null.
 */
interface ApiInterface {

    /**
     * Takes no arguments, so this POST sends only v=2 and cmd=100 in the URL; it shares
     * VerificationCodeResponseBean with getSmsCode and getEmailCode.
     */
    @POST("/ocbs/app.do?v=2&cmd=100")
    suspend fun getAuthCode(): VerificationCodeResponseBean

    /**
     * register account
     */
    @POST("/ocbs/app.do?v=2&cmd=101")
    suspend fun register(@Query("params") requestBody: Any): LoginResponseBean

    /**
     * login
     */
    @POST("/ocbs/app.do?v=2&cmd=102")
    suspend fun login(@Query("params") requestBody: Any): LoginResponseBean

    /**
     * get user profile
     */
    @POST("/ocbs/app.do?v=2&cmd=103")
    suspend fun getProfile(@Query("params") requestBody: Any): UserProfileResponseBean

    /**
     * update user profile
     */
    @POST("/ocbs/app.do?v=2&cmd=104")
    suspend fun modifyProfile(@Query("params") requestBody: Any): BaseResponse<Any>

    /**
     * modify password
     */
    @POST("/ocbs/app.do?v=2&cmd=105")
    suspend fun modifyPassword(@Query("params") requestBody: Any): BaseResponse<Any>

    /**
     * Sign-in under cmd=106 is a separate command from login under cmd=102 and is parsed into its
     * own SignInResponseBean, not LoginResponseBean.
     */
    @POST("/ocbs/app.do?v=2&cmd=106")
    suspend fun signIn(@Query("params") requestBody: Any): SignInResponseBean

    /**
     * Any inputs for the SMS code, such as the target number, must be packed into the params
     * object, since this method takes no other arguments.
     */
    @POST("/ocbs/app.do?v=2&cmd=119")
    suspend fun getSmsCode(@Query("params") requestBody: Any): VerificationCodeResponseBean

    /**
     * Activation is parsed into the same LoginResponseBean as register and login, so its result
     * has the same shape as a login result.
     */
    @POST("/ocbs/app.do?v=2&cmd=120")
    suspend fun activateAccount(@Query("params") requestBody: Any): LoginResponseBean

    /**
     * Returns BaseResponse<Any>, so the wrapper carries the outcome and the payload type is left
     * open.
     */
    @POST("/ocbs/app.do?v=2&cmd=121")
    suspend fun modifyPhone(@Query("params") requestBody: Any): BaseResponse<Any>

    /**
     * Same pattern as modifyPhone: only the wrapper's outcome is typed.
     */
    @POST("/ocbs/app.do?v=2&cmd=122")
    suspend fun modifyEmail(@Query("params") requestBody: Any): BaseResponse<Any>

    /**
     * Email counterpart of getSmsCode under cmd=123, returning the same bean type.
     */
    @POST("/ocbs/app.do?v=2&cmd=123")
    suspend fun getEmailCode(@Query("params") requestBody: Any): VerificationCodeResponseBean

    /**
     * Only the wrapper comes back, so success has to be read from BaseResponse rather than from a
     * payload.
     */
    @POST("/ocbs/app.do?v=2&cmd=127")
    suspend fun resetPassword(@Query("params") requestBody: Any): BaseResponse<Any>

    /**
     * Untyped payload, like the other modify calls.
     */
    @POST("/ocbs/app.do?v=2&cmd=129")
    suspend fun modifyAccount(@Query("params") requestBody: Any): BaseResponse<Any>

    /**
     * Returns only the wrapper; nothing typed describes the deleted account.
     */
    @POST("/ocbs/app.do?v=2&cmd=130")
    suspend fun deleteAccount(@Query("params") requestBody: Any): BaseResponse<Any>


    //postVinGetCarInfo
    @POST("/ocbs/app.do?v=2&cmd=503")
    suspend fun postVinGetCarInfo(@Query("params") requestBody: Any): VehicleInfoMode

    //special car update hide info
    @POST("/ocbs/app.do?v=2&cmd=501")
    suspend fun updateHideInfo(@Query("params") requestBody: Any): BaseResponse<String>

    /**
     * Reads under cmd=502 what updateHideInfo writes under cmd=501; the write returns
     * BaseResponse<String>, while this read returns a typed SpecialCarUpdateHideInfoResponseBean.
     */
    @POST("/ocbs/app.do?v=2&cmd=502")
    suspend fun getHideInfo(@Query("params") requestBody: Any): BaseResponse<SpecialCarUpdateHideInfoResponseBean>

    /**
     * Has no file part of its own, so binary content can only reach the server through the
     * separate uploadFile request.
     */
    @POST("/ocbs/app.do?v=2&cmd=201")
    suspend fun postFeedback(@Query("params") requestBody: Any): BaseResponse<Any>

    /**
     * The only multipart call and the only one aimed at upload.do: the file is the single body
     * part while tag, fileName, fileSuffix and data go in the query string; encoded = false makes
     * Retrofit percent-encode those values, so callers pass them raw.
     */
    @Multipart
    @POST("/ocbs/upload.do")
    suspend fun uploadFile(
        @Query(
            "tag",
            encoded = false
        ) tag: String, @Query("fileName") fileName: String, @Query("fileSuffix") fileSuffix: String,
        @Query(
            "data",
            encoded = false
        ) data: String, @Part filePart: MultipartBody.Part
    ): UploadFileResponse<Any>


    //get product version
    @GET("/ocbs/app.do?v=2&cmd=402")
    suspend fun requestVehicleVersion(@Query("params") requestBody: Any): BeanCarModel


    //get product License
    @GET("/ocbs/app.do?v=2&cmd=403")
    suspend fun requestVehicleLicense(@Query("params") requestBody: Any): BeanResourceLicense

    //download single vehicle
    @GET("/ocbs/app.do?v=2&cmd=404")
    suspend fun requestSingleVehicleVersion(@Query("params") requestBody: Any): SingleVehicleDownloadInfo

    /**
     * The query order here is cmd then v, the reverse of the other paths, but the server still
     * receives the same two parameters; the call takes no params, so nothing from the caller goes
     * into the token request.
     */
    @POST("/ocbs/app.do?cmd=406&v=2")
    suspend fun getOSSToken(): BeanSTSResult

    //app update
    @Headers("X-Silent-Errors: 1")
    @GET("/ocbs/app.do?v=2&cmd=411")
    suspend fun requestAppUpdatePackage(@Query("params") requestBody: Any): AppUpdatePackageResponse

    // obb package: same cmd=411 as the app update, but without the silent-errors header
    @GET("/ocbs/app.do?v=2&cmd=411")
    suspend fun requestObbPackage(@Query("params") requestBody: Any): BaseResponse<ObbPackageInfo>

    //special car help
    @GET("/ocbs/app.do?v=2&cmd=417")
    suspend fun requestSpecialCarHelp(@Query("params") requestBody: Any): BaseResponse<List<SpecialCarHelpModel>>

    // supported languages
    @GET("/ocbs/app.do?v=2&cmd=418")
    suspend fun requestProductSupportedLanguages(@Query("params") requestBody: Any): BaseResponse<List<String>>

    //get today's oil price
    @GET("/ocbs/app.do?v=2&cmd=412")
    suspend fun getTodayOilPrice(@Query("params") requestBody: Any): BaseResponse<TodayOilPriceBean>

    //maintenance category list
    @GET("/ocbs/app.do?v=2&cmd=413")
    suspend fun getSuiCheBaoDocumentCategoryList(@Query("params") requestBody: Any): BaseResponse<List<MaintenanceCategoryBean>>

    //maintenance document list
    @GET("/ocbs/app.do?v=2&cmd=414")
    suspend fun getSuiCheBaoDocumentList(@Query("params") requestBody: Any): BaseResponse<List<MaintenanceDocumentBean>>

    /**
     * Like the other GET commands from 402 to 419, this sends its input in the params query value
     * exactly as the POST commands do, so the HTTP method alone does not change how input is sent;
     * the payload is a list of SpecialCarAutoVinServerReqBean.
     */
    @GET("/ocbs/app.do?v=2&cmd=416")
    suspend fun getBmwModelAutoVin(@Query("params") requestBody: Any): BaseResponse<List<SpecialCarAutoVinServerReqBean>>

    //suiChebao video list
    @GET("/ocbs/app.do?v=2&cmd=409")
    suspend fun getSuiCheBaoVideoList(@Query("params") requestBody: Any): BaseResponse<List<VideoBean>>

    //suiChebao video content detail
    @GET("/ocbs/app.do?v=2&cmd=419")
    suspend fun getSuiCheBaoVideoDetail(@Query("params") requestBody: Any): BaseResponse<BeanScbVideoDetail>

    //activeDevice
    @POST("/ocbs/app.do?v=2&cmd=701")
    suspend fun activeDevice(@Query("params") requestBody: Any): BaseResponse<Any>

    //get device active status
    @POST("/ocbs/app.do?v=2&cmd=702")
    suspend fun getDeviceActiveStatus(@Query("params") requestBody: Any): DeviceActiveStatusResponse

    //create goods order
    @POST("/ocbs/app.do?v=2&cmd=303")
    suspend fun createGoodsOrder(@Query("params") requestBody: Any): CreateOrderBean

    //get goods list
    @POST("/ocbs/app.do?v=2&cmd=301")
    suspend fun getGoodsList(@Query("params") requestBody: Any): GoodsDataResponse

    //get goods detail
    @POST("/ocbs/app.do?v=2&cmd=302")
    suspend fun getGoodsDetail(@Query("params") requestBody: Any): GoodsDetailBean

    //get store device list
    @POST("/ocbs/app.do?v=2&cmd=309")
    suspend fun getStoreDeviceList(@Query("params") requestBody: Any): StoreDeviceListResponse

    //delete order
    @POST("/ocbs/app.do?v=2&cmd=307")
    suspend fun deleteOrder(@Query("params") requestBody: Any): BaseResponse<Any>

    //get order list
    @POST("/ocbs/app.do?v=2&cmd=304")
    suspend fun getOrderList(@Query("params") requestBody: Any): OrderInfoResponseBean

    //pay verify
    @POST("/ocbs/app.do?v=2&cmd=306")
    suspend fun payVerify(@Query("params") requestBody: Any): GoodsPayBean

    //submit order
    @POST("/ocbs/app.do?v=2&cmd=305")
    suspend fun submitOrder(@Query("params") requestBody: Any): GoodsPayBean
}

/*
 * Pairs an uploaded file's name with a generic payload, which goes to BaseResponse's constructor.
 */
package com.telmeno.telmeno.model.feedback

import com.telmeno.baselibrary.http.response.BaseResponse

class UploadFileResponse<T> (
    val name: String,
    data: T?,
) : BaseResponse<T>(data)

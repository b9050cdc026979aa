/*
 * Gson model for a category listing reply, holding request type, message and entries. Each is null
 * when absent, and data can be reassigned.
 */
package com.example.testwallpaper.data.api.responseModel

import com.google.gson.annotations.SerializedName

data class GetCategoryResponse(

    @field:SerializedName("request_type")
    val requestType: String? = null,

    @field:SerializedName("message")
    val message: String? = null,

    @field:SerializedName("data")
    var data: List<CategoryDataItem>? = null
)

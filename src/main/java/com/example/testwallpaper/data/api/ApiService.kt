/*
 * Declares the Retrofit endpoints: form-encoded POSTs to PHP scripts relative to the configured
 * base URL, plus one GET whose address is given at call time. Each POST sends a key field next to
 * its category selectors. Because each method returns Response, a non-2xx status arrives as a
 * value to inspect, not as an exception.
 */
package com.example.testwallpaper.data.api

import com.example.testwallpaper.data.api.responseModel.GetSubCategoryResponse
import com.example.testwallpaper.data.api.responseModel.GetWallpaperResponse
import com.example.testwallpaper.data.api.responseModel.StickerPacksItem
import org.json.JSONArray
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Url

interface ApiService {

     @FormUrlEncoded
     @POST("Wallpaper/getWallpaper.php")
     suspend fun getWallpaper(
         @Field("category") category:String,
         @Field("key") token:String,
     ): Response<GetWallpaperResponse>

     @FormUrlEncoded
     @POST("WhatsappSticker/test.php")
     suspend fun getTestSticker(
         @Field("category") category:String,
         @Field("key") token:String,
     ): Response<JSONArray>

    /**
     * getCategory and getSubCategory post to the same script and differ only in the form fields
     * they send.
     */
    @FormUrlEncoded
    @POST("WhatsappSticker/Result.php")
    suspend fun getCategory(
        @Field("key") key:String,
        @Field("category") category:String,
    ): Response<GetSubCategoryResponse>

    @FormUrlEncoded
    @POST("WhatsappSticker/Result.php")
    suspend fun getSubCategory(
        @Field("main_category") mainCategory:String,
        @Field("sub_category") subCategory:String,
        @Field("key") token:String,
    ): Response<GetSubCategoryResponse>


    @GET
    suspend fun getAnimatedSticker(@Url baseUrl: String): Response<ArrayList<StickerPacksItem>>

}

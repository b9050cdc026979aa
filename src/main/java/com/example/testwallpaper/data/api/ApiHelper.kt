/*
 * Declares the network calls the app makes for wallpapers, sticker data, category and subcategory
 * listings, and animated sticker packs. Every method is a suspend function that returns a Retrofit
 * Response, so callers check the HTTP status before they read the body.
 */
package com.example.testwallpaper.data.api

import com.example.testwallpaper.data.api.responseModel.GetSubCategoryResponse
import com.example.testwallpaper.data.api.responseModel.GetWallpaperResponse
import com.example.testwallpaper.data.api.responseModel.StickerPacksItem
import org.json.JSONArray
import retrofit2.Response

interface ApiHelper {
    suspend fun getWallpaper(category:String,dec:String,key:String
    ): Response<GetWallpaperResponse>

    suspend fun getWallpaper(
                             dec:String,key:String
    ): Response<GetWallpaperResponse>


    suspend fun geTestSticker( category:String,key:String
    ): Response<JSONArray>

    suspend fun getCategory(
                            key:String,category:String
    ): Response<GetSubCategoryResponse>

    suspend fun getSubCategory(mainCategory:String,subCategory:String,key:String
    ): Response<GetSubCategoryResponse>


    /**
     * baseUrl is a full address used as given, not a path added to the service base.
     */
    suspend fun getAnimatedSticker(
        baseUrl: String
    ): Response<ArrayList<StickerPacksItem>>

}

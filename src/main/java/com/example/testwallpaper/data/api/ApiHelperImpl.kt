/*
 * Implements ApiHelper by passing each call straight to the ApiService that Hilt injects, with no
 * caching, retries or error mapping. Each return type is inferred from the matching ApiService
 * method. That method's type must therefore match the Response type declared in ApiHelper, or this
 * class stops compiling.
 */
package com.example.testwallpaper.data.api

import javax.inject.Inject

class ApiHelperImpl @Inject constructor(private val apiService:ApiService): ApiHelper {
    override suspend fun getWallpaper(category:String,dec:String,key:String
    ) = apiService.getWallpaper(category,key)

    override suspend fun getWallpaper(
                                      dec:String,key:String
    ) = apiService.getWallpaper(dec,key)

    override suspend fun geTestSticker(
                                       category:String,key:String
    ) = apiService.getTestSticker(category,key)

    override suspend fun getCategory(
                                     key:String,category:String
    ) = apiService.getCategory(key,category)

    override suspend fun getSubCategory(mainCategory: String, subCategory: String,key:String
    ) = apiService.getSubCategory(mainCategory,subCategory,key)

    override suspend fun getAnimatedSticker(baseUrl: String) = apiService.getAnimatedSticker(baseUrl)

}

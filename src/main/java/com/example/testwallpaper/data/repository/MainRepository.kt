/*
 * Forwards each view-model request to ApiHelper. It replaces a null category, sub-category or key
 * with an empty string, so the helper never receives null. Results are returned unchanged.
 */
package com.example.testwallpaper.data.repository

import com.example.testwallpaper.data.api.ApiHelper
import javax.inject.Inject

/**
 * Hands the view model's calls to ApiHelper; a missing argument is sent as an empty string.
 */
class MainRepository @Inject constructor(private val apiHelper: ApiHelper) {

    suspend fun getWallpaper(category: String?, dec: String, key: String?) =
        apiHelper.getWallpaper(category ?: "", dec, key ?: "")

    /**
     * This overload takes no category and calls ApiHelper's two-argument getWallpaper.
     */
    suspend fun getWallpaper(dec: String, key: String?) =
        apiHelper.getWallpaper(dec, key ?: "")

    suspend fun getCategory(key: String?, category: String?) =
        apiHelper.getCategory(key ?: "", category ?: "")

    suspend fun getSubCategory(mainCategory: String?, subCategory: String?, key: String?) =
        apiHelper.getSubCategory(mainCategory ?: "", subCategory ?: "", key ?: "")

    /**
     * The address is passed as given; its type is non-null, so it needs no default.
     */
    suspend fun getAnimatedSticker(baseUrl: String) = apiHelper.getAnimatedSticker(baseUrl)
}

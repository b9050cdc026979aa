package com.example.testwallpaper.data.api.responseModel

import com.google.gson.annotations.SerializedName

/**
 * data stays null when the response omits it.
 */
data class GetWallpaperResponse(

	@field:SerializedName("message")
	val message: String? = null,

	@field:SerializedName("data")
	val data: List<Wallpaper>? = null
)

package com.example.testwallpaper.data.api.responseModel

import com.google.gson.annotations.SerializedName

/**
 * data stays null when the response omits it.
 */
data class GetWallpaperResponse(

	@field:SerializedName("statusCode")
	val statusCode: Int? = null,

	/**
	 * A text, or for a refused key the object {"message": "..."} that Resource reads back.
	 */
	@field:SerializedName("message")
	val rawMessage: Any? = null,

	@field:SerializedName("data")
	val data: List<Wallpaper>? = null
) {
	/**
	 * Read this rather than rawMessage, which for a refused key is a map, not text.
	 */
	val message: String?
		get() = messageText(rawMessage)
}

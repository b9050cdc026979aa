package com.example.testwallpaper.data.api.responseModel

import com.google.gson.annotations.SerializedName

/**
 * stickerPacks stays null when the response omits it.
 */
data class GetSubCategoryResponse(

	@field:SerializedName("message")
	val message: String? = null,

	@field:SerializedName("sticker_packs")
	var stickerPacks: List<StickerPacksItem>? = null
)

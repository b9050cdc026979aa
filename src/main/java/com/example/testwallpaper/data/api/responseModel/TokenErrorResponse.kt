package com.example.testwallpaper.data.api.responseModel

import com.google.gson.annotations.SerializedName

/**
 * Body the server sends for a wrong key: {"statusCode": 401, "message": {"message": "..."}}.
 */
data class TokenErrorResponse(

	@field:SerializedName("statusCode")
	val statusCode: Int? = null,

	@field:SerializedName("message")
	val message: Message? = null
)

data class Message(

	@field:SerializedName("message")
	val message: String? = null
)

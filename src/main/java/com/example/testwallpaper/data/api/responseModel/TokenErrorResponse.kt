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

/**
 * The text of a response's "message" field: the field itself, or for a refused key the text inside
 * {"message": "..."}.
 */
internal fun messageText(rawMessage: Any?): String? =
	(rawMessage as? Map<*, *>)?.get("message")?.toString() ?: rawMessage?.toString()

/**
 * Only the inner object of a refused-key body; other responses carry the message as plain text.
 */
data class Message(

	@field:SerializedName("message")
	val message: String? = null
)

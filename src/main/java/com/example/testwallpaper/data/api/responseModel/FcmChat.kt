/*
 * Pairs a list of sticker headers with a list of sub items.
 */
package com.example.testwallpaper.data.api.responseModel

data class FcmChat(
	val headerList: ArrayList<StickersItem>,
	val sublist: List<SubItem>
)

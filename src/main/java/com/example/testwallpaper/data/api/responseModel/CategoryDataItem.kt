/*
 * Gson model for one category entry from the sticker API, with its nested sub items. Every field
 * has a default, so missing JSON keys leave null or an empty sub list.
 */
package com.example.testwallpaper.data.api.responseModel

import com.google.gson.annotations.SerializedName

data class CategoryDataItem(

	@field:SerializedName("image")
	val image: String? = null,

	@field:SerializedName("sub")
	val sub :  ArrayList<SubItem> = arrayListOf(),

	@field:SerializedName("sub_name")
	val subName: String? = null,

	@field:SerializedName("try_pack")
	val tryPack: String? = null,

	@field:SerializedName("sub_lenght")
	val subLenght: String? = null,

	@field:SerializedName("id")
	val id: String? = null,

	@field:SerializedName("category")
	val category: String? = null,

	)

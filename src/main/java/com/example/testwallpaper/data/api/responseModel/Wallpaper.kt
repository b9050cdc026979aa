/*
 * Carries one wallpaper's small and large image addresses, as Gson parses them from
 * GetWallpaperResponse, to other screens as a Parcelable.
 */
package com.example.testwallpaper.data.api.responseModel

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * One wallpaper of the list; DetailsActivity receives the list as Parcelable extras.
 */
data class Wallpaper(

	@field:SerializedName("wallpaper_small")
	val wallpaper_small: String? = null,

	@field:SerializedName("wallpaper_large")
	val wallpaper_large: String? = null
) : Parcelable {

	/**
	 * Reads wallpaper_small and then wallpaper_large, the order writeToParcel uses; null values
	 * pass through as null.
	 */
	constructor(parcel: Parcel) : this(parcel.readString(), parcel.readString())

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(wallpaper_small)
		parcel.writeString(wallpaper_large)
	}

	override fun describeContents(): Int = 0

	/**
	 * The companion is named CREATOR so the framework finds the static CREATOR field that
	 * Parcelable requires.
	 */
	companion object CREATOR : Parcelable.Creator<Wallpaper> {
		override fun createFromParcel(parcel: Parcel): Wallpaper = Wallpaper(parcel)

		override fun newArray(size: Int): Array<Wallpaper?> = arrayOfNulls(size)
	}
}

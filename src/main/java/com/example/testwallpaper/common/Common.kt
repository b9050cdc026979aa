/*
 * Process-wide mutable holders for the wallpaper list title and category name.
 */
package com.example.testwallpaper.common

object Common {
    var wallpaperListTitle: String = ""
    var categoryName: String = ""
}

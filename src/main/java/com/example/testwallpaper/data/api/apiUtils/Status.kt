/*
 * Lists the three states a Resource can report to observers.
 */
package com.example.testwallpaper.data.api.apiUtils

enum class Status {SUCCESS, ERROR, LOADING}

/*
 * Wraps a result with a status so UI code can branch on success, error or loading through one
 * type. Building a success value also serializes the payload to JSON. If that JSON contains
 * statusCode, it is parsed as a token error and its message is shown as a toast. Any failure in
 * this check is swallowed, so success() always returns a SUCCESS resource.
 */
package com.example.testwallpaper.data.api.apiUtils

import android.util.Log
import com.example.testwallpaper.WallApp
import com.example.testwallpaper.common.AppUtil
import com.example.testwallpaper.data.api.responseModel.TokenErrorResponse
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import org.json.JSONObject

data class Resource<T>(
    val status: Status,
    val data: T?,
    val message: String?
) {
    companion object {
        fun <T> success(data: T?): Resource<T> {
            try {
                // checkingData already catches its own exceptions, so this outer catch only
                // handles anything that still escapes.
                checkingData(data)
            } catch (e: Exception) {
            }

            return Resource(Status.SUCCESS, data, null)
        }

        fun <T> error(msg: String, data: T?): Resource<T> {
            return Resource(Status.ERROR, data, msg)
        }

        fun <T> loading(data: T?): Resource<T> {
            return Resource(Status.LOADING, data, null)
        }

        // Shows a toast when the payload carries a token error response
        private fun <T> checkingData(data: T) {
            try {
                val gson = GsonBuilder().create()
                val successMessage = gson.toJson(data)


                // JSONObject throws when the payload serializes to an array or a primitive, such
                // as a List, and the catch below then ends the check.
                val jsonObject = JSONObject(successMessage)

                if (jsonObject.has("message")) {
                    jsonObject.opt("message")
                }
                // This is a plain substring test, so statusCode anywhere in the text, even inside
                // a nested object or a string value, starts the parse.
                if (successMessage.contains("statusCode")) {
                    val error = getTokenErrorResponseObject(successMessage).message

                    if (error != null) {
                        Log.e("Resource-Object", error.toString())
                        AppUtil.displayToast(WallApp.appContext, error.message)
                    }
                }
            } catch (e: Exception) {

            }
        }

        private fun getTokenErrorResponseObject(json: String): TokenErrorResponse {
            return Gson().fromJson(json, object : TypeToken<TokenErrorResponse>() {}.type)
        }
    }
}

/*
 * OkHttp interceptor that reads each response body fully into a String and toasts a message for
 * codes 400, 401, 403 and 404. It returns a copy of the response with a new body built from that
 * String, so later readers still get the content. The messages go through WallApp.showMessage,
 * which needs WallApp.appContext to be set already.
 */
package com.example.testwallpaper.common

import com.example.testwallpaper.WallApp
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

class MyInterceptor : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val apiResponse = chain.proceed(request)
        // string() consumes the original body, so a new body is rebuilt from responseValue below,
        // and the whole body is held in memory.
        val responseValue = apiResponse.body!!.string()
        checkHttpCode(apiResponse, responseValue)
        // The original body's media type is kept so the rebuilt body reports the same content
        // type.
        val contentType = apiResponse.body?.contentType()
        return apiResponse.newBuilder()
            .body(responseValue.toResponseBody(contentType)).build()
    }

    private fun checkHttpCode(apiResponse: Response, responseValue: String) {
        AppLog.i(apiResponse.code.toString())
        // Any other code, 5xx included, passes through with only the log line.
        when (apiResponse.code) {
            400 -> {
                WallApp.showMessage("Bad Request")
                showErrorDialog(responseValue)
            }
            401 -> WallApp.showMessage("UnauthorizedError")
            403 -> WallApp.showMessage("Forbidden")
            404 -> WallApp.showMessage("Page not found")
        }
    }

    private fun showErrorDialog(errorMessage: String) {

    }
}

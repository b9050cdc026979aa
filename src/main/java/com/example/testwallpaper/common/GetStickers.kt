package com.example.testwallpaper.common

import android.content.Context
import android.os.AsyncTask
import org.json.JSONException
import org.json.JSONObject

/**
 * Reads the sticker-pack JSON off the main thread and hands it back through
 * Callbacks.onListLoaded on the main thread; text that is not a JSON object comes back as null.
 * jsonSwitch is passed through unchanged.
 */
class GetStickers(
    context: Context,
    private val jsonSwitch: Boolean,
    private val callbacks: Callbacks,
    private val json: String
) : AsyncTask<Void, Void, String?>() {

    interface Callbacks {
        fun onListLoaded(jsonResult: String?, jsonSwitch: Boolean)
    }

    override fun doInBackground(vararg params: Void?): String? {
        return try {
            // The result is the object written out again in compact form, not the original
            // characters; for example, whitespace between keys is dropped.
            JSONObject(json).toString()
        } catch (e: JSONException) {
            AppLog.e("GetStickers: ${e.message}")
            null
        }
    }

    override fun onPostExecute(jsonResult: String?) {
        // Runs on the main thread; a cancelled task never gets here.
        callbacks.onListLoaded(jsonResult, jsonSwitch)
    }
}

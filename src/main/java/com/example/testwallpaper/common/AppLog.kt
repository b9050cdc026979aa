/*
 * Static wrapper around android.util.Log that drops every message until setEnabled(true) is
 * called, which WallApp does in onCreate. One-argument overloads use the shared TAG, which
 * defaults to "PlutoLog" and can be changed with setTAG. Two-argument overloads take their own
 * tag.
 */
package com.example.testwallpaper.common

import android.util.Log

class AppLog {
    companion object {
        private var writeLogs = false
        private var TAG: String = "PlutoLog"

        fun setEnabled(enabled: Boolean) {
            writeLogs = enabled
        }

        fun setTAG(tag: String) {
            TAG = tag
        }

        fun d(logMessage: String) {
            if (writeLogs) Log.d(TAG, logMessage)
        }

        fun e(logMessage: String) {
            if (writeLogs) Log.e(TAG, logMessage)
        }

        fun i(logMessage: String) {
            if (writeLogs) Log.i(TAG, logMessage)
        }

        fun d(tag: String, logMessage: String) {
            if (writeLogs) Log.d(tag, logMessage)
        }

        fun e(tag: String, logMessage: String) {
            if (writeLogs) Log.e(tag, logMessage)
        }

        fun i(tag: String, logMessage: String) {
            if (writeLogs) Log.i(tag, logMessage)
        }
    }
}

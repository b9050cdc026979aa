/*
 * Reports whether the network is reachable, as one shared Hilt instance. It checks through the
 * application context and falls back to a flag on WallApp when no context was supplied.
 */
package com.example.testwallpaper.data.api.apiUtils

import android.content.Context
import com.example.testwallpaper.WallApp
import com.example.testwallpaper.common.isConnected
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class NetworkHelper @Inject constructor(@ApplicationContext private val context: Context?) {

    fun isNetworkConnected(): Boolean {
        return if (null != context) {
            context.isConnected()
        } else {
            WallApp.isNetworkAvailableOrNot
        }
    }
}

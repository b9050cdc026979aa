/*
 * The app's Application class: on start it sets up Hawk storage and the thread policy, and
 * registers itself as a process lifecycle observer. It then stores itself as the static appContext
 * that showMessage uses, turns AppLog on and starts a background internet probe. Last, it loads
 * the native library behind the external functions. The probe keeps writing
 * isNetworkAvailableOrNot for the rest of the process, and the external functions and showMessage
 * only work once onCreate has run past the lines that set them up.
 */
package com.example.testwallpaper

import android.Manifest
import android.annotation.SuppressLint
import android.app.AlarmManager
import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.StrictMode
import android.os.SystemClock
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ProcessLifecycleOwner
import com.example.testwallpaper.common.AppUtil
import com.example.testwallpaper.common.AppLog
import com.example.testwallpaper.common.MyNotificationPublisher
import com.github.pwittchen.reactivenetwork.library.rx2.ReactiveNetwork
import com.github.pwittchen.reactivenetwork.library.rx2.internet.observing.InternetObservingSettings
import com.github.pwittchen.reactivenetwork.library.rx2.internet.observing.strategy.SocketInternetObservingStrategy
import com.orhanobut.hawk.Hawk
import dagger.hilt.android.HiltAndroidApp
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

@HiltAndroidApp
class WallApp : Hilt_WallApp(), LifecycleObserver {
    val NOTIFICATION_CHANNEL_ID = "10001"
    private val default_notification_channel_id = "default"

    companion object {
        /**
         * Stays false until the probe's first result arrives, and for good if INTERNET permission
         * is not granted; afterwards it is overwritten on the main thread at each result.
         */
        var isNetworkAvailableOrNot = false

        /**
         * Reading it before onCreate assigns it throws UninitializedPropertyAccessException.
         */
        lateinit var appContext: Context

        /**
         * Callable from any thread, because displayToast posts the toast to the main looper.
         */
        fun showMessage(message: String) {
            AppUtil.displayToast(appContext, message)
        }
    }

    override fun onCreate() {
        super.onCreate()
        Hawk.init(this).build()
        StrictMode.setThreadPolicy(StrictMode.ThreadPolicy.Builder().permitAll().build())

        ProcessLifecycleOwner.get().lifecycle.addObserver(this)

        // Must be set before any WallApp.showMessage call, such as the ones MyInterceptor makes on
        // HTTP error codes.
        appContext = this

        AppLog.setEnabled(true)
        checkConnectivity()

        // The external functions below bind to this library, so calling them before this line has
        // run throws UnsatisfiedLinkError.
        System.loadLibrary("native-lib")
    }

    // Implemented in native-lib
    external fun getAnimated(): String

    external fun getNonAnimated(): String

    external fun getBaseUrl1(): String

    external fun getBaseUrl2(): String

    private fun scheduleNotification(notification: Notification, delay: Int) {
        val notificationIntent = Intent(this, MyNotificationPublisher::class.java)
        notificationIntent.putExtra(AppUtil.NOTIFICATION_ID, 1)
        notificationIntent.putExtra(AppUtil.NOTIFICATION, notification)
        val pendingIntent = PendingIntent.getBroadcast(
            this,
            0,
            notificationIntent,
            PendingIntent.FLAG_UPDATE_CURRENT
        )
        val futureInMillis = SystemClock.elapsedRealtime() + delay
        val alarmManager = getSystemService(Context.ALARM_SERVICE) as AlarmManager
        alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, futureInMillis, pendingIntent)
    }

    private fun getNotification(content: String): Notification {
        val builder: NotificationCompat.Builder =
            NotificationCompat.Builder(this, default_notification_channel_id)
        builder.setContentTitle("Scheduled Notification")
        builder.setContentText(content)
        builder.setSmallIcon(R.mipmap.ic_launcher)
        builder.setAutoCancel(true)
        builder.setChannelId(NOTIFICATION_CHANNEL_ID)
        return builder.build()
    }

    /**
     * The returned Disposable is not kept, so the subscription is never disposed and lives as long
     * as the process.
     */
    @SuppressLint("CheckResult")
    private fun checkConnectivity() {
        val permission = Manifest.permission.INTERNET
        // Without the permission no probe starts and isNetworkAvailableOrNot keeps its false
        // default.
        if (ContextCompat.checkSelfPermission(this, permission)
            == PackageManager.PERMISSION_GRANTED) {
            try {
                // Opens a socket to the host at intervals on an IO thread, and delivers each
                // true/false result on the main thread.
                ReactiveNetwork
                    .observeInternetConnectivity(InternetObservingSettings.builder().host("www.google.com").strategy(SocketInternetObservingStrategy()).build())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { isConnected ->
                        isNetworkAvailableOrNot = isConnected
                    }
            } catch (e: Exception) {
            }
        }
    }

}

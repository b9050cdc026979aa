/*
 * Extension helpers: email validation, a connectivity check on the active network's transports,
 * and view show/hide. animateVisibility goes to expand or collapse, and both drive animateView.
 * animateView animates layoutParams.height over 300 ms and sets the view to GONE once a collapse
 * finishes.
 */
package com.example.testwallpaper.common

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.net.ConnectivityManager
import android.os.Build
import android.text.TextUtils
import android.util.Patterns
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.net.Network
import android.net.NetworkCapabilities
import androidx.annotation.RequiresApi

/**
 * An empty string returns false before the regex runs.
 */
fun String.isValidEmail(): Boolean = !TextUtils.isEmpty(this) && Patterns.EMAIL_ADDRESS.matcher(this).matches()

@RequiresApi(Build.VERSION_CODES.M)
fun Context.isConnected(): Boolean {
    val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    // A missing active network or missing capabilities gives false.
    val network: Network = connectivityManager.activeNetwork ?: return false
    val activeNetwork: NetworkCapabilities = connectivityManager.getNetworkCapabilities(network) ?: return false
    return when {
        activeNetwork.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> true
        activeNetwork.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> true
        else -> false
    }
}

fun View.show() {
    visibility = View.VISIBLE
}

fun View.hide() {
    visibility = View.GONE
}

fun View.animateVisibility(setVisible: Boolean) {
    if (setVisible) {
        expand(this)
    } else {
        collapse(this)
    }
}

private fun expand(v: View) {
    // An UNSPECIFIED measure gives the height the view wants with no parent limit, and that height
    // becomes the animation target.
    v.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
    val targetHeight = v.measuredHeight
    // Height is zeroed before the view becomes visible, so it grows from 0 instead of showing at
    // full size first.
    v.layoutParams.height = 0
    v.visibility = View.VISIBLE
    animateView(v, 0, targetHeight)
}

private fun collapse(v: View) {
    // Starts from the last measured height, so a view that was never measured starts at 0 and is
    // simply hidden at the end.
    val initialHeight = v.measuredHeight
    animateView(v, initialHeight, 0)
}

private fun animateView(v: View, initialHeight: Int, targetHeight: Int) {
    val valueAnimator = ValueAnimator.ofInt(initialHeight, targetHeight)
    // Each frame writes the animated height and asks for a new layout, because changing
    // layoutParams alone does not trigger one.
    valueAnimator.addUpdateListener { animation ->
        v.layoutParams.height = animation.animatedValue as Int
        v.requestLayout()
    }
    valueAnimator.addListener(object : Animator.AnimatorListener {
        override fun onAnimationStart(animator: Animator) {}

        override fun onAnimationEnd(animator: Animator) {
            // After an expand, the height stays at the fixed pixel value measured at the start
            // rather than a wrap-content value.
            v.layoutParams.height = targetHeight
            // Only an animation ending at 0 hides the view. A cancelled one leaves the view at the
            // height it had reached.
            if (targetHeight == 0)
                v.visibility = View.GONE
        }

        override fun onAnimationCancel(animator: Animator) {}

        override fun onAnimationRepeat(animator: Animator) {}
    })
    valueAnimator.duration = 300
    valueAnimator.interpolator = DecelerateInterpolator()
    valueAnimator.start()
}

/*
 * Shows the splash layout for a fixed 1500 ms, then switches to MainActivity with a slide
 * transition and removes itself, so the splash appears once per launch.
 */
package com.example.testwallpaper.ui.activity

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.example.testwallpaper.R
import dagger.hilt.android.AndroidEntryPoint

/**
 * Launcher screen: shows the splash layout, then opens MainActivity and finishes.
 */
@AndroidEntryPoint
class SplashActivity : Hilt_SplashActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)

        Handler(Looper.getMainLooper()).postDelayed({
            startActivity(Intent(this, MainActivity::class.java))
            // Called right after startActivity so these two animations replace the default
            // transition for this switch.
            overridePendingTransition(R.anim.left_in, R.anim.left_out)
            // Finishing takes the splash off the back stack, so Back from MainActivity does not
            // return here.
            finish()
        }, 1500)
    }
}

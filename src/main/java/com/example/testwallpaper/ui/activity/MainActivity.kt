package com.example.testwallpaper.ui.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.example.testwallpaper.R
import com.example.testwallpaper.databinding.ActivityMainBinding
import com.example.testwallpaper.ui.fragment.StickerFragment
import com.example.testwallpaper.ui.fragment.WallpaperFragment
import com.ismaeldivita.chipnavigation.ChipNavigationBar
import dagger.hilt.android.AndroidEntryPoint

/**
 * Hosts the two tabs; the chip bar swaps WallpaperFragment and StickerFragment in
 * fragment_container, starting with the wallpaper tab.
 */
@AndroidEntryPoint
class MainActivity : Hilt_MainActivity() {
    /**
     * Set in onCreate and never cleared afterwards.
     */
    var binding: ActivityMainBinding? = null

    /**
     * API keys the fragments send, one for wallpapers and one for stickers. Both come from
     * native-lib, which WallApp loads in onCreate.
     */
    var wallpaperKey: String = ""
    var stickerKey: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding?.root)

        wallpaperKey = StickerDetailsActivity().getKey11()
        stickerKey = wallpaperKey

        // The listener must be set before setItemSelected below, or the first tab would show no
        // fragment.
        binding?.chipNavigationBar?.setOnItemSelectedListener(ChipNavigationBar.OnItemSelectedListener { id ->
            when (id) {
                R.id.nav_wallpaper -> loadFragment(WallpaperFragment())
                R.id.nav_sticker -> loadFragment(StickerFragment())
            }
        })
        // Selecting the first tab calls the listener above, which shows its fragment.
        binding?.chipNavigationBar?.setItemSelected(R.id.nav_wallpaper)
    }

    /**
     * replace drops whatever the container holds, so only one tab fragment exists at a time. Each
     * tap makes a new instance. Nothing is added to the back stack, so Back leaves the activity.
     * The commit runs asynchronously.
     */
    private fun loadFragment(fragment: Fragment) {
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, fragment)
            .commit()
    }
}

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
    var binding: ActivityMainBinding? = null

    /**
     * API keys the fragments send: key1 for wallpapers, key2 for stickers. Both come from
     * native-lib, which WallApp loads in onCreate.
     */
    var key1: String = ""
    var key2: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding?.root)

        key1 = StickerDetailsActivity().getKey11()
        key2 = key1

        binding?.chipNavigationBar?.setOnItemSelectedListener(ChipNavigationBar.OnItemSelectedListener { id ->
            when (id) {
                R.id.nav_wallpaper -> loadFragment(WallpaperFragment())
                R.id.nav_sticker -> loadFragment(StickerFragment())
            }
        })
        // Selecting the first tab calls the listener above, which shows its fragment.
        binding?.chipNavigationBar?.setItemSelected(R.id.nav_wallpaper)
    }

    private fun loadFragment(fragment: Fragment) {
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, fragment)
            .commit()
    }
}

package com.fennolor.stickers.Utility;

import androidx.core.content.FileProvider;

/**
 * The FileProvider Edit_Background_Activity shares through (com.creatives.whatsappsticker.provider).
 * A class of its own, because the manifest already declares FileProvider for another authority and
 * one component cannot be declared twice.
 */
public class EditorFileProvider extends FileProvider {
}

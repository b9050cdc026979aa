/*
 * Rebuilds the whole pack list from storage on each query and file open, so a pack added or
 * removed elsewhere appears at the next request with no cache to clear. packs() merges the Hawk
 * list and StickerBook into Pack objects. query, openFile and getType route requests by the
 * UriMatcher codes, and row() lays out each pack's metadata in METADATA_COLUMNS order. insert,
 * update and delete throw, so callers can only read.
 */
package com.example.testwallpaper.provider

import android.content.ContentProvider
import android.content.ContentValues
import android.content.UriMatcher
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import com.example.testwallpaper.BuildConfig
import com.example.testwallpaper.common.AppUtil
import com.example.testwallpaper.data.api.responseModel.StickerPacksItem
import com.fennolor.stickers.StickerBook
import com.fennolor.stickers.StickerPack
import com.orhanobut.hawk.Hawk
import java.io.File
import java.io.FileNotFoundException

/**
 * WhatsApp reads an added pack through this authority (the one ENABLE_STICKER_PACK names):
 * metadata/ (all packs), metadata/<id>, stickers/<id> and the files stickers_asset/<id>/<name>.
 * It serves the wallpaper part's packs (Hawk "whatsapp_sticker_packs", files as
 * StickerDetailsActivity saves them, the tray in the try folder of AppUtil.SaveTrayImage) and the
 * sticker maker's packs (StickerBook). An unknown pack gives an empty cursor and no files.
 */
class StickerContentProvider : ContentProvider() {

    /** A pack as WhatsApp sees it; only the tray and the pack's own stickers can be opened. */
    private class Pack(
        val identifier: String,
        val metadata: Array<Any?>,
        val trayName: String?,
        val trayFile: File,
        val folder: File,
        val stickers: List<Pair<String, String>>
    )

    /**
     * Each * matches one path segment, so the handlers read the pack id from pathSegments[1] and
     * the file name from pathSegments[2]. For example, stickers_asset/12/a.webp gives pack 12 and
     * file a.webp.
     */
    private val matcher = UriMatcher(UriMatcher.NO_MATCH).apply {
        addURI(AUTHORITY, "metadata", METADATA)
        addURI(AUTHORITY, "metadata/*", METADATA_ONE)
        addURI(AUTHORITY, "stickers/*", STICKERS)
        addURI(AUTHORITY, "stickers_asset/*/*", STICKER_FILE)
    }

    override fun onCreate(): Boolean = true

    override fun query(
        uri: Uri, projection: Array<String>?, selection: String?,
        selectionArgs: Array<String>?, sortOrder: String?
    ): Cursor {
        // A URI that matches no pattern throws instead of returning an empty cursor.
        return when (matcher.match(uri)) {
            METADATA -> metadata(packs())
            // listOfNotNull turns a missing pack into an empty list, so the cursor has the columns
            // but no rows.
            METADATA_ONE -> metadata(listOfNotNull(pack(uri.pathSegments[1])))
            STICKERS -> {
                // Each row pairs a sticker's file name with its emojis joined by commas.
                val cursor = MatrixCursor(arrayOf("sticker_file_name", "sticker_emoji"))
                pack(uri.pathSegments[1])?.stickers?.forEach { cursor.addRow(arrayOf(it.first, it.second)) }
                cursor
            }
            else -> throw IllegalArgumentException("Unknown URI: $uri")
        }
    }

    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor? {
        // openFile reports every failure as FileNotFoundException, which is what ContentResolver
        // expects: a wrong URI, an unknown pack or a name outside the pack.
        if (matcher.match(uri) != STICKER_FILE) throw FileNotFoundException(uri.toString())
        val pack = pack(uri.pathSegments[1]) ?: throw FileNotFoundException(uri.toString())
        val name = uri.pathSegments[2]
        val file = when {
            // The tray is checked first, so a sticker that shares the tray's name opens the tray
            // file.
            name == pack.trayName -> pack.trayFile
            pack.stickers.any { it.first == name } -> File(pack.folder, name)
            else -> throw FileNotFoundException(uri.toString())
        }
        // The file is opened read-only, whatever mode the caller asks for.
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
    }

    override fun getType(uri: Uri): String? = when (matcher.match(uri)) {
        // The type ends with the first path segment, for example
        // vnd.android.cursor.dir/vnd.<authority>.stickers for a stickers URI.
        METADATA, STICKERS -> "vnd.android.cursor.dir/vnd.$AUTHORITY.${uri.pathSegments[0]}"
        METADATA_ONE -> "vnd.android.cursor.item/vnd.$AUTHORITY.metadata"
        // Only names ending in .png report image/png; every other name, .webp included, reports
        // image/webp.
        STICKER_FILE -> if (uri.lastPathSegment!!.endsWith(".png")) "image/png" else "image/webp"
        else -> null
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? = throw UnsupportedOperationException()

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int =
        throw UnsupportedOperationException()

    override fun update(
        uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?
    ): Int = throw UnsupportedOperationException()

    private fun metadata(packs: List<Pack>): Cursor {
        val cursor = MatrixCursor(METADATA_COLUMNS)
        packs.forEach { cursor.addRow(it.metadata) }
        return cursor
    }

    private fun pack(identifier: String): Pack? = packs().firstOrNull { it.identifier == identifier }

    private fun packs(): List<Pack> {
        // This requires the provider to be attached to a context; it throws while context is still
        // null.
        val context = context!!
        // Hawk is built in WallApp.onCreate, which can run after the provider is first asked.
        if (!Hawk.isBuilt()) Hawk.init(context).build()
        // The default value and the elvis fallback both turn a missing or null Hawk entry into an
        // empty list, giving no stored packs.
        val stored = Hawk.get("whatsapp_sticker_packs", ArrayList<StickerPacksItem>()) ?: ArrayList()
        val packs = ArrayList<Pack>()
        for (item in stored) {
            val id = item.identifier.toString()
            val folder = File(context.filesDir, "stickers_asset/$id")
            // Any value other than "true", in any letter case, including null, marks the pack as
            // static.
            val animated = item.animatedStickerPack.equals("true", ignoreCase = true)
            // The names StickerDetailsActivity saves under: the tray as AppUtil.trayFileName names
            // it, static stickers as .webp.
            val tray = AppUtil.trayFileName(item.trayImageFile)
            val stickers = item.stickers.orEmpty().map {
                // Each sticker must have an imageFile, and only the part after the last slash is
                // kept. For example, "packs/5/a.png" becomes "a.png", and in a static pack
                // "a.webp".
                val name = it.imageFile!!.substringAfterLast("/")
                Pair(if (animated) name else name.replace(".png", ".webp"), it.emojis.orEmpty().joinToString(","))
            }
            // Stored packs pass their play store link; StickerBook packs below pass null, which
            // row() turns into an empty string.
            packs.add(Pack(id, row(id, item.name, item.publisher, tray, item.android_play_store_link,
                item.publisher_email, item.publisher_website, item.privacy_policy_website,
                item.license_agreement_website, animated), tray, File(folder, "try/$tray"), folder, stickers))
        }
        // StickerBook packs are added after the stored ones, and pack() returns the first match,
        // so on a shared identifier the stored pack is served.
        for (pack in StickerBook.getAllStickerPacks().toList()) {
            val folder = StickerPack.getFolder(context, pack.identifier)
            val stickers = pack.stickers.toList().map { Pair(it.imageFileName, it.emojis.orEmpty().joinToString(",")) }
            // The tray is looked up by trayImageFile, but the file opened is always
            // StickerPack.TRAY_IMAGE_FILE in the pack folder.
            packs.add(Pack(pack.identifier, row(pack.identifier, pack.name, pack.publisher, pack.trayImageFile, null,
                pack.publisherEmail, pack.publisherWebsite, pack.privacyPolicyWebsite,
                pack.licenseAgreementWebsite, false), pack.trayImageFile, File(folder, StickerPack.TRAY_IMAGE_FILE),
                folder, stickers))
        }
        return packs
    }

    /**
     * Values follow METADATA_COLUMNS one to one. Missing links become empty strings, the iOS link
     * is always empty, image_data_version is always "1", whatsapp_will_not_cache_stickers is 0,
     * and animated_sticker_pack is 1 or 0.
     */
    private fun row(
        id: String, name: String?, publisher: String?, tray: String?, playStore: String?, email: String?,
        website: String?, privacy: String?, license: String?, animated: Boolean
    ): Array<Any?> = arrayOf(
        id, name, publisher, tray, playStore ?: "", "", email ?: "", website ?: "", privacy ?: "",
        license ?: "", "1", 0, if (animated) 1 else 0
    )

    companion object {
        // This must equal the authority declared for this provider, or none of the patterns match
        // the URIs it receives.
        private const val AUTHORITY = BuildConfig.CONTENT_PROVIDER_AUTHORITY
        private const val METADATA = 1
        private const val METADATA_ONE = 2
        private const val STICKERS = 3
        private const val STICKER_FILE = 4

        // Thirteen columns, in the order row() fills them; the two must change together.
        private val METADATA_COLUMNS = arrayOf(
            "sticker_pack_identifier", "sticker_pack_name", "sticker_pack_publisher",
            "sticker_pack_icon", "android_play_store_link", "ios_app_download_link",
            "sticker_pack_publisher_email", "sticker_pack_publisher_website",
            "sticker_pack_privacy_policy_website", "sticker_pack_license_agreement_website",
            "image_data_version", "whatsapp_will_not_cache_stickers", "animated_sticker_pack"
        )
    }
}

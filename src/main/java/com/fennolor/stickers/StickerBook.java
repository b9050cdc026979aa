package com.fennolor.stickers;

import java.util.ArrayList;

/** The packs made in this run of the app; DataArchiver stores them. */
public class StickerBook {

    /**
     * Held in memory only, so it starts empty in each process.
     */
    private static final ArrayList<StickerPack> allStickerPacks = new ArrayList<>();

    /** Adds the pack; one with the same identifier is replaced. */
    public static synchronized void addStickerPackExisting(StickerPack stickerPack) {
        // The old pack is removed and the new one appended, so a replaced pack moves to the end.
        StickerPack old = getStickerPackById(stickerPack.identifier);
        if (old != null) {
            allStickerPacks.remove(old);
        }
        allStickerPacks.add(stickerPack);
    }

    /**
     * This returns the live list, not a copy; changes a caller makes go around the lock.
     */
    public static synchronized ArrayList<StickerPack> getAllStickerPacks() {
        return allStickerPacks;
    }

    /** The pack with this identifier, or null. */
    public static synchronized StickerPack getStickerPackById(String identifier) {
        for (StickerPack stickerPack : allStickerPacks) {
            // Every stored pack needs a non-null identifier here. A null argument matches nothing.
            if (stickerPack.identifier.equals(identifier)) {
                return stickerPack;
            }
        }
        return null;
    }
}

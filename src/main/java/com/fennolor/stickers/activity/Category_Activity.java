package com.fennolor.stickers.activity;

/**
 * The category list of the other version of the program, which no screen here opens. A pack
 * screen calls calldatastatic after sending a pack to WhatsApp so that a shown list can reload
 * its data; with no list shown there is nothing to reload.
 */
public class Category_Activity {

    /**
     * Callers may call this at any time; it does nothing.
     */
    public static void calldatastatic() {
    }
}

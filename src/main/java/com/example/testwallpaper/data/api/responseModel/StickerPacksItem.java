/*
 * Holds one sticker pack as Gson fills it from the sticker_packs list of GetSubCategoryResponse,
 * and carries it between components as a Parcelable. The Parcel constructor reads fields in
 * exactly the order writeToParcel writes them: cat_id, identifier, nine strings from name to
 * animatedStickerPack, then the stickers list through StickersItem.CREATOR. cat_id and
 * animatedStickerPack have getters only, so only Gson or unparceling sets them.
 */
package com.example.testwallpaper.data.api.responseModel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One sticker pack. A Java bean, so Kotlin reads it both as properties (name) and through
 * getters (getName()); the Gson names are the pack's JSON keys.
 */
public class StickerPacksItem implements Parcelable {

    @SerializedName("cat_id")
    private String cat_id;

    /**
     * Boxed, so a pack without an identifier stays null; StickerContentProvider builds the pack id
     * from it with toString, which gives "null" for a missing value.
     */
    @SerializedName("identifier")
    private Integer identifier;

    @SerializedName("name")
    private String name;

    @SerializedName("publisher")
    private String publisher;

    /**
     * StickerContentProvider derives the stored tray file name from this value through
     * AppUtil.trayFileName.
     */
    @SerializedName("tray_image_file")
    private String trayImageFile;

    @SerializedName("publisher_email")
    private String publisher_email;

    @SerializedName("publisher_website")
    private String publisher_website;

    @SerializedName("privacy_policy_website")
    private String privacy_policy_website;

    @SerializedName("license_agreement_website")
    private String license_agreement_website;

    @SerializedName("android_play_store_link")
    private String android_play_store_link;

    /**
     * Kept as text rather than a boolean. StickerContentProvider treats the pack as animated only
     * when this equals "true", ignoring case, so null or any other value means static.
     */
    @SerializedName("animated_sticker_pack")
    private String animatedStickerPack;

    /**
     * StickerContentProvider takes each entry's file name from the part of imageFile after the
     * last slash.
     */
    @SerializedName("stickers")
    private List<StickersItem> stickers;

    /**
     * Gson fills the fields through this no-argument constructor, and other code can fill them
     * through the setters.
     */
    public StickerPacksItem() {
    }

    protected StickerPacksItem(Parcel in) {
        cat_id = in.readString();
        // readValue pairs with writeValue, which records a null marker, so a missing identifier
        // comes back as null rather than 0.
        identifier = (Integer) in.readValue(Integer.class.getClassLoader());
        name = in.readString();
        publisher = in.readString();
        trayImageFile = in.readString();
        publisher_email = in.readString();
        publisher_website = in.readString();
        privacy_policy_website = in.readString();
        license_agreement_website = in.readString();
        android_play_store_link = in.readString();
        animatedStickerPack = in.readString();
        // createTypedArrayList returns null when writeTypedList was given null, so a pack without
        // stickers stays null after the round trip.
        stickers = in.createTypedArrayList(StickersItem.CREATOR);
    }

    /**
     * Parcelable requires this static field named CREATOR; the framework looks it up to rebuild
     * single packs and arrays of packs.
     */
    public static final Creator<StickerPacksItem> CREATOR = new Creator<StickerPacksItem>() {
        @Override
        public StickerPacksItem createFromParcel(Parcel in) {
            return new StickerPacksItem(in);
        }

        @Override
        public StickerPacksItem[] newArray(int size) {
            return new StickerPacksItem[size];
        }
    };

    public String getCat_id() {
        return cat_id;
    }

    public Integer getIdentifier() {
        return identifier;
    }

    public void setIdentifier(Integer identifier) {
        this.identifier = identifier;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPublisher() {
        return publisher;
    }

    public void setPublisher(String publisher) {
        this.publisher = publisher;
    }

    public String getTrayImageFile() {
        return trayImageFile;
    }

    public void setTrayImageFile(String trayImageFile) {
        this.trayImageFile = trayImageFile;
    }

    public String getPublisher_email() {
        return publisher_email;
    }

    public void setPublisher_email(String publisher_email) {
        this.publisher_email = publisher_email;
    }

    public String getPublisher_website() {
        return publisher_website;
    }

    public void setPublisher_website(String publisher_website) {
        this.publisher_website = publisher_website;
    }

    public String getPrivacy_policy_website() {
        return privacy_policy_website;
    }

    public void setPrivacy_policy_website(String privacy_policy_website) {
        this.privacy_policy_website = privacy_policy_website;
    }

    public String getLicense_agreement_website() {
        return license_agreement_website;
    }

    public void setLicense_agreement_website(String license_agreement_website) {
        this.license_agreement_website = license_agreement_website;
    }

    public String getAndroid_play_store_link() {
        return android_play_store_link;
    }

    public void setAndroid_play_store_link(String android_play_store_link) {
        this.android_play_store_link = android_play_store_link;
    }

    public String getAnimatedStickerPack() {
        return animatedStickerPack;
    }

    public List<StickersItem> getStickers() {
        return stickers;
    }

    public void setStickers(List<StickersItem> stickers) {
        this.stickers = stickers;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written into the parcel, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the Parcel constructor field for field. Changing or adding a field
        // on one side only shifts every later read onto the wrong value.
        dest.writeString(cat_id);
        dest.writeValue(identifier);
        dest.writeString(name);
        dest.writeString(publisher);
        dest.writeString(trayImageFile);
        dest.writeString(publisher_email);
        dest.writeString(publisher_website);
        dest.writeString(privacy_policy_website);
        dest.writeString(license_agreement_website);
        dest.writeString(android_play_store_link);
        dest.writeString(animatedStickerPack);
        dest.writeTypedList(stickers);
    }
}

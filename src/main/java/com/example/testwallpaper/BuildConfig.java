package com.example.testwallpaper;

public final class BuildConfig
{
  public static final String APPLICATION_ID = "com.creatives.joker.whatsapp.wa.sticker";
  
  public static final String BUILD_TYPE = "release";
  
  public static final String CONTENT_PROVIDER_AUTHORITY = "com.creatives.joker.whatsapp.wa.sticker.provider.StickerContentProvider";
  
  public static final boolean DEBUG = false;
  
  public static final boolean LOG = false;
  
  public static final int VERSION_CODE = 9;
  
  public static final String VERSION_NAME = "1.9";
}

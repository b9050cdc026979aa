/*
 * Declares a single members-injection method that takes the WallApp instance.
 */
package com.example.testwallpaper;

public abstract interface WallApp_GeneratedInjector
{
  public abstract void injectWallApp(WallApp wallApp);
}

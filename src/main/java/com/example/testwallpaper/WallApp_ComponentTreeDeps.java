/*
 * Declares an empty final class with no fields, methods or state.
 */
package com.example.testwallpaper;

public final class WallApp_ComponentTreeDeps {}

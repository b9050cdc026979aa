/* native-lib: hands the app the server addresses and key it was built with. The values come from
 * the build's settings (see app/pom.xml); this file holds none of them. */
#include <jni.h>

#define STRING(env, value) (*env)->NewStringUTF(env, value)

JNIEXPORT jstring JNICALL Java_com_example_testwallpaper_WallApp_getBaseUrl1(JNIEnv *env, jobject self) { return STRING(env, BASE_URL1); }
JNIEXPORT jstring JNICALL Java_com_example_testwallpaper_WallApp_getBaseUrl2(JNIEnv *env, jobject self) { return STRING(env, BASE_URL2); }
JNIEXPORT jstring JNICALL Java_com_example_testwallpaper_WallApp_getAnimated(JNIEnv *env, jobject self) { return STRING(env, FILES_URL); }
JNIEXPORT jstring JNICALL Java_com_example_testwallpaper_WallApp_getNonAnimated(JNIEnv *env, jobject self) { return STRING(env, FILES_URL); }
JNIEXPORT jstring JNICALL Java_com_example_testwallpaper_ui_activity_StickerDetailsActivity_getKeyAnimated(JNIEnv *env, jobject self) { return STRING(env, FILES_URL); }
JNIEXPORT jstring JNICALL Java_com_example_testwallpaper_ui_activity_StickerDetailsActivity_getKey11(JNIEnv *env, jobject self) { return STRING(env, API_KEY); }
JNIEXPORT jstring JNICALL Java_com_fennolor_stickers_LocalStoreUtils_getAppSecret(JNIEnv *env, jclass type, jobject context) { return STRING(env, API_KEY); }

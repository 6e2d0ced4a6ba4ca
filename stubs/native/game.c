/*
 * Stand-in for the native game, libgame (the cocos2d-x game is not rebuilt here). It holds the
 * natives that the Java side calls, and each one only logs its name and arguments through
 * android.util.Log with the tag "game", so that a run can read what the game received.
 */
#include <jni.h>
#include <stdio.h>

static void say(JNIEnv *env, const char *text) {
    jclass log = (*env)->FindClass(env, "android/util/Log");
    jmethodID d = (*env)->GetStaticMethodID(env, log, "d", "(Ljava/lang/String;Ljava/lang/String;)I");
    (*env)->CallStaticIntMethod(env, log, d, (*env)->NewStringUTF(env, "game"), (*env)->NewStringUTF(env, text));
}

static void sayString(JNIEnv *env, const char *name, jstring value) {
    const char *chars = (*env)->GetStringUTFChars(env, value, NULL);
    char text[4096];
    snprintf(text, sizeof text, "%s(%s)", name, chars);
    (*env)->ReleaseStringUTFChars(env, value, chars);
    say(env, text);
}

JNIEXPORT void JNICALL Java_slide_autoFrenzy_SlideUtil_jniInit(JNIEnv *env, jclass cls, jstring version, jfloat density, jfloat size) {
    const char *chars = (*env)->GetStringUTFChars(env, version, NULL);
    char text[256];
    snprintf(text, sizeof text, "jniInit(%s, %.2f, %.2f)", chars, density, size);
    (*env)->ReleaseStringUTFChars(env, version, chars);
    say(env, text);
}

JNIEXPORT void JNICALL Java_slide_autoFrenzy_AutoFrenzyActivity_CPlusOnResume(JNIEnv *env, jclass cls) {
    say(env, "CPlusOnResume()");
}

JNIEXPORT void JNICALL Java_slide_autoFrenzy_AutoFrenzyActivity_CPlusOnInstall(JNIEnv *env, jclass cls) {
    say(env, "CPlusOnInstall()");
}

JNIEXPORT void JNICALL Java_slide_autoFrenzy_InAppBillingManager_IABInfo(JNIEnv *env, jclass cls, jstring info) {
    sayString(env, "IABInfo", info);
}

JNIEXPORT void JNICALL Java_slide_autoFrenzy_InAppBillingManager_IABCallback(JNIEnv *env, jclass cls, jstring sku) {
    sayString(env, "IABCallback", sku);
}

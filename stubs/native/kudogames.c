/* Stand-in for the native game engine (libkudogames.so). The real engine is not rebuilt: this
   implements only the native methods that the Java code calls, and writes each call to the log
   through android.util.Log. */
#include <jni.h>

static void logLine(JNIEnv *env, const char *msg, jstring arg) {
    jclass log = (*env)->FindClass(env, "android/util/Log");
    jmethodID i = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
    jstring text = (*env)->NewStringUTF(env, msg);
    if (arg != NULL) {
        jclass str = (*env)->FindClass(env, "java/lang/String");
        jmethodID concat = (*env)->GetMethodID(env, str, "concat", "(Ljava/lang/String;)Ljava/lang/String;");
        text = (*env)->CallObjectMethod(env, text, concat, arg);
    }
    (*env)->CallStaticIntMethod(env, log, i, (*env)->NewStringUTF(env, "kudogames"), text);
}

JNIEXPORT void JNICALL Java_com_valberia_helper_EzAppUtils_onAppRestart(JNIEnv *env, jclass cls) {
    logLine(env, "onAppRestart", NULL);
}

/* The game sends the key to its gift server and reports the work done once it has answered;
   with no gift server here, it reports at once. */
JNIEXPORT void JNICALL Java_com_valberia_helper_EzAppUtils_onGiftCardKey(JNIEnv *env, jclass cls, jstring key) {
    logLine(env, "onGiftCardKey:", key);
    jmethodID done = (*env)->GetStaticMethodID(env, cls, "onGiftCardWorkDone", "()V");
    (*env)->CallStaticVoidMethod(env, cls, done);
}

/* The stand-in keeps no old remote config values. */
JNIEXPORT jstring JNICALL Java_com_valberia_helper_EzAppUtils_getOldRemoteConfigString(JNIEnv *env, jclass cls, jstring key) {
    return (*env)->NewStringUTF(env, "");
}

JNIEXPORT void JNICALL Java_com_valberia_helper_EzAppUtils_onFetchRemoteConfigDone(JNIEnv *env, jclass cls, jboolean done) {
    logLine(env, done ? "onFetchRemoteConfigDone:true" : "onFetchRemoteConfigDone:false", NULL);
}

/*
 * Stand-in for the app's missing native library libnetlib (see README, "Stand-ins").
 * The real library holds the maker's server URL and key; this one reads them from
 * system properties of the running JVM, so that a setting points the app at the
 * stand-in server on this machine:
 *   telberio.server.url  the server's URL   (default http://localhost:8765/)
 *   telberio.server.key  the key salt        (default stand-in-key)
 * get(String) is the app's integrity check: it always refuses (returns 1).
 */
#include <jni.h>

static jstring property(JNIEnv *env, const char *name, const char *fallback) {
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jmethodID get = (*env)->GetStaticMethodID(env, system, "getProperty",
            "(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;");
    return (jstring) (*env)->CallStaticObjectMethod(env, system, get,
            (*env)->NewStringUTF(env, name), (*env)->NewStringUTF(env, fallback));
}

JNIEXPORT jstring JNICALL Java_com_android_telberio_netlib_NetLib_getServerUrl(JNIEnv *env, jclass cls) {
    return property(env, "telberio.server.url", "http://localhost:8765/");
}

JNIEXPORT jstring JNICALL Java_com_android_telberio_netlib_NetLib_getSecrectKey(JNIEnv *env, jclass cls) {
    return property(env, "telberio.server.key", "stand-in-key");
}

JNIEXPORT jint JNICALL Java_com_android_telberio_netlib_NetLib_get(JNIEnv *env, jclass cls, jstring name) {
    return 1;
}

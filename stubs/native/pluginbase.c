/*
 * Stand-in for the native library pluginbase (not in the tree), which NetWorkHelper loads for its
 * natives. It passes data through unchanged: it encrypts and decodes nothing, so the manifest
 * URLs, request bodies and responses are plain text and Brotli bytes as they are.
 */
#include <jni.h>

/* Request JSON to the body's "params" value. */
JNIEXPORT jstring JNICALL Java_com_calbetor_lib_base_NetWorkHelper_log(JNIEnv *env, jclass cls, jstring content) {
    return content;
}

/* Manifest URLs and string responses. */
JNIEXPORT jstring JNICALL Java_com_calbetor_lib_base_NetWorkHelper_log1(JNIEnv *env, jclass cls, jstring content) {
    return content;
}

JNIEXPORT jbyteArray JNICALL Java_com_calbetor_lib_base_NetWorkHelper_log2(JNIEnv *env, jclass cls, jbyteArray content) {
    return content;
}

/* Response bytes before the Brotli decoding. */
JNIEXPORT jbyteArray JNICALL Java_com_calbetor_lib_base_NetWorkHelper_log3(JNIEnv *env, jclass cls, jbyteArray content) {
    return content;
}

/* A pass-through uses no key: the empty one. */
JNIEXPORT jstring JNICALL Java_com_calbetor_lib_base_NetWorkHelper_nativeKey(JNIEnv *env, jclass cls) {
    return (*env)->NewStringUTF(env, "");
}

/*
 * Stand-in for the SDK's native library libnative-lib.so (which can't be had here): the key
 * getters of stone.utils.keys.KeyUtil. Each key is derived from the getter's own name, so the
 * loopback servers can check what the SDK signs with. Built by build/prepare.sh into
 * target/native/libnative-lib.so; tests and the start command put that folder on
 * java.library.path.
 */
#include <jni.h>
#include <stdio.h>

static jstring key(JNIEnv *env, const char *name) {
    char value[96];
    /* e.g. getSalt -> "standin-getSalt-7" (the suffix is the name's length) */
    int length = 0;
    while (name[length]) length++;
    snprintf(value, sizeof value, "standin-%s-%d", name, length);
    return (*env)->NewStringUTF(env, value);
}

#define GETTER(name) \
    JNIEXPORT jstring JNICALL Java_stone_utils_keys_KeyUtil_##name(JNIEnv *env, jobject self) { \
        (void) self; return key(env, #name); }

GETTER(getClientKey)
GETTER(getClientKeyDebug)
GETTER(getOwlEmailKey)
GETTER(getQRCodeAuthorization)
GETTER(getQRCodeProviderId)
GETTER(getSalt)
GETTER(getSaltDebug)

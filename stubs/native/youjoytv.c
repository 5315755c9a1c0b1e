/*
 * Stand-in for the payment SDK's native library libyoujoytv, which can't be had.
 * IxnoNexCommon loads it and calls dontTouchMePlease(s) to sign each request: here the
 * signature is the lower-case hex MD5 of s followed by the SDK's secret, computed through
 * java.security.MessageDigest, so the payment stand-in can check it the same way.
 * getToken() gives the signature of the empty string.
 */
#include <jni.h>
#include <string.h>

#define SECRET "youjoytv-sdk-secret"

static jstring sign(JNIEnv *env, const char *s)
{
    size_t n = strlen(s), k = strlen(SECRET);
    jbyteArray in = (*env)->NewByteArray(env, (jsize)(n + k));
    (*env)->SetByteArrayRegion(env, in, 0, (jsize)n, (const jbyte *)s);
    (*env)->SetByteArrayRegion(env, in, (jsize)n, (jsize)k, (const jbyte *)SECRET);
    jclass md = (*env)->FindClass(env, "java/security/MessageDigest");
    jobject d = (*env)->CallStaticObjectMethod(env, md,
            (*env)->GetStaticMethodID(env, md, "getInstance", "(Ljava/lang/String;)Ljava/security/MessageDigest;"),
            (*env)->NewStringUTF(env, "MD5"));
    jbyteArray out = (jbyteArray)(*env)->CallObjectMethod(env, d,
            (*env)->GetMethodID(env, md, "digest", "([B)[B"), in);
    jbyte b[16];
    char hex[33];
    (*env)->GetByteArrayRegion(env, out, 0, 16, b);
    for (int i = 0; i < 16; i++) {
        hex[2 * i] = "0123456789abcdef"[(b[i] >> 4) & 15];
        hex[2 * i + 1] = "0123456789abcdef"[b[i] & 15];
    }
    hex[32] = 0;
    return (*env)->NewStringUTF(env, hex);
}

JNIEXPORT jstring JNICALL Java_com_ixnonex_tvpay_IxnoNexCommon_dontTouchMePlease(JNIEnv *env, jobject self, jstring s)
{
    const char *c = (*env)->GetStringUTFChars(env, s, NULL);
    jstring r = sign(env, c);
    (*env)->ReleaseStringUTFChars(env, s, c);
    return r;
}

JNIEXPORT jstring JNICALL Java_com_ixnonex_tvpay_IxnoNexCommon_getToken(JNIEnv *env, jobject self)
{
    return sign(env, "");
}

/* Stand-in for the request/response encoding of the app's backend (telmeno.library.APLibrary), part of libtelmeno.
 * JNI implemented here, class telmeno.library.APLibrary (it loads the library "telmeno"):
 *   public static native String encryptV2(String plain);    // UTF-8 text -> standard Base64 (padded, no line breaks)
 *   public static native String decryptV2(String encoded);  // Base64 -> UTF-8 text; "" when the input is not that form
 * The backend stand-in (stubs/backend, BackendServer.encode/decode) uses the same encoding. */
#include <jni.h>
#include <stdlib.h>
#include <string.h>

static const char B64[] = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";

static int b64val(int c) {
    const char *p = c ? strchr(B64, c) : NULL;
    return p ? (int) (p - B64) : -1;
}

/* Java strings travel as UTF-16 so that characters outside the BMP survive (JNI's UTF is modified UTF-8). */
static char *utf8_of(JNIEnv *env, jstring s, size_t *len) {
    jsize n = (*env)->GetStringLength(env, s);
    const jchar *u = (*env)->GetStringChars(env, s, NULL);
    char *out = malloc((size_t) n * 3 + 1);
    size_t k = 0;
    for (jsize i = 0; i < n; i++) {
        unsigned long c = u[i];
        if (c >= 0xD800 && c < 0xDC00 && i + 1 < n && u[i + 1] >= 0xDC00 && u[i + 1] < 0xE000)
            c = 0x10000 + ((c - 0xD800) << 10) + (u[++i] - 0xDC00);
        if (c < 0x80) out[k++] = (char) c;
        else if (c < 0x800) { out[k++] = (char) (0xC0 | c >> 6); out[k++] = (char) (0x80 | (c & 0x3F)); }
        else if (c < 0x10000) { out[k++] = (char) (0xE0 | c >> 12); out[k++] = (char) (0x80 | (c >> 6 & 0x3F)); out[k++] = (char) (0x80 | (c & 0x3F)); }
        else { out[k++] = (char) (0xF0 | c >> 18); out[k++] = (char) (0x80 | (c >> 12 & 0x3F)); out[k++] = (char) (0x80 | (c >> 6 & 0x3F)); out[k++] = (char) (0x80 | (c & 0x3F)); }
    }
    (*env)->ReleaseStringChars(env, s, u);
    out[k] = 0;
    *len = k;
    return out;
}

/* Builds a Java string from UTF-8; NULL when the bytes are not valid UTF-8. */
static jstring string_of_utf8(JNIEnv *env, const unsigned char *b, size_t len) {
    jchar *u = malloc((len + 1) * sizeof(jchar));
    size_t k = 0;
    for (size_t i = 0; i < len;) {
        unsigned long c = b[i];
        int more = c < 0x80 ? 0 : (c & 0xE0) == 0xC0 ? 1 : (c & 0xF0) == 0xE0 ? 2 : (c & 0xF8) == 0xF0 ? 3 : -1;
        if (more < 0 || i + more >= len + (more ? 0 : 1)) { free(u); return NULL; }
        if (more) c &= 0x3F >> more;
        for (int j = 1; j <= more; j++) {
            if ((b[i + j] & 0xC0) != 0x80) { free(u); return NULL; }
            c = c << 6 | (b[i + j] & 0x3F);
        }
        i += (size_t) more + 1;
        if (c >= 0x10000) { c -= 0x10000; u[k++] = (jchar) (0xD800 + (c >> 10)); u[k++] = (jchar) (0xDC00 + (c & 0x3FF)); }
        else u[k++] = (jchar) c;
    }
    jstring r = (*env)->NewString(env, u, (jsize) k);
    free(u);
    return r;
}

JNIEXPORT jstring JNICALL Java_telmeno_library_APLibrary_encryptV2(JNIEnv *env, jclass cls, jstring plain) {
    (void) cls;
    if (plain == NULL) return (*env)->NewStringUTF(env, "");
    size_t n;
    unsigned char *in = (unsigned char *) utf8_of(env, plain, &n);
    char *out = malloc((n + 2) / 3 * 4 + 1);
    size_t k = 0;
    for (size_t i = 0; i < n; i += 3) {
        unsigned long v = (unsigned long) in[i] << 16 | (i + 1 < n ? (unsigned long) in[i + 1] << 8 : 0) | (i + 2 < n ? in[i + 2] : 0);
        out[k++] = B64[v >> 18 & 63];
        out[k++] = B64[v >> 12 & 63];
        out[k++] = i + 1 < n ? B64[v >> 6 & 63] : '=';
        out[k++] = i + 2 < n ? B64[v & 63] : '=';
    }
    out[k] = 0;
    jstring r = (*env)->NewStringUTF(env, out);
    free(in);
    free(out);
    return r;
}

JNIEXPORT jstring JNICALL Java_telmeno_library_APLibrary_decryptV2(JNIEnv *env, jclass cls, jstring encoded) {
    (void) cls;
    if (encoded == NULL) return (*env)->NewStringUTF(env, "");
    size_t n;
    char *in = utf8_of(env, encoded, &n);
    while (n && (in[n - 1] == '\n' || in[n - 1] == '\r' || in[n - 1] == ' ')) in[--n] = 0;
    jstring r = NULL;
    if (n % 4 == 0) {
        unsigned char *out = malloc(n / 4 * 3 + 1);
        size_t k = 0;
        int ok = 1;
        for (size_t i = 0; i < n && ok; i += 4) {
            int a = b64val(in[i]), b = b64val(in[i + 1]);
            int c = in[i + 2] == '=' && i + 4 == n ? 0 : b64val(in[i + 2]);
            int d = in[i + 3] == '=' && i + 4 == n ? 0 : b64val(in[i + 3]);
            if (a < 0 || b < 0 || c < 0 || d < 0 || (in[i + 2] == '=' && in[i + 3] != '=')) { ok = 0; break; }
            unsigned long v = (unsigned long) a << 18 | (unsigned long) b << 12 | (unsigned long) c << 6 | (unsigned long) d;
            out[k++] = (unsigned char) (v >> 16);
            if (in[i + 2] != '=') out[k++] = (unsigned char) (v >> 8 & 0xFF);
            if (in[i + 3] != '=') out[k++] = (unsigned char) (v & 0xFF);
        }
        if (ok) r = string_of_utf8(env, out, k);
        free(out);
    }
    free(in);
    return r ? r : (*env)->NewStringUTF(env, "");
}

/*
 * Stand-in for the native renderer library naboo-wp-common, which no registry serves. It draws
 * nothing: it keeps the state that NativeLib's and PreferenceMap's callers imply (a context per
 * handle with its wallpaper, surface, size and paused state; a key-value map per PreferenceMap)
 * and prints one line per call to standard output, such as
 * "naboo: createSurface ctx=1 wallpaper=aurora".
 */
#include <jni.h>
#include <stdarg.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

typedef struct {
    int id;
    char wallpaper[128];
    int hasSurface;
    int width;
    int height;
    int paused;
} Context;

typedef struct Entry {
    char *key;
    char *value;
    struct Entry *next;
} Entry;

typedef struct {
    int id;
    Entry *entries;
} Map;

static int lastContextId;
static int lastMapId;

static void say(const char *format, ...) {
    va_list args;
    va_start(args, format);
    fputs("naboo: ", stdout);
    vprintf(format, args);
    fputc('\n', stdout);
    fflush(stdout);
    va_end(args);
}

static Context *context(jlong handle) {
    return (Context *) (intptr_t) handle;
}

static Map *map(jlong handle) {
    return (Map *) (intptr_t) handle;
}

static void freeEntry(Entry *entry) {
    free(entry->key);
    free(entry->value);
    free(entry);
}

/* Stores value (NULL removes) under key and prints the change. */
static void setEntry(JNIEnv *env, jlong handle, jstring jkey, const char *type, const char *value) {
    Map *m = map(handle);
    const char *key = (*env)->GetStringUTFChars(env, jkey, NULL);
    Entry **link = &m->entries;
    while (*link && strcmp((*link)->key, key) != 0) {
        link = &(*link)->next;
    }
    if (value == NULL) {
        if (*link) {
            Entry *gone = *link;
            *link = gone->next;
            freeEntry(gone);
        }
        say("map=%d remove %s", m->id, key);
    } else {
        if (*link == NULL) {
            *link = calloc(1, sizeof(Entry));
            (*link)->key = strdup(key);
        }
        free((*link)->value);
        (*link)->value = strdup(value);
        say("map=%d %s %s=%s", m->id, type, key, value);
    }
    (*env)->ReleaseStringUTFChars(env, jkey, key);
}

JNIEXPORT jlong JNICALL
Java_com_oplus_hy_wallpaper_lib_NativeLib_createContext(JNIEnv *env, jclass cls, jobject assets) {
    Context *c = calloc(1, sizeof(Context));
    c->id = ++lastContextId;
    say("createContext ctx=%d", c->id);
    return (jlong) (intptr_t) c;
}

JNIEXPORT void JNICALL
Java_com_oplus_hy_wallpaper_lib_NativeLib_destroyContext(JNIEnv *env, jclass cls, jlong handle) {
    say("destroyContext ctx=%d", context(handle)->id);
    free(context(handle));
}

JNIEXPORT void JNICALL
Java_com_oplus_hy_wallpaper_lib_NativeLib_createSurface(JNIEnv *env, jclass cls, jlong handle,
                                                        jobject surface, jstring wallpaper) {
    Context *c = context(handle);
    const char *id = (*env)->GetStringUTFChars(env, wallpaper, NULL);
    snprintf(c->wallpaper, sizeof(c->wallpaper), "%s", id);
    (*env)->ReleaseStringUTFChars(env, wallpaper, id);
    c->hasSurface = surface != NULL;
    say("createSurface ctx=%d wallpaper=%s", c->id, c->wallpaper);
}

JNIEXPORT void JNICALL
Java_com_oplus_hy_wallpaper_lib_NativeLib_destroySurface(JNIEnv *env, jclass cls, jlong handle) {
    Context *c = context(handle);
    c->hasSurface = 0;
    say("destroySurface ctx=%d wallpaper=%s", c->id, c->wallpaper);
}

JNIEXPORT void JNICALL
Java_com_oplus_hy_wallpaper_lib_NativeLib_resize(JNIEnv *env, jclass cls, jlong handle,
                                                 jint width, jint height) {
    Context *c = context(handle);
    c->width = width;
    c->height = height;
    say("resize ctx=%d %dx%d", c->id, width, height);
}

JNIEXPORT void JNICALL
Java_com_oplus_hy_wallpaper_lib_NativeLib_pause(JNIEnv *env, jclass cls, jlong handle) {
    context(handle)->paused = 1;
    say("pause ctx=%d", context(handle)->id);
}

JNIEXPORT void JNICALL
Java_com_oplus_hy_wallpaper_lib_NativeLib_resume(JNIEnv *env, jclass cls, jlong handle) {
    context(handle)->paused = 0;
    say("resume ctx=%d", context(handle)->id);
}

JNIEXPORT void JNICALL
Java_com_oplus_hy_wallpaper_lib_NativeLib_simpleTouch(JNIEnv *env, jclass cls, jlong handle,
                                                      jint x, jint y) {
    say("simpleTouch ctx=%d %d,%d", context(handle)->id, x, y);
}

JNIEXPORT void JNICALL
Java_com_oplus_hy_wallpaper_lib_NativeLib_move(JNIEnv *env, jclass cls, jlong handle,
                                               jint x, jint y) {
    say("move ctx=%d %d,%d", context(handle)->id, x, y);
}

JNIEXPORT void JNICALL
Java_com_oplus_hy_wallpaper_lib_NativeLib_release(JNIEnv *env, jclass cls, jlong handle,
                                                  jint x, jint y) {
    say("release ctx=%d %d,%d", context(handle)->id, x, y);
}

JNIEXPORT void JNICALL
Java_com_oplus_hy_wallpaper_lib_NativeLib_swipe(JNIEnv *env, jclass cls, jlong handle,
                                                jint xDown, jint xUp) {
    say("swipe ctx=%d %d->%d", context(handle)->id, xDown, xUp);
}

JNIEXPORT void JNICALL
Java_com_oplus_hy_wallpaper_lib_NativeLib_zoom(JNIEnv *env, jclass cls, jlong handle,
                                               jfloat delta) {
    say("zoom ctx=%d %g", context(handle)->id, delta);
}

JNIEXPORT jlong JNICALL
Java_com_oplus_hy_wallpaper_preference_PreferenceMap_create(JNIEnv *env, jobject self) {
    Map *m = calloc(1, sizeof(Map));
    m->id = ++lastMapId;
    say("map=%d create", m->id);
    return (jlong) (intptr_t) m;
}

JNIEXPORT void JNICALL
Java_com_oplus_hy_wallpaper_preference_PreferenceMap_destroy(JNIEnv *env, jobject self,
                                                             jlong handle) {
    Map *m = map(handle);
    while (m->entries) {
        Entry *next = m->entries->next;
        freeEntry(m->entries);
        m->entries = next;
    }
    say("map=%d destroy", m->id);
    free(m);
}

JNIEXPORT void JNICALL
Java_com_oplus_hy_wallpaper_preference_PreferenceMap_fireBooleanChange(
        JNIEnv *env, jobject self, jlong handle, jstring key, jboolean value) {
    setEntry(env, handle, key, "boolean", value ? "true" : "false");
}

JNIEXPORT void JNICALL
Java_com_oplus_hy_wallpaper_preference_PreferenceMap_fireFloatChange(
        JNIEnv *env, jobject self, jlong handle, jstring key, jfloat value) {
    char text[32];
    snprintf(text, sizeof(text), "%g", value);
    setEntry(env, handle, key, "float", text);
}

JNIEXPORT void JNICALL
Java_com_oplus_hy_wallpaper_preference_PreferenceMap_fireIntegerChange(
        JNIEnv *env, jobject self, jlong handle, jstring key, jint value) {
    char text[16];
    snprintf(text, sizeof(text), "%d", value);
    setEntry(env, handle, key, "integer", text);
}

JNIEXPORT void JNICALL
Java_com_oplus_hy_wallpaper_preference_PreferenceMap_fireStringChange(
        JNIEnv *env, jobject self, jlong handle, jstring key, jstring value) {
    const char *text = (*env)->GetStringUTFChars(env, value, NULL);
    setEntry(env, handle, key, "string", text);
    (*env)->ReleaseStringUTFChars(env, value, text);
}

JNIEXPORT void JNICALL
Java_com_oplus_hy_wallpaper_preference_PreferenceMap_fireRemoveChange(
        JNIEnv *env, jobject self, jlong handle, jstring key) {
    setEntry(env, handle, key, "remove", NULL);
}

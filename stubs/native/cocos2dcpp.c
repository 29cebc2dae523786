/*
 * Stand-in for the game's native library libcocos2dcpp.so; the Cocos2d-x game is not rebuilt.
 * It gives the natives that DGJQ declares and logs what reached the game through
 * android.util.Log under the tag "cocos2dcpp", as "<sdk> <command> <data>" and "VideoFinished".
 */
#include <jni.h>
#include <stdlib.h>
#include <string.h>

static void game_log(JNIEnv *env, const char *text)
{
    jclass log = (*env)->FindClass(env, "android/util/Log");
    jmethodID info = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
    (*env)->CallStaticIntMethod(env, log, info, (*env)->NewStringUTF(env, "cocos2dcpp"),
                                (*env)->NewStringUTF(env, text));
}

JNIEXPORT void JNICALL Java_org_Cocos2d_DGJQ_DGJQ_SendMessage(JNIEnv *env, jclass cls, jstring sdk,
                                                              jstring command, jstring data)
{
    jstring parts[3] = {sdk, command, data};
    const char *text[3];
    size_t size = 3;
    for (int i = 0; i < 3; i++) {
        text[i] = parts[i] ? (*env)->GetStringUTFChars(env, parts[i], NULL) : "null";
        size += strlen(text[i]);
    }
    char *line = malloc(size);
    strcpy(line, text[0]);
    for (int i = 1; i < 3; i++) {
        strcat(line, " ");
        strcat(line, text[i]);
    }
    for (int i = 0; i < 3; i++) {
        if (parts[i]) {
            (*env)->ReleaseStringUTFChars(env, parts[i], text[i]);
        }
    }
    game_log(env, line);
    free(line);
}

JNIEXPORT void JNICALL Java_org_Cocos2d_DGJQ_DGJQ_VideoFinished(JNIEnv *env, jclass cls)
{
    game_log(env, "VideoFinished");
}

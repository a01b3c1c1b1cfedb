/*
 * Stand-in for the game's native engine library "scrabblefree", which can't be had.
 * It implements every native method the Java side declares and no game: it takes note of each
 * call it receives, and the main loop takes each event off FlEventQueue as the engine does.
 * Every note goes to android.util.Log under the tag "FlightEngine", so a run or a test can read
 * what reached the engine.
 */
#include <jni.h>
#include <stdarg.h>
#include <stdio.h>
#include <string.h>
#include <unistd.h>

#define TAG "FlightEngine"
#define MAX_PENS 32

static volatile int sLoopRunning = 0;
static volatile int sLoopStopped = 0;
/* A new InitNative is a new application: the loop of an earlier one ends. */
static volatile int sGeneration = 0;
static volatile unsigned int sPensInUse = 0;

static void Note(JNIEnv *env, const char *format, ...)
{
	char message[512];
	va_list args;
	va_start(args, format);
	vsnprintf(message, sizeof(message), format, args);
	va_end(args);

	jclass log = (*env)->FindClass(env, "android/util/Log");
	if (log == NULL)
	{
		(*env)->ExceptionClear(env);
		return;
	}
	jmethodID info = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
	jstring tag = (*env)->NewStringUTF(env, TAG);
	jstring text = (*env)->NewStringUTF(env, message);
	(*env)->CallStaticIntMethod(env, log, info, tag, text);
	(*env)->DeleteLocalRef(env, text);
	(*env)->DeleteLocalRef(env, tag);
	(*env)->DeleteLocalRef(env, log);
}

/* Takes the next event off FlEventQueue and notes it; 0 when the queue was empty. */
static int TakeEvent(JNIEnv *env)
{
	jclass queueClass = (*env)->FindClass(env, "ca/lanredex/flight/FlEventQueue");
	jmethodID getInstance = (*env)->GetStaticMethodID(env, queueClass, "GetInstance", "()Lca/lanredex/flight/FlEventQueue;");
	jmethodID getNextEvent = (*env)->GetMethodID(env, queueClass, "GetNextEvent", "()[I");
	jobject queue = (*env)->CallStaticObjectMethod(env, queueClass, getInstance);
	jintArray event = (jintArray)(*env)->CallObjectMethod(env, queue, getNextEvent);
	int taken = (event != NULL);
	if (taken)
	{
		char text[128] = "event";
		jint values[8];
		jsize count = (*env)->GetArrayLength(env, event);
		if (count > 8)
			count = 8;
		(*env)->GetIntArrayRegion(env, event, 0, count, values);
		for (jsize i = 0; i < count; i++)
			snprintf(text + strlen(text), sizeof(text) - strlen(text), " %d", values[i]);
		Note(env, "%s", text);
		(*env)->DeleteLocalRef(env, event);
	}
	(*env)->DeleteLocalRef(env, queue);
	(*env)->DeleteLocalRef(env, queueClass);
	return taken;
}

static void NoteThread(JNIEnv *env, const char *what)
{
	jclass threadClass = (*env)->FindClass(env, "java/lang/Thread");
	jobject thread = (*env)->CallStaticObjectMethod(env, threadClass,
		(*env)->GetStaticMethodID(env, threadClass, "currentThread", "()Ljava/lang/Thread;"));
	jstring name = (jstring)(*env)->CallObjectMethod(env, thread,
		(*env)->GetMethodID(env, threadClass, "getName", "()Ljava/lang/String;"));
	const char *chars = (*env)->GetStringUTFChars(env, name, NULL);
	Note(env, "%s on thread %s", what, chars);
	(*env)->ReleaseStringUTFChars(env, name, chars);
}

/* ---- ca.lanredex.flight.FlAndroidApp ---- */

JNIEXPORT jboolean JNICALL Java_ca_lanredex_flight_FlAndroidApp_InitNative(JNIEnv *env, jclass cls)
{
	sGeneration++;
	sLoopRunning = 0;
	sLoopStopped = 0;
	sPensInUse = 0;
	Note(env, "InitNative");
	return JNI_TRUE;
}

JNIEXPORT void JNICALL Java_ca_lanredex_flight_FlAndroidApp_InitializeFramework(JNIEnv *env, jobject app, jshort width, jshort height)
{
	Note(env, "InitializeFramework %d %d", width, height);
}

JNIEXPORT void JNICALL Java_ca_lanredex_flight_FlAndroidApp_InitializeGame(JNIEnv *env, jobject app)
{
	Note(env, "InitializeGame");
}

JNIEXPORT void JNICALL Java_ca_lanredex_flight_FlAndroidApp_MainStep(JNIEnv *env, jobject app)
{
	Note(env, "MainStep");
}

JNIEXPORT void JNICALL Java_ca_lanredex_flight_FlAndroidApp_MainStepSuspend(JNIEnv *env, jobject app)
{
	Note(env, "MainStepSuspend");
	usleep(5000);
}

JNIEXPORT void JNICALL Java_ca_lanredex_flight_FlAndroidApp_MainLoop(JNIEnv *env, jobject app)
{
	int generation = sGeneration;
	NoteThread(env, "MainLoop running");
	sLoopRunning = 1;
	while (!sLoopStopped && generation == sGeneration)
	{
		if (!TakeEvent(env))
			usleep(2000);
	}
	if (generation != sGeneration)
		return;
	while (TakeEvent(env))
		;
	sLoopRunning = 0;
	NoteThread(env, "MainLoop stopped");
}

JNIEXPORT void JNICALL Java_ca_lanredex_flight_FlAndroidApp_MainLoopStop(JNIEnv *env, jobject app)
{
	Note(env, "MainLoopStop");
	sLoopStopped = 1;
}

JNIEXPORT void JNICALL Java_ca_lanredex_flight_FlAndroidApp_TerminateFrameworkApplication(JNIEnv *env, jobject app)
{
	Note(env, "TerminateFrameworkApplication");
}

/* Full volume on the engine's 0..255 scale. */
JNIEXPORT jshort JNICALL Java_ca_lanredex_flight_FlAndroidApp_GetMasterVolume(JNIEnv *env, jobject app)
{
	Note(env, "GetMasterVolume");
	return 255;
}

JNIEXPORT jboolean JNICALL Java_ca_lanredex_flight_FlAndroidApp_IsSuspended(JNIEnv *env, jobject app)
{
	Note(env, "IsSuspended");
	return JNI_FALSE;
}

JNIEXPORT jboolean JNICALL Java_ca_lanredex_flight_FlAndroidApp_IsMainLoopRunning(JNIEnv *env, jobject app)
{
	return sLoopRunning ? JNI_TRUE : JNI_FALSE;
}

JNIEXPORT void JNICALL Java_ca_lanredex_flight_FlAndroidApp_EnableOnScreenKeyboard(JNIEnv *env, jobject app, jboolean active, jboolean upPosition)
{
	Note(env, "EnableOnScreenKeyboard %d %d", active, upPosition);
}

/* ---- ca.lanredex.flight.FlGLRenderer ---- */

JNIEXPORT void JNICALL Java_ca_lanredex_flight_FlGLRenderer_ReloadGL(JNIEnv *env, jobject renderer)
{
	Note(env, "ReloadGL");
}

JNIEXPORT void JNICALL Java_ca_lanredex_flight_FlGLRenderer_RenderApplication(JNIEnv *env, jobject renderer)
{
	Note(env, "RenderApplication");
}

JNIEXPORT void JNICALL Java_ca_lanredex_flight_FlGLRenderer_MainStep(JNIEnv *env, jobject renderer)
{
	Note(env, "MainStep");
}

JNIEXPORT void JNICALL Java_ca_lanredex_flight_FlGLRenderer_PackageAndSoundStep(JNIEnv *env, jobject renderer)
{
	Note(env, "PackageAndSoundStep");
}

/* ---- ca.lanredex.flight.FlSurfaceView ---- */

/* Printable ASCII maps to itself, anything else has no mapping (0). */
JNIEXPORT jint JNICALL Java_ca_lanredex_flight_FlSurfaceView_AsciiToFlightKey(JNIEnv *env, jclass cls, jint asciiKey)
{
	return (asciiKey >= 32 && asciiKey <= 126) ? asciiKey : 0;
}

JNIEXPORT jboolean JNICALL Java_ca_lanredex_flight_FlSurfaceView_GetKeyAltMode(JNIEnv *env, jclass cls)
{
	return JNI_FALSE;
}

/* ---- ca.lanredex.flight.FlPenManager ---- */

/* The lowest free pen index, or -1 when all are taken. */
JNIEXPORT jbyte JNICALL Java_ca_lanredex_flight_FlPenManager_NativeRequestPenIndex(JNIEnv *env, jobject manager)
{
	int index;
	for (index = 0; index < MAX_PENS && (sPensInUse & (1u << index)); index++)
		;
	if (index == MAX_PENS)
		index = -1;
	else
		sPensInUse |= (1u << index);
	Note(env, "RequestPenIndex %d", index);
	return (jbyte)index;
}

JNIEXPORT void JNICALL Java_ca_lanredex_flight_FlPenManager_NativeFreePenIndex(JNIEnv *env, jobject manager, jbyte penIndex)
{
	if (penIndex >= 0 && penIndex < MAX_PENS)
		sPensInUse &= ~(1u << penIndex);
	Note(env, "FreePenIndex %d", penIndex);
}

/* ---- ca.lanredex.flight.FlMailClientImp ---- */

JNIEXPORT void JNICALL Java_ca_lanredex_flight_FlMailClientImp_AddContact(JNIEnv *env, jobject client, jstring name, jstring email)
{
	const char *nameChars = (*env)->GetStringUTFChars(env, name, NULL);
	const char *emailChars = (*env)->GetStringUTFChars(env, email, NULL);
	Note(env, "AddContact %s <%s>", nameChars, emailChars);
	(*env)->ReleaseStringUTFChars(env, email, emailChars);
	(*env)->ReleaseStringUTFChars(env, name, nameChars);
}

/* ---- ca.lanredex.flight.MixerAndroidNativeSoundManagerImp ---- */

JNIEXPORT void JNICALL Java_ca_lanredex_flight_MixerAndroidNativeSoundManagerImp_CloseMixer(JNIEnv *env, jclass cls)
{
	Note(env, "CloseMixer");
}

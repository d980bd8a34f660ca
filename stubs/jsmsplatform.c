/*
 * Stand-in for the SMS platform's native library libjsmsplatform.so behind syravik.CSyraVikApi:
 * one TCP connection per device, one text line per call (LOGIN, SMS, TMPP), no carrier protocol.
 */
#define _GNU_SOURCE
#include <jni.h>
#include <errno.h>
#include <netdb.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <unistd.h>
#include <sys/socket.h>
#include <sys/time.h>

struct device {
	char *name;
	int fd;
	char error[256];
	struct device *next;
};

static struct device *devices;
static int initialized;

static const char *sms_fields[] = { "sSrcNo", "sMobile", "sMessage", "sAppClass", "sAppID", "sAppSubID",
	"sIP", "sCurTimeDate", "sPid", "sReq", "sSNExt", NULL };
static const char *tmpp_fields[] = { "sMessageID", "bDcs", "sMiscMsgID", "bCommandId", "sDownStation",
	"sOriginStation", "sCityCode", "sRouteInfo", "sSrcNo", "sDestNo", "sPayNo", "bPriorityFlag", "bTTL",
	"bSmType", "bMsgEncoding", "nMsgValidTime", "bRptFlag", "sServiceType", "bFeeType", "iFeeCode",
	"sAppPassword", "sAppComment", "bSenderType", "sSenderAddress", "bGsmNoType", "sAppClass", "sAppId",
	"sAppSubId", "iPropertyBits", "bSmLength", "sSmContent", "sSrcMobileNo", "cPkTotal", "cPkNumber",
	"cUseStatus", "sLinkID", "sReserve", NULL };

/* 按设备名查找，没有则新建 */
static struct device *find_device(JNIEnv *env, jstring jname)
{
	const char *name = (*env)->GetStringUTFChars(env, jname, NULL);
	struct device *d = devices;
	while (d && strcmp(d->name, name))
		d = d->next;
	if (!d) {
		d = calloc(1, sizeof *d);
		d->name = strdup(name);
		d->fd = -1;
		d->next = devices;
		devices = d;
	}
	(*env)->ReleaseStringUTFChars(env, jname, name);
	return d;
}

static jint fail(struct device *d, const char *why)
{
	snprintf(d->error, sizeof d->error, "%s", why);
	return -1;
}

static jint send_line(struct device *d, const char *line, size_t len)
{
	if (d->fd < 0)
		return fail(d, "device is not connected");
	while (len > 0) {
		ssize_t n = send(d->fd, line, len, MSG_NOSIGNAL);
		if (n < 0)
			return fail(d, strerror(errno));
		line += n;
		len -= n;
	}
	return 0;
}

/* UTF-16 转 UTF-8，到第一个 '\0' 或数组末尾为止 */
static void put_utf8(FILE *out, const jchar *s, jsize n)
{
	for (jsize i = 0; i < n && s[i]; i++) {
		unsigned long c = s[i];
		if (c >= 0xD800 && c < 0xDC00 && i + 1 < n && s[i + 1] >= 0xDC00 && s[i + 1] < 0xE000)
			c = 0x10000 + ((c - 0xD800) << 10) + (s[++i] - 0xDC00);
		int extra = c < 0x80 ? 0 : c < 0x800 ? 1 : c < 0x10000 ? 2 : 3;
		fputc(extra ? (0xFF << (7 - extra) & 0xFF) | c >> 6 * extra : c, out);
		while (extra--)
			fputc(0x80 | (c >> 6 * extra & 0x3F), out);
	}
}

static jint send_message(JNIEnv *env, jstring jname, jobject msg, const char *kind, const char **fields)
{
	struct device *d = find_device(env, jname);
	jclass cls = (*env)->GetObjectClass(env, msg);
	char *line;
	size_t len;
	FILE *out = open_memstream(&line, &len);
	fputs(kind, out);
	for (; *fields; fields++) {
		jcharArray field = (*env)->GetObjectField(env, msg, (*env)->GetFieldID(env, cls, *fields, "[C"));
		if (!field)
			continue;
		jsize n = (*env)->GetArrayLength(env, field);
		jchar *chars = (*env)->GetCharArrayElements(env, field, NULL);
		if (n > 0 && chars[0])
			fprintf(out, " %s=", *fields);
		put_utf8(out, chars, n);
		(*env)->ReleaseCharArrayElements(env, field, chars, JNI_ABORT);
		(*env)->DeleteLocalRef(env, field);
	}
	fputc('\n', out);
	fclose(out);
	jint result = send_line(d, line, len);
	free(line);
	return result;
}

JNIEXPORT jint JNICALL Java_syravik_CSyraVikApi_init(JNIEnv *env, jobject self, jstring jpath)
{
	const char *path = (*env)->GetStringUTFChars(env, jpath, NULL);
	int missing = access(path, F_OK);
	(*env)->ReleaseStringUTFChars(env, jpath, path);
	if (missing)
		return -1;
	initialized = 1;
	return 0;
}

JNIEXPORT jint JNICALL Java_syravik_CSyraVikApi_connect(JNIEnv *env, jobject self, jstring jtype, jstring jip,
	jstring jport, jstring jpassword, jint signal_flag, jstring jname, jint wait_seconds)
{
	struct device *d = find_device(env, jname);
	if (!initialized)
		return fail(d, "init has not succeeded");
	if (d->fd >= 0)
		close(d->fd);
	d->fd = -1;
	const char *ip = (*env)->GetStringUTFChars(env, jip, NULL);
	const char *port = (*env)->GetStringUTFChars(env, jport, NULL);
	struct addrinfo hints = { .ai_socktype = SOCK_STREAM }, *addr;
	int rc = getaddrinfo(ip, port, &hints, &addr);
	(*env)->ReleaseStringUTFChars(env, jip, ip);
	(*env)->ReleaseStringUTFChars(env, jport, port);
	if (rc)
		return fail(d, gai_strerror(rc));
	int fd = socket(addr->ai_family, SOCK_STREAM, 0);
	struct timeval wait = { .tv_sec = wait_seconds };
	setsockopt(fd, SOL_SOCKET, SO_SNDTIMEO, &wait, sizeof wait);
	int err = connect(fd, addr->ai_addr, addr->ai_addrlen) ? errno : 0;
	freeaddrinfo(addr);
	if (err) {
		close(fd);
		return fail(d, err == EINPROGRESS ? "connect timed out" : strerror(err));
	}
	d->fd = fd;
	const char *type = (*env)->GetStringUTFChars(env, jtype, NULL);
	const char *password = (*env)->GetStringUTFChars(env, jpassword, NULL);
	char *login;
	int len = asprintf(&login, "LOGIN sSysType=%s sPassword=%s\n", type, password);
	(*env)->ReleaseStringUTFChars(env, jtype, type);
	(*env)->ReleaseStringUTFChars(env, jpassword, password);
	jint result = send_line(d, login, len);
	free(login);
	return result;
}

JNIEXPORT jint JNICALL Java_syravik_CSyraVikApi_sendsms(JNIEnv *env, jobject self, jstring jname, jobject msg)
{
	return send_message(env, jname, msg, "SMS", sms_fields);
}

JNIEXPORT jint JNICALL Java_syravik_CSyraVikApi_sendsmstmpp(JNIEnv *env, jobject self, jstring jname, jobject msg)
{
	return send_message(env, jname, msg, "TMPP", tmpp_fields);
}

JNIEXPORT jint JNICALL Java_syravik_CSyraVikApi_close(JNIEnv *env, jobject self, jstring jname)
{
	struct device *d = find_device(env, jname);
	if (d->fd < 0)
		return fail(d, "device is not connected");
	close(d->fd);
	d->fd = -1;
	return 0;
}

JNIEXPORT jstring JNICALL Java_syravik_CSyraVikApi_getError(JNIEnv *env, jobject self, jstring jname)
{
	return (*env)->NewStringUTF(env, find_device(env, jname)->error);
}

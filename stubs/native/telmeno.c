/* Stand-in for the native library "telmeno" (JNI of com.telmeno.clibrary.CLibrary), written from its Java callers; it talks ELM327-style OBD-II text to the adapter. */
#include <jni.h>
#include <stdarg.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

/* ---------- text buffer and JSON helpers ---------- */

typedef struct { char *s; size_t len, cap; } Buf;

static void bput(Buf *b, const char *fmt, ...) {
    for (;;) {
        va_list ap;
        size_t room = b->cap - b->len;
        va_start(ap, fmt);
        int n = vsnprintf(b->s ? b->s + b->len : NULL, room, fmt, ap);
        va_end(ap);
        if (n < 0) return;
        if ((size_t) n < room) { b->len += (size_t) n; return; }
        b->cap = (b->cap + (size_t) n + 1) * 2;
        b->s = realloc(b->s, b->cap);
    }
}

/* Appends s as a quoted JSON string. */
static void bstr(Buf *b, const char *s) {
    bput(b, "\"");
    for (; *s; s++) {
        unsigned char c = (unsigned char) *s;
        if (c == '"' || c == '\\') bput(b, "\\%c", c);
        else if (c < 0x20) bput(b, "\\u%04x", c);
        else bput(b, "%c", c);
    }
    bput(b, "\"");
}

static jstring jout(JNIEnv *env, Buf *b) {
    jstring s = (*env)->NewStringUTF(env, b->s ? b->s : "");
    free(b->s);
    return s;
}

static jstring status_json(JNIEnv *env, int status) {
    Buf b = {0};
    bput(&b, "{\"status\":%d}", status);
    return jout(env, &b);
}

/* Points just past the ':' that follows the quoted key, or NULL. */
static const char *json_key(const char *js, const char *key) {
    size_t n = strlen(key);
    for (const char *p = js ? strchr(js, '"') : NULL; p; p = strchr(p + 1, '"')) {
        if (strncmp(p + 1, key, n) == 0 && p[n + 1] == '"') {
            const char *q = p + n + 2;
            while (*q == ' ') q++;
            if (*q == ':') return q + 1;
        }
    }
    return NULL;
}

static int json_int(const char *js, const char *key, int def) {
    const char *p = json_key(js, key);
    char *end;
    long v = p ? strtol(p, &end, 10) : 0;
    return p && end != p ? (int) v : def;
}

/* Numbers in the array under key, either plain or as the "pid" of each object. */
static int json_ints(const char *js, const char *key, int *out, int max) {
    const char *p = json_key(js, key);
    int n = 0, depth = 0;
    if (!p || !(p = strchr(p, '['))) return 0;
    for (; *p && n < max; p++) {
        char *end;
        if (*p == '[' || *p == '{') depth++;
        else if (*p == ']' || *p == '}') { if (--depth == 0) break; }
        else if (depth == 2 && strncmp(p, "\"pid\"", 5) == 0) p += 5;
        else if (depth == 2 || (depth == 1 && (*p == '-' || (*p >= '0' && *p <= '9')))) {
            if (depth == 2 && (p[-1] != ':' || strncmp(p - 6, "\"pid\"", 5) != 0)) continue;
            long v = strtol(p, &end, 10);
            if (end == p) continue;
            out[n++] = (int) v;
            p = end - 1;
        }
    }
    return n;
}

/* String values (not keys) in the array under key, at most 7 characters each. */
static int json_codes(const char *js, const char *key, char out[][8], int max) {
    const char *p = json_key(js, key);
    int n = 0, depth = 0;
    if (!p || !(p = strchr(p, '['))) return 0;
    for (; *p && n < max; p++) {
        if (*p == '[' || *p == '{') depth++;
        else if (*p == ']' || *p == '}') { if (--depth == 0) break; }
        else if (*p == '"') {
            const char *e = strchr(p + 1, '"'), *q = e ? e + 1 : NULL;
            if (!e) break;
            while (*q == ' ') q++;
            if (*q != ':' && e - p - 1 <= 7) { memcpy(out[n], p + 1, (size_t) (e - p - 1)); out[n++][e - p - 1] = 0; }
            p = e;
        }
    }
    return n;
}

/* ---------- logging ---------- */

static char log_tag[64] = "telmeno";
static int log_debug = 1;
static jobject log_listener;
static jmethodID log_method;
static int log_with_tag;

static void emit(JNIEnv *env, char level, const char *msg) {
    if (!log_debug && (level == 'D' || level == 'V')) return;
    if (!log_listener) { fprintf(stderr, "%c/%s: %s\n", level, log_tag, msg); return; }
    jstring m = (*env)->NewStringUTF(env, msg);
    if (log_with_tag) {
        jstring t = (*env)->NewStringUTF(env, log_tag);
        (*env)->CallVoidMethod(env, log_listener, log_method, (jchar) level, t, m);
        (*env)->DeleteLocalRef(env, t);
    } else {
        (*env)->CallVoidMethod(env, log_listener, log_method, (jint) level, m);
    }
    (*env)->DeleteLocalRef(env, m);
    if ((*env)->ExceptionCheck(env)) (*env)->ExceptionClear(env);
}

static void tlog(JNIEnv *env, char level, const char *fmt, ...) {
    char msg[1024];
    va_list ap;
    va_start(ap, fmt);
    vsnprintf(msg, sizeof msg, fmt, ap);
    va_end(ap);
    emit(env, level, msg);
}

/* ---------- adapter I/O through CLibrary.sendAndRead ---------- */

/* The JNI call in progress on this thread: the CLibrary object the adapter is reached through. */
static __thread JNIEnv *cenv;
static __thread jobject cobj;

/* Sends one command line to the adapter and returns its whole reply (caller frees), or NULL. */
static char *elm(const char *cmd) {
    JNIEnv *env = cenv;
    jclass cls = (*env)->GetObjectClass(env, cobj);
    jmethodID mid = (*env)->GetMethodID(env, cls, "sendAndRead", "([BDI)[B");
    (*env)->DeleteLocalRef(env, cls);
    if (!mid) { (*env)->ExceptionClear(env); return NULL; }
    jsize n = (jsize) strlen(cmd);
    jbyteArray req = (*env)->NewByteArray(env, n + 1);
    (*env)->SetByteArrayRegion(env, req, 0, n, (const jbyte *) cmd);
    (*env)->SetByteArrayRegion(env, req, n, 1, (const jbyte *) "\r");
    jbyteArray rsp = (*env)->CallObjectMethod(env, cobj, mid, req, 5.0, 0);
    (*env)->DeleteLocalRef(env, req);
    if ((*env)->ExceptionCheck(env)) {
        (*env)->ExceptionDescribe(env);
        (*env)->ExceptionClear(env);
        return NULL;
    }
    jsize len = rsp ? (*env)->GetArrayLength(env, rsp) : 0;
    if (len == 0) { tlog(env, 'W', "%s: no answer from the adapter", cmd); return NULL; }
    char *text = malloc((size_t) len + 1);
    (*env)->GetByteArrayRegion(env, rsp, 0, len, (jbyte *) text);
    (*env)->DeleteLocalRef(env, rsp);
    text[len] = 0;
    tlog(env, 'D', "%s -> %s", cmd, text);
    return text;
}

/* The first line of the reply that is neither the echoed command nor the prompt. */
static int elm_line(const char *cmd, char *out, size_t size) {
    char *r = elm(cmd);
    int found = 0;
    if (!r) return 0;
    for (char *l = strtok(r, "\r\n>"); l && !found; l = strtok(NULL, "\r\n>")) {
        while (*l == ' ') l++;
        if (*l && strcmp(l, cmd) != 0) { snprintf(out, size, "%s", l); found = 1; }
    }
    free(r);
    return found;
}

#define MAXLINES 32
typedef struct { int n; int len[MAXLINES]; unsigned char d[MAXLINES][16]; } Lines;

static int hexval(char c) {
    return c >= '0' && c <= '9' ? c - '0' : c >= 'A' && c <= 'F' ? c - 'A' + 10 : c >= 'a' && c <= 'f' ? c - 'a' + 10 : -1;
}

/*
 * Sends an OBD request and keeps the data bytes of each reply line that starts with the response
 * byte (mode + 0x40) and, when pid >= 0, with that PID. Returns the number of such lines, 0 for
 * NO DATA, -1 when the adapter did not answer.
 */
static int query(const char *cmd, int pid, Lines *L) {
    int mode = hexval(cmd[0]) * 16 + hexval(cmd[1]);
    char *r = elm(cmd);
    L->n = 0;
    if (!r) return -1;
    for (char *l = strtok(r, "\r\n>"); l && L->n < MAXLINES; l = strtok(NULL, "\r\n>")) {
        unsigned char b[20];
        int n = 0, bad = 0;
        for (char *p = l; *p && !bad; p++) {
            if (*p == ' ') continue;
            if (hexval(p[0]) < 0 || hexval(p[1]) < 0 || n == 20) { bad = 1; break; }
            b[n++] = (unsigned char) (hexval(p[0]) * 16 + hexval(p[1]));
            p++;
        }
        int skip = pid >= 0 ? 2 : 1;
        if (bad || n <= skip - 1 || b[0] != mode + 0x40 || (pid >= 0 && b[1] != pid)) continue;
        L->len[L->n] = n - skip;
        memcpy(L->d[L->n++], b + skip, (size_t) (n - skip));
    }
    free(r);
    return L->n;
}

/* ---------- OBD-II knowledge: PIDs, fault codes ---------- */

static int imperial;

/* id: the app's data item number; dec: decimals, -1 for text. */
typedef struct { int id, sae, bytes, dec; const char *name, *simple, *unit; int min, max; } Pid;
static const Pid PIDS[] = {
    {3, 0x02, 2, -1, "DTC that caused required freeze frame", "FRZF DTC", "", 0, 0},
    {5, 0x04, 1, 1, "Calculated load value", "LOAD_PCT", "%", 0, 100},
    {6, 0x05, 1, 0, "Engine coolant temperature", "ECT", "\xC2\xB0" "C", -40, 215},
    {16, 0x0B, 1, 0, "Intake manifold absolute pressure", "MAP", "kPa", 0, 255},
    {17, 0x0C, 2, 0, "Engine RPM", "RPM", "rpm", 0, 16384},
    {18, 0x0D, 1, 0, "Vehicle speed sensor", "VSS", "km/h", 0, 255},
    {19, 0x0E, 1, 1, "Ignition timing advance for #1 cylinder", "SPARKADV", "\xC2\xB0", -64, 64},
    {20, 0x0F, 1, 0, "Intake air temperature", "IAT", "\xC2\xB0" "C", -40, 215},
    {21, 0x10, 2, 2, "Air flow rate from mass air flow sensor", "MAF", "g/s", 0, 656},
    {22, 0x11, 1, 1, "Absolute throttle position", "TP", "%", 0, 100},
};
#define NPIDS ((int) (sizeof PIDS / sizeof PIDS[0]))

static const Pid *pid_by_id(int id) {
    for (int i = 0; i < NPIDS; i++) if (PIDS[i].id == id) return &PIDS[i];
    return NULL;
}

static const char *unit_of(const Pid *p) {
    if (imperial && p->sae == 0x0D) return "mph";
    if (imperial && (p->sae == 0x05 || p->sae == 0x0F)) return "\xC2\xB0" "F";
    return p->unit;
}

static void dtc_text(const unsigned char *d, char out[8]) {
    snprintf(out, 8, "%c%X%X%02X", "PCBU"[d[0] >> 6], (d[0] >> 4) & 3, d[0] & 0xF, d[1]);
}

/* Formats the PID's data bytes as the app shows them; 0 if there are too few bytes. */
static int pid_value(const Pid *p, const unsigned char *d, int n, char *out, size_t size) {
    double v;
    if (n < p->bytes) return 0;
    if (p->dec < 0) { dtc_text(d, out); return 1; }
    switch (p->sae) {
        case 0x04: case 0x11: v = d[0] * 100.0 / 255; break;
        case 0x05: case 0x0F: v = d[0] - 40.0; break;
        case 0x0C: v = (d[0] * 256 + d[1]) / 4.0; break;
        case 0x0E: v = d[0] / 2.0 - 64; break;
        case 0x10: v = (d[0] * 256 + d[1]) / 100.0; break;
        default: v = d[0]; break;
    }
    if (imperial && p->sae == 0x0D) v *= 0.621371;
    if (imperial && (p->sae == 0x05 || p->sae == 0x0F)) v = v * 9 / 5 + 32;
    snprintf(out, size, "%.*f", p->dec, v);
    return 1;
}

static void pid_meta(Buf *b, const Pid *p) {
    bput(b, "\"pid\":%d,\"valueType\":%d,\"name\":", p->id, p->dec < 0 ? 2 : p->dec > 0);
    bstr(b, p->name);
    bput(b, ",\"simpleName\":");
    bstr(b, p->simple);
    bput(b, ",\"unit\":");
    bstr(b, unit_of(p));
    bput(b, ",\"min\":%d,\"max\":%d", p->min, p->max);
}

/* Generic SAE J2012 code descriptions. */
static const char *const DTCS[][2] = {
    {"P0101", "Mass or Volume Air Flow Circuit Range/Performance"},
    {"P0113", "Intake Air Temperature Sensor 1 Circuit High"},
    {"P0117", "Engine Coolant Temperature Sensor 1 Circuit Low"},
    {"P0128", "Coolant Thermostat (Coolant Temperature Below Thermostat Regulating Temperature)"},
    {"P0133", "O2 Sensor Circuit Slow Response (Bank 1, Sensor 1)"},
    {"P0171", "System Too Lean (Bank 1)"},
    {"P0172", "System Too Rich (Bank 1)"},
    {"P0300", "Random/Multiple Cylinder Misfire Detected"},
    {"P0301", "Cylinder 1 Misfire Detected"},
    {"P0420", "Catalyst System Efficiency Below Threshold (Bank 1)"},
    {"P0442", "Evaporative Emission System Leak Detected (small leak)"},
    {"P0455", "Evaporative Emission System Leak Detected (large leak)"},
    {"P0500", "Vehicle Speed Sensor \"A\""},
    {"P0562", "System Voltage Low"},
    {"P0615", "Starter Relay Circuit"},
    {"U0100", "Lost Communication With ECM/PCM \"A\""},
};

static const char *dtc_define(const char *code) {
    for (size_t i = 0; i < sizeof DTCS / sizeof DTCS[0]; i++)
        if (strncmp(DTCS[i][0], code, 5) == 0) return DTCS[i][1];
    return NULL;
}

/* The system a code belongs to, in the app's system keys, by the J2012 number groups. */
static const char *dtc_system(const char *code) {
    long v = strtol(code + 1, NULL, 16) & 0xFFF;
    if (code[0] == 'U') return "NETWORK_SYSTEM";
    if (code[0] != 'P') return NULL;
    if ((v >= 0x115 && v <= 0x119) || (v >= 0x125 && v <= 0x128)) return "COOLING_SYSTEM";
    if ((v >= 0x615 && v <= 0x617) || (v >= 0x560 && v <= 0x563)) return "STARTING_SYSTEM";
    switch (v >> 8) {
        case 0: case 1: return "INTAKE_SYSTEM";
        case 3: return "IGNITION_SYSTEM";
        case 4: return "EMISSION_SYSTEM";
        case 6: return "NETWORK_SYSTEM";
        default: return "POWER_SYSTEM";
    }
}

/* ---------- diagnosis commands (run's "cmd") ---------- */

/* Resets the adapter and sets it up; writes its identification to fw. */
static int adapter_open(char *fw, size_t size) {
    static const char *const setup[] = {"ATE0", "ATL0", "ATS1", "ATH0", "ATSP0"};
    char line[64];
    if (!elm_line("ATZ", fw, size)) return 0;
    for (size_t i = 0; i < sizeof setup / sizeof setup[0]; i++)
        if (!elm_line(setup[i], line, sizeof line)) return 0;
    return 1;
}

/* Mode 09 message data joined in message order; returns its length. */
static int vehicle_info(int pid, unsigned char *out, int max) {
    Lines L;
    char cmd[8];
    int total = 0;
    snprintf(cmd, sizeof cmd, "09%02X", pid);
    if (query(cmd, pid, &L) <= 0) return 0;
    for (int i = 0; i < L.n; i++) {
        int at = (L.d[i][0] - 1) * (L.len[i] - 1);
        for (int k = 1; k < L.len[i] && at + k - 1 < max; k++) out[at + k - 1] = L.d[i][k];
        if (at + L.len[i] - 1 > total) total = at + L.len[i] - 1;
    }
    return total < max ? total : max;
}

/* Printable characters of a mode 09 text item (VIN, calibration id), padding dropped. */
static void info_text(int pid, char *out, int size) {
    unsigned char d[64];
    int n = vehicle_info(pid, d, sizeof d), k = 0;
    for (int i = 0; i < n && k < size - 1; i++)
        if (d[i] > 0x20 && d[i] < 0x7F) out[k++] = (char) d[i];
    out[k] = 0;
}

/* Mode 03 / 07 / 0A codes as {"status","codes":{"codes":[{code,define}]}}. */
static void read_codes(Buf *b, const char *mode) {
    Lines L;
    int n = query(mode, -1, &L), first = 1;
    bput(b, "{\"status\":%d,\"codes\":{\"codes\":[", n < 0 ? 2 : 0);
    for (int i = 0; i < (n > 0 ? n : 0); i++) {
        for (int k = 0; k + 1 < L.len[i]; k += 2) {
            char code[8];
            const char *define;
            if (L.d[i][k] == 0 && L.d[i][k + 1] == 0) continue;
            dtc_text(L.d[i] + k, code);
            define = dtc_define(code);
            bput(b, first ? "{\"code\":" : ",{\"code\":");
            bstr(b, code);
            bput(b, ",\"define\":");
            bstr(b, define ? define : "");
            bput(b, "}");
            first = 0;
        }
    }
    bput(b, "]}}");
}

/* One readiness list from the B, C, D bytes of mode 01 PID 01 or 41; status 1 unsupported, 2 complete, 3 incomplete. */
static void monitors(Buf *b, const unsigned char *d) {
    static const char *const common[3][2] = {{"MIS", "Misfire monitoring"}, {"FUEL", "Fuel system monitoring"},
                                             {"CCM", "Comprehensive component monitoring"}};
    static const char *const spark[8][2] = {{"CAT", "Catalyst monitoring"}, {"HCAT", "Heated catalyst monitoring"},
        {"EVAP", "Evaporative system monitoring"}, {"AIR", "Secondary air system monitoring"},
        {"ACRF", "A/C system refrigerant monitoring"}, {"O2S", "Oxygen sensor monitoring"},
        {"HTR", "Oxygen sensor heater monitoring"}, {"EGR", "EGR system monitoring"}};
    static const char *const diesel[8][2] = {{"HCCAT", "NMHC catalyst monitoring"}, {"NCAT", "NOx/SCR aftertreatment monitoring"},
        {NULL, NULL}, {"BP", "Boost pressure system monitoring"}, {NULL, NULL},
        {"EGS", "Exhaust gas sensor monitoring"}, {"PM", "PM filter monitoring"}, {"EGR", "EGR/VVT system monitoring"}};
    const char *const (*more)[2] = d[0] & 0x08 ? diesel : spark;
    int first = 1;
    bput(b, "\"data\":[");
    for (int i = 0; i < 11; i++) {
        const char *const *m = i < 3 ? common[i] : more[i - 3];
        int sup = i < 3 ? d[0] >> i & 1 : d[1] >> (i - 3) & 1;
        int inc = i < 3 ? d[0] >> (i + 4) & 1 : d[2] >> (i - 3) & 1;
        if (!m[0]) continue;
        bput(b, first ? "{\"simpleName\":" : ",{\"simpleName\":");
        bstr(b, m[0]);
        bput(b, ",\"name\":");
        bstr(b, m[1]);
        bput(b, ",\"status\":%d}", !sup ? 1 : inc ? 3 : 2);
        first = 0;
    }
    bput(b, "]");
}

static void readiness(Buf *b) {
    Lines L, C;
    int n = query("0101", 0x01, &L);
    if (n <= 0 || L.len[0] < 4) { bput(b, "{\"status\":%d}", n < 0 ? 2 : 10); return; }
    bput(b, "{\"status\":0,\"sinceDTCsCleared\":{\"dtcCount\":%d,\"dtcName\":\"Number of confirmed emissions-related DTCs\","
         "\"milStatus\":%d,\"milName\":\"Malfunction indicator lamp (MIL)\",\"ignitionName\":\"Ignition monitoring type\","
         "\"ignitionType\":%d,", L.d[0][0] & 0x7F, L.d[0][0] >> 7, L.d[0][1] >> 3 & 1);
    monitors(b, L.d[0] + 1);
    bput(b, "},\"thisDrivingCycle\":{");
    if (query("0141", 0x41, &C) > 0 && C.len[0] >= 4) monitors(b, C.d[0] + 1);
    else bput(b, "\"data\":[]");
    bput(b, "}}");
}

/* One PID now (mode 01) or in freeze frame 0 (mode 02); 0 if unsupported, -1 if no answer. */
static int read_pid(const Pid *p, int freeze, char *out, size_t size) {
    Lines L;
    char cmd[12];
    if (freeze) snprintf(cmd, sizeof cmd, "02%02X00", p->sae);
    else snprintf(cmd, sizeof cmd, "01%02X", p->sae);
    int n = query(cmd, p->sae, &L);
    if (n <= 0) return n;
    return freeze ? pid_value(p, L.d[0] + 1, L.len[0] - 1, out, size) : pid_value(p, L.d[0], L.len[0], out, size);
}

/* Freeze frame (freeze = 1) or supported PIDs with empty values, as CommonBean pids. */
static void pid_list(Buf *b, int freeze) {
    Lines L;
    unsigned long bits = 0;
    int first = 1, n = freeze ? 1 : query("0100", 0x00, &L);
    if (n < 0) { bput(b, "{\"status\":2}"); return; }
    if (!freeze && n > 0 && L.len[0] >= 4) bits = (unsigned long) L.d[0][0] << 24 | L.d[0][1] << 16 | L.d[0][2] << 8 | L.d[0][3];
    bput(b, "{\"status\":%d,\"pids\":[", freeze || bits ? 0 : 10);
    for (int i = 0; i < NPIDS; i++) {
        char value[32] = "";
        if (freeze ? read_pid(&PIDS[i], 1, value, sizeof value) <= 0 : PIDS[i].dec < 0 || !(bits >> (32 - PIDS[i].sae) & 1)) continue;
        bput(b, first ? "{" : ",{");
        pid_meta(b, &PIDS[i]);
        bput(b, ",\"value\":");
        bstr(b, value);
        bput(b, "}");
        first = 0;
    }
    bput(b, "]}");
}

/* Live values of the requested PIDs as a DataStreamBean with event 1. */
static void live_values(Buf *b, const char *params) {
    int ids[64], n = json_ints(params, "pids", ids, 64), count = 0;
    Buf v = {0};
    for (int i = 0; i < n; i++) {
        const Pid *p = pid_by_id(ids[i]);
        char value[32];
        if (!p || p->dec < 0 || read_pid(p, 0, value, sizeof value) <= 0) continue;
        bput(&v, "%s{\"pid\":%d,\"valueType\":%d,\"value\":", count++ ? "," : "", p->id, p->dec > 0);
        bstr(&v, value);
        bput(&v, "}");
    }
    bput(b, "{\"status\":%d,\"event\":1,\"values\":[%s]}", count ? 0 : 10, v.s ? v.s : "");
    free(v.s);
}

/* One PID's value: a ReadPidValueOne, also a DataStreamBean with event 0. */
static void one_value(Buf *b, int id) {
    const Pid *p = pid_by_id(id);
    char value[32];
    int r = p && p->dec >= 0 ? read_pid(p, 0, value, sizeof value) : 0;
    if (r <= 0) { bput(b, "{\"status\":%d,\"event\":0,\"pid\":%d}", r < 0 ? 2 : 10, id); return; }
    bput(b, "{\"status\":0,\"event\":0,\"pid\":%d,\"value\":{\"pid\":%d,\"valueType\":%d,\"value\":", id, id, p->dec > 0);
    bstr(b, value);
    bput(b, "}}");
}

static double adapter_voltage(void) {
    char line[32];
    return elm_line("ATRV", line, sizeof line) ? strtod(line, NULL) : 0;
}

/* Code lookup (2004) and system check (2006: status true for a system no code touches) over the "codes" of the request. */
static void code_lookup(Buf *b, const char *params, int systems) {
    static const char *const keys[] = {"STARTING_SYSTEM", "IGNITION_SYSTEM", "INTAKE_SYSTEM", "POWER_SYSTEM",
                                       "NETWORK_SYSTEM", "COOLING_SYSTEM", "EMISSION_SYSTEM"};
    char codes[64][8];
    int n = json_codes(params, "codes", codes, 64), first = 1;
    bput(b, systems ? "{\"status\":0,\"data\":[" : "{\"code\":0,\"data\":[");
    for (int i = 0; i < (systems ? 7 : n); i++) {
        if (systems) {
            int hit = 0;
            for (int k = 0; k < n; k++) hit |= dtc_system(codes[k]) && strcmp(dtc_system(codes[k]), keys[i]) == 0;
            bput(b, "%s{\"system\":\"%s\",\"status\":%s}", i ? "," : "", keys[i], hit ? "false" : "true");
        } else if (dtc_define(codes[i])) {
            bput(b, first ? "{\"code\":" : ",{\"code\":");
            bstr(b, codes[i]);
            bput(b, ",\"define\":");
            bstr(b, dtc_define(codes[i]));
            bput(b, ",\"system\":");
            bstr(b, dtc_system(codes[i]) ? dtc_system(codes[i]) : "");
            bput(b, "}");
            first = 0;
        }
    }
    bput(b, "]}");
}

/*
 * run(): {"cmd":N,"params":{...}}. N 1-47 are the OBD steps whose answers ResponseDispatcher
 * parses under the same number (DeviceSession runs step N as cmd N and sends its unitStandard
 * along); 2004 and 2006 are the code lookup and system check.
 */
static void dispatch(Buf *b, int cmd, const char *params) {
    char text[64] = "";
    Lines L;
    int n;
    imperial = json_int(params, "unitStandard", imperial) != 0;
    switch (cmd) {
        case 1:
            n = adapter_open(text, sizeof text);
            bput(b, "{\"status\":%d,\"firmwareVersion\":", n ? 0 : 2);
            bstr(b, text);
            bput(b, ",\"isSpeaialCar\":false}");
            break;
        case 2:
            elm_line("AT@2", text, sizeof text);
            bput(b, "{\"status\":0,\"sn\":");
            bstr(b, text);
            bput(b, "}");
            break;
        case 3: bput(b, "{\"status\":0,\"fastkey\":\"\"}"); break;
        case 4: bput(b, "{\"status\":0,\"isclosefeed\":false}"); break;
        case 5:
            n = query("0100", 0x00, &L);
            elm_line("ATDPN", text, sizeof text);
            bput(b, "{\"status\":%d,\"isConenctCar\":%s,\"uds\":\"\",\"protocolType\":%ld,\"voltage\":%.1f}", n < 0 ? 2 : 0,
                 n > 0 ? "true" : "false", strtol(text[0] == 'A' ? text + 1 : text, NULL, 16), adapter_voltage());
            break;
        case 6: bput(b, "{\"status\":0,\"engine\":1,\"gearbox\":0,\"ecus\":[\"ENGINE\"]}"); break;
        case 7:
            info_text(0x02, text, sizeof text);
            bput(b, "{\"status\":%d,\"vin\":", text[0] ? 0 : 10);
            bstr(b, text);
            bput(b, "}");
            break;
        case 8: readiness(b); break;
        case 9: read_codes(b, "03"); break;
        case 10: read_codes(b, "07"); break;
        case 11: read_codes(b, "0A"); break;
        case 12: pid_list(b, 1); break;
        case 15: live_values(b, params); break;
        case 16: pid_list(b, 0); break;
        case 17:
            n = query("04", -1, &L);
            bput(b, "{\"status\":%d}", n < 0 ? 2 : n == 0 ? 1 : 0);
            break;
        case 20: {
            unsigned char cvn[8];
            char vin[32], cid[32];
            info_text(0x02, vin, sizeof vin);
            info_text(0x04, cid, sizeof cid);
            n = vehicle_info(0x06, cvn, sizeof cvn);
            bput(b, "{\"status\":%d,\"vins\":[{\"vin\":", vin[0] ? 0 : 10);
            bstr(b, vin);
            bput(b, "}],\"cids\":[{\"cid\":");
            bstr(b, cid);
            bput(b, "}],\"cvns\":[");
            if (n >= 4) bput(b, "{\"cvn\":\"%02X%02X%02X%02X\"}", cvn[0], cvn[1], cvn[2], cvn[3]);
            bput(b, "]}");
            break;
        }
        case 22: {
            double v = adapter_voltage();
            bput(b, "{\"status\":%d,\"voltage\":%.1f,\"minVoltage\":%.1f}", v > 0 ? 0 : 2, v, v);
            break;
        }
        case 32: one_value(b, json_int(params, "pid", 0)); break;
        case 37:
            imperial = json_int(params, "unitStandard", imperial) != 0;
            bput(b, "{\"status\":0}");
            break;
        case 2004: code_lookup(b, params, 0); break;
        case 2006: code_lookup(b, params, 1); break;
        default: bput(b, "{\"status\":10}"); break;
    }
}

/* ---------- brand ("special vehicle") session: a small menu over the same OBD commands ---------- */

static int sv_open;
static char sv_name[64];

static void to_app(const char *json) {
    JNIEnv *env = cenv;
    jclass cls = (*env)->GetObjectClass(env, cobj);
    jmethodID mid = (*env)->GetMethodID(env, cls, "cCallApp", "(Ljava/lang/String;)Ljava/lang/String;");
    (*env)->DeleteLocalRef(env, cls);
    if (!mid) { (*env)->ExceptionClear(env); return; }
    jstring s = (*env)->NewStringUTF(env, json);
    jobject r = (*env)->CallObjectMethod(env, cobj, mid, s);
    (*env)->DeleteLocalRef(env, s);
    if (r) (*env)->DeleteLocalRef(env, r);
    if ((*env)->ExceptionCheck(env)) { (*env)->ExceptionDescribe(env); (*env)->ExceptionClear(env); }
}

static void sv_menu(void) {
    Buf b = {0};
    bput(&b, "{\"DATA\":{\"UT\":1001,\"TT\":");
    bstr(&b, sv_name);
    bput(&b, ",\"IS\":[{\"ID\":0,\"LB\":\"Read fault codes\"},{\"ID\":1,\"LB\":\"Clear fault codes\"},"
             "{\"ID\":2,\"LB\":\"Vehicle information\"}]}}");
    to_app(b.s);
    free(b.s);
}

/* Shows the outcome of a menu item in a message box (UT 1007). */
static void sv_item(int id) {
    Buf r = {0}, msg = {0}, b = {0};
    if (id == 0) {
        read_codes(&r, "03");
        for (const char *p = strstr(r.s, "\"code\":\""); p; p = strstr(p + 1, "\"code\":\"")) {
            char code[8] = "";
            sscanf(p + 8, "%7[^\"]", code);
            bput(&msg, "%s %s\n", code, dtc_define(code) ? dtc_define(code) : "");
        }
        if (!msg.s) bput(&msg, strstr(r.s, "\"status\":0") ? "No fault codes stored." : "No answer from the vehicle.");
    } else if (id == 1) {
        dispatch(&r, 17, NULL);
        bput(&msg, strstr(r.s, "\"status\":0") ? "Fault codes cleared." : "Clearing fault codes failed.");
    } else {
        char vin[32];
        info_text(0x02, vin, sizeof vin);
        bput(&msg, "VIN: %s", vin[0] ? vin : "-");
    }
    bput(&b, "{\"DATA\":{\"UT\":1007,\"TT\":");
    bstr(&b, sv_name);
    bput(&b, ",\"MSG\":");
    bstr(&b, msg.s);
    bput(&b, "}}");
    to_app(b.s);
    free(r.s);
    free(msg.s);
    free(b.s);
}

/* A user action from the app (appCallC 110): {"DATA":{"UT":..,"UAC":..,"IT"/"IS":id}}. */
static void sv_feedback(const char *js) {
    int ut = json_int(js, "UT", 0), uac = json_int(js, "UAC", -1), id = json_int(js, "IT", json_int(js, "IS", -1));
    if (ut == 1001 && uac == 1 && id >= 0) sv_item(id);
    else if (ut == 1001 && uac == 2) to_app("{\"DATA\":{\"UT\":1013,\"DER\":0}}");
    else if (ut == 1007 && uac == 2) sv_menu();
}

/* ---------- JNI entry points of com.telmeno.clibrary.CLibrary ---------- */

#define ENTER(env, obj) (cenv = (env), cobj = (obj))

JNIEXPORT jbyteArray JNICALL Java_com_telmeno_clibrary_CLibrary_hexStringToBytes(JNIEnv *env, jclass cls, jstring hex) {
    (void) cls;
    if (!hex) return NULL;
    const char *s = (*env)->GetStringUTFChars(env, hex, NULL);
    size_t len = strlen(s);
    jbyte *out = malloc(len / 2 + 1);
    int n = 0, hi = -1;
    for (const char *p = s; *p; p++) {
        int v = hexval(*p);
        if (v < 0) continue;
        if (hi < 0) hi = v;
        else { out[n++] = (jbyte) (hi << 4 | v); hi = -1; }
    }
    (*env)->ReleaseStringUTFChars(env, hex, s);
    jbyteArray arr = (*env)->NewByteArray(env, n);
    (*env)->SetByteArrayRegion(env, arr, 0, n, out);
    free(out);
    return arr;
}

JNIEXPORT jstring JNICALL Java_com_telmeno_clibrary_CLibrary_bytesToHexString(JNIEnv *env, jclass cls, jbyteArray bytes) {
    (void) cls;
    if (!bytes) return NULL;
    jsize n = (*env)->GetArrayLength(env, bytes);
    jbyte *d = (*env)->GetByteArrayElements(env, bytes, NULL);
    char *s = malloc((size_t) n * 2 + 1);
    for (jsize i = 0; i < n; i++) snprintf(s + i * 2, 3, "%02X", (unsigned char) d[i]);
    s[n * 2] = 0;
    (*env)->ReleaseByteArrayElements(env, bytes, d, JNI_ABORT);
    jstring r = (*env)->NewStringUTF(env, s);
    free(s);
    return r;
}

JNIEXPORT void JNICALL Java_com_telmeno_clibrary_CLibrary_print(JNIEnv *env, jclass cls, jchar level, jstring tag, jint line, jstring message) {
    (void) cls;
    const char *t = tag ? (*env)->GetStringUTFChars(env, tag, NULL) : "";
    const char *m = message ? (*env)->GetStringUTFChars(env, message, NULL) : "";
    tlog(env, (char) level, "[%s:%d] %s", t, (int) line, m);
    if (tag) (*env)->ReleaseStringUTFChars(env, tag, t);
    if (message) (*env)->ReleaseStringUTFChars(env, message, m);
}

JNIEXPORT void JNICALL Java_com_telmeno_clibrary_CLibrary_setLogTag(JNIEnv *env, jclass cls, jstring tag) {
    (void) cls;
    if (!tag) return;
    const char *t = (*env)->GetStringUTFChars(env, tag, NULL);
    snprintf(log_tag, sizeof log_tag, "%s", t);
    (*env)->ReleaseStringUTFChars(env, tag, t);
}

JNIEXPORT void JNICALL Java_com_telmeno_clibrary_CLibrary_setLogDebug(JNIEnv *env, jclass cls, jboolean debug) {
    (void) env;
    (void) cls;
    log_debug = debug;
}

/* OnCLibraryLogListener.onLog(char, String tag, String message); a two-argument onLog(level, message) is taken too. */
JNIEXPORT void JNICALL Java_com_telmeno_clibrary_CLibrary_setLogListener(JNIEnv *env, jclass cls, jobject listener) {
    static const char *const sigs[] = {"(CLjava/lang/String;Ljava/lang/String;)V", "(CLjava/lang/String;)V", "(ILjava/lang/String;)V"};
    (void) cls;
    if (log_listener) (*env)->DeleteGlobalRef(env, log_listener);
    log_listener = NULL;
    if (!listener) return;
    jclass lc = (*env)->GetObjectClass(env, listener);
    for (int i = 0; i < 3; i++) {
        log_method = (*env)->GetMethodID(env, lc, "onLog", sigs[i]);
        log_with_tag = i == 0;
        if (log_method) { log_listener = (*env)->NewGlobalRef(env, listener); break; }
        (*env)->ExceptionClear(env);
    }
    (*env)->DeleteLocalRef(env, lc);
}

JNIEXPORT jstring JNICALL Java_com_telmeno_clibrary_CLibrary_appCallC(JNIEnv *env, jobject obj, jint command, jstring params, jobject listener) {
    (void) listener;
    const char *p = params ? (*env)->GetStringUTFChars(env, params, NULL) : NULL;
    int status = 0;
    ENTER(env, obj);
    tlog(env, 'D', "appCallC %d %s", (int) command, p ? p : "");
    switch (command) {
        case 103: break;
        case 109: imperial = json_int(p, "unittype", imperial) != 0; break;
        case 110: if (sv_open) sv_feedback(p); else status = 13; break;
        case 504: case 506: case 507: break;
        default: status = 10; break;
    }
    if (p) (*env)->ReleaseStringUTFChars(env, params, p);
    return status_json(env, status);
}

JNIEXPORT jstring JNICALL Java_com_telmeno_clibrary_CLibrary_setupAdvancedFeatures(JNIEnv *env, jobject obj, jstring params) {
    (void) obj;
    (void) params;
    return status_json(env, 10);
}

JNIEXPORT jstring JNICALL Java_com_telmeno_clibrary_CLibrary_unsetupAdvancedFeatures(JNIEnv *env, jobject obj) {
    (void) obj;
    return status_json(env, 0);
}

/* Opens the brand session named by the last part of "file" and shows its menu. */
JNIEXPORT jstring JNICALL Java_com_telmeno_clibrary_CLibrary_initialize(JNIEnv *env, jobject obj, jstring params, jstring soPath) {
    (void) soPath;
    const char *p = params ? (*env)->GetStringUTFChars(env, params, NULL) : "";
    const char *file = json_key(p, "file");
    char name[64] = "";
    ENTER(env, obj);
    if (file) sscanf(file, " \"%63[^\"]", name);
    snprintf(sv_name, sizeof sv_name, "%s", strrchr(name, '/') ? strrchr(name, '/') + 1 : name);
    tlog(env, 'I', "initialize %s", p);
    if (params) (*env)->ReleaseStringUTFChars(env, params, p);
    sv_open = 1;
    sv_menu();
    return status_json(env, 0);
}

JNIEXPORT jstring JNICALL Java_com_telmeno_clibrary_CLibrary_uninitialize(JNIEnv *env, jobject obj) {
    (void) obj;
    sv_open = 0;
    return status_json(env, 0);
}

JNIEXPORT jstring JNICALL Java_com_telmeno_clibrary_CLibrary_deInitialize(JNIEnv *env, jobject obj) {
    ENTER(env, obj);
    if (sv_open) to_app("{\"DATA\":{\"UT\":1013,\"DER\":0}}");
    return status_json(env, 0);
}

JNIEXPORT jstring JNICALL Java_com_telmeno_clibrary_CLibrary_run(JNIEnv *env, jobject obj, jstring params) {
    const char *p = params ? (*env)->GetStringUTFChars(env, params, NULL) : NULL;
    Buf b = {0};
    ENTER(env, obj);
    dispatch(&b, json_int(p, "cmd", -1), p);
    tlog(env, 'D', "run %s -> %s", p ? p : "", b.s);
    if (p) (*env)->ReleaseStringUTFChars(env, params, p);
    return jout(env, &b);
}

/* The adapter's bytes so far: an ELM327 answer is complete at its prompt '>'. */
JNIEXPORT jstring JNICALL Java_com_telmeno_clibrary_CLibrary_updateReceiveStatus(JNIEnv *env, jobject obj, jint type, jbyteArray values, jstring temp) {
    (void) obj;
    (void) type;
    (void) temp;
    jsize n = values ? (*env)->GetArrayLength(env, values) : 0;
    jbyte last = 0;
    for (jsize i = n; i > 0 && (last == 0 || last == ' ' || last == '\r' || last == '\n'); i--)
        (*env)->GetByteArrayRegion(env, values, i - 1, 1, &last);
    return status_json(env, last == '>' ? 105 : 102);
}

/* ---------- JNI of telmeno.library.APLibrary: the SDK token check ---------- */

/* Any non-blank token is taken for the basic functions; no company, so no advanced features. */
JNIEXPORT jstring JNICALL Java_telmeno_library_APLibrary_checkV2(JNIEnv *env, jclass cls, jstring token) {
    (void) cls;
    const char *s = token ? (*env)->GetStringUTFChars(env, token, NULL) : "";
    int blank = 1;
    for (const char *p = s; *p; p++) if (*p != ' ' && *p != '\t') blank = 0;
    if (token) (*env)->ReleaseStringUTFChars(env, token, s);
    return (*env)->NewStringUTF(env, blank ? "{\"code\":1}" : "{\"code\":0,\"company\":\"\"}");
}

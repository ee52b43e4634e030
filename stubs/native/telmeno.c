/* Stand-in for the native library "telmeno" (JNI of com.telmeno.clibrary.CLibrary), written from its Java callers; it talks ELM327-style OBD-II text to the adapter. */
#include <jni.h>
#include <stdarg.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <time.h>
#include <unistd.h>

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
 * Keeps the data bytes of each line of the adapter's reply r (which it changes) that starts with
 * the response byte (mode + 0x40, any 4X when mode < 0) and, when pid >= 0, with that PID; returns their number.
 */
static int parse_reply(char *r, int mode, int pid, Lines *L) {
    L->n = 0;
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
        if (bad || n <= skip - 1 || (mode >= 0 ? b[0] != mode + 0x40 : b[0] >> 4 != 4) || (pid >= 0 && b[1] != pid)) continue;
        L->len[L->n] = n - skip;
        memcpy(L->d[L->n++], b + skip, (size_t) (n - skip));
    }
    return L->n;
}

/* The OBD request this thread waits on the answer of: its mode (-1 while none) and PID (-1 for any). */
static __thread int want_mode = -1, want_pid = -1;

/* Whether an answer (which it changes) is one to another request, as a stopped request's late one is: OBD data, none of it asked. */
static int other_answer(char *a) {
    Lines L;
    char *copy = strdup(a);
    int other = want_mode >= 0 && parse_reply(copy, -1, -1, &L) > 0 && parse_reply(a, want_mode, want_pid, &L) == 0;
    free(copy);
    return other;
}

/* Sends an OBD request and parses its reply: the lines kept, 0 for NO DATA, -1 when the adapter did not answer. */
static int query(const char *cmd, int pid, Lines *L) {
    int mode = hexval(cmd[0]) * 16 + hexval(cmd[1]);
    want_mode = mode, want_pid = pid;
    char *r = elm(cmd);
    want_mode = -1;
    L->n = 0;
    if (!r) return -1;
    parse_reply(r, mode, pid, L);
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
    {90, 0x42, 2, 2, "Control module voltage", "VPWR", "V", 0, 66},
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
        case 0x42: v = (d[0] * 256 + d[1]) / 1000.0; break;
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
    {"P0715", "Input/Turbine Speed Sensor \"A\" Circuit"},
    {"P0741", "Torque Converter Clutch Solenoid Circuit Performance/Stuck Off"},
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

/* Whether the car marks the mode 01 PID supported in the bitmap of its range (PID 00, 20, 40, ...). */
static int supported(int sae) {
    Lines L;
    char cmd[8];
    int base = (sae - 1) / 32 * 32, bit = sae - 1 - base;
    snprintf(cmd, sizeof cmd, "01%02X", base);
    return query(cmd, base, &L) > 0 && L.len[0] >= 4 && L.d[0][bit / 8] >> (7 - bit % 8) & 1;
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
        if (freeze ? read_pid(&PIDS[i], 1, value, sizeof value) <= 0 : PIDS[i].dec < 0 || !(PIDS[i].sae <= 0x20 ? bits >> (32 - PIDS[i].sae) & 1 : supported(PIDS[i].sae))) continue;
        bput(b, first ? "{" : ",{");
        pid_meta(b, &PIDS[i]);
        bput(b, ",\"value\":");
        bstr(b, value);
        bput(b, "}");
        first = 0;
    }
    bput(b, "]}");
}

/* Live values of the requested PIDs: a DataStreamBean with event 0 per PID, then one with event 1 of them all, a line each. */
static void live_values(Buf *b, const char *params) {
    int ids[64], n = json_ints(params, "pids", ids, 64), count = 0;
    Buf v = {0};
    for (int i = 0; i < n; i++) {
        const Pid *p = pid_by_id(ids[i]);
        char value[32];
        int r = p && p->dec >= 0 ? read_pid(p, 0, value, sizeof value) : 0;
        if (r <= 0) { bput(b, "{\"status\":%d,\"event\":0,\"pid\":%d}\n", r < 0 ? 2 : 10, ids[i]); continue; }
        bput(&v, "%s{\"pid\":%d,\"valueType\":%d,\"value\":", count++ ? "," : "", p->id, p->dec > 0);
        bstr(&v, value);
        bput(&v, "}");
        bput(b, "{\"status\":0,\"event\":0,\"pid\":%d,\"value\":%s}\n", p->id, strrchr(v.s, '{'));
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

static long now_ms(void) {
    struct timespec ts;
    clock_gettime(CLOCK_MONOTONIC, &ts);
    return ts.tv_sec * 1000L + ts.tv_nsec / 1000000;
}

/*
 * Battery start test (step 23): the adapter's voltage from the engine off (below 13 V) through the starter's dip to
 * 1 s after the engine runs again (13 V or more), as a BatteryChartBean; at most 30 s.
 */
static void battery_chart(Buf *b) {
    Buf d = {0};
    struct timespec pause = {0, 50000000};
    double v = 1, off = 0, lo = 99, hi = 0;
    long start = now_ms(), t0 = 0, run = 0;
    int phase = 1; /* 1 waits for the engine off; 2 off or cranking; 3 running again */
    while (v > 0 && now_ms() - start < 30000 && (phase < 3 || now_ms() - run < 1000)) {
        v = adapter_voltage();
        if (phase == 1 && v > 0 && v < 13) { phase = 2; t0 = now_ms(); }
        if (phase == 2 && v >= 13) { phase = 3; run = now_ms(); }
        if (phase >= 2 && v > 0) {
            off = phase == 2 && v > off ? v : off;
            lo = v < lo ? v : lo;
            hi = v > hi ? v : hi;
            bput(&d, "%s{\"time\":%ld,\"voltage\":%.1f}", d.len ? "," : "", now_ms() - t0, v);
        }
        nanosleep(&pause, NULL);
    }
    if (phase < 3) bput(b, "{\"status\":%d}", v > 0 ? 10 : 2);
    else bput(b, "{\"status\":0,\"chart\":{\"totalTime\":%ld,\"flameoutVoltage\":%.1f,\"minVoltage\":%.1f,"
              "\"maxVoltage\":%.1f,\"data\":[%s]}}", now_ms() - t0, off, lo, hi, d.s);
    free(d.s);
}

/* ---------- the adapter's own steps: device info, supported functions, ECU, sleep time, firmware ---------- */

/* TelmenoManager.getTelmenoManager(), the SDK side the adapter is reached through. */
static jobject sdk_manager(jclass *cls) {
    JNIEnv *env = cenv;
    *cls = (*env)->FindClass(env, "com/telmeno/sdk/TelmenoManager");
    return (*env)->CallStaticObjectMethod(env, *cls, (*env)->GetStaticMethodID(env, *cls, "getTelmenoManager", "()Lcom/telmeno/sdk/TelmenoManager;"));
}

/* Hands an answer to the app's listeners at once (progress that comes before a step's own answer). */
static void to_listeners(int cmd, const char *json) {
    JNIEnv *env = cenv;
    jclass cls;
    jobject mgr = sdk_manager(&cls);
    jstring s = (*env)->NewStringUTF(env, json);
    (*env)->CallVoidMethod(env, mgr, (*env)->GetMethodID(env, cls, "onAllTelmenoListenersResponse", "(ILjava/lang/String;)V"), cmd, s);
    (*env)->DeleteLocalRef(env, s);
    if ((*env)->ExceptionCheck(env)) { (*env)->ExceptionDescribe(env); (*env)->ExceptionClear(env); }
}

/* The app's files directory (context.getFilesDir()), under which the OBB assets are installed. */
static void files_dir(char *out, size_t size) {
    JNIEnv *env = cenv;
    jclass cls;
    jobject mgr = sdk_manager(&cls);
    jobject ctx = (*env)->GetObjectField(env, mgr, (*env)->GetFieldID(env, cls, "context", "Landroid/content/Context;"));
    jobject dir = (*env)->CallObjectMethod(env, ctx, (*env)->GetMethodID(env, (*env)->GetObjectClass(env, ctx), "getFilesDir", "()Ljava/io/File;"));
    jstring path = (*env)->CallObjectMethod(env, dir, (*env)->GetMethodID(env, (*env)->GetObjectClass(env, dir), "getPath", "()Ljava/lang/String;"));
    const char *p = (*env)->GetStringUTFChars(env, path, NULL);
    snprintf(out, size, "%s", p);
    (*env)->ReleaseStringUTFChars(env, path, p);
}

/* The image "<name>.bin" among the app's assets (context.getAssets().open), copied into a temporary file; NULL if none. */
static FILE *asset_image(const char *name) {
    JNIEnv *env = cenv;
    jclass cls;
    jobject mgr = sdk_manager(&cls);
    jobject ctx = (*env)->GetObjectField(env, mgr, (*env)->GetFieldID(env, cls, "context", "Landroid/content/Context;"));
    jobject am = (*env)->CallObjectMethod(env, ctx, (*env)->GetMethodID(env, (*env)->GetObjectClass(env, ctx), "getAssets", "()Landroid/content/res/AssetManager;"));
    char file[300];
    jbyte bytes[512];
    jint n;
    snprintf(file, sizeof file, "%s.bin", name);
    jstring s = (*env)->NewStringUTF(env, file);
    jobject in = (*env)->CallObjectMethod(env, am, (*env)->GetMethodID(env, (*env)->GetObjectClass(env, am), "open", "(Ljava/lang/String;)Ljava/io/InputStream;"), s);
    if ((*env)->ExceptionCheck(env)) { (*env)->ExceptionClear(env); return NULL; }
    jclass ic = (*env)->GetObjectClass(env, in);
    jmethodID read = (*env)->GetMethodID(env, ic, "read", "([B)I");
    jbyteArray chunk = (*env)->NewByteArray(env, sizeof bytes);
    FILE *f = tmpfile();
    while (f && (n = (*env)->CallIntMethod(env, in, read, chunk)) > 0) {
        (*env)->GetByteArrayRegion(env, chunk, 0, n, bytes);
        fwrite(bytes, 1, (size_t) n, f);
    }
    (*env)->CallVoidMethod(env, in, (*env)->GetMethodID(env, ic, "close", "()V"));
    if ((*env)->ExceptionCheck(env)) { (*env)->ExceptionClear(env); }
    if (f) rewind(f);
    return f;
}

/* Whether the adapter answered cmd with want. */
static int elm_is(const char *cmd, const char *want) {
    char line[64];
    return elm_line(cmd, line, sizeof line) && strcmp(line, want) == 0;
}

/*
 * Step 14 (401): the firmware image "path" names ("name/": <files>/OBDCheck/obbFile/assets/<name>.bin, installed
 * with the asset pack; a bare name: <name>.bin among the app's assets; its version at the end of the name) goes to
 * the adapter in blocks; each block is reported as progress (event 0), and the
 * answer (event 1) has progress 100 when the adapter installed it.
 */
static void upgrade(Buf *b, const char *params) {
    char name[256] = "", file[1024], cmd[300], version[16];
    const char *p = json_key(params, "path"), *v;
    unsigned char block[128];
    int ma = 0, mi = 0, pa = 0, ok, progress = 0;
    long size, sent = 0;
    size_t n;
    if (p) sscanf(p, " \"%255[^\"/\\]", name);
    char after = p ? strchr(p, '"')[1 + strlen(name)] : 0; /* "/" (or its JSON escape "\/") marks the pack's path */
    int pack = after == '/' || after == '\\';
    for (v = name + strlen(name); v > name && (v[-1] == '.' || (v[-1] >= '0' && v[-1] <= '9')); v--) {}
    sscanf(v, "%d.%d.%d", &ma, &mi, &pa);
    snprintf(version, sizeof version, "%02d.%02d.%03d", ma, mi, pa);
    files_dir(file, sizeof file);
    snprintf(file + strlen(file), sizeof file - strlen(file), "/OBDCheck/obbFile/assets/%s.bin", name);
    FILE *f = pack ? fopen(file, "rb") : asset_image(name);
    if (!f) { tlog(cenv, 'W', "no firmware image %s", pack ? file : name); bput(b, "{\"status\":1,\"event\":1,\"progress\":0}"); return; }
    fseek(f, 0, SEEK_END);
    size = ftell(f);
    rewind(f);
    snprintf(cmd, sizeof cmd, "AT@UP%ld,%s", size, version);
    ok = elm_is(cmd, "OK");
    while (ok && (n = fread(block, 1, sizeof block, f)) > 0) {
        int k = snprintf(cmd, sizeof cmd, "AT@D");
        for (size_t i = 0; i < n; i++) k += snprintf(cmd + k, sizeof cmd - k, "%02X", block[i]);
        ok = elm_is(cmd, "OK");
        sent += (long) n;
        progress = (int) (sent * 100 / size);
        snprintf(cmd, sizeof cmd, "{\"status\":0,\"event\":0,\"progress\":%d,\"upgradedSize\":%ld,\"totalSize\":%ld}", progress, sent, size);
        if (ok) to_listeners(401, cmd);
    }
    fclose(f);
    ok = ok && elm_is("AT@END", version);
    bput(b, "{\"status\":%d,\"event\":1,\"progress\":%d,\"upgradedSize\":%ld,\"totalSize\":%ld}", ok ? 0 : 1, ok ? 100 : progress, sent, size);
}

/* Steps 13 (sleep time), 14 (firmware upgrade), 29 (firmware version), 36 (device info), 38 (supported functions). */
static void adapter_step(Buf *b, int cmd, const char *params) {
    char sn[64] = "", fw[32] = "", model[64] = "", line[300];
    Lines L;
    int n, c;
    switch (cmd) {
        case 13:
            snprintf(line, sizeof line, "AT@SLEEP%d", json_int(params, "sleepTime", 0));
            n = elm_line(line, sn, sizeof sn);
            bput(b, "{\"status\":%d,\"sleepTime\":%d}", !n ? 2 : atoi(sn) == json_int(params, "sleepTime", 0) ? 0 : 1, atoi(sn));
            break;
        case 14: upgrade(b, params); break;
        case 29:
            n = elm_line("AT@FW", fw, sizeof fw);
            bput(b, "{\"status\":%d,\"version\":", n ? 0 : 2);
            bstr(b, fw);
            bput(b, "}");
            break;
        case 36:
            n = elm_line("AT@2", sn, sizeof sn) && elm_line("AT@FW", fw, sizeof fw) && elm_line("AT@1", model, sizeof model);
            bput(b, "{\"status\":%d,\"firmwareVersion\":", n ? 0 : 2);
            bstr(b, fw);
            bput(b, ",\"sn\":");
            bstr(b, sn);
            bput(b, ",\"voltage\":%.1f,\"module\":", adapter_voltage());
            bstr(b, model);
            bput(b, "}");
            break;
        default:
            /* O2 sensor and EVAP monitors from PID 01 (byte C), on-board monitoring (mode 06) and vehicle info (mode 09) */
            n = query("0101", 0x01, &L);
            c = n > 0 && L.len[0] >= 4 ? L.d[0][2] : 0;
            bput(b, "{\"status\":%d,\"datas\":{\"oxygenSensor\":%d,\"evap\":%d,", n < 0 ? 2 : 0, c >> 5 & 1, c >> 2 & 1);
            bput(b, "\"onBoardMonitor\":%d,", query("0600", 0x00, &L) > 0);
            bput(b, "\"vehicleInfo\":%d}}", query("0900", 0x00, &L) > 0);
            break;
    }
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

/* ---------- O2 sensor (mode 05), on-board (06) and EVAP (08) tests, vehicle information items (09) ---------- */

static unsigned long bits32(const unsigned char *d) {
    return (unsigned long) d[0] << 24 | d[1] << 16 | d[2] << 8 | d[3];
}

/* Mode 05 TIDs 01-0A (SAE J1979): name, unit, scaling per count. */
static const struct { const char *name, *unit; double scale; } O2TESTS[10] = {
    {"Rich to lean sensor threshold voltage", "V", 0.005}, {"Lean to rich sensor threshold voltage", "V", 0.005},
    {"Low sensor voltage for switch time calculation", "V", 0.005},
    {"High sensor voltage for switch time calculation", "V", 0.005}, {"Rich to lean sensor switch time", "s", 0.004},
    {"Lean to rich sensor switch time", "s", 0.004}, {"Minimum sensor voltage for test cycle", "V", 0.005},
    {"Maximum sensor voltage for test cycle", "V", 0.005}, {"Time between sensor transitions", "s", 0.04},
    {"Sensor period", "s", 0.04}};

/* One test of O2CommonBean from counts: value, and the limits given (NULL for none); result 1 outside them. */
static void test_result(Buf *b, int first, const char *name, const char *unit, double scale, int v, const int *min, const int *max) {
    int dec = scale >= 1 ? 0 : scale >= 0.01 ? 2 : 3;
    bput(b, first ? "{\"name\":" : ",{\"name\":");
    bstr(b, name);
    bput(b, ",\"value\":\"%.*f\"", dec, v * scale);
    if (min) bput(b, ",\"minValue\":\"%.*f\"", dec, *min * scale);
    if (max) bput(b, ",\"maxValue\":\"%.*f\"", dec, *max * scale);
    bput(b, ",\"unit\":");
    bstr(b, unit);
    bput(b, ",\"result\":%d}", (min && v < *min) || (max && v > *max));
}

/* Step 18: the mode 05 tests of each O2 sensor present (mode 01 PID 13), one mid per sensor. */
static void o2_tests(Buf *b) {
    Lines L, T;
    Buf m = {0};
    char cmd[8];
    int n = query("0113", 0x13, &L);
    for (int s = 0; n > 0 && s < 8; s++) {
        if (!(L.d[0][0] >> s & 1)) continue;
        snprintf(cmd, sizeof cmd, "0500%02X", s + 1);
        if (query(cmd, 0x00, &T) <= 0 || T.len[0] < 5) continue;
        unsigned long tids = bits32(T.d[0] + 1);
        bput(&m, "%s{\"mid\":\"O2 Sensor Bank %d - Sensor %d\",\"tids\":[", m.s ? "," : "", s / 4 + 1, s % 4 + 1);
        for (int t = 1, k = 0; t <= 10; t++) {
            snprintf(cmd, sizeof cmd, "05%02X%02X", t, s + 1);
            if (!(tids >> (32 - t) & 1) || query(cmd, t, &T) <= 0 || T.len[0] < 2) continue;
            int min = T.d[0][2], max = T.d[0][3], limits = T.len[0] >= 4;
            test_result(&m, !k++, O2TESTS[t - 1].name, O2TESTS[t - 1].unit, O2TESTS[t - 1].scale, T.d[0][1],
                        limits ? &min : NULL, limits ? &max : NULL);
        }
        bput(&m, "]}");
    }
    bput(b, "{\"status\":%d,\"mids\":[%s]}", n < 0 ? 2 : m.s ? 0 : 10, m.s ? m.s : "");
    free(m.s);
}

/* The car maker's non-CAN mode 06 tests: test id, component id, monitor, test, unit, scaling per count. */
static const struct { int tid, cid; const char *mid, *name, *unit; double scale; } MODE6[] = {
    {0x01, 0x01, "Catalyst monitor Bank 1", "Oxygen storage ratio", "", 0.001},
    {0x02, 0x01, "EVAP monitor", "Leak test pressure decay", "kPa", 0.01},
    {0x03, 0x01, "O2 sensor monitor Bank 1 - Sensor 1", "Rich to lean switch time", "s", 0.004},
    {0x03, 0x02, "O2 sensor monitor Bank 1 - Sensor 1", "Lean to rich switch time", "s", 0.004},
    {0x04, 0x01, "O2 sensor heater monitor Bank 1 - Sensor 1", "Heater current", "A", 0.001},
    {0x05, 0x01, "Misfire monitor", "Misfire count", "", 1}};

/* Step 19: mode 06 results (46 TID CID value limit; CID bit 7 marks a minimum limit), one mid per test id. */
static void onboard_tests(Buf *b) {
    Lines L, T;
    Buf m = {0};
    char cmd[8], mid[24], name[24];
    int n = query("0600", 0x00, &L);
    for (int t = 1; n > 0 && L.len[0] >= 4 && t < 0x20; t++) {
        snprintf(cmd, sizeof cmd, "06%02X", t);
        if (!(bits32(L.d[0]) >> (32 - t) & 1) || query(cmd, t, &T) <= 0) continue;
        for (int k = 0; k < T.n && T.len[k] >= 5; k++) {
            int cid = T.d[k][0] & 0x7F, e = sizeof MODE6 / sizeof MODE6[0], lim = T.d[k][3] << 8 | T.d[k][4];
            while (--e >= 0 && (MODE6[e].tid != t || MODE6[e].cid != cid)) {}
            snprintf(mid, sizeof mid, "Test $%02X", t);
            snprintf(name, sizeof name, "Component $%02X", cid);
            if (!k) {
                bput(&m, "%s{\"mid\":", m.s ? "," : "");
                bstr(&m, e >= 0 ? MODE6[e].mid : mid);
                bput(&m, ",\"tids\":[");
            }
            test_result(&m, !k, e >= 0 ? MODE6[e].name : name, e >= 0 ? MODE6[e].unit : "", e >= 0 ? MODE6[e].scale : 1,
                        T.d[k][1] << 8 | T.d[k][2], T.d[k][0] & 0x80 ? &lim : NULL, T.d[k][0] & 0x80 ? NULL : &lim);
        }
        if (T.len[0] >= 5) bput(&m, "]}");
    }
    bput(b, "{\"status\":%d,\"mids\":[%s]}", n < 0 ? 2 : m.s ? 0 : 10, m.s ? m.s : "");
    free(m.s);
}

/* Step 21: mode 08 TID 01 (EVAP leak test) and 02 (filter regeneration) where supported: result 1 when the car runs it. */
static void evap_test(Buf *b) {
    Lines L;
    int n = query("0800", 0x00, &L), count = 0;
    unsigned long tids = n > 0 && L.len[0] >= 4 ? bits32(L.d[0]) : 0;
    if (!(tids >> 30)) { bput(b, "{\"status\":%d}", n < 0 ? 2 : 10); return; }
    bput(b, "{\"status\":0,\"data\":[");
    for (int t = 1; t <= 2; t++) {
        char cmd[16];
        snprintf(cmd, sizeof cmd, "08%02X0000000000", t);
        if (tids >> (32 - t) & 1) bput(b, "%s{\"pid\":%d,\"result\":%d}", count++ ? "," : "", t, query(cmd, t, &L) > 0);
    }
    bput(b, "]}");
}

/* The app's vehicle information items 1-5: mode 09 info type, bytes per entry, name. */
static const struct { int type, size; const char *name; } INFOS[] = {
    {0x02, 20, "Vehicle identification number"}, {0x04, 16, "Calibration ID"},
    {0x06, 4, "Calibration verification number"}, {0x08, 2, "In-use performance tracking"}, {0x0A, 20, "ECU name"}};
#define NINFOS ((int) (sizeof INFOS / sizeof INFOS[0]))

/* The entries of item i as text: printable characters, a CVN in hex, a counter in decimal. */
static int info_entries(int i, char out[][24], int max) {
    unsigned char d[128];
    int n = vehicle_info(INFOS[i].type, d, sizeof d), count = 0;
    for (int at = 0, t = INFOS[i].type; at < n && count < max; at += INFOS[i].size) {
        char *o = out[count];
        int k = 0;
        if ((t == 0x06 || t == 0x08) && at + INFOS[i].size > n) break;
        if (t == 0x06) snprintf(o, 24, "%02X%02X%02X%02X", d[at], d[at + 1], d[at + 2], d[at + 3]);
        else if (t == 0x08) snprintf(o, 24, "%d", d[at] << 8 | d[at + 1]);
        else {
            for (int j = at; j < n && j < at + INFOS[i].size && k < 23; j++) if (d[j] > 0x20 && d[j] < 0x7F) o[k++] = (char) d[j];
            o[k] = 0;
        }
        count += o[0] != 0;
    }
    return count;
}

/* Step 20: VINs, calibration IDs and CVNs as Mode09Bean. */
static void mode09_lists(Buf *b) {
    static const char *const keys[3] = {"vins", "cids", "cvns"};
    char entries[8][24];
    int vins = 0;
    bput(b, "{");
    for (int i = 0; i < 3; i++) {
        int n = info_entries(i, entries, 8);
        vins += i == 0 ? n : 0;
        bput(b, "\"%s\":[", keys[i]);
        for (int k = 0; k < n; k++) {
            bput(b, "%s{\"%.3s\":", k ? "," : "", keys[i]);
            bstr(b, entries[k]);
            bput(b, "}");
        }
        bput(b, "],");
    }
    bput(b, "\"status\":%d}", vins ? 0 : 10);
}

/* Step 45: one item as AdvancedAllVehicleInfoBean's dataValue: texts, or the in-use performance counters as tids. */
static void info_item(Buf *b, int item) {
    static const char *const ipt[16] = {"OBD monitoring conditions encountered", "Ignition cycles",
        "Catalyst monitor completions Bank 1", "Catalyst monitor conditions encountered Bank 1",
        "Catalyst monitor completions Bank 2", "Catalyst monitor conditions encountered Bank 2",
        "O2 sensor monitor completions Bank 1", "O2 sensor monitor conditions encountered Bank 1",
        "O2 sensor monitor completions Bank 2", "O2 sensor monitor conditions encountered Bank 2", "EGR monitor completions",
        "EGR monitor conditions encountered", "AIR monitor completions", "AIR monitor conditions encountered",
        "EVAP monitor completions", "EVAP monitor conditions encountered"};
    char entries[16][24];
    int n = item >= 1 && item <= NINFOS ? info_entries(item - 1, entries, 16) : 0, counters = item == 4;
    if (!n) { bput(b, "{\"status\":10}"); return; }
    bput(b, "{\"status\":0,\"dataValue\":{\"pid\":%d,\"pidName\":", item);
    bstr(b, INFOS[item - 1].name);
    bput(b, counters ? ",\"tids\":[" : ",\"pidValues\":[");
    for (int k = 0; k < n; k++) {
        if (counters) bput(b, "%s{\"tid\":%d,\"valueType\":0,\"name\":\"%s\",\"value\":\"%s\",\"unit\":\"\"}", k ? "," : "", k + 1, ipt[k], entries[k]);
        else { bput(b, k ? "," : ""); bstr(b, entries[k]); }
    }
    bput(b, "]}}");
}

/*
 * Step 6: the ECUs that answer mode 01 PID 00, by the sender in each reply's header (10 the engine,
 * 18 the transmission), as hex; the adapter then shows the first one's answers (AT SR).
 */
static void find_ecus(Buf *b) {
    char line[16], ok[16], *r;
    unsigned int h1, h2, src, rsp, ecus[8];
    int n = 0, engine = 0, gearbox = 0;
    elm_line("ATH1", ok, sizeof ok);
    r = elm("0100");
    elm_line("ATH0", ok, sizeof ok);
    for (char *l = r ? strtok(r, "\r\n>") : NULL; l && n < 8; l = strtok(NULL, "\r\n>")) {
        int known = 0;
        if (sscanf(l, "%x %x %x %x", &h1, &h2, &src, &rsp) != 4 || rsp != 0x41) continue;
        for (int i = 0; i < n; i++) known |= ecus[i] == src;
        if (!known) ecus[n++] = src;
        engine |= src == 0x10;
        gearbox |= src == 0x18;
    }
    free(r);
    if (n) {
        snprintf(line, sizeof line, "ATSR%02X", ecus[0]);
        elm_line(line, ok, sizeof ok);
    }
    bput(b, "{\"status\":0,\"engine\":%d,\"gearbox\":%d,\"ecus\":[", engine, gearbox);
    for (int i = 0; i < n; i++) bput(b, "%s\"%02X\"", i ? "," : "", ecus[i]);
    bput(b, "]}");
}

/* Step 25: shows only the answers of the ECU at address "ecu" (AT SR); 0 when it answers mode 01 PID 00. */
static void select_ecu(Buf *b, const char *params) {
    const char *p = json_key(params, "ecu");
    unsigned int ecu;
    char cmd[16], ok[16];
    Lines L;
    int n = 0, end = 0;
    if (p && sscanf(p, " \"%2x\"%n", &ecu, &end) == 1 && end) {
        snprintf(cmd, sizeof cmd, "ATSR%02X", ecu);
        n = elm_line(cmd, ok, sizeof ok) ? query("0100", 0x00, &L) : -1;
    }
    bput(b, "{\"status\":%d}", n < 0 ? 2 : n == 0 ? 10 : 0);
}

/*
 * Command 2008, a frame of the engine's command buffer (DeviceSession.sendOut), as hex: byte 0 the
 * group, 1 the sequence, 2 the type (1 start, 2 the adapter's reply follows), 3 the select. The
 * answer keeps bytes 0-1 and has its type at 2: 1 asks the app to send bytes 5.. (length at 3-4)
 * to the adapter and pass the reply on, 2 done with data, 3 no reply, 6 not supported. Group 2
 * select 9 lists the vehicle information items the car answers (count at 5, item numbers from 6);
 * select 0x83, 8 names item byte 5 (text from byte 7). Group 3 select 1, 6 reads the adapter's SN file (AT@SN,
 * answered in hex): its length at 5-6, the file from byte 7.
 */
static void engine_frame(Buf *b, const char *params) {
    const char *p = json_key(params, "frame");
    unsigned char f[4096] = {0}, a[256] = {0};
    int n = 0, len = 8;
    Lines L;
    for (p = p ? strchr(p, '"') : NULL; p && n < (int) sizeof f - 1 && hexval(p[1]) >= 0 && hexval(p[2]) >= 0; p += 2)
        f[n++] = (unsigned char) (hexval(p[1]) << 4 | hexval(p[2]));
    a[0] = f[0];
    a[1] = f[1];
    a[2] = 6;
    if (n >= 5 && f[0] == 2 && f[3] == 9 && f[2] == 1) {
        a[2] = 1;
        a[4] = 5;
        memcpy(a + 5, "0900\r", 5);
        len = 10;
    } else if (n >= 6 && f[0] == 2 && f[3] == 9 && f[2] == 2) {
        f[n - 1] = 0;
        a[2] = n == 6 ? 3 : 6;
        if (parse_reply((char *) f + 5, 0x09, 0x00, &L) > 0 && L.len[0] >= 5) {
            a[2] = 2;
            for (int i = 0; i < NINFOS; i++)
                if (bits32(L.d[0] + 1) >> (32 - INFOS[i].type) & 1) a[6 + a[5]++] = (unsigned char) (i + 1);
            len = 6 + a[5];
        }
    } else if (n >= 5 && f[0] == 3 && f[3] == 1 && f[4] == 6 && f[2] == 1) {
        a[2] = 1;
        a[4] = 6;
        memcpy(a + 5, "AT@SN\r", 6);
        len = 11;
    } else if (n >= 6 && f[0] == 3 && f[3] == 1 && f[4] == 6 && f[2] == 2) {
        int k = 0;
        f[n - 1] = 0;
        for (char *l = strtok((char *) f + 5, "\r\n>"); l && !k; l = strtok(NULL, "\r\n>"))
            for (; hexval(l[0]) >= 0 && hexval(l[1]) >= 0 && k < (int) sizeof a - 7; l += 2)
                a[7 + k++] = (unsigned char) (hexval(l[0]) << 4 | hexval(l[1]));
        a[2] = k > 20 ? 2 : n == 6 ? 3 : 6;
        a[5] = (unsigned char) (k >> 8);
        a[6] = (unsigned char) k;
        len = 7 + k;
    } else if (n >= 6 && f[0] == 2 && f[3] == 0x83 && f[4] == 8 && f[5] >= 1 && f[5] <= NINFOS) {
        a[2] = 2;
        len = 8 + snprintf((char *) a + 7, sizeof a - 8, "%s", INFOS[f[5] - 1].name);
    }
    bput(b, "{\"status\":0,\"frame\":\"");
    for (int i = 0; i < len; i++) bput(b, "%02X", a[i]);
    bput(b, "\"}");
}

/*
 * run(): {"cmd":N,"params":{...}}. N 1-47 are the OBD steps whose answers ResponseDispatcher
 * parses under the same number (DeviceSession runs step N as cmd N and sends its unitStandard
 * along); 2004 and 2006 are the code lookup and system check, 2008 the engine's frames.
 */
static void dispatch(Buf *b, int cmd, const char *params) {
    char text[64] = "";
    Lines L;
    int n;
    imperial = json_int(params, "unitStandard", imperial) != 0;
    switch (cmd) {
        case 1:
            n = adapter_open(text, sizeof text) && elm_line("AT@FW", text, sizeof text);
            bput(b, "{\"status\":%d,\"firmwareVersion\":", n ? 0 : 2);
            bstr(b, text);
            /* the stand-in's models are brand (special vehicle) adapters: the handshake reads their serial (2) too */
            bput(b, ",\"isSpeaialCar\":true}");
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
        case 6: find_ecus(b); break;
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
        case 18: o2_tests(b); break;
        case 19: onboard_tests(b); break;
        case 20: mode09_lists(b); break;
        case 21: evap_test(b); break;
        case 22: {
            double v = adapter_voltage();
            bput(b, "{\"status\":%d,\"voltage\":%.1f,\"minVoltage\":%.1f}", v > 0 ? 0 : 2, v, v);
            break;
        }
        case 23: battery_chart(b); break;
        case 24: bput(b, "{\"status\":%d}", adapter_voltage() > 0 ? 0 : 2); break;
        case 25: select_ecu(b, params); break;
        case 32: one_value(b, json_int(params, "pid", 0)); break;
        case 37:
            imperial = json_int(params, "unitStandard", imperial) != 0;
            bput(b, "{\"status\":0}");
            break;
        case 45: info_item(b, json_int(params, "pid", 0)); break;
        case 13: case 14: case 29: case 36: case 38: adapter_step(b, cmd, params); break;
        case 2004: code_lookup(b, params, 0); break;
        case 2006: code_lookup(b, params, 1); break;
        case 2008: engine_frame(b, params); break;
        default: bput(b, "{\"status\":10}"); break;
    }
}

/* ---------- brand ("special vehicle") session: the app's screens (UI types) over the same OBD commands ---------- */

static int sv_open;
static char sv_name[64];
/* Where a message box returns to (a menu entry, -1 the menu); the scan's state (0 ready, 1 scanning, 2 stopped,
   3 done) and step; the data stream's filter (0 live, 1 freeze frame); the progress step and the timer's start and range;
   whether the SFD unlock's help (2003) is on; the data stream's channel (its page of SV_PAGE data items). */
static int sv_back = -1, sv_scan, sv_step, sv_filter, sv_help, sv_page;
#define SV_PAGE 6
static double sv_t0, sv_lo, sv_hi;
static Buf sv_text;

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

/* Sends {"DATA":{"UT":ut,"TT":name,"WU":wu,body}}; WU true: the screen waits for the user, the app sends no
   no-data answer. Frees body. */
static void sv_send(int ut, int wu, Buf *body) {
    Buf b = {0};
    bput(&b, "{\"DATA\":{\"UT\":%d,\"TT\":", ut);
    bstr(&b, sv_name);
    bput(&b, ",\"WU\":%s%s%s}}", wu ? "true" : "false", body->s ? "," : "", body->s ? body->s : "");
    to_app(b.s);
    free(b.s);
    free(body->s);
}

static const char *const SV_MENU[] = {"Read fault codes", "Clear fault codes", "Vehicle information", "Vehicle version",
    "Data stream", "Special function", "Service reset", "Auto scan", "System scan", "Module scan", "VIN input",
    "Fault code lookup", "Read all sensors", "Idle test", "System menu", "Select data items", "Engine data", "Dashboard",
    "SFD unlock", "Connector location", "Recorded systems"};

/* The menu (1001); after the SFD unlock its help goes off first (2003), and the app's answer brings the menu. */
static void sv_menu(void) {
    Buf b = {0};
    if (sv_help) {
        sv_help = 0;
        bput(&b, "\"ShowHelpState\":false");
        sv_send(2003, 0, &b);
        return;
    }
    bput(&b, "\"IS\":[");
    for (int i = 0; i < (int) (sizeof SV_MENU / sizeof *SV_MENU); i++) {
        bput(&b, i ? ",{\"ID\":%d,\"LB\":" : "{\"ID\":%d,\"LB\":", i);
        bstr(&b, SV_MENU[i]);
        bput(&b, "}");
    }
    bput(&b, "]");
    sv_send(1001, 1, &b);
}

/* A message box (UT 1007) with msg (freed); OK or Cancel returns to menu entry back. */
static void sv_msg(Buf *msg, int back) {
    Buf b = {0};
    sv_back = back;
    bput(&b, "\"MSG\":");
    bstr(&b, msg->s ? msg->s : "");
    free(msg->s);
    sv_send(1007, 1, &b);
}

/* The car's stored (mode 03) then pending (07) codes; *stored: how many are stored. */
static int sv_codes(char codes[][8], int max, int *stored) {
    int n = 0;
    for (int m = 0; m < 2; m++) {
        Lines L;
        int k = query(m ? "07" : "03", -1, &L);
        for (int i = 0; i < k; i++)
            for (int j = 0; j + 1 < L.len[i] && n < max; j += 2)
                if (L.d[i][j] || L.d[i][j + 1]) dtc_text(L.d[i] + j, codes[n++]);
        if (!m) *stored = n;
    }
    return n;
}

/* The car's codes that start with one of letters, as fault code rows (DID, DDE, STAT); returns how many. */
static int sv_dtcs(Buf *b, const char *letters) {
    char codes[32][8];
    int stored, n = sv_codes(codes, 32, &stored), k = 0;
    for (int i = 0; i < n; i++) {
        if (!strchr(letters, codes[i][0])) continue;
        bput(b, k++ ? ",{\"DID\":" : "{\"DID\":");
        bstr(b, codes[i]);
        bput(b, ",\"DDE\":");
        bstr(b, dtc_define(codes[i]) ? dtc_define(codes[i]) : "");
        bput(b, ",\"STAT\":\"%s\",\"EFF\":true}", i < stored ? "Stored" : "Pending");
    }
    return k;
}

/* One item's text: "name: value unit", from the car now. */
static void sv_value(const Pid *p, char *out, size_t size) {
    char v[32];
    if (read_pid(p, 0, v, sizeof v) > 0) snprintf(out, size, "%s: %s %s", p->name, v, unit_of(p));
    else snprintf(out, size, "%s: not supported", p->name);
}

/* The engine's page with tabs: version (UT 1000), fault codes (1005), data stream (1002 live data, 1003 freeze
   frame, chosen by filter 10/11) with the PIDs lo..hi of its channel (CHID, from 1). */
static void sv_basic(int tab, int lo, int hi) {
    static const char *const tabs[] = {"Version information", "Fault codes", "Data stream"};
    Buf b = {0};
    char text[32], calids[64];
    unsigned char cvn[8];
    if (tab < 0 || tab > 2) return;
    bput(&b, "\"MainCS\":%d,\"MainItems\":[", tab);
    for (int i = 0; i < 3; i++) bput(&b, "%s{\"ID\":%d,\"LB\":\"%s\"}", i ? "," : "", i, tabs[i]);
    bput(&b, "],\"IS\":[");
    if (tab == 0) {
        info_text(0x02, text, sizeof text);
        bput(&b, "{\"ID\":0,\"LB\":\"VIN\",\"VA\":[");
        bstr(&b, text);
        info_text(0x04, calids, sizeof calids);
        bput(&b, "]},{\"ID\":1,\"LB\":\"Calibration ID\",\"VA\":[");
        for (size_t i = 0; i < strlen(calids); i += 16) { /* one value per calibration ID (16 characters each) */
            snprintf(text, 17, "%s", calids + i);
            if (i) bput(&b, ",");
            bstr(&b, text);
        }
        bput(&b, "]},{\"ID\":2,\"LB\":\"Calibration verification number\",\"VA\":[\"");
        if (vehicle_info(0x06, cvn, sizeof cvn) >= 4) bput(&b, "%02X%02X%02X%02X", cvn[0], cvn[1], cvn[2], cvn[3]);
        bput(&b, "\"]}");
    } else if (tab == 1) {
        sv_dtcs(&b, "PCBU");
    } else {
        for (int i = 0, k = 0; i < NPIDS; i++) {
            const Pid *p = &PIDS[i];
            if (i / SV_PAGE != sv_page || p->sae < lo || p->sae > hi || read_pid(p, sv_filter, text, sizeof text) <= 0) continue;
            bput(&b, "%s{\"ID\":%d,\"LB\":", k++ ? "," : "", p->sae);
            bstr(&b, p->name);
            bput(&b, ",\"VA\":[");
            bstr(&b, text);
            bput(&b, "],\"UNT\":");
            bstr(&b, unit_of(p));
            bput(&b, ",\"DSVT\":%d}", p->dec < 0 ? 2 : p->dec > 0);
        }
    }
    bput(&b, "]");
    if (tab == 2) bput(&b, ",\"CHID\":\"%d\",\"DSTypeCS\":%d,\"DSTypeItems\":[{\"ID\":10,\"LB\":\"Live data\"},{\"ID\":11,\"LB\":\"Freeze frame\"}]", sv_page + 1, 10 + sv_filter);
    sv_send(tab == 2 ? 1002 + sv_filter : tab ? 1005 : 1000, 1, &b);
}

/* Special function (1014), an idle check: engine speed, coolant temperature and voltage now. */
static void sv_special(void) {
    Buf b = {0};
    char line[96];
    bput(&b, "\"IS\":[");
    for (int i = 0; i < 2; i++) {
        sv_value(pid_by_id(i ? 6 : 17), line, sizeof line);
        bput(&b, i ? ",{\"LB\":" : "{\"LB\":");
        bstr(&b, line);
        bput(&b, "}");
    }
    bput(&b, ",{\"LB\":\"Battery voltage: %.1f V\"}],\"BS\":[{\"ID\":1,\"LB\":\"Read again\",\"EN\":true}]", adapter_voltage());
    sv_send(1014, 1, &b);
}

/* Kilometres since service n (0 oil, 1 inspection) was reset, as the car keeps them (UDS 22 01 0n), or -1. */
static int sv_service_km(int n) {
    Lines L;
    char cmd[8];
    snprintf(cmd, sizeof cmd, "22010%d", n);
    return query(cmd, 0x01, &L) > 0 && L.len[0] >= 3 ? L.d[0][1] << 8 | L.d[0][2] : -1;
}

/* Service reset (1016): the service counters, the oil service's with its help video (the server's OIL_RESET); execute
   resets one (routine 31 01 01 0n), a message tells the result. */
static void sv_service(int reset) {
    static const char *const names[] = {"Oil service", "Inspection"};
    Buf b = {0};
    char line[64];
    Lines L;
    if (reset >= 0 && reset < 2) {
        int before = sv_service_km(reset);
        snprintf(line, sizeof line, "3101010%d", reset);
        if (query(line, 0x01, &L) > 0) bput(&b, "%s reset: %d km -> %d km since reset.", names[reset], before, sv_service_km(reset));
        else bput(&b, "%s: the vehicle did not reset it.", names[reset]);
        sv_msg(&b, 6);
        return;
    }
    bput(&b, "\"TreeMaxDepth\":1,\"IS\":[");
    for (int i = 0; i < 2; i++) {
        snprintf(line, sizeof line, "%s: %d km since reset", names[i], sv_service_km(i));
        bput(&b, i ? ",{\"ID\":%d,\"LB\":" : "{\"ID\":%d,\"LB\":", i);
        bstr(&b, line);
        bput(&b, i ? "}" : ",\"VideoList\":[{\"ID\":1,\"VideoName\":\"Oil service reset\",\"Href\":\"OIL_RESET\"}]}");
    }
    bput(&b, "]");
    sv_send(1016, 1, &b);
}

/* A frame of the scan over the car's systems, by code letter (1006 auto scan, ready until a scan button; 1021 and
   1024 system scans, scanning at once): the systems scanned so far with their codes, the one in scan; counts once
   stopped or done; the buttons. */
static void sv_scanframe(int ut) {
    static const char *const names[] = {"Powertrain", "Chassis", "Body", "Network"};
    Buf b = {0};
    int done = sv_scan == 3 ? 4 : sv_step, faulty = 0, total = 0;
    bput(&b, "\"CNT\":4,\"IDX\":%d,\"IS\":[", done);
    for (int i = 0; sv_scan && i <= done && i < 4; i++) {
        char letter[2] = {"PCBU"[i], 0};
        Buf d = {0};
        int n = i < done ? sv_dtcs(&d, letter) : 0;
        bput(&b, "%s{\"ID\":%d,\"LB\":\"%s\",\"SysNameId\":\"%s\",\"CurSysState\":%d,\"TotalDtcNum\":%d", i ? "," : "", i,
             names[i], letter, i < done ? 1 : sv_scan == 2 ? 2 : 0, n);
        if (n) bput(&b, ",\"DTCITEMS\":[%s]", d.s);
        bput(&b, "}");
        faulty += n > 0;
        total += n;
        free(d.s);
    }
    bput(&b, "]");
    if (sv_scan) bput(&b, ",\"SysScanState\":%s,\"ExistDtcSysNum\":%d,\"NoDtcSysNum\":%d,\"TotalDtcNum\":%d",
                      sv_scan == 3 ? "true" : "false", faulty, done - faulty, total);
    if (!sv_scan) bput(&b, ",\"BS\":[{\"ID\":1,\"LB\":\"Deep scan\",\"EN\":true},{\"ID\":2,\"LB\":\"Quick scan\",\"EN\":true}]");
    else if (sv_scan == 3) bput(&b, ",\"BS\":[{\"ID\":%d,\"LB\":\"Clear codes\",\"EN\":true}]", ut == 1006 ? 3 : 1);
    else if (ut != 1006) bput(&b, ",\"BS\":[{\"ID\":1,\"LB\":\"Stop\",\"EN\":true}]");
    sv_send(ut, sv_scan != 1, &b);
}

/* A scan button: start, stop (1006 stops with its start button, the others toggle 1), clear codes once done. */
static void sv_scanbutton(int ut, int bs) {
    Lines L;
    if (sv_scan == 3 && bs == (ut == 1006 ? 3 : 1)) query("04", -1, &L);
    else if (sv_scan == 0 || sv_scan == 3) sv_scan = 1, sv_step = 0;
    else sv_scan = sv_scan == 2 && ut != 1006 ? 1 : 2;
    sv_scanframe(ut);
}

/* Read all sensors: one PID per step as a progress (1012), then what was read in a message box. */
static void sv_progress(void) {
    Buf b = {0};
    char line[96];
    if (++sv_step >= NPIDS) {
        sv_msg(&sv_text, -1);
        sv_text = (Buf) {0};
        return;
    }
    sv_value(&PIDS[sv_step], line, sizeof line);
    bput(&sv_text, "%s\n", line);
    bput(&b, "\"MV\":%d,\"PG\":%d,\"MSG\":", NPIDS - 1, sv_step);
    bstr(&b, line);
    sv_send(1012, 0, &b);
}

static double sv_now(void) {
    struct timespec t;
    clock_gettime(CLOCK_MONOTONIC, &t);
    return t.tv_sec + t.tv_nsec / 1e9;
}

/* Idle test: engine speed sampled for 3 s as a timer (1011) with the time left, then its range in a message box. */
static void sv_timer(int first) {
    Buf b = {0};
    char v[32] = "-";
    if (first) sv_t0 = sv_now(), sv_lo = 1e9, sv_hi = 0;
    else usleep(200000);
    if (read_pid(pid_by_id(17), 0, v, sizeof v) > 0) {
        sv_lo = atof(v) < sv_lo ? atof(v) : sv_lo;
        sv_hi = atof(v) > sv_hi ? atof(v) : sv_hi;
    }
    if (sv_now() - sv_t0 >= 3) {
        bput(&b, sv_hi > 0 ? "Engine speed over 3 s: %.0f to %.0f rpm." : "No engine speed from the vehicle.", sv_lo, sv_hi);
        sv_msg(&b, -1);
        return;
    }
    bput(&b, "\"TTIME\":3,\"RMTIME\":%ld,\"MSG\":\"Engine speed: %s rpm\"", (long) ((3 - (sv_now() - sv_t0)) * 1000), v);
    sv_send(1011, 0, &b);
}

/* The answer to the VIN input (1017) or to the fault code input box (1009), from the car. */
static void sv_answer(int ut, char *text) {
    Buf msg = {0};
    char vin[32], codes[32][8];
    int stored, n, at = -1;
    for (char *p = text; *p; p++) *p = (char) (*p >= 'a' && *p <= 'z' ? *p - 32 : *p);
    if (ut == 1017) {
        info_text(0x02, vin, sizeof vin);
        bput(&msg, "VIN entered: %s\nVIN read from the vehicle: %s\n%s", text, vin,
             strcmp(text, vin) ? "The VINs differ." : "The VINs match.");
    } else {
        n = sv_codes(codes, 32, &stored);
        for (int i = 0; i < n; i++) if (strcmp(codes[i], text) == 0 && at < 0) at = i;
        bput(&msg, "%s: %s\n%s", text, dtc_define(text) ? dtc_define(text) : "no description",
             at < 0 ? "Not set in the vehicle." : at < stored ? "Stored in the vehicle." : "Pending in the vehicle.");
    }
    sv_msg(&msg, -1);
}

/* ---------- brand session: the systems menu (1018), data item choice and streams without the main menu (1010, 1019,
   1020), the dashboard (1022), SFD unlock (1008, 2003, 1025), pictures (1015), recorded VIN and systems (2001, 2002) ---------- */

static const char *const SV_SYSTEMS[] = {"Powertrain", "Chassis", "Body", "Network"};

/* Systems menu (1018): the car's systems by code letter, each with how many codes it holds; below each its stored and
   pending codes. */
static void sv_tree(void) {
    Buf b = {0};
    char codes[32][8];
    int stored, n = sv_codes(codes, 32, &stored);
    bput(&b, "\"IS\":[");
    for (int i = 0, k = 0; i < 4; i++, k = 0) {
        for (int j = 0; j < n; j++) k += codes[j][0] == "PCBU"[i];
        bput(&b, "%s{\"ID\":%d,\"LB\":\"%s: %d fault codes\",\"IS\":[{\"ID\":0,\"LB\":\"Stored codes\"},"
             "{\"ID\":1,\"LB\":\"Pending codes\"}]}", i ? "," : "", i, SV_SYSTEMS[i], k);
    }
    bput(&b, "]");
    sv_send(1018, 1, &b);
}

/* A leaf of the systems menu (its path: system, 0 stored or 1 pending): those codes of the car in a message box, which
   returns to the systems menu. */
static void sv_tree_codes(int sys, int pending) {
    Buf msg = {0};
    char codes[32][8];
    int stored, n = sv_codes(codes, 32, &stored);
    if (sys < 0 || sys > 3) return;
    for (int k = pending ? stored : 0; k < (pending ? n : stored); k++)
        if (codes[k][0] == "PCBU"[sys]) bput(&msg, "%s %s\n", codes[k], dtc_define(codes[k]) ? dtc_define(codes[k]) : "");
    if (!msg.s) bput(&msg, "%s: no %s codes.", SV_SYSTEMS[sys], pending ? "pending" : "stored");
    sv_msg(&msg, 14);
}

/* The data items (ID the PID) that the car answers now, with their values: the n in ids, or if none those from lo to hi. */
static void sv_items(Buf *b, const int *ids, int n, int lo, int hi) {
    char v[32];
    bput(b, "\"IS\":[");
    for (int i = 0, k = 0; i < NPIDS; i++) {
        const Pid *p = &PIDS[i];
        int want = !n && p->sae >= lo && p->sae <= hi;
        for (int j = 0; j < n; j++) want |= ids[j] == p->sae;
        if (!want || p->dec < 0 || read_pid(p, 0, v, sizeof v) <= 0) continue;
        bput(b, "%s{\"ID\":%d,\"LB\":", k++ ? "," : "", p->sae);
        bstr(b, p->name);
        bput(b, ",\"VA\":[");
        bstr(b, v);
        bput(b, "],\"UNT\":");
        bstr(b, unit_of(p));
        bput(b, ",\"DSVT\":%d}", p->dec > 0);
    }
    bput(b, "]");
}

/* Dashboard (1022): speed, coolant temperature, throttle and battery voltage now, and functions (menu entries by ID);
   the app asks again (ACT 5) each time it has shown them, half a second apart. */
static void sv_dash(int again) {
    static const int ids[3] = {18, 6, 22};
    Buf b = {0};
    char v[32];
    if (again) usleep(500000);
    bput(&b, "\"IS\":[");
    for (int i = 0; i < 3; i++) {
        const Pid *p = pid_by_id(ids[i]);
        if (read_pid(p, 0, v, sizeof v) <= 0) snprintf(v, sizeof v, "-");
        bput(&b, "{\"LB\":");
        bstr(&b, p->name);
        bput(&b, ",\"VA\":[");
        bstr(&b, v);
        bput(&b, "],\"UNT\":");
        bstr(&b, unit_of(p));
        bput(&b, "},");
    }
    bput(&b, "{\"LB\":\"Battery voltage\",\"VA\":[\"%.1f\"],\"UNT\":\"V\"}],\"MainItems\":[{\"ID\":0,\"LB\":\"%s\"},"
         "{\"ID\":2,\"LB\":\"%s\"}]", adapter_voltage(), SV_MENU[0], SV_MENU[2]);
    sv_send(1022, 0, &b);
}

/* SFD unlock, asked first on a full-screen prompt (1008) with the car's VIN and battery voltage. */
static void sv_sfd_ask(void) {
    Buf b = {0};
    char vin[32];
    info_text(0x02, vin, sizeof vin);
    bput(&b, "\"MessageType\":1,\"EOC\":true,\"MSG\":\"SFD gateway of VIN %s: keep the ignition on (battery %.1f V). "
         "Ask the gateway for its seed?\"", vin[0] ? vin : "-", adapter_voltage());
    sv_send(1008, 1, &b);
}

/* SFD unlock (1025): the gateway's seed (UDS 27 01) with the VIN, which the app shares as a link and for which it reads
   a token; the screen's help is the server's SFD_UNLOCK video (2003, sent first). */
static void sv_sfd(void) {
    Buf b = {0};
    char vin[32], line[64];
    unsigned int s[6];
    info_text(0x02, vin, sizeof vin);
    if (!elm_line("2701", line, sizeof line) || sscanf(line, "%x %x %x %x %x %x", &s[0], &s[1], &s[2], &s[3], &s[4], &s[5]) != 6
        || s[0] != 0x67) {
        bput(&b, "The SFD gateway gave no seed.");
        sv_msg(&b, -1);
        return;
    }
    bput(&b, "\"CARVIN\":");
    bstr(&b, vin);
    bput(&b, ",\"Brand\":");
    bstr(&b, sv_name);
    bput(&b, ",\"SysName\":\"Gateway\",\"Seed\":\"%02X%02X%02X%02X\",\"BS\":[{\"ID\":1,\"LB\":\"Share link\",\"EN\":true},"
         "{\"ID\":2,\"LB\":\"Unlock with token\",\"EN\":true},{\"ID\":3,\"LB\":\"Exit\",\"EN\":true}]", s[2], s[3], s[4], s[5]);
    sv_send(1025, 1, &b);
}

/* The token (its first 16 characters) goes to the gateway as the key (UDS 27 02); its answer in a message box. */
static void sv_sfd_key(const char *js) {
    Buf msg = {0};
    char token[64] = "", cmd[40] = "2702", line[64];
    const char *t = json_key(js, "TOKEN");
    unsigned int r[3];
    if (t) sscanf(t, " \"%63[^\"]", token);
    for (int i = 0; token[i] && i < 16; i++) snprintf(cmd + 4 + 2 * i, 3, "%02X", (unsigned char) token[i]);
    if (!elm_line(cmd, line, sizeof line)) bput(&msg, "No answer from the SFD gateway.");
    else if (sscanf(line, "%x %x %x", &r[0], &r[1], &r[2]) == 3 && r[0] == 0x7F)
        bput(&msg, "The SFD gateway refused token %s: 7F 27 %02X (%s). It stays locked.", token, r[2],
             r[2] == 0x35 ? "invalid key" : r[2] == 0x24 ? "no seed asked for" : "refused");
    else bput(&msg, "SFD gateway: %s", line);
    sv_msg(&msg, -1);
}

/* The systems the app recorded for the VIN (2002), each with the codes the car holds now for it. */
static void sv_systems(const char *js) {
    Buf msg = {0};
    char ids[8][8], codes[32][8], vin[32];
    int n = json_codes(js, "IS", ids, 8), stored, c = sv_codes(codes, 32, &stored);
    info_text(0x02, vin, sizeof vin);
    bput(&msg, "VIN %s recorded.\n", vin);
    for (int i = 0, k = 0; i < n; i++, k = 0) {
        const char *at = ids[i][0] && !ids[i][1] ? strchr("PCBU", ids[i][0]) : NULL;
        for (int j = 0; j < c; j++) k += at && codes[j][0] == *at;
        bput(&msg, "%s: %d fault codes\n", at ? SV_SYSTEMS[at - "PCBU"] : ids[i], k);
    }
    if (!n) bput(&msg, "No systems recorded for it: a system scan records them.");
    sv_msg(&msg, -1);
}

/* Answers to the screens above; 0 for anything else. */
static int sv_more(const char *js, int ut, int act, int bs) {
    Buf b = {0}, msg = {0};
    char line[64] = "";
    int ids[NPIDS + 2], n = json_ints(js, "IS", ids, NPIDS + 2);
    if (ut == 1018 && act == 1 && n == 2) sv_tree_codes(ids[0], ids[1]);
    else if ((ut == 1010 && act == 2 && bs == 1) || (ut == 1019 && act == 5)) sv_items(&b, ids, n, 0, 0), sv_send(1019, 1, &b);
    else if (ut == 1020 && act == 5 && n == 2) sv_items(&b, NULL, 0, ids[0], ids[1]), sv_send(1020, 1, &b);
    else if (ut == 1022 && act == 5) sv_dash(1);
    else if (ut == 1008 && act == 2 && bs == 1) {
        sv_help = 1;
        bput(&b, "\"ShowHelpState\":true,\"VideoList\":[{\"ID\":1,\"VideoName\":\"SFD unlock\",\"Href\":\"SFD_UNLOCK\"}]");
        sv_send(2003, 0, &b);
    } else if (ut == 2003 && act == 0) sv_help ? sv_sfd() : sv_menu();
    else if (ut == 1025 && act == 2 && bs == 2) sv_sfd_key(js);
    else if (ut == 1015 && act == 2 && bs == 1) {
        elm_line("ATDP", line, sizeof line);
        bput(&msg, "The adapter is on the diagnostic connector: %s, battery %.1f V.", line, adapter_voltage());
        sv_msg(&msg, -1);
    } else if (ut == 2001 && act == 0) sv_send(2002, 0, &b);
    else if (ut == 2002) sv_systems(js);
    else return 0;
    return 1;
}

/* A menu entry: a message box (read codes, clear codes, vehicle information) or the entry's screen. */
static void sv_item(int id) {
    Buf r = {0}, msg = {0}, b = {0};
    char vin[32];
    switch (id) {
        case 3: case 4: sv_filter = sv_page = 0; sv_basic(id == 3 ? 0 : 2, 0, 255); return;
        case 5: sv_special(); return;
        case 6: sv_service(-1); return;
        case 7: case 8: case 9: sv_scan = id > 7, sv_step = 0; sv_scanframe(id == 7 ? 1006 : id == 8 ? 1021 : 1024); return;
        case 10: sv_send(1017, 1, &b); return;
        case 11:
            bput(&b, "\"MSG\":\"Fault code, e.g. P0420\",\"INS\":{\"LB\":\"Fault code\",\"DV\":\"P0000\",\"KB\":0,\"IPTLEN\":5,\"MK\":\"[0-9A-Za-z]*\"}");
            sv_send(1009, 1, &b);
            return;
        case 12: free(sv_text.s); sv_text = (Buf) {0}; sv_step = 0; sv_progress(); return;
        case 13: sv_timer(1); return;
        case 14: sv_tree(); return;
        case 15: sv_items(&b, NULL, 0, 0, 255); sv_send(1010, 1, &b); return;
        case 16: sv_items(&b, NULL, 0, 0, 255); sv_send(1020, 1, &b); return;
        case 17: sv_dash(0); return;
        case 18: sv_sfd_ask(); return;
        case 19: bput(&b, "\"PICS\":[{\"ID\":1,\"PTP\":\"pictures/connector.png\"}]"); sv_send(1015, 1, &b); return;
        case 20: info_text(0x02, vin, sizeof vin); bput(&b, "\"CARVIN\":"); bstr(&b, vin); sv_send(2001, 0, &b); return;
    }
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
    } else if (id == 2) {
        info_text(0x02, vin, sizeof vin);
        bput(&msg, "VIN: %s", vin[0] ? vin : "-");
    } else {
        return;
    }
    free(r.s);
    sv_msg(&msg, -1);
}

/* A user action from the app (appCallC 110): {"DATA":{"UT":..,"ACT":..,"BS":..,"IS":id or path,"INS"/"CARVIN":..}};
   ACT 0 no data (the next step), 1 an item, 2 a button, 5 a data stream update of the PIDs in the path. */
static void sv_feedback(const char *js) {
    int ut = json_int(js, "UT", 0), act = json_int(js, "ACT", -1), bs = json_int(js, "BS", -1), is[4] = {-1, -1};
    const char *p = json_key(js, "IS"), *s = json_key(js, ut == 1017 ? "CARVIN" : "INS");
    char text[32] = "";
    while (p && *p == ' ') p++;
    if (p && *p == '[') json_ints(js, "IS", is, 4);
    else is[0] = json_int(js, "IS", -1);
    if (s) sscanf(s, " \"%31[^\"]", text);
    if (ut == 1017 && s) sv_answer(ut, text);
    else if (act == 1 && (ut == 1001 || ut == 1022)) sv_item(is[0]);
    else if (sv_more(js, ut, act, bs)) return;
    else if (act == 1 && ut == 1006) sv_basic(1, 0, 255);
    else if (act == 1) sv_filter = is[0] >= 10 ? is[0] - 10 : sv_filter, sv_basic(is[0] >= 10 ? 2 : is[0], 0, 255);
    else if (act == 5) sv_basic(2, is[0], is[1]);
    else if (act == 0 && ut == 1012) sv_progress();
    else if (act == 0 && ut == 1011) sv_timer(0);
    else if (act == 0 && sv_scan == 1 && (ut == 1006 || ut == 1021 || ut == 1024)) sv_scan = ++sv_step >= 4 ? 3 : 1, sv_scanframe(ut);
    else if (act != 2) return;
    else if ((ut == 1002 || ut == 1003) && (bs == -1 || bs == -3)) { /* next and previous channel, round */
        int pages = (NPIDS + SV_PAGE - 1) / SV_PAGE;
        sv_page = (sv_page + (bs == -1 ? 1 : pages - 1)) % pages;
        sv_basic(2, 0, 255);
    } else if (ut == 1001 && bs == 0) to_app("{\"DATA\":{\"UT\":1013,\"DER\":0}}");
    else if (ut == 1007 && sv_back >= 0) sv_item(sv_back);
    else if (ut == 1007 || bs == 0) sv_menu();
    else if (ut == 1014) sv_special();
    else if (ut == 1016) sv_service(is[0]);
    else if (ut == 1009) sv_answer(ut, text);
    else if (ut == 1005) {
        Lines L;
        if (bs == 2) query("04", -1, &L);
        sv_basic(1, 0, 255);
    } else if (ut == 1006 || ut == 1021 || ut == 1024) sv_scanbutton(ut, bs);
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
    char name[1024] = "";
    ENTER(env, obj);
    if (file) sscanf(file, " \"%1023[^\"]", name);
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
    char *t = malloc((size_t) n + 1), *end = t + n, *from;
    if (n) (*env)->GetByteArrayRegion(env, values, 0, n, (jbyte *) t);
    while (end > t && (end[-1] == 0 || end[-1] == ' ' || end[-1] == '\r' || end[-1] == '\n')) end--;
    /* complete at the prompt, unless the answer before it is a stopped request's late one: then the asked one is awaited */
    int done = end > t && end[-1] == '>';
    if (done) {
        end[-1] = 0;
        from = strrchr(t, '>');
        done = !other_answer(from ? from + 1 : t);
    }
    free(t);
    return status_json(env, done ? 105 : 102);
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

package telmeno.library;

/**
 * Token check and the text encoding shared with the backend, in the native library telmeno.
 */
public class APLibrary {
    static {
        System.loadLibrary("telmeno");
    }

    /**
     * Answers {"code":0,"company":...} for an accepted token, another code otherwise.
     */
    public static native String checkV2(String token);

    public static native String encryptV2(String text);

    public static native String decryptV2(String text);
}

/*
 * Static helpers for the file system: existence checks, deletes, directory creation and listing,
 * and writing bytes or streams to paths. The two copy methods open each source in turn and pass
 * the stream to the private copy. That method creates the target's parent folders, overwrites the
 * target, and leaves closing the source to its caller. Failed writes and copies are logged and
 * reported as a false result rather than thrown.
 */
package com.telmeno.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class FileUtil {

    public static boolean isExists(String path) {
        return new File(path).exists();
    }

    /**
     * File.delete removes only a file or an empty directory; for a directory with contents it
     * returns false, which is why deleteDirectory exists.
     */
    public static boolean delete(String path) {
        return new File(path).delete();
    }

    /**
     * Removes the directory and everything under it; a missing path is left alone.
     */
    public static void deleteDirectory(String path) {
        File dir = new File(path);
        // listFiles gives null for a missing path or a plain file, so the loop is skipped and only
        // the final delete runs, which also removes a plain file.
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    deleteDirectory(child.getPath());
                } else {
                    child.delete();
                }
            }
        }
        // Runs after the children are gone because a directory must be empty to be deleted; its
        // result and each child's result are ignored.
        dir.delete();
    }

    public static void makeRootDirectory(String path) {
        new File(path).mkdirs();
    }

    /**
     * Names of the plain files directly in the directory.
     */
    public static ArrayList<String> getFileName(String dirPath) {
        ArrayList<String> names = new ArrayList<>();
        File[] files = new File(dirPath).listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile()) {
                    names.add(file.getName());
                }
            }
        }
        return names;
    }

    public static boolean writeBytesToFile(byte[] data, String path) {
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(data);
            return true;
        } catch (IOException e) {
            LogUtil.e("write " + path + ": " + e);
            return false;
        }
    }

    /**
     * Copies each source to the target at the same index. With obbMode 0 the sources are asset
     * paths, otherwise file paths. False when any copy fails.
     */
    public static boolean copyAssetsFiles(Context context, String[] sources, String[] targets, int obbMode) throws IOException {
        boolean ok = true;
        for (int i = 0; i < sources.length; i++) {
            // A failure on one pair is logged and the loop goes on: with three pairs where the
            // second fails, the first and third are still copied and the result is false.
            try (InputStream in = obbMode == 0 ? context.getAssets().open(sources[i]) : new FileInputStream(sources[i])) {
                ok &= copy(in, targets[i]);
            } catch (IOException e) {
                LogUtil.e("copy " + sources[i] + ": " + e);
                ok = false;
            }
        }
        return ok;
    }

    public static boolean copyDownloadFiles(List<String> sources, List<String> targets) {
        boolean ok = true;
        for (int i = 0; i < sources.size(); i++) {
            try (InputStream in = new FileInputStream(sources.get(i))) {
                ok &= copy(in, targets.get(i));
            } catch (IOException e) {
                LogUtil.e("copy " + sources.get(i) + ": " + e);
                ok = false;
            }
        }
        return ok;
    }

    private static boolean copy(InputStream in, String target) throws IOException {
        File file = new File(target);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
        return true;
    }
}

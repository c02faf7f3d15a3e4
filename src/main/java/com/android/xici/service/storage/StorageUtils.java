/*
 * Static file helpers for downloads. prepareDirectory creates a directory and checks its free
 * space. createFile and deleteFile wrap the matching File calls and ignore their boolean results.
 */
package com.android.xici.service.storage;

import com.android.xici.error.NotEnoughSpaceException;

import java.io.File;
import java.io.IOException;

/**
 * 下载文件的存储
 */
public final class StorageUtils {

    public static boolean exists(File file) {
        return file.exists();
    }

    /**
     * Makes the directory and returns it; throws when it has less than len bytes free.
     */
    public static String prepareDirectory(long len, String dir) throws NotEnoughSpaceException {
        File file = new File(dir);
        // If mkdirs fails, getUsableSpace on the missing path returns 0, so any len above 0
        // throws. A len of 0 never throws.
        file.mkdirs();
        if (file.getUsableSpace() < len) {
            throw new NotEnoughSpaceException("not enough space in " + dir);
        }
        return dir;
    }

    public static File createFile(String dir, String name) throws IOException {
        File file = new File(dir, name);
        // An existing file is returned as it is, neither truncated nor reported.
        file.createNewFile();
        return file;
    }

    public static void deleteFile(String path) {
        // A missing path is ignored without error.
        new File(path).delete();
    }
}

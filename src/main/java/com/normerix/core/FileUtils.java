/*
 * Reads files from the APK's assets through a static AssetManager that init must set first.
 * getFileText decodes getFileContent's bytes as UTF-8, so both give null for the same unreadable
 * paths. isFileExists only opens the path and closes it again.
 */
package com.normerix.core;

import android.content.res.AssetManager;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Reads files under the APK's assets; a missing file is logged and gives null or false.
 */
public class FileUtils {
    private static AssetManager assetManager;

    public static void init(AssetManager manager) {
        assetManager = manager;
    }

    public static String getFileText(String path) {
        byte[] content = getFileContent(path);
        return content == null ? null : new String(content, StandardCharsets.UTF_8);
    }

    public static byte[] getFileContent(String path) {
        // try-with-resources closes the stream whether the read succeeds or throws.
        try (InputStream in = assetManager.open(path)) {
            return in.readAllBytes();
        } catch (IOException ex) {
            Log.w("FileUtils", String.format("读取文件失败, path:%s, error:%s", path, ex.getMessage()));
            return null;
        }
    }

    public static boolean isFileExists(String path) {
        // Opening the asset is the whole existence check, and no bytes are read.
        try (InputStream in = assetManager.open(path)) {
            return true;
        } catch (IOException ex) {
            Log.w("FileUtils", String.format("文件不存在, path:%s", path));
            return false;
        }
    }
}

/*
 * Builds a flat zip archive from a folder's direct files, or from a single file. Each file becomes
 * one entry named by its file name alone, and subfolders are skipped rather than descended into.
 * Returns false when the source is missing or cannot be listed, or when an I/O error stops the
 * writing.
 */
package com.ixrofen.client.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Packs files into a zip archive.
 */
public class UtilZip {

    /**
     * Zips the files of the folder srcPath (or the single file srcPath) into zipPath; true when
     * the archive was written.
     */
    public static boolean zip(String srcPath, String zipPath) {
        File src = new File(srcPath);
        if (!src.exists()) {
            return false;
        }
        // listFiles gives null when the folder cannot be read, which the next check turns into
        // false.
        File[] files = src.isDirectory() ? src.listFiles() : new File[]{src};
        if (files == null) {
            return false;
        }
        ZipOutputStream zos = null;
        try {
            zos = new ZipOutputStream(new FileOutputStream(zipPath));
            byte[] buffer = new byte[8192];
            for (File file : files) {
                // Only plain files are packed, so the archive has no folder entries.
                if (!file.isFile()) {
                    continue;
                }
                zos.putNextEntry(new ZipEntry(file.getName()));
                InputStream in = new FileInputStream(file);
                try {
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        zos.write(buffer, 0, len);
                    }
                } finally {
                    // Closes each input file even when writing its entry fails, before the outer
                    // catch returns false.
                    in.close();
                }
                zos.closeEntry();
            }
            // finish writes the archive's central directory. The finally block then closes the
            // stream and the underlying file.
            zos.finish();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (zos != null) {
                try {
                    zos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}

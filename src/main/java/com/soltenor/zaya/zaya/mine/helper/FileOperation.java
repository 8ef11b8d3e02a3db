package com.soltenor.zaya.zaya.mine.helper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;

/**
 * Plain file helpers for the local user record.
 */
public class FileOperation {

    /**
     * Creates the file (and missing parent folders) if it does not exist yet.
     */
    public static boolean createFile(File file) throws IOException {
        if (file.exists()) {
            return false;
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            throw new IOException("cannot create " + parent);
        }
        return file.createNewFile();
    }

    /**
     * Replaces the file's content with text (UTF-8).
     */
    public static void writeTxtFile(String text, File file) throws IOException {
        Writer writer = new OutputStreamWriter(new FileOutputStream(file, false), "UTF-8");
        try {
            writer.write(text);
        } finally {
            writer.close();
        }
    }
}

package com.renlenia.zipfilemanager.excute;

import android.os.Environment;

import com.renlenia.zipfilemanager.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The 7-Zip command lines that P7ZipApi.executeCommand runs. Each path and password is one
 * argument in single quotes, a ' inside written '\'' as in a shell.
 */
public class Command {

    public static String getExtractCmd(String archive, String folder) {
        // -aoa overwrites existing files and -y answers every prompt, so the run never waits. "-o"
        // and the folder form one argument.
        return "7z x " + quote(archive) + " " + quote("-o" + folder) + " -aoa -y";
    }

    public static String getExtractPasswordCmd(String archive, String folder, String password) {
        // "-p" and the password form one quoted argument.
        return getExtractCmd(archive, folder) + " " + quote("-p" + password);
    }

    /** type is zip, tar, gz or bz2. */
    public static String getCompressCmd(String path, String archive, String type) {
        return getCompressCmd(new ArrayList<>(Collections.singletonList(path)), archive, type);
    }

    public static String getCompressCmd(ArrayList<String> paths, String archive, String type) {
        // 7-Zip knows gz and bz2 only by their format names
        String format = type.equals("gz") ? "gzip" : type.equals("bz2") ? "bzip2" : type;
        // The archive comes before the paths it takes in.
        StringBuilder command = new StringBuilder("7z a -t" + format + " " + quote(archive));
        for (String path : paths) {
            command.append(" ").append(quote(path));
        }
        return command.toString();
    }

    public static String getCompressPasswordCmd(String path, String archive, String type, String password) {
        return getCompressCmd(path, archive, type) + " " + quote("-p" + password);
    }

    public static String getCompressPasswordCmd(ArrayList<String> paths, String archive, String type, String password) {
        return getCompressCmd(paths, archive, type) + " " + quote("-p" + password);
    }

    /**
     * Lists the archive's entries into the file the screens read back,
     * {@code <external storage>/Android/data/<package>/files/value.dat}: "> file" at the end.
     */
    public static String listFile(String archive) {
        String valueFile = Environment.getExternalStorageDirectory() + "/Android/data/"
                + Utils.shared().getContext().getPackageName() + "/files/value.dat";
        // -slt prints each entry's properties one per line, and the screens read them back from
        // this file.
        return "7z l -slt " + quote(archive) + " > " + quote(valueFile);
    }

    private static String quote(String argument) {
        // "it's" becomes 'it'\''s': close the quote, add an escaped quote, then reopen.
        return "'" + argument.replace("'", "'\\''") + "'";
    }
}

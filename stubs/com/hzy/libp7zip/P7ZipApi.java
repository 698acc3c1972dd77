/*
 * Replacement for libp7zip's P7ZipApi, which no repository serves: it runs Debian's 7z with the
 * arguments of the command line (split as a shell would: '...' quotes, \ escapes) and returns its
 * exit code. Nothing is read from standard input, so an encrypted archive without a password
 * fails at once. A list command ending in "> file" ("7z l -slt 'a.zip' > 'value.dat'") leaves
 * the entries in that file as the JSON that model.ContentArchive reads, one entry a line:
 * [{"path":"dir/a.txt","folder":false,"size":5,"time":1546300800000}, ...]
 * with every character of a path other than ASCII letters, digits, '.', '/' and '_' written as a
 * JSON escape (backslash, u, four hex digits), so the characters that the app's reader strips
 * from each line come back exact through Gson.
 */
package com.hzy.libp7zip;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class P7ZipApi {

    public static int executeCommand(String command) {
        List<String> args = split(command);
        String listFile = null;
        int n = args.size();
        if (n > 2 && args.get(n - 2).equals(">")) {
            listFile = args.remove(n - 1);
            args.remove(n - 2);
        }
        try {
            ProcessBuilder builder = new ProcessBuilder(args).redirectErrorStream(true);
            builder.environment().put("LC_ALL", "C.UTF-8");
            Process process = builder.start();
            process.getOutputStream().close();
            List<String> lines = new ArrayList<>();
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream(), "UTF-8"));
            for (String line; (line = reader.readLine()) != null; ) {
                lines.add(line);
            }
            int code = process.waitFor();
            if (listFile != null) {
                writeEntries(lines, new File(listFile));
            }
            return code;
        } catch (IOException | InterruptedException e) {
            return -1;
        }
    }

    private static List<String> split(String command) {
        List<String> args = new ArrayList<>();
        StringBuilder arg = null;
        boolean quoted = false;
        for (int i = 0; i < command.length(); i++) {
            char c = command.charAt(i);
            if (quoted && c != '\'') {
                arg.append(c);
            } else if (c == '\'') {
                quoted = !quoted;
                arg = arg == null ? new StringBuilder() : arg;
            } else if (Character.isWhitespace(c)) {
                if (arg != null) {
                    args.add(arg.toString());
                }
                arg = null;
            } else {
                arg = arg == null ? new StringBuilder() : arg;
                arg.append(c == '\\' && i + 1 < command.length() ? command.charAt(++i) : c);
            }
        }
        if (arg != null) {
            args.add(arg.toString());
        }
        return args;
    }

    /** Reads the "Key = Value" blocks that "7z l -slt" prints after its "----------" line. */
    private static void writeEntries(List<String> lines, File file) throws IOException {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        StringBuilder json = new StringBuilder("[");
        boolean listing = false;
        String archive = null, path = null, folder = "false";
        long size = 0, time = 0;
        boolean entry = false;
        lines.add(""); // ends the last entry
        for (String line : lines) {
            int eq = line.indexOf(" = ");
            if (!listing && archive == null && line.startsWith("Path = ")) {
                archive = new File(line.substring(7)).getName();
            }
            listing |= line.equals("----------");
            if (!listing || (eq < 0 && !line.isEmpty())) {
                continue;
            }
            entry |= eq >= 0;
            String key = eq < 0 ? "" : line.substring(0, eq), value = eq < 0 ? "" : line.substring(eq + 3);
            if (key.equals("Path")) {
                path = value;
            } else if (key.equals("Folder")) {
                folder = String.valueOf(value.equals("+"));
            } else if (key.equals("Size") && !value.isEmpty()) {
                size = Long.parseLong(value);
            } else if (key.equals("Modified") && value.length() >= 19) {
                try {
                    time = format.parse(value.substring(0, 19)).getTime();
                } catch (ParseException ignored) {
                }
            } else if (line.isEmpty() && entry) {
                // A bzip2 (or nameless gzip) entry has no path: 7z names it after the archive, less its extension.
                path = path != null ? path : archive.replaceFirst("\\.[^.]*$", "");
                json.append(json.length() > 1 ? ",\n" : "").append("{\"path\":\"").append(escape(path))
                        .append("\",\"folder\":").append(folder).append(",\"size\":").append(size)
                        .append(",\"time\":").append(Math.max(0, time)).append("}");
                path = null;
                folder = "false";
                size = time = 0;
                entry = false;
            }
        }
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        out.write((json + "]\n").getBytes("UTF-8"));
        out.close();
    }

    private static String escape(String text) {
        StringBuilder escaped = new StringBuilder();
        for (char c : text.toCharArray()) {
            if (c < 128 && (Character.isLetterOrDigit(c) || c == '.' || c == '/' || c == '_')) {
                escaped.append(c);
            } else {
                escaped.append(String.format("\\u%04x", (int) c));
            }
        }
        return escaped.toString();
    }
}

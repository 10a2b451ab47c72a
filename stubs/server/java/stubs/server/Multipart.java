/*
 * Stand-in for the app's backend (upload forms): not the real service's code.
 */
package stubs.server;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;

/** Splits a multipart/form-data body into text fields and file parts. */
class Multipart {

    static void parse(byte[] body, String contentType, Map<String, String> fields, Map<String, byte[]> files) {
        int b = contentType.indexOf("boundary=");
        if (b < 0) {
            return;
        }
        String boundary = contentType.substring(b + "boundary=".length()).split(";")[0].replace("\"", "").trim();
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2; // CRLF after the boundary
            int next = indexOf(body, delim, start);
            if (next < 0) {
                break;
            }
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0 || headEnd > next) {
                break;
            }
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
            String name = attr(head, "name");
            if (name != null) {
                if (attr(head, "filename") != null || head.toLowerCase().contains("application/octet-stream")) {
                    String key = name;
                    for (int i = 2; files.containsKey(key); i++) {
                        key = name + "#" + i;
                    }
                    files.put(key, content);
                } else {
                    fields.put(name, new String(content, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static String attr(String head, String attr) {
        int i = head.indexOf(" " + attr + "=\"");
        if (i < 0) {
            i = head.indexOf(";" + attr + "=\"");
        }
        if (i < 0) {
            return null;
        }
        int from = i + attr.length() + 3;
        int to = head.indexOf('"', from);
        return to < 0 ? null : head.substring(from, to);
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}

package _tools;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

public class tm {
    /**
     * Splits s into its characters the way s.split("") did up to Java 7: with a leading "", so
     * "012" gives {"", "0", "1", "2"} and character i stands at index i + 1. "" gives {""}.
     */
    public static String[] split_java7(String s) {
        String[] chars = s.split("");
        if (s.isEmpty()) {
            return chars;
        }
        String[] result = new String[chars.length + 1];
        result[0] = "";
        System.arraycopy(chars, 0, result, 1, chars.length);
        return result;
    }

    /**
     * Joins the elements with commas and keeps a trailing comma, so {"a","b"} gives "a,b,". An
     * empty array gives "".
     */
    public String printArray(String[] tmp) {
        StringBuilder sb = new StringBuilder();
        for (String s : tmp) {
            sb.append(s+",");
        }
        return sb.toString();
    }

    /**
     * Reads the stream's lines on a thread of their own, so a child process never stalls on a full
     * pipe; join the returned thread before reading lines.
     */
    public static Thread readLines(InputStream in, List<String> lines) {
        Thread reader = new Thread(() -> new BufferedReader(new InputStreamReader(in)).lines().forEach(lines::add));
        reader.start();
        return reader;
    }
}

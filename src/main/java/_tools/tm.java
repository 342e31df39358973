package _tools;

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
}

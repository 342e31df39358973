package _tools;

public class tm {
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

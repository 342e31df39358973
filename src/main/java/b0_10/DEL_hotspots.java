/*
 * Provides three fixed lookup tables keyed by the strings "0" to "23", plus a reader that turns a
 * tab-separated probability file into a list of index/frequency pairs. Each build method makes a
 * new HashMap on every call, so calls share no state and changing a returned map has no effect on
 * later ones. The reader opens its file only when rec contains no dot.
 */
package b0_10;

import java.io.File;
import java.io.FileNotFoundException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Scanner;
import java.util.logging.Level;
import java.util.logging.Logger;

class DEL_hotspots {

    /**
     * Returns a raw HashMap of 24 String keys mapped to decimal numbers stored as text, so callers
     * must parse the values themselves, for example with new BigDecimal(value).
     */
    HashMap buildMap() {

        HashMap map = new HashMap();
        map.put("0", "185.9727345");
        map.put("1", "280.9727345");
        map.put("2", "267.2697313");
        map.put("3", "222.5488505");
        map.put("4", "214.7606567");
        map.put("5", "204.1307862");
        map.put("6", "194.2583522");
        map.put("7", "186.8722959");
        map.put("8", "171.0111679");
        map.put("9", "165.510954");
        map.put("10", "179.6754079");
        map.put("11", "161.0844929");
        map.put("12", "170.3707142");
        map.put("13", "128.1508424");
        map.put("14", "116.6792018");
        map.put("15", "133.0321213");
        map.put("16", "134.1696535");
        map.put("17", "128.910006");
        map.put("18", "118.9286922");
        map.put("19", "106.2193808");
        map.put("20", "108.7939614");
        map.put("21", "64.13249863");
        map.put("22", "75.38028256");
        map.put("23", "197.9727345");
        return map;
    }

    /**
     * Uses the same 24 keys as buildMap, with whole numbers stored as strings; a lookup with an
     * Integer key instead of a String finds nothing and returns null.
     */
    HashMap buildLen() {

        HashMap map = new HashMap();
        map.put("0", "87");
        map.put("1", "92983");
        map.put("2", "89272");
        map.put("3", "87348");
        map.put("4", "86240");
        map.put("5", "86835");
        map.put("6", "81613");
        map.put("7", "88733");
        map.put("8", "86325");
        map.put("9", "94760");
        map.put("10", "80099");
        map.put("11", "86142");
        map.put("12", "82705");
        map.put("13", "77462");
        map.put("14", "78415");
        map.put("15", "79442");
        map.put("16", "88408");
        map.put("17", "78725");
        map.put("18", "70736");
        map.put("19", "83807");
        map.put("20", "68471");
        map.put("21", "67786");
        map.put("22", "65242");
        map.put("23", "501");
        return map;
    }

    /**
     * Uses the same 24 keys again, with whole-number strings, and is rebuilt from scratch on every
     * call.
     */
    HashMap buildPiecse() {

        HashMap map = new HashMap();
        map.put("0", "36");
        map.put("1", "2646");
        map.put("2", "1688");
        map.put("3", "1557");
        map.put("4", "1596");
        map.put("5", "1237");
        map.put("6", "1110");
        map.put("7", "1016");
        map.put("8", "997");
        map.put("9", "997");
        map.put("10", "1071");
        map.put("11", "757");
        map.put("12", "2716");
        map.put("13", "910");
        map.put("14", "542");
        map.put("15", "526");
        map.put("16", "2277");
        map.put("17", "2217");
        map.put("18", "2079");
        map.put("19", "2090");
        map.put("20", "1788");
        map.put("21", "1691");
        map.put("22", "1477");
        map.put("23", "159");
        return map;
    }

    void clear() {

        buildPiecse().clear();
        buildMap().clear();
        buildLen().clear();
        return;
    }

    ArrayList<_index_freq> getChrPiecsePro(String chrPiecseProFile, String rec, boolean debug) {

        ArrayList<_index_freq> interval = new ArrayList();
        if (debug) {
            System.out.print("getChrPiecsePro\t" + "start" + "\t...\t");
        }
        // A dot in rec marks it as a fixed probability, so the file is never opened and the caller
        // gets an empty list.
        if (rec.contains(".")) {
            System.out.println("getChrPiecsePro rec is fix probability");
        } else {
            try {
                Scanner probability_file = new Scanner(new File(chrPiecseProFile));
                try {
                while (probability_file.hasNextLine()) {
                    String content = probability_file.nextLine();
                    // Any line containing "Rec" anywhere, such as a header, is skipped.
                    if (content.contains("Rec")) {
                        continue;
                    }
                    _index_freq tag = new _index_freq();
                    // Field 1 becomes the index and field 0 the frequency, so "0.25\t7" gives
                    // index "7" and freq 0.25; a line with no tab throws
                    // ArrayIndexOutOfBoundsException, and a non-numeric first field throws
                    // NumberFormatException.
                    tag.index = content.split("\t")[1];
                    tag.freq = new BigDecimal(content.split("\t")[0]);
                    interval.add(tag);
                }
                } finally {
                // Closing in finally releases the file even when a malformed line throws partway
                // through.
                probability_file.close();
                }
                if (debug) {
                    System.out.print("rec " + rec + "\thas " + interval.size() + " piecse");
                }
            } catch (FileNotFoundException ex) {
                // A missing file is only logged, so the caller gets the empty list and can't tell
                // it apart from a file with no data lines.
                Logger.getLogger(DEL_hotspots.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        if (debug) {
            System.out.println("\t...\t" + "end");
        }
        return interval;
    }
}

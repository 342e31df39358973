/*
 * Supplies constant per-chromosome tables and reads a tab-separated piece-frequency file into
 * _index_freq entries. The three build methods each return a new raw HashMap keyed by chromosome
 * number text "0" to "23". The tables are rebuilt on every call, and no state lives in the class.
 * The file-path overload of getChrPiecsePro does the reading, while _getChrPiecsePro parses a
 * number and dispatches through a switch.
 */
package b0_7_0;

import java.io.File;
import java.io.FileNotFoundException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Scanner;
import java.util.logging.Level;
import java.util.logging.Logger;

class _hotspots {

    //染色体的百分比
    HashMap buildMap() {
        // Values are stored as numeric text rather than numbers, so callers must convert them, for
        // example with new BigDecimal.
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
  
    //染色体的长度

    HashMap buildLen() {
        // Uses the same key set as buildMap; each value is a whole number stored as text.
        HashMap lengths = new HashMap();
        lengths.put("0", "87");
        lengths.put("1", "92983");
        lengths.put("2", "89272");
        lengths.put("3", "87348");
        lengths.put("4", "86240");
        lengths.put("5", "86835");
        lengths.put("6", "81613");
        lengths.put("7", "88733");
        lengths.put("8", "86325");
        lengths.put("9", "94760");
        lengths.put("10", "80099");
        lengths.put("11", "86142");
        lengths.put("12", "82705");
        lengths.put("13", "77462");
        lengths.put("14", "78415");
        lengths.put("15", "79442");
        lengths.put("16", "88408");
        lengths.put("17", "78725");
        lengths.put("18", "70736");
        lengths.put("19", "83807");
        lengths.put("20", "68471");
        lengths.put("21", "67786");
        lengths.put("22", "65242");
        lengths.put("23", "501");
        return lengths;
    }

    //染色体切片的总数

    HashMap buildPiecse() {
        // Uses the same keys; each value is a piece count written as integer text, a form that
        // both new BigDecimal and Integer.parseInt accept.
        HashMap piecses = new HashMap();
        piecses.put("0", "36");
        piecses.put("1", "2646");
        piecses.put("2", "1688");
        piecses.put("3", "1557");
        piecses.put("4", "1596");
        piecses.put("5", "1237");
        piecses.put("6", "1110");
        piecses.put("7", "1016");
        piecses.put("8", "997");
        piecses.put("9", "997");
        piecses.put("10", "1071");
        piecses.put("11", "757");
        piecses.put("12", "2716");
        piecses.put("13", "910");
        piecses.put("14", "542");
        piecses.put("15", "526");
        piecses.put("16", "2277");
        piecses.put("17", "2217");
        piecses.put("18", "2079");
        piecses.put("19", "2090");
        piecses.put("20", "1788");
        piecses.put("21", "1691");
        piecses.put("22", "1477");
        piecses.put("23", "159");
        return piecses;
    }

    /**
     * Each builder returns a fresh map and the class holds no fields, so clearing these new maps
     * leaves later builder results unchanged.
     */
    void clear() {
        buildPiecse().clear();
        buildMap().clear();
        buildLen().clear();
    }

    @SuppressWarnings(value = {"deprecation"})
    LinkedList<BigDecimal> _getChrPiecsePro(String chrNum, boolean debug) {
        System.out.println("getChrPro\tstart\t...");
        // Integer.parseInt throws NumberFormatException when chrNum is not a decimal integer.
        LinkedList<BigDecimal> a = (buildChrPiecsePro(Integer.parseInt(chrNum)));

        return a;
    }

    @SuppressWarnings(value = {"deprecation"})
    private LinkedList<BigDecimal> buildChrPiecsePro(int i) {
        LinkedList<BigDecimal> b = null;
        // Only 0 and 1 have cases; any other number leaves b null, and null is returned.
        switch (i) {
            case 0:
                b = buildChrPiecsePro_0();
                break;
            case 1:
                b = buildChrPiecsePro_1();
                break;
        }
        System.out.print("\t...\tend");
        return b;
    }

    private LinkedList<BigDecimal> buildChrPiecsePro_0() {
        LinkedList<BigDecimal> b = new LinkedList<>();

        return b;
    }

    private LinkedList<BigDecimal> buildChrPiecsePro_1() {
        LinkedList<BigDecimal> b = new LinkedList<>();

        return b;
    }

    @SuppressWarnings(value = {"deprecation"})
    LinkedList<_index_freq> getChrPiecsePro(String chrNum, boolean debug) {
        LinkedList<_index_freq> list = new LinkedList<>();
        return list;
    }

    @SuppressWarnings(value = {"deprecation"})
    //读取百分比的那个文件
    ArrayList<_index_freq> getChrPiecsePro(String chrPiecseProFile, String rec, boolean debug) {
        ArrayList<_index_freq> a = new ArrayList<>();
        if (debug) {
            System.out.print("getChrPiecsePro\tstart\t...\t");
        }
        // A rec containing a decimal point is treated as a fixed probability: the file is never
        // opened and an empty list is returned.
        if (rec.contains(".")) {
            System.out.println("getChrPiecsePro rec is fix probability");
        } else {
            // try-with-resources closes the Scanner even if a line fails to split or parse.
            try (Scanner sc = new Scanner(new File(chrPiecseProFile))) {
                String _tmp;
                while (sc.hasNextLine()) {
                    _tmp = sc.nextLine();
                    // Lines containing "Rec" are skipped as headers. Every other line needs at
                    // least two tab-separated columns, or split(...)[1] throws
                    // ArrayIndexOutOfBoundsException.
                    if (!_tmp.contains("Rec")) {
                        _index_freq entry = new _index_freq();
                        // Column 1 is kept as text and column 0 is parsed as a BigDecimal:
                        // "0.25\t17" gives index "17" and freq 0.25.
                        entry.index = _tmp.split("\t")[1];
                        entry.freq = new BigDecimal(_tmp.split("\t")[0]);
                        a.add(entry);
                    }//if (tmp.contains("Rec")) 不读取这一行
                }
                sc.close();
                if (debug) {
                    System.out.print("rec " + rec + "\thas " + a.size() + " piecse");
                }
            } catch (FileNotFoundException ex) {
                // A missing file is logged, not rethrown, so the caller receives an empty list.
                Logger.getLogger(_hotspots.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        if (debug) {
            System.out.println("\t...\tend");
        }
        return a;
    }
}

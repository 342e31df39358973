/*
 * Turns marker positions into piece numbers and groups equal piece numbers into index ranges, and
 * also reads the probability and position files these steps work from. read_position_file yields
 * the space-separated fields of a file's last line. split_genome_position_piecse maps each field
 * to a 1-based piece number. locate_genome_position_piecse then maps each piece number to the
 * first and last list index that hold it. With debug set, progress is printed, and piece numbers
 * are also written to a ".pos_file" beside FilePathName.
 */
package b0_10;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Scanner;
import java.util.logging.Level;
import java.util.logging.Logger;

public class _genome_deal_function {

    /**
     * Parses the file like DEL_hotspots.getChrPiecsePro, but a missing file is logged under
     * DEL_hotspots' logger name and then rethrown as IllegalStateException instead of yielding an
     * empty list.
     */
    ArrayList<_index_freq> getChrPiecsePro(String chrPiecseProFile, String rec, boolean debug) {

        ArrayList<_index_freq> interval = new ArrayList();
        if (debug) {
            System.out.print("getChrPiecsePro\t" + "start" + "\t...\t");
        }
        if (rec.contains(".")) {
            System.out.println("Recombination rate is a fixed probability");
        } else {
            try (Scanner probability_file = new Scanner(new File(chrPiecseProFile))) {
                while (probability_file.hasNextLine()) {
                    String content = probability_file.nextLine();
                    if (content.contains("Rec")) {
                        continue;
                    }
                    _index_freq tag = new _index_freq();
                    tag.index = content.split("\t")[1];
                    tag.freq = new BigDecimal(content.split("\t")[0]);
                    interval.add(tag);
                }
                probability_file.close();
                if (debug) {
                    System.out.print("rec " + rec + "\thas " + interval.size() + " piecse");
                }
            } catch (FileNotFoundException ex) {
                Logger.getLogger(DEL_hotspots.class.getName()).log(Level.SEVERE, null, ex);
                throw new IllegalStateException(ex);
            }
        }
        if (debug) {
            System.out.println("\t...\t" + "end");
        }
        return interval;
    }

    // reurn position_list must not null
    ArrayList<Integer> split_genome_position_piecse(String FilePathName, String[] posContent, String snp_content_1, String piecse, boolean debug) throws FileNotFoundException, IOException {

        // The writer exists only in debug mode, and the finally block closes it whenever it was
        // opened.
        FileWriter pos_file = null;
        if (debug) {

            pos_file = new FileWriter(new File(FilePathName + ".pos_file"));
        }

        ArrayList<Integer> position_list = new ArrayList();
        try {

        // When the first field is "1", the positions are ignored: every entry becomes piece 1, one
        // per character of snp_content_1, so an empty snp_content_1 gives an empty list.
        if (!posContent[0].equals("1")) {

            // Split position files
            BigDecimal div = BigDecimal.ONE.divide((new BigDecimal(piecse).subtract(BigDecimal.ONE)), 10, RoundingMode.UP);
            if (debug) {
                System.out.println("div\t" + div);
                System.out.println("**********\t" + "posContent(" + posContent.length + ")\t" + "**********");
                for (String i : posContent) {
                    System.out.print(i + "\t");
                }
            }

            String ex_tmp = null;
            // Each position p becomes round-half-up(p / div) + 1, where div is 1/(piecse - 1)
            // rounded up to 10 places; with piecse "11", div is 0.1, so p = 0.34 gives 3.4, then
            // 3, then piece 4, and p = 1 gives piece 11. A piecse of "1" divides by zero and
            // throws ArithmeticException.
            for (int x = 0; x < posContent.length; x++) {

                // locate the position in piecse
                BigDecimal ex = new BigDecimal(posContent[x]).divide(div, 0, RoundingMode.HALF_UP).add(BigDecimal.ONE);
                if (debug) {
                    String current = posContent[x];
                    // The "o" mark goes on the first entry and on any entry whose position text
                    // differs from the one before it.
                    if (x == 0) {
                        pos_file.append(x + "\t" + posContent[x] + "\t" + ex + "\t" + "o" + "\n");
                    } else if (posContent[x].equals(ex_tmp)) {
                        pos_file.append(x + "\t" + posContent[x] + "\t" + ex + "\n");
                    } else {
                        pos_file.append(x + "\t" + posContent[x] + "\t" + ex + "\t" + "o" + "\n");
                    }
                    ex_tmp = posContent[x];
                }
                // ex has scale 0, so its text is a plain integer; a value beyond int range makes
                // parseInt throw.
                position_list.add(Integer.parseInt(ex.toString()));
            }
        } else {
            BigDecimal pos = BigDecimal.ZERO;
            pos = pos.add(BigDecimal.ONE);
            for (int i = 0; i < snp_content_1.length(); i++) {
                position_list.add(Integer.parseInt(pos.toString()));
            }
        }
        if (debug) {
            System.out.println("position_list\t" + position_list);
            // used map debug file
            pos_file.close();
        }
        } finally {
            if (pos_file != null) {
                pos_file.close();
            }
        }
        return position_list;
    }

    // Check the position range
    // and return it into the hashmap
    HashMap locate_genome_position_piecse(ArrayList<Integer> pos_piecse, boolean debug) {

        HashMap positionMap = new HashMap();
        // For example, [1, 1, 2, 2, 2, 3] gives {1="0-1", 2="2-4", 3="5-5"}. Because indexOf and
        // lastIndexOf find the outermost matches, non-adjacent repeats such as [1, 2, 1] give
        // 1="0-2", a range that also covers the 2.
        for (int i = 0; i < pos_piecse.size(); i++) {
            if (!positionMap.containsKey(pos_piecse.get(i))) {
                int start = pos_piecse.indexOf(pos_piecse.get(i));
                int end = pos_piecse.lastIndexOf(pos_piecse.get(i));
                positionMap.put(pos_piecse.get(i), String.valueOf(start) + "-" + String.valueOf(end));
            }
        }
        if (debug) {
            System.out.println("HashMap\t" + positionMap);
        }
        return positionMap;
    }

    // read position..
    // withouth head
    String[] read_position_file(String fileName) throws FileNotFoundException {

        // Only the last line is kept, since each line overwrites content, and an empty file
        // returns null. Splitting on a single space leaves empty fields wherever spaces are
        // doubled.
        String[] content = null;
        Scanner pos_file = new Scanner(new File(fileName));
        while (pos_file.hasNextLine()) {
            content = pos_file.nextLine().split(" ");
        }
        pos_file.close();
        return content;
    }

    // 1 - rec
    BigDecimal deal_map_pos_1_expression(String rec) {

        // Computes -50 * ln(1 - rec) through a double, so rec "0.1" gives about 5.27. A rec of 1
        // or more yields Infinity or NaN, which new BigDecimal rejects with NumberFormatException.
        return new BigDecimal(Math.log(BigDecimal.ONE.subtract(new BigDecimal(rec)).doubleValue()) * -100.0 / 2.0);
    }
}

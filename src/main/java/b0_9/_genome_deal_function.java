package b0_9;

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

    
    /** reading chromosome piecse recombination rate file
     * (rate\tindex), lines containing "Rec" are skipped
     * @param chrPiecseProFile
     * @param rec
     * @param debug
     * @return ArrayList<_index_freq> ([index, rate]...)
     */
    ArrayList<_index_freq> getChrPiecsePro(String chrPiecseProFile, String rec, boolean debug) {
        ArrayList<_index_freq> result = new ArrayList<>();
        if (debug) {
            System.out.print("getChrPiecsePro\tstart\t...\t");
        }
        // A rec containing a dot skips the file, and an empty list is returned.
        if (rec.contains(".")) {
            System.out.println("Recombination rate is a fixed probability");
        } else {
            try {
                // read recombination rate files
                Scanner sc = new Scanner(new File(chrPiecseProFile));
                try {
                while (sc.hasNextLine()) {
                    String _tmp = sc.nextLine();
                    if (_tmp.contains("Rec")) {
                        continue;
                    }
                    _index_freq piece = new _index_freq();
                    // The index comes from the second tab-separated field and the rate from the
                    // first. A line without a tab throws.
                    piece.index = _tmp.split("\t")[1];
                    piece.freq = new BigDecimal(_tmp.split("\t")[0]);
                    result.add(piece);
                }
                } finally {
                    sc.close();
                }
                if (debug) {
                    System.out.print("rec " + rec + "\thas " + result.size() + " piecse");
                }
            } catch (FileNotFoundException ex) {
                // A missing file is logged and stops the run.
                Logger.getLogger(DEL_hotspots.class.getName()).log(Level.SEVERE, null, ex);
                throw new IllegalStateException(ex);
            }
        }
        if (debug) {
            System.out.println("\t...\tend");
        }
        return result;
    }

    /** split genome, return the piecse of sequences (if debug, save position info)
     * 
     * @param FilePathName
     * @param posContent
     * @param snp_content_1
     * @param piecse
     * @param debug
     * @return ArrayList-pos_piecse
     * @throws FileNotFoundException
     * @throws IOException 
     */
    ArrayList<Integer> split_genome_position_piecse(String FilePathName, String[] posContent, String snp_content_1, String piecse, boolean debug)
            throws FileNotFoundException, IOException {
        FileWriter pos_file = null;
        if (debug) {
            pos_file = new FileWriter(new File(FilePathName + ".pos_file"));
        }
        ArrayList<Integer> position_list = new ArrayList<>();
        try {
        // When the first position is "1", positions are not scaled and every site is put in piece
        // 1.
        if (posContent[0].equals("1") == false) {
            // divide each position by 1/(piecse-1), then plus 1
            BigDecimal divisor = BigDecimal.ONE.divide((new BigDecimal(piecse)).subtract(BigDecimal.ONE), 10, RoundingMode.UP);
            if (debug) {
                System.out.println("div\t" + divisor);
                System.out.println("**********\tposContent(" + posContent.length + ")\t**********");
                for (String i : posContent) {
                    System.out.print(i + "\t");
                }
            }
            String ex_tmp = null;
            BigDecimal p;
            for (int x = 0; x < posContent.length; x++) {
                // The position is divided by the divisor, rounded half up to a whole piece, then
                // shifted so pieces start at 1. For example, 0.6 / 0.25 = 2.4 rounds to 2, and
                // adding 1 gives piece 3.
                p = (new BigDecimal(posContent[x])).divide(divisor, 0, RoundingMode.HALF_UP);
                p = p.add(BigDecimal.ONE);
                if (debug) {
                    String cp_b = posContent[x];
                    // Debug rows end with "o" on the first position and wherever the position
                    // differs from the previous one.
                    if (x == 0) {
                        pos_file.append(x + "\t" + posContent[x] + "\t" + p + "\to\n");
                    } else if (posContent[x].equals(ex_tmp)) {
                        pos_file.append(x + "\t" + posContent[x] + "\t" + p + "\n");
                    } else {
                        pos_file.append(x + "\t" + posContent[x] + "\t" + p + "\to\n");
                    }
                    ex_tmp = posContent[x];
                }
                // Because the scale is 0, toString yields a plain integer that parseInt accepts.
                position_list.add(Integer.parseInt(p.toString()));
            }
        } else {
            // while posContent[0] == "1"
            BigDecimal p = BigDecimal.ZERO;
            p = p.add(BigDecimal.ONE);
            // Adds one entry, all equal to 1, per character of snp_content_1.
            for (int i = 0; i < snp_content_1.length(); i++) {
                position_list.add(Integer.parseInt(p.toString()));
            }
        }
        if (debug) {
            System.out.println("position_list\t" + position_list);
        }
        } finally {
            // pos_file is created only in debug mode, so it is closed only when set.
            if (pos_file != null) {
                pos_file.close();
            }
        }
        return position_list;
    }

    /** position piecse -> locate genome position piecse 
     * @param pos_piecse ArrayList<Integer>
     * @param debug
     * @return HashMap <index, start-end>
     */
    HashMap locate_genome_position_piecse(ArrayList<Integer> pos_piecse, boolean debug) {
        HashMap<Integer, String> positions = new HashMap<>();
        for (int i = 0; i < pos_piecse.size(); i++) {
            if (positions.containsKey(pos_piecse.get(i)) == false) {
                // Start and end are the first and last index holding this piece. If equal values
                // are not adjacent, the range also spans other pieces in between.
                int start = pos_piecse.indexOf(pos_piecse.get(i));
                int end = pos_piecse.lastIndexOf(pos_piecse.get(i));
                positions.put(pos_piecse.get(i), String.valueOf(start) + "-" + String.valueOf(end));
            }
        }
        if (debug) {
            System.out.println("HashMap\t" + positions);
        }
        return positions;
    }

    /** returns the space-separated fields of the last line of the file */
    String[] read_position_file(String fileName) throws FileNotFoundException {
        // Only the last line's fields survive. An empty file returns null.
        String[] content = null;
        Scanner sc = new Scanner(new File(fileName));
        while (sc.hasNextLine()) {
            content = sc.nextLine().split(" ");
        }
        sc.close();
        return content;
    }

    /** (1 - rec )of theory expression , return value = ( ln(1-rec) * (-100) /2) */
    BigDecimal deal_map_pos_1_expression(String rec) {
        // For example, rec "0.01" gives ln(0.99) × -100 / 2 ≈ 0.5025. The value is computed in
        // double, so a rec of 1 or more yields infinity or NaN, which new BigDecimal rejects with
        // NumberFormatException.
        return (new BigDecimal(Math.log(BigDecimal.ONE.subtract(new BigDecimal(rec)).doubleValue()) * (-100.0) / 2.0));
    }
}

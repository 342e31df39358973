/*
 * Converts a chromosome's SNP positions into piece numbers, and then into an index range for each
 * piece. It can also read a position file and apply the -100·ln(1-rec)/2 transform to a value.
 * split_genome_position_piecse yields one piece number per SNP. locate_genome_position_piecse
 * turns that list into a map from each piece to its first and last list index. read_position_file
 * returns the kind of String array the split step takes. The methods share no state and work only
 * on their arguments.
 */
package b0_7_0;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Scanner;

public class _genome_deal_function {

    /**
     * 在genome切片的情况下，将该染色体每一个SNP位点换算为所在的切片编号
     *
     * @return ArrayList已经切片后每个SNP对应的切片编号
     * @throws java.io.FileNotFoundException
     */
    ArrayList<Integer> split_genome_position_piecse(String FilePathName, String[] posContent, String snp_content_1, String piecse, boolean debug) throws FileNotFoundException, IOException {
        // Stays null unless debug is set, so every write to it is guarded by debug and the close
        // below by a null check.
        FileWriter pos_file = null;
        if (debug) {
            pos_file = new FileWriter(new File(FilePathName + ".pos_file"));
        }
        ArrayList<Integer> position_list = new ArrayList<>();
        try {
        // "1" as the first entry (the placeholder written for a single fragment) puts the whole
        // chromosome in one piece: every SNP, one per character of snp_content_1, goes to piece 1.
        if (!posContent[0].equals("1")) {//判断某个染色体是不是所有位点都在一起
            // The piece width is 1/(piecse-1), rounded up at ten decimals, so piecse "3" gives
            // 0.5. A piecse of "1" makes the subtraction zero, and the division then throws
            // ArithmeticException.
            BigDecimal divisor = BigDecimal.ONE.divide(new BigDecimal(piecse).subtract(BigDecimal.ONE), 10, RoundingMode.UP);
            if (debug) {
                System.out.println("div\t" + divisor);
            }
            if (debug) {
                System.out.println("**********\tposContent(" + posContent.length + ")\t**********");
                for (String i : posContent) {
                    System.out.print(i + "\t");
                }
            }
            String ex_tmp = null;
            for (int x = 0; x < posContent.length; x++) {
                // Divides the position by the width, rounds half up to a whole number and adds
                // one. With width 0.5, "0.3" gives 0.6, which rounds to 1 and becomes piece 2,
                // while "0.8" becomes piece 3.
                BigDecimal position = new BigDecimal(posContent[x]).divide(divisor, 0, RoundingMode.HALF_UP).add(BigDecimal.ONE);
                if (debug) {
                    String cp_b = posContent[x];
                    // In the debug file, a trailing "o" marks the first row and each row whose
                    // position text differs from the previous row. ex_tmp is only updated here, so
                    // it is tracked only in debug mode.
                    if (x == 0) {
                        pos_file.append(x + "\t" + posContent[x] + "\t" + position + "\to\n");
                    } else if (posContent[x].equals(ex_tmp)) {
                        pos_file.append(x + "\t" + posContent[x] + "\t" + position + "\n");
                    } else {
                        pos_file.append(x + "\t" + posContent[x] + "\t" + position + "\to\n");
                    }
                    ex_tmp = posContent[x];

                }
                // The quotient has scale 0 and adding ONE adds no fraction digits, so toString
                // yields plain integer text that parseInt accepts.
                position_list.add(Integer.parseInt(position.toString()));
            }
        } else {
            // Adds one entry per character of snp_content_1, so the list length matches the SNP
            // string.
            BigDecimal position = BigDecimal.ZERO.add(BigDecimal.ONE);
            for (int i = 0; i < snp_content_1.length(); i++) {
                position_list.add(Integer.parseInt(position.toString()));
            }
        }
        if (debug) {
            System.out.println("position_list\t" + position_list);
        }
        } finally {
            // Runs in finally, so the debug file is closed even when a position fails to parse or
            // divide.
            if (pos_file != null) {
                pos_file.close();
            }
        }
        return position_list;
    }

    /**
     * 制作一个映射map，在HashMap内存在的就不进行添加
     *
     * @return HashMap &lt;Integer,start-end&gt;
     */
    HashMap locate_genome_position_piecse(ArrayList<Integer> pos_piecse, boolean debug) {
        // A raw map keyed by Integer piece number with "start-end" strings as values; the
        // containsKey check gives each piece exactly one entry.
        HashMap posMap = new HashMap<>();
        for (int i = 0; i < pos_piecse.size(); i++) {
            if (!posMap.containsKey(pos_piecse.get(i))) {
                // indexOf and lastIndexOf give the first and last occurrence, so [1,1,2,2,2] maps
                // to {1="0-1", 2="2-4"}. If a piece's entries are not adjacent, the range also
                // covers the indices between them.
                int start = pos_piecse.indexOf(pos_piecse.get(i));
                int end = pos_piecse.lastIndexOf(pos_piecse.get(i));
                posMap.put(pos_piecse.get(i), String.valueOf(start) + "-" + String.valueOf(end));
            }
        }
        if (debug) {
            System.out.println("HashMap\t" + posMap);
        }
        return posMap;
    }

    /**
     * 读取该染色体的POS文件，取最后一行按空格切分
     *
     * @return String[]格式的该染色体的全部snp位点
     * @throws FileNotFoundException
     */
    String[] read_position_file(String fileName) throws FileNotFoundException {
        String content[] = null;
        Scanner sc = new Scanner(new File(fileName));
        // Each line overwrites content, so only the last line is returned, and an empty file
        // returns null. Splitting on a single space leaves empty strings where spaces repeat.
        while (sc.hasNextLine()) {
            content = sc.nextLine().split(" ");
        }
        sc.close();
        return content;
    }

    /**
     * 将记录值rec换算为 -100*ln(1-rec)/2
     *
     * @param rec
     * @return 换算后的值
     */
    BigDecimal deal_map_pos_1_expression(String rec) {
        // Works in double arithmetic: rec "0.1" gives ln 0.9 ≈ -0.10536, which yields ≈ 5.268. new
        // BigDecimal(double) keeps the double's full binary expansion. A rec of 1 or more produces
        // an infinite or NaN double, which the constructor rejects with NumberFormatException.
        return new BigDecimal((Math.log(BigDecimal.ONE.subtract(new BigDecimal(rec)).doubleValue()) * -100.0) / 2.00000000000);
    }
}

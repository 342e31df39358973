/*
 * Runs an external genome simulation program, keeps the sample rows it prints and turns its SNP
 * positions into tab-separated map files with chromosome, marker, position, and that position
 * times one million rounded to a whole number. deal_map_file reads back the single position line
 * that build_sample_data writes to FilePathName.position. trans_all_data turns the returned rows
 * into one byte array per SNP column. deal_map_file_2 builds the map from position tokens passed
 * in. After the first piece, it spaces positions with a value worked out either from rec or, when
 * rec has no dot, from the per-piece frequencies that scanner_file loads. In both map writers,
 * each repeat of the same token is shifted by 0.000001 times its place in the run.
 */
package b0_7_0;

import _tools.tm;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Scanner;

class _step_1 {

    ArrayList<Integer> pos_piecse;
    HashMap pos_startEnd_index;

//    chr16.b36.txt.map
    void deal_map_file(String FilePathName, String rec, HashMap chr_map, Integer site_count) throws FileNotFoundException, IOException {

        // A rec without a dot is a chromosome name, and chr_map must hold a length for it; every
        // position is then multiplied by that length.
        BigDecimal rec_map_length = null;
        if (!rec.contains(".")) {
            rec_map_length = new BigDecimal(chr_map.get(rec).toString());
        }

        // Only the last line is kept; build_sample_data writes the file as one line of
        // space-separated tokens.
        Scanner sc = new Scanner(new File(FilePathName + ".position"));
        String tmp = null;
        while (sc.hasNextLine()) {
            tmp = sc.nextLine();
        }
        sc.close();

        String chromeName = null;
        // A dot means rec is a numeric value rather than a chromosome name, so column one falls
        // back to "1".
        if (rec.contains(".")) {
            chromeName = "1";
        } else {
            chromeName = rec;
        }

        FileWriter fw = new FileWriter(new File(FilePathName + ".map"));
        // When the position list starts with the placeholder "1", every site shares marker _0 and
        // gets a spaced dummy position.
        if (tmp.split(" ")[0].equals("1")) {

            String marker = chromeName + "_" + "0";

            for (int x = 0; x < site_count; x++) {
                BigDecimal pos1 = null;

                if (rec.contains(".")) {
                    // Example for x = 2: 0.0000000001 + 0.000002 = 0.0000020001, so consecutive
                    // sites sit 0.000001 apart.
                    pos1 = (x == 0) ? new BigDecimal("0.0000000001") : new BigDecimal("0.0000000001").add(new BigDecimal("0.000001").multiply(new BigDecimal(x)));
                } else {
                    pos1 = (x == 0) ? new BigDecimal("0.0000000001").multiply(rec_map_length) : new BigDecimal("0.0000000001").multiply(rec_map_length).add(new BigDecimal("0.000001").multiply(new BigDecimal(x)));
                }
                // Rounding half up turns 0.0000020001 into 2.0001 and then 2.
                BigDecimal pos2 = pos1.multiply(new BigDecimal("10").pow(6));
                pos2 = pos2.setScale(0, BigDecimal.ROUND_HALF_UP);
                fw.append(chromeName + "	" + marker + "	" + pos1 + "	" + pos2 + "\n");
            }

        } else {

            // The raw tokens are kept for the marker names, so a zero site is named _0 even though
            // its position is replaced below.
            String[] name_tmp = tmp.split(" ");

//          把为0的位置替换成一个极小值
            String srt_tmp = tmp.replaceAll("(?<![^ ])0(?= )", "0.0000000001");

            String[] _tmp = srt_tmp.split(" ");

            int count = 0;
            for (int i = 0; i < _tmp.length; i++) {
                String marker = chromeName + "_" + name_tmp[i];

                String current_tmp = _tmp[i];
                // count is the length so far of a run of equal tokens: for "0.2 0.2 0.3" it is 0,
                // 1, 0. This gives positions 0.2, 0.200001 and 0.3.
                String ex_tmp = (i == 0) ? _tmp[i] : _tmp[i - 1];
                boolean current_ex = current_tmp.equals(ex_tmp);
                if (current_ex && i != 0) {
                    count++;
                } else {
                    count = 0;
                }
                BigDecimal pos1 = null;
                if (rec.contains(".")) {
                    pos1 = (count == 0) ? new BigDecimal(current_tmp) : new BigDecimal(current_tmp).add(new BigDecimal("0.000001").multiply(new BigDecimal(count)));
                } else {
                    // The token is scaled by the chromosome length before the repeat offset is
                    // added, so the offset stays 0.000001 per repeat whatever the length.
                    pos1 = (count != 0) ? new BigDecimal(current_tmp).multiply(rec_map_length).add(new BigDecimal("0.000001").multiply(new BigDecimal(count))) : new BigDecimal(current_tmp).multiply(rec_map_length);
                }
                //单位是M，在乘以1000000就是b，然后setScale四舍五入到整数即可
                BigDecimal pos2 = pos1.multiply(new BigDecimal("10").pow(6));
                pos2 = pos2.setScale(0, BigDecimal.ROUND_HALF_UP);
                fw.append(chromeName + "	" + marker + "	" + pos1 + "	" + pos2 + "\n");
            }
        }
        fw.close();
    }

    ArrayList<byte[]> build_sample_data(String gPath, String b36Path, String pop, String s, BigDecimal maf, Integer pieces, Integer len, String FilePathName, String chr, String seed, Integer prop, boolean debug) throws InterruptedException, IOException {

        System.out.print("build_sample_data\tstart\t...\t");
        long st = System.currentTimeMillis();

        ArrayList<byte[]> all_data = new ArrayList<byte[]>();

        Process p = null;
        // The command, the seed lines and the position line each go to their own file next to
        // FilePathName. The raw output log is written only in debug mode.
        FileWriter fw_cmd = new FileWriter(FilePathName + ".genome_command");
        FileWriter fw_log = null;
        if (debug) {
            fw_log = new FileWriter(FilePathName + ".genome_log");
        }
        FileWriter snpPositionFw = new FileWriter(FilePathName + ".position");
        FileWriter seed_fw = new FileWriter(FilePathName + ".seed");

        String os_name = System.getProperty("os.name");
        String cmd = null;
        //build cmd
        if (os_name.contains("Windows")) {
            cmd = gPath + System.getProperty("file.separator") + "genome.exe";
        } else if (System.getProperty("os.arch").indexOf("64") != -1) {
            cmd = "./genome-linux-64bit";
        } else {
            cmd = "./genome-linux-32bit";
        }
        // -seed is added only when a seed is given, so otherwise the program picks its own and
        // reports it on a "seed=" line.
        cmd += " -pop " + pop + " "
                + "-pieces  " + pieces + " "
                + "-len " + len + " "
                + "-s " + s + " "
                + "-maf " + maf.toString() + " "
                + "-prop " + prop + " "
                + ((seed == null) ? "" : "-seed " + seed) + " "
                ;
        // A chr with a dot is passed on as the -rec value itself; otherwise -rec names the file
        // chr<chr> under b36Path.
        if (!chr.contains(".")) {
            cmd += "-rec " + b36Path + System.getProperty("file.separator") + "chr" + chr;
        } else {
            cmd += "-rec " + chr;
        }

        fw_cmd.append(cmd);
        fw_cmd.close();
        if (debug) {
            System.out.println(cmd);
        }

        // On Windows only a message is printed and no process is started.
        if (os_name.contains("Windows")) {
            System.out.println("build_sample_data Windows Platform not yet");
        } else {
            // The working directory is gPath, which is where the relative ./genome-linux names are
            // looked up.
            p = Runtime.getRuntime().exec(cmd, null, new File(gPath));
        }

        String line = null;
        InputStream stdout = p.getInputStream();
        InputStreamReader osr = new InputStreamReader(stdout);
        BufferedReader obr = new BufferedReader(osr);
        // Standard error is drained on its own thread while standard output is read.
        ArrayList<String> errLines = new ArrayList<>();
        Thread errReader = tm.readLines(p.getErrorStream(), errLines);

        String snp_position = null;
        String snp_content_1 = null;

        while ((line = obr.readLine()) != null) {
            if (debug) {
                fw_log.append(line + "\n");
            }
            // Each POP1 line becomes one row of all_data, in output order, as bytes in the default
            // charset.
            if (line.startsWith("POP1: ")) {
                snp_content_1 = line.replace("POP1: ", "");
                byte[] bytes = snp_content_1.getBytes();
                all_data.add(bytes);
            }
            if (line.startsWith("SNP genetic position")) {
                //get position info
                snp_position = obr.readLine();
                if (debug) {
                    fw_log.append(snp_position + "\n");
                }
            }
            if (line.contains("seed=")) {
                seed_fw.append(line);
            }
            // Any ERROR line prints that line and the next one, then ends the whole JVM with
            // status 1.
            if (line.contains("ERROR")) {
                System.out.println("**********	genome error	**********");
                System.out.println(line);
                System.out.println(obr.readLine());
                System.exit(1);
            }
        }

        // Output marked "Only" carries no positions, so one "1 " is written per SNP, counted from
        // the first POP1 row.
        if (snp_position.startsWith("Only")) {
            // The first row's length is taken as the SNP count, so the placeholder line has one "1
            // " per character of that row.
            int a = new String(all_data.get(0)).length();
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < a; i++) {
                sb.append("1 ");
            }
            snpPositionFw.append(sb.toString());
        } else {
            snpPositionFw.append(snp_position);
        }
        if (debug) {
            seed_fw.flush();
            snpPositionFw.flush();
            fw_log.flush();
        }
        if (debug) {
            fw_log.close();
        }
        seed_fw.close();
        snpPositionFw.close();
        obr.close();
        osr.close();
        stdout.close();

        // Waiting for the error thread before looping means its list is no longer being filled
        // while it is printed.
        errReader.join();
        for (String errLine : errLines) {
            System.out.println("<error>	" + errLine + "</error>");
        }

        // waitFor comes after both streams are fully read, so the child cannot stall on a full
        // output pipe.
        p.waitFor();
        p.destroy();

        long et = System.currentTimeMillis();
        if (debug) {
            System.out.print((et - st) + " ms");
        }
        System.out.println("	...	end");

        return all_data;
    }

    /**
     * Transposes the rows: output row i holds character i of every input row in order, so "010"
     * and "110" become "01", "11" and "00".
     */
    ArrayList<byte[]> trans_all_data(ArrayList<byte[]> all_data, boolean debug) {

        System.out.print("trans_all_data	start	...	");

        long startTime = System.currentTimeMillis();

        ArrayList<byte[]> transpose_all_data = new ArrayList<byte[]>();
        StringBuilder sb;
        // all_data must not be empty, and every row must be at least as long as the first, because
        // the width is taken from row 0.
        int x = new String(all_data.get(0)).length();
        int y = all_data.size();

        for (int i = 0; i < x; i++) {
            sb = new StringBuilder();
            for (int j = 0; j < y; j++) {
                if (debug) {
                    System.out.println("(" + i + "/" + x + "," + j + "/" + y + ")");
                }
                // Each row is decoded again for every character it contributes, so the work grows
                // with width times height.
                sb.append(new String(all_data.get(j)).substring(i, i + 1));
            }
            byte[] b = sb.toString().getBytes();
            transpose_all_data.add(b);
        }

        long endTime = System.currentTimeMillis();
        if (debug) {
            System.out.print((endTime - startTime) + " ms");
        }
        System.out.println("	...	end");

        return transpose_all_data;
    }

    /**
     * Skips the first line as a header; each remaining line gives a frequency from tab column one
     * and an index string from column two, in file order.
     */
    LinkedList<_index_freq> scanner_file(String filePath) throws FileNotFoundException {
        System.out.print("chrpro scanner_file	start	...	");
        LinkedList<_index_freq> result = new LinkedList<_index_freq>();
        Scanner sc = new Scanner(new File(filePath));
        sc.nextLine();
        while (sc.hasNextLine()) {
            String _tmp = sc.nextLine();
            _index_freq entry = new _index_freq();
            entry.freq = new BigDecimal(_tmp.split("	")[0]);
            entry.index = _tmp.split("	")[1];
            result.add(entry);
        }
        sc.close();
        System.out.println("	...	end");
        return result;
    }

//    chr16.b36.txt.map
    void deal_map_file_2(String FilePathName, String rec, ArrayList<_index_freq> ChrPiecsePro, String[] tmp, ArrayList<Integer> pos_piecse_list, boolean debug) throws IOException {
        HashMap freqByIndex = new HashMap();
        int i = 0;
        for (; i < ChrPiecsePro.size(); i++) {
            // Frequencies are divided by 100 at scale 10, so a freq of 1.5 is stored as
            // "0.0150000000" under its index string.
            freqByIndex.put(ChrPiecsePro.get(i).index, ChrPiecsePro.get(i).freq.divide(new BigDecimal("100"), 10, RoundingMode.HALF_UP).toString());
        }

        String chromeName = null;
        if (rec.contains(".")) {
            chromeName = "1";
        } else {
            chromeName = rec;
        }

        FileWriter fw = new FileWriter(new File(FilePathName + ".map"));
        // A leading "1" marks the placeholder positions build_sample_data writes for a single
        // fragment. Here the line count is the number of tokens in tmp.
        if (tmp[0].equals("1")) {

            String marker = chromeName + "_" + "0";

            // Example: x = 0 gives 0.000001 and 1, and x = 4 gives 0.000005 and 5, so the
            // placeholder sites are evenly spaced.
            for (int x = 0; x < tmp.length; x++) {
                BigDecimal pos1 = (x == 0) ? new BigDecimal("0.000001") : new BigDecimal("0.000001").add(new BigDecimal("0.000001").multiply(new BigDecimal(x)));

                BigDecimal pos2 = pos1.multiply(new BigDecimal("10").pow(6));
                pos2 = pos2.setScale(0, BigDecimal.ROUND_HALF_UP);
                fw.append(chromeName + "	" + marker + "	" + pos1 + "	" + pos2 + "\n");
            }

        } else {
            int count = 0;
            // The first piece ends at the last index whose piece number equals that of index 0;
            // positions up to here come from the tokens themselves.
            int first_frq_end_pos = pos_piecse_list.lastIndexOf(pos_piecse_list.get(0));
            // pos_1_add is the last position written: each new position steps on from it (in the
            // first piece by its rise over the previous one), and every position moves it.
            // pos_1_rem holds the last non-repeat position that repeats step from.
            BigDecimal pos_1_add = BigDecimal.ZERO;
            BigDecimal pos1 = BigDecimal.ZERO;
            BigDecimal pos_1_rem = BigDecimal.ZERO;
            for (i = 0; i < tmp.length; i++) {
                String marker = chromeName + "_" + tmp[i];

                String current_tmp = tmp[i];
                String ex_tmp = (i == 0) ? tmp[i] : tmp[i - 1];
                boolean current_ex = current_tmp.equals(ex_tmp);
                if (current_ex && i != 0) {
                    count++;
                } else {
                    count = 0;
                }

//              rec为0.5时改成0.49
                if (rec.equals("0.5")) {
                    rec = "0.49";
                }
                if (i <= first_frq_end_pos) {
                    if (count == 0) {
                        // Example tmp "0.1 0.1 0.3" in one piece: 0.1, then the repeat 0.100001,
                        // then 0.100001 + 0.3 - 0.1 = 0.300001. Each step keeps the rise between
                        // tokens but starts from the last position written.
                        pos1 = new BigDecimal(current_tmp);
                        pos1 = pos_1_add.add(pos1).subtract(i == 0 ? BigDecimal.ZERO : new BigDecimal(ex_tmp));
                        pos_1_rem = pos1;
                        pos_1_add = pos1;
                    } else {
                        pos1 = pos_1_rem.add(new BigDecimal("0.000001").multiply(new BigDecimal(count)));
                        pos_1_add = pos1;
                    }
                } else {
                    // Past the first piece the token's value is no longer used. Each new position
                    // is the last position plus the expression computed from rec.
                    if (rec.contains(".")) {
                        if (count == 0) {
                            BigDecimal pos1_expression = new _genome_deal_function().deal_map_pos_1_expression(rec);
                            pos1 = pos1_expression;
                            pos1 = pos_1_add.add(pos1);
                            pos_1_rem = pos1;
                            pos_1_add = pos1;
                        } else {
                            pos1 = pos_1_rem.add(new BigDecimal("0.000001").multiply(new BigDecimal(count)));
                            pos_1_add = pos1;
                        }
                    } else {
                        if (debug) {
                            System.out.println(pos_piecse_list.get(i));
                            System.out.println(freqByIndex.get(String.valueOf(pos_piecse_list.get(i))));
                        }
                        if (count == 0) {
                            // The key is the decimal text of the piece number, so it must match an
                            // index string from scanner_file exactly for a frequency to be found.
                            BigDecimal pos1_expression = new _genome_deal_function().deal_map_pos_1_expression(freqByIndex.get(String.valueOf(pos_piecse_list.get(i))).toString());
                            pos1 = pos1_expression;
                            pos1 = pos_1_add.add(pos1);
                            pos_1_rem = pos1;
                            pos_1_add = pos1;
                        } else {
                            pos1 = pos_1_rem.add(new BigDecimal("0.000001").multiply(new BigDecimal(count)));
                            pos_1_add = pos1;
                        }
                    }
                }

                //单位是M，在乘以1000000就是b，然后setScale四舍五入到整数即可
                BigDecimal pos2 = pos1.multiply(new BigDecimal("10").pow(6));
                // Position 0.300001 becomes 300001 here, since pos1 is multiplied by 10 to the
                // power 6 and rounded half up.
                pos2 = pos2.setScale(0, BigDecimal.ROUND_HALF_UP);

                fw.append(chromeName + "	" + marker + "	" + pos1 + "	" + pos2 + "\n");
            }
        }
        fw.close();
    }
}

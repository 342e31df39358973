/*
 * Runs an external GENOME simulator, collects its haplotype rows and SNP position line, and turns
 * positions into four-column map lines: chromosome, marker name, position and that position times
 * 10^6 rounded. build_sample_data writes the `.position` file that deal_map_file later reads, and
 * it writes a run of "1 " tokens when GENOME reports "Only", which deal_map_file recognises by its
 * "1 " prefix. trans_all_data turns the per-haplotype rows into per-site columns. deal_map_file_2
 * takes positions as an array, along with piece numbers and `_index_freq` records such as
 * scanner_file reads. It steps each position on from the previous one, so repeated values are kept
 * distinct.
 */
package b0_10_1;

import _dt._index_freq;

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

    /**
     * Builds `FilePathName.map` from the last line of `FilePathName.position`. If `rec` contains a
     * dot, positions are used as they are under chromosome name "1". Otherwise they are scaled by
     * the chromosome length looked up in `chr_map`.
     */
    void deal_map_file(String FilePathName, String rec, HashMap chr_map, Integer site_count) throws FileNotFoundException, IOException {


        BigDecimal rec_map_length = null;

        // `rec_map_length` is only read in the branches where `rec` has no dot, so `chr_map` must
        // hold an entry for `rec` only in that case.
        if (!rec.contains(".")) {

            rec_map_length = new BigDecimal(chr_map.get(rec).toString());

        }


        // Only the last line of the position file is kept. The file must have at least one line,
        // or `tmp` stays null and the `startsWith` check below fails.
        Scanner sc = new Scanner(new File(FilePathName + ".position"));

        String tmp = null;

        while (sc.hasNextLine()) {

            tmp = sc.nextLine();

        }

        sc.close();


        String chromeName = null;

        if (rec.contains(".")) {

            chromeName = "1";

        } else {

            chromeName = rec;

        }


        FileWriter fw = new FileWriter(new File(FilePathName + ".map"));

        // A line starting with "1 " is the placeholder build_sample_data writes when GENOME
        // reports "Only". Such a line has no real positions, so `site_count` synthetic positions
        // are generated instead, all under marker `chrom_0`.
        if (tmp.startsWith("1 ")) {


            String marker = chromeName + "_" + "0";

            for (int x = 0; x < site_count.intValue(); x++) {


                BigDecimal pos1 = null;

                if (rec.contains(".")) {

                    // With x = 3 the offset is 0.000003, so pos1 = 0.0000030001.
                    pos1 = x == 0 ? new BigDecimal("0.0000000001") : new BigDecimal("0.0000000001").add(new BigDecimal("0.000001").multiply(new BigDecimal(x)));

                } else {


                    // For example, with a chromosome length of 100 and x = 2, pos1 = 0.00000001 +
                    // 0.000002 = 0.00000201, and pos2 = 2.01, which rounds to 2.
                    pos1 = x == 0 ? new BigDecimal("0.0000000001").multiply(rec_map_length) : new BigDecimal("0.0000000001").multiply(rec_map_length).add(new BigDecimal("0.000001").multiply(new BigDecimal(x)));


                }

                //乘以10^6
                BigDecimal pos2 = pos1.multiply(new BigDecimal("10").pow(6));


                // With pos1 = 0.0000030001, pos2 = 3.0001, which rounds half-up to 3.
                pos2 = pos2.setScale(0, RoundingMode.HALF_UP);//round
                fw.append(chromeName + "	" + marker + "	" + pos1 + "	" + pos2 + "\n");


            }

        } else {

            String[] name_tmp = tmp.split(" ");
            // name_tmp keeps the unchanged tokens for marker names. _tmp has each lone "0 " token
            // rewritten to "0.0000000001 ". The loop indexes both with the same i, so they must split to the
            // same length.
            String srt_tmp = tmp.replaceAll("(?<![^ ])0 ", "0.0000000001 ");
            String[] _tmp = srt_tmp.split(" ");

            int count = 0;

            for (int i = 0; i < _tmp.length; i++) {

                // The marker takes the raw token, so a "0" position still yields marker `chrom_0`
                // even though its value became 0.0000000001.
                String marker = chromeName + "_" + name_tmp[i];

                String current_tmp = _tmp[i];

                // The first token is compared with itself, which is why the count test below also
                // requires i != 0.
                String ex_tmp = i == 0 ? _tmp[i] : _tmp[i - 1];

                //存在相等的情况
                boolean current_ex = current_tmp.equals(ex_tmp);

                // count is the length of the current run of equal positions. Repeats are shifted
                // by count times 0.000001 so they stay distinct: p, p+0.000001, p+0.000002.
                if (current_ex && i != 0) {
                    //相同
                    count++;
                } else {

                    count = 0;

                }

                BigDecimal pos1 = null;


                if (rec.contains(".")) {

                    // For example, the tokens "0.2 0.2 0.2" become 0.2, 0.200001 and 0.200002.
                    pos1 = count == 0 ? new BigDecimal(current_tmp) : new BigDecimal(current_tmp).add(new BigDecimal("0.000001").multiply(new BigDecimal(count)));


                } else {

                    if (count != 0) {

                        // Without a dot in `rec`, the token is a fraction scaled by the chromosome
                        // length, and the repeat offset is added after scaling, so it is not
                        // multiplied by the length.
                        pos1 = new BigDecimal(current_tmp).multiply(rec_map_length).add(new BigDecimal("0.000001").multiply(new BigDecimal(count)));

                    } else {

                        pos1 = new BigDecimal(current_tmp).multiply(rec_map_length);

                    }


                }


                //乘以10^6

                BigDecimal pos2 = pos1.multiply(new BigDecimal("10").pow(6));


                pos2 = pos2.setScale(0, RoundingMode.HALF_UP);//round

                fw.append(chromeName + "	" + marker + "	" + pos1 + "	" + pos2 + "\n");


            }



        }

        // The map is only flushed to disk here, and an exception thrown earlier leaves the writer
        // unclosed.
        fw.close();


    }

    /**
     * Runs GENOME with the given options and returns each `POP1:` output row as bytes. As side
     * files it writes the command, the seed line, the SNP position line and, in debug mode, the
     * raw output log.
     */
    ArrayList<byte[]> build_sample_data(String gPath, String b36Path, String pop, String s, BigDecimal maf, Integer pieces, Integer len, String FilePathName, String chr, String seed, Integer prop, boolean debug) throws InterruptedException, IOException {

        System.out.print("Generating a population using GENOME\tstart" + "\t...\t");
        long st = System.currentTimeMillis();

        ArrayList<byte[]> all_data = new ArrayList();

        Process p = null;
        FileWriter fw_cmd = new FileWriter(FilePathName + ".genome_command");

        FileWriter fw_log = null;
        if (debug == true) {
            fw_log = new FileWriter(FilePathName + ".genome_log");
        }

        FileWriter snpPositionFw = new FileWriter(FilePathName + ".position");

        FileWriter seed_fw = new FileWriter(FilePathName + ".seed");



        String os_name = System.getProperty("os.name");
        String cmd = null;

        // On Windows the executable path includes `gPath`. Elsewhere a relative `./genome-linux-*`
        // name is used, chosen by whether `os.arch` contains "64".
        if (os_name.contains("Windows")) {

            cmd = gPath + System.getProperty("file.separator") + "genome.exe";



        } else {

            if (System.getProperty("os.arch").indexOf("64") != -1) {

                cmd = "./genome-linux-64bit";

            } else {

                cmd = "./genome-linux-32bit";

            }

        }

        // The `-seed` flag is added only when a seed is given. Without it GENOME picks its own,
        // which the loop below captures from its `seed=` line.
        cmd = cmd + " -pop " + pop + " " + "-pieces  " + pieces + " " + "-len " + len + " " + "-s " + s + " " + "-maf " + maf.toString() + " " + "-prop " + prop + " " + (seed == null ? "" : "-seed " + seed) + " ";

        // A `chr` without a dot is treated as a chromosome name, and `-rec` points at
        // `b36Path/chr<chr>`. A value with a dot is passed to `-rec` directly as a rate.
        if (!chr.contains(".")) {

            cmd = cmd + "-rec " + b36Path + System.getProperty("file.separator") + "chr" + chr;


        } else {

            cmd = cmd + "-rec " + chr;

        }



        // The command is saved before the process starts, so it is on disk even if GENOME fails.
        fw_cmd.append(cmd);
        fw_cmd.close();


        if (debug == true) {
            System.out.println(cmd);
        }

        if (os_name.contains("Windows")) {

            p = Runtime.getRuntime().exec(cmd);

        } else {


            // The working directory is set to `gPath` so the relative `./genome-linux-*` name
            // resolves there.
            p = Runtime.getRuntime().exec(cmd, null, new File(gPath));

        }


        // stderr is drained on its own thread, so the child never stalls on a full error pipe.
        ArrayList<String> errLines = new ArrayList<>();
        Thread errReader = tm.readLines(p.getErrorStream(), errLines);
        String line = null;



        //<Child>
        //读取子节点（child）的输出信息
        InputStream stdout = p.getInputStream();
        InputStreamReader osr = new InputStreamReader(stdout);
        BufferedReader obr = new BufferedReader(osr);

        String snp_position = null;
        String snp_content_1 = null;
        // Output is scanned line by line, and a line may match more than one of the checks below.
        while ((line = obr.readLine()) != null) {


            if (debug == true) {

                fw_log.append(line + "\n");

            }

            // Each `POP1:` line is one haplotype row of characters. Rows are kept in output order
            // and become the rows trans_all_data transposes.
            if (line.startsWith("POP1: ")) {
                snp_content_1 = line.replace("POP1: ", "");

                byte[] a = snp_content_1.getBytes();
                all_data.add(a);
            }

            if (line.startsWith("SNP genetic position")) {

                // The positions sit on the line after the header, so it is read at once and the
                // loop never tests it against the checks.
                snp_position = obr.readLine();


                if (debug == true) {
                    fw_log.append(snp_position + "\n");
                }


            }

            if (line.contains("seed=")) {

                seed_fw.append(line);
                seed_fw.flush();

            }



            // Any output line containing "ERROR" prints that line and the next one, then ends the
            // JVM with status 1.
            if (line.contains("ERROR")) {

                System.out.println("**********" + "\t" + "genome error" + "\t**********");
                System.out.println(line);
                System.out.println(obr.readLine());
                System.exit(1);

            }

        }

        // When GENOME prints an "Only" message instead of positions, one "1 " per character of the
        // first row is written, which deal_map_file detects by its prefix. For example, a row
        // "0110" gives "1 1 1 1 ".
        if (snp_position.startsWith("Only")) {

            int a = new String(all_data.get(0)).length();

            StringBuilder sb = new StringBuilder();

            for (int i = 0; i < a; i++) {
                sb.append("1 ");
            }
            snpPositionFw.append(sb.toString());

        } else {

            snpPositionFw.append(snp_position);

        }


        snpPositionFw.close();

        if (debug == true) {
            fw_log.close();
        }
        seed_fw.close();

        obr.close();
        osr.close();
        stdout.close();



        //</Child>

        //<Error>
        //把子节点（child）的错误信息，打印出来
        errReader.join();
        // Stderr lines are printed only after the reader thread has finished, so the list is
        // complete.
        for (String errLine : errLines) {
            System.out.println("<error>" + "\t" + errLine + "</error>");
        }
        //</Error>

        //等待子节点（Child）结束
        p.waitFor();
        // The process is destroyed only after `waitFor` returns.
        p.destroy();

        long et = System.currentTimeMillis();
        if (debug == true) {
            System.out.print(et - st + " ms");
        }


        // A run that produced no `POP1:` rows stops the program with status 1 instead of returning
        // an empty list.
        if (all_data.size() == 0) {

            System.out.println("**********" + "\t" + "Generating a population ERROR" + "\t**********");
            System.out.println("program STOP");
            System.exit(1);

        }

        System.out.println("	" + "...\tend");
        return all_data;

    }

    /**
     * Transposes the rows: output i holds character i of every input row, in row order. For
     * example, the rows "01", "10" and "11" give "011" and "101". The first row sets the width, so
     * every row must be at least that long.
     */
    ArrayList<byte[]> trans_all_data(ArrayList<byte[]> all_data, boolean debug) {


        System.out.print("trans_all_data\tstart" + "\t...\t");

        long startTime = System.currentTimeMillis();

        ArrayList<byte[]> transpose_all_data = new ArrayList();

        int x = new String(all_data.get(0)).length();
        int y = all_data.size();

        for (int i = 0; i < x; i++) {

            StringBuilder sb = new StringBuilder();

            for (int j = 0; j < y; j++) {

                if (debug == true) {
                    System.out.println("(" + i + "/" + x + "," + j + "/" + y + ")");
                }


                // Each cell re-decodes a whole row to a String, so the cost grows with row length
                // times the number of cells.
                sb.append(new String(all_data.get(j)).substring(i, i + 1));

            }
            byte[] b = sb.toString().getBytes();

            transpose_all_data.add(b);

        }



        long endTime = System.currentTimeMillis();
        if (debug == true) {
            System.out.print(endTime - startTime + " ms");
        }
        System.out.println("	" + "...\tend");
        return transpose_all_data;

    }

    /**
     * Reads a tab-separated file whose first line is skipped as a header. Each later line gives
     * the frequency in column 0 and the index in column 1.
     */
    LinkedList<_index_freq> scanner_file(String filePath) throws FileNotFoundException {

        System.out.print("chrpro scanner_file\tstart" + "\t...\t");


        LinkedList<_index_freq> a = new LinkedList();

        Scanner sc = new Scanner(new File(filePath));
        sc.nextLine();

        while (sc.hasNextLine()) {

            String _tmp = sc.nextLine();

            _index_freq b = new _index_freq();
            // The first column must parse as a BigDecimal. A line without a tab makes the `[1]`
            // lookup throw.
            b.freq = new BigDecimal(_tmp.split("	")[0]);
            b.index = (_tmp.split("	")[1]);

            a.add(b);

        }

        sc.close();

        System.out.println("	" + "...\tend");

        return a;


    }

    /**
     * Writes `FilePathName.map` from the position array `tmp`. Piece numbers in `pos_piecse_list`,
     * matched by index to `tmp`, select which percentage from `ChrPiecsePro` sets the step size.
     * Marker names are `chrom_` plus the rounded position.
     */
    void deal_map_file_2(String FilePathName, String rec, ArrayList<_index_freq> ChrPiecsePro, String[] tmp, ArrayList<Integer> pos_piecse_list, boolean debug) throws IOException {

        if (debug == true) {
            System.out.println("FilePathName\t" + FilePathName);
            System.out.println("rec\t" + rec);
            System.out.println("ChrPiecsePro\t" + ChrPiecsePro);
            System.out.println("tmp\t" + tmp.length + "\t" + new tm().printArray(tmp));
            System.out.println("pos_piecse_list\t" + pos_piecse_list.size() + "\t" + pos_piecse_list);
            // In debug mode the method blocks here until a byte arrives on standard input.
            System.in.read();
        }

        HashMap a = new HashMap();



        for (int i = 0; i < ChrPiecsePro.size(); i++) {

            // Percentages become fractions at scale 10, so an index with frequency 25 maps to
            // "0.2500000000".
            a.put(ChrPiecsePro.get(i).index, ChrPiecsePro.get(i).freq.divide(new BigDecimal("100"), 10, RoundingMode.HALF_UP).toString());

        }



        String chromeName = null;

        if (rec.contains(".")) {

            chromeName = "1";

        } else {

            chromeName = rec;

        }


        FileWriter fw = new FileWriter(new File(FilePathName + ".map"));

        // When the first and last piece are both 1, positions are evenly spaced. Marker x gets
        // pos1 = (x + 1)*0.000001 and pos2 = x + 1, so each SNP gets a marker of its own.
        if (pos_piecse_list.get(0) == 1 && pos_piecse_list.get(pos_piecse_list.size() - 1) == 1) {

            String marker = chromeName + "_";

            for (int x = 0; x < tmp.length; x++) {


                // Both arms give (x + 1) times 0.000001, so for example x = 4 yields pos1 =
                // 0.000005 and pos2 = 5.
                BigDecimal pos1 = x == 0 ? new BigDecimal("0.000001") : new BigDecimal("0.000001").multiply(new BigDecimal(String.valueOf(x + 1)));


                //乘以10^6
                BigDecimal pos2 = pos1.multiply(new BigDecimal("10").pow(6));


                pos2 = pos2.setScale(0, RoundingMode.HALF_UP);//round
                if (debug == true) {
                    System.out.println(chromeName + "	" + marker + pos2.toString() + "	" + pos1 + "	" + pos2);
                }
                fw.append(chromeName + "	" + marker + pos2.toString() + "	" + pos1 + "	" + pos2 + "\n");


            }

        } else {

            int count = 0;


            // The first interval runs up to the last entry equal to the first piece number. For
            // example, pieces [2, 2, 2, 5] give first_frq_end_pos = 2.
            int first_frq_end_pos = pos_piecse_list.lastIndexOf(pos_piecse_list.get(0));


            BigDecimal pos_1_add = BigDecimal.ZERO;
            BigDecimal pos1 = BigDecimal.ZERO;
            BigDecimal pos_1_rem = BigDecimal.ZERO;

            for (int i = 0; i < tmp.length; i++) {

                String marker = chromeName + "_";

                String current_tmp = tmp[i];

                String ex_tmp = i == 0 ? tmp[i] : tmp[i - 1];

                //存在相等的情况
                boolean current_ex = current_tmp.equals(ex_tmp);

                if (current_ex && i != 0) {
                    //相同
                    count++;
                } else {

                    count = 0;

                }

                // "0.5" is replaced with "0.49" before being passed to
                // `deal_map_pos_1_expression`, and `rec` still contains a dot afterwards.
                if (rec.equals("0.5")) {
                    rec = "0.49";
                }

                // In the first interval, positions follow the actual values in `tmp` through their
                // differences, not through a computed step.
                if (i <= first_frq_end_pos) {
                    //第一个区间
                    if (count == 0) {

                        pos1 = new BigDecimal(current_tmp);
                        // For example, for `tmp` "0.1", "0.1", "0.3": i = 0 gives 0.1, the repeat
                        // gives 0.100001, and i = 2 gives 0.100001 + 0.3 − 0.1 = 0.300001.
                        pos1 = pos_1_add.add(pos1).subtract(i == 0 ? BigDecimal.ZERO : new BigDecimal(ex_tmp));//加上前面的距离
                        pos_1_rem = pos1;
                        pos_1_add = pos1;

                    } else {

                        pos1 = pos_1_rem.add(new BigDecimal("0.000001").multiply(new BigDecimal(count)));
                        // pos_1_add keeps the latest position, and the next first-interval value
                        // steps on from it by its rise over this one.
                        pos_1_add = pos1;
                    }



                } else if (rec.contains(".")) {

                    if (count == 0) {

                        // After the first interval each new value advances by the step that
                        // `deal_map_pos_1_expression` returns for the rate `rec`, whatever the
                        // value in `tmp` is.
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

                    if (debug == true) {
                        System.out.println(pos_piecse_list.get(i));
                        System.out.println(a.get(String.valueOf(pos_piecse_list.get(i))));
                    }
                    if (count == 0) {



                        // The step comes from the percentage of this SNP's piece number, so every
                        // piece number after the first interval must appear as an index in
                        // `ChrPiecsePro`, or `get` returns null.
                        BigDecimal pos1_expression = new _genome_deal_function().deal_map_pos_1_expression(a.get(String.valueOf(pos_piecse_list.get(i))).toString());
                        pos1 = pos1_expression;
                        pos1 = pos_1_add.add(pos1);

                        pos_1_rem = pos1;
                        pos_1_add = pos1;

                    } else {

                        pos1 = pos_1_rem.add(new BigDecimal("0.000001").multiply(new BigDecimal(count)));
                        pos_1_add = pos1;

                    }
                }



                //乘以10^6

                BigDecimal pos2 = pos1.multiply(new BigDecimal("10").pow(6));


                pos2 = pos2.setScale(0, RoundingMode.HALF_UP);//round

                // The marker name repeats pos2, so repeated values stay distinct only as long as
                // their 0.000001 offsets change the rounded pos2.
                fw.append(chromeName + "	" + marker + pos2.toString() + "	" + pos1 + "	" + pos2 + "\n");


            }
        }

        fw.close();


    }
}

/*
 * Runs the external GENOME simulator and turns its output into haplotype rows and tab-separated
 * .map files for one chromosome or one recombination rate. build_sample_data writes the command,
 * the seed line and the SNP position line next to FilePathName, and returns one byte row per
 * individual. trans_all_data regroups those rows into one row per SNP. deal_map_file must run
 * after build_sample_data, because it reads the .position file that method writes; deal_map_file_2
 * builds the .map file instead from given positions and the per-piece frequencies read by
 * scanner_file. A rec or chr value containing a dot is treated as a rate and named chromosome 1,
 * and any other value as a chromosome name; each map line holds chromosome, marker, pos1, and pos1
 * times 10^6 rounded half-up.
 */
package b0_10_2;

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
     * When rec names a chromosome, chr_map must hold it, because its value scales every position.
     * site_count is read only when the position line is the placeholder of 1s.
     */
    void deal_map_file(String FilePathName, String rec, HashMap chr_map, Integer site_count) throws FileNotFoundException, IOException {
        //rec_map_length   为 chr_map  中的数据
        BigDecimal rec_map_length = null;
        // A rate has no map length, so rec_map_length stays null and is used only in the
        // chromosome branches.
        if (!rec.contains(".")) {
            rec_map_length = new BigDecimal(chr_map.get(rec).toString());
        }
        //读取位置文件的最后一行
        Scanner sc = new Scanner(new File(FilePathName + ".position"));
        // Only the last line survives the loop. build_sample_data writes a single line with no
        // newline, so this is that whole line.
        String tmp = null;
        while (sc.hasNextLine()) {
            tmp = sc.nextLine();
        }
        sc.close();
        //解析
        //双亲时候  染色体定义为 1
        String chromeName = null;
        if (rec.contains(".")) {
            chromeName = "1";
        } else {
            chromeName = rec;
        }
        FileWriter fw = new FileWriter(new File(FilePathName + ".map"));

        //位置全部为占位的 1
        if (tmp.startsWith("1 ")) {
            String marker = chromeName + "_" + "0";
            for (int x = 0; x < site_count; x++) {
                BigDecimal pos1 = null;
                //重组率
                if (rec.contains(".")) {
                    // Each later site is offset by its index times 0.000001. For example, x
                    // = 3 gives 0.0000000001 + 0.000003 = 0.0000030001.
                    pos1 = x == 0 ? new BigDecimal("0.0000000001") : new BigDecimal("0.0000000001").add(new BigDecimal("0.000001").multiply(new BigDecimal(x)));
                }//染色体
                else {
                    // With a chromosome, the tiny base is scaled by the map length first. For
                    // example, length 200 and x = 2 give 0.00000002 + 0.000002 = 0.00000202.
                    pos1 = x == 0 ? new BigDecimal("0.0000000001").multiply(rec_map_length) : new BigDecimal("0.0000000001").multiply(rec_map_length).add(new BigDecimal("0.000001").multiply(new BigDecimal(x)));
                }


                // For example, pos1 0.0000030001 times 10^6 is 3.0001, which rounds half-up to 3.
                BigDecimal pos2 = pos1.multiply(new BigDecimal("10").pow(6));
                pos2 = pos2.setScale(0, BigDecimal.ROUND_HALF_UP);
                fw.append(chromeName + "\t" + marker + "\t" + pos1 + "\t" + pos2 + "\n");
            }

        } else
        {
            String[] name_tmp = tmp.split(" ");//  A B C D
            // Only a token that is exactly 0 followed by a space is replaced, because the
            // lookbehind allows just the line start or a space before it; the 0 in 10 or 0.5 is
            // untouched. The token count is unchanged, so _tmp lines up index by index with
            // name_tmp, whose raw values go into the marker names.
            String srt_tmp = tmp.replaceAll("(?<![^ ])0 ", "0.0000000001 ");
            String[] _tmp = srt_tmp.split(" ");
            //计数表示  如果连续出现数值一样的位置，则被填充 0.00000N   的 系列    N 表示第几次重复出现
            int count = 0;
            for (int i = 0; i < _tmp.length; i++) {
                //合并 chr_pos  的marker列   使表示为   chr1_A  格式
                String marker = chromeName + "_" + name_tmp[i];
                //当前位置pos
                String current_tmp = _tmp[i];
                //前一个位置pos
                String ex_tmp = i == 0 ? _tmp[i] : _tmp[i - 1];
                boolean current_ex = current_tmp.equals(ex_tmp);
                // The i != 0 test keeps the first token from counting as a repeat of itself, since
                // ex_tmp is the current token there.
                if (current_ex == true && i != 0) {
                    count++;
                } else {
                    count = 0;
                }

                BigDecimal pos1 = null;
                //重组率
                if (rec.contains(".")) {
                    // For example, the rate tokens 0.2 0.2 0.2 give 0.2, 0.200001 and 0.200002, so
                    // equal positions become strictly increasing.
                    pos1 = count == 0 ? new BigDecimal(current_tmp) : new BigDecimal(current_tmp).add(new BigDecimal("0.000001").multiply(new BigDecimal(count)));
                } else {
                    // A chromosome value is first multiplied by its map length, and then the same
                    // repeat offset is added.
                    pos1 = count == 0 ? new BigDecimal(current_tmp).multiply(rec_map_length) : new BigDecimal(current_tmp).multiply(rec_map_length).add(new BigDecimal("0.000001").multiply(new BigDecimal(count)));
                }


                BigDecimal pos2 = pos1.multiply(new BigDecimal("10").pow(6));
                pos2 = pos2.setScale(0, BigDecimal.ROUND_HALF_UP);
                fw.append(chromeName + "\t" + marker + "\t" + pos1 + "\t" + pos2 + "\n");
            }
        }
        fw.close();
    }

    /**
     * Runs GENOME to completion and parses its standard output. All files are named by
     * FilePathName plus a suffix. pop, pieces, len, s, maf, prop and the optional seed are passed
     * as command options. The JVM exits if GENOME prints ERROR or if no POP1 line is seen.
     */
    ArrayList<byte[]> build_sample_data(String gPath, String b36Path, String pop, String s, BigDecimal maf, Integer pieces, Integer len, String FilePathName, String chr, String seed, Integer prop, boolean debug) throws InterruptedException, IOException {
        System.out.print("Generating a population using GENOME\tstart\t...\t");
        //记录运行时间
        long st = System.currentTimeMillis();
        //模拟snp数据
        ArrayList<byte[]> all_data = new ArrayList<byte[]>();
        Process p = null;
        FileWriter fw_cmd = new FileWriter(FilePathName + ".genome_command");
        FileWriter fw_log = null;
        if (debug == true) {
            fw_log = new FileWriter(FilePathName + ".genome_log");
        }
        FileWriter snpPositionFw = new FileWriter(FilePathName + ".position");
        FileWriter seed_fw = new FileWriter(FilePathName + ".seed");

        //根据宿主系统信息，确定 genome 程序的命令
        String os_name = System.getProperty("os.name");
        String cmd = null;
        // On Windows the executable is given by its full path. Elsewhere it is a relative name, so
        // the process is started below with gPath as its working directory.
        if (os_name.contains("Windows")) {
            cmd = gPath + System.getProperty("file.separator") + "genome.exe";
        } else {
            if (System.getProperty("os.arch").indexOf("64") != -1) {
                cmd = "./genome-linux-64bit";
            } else {
                cmd = "./genome-linux-32bit";
            }

        }

        // Runtime.exec splits this string on whitespace, so the double space after -pieces and the
        // trailing space add no empty arguments.
        cmd = cmd + " -pop " + pop + " " + "-pieces  " + pieces + " " + "-len " + len + " " + "-s " + s + " " + "-maf " + maf.toString() + " " + "-prop " + prop + " " + (seed == null ? "" : "-seed " + seed) + " ";
        //重组参数 -rec
        if (!chr.contains(".")) {
            // A chromosome name becomes the file path chr<name> under b36Path, while a rate is
            // passed as it is.
            cmd = cmd + "-rec " + b36Path + System.getProperty("file.separator") + "chr" + chr;
        } else {
            cmd = cmd + "-rec " + chr;
        }
        fw_cmd.append(cmd);
        fw_cmd.close();
        if (debug == true) {
            System.out.println(cmd);
        }
        //启动 genome 进程
        if (os_name.contains("Windows")) {
            p = Runtime.getRuntime().exec(cmd);
        } else {
            p = Runtime.getRuntime().exec(cmd, null, new File(gPath));
        }


        // stderr is drained on its own thread, so the child never stalls on a full error pipe.
        ArrayList<String> errLines = new ArrayList<>();
        Thread errReader = tm.readLines(p.getErrorStream(), errLines);
        String line = null;
        InputStream stdout = p.getInputStream();
        InputStreamReader osr = new InputStreamReader(stdout);
        BufferedReader obr = new BufferedReader(osr);


        String snp_position = null;
        String snp_content_1 = null;

        // All of stdout is read before waitFor, so the child never stalls on a full output pipe.
        while ((line = obr.readLine()) != null) {
            if (debug == true) {
                fw_log.append(line + "\n");
            }
            //所有snp数据
            if (line.startsWith("POP1: ")) {
                // Each POP1 line is one individual's SNP string. Its bytes are kept in output
                // order, so all_data has one row per individual.
                snp_content_1 = line.replace("POP1: ", "");
                byte snp_bytes[] = snp_content_1.getBytes();
                all_data.add(snp_bytes);
            }
            //snp 位置信息在下一行
            if (line.startsWith("SNP genetic position")) {
                // The positions are on the line after this header. Reading it here means the loop
                // never tests it as an ordinary line.
                snp_position = obr.readLine();
                if (debug == true) {
                    fw_log.append(snp_position + "\n");
                }
            }
            //seed
            if (line.contains("seed=")) {
                seed_fw.append(line);
                seed_fw.flush();
            }

            //运行程序报错
            if (line.contains("ERROR")) {
                // The error line and the one after it are printed, then the JVM ends at once.
                System.out.println("**********\tgenome error\t**********");
                System.out.println(line);
                System.out.println(obr.readLine());
                System.exit(1);
            }
        }
        //没有位置信息时，每个snp写入占位的 1
        if (snp_position.startsWith("Only")) {
            int snp_length = new String(all_data.get(0)).length();
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < snp_length; i++) {
                sb.append("1 ");
            }
            snp_position = sb.toString();
            snpPositionFw.append(snp_position);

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

        // Stdout has been read to its end by now. Joining the stderr thread before printing makes
        // the collected error lines complete.
        errReader.join();
        for (String errLine : errLines) {
            System.out.println("<error>\t" + errLine + "</error>");
        }

        p.waitFor();
        p.destroy();
        long et1 = System.currentTimeMillis();
        if (debug == true) {
            System.out.print(et1 - st + " ms");
        }

        // The returned list is never empty; with no POP1 lines the run stops here.
        if (all_data.size() == 0) {
            System.out.println("**********\tGenerating a population ERROR\t**********");
            System.out.println("program STOP");
            System.exit(1);
        }
        System.out.println("\t...\tend");
        return all_data;
    }

    /*转置: 个体 x snp -> snp x 个体*/
    ArrayList<byte[]> trans_all_data(ArrayList<byte[]> all_data, boolean debug) {
        System.out.print("trans_all_data\tstart\t...\t");
        long startTime = System.currentTimeMillis();
        ArrayList<byte[]> transpose_all_data = new ArrayList<byte[]>();
        // The first individual's length sets the number of output rows, so every other row must be
        // at least that long.
        int x = new String(all_data.get(0)).length();        //获取第一个个体的snp数
        int y = all_data.size();                                        //获取个体数
        for (int i = 0; i < x; i++) {
            StringBuilder sb = new StringBuilder();
            for (int j = 0; j < y; j++) {
                if (debug == true) {
                    System.out.println("(" + i + "/" + x + "," + j + "/" + y + ")");
                }
                // Row i takes character i of each individual in list order. For example, 010 and
                // 110 give the rows 01, 11 and 00.
                sb.append(new String(all_data.get(j)).substring(i, i + 1));
            }
            byte[] b = sb.toString().getBytes();
            transpose_all_data.add(b);
        }
        long endTime = System.currentTimeMillis();
        if (debug == true) {
            System.out.print(endTime - startTime + " ms");
        }
        System.out.println("\t...\tend");
        return transpose_all_data;
    }

    //跳过首行，每行为  freq \t index
    LinkedList<_index_freq> scanner_file(String filePath) throws FileNotFoundException {
        System.out.print("chrpro scanner_file\tstart\t...\t");
        LinkedList<_index_freq> list = new LinkedList<_index_freq>();
        Scanner sc = new Scanner(new File(filePath));
        // The first line is a header and is dropped unread. An empty file makes this call throw.
        sc.nextLine();
        while (sc.hasNextLine()) {
            String _tmp = sc.nextLine();
            _index_freq item = new _index_freq();
            // Field 0 is parsed as the frequency, and field 1 is kept as index text.
            // deal_map_file_2 looks that text up as String.valueOf of an integer piece number.
            item.freq = new BigDecimal(_tmp.split("\t")[0]);
            item.index = _tmp.split("\t")[1];
            list.add(item);
        }
        sc.close();
        System.out.println("\t...\tend");
        return list;
    }

    /**
     * tmp holds one position value per site, and pos_piecse_list holds the piece number of each
     * site in the same order. ChrPiecsePro supplies each piece's frequency.
     */
    void deal_map_file_2(String FilePathName, String rec, ArrayList<_index_freq> ChrPiecsePro, String[] tmp, ArrayList<Integer> pos_piecse_list, boolean debug) throws IOException {
        if (debug == true) {
            System.out.println("FilePathName\t" + FilePathName);
            System.out.println("rec\t" + rec);
            System.out.println("ChrPiecsePro\t" + ChrPiecsePro);
            System.out.println("tmp\t" + tmp.length + "\t" + new tm().printArray(tmp));
            System.out.println("pos_piecse_list\t" + pos_piecse_list.size() + "\t" + pos_piecse_list);
            // In debug mode this blocks until one byte arrives on standard input.
            System.in.read();
        }
        HashMap freq_by_index = new HashMap();
        for (int i = 0; i < ChrPiecsePro.size(); i++) {
            // Frequencies are divided by 100 to 10 decimal places. For example, 25 becomes
            // 0.2500000000 and is stored as a string.
            freq_by_index.put(ChrPiecsePro.get(i).index, ChrPiecsePro.get(i).freq.divide(new BigDecimal("100"), 10, RoundingMode.HALF_UP).toString());
        }
        //解析
        //双亲时候  染色体定义为 1
        String chromeName = null;
        if (rec.contains(".")) {
            chromeName = "1";
        } else {
            chromeName = rec;
        }
        FileWriter fw = new FileWriter(new File(FilePathName + ".map"));
        //无关位置  均匀分布
        if (pos_piecse_list.get(0) == 1 && pos_piecse_list.get(pos_piecse_list.size() - 1) == 1) {
            String marker = chromeName + "_";
            for (int x = 0; x < tmp.length; x++) {
                // For example, x = 5 gives pos1 0.000006 and pos2 6.
                BigDecimal pos1 = x == 0 ? new BigDecimal("0.000001") : new BigDecimal("0.000001").multiply(new BigDecimal(String.valueOf(x + 1)));
                BigDecimal pos2 = pos1.multiply(new BigDecimal("10").pow(6));
                // Mode 4 is half-up rounding, the same as in deal_map_file.
                pos2 = pos2.setScale(0, 4);
                if (debug == true) {
                    System.out.println(chromeName + "\t" + marker + pos2.toString() + "\t" + pos1 + "\t" + pos2);
                }

                fw.append(chromeName + "\t" + marker + pos2.toString() + "\t" + pos1 + "\t" + pos2 + "\n");
            }

        } else
        {
            int count = 0;
            // Sites up to the last index holding the first site's piece number take their steps
            // from tmp; later sites take them from a rate or a frequency.
            int first_frq_end_pos = pos_piecse_list.lastIndexOf(pos_piecse_list.get(0));
            // pos_1_add is the running position. pos_1_rem is the position of the latest new
            // value, and repeat offsets are added to it.
            BigDecimal pos_1_add = BigDecimal.ZERO;
            BigDecimal pos1 = BigDecimal.ZERO;
            BigDecimal pos_1_rem = BigDecimal.ZERO;
            for (int i = 0; i < tmp.length; i++) {
                String marker = chromeName + "_";
                //当前位置pos
                String current_tmp = tmp[i];
                //前一个位置pos
                String ex_tmp = i == 0 ? tmp[i] : tmp[i - 1];
                boolean current_ex = current_tmp.equals(ex_tmp);
                if (current_ex == true && i != 0) {
                    count++;
                } else {
                    count = 0;
                }

                // A rate of 0.5 is used as 0.49 from this site on, including as the argument to
                // deal_map_pos_1_expression.
                if (rec.equals("0.5")) {
                    rec = "0.49";
                }

                // For example, tmp 0.1 0.1 0.3 gives 0.1, then the repeat 0.100001, then 0.100001
                // + 0.3 - 0.1 = 0.300001.
                if (i <= first_frq_end_pos) {
                    if (count == 0) {
                        pos1 = new BigDecimal(current_tmp);
                        // pos_1_add is the last position written; a new one steps on from it by
                        // the rise from the previous value, so the repeats' offsets carry along.
                        pos1 = pos_1_add.add(pos1).subtract(i == 0 ? BigDecimal.ZERO : new BigDecimal(ex_tmp));
                        pos_1_rem = pos1;
                        pos_1_add = pos1;
                    } else {
                        pos1 = pos_1_rem.add(new BigDecimal("0.000001").multiply(new BigDecimal(count)));
                        pos_1_add = pos1;
                    }
                } else {
                    //重组率
                    if (rec.contains(".")) {
                        if (count == 0) {
                            // Each new value adds the BigDecimal from deal_map_pos_1_expression
                            // for the rate to the running position. Repeats are offset from that
                            // result instead.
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
                            System.out.println(freq_by_index.get(String.valueOf(pos_piecse_list.get(i))));
                        }
                        if (count == 0) {
                            // The step comes from the frequency of this site's piece. Every site
                            // needs an entry in pos_piecse_list, and every piece number must
                            // appear in ChrPiecsePro, or get returns null and toString throws.
                            BigDecimal pos1_expression = new _genome_deal_function().deal_map_pos_1_expression(freq_by_index.get(String.valueOf(pos_piecse_list.get(i))).toString());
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
                // In this branch pos2 also completes the marker name, so markers carry the rounded
                // position in millionths.
                BigDecimal pos2 = pos1.multiply(new BigDecimal("10").pow(6));
                pos2 = pos2.setScale(0, 4);
                fw.append(chromeName + "\t" + marker + pos2.toString() + "\t" + pos1 + "\t" + pos2 + "\n");
            }
        }
        fw.close();
    }
}

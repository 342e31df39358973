/*
 * Runs the external GENOME simulator to build a population, then reshapes its output and writes a
 * four-column ".map" file from the simulated positions. build_sample_data starts the program,
 * keeps each "POP1: " line as one sample's byte row and writes the reported positions to the
 * ".position" file. trans_all_data turns those sample rows into one row per site. deal_map_file
 * reads the ".position" file back, so it must run after build_sample_data with the same
 * FilePathName. scanner_file reads a piece-frequency table whose entries feed deal_map_file_2,
 * which builds positions cumulatively piece by piece.
 */
package b0_10;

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
     * Writes FilePathName.map with one tab-separated line per site: chromosome name, marker,
     * position pos1 and pos1 times one million rounded half-up. When rec contains "." it is
     * treated as a single rate and the chromosome is renamed "1". Otherwise rec is a chromosome
     * key whose map length scales every position. Repeated positions are pushed apart by 0.000001
     * per repeat so no two lines share a position.
     */
    void deal_map_file(String FilePathName, String rec, HashMap chr_map, Integer site_count) throws FileNotFoundException, IOException {
        BigDecimal rec_map_length = null;
        if (rec.contains(".")) {//contain all chr value which write in -rec Parameters
        } else {
            // rec must be a key of chr_map, and its value's text must parse as a BigDecimal; this
            // length multiplies every relative position below.
            rec_map_length = new BigDecimal(chr_map.get(rec).toString());
        }
        Scanner sc = new Scanner(new File(FilePathName + ".position"));
        String tmp = null;
        // Only the last line of the ".position" file is kept; build_sample_data writes the whole
        // position list as one line.
        while (sc.hasNextLine()) {
            tmp = sc.nextLine();
        }
        sc.close();
        String chromeName = null;
        if (rec.contains(".")) {// re-write Chromosome number
            chromeName = "1";
        } else {
            chromeName = rec;
        }
        FileWriter fw = new FileWriter(new File(FilePathName + ".map"));
        // A line starting "1 " is the all-"1" sequence build_sample_data writes when GENOME
        // reports no real positions, so site_count synthetic sites are written instead, all with
        // marker chromeName_0.
        if (tmp.startsWith("1 ")) {
            String marker = chromeName + "_" + "0";
            for (int x = 0; x < site_count; x++) {
                BigDecimal pos1 = null;
                if (rec.contains(".")) {// contain all chr value
                    // The offset is x times 0.000001, so x=3 gives 0.000003 and x=12 gives
                    // 0.000012.
                    pos1 = x == 0 ? new BigDecimal("0.0000000001") : new BigDecimal("0.0000000001").add(new BigDecimal("0.000001").multiply(new BigDecimal(x)));
                } else {// each chr value
                    // With a map length of 100 and x=2 this gives 0.0000000001*100 + 0.000002 =
                    // 0.00000201.
                    pos1 = x == 0 ? new BigDecimal("0.0000000001").multiply(rec_map_length) : new BigDecimal("0.0000000001").multiply(rec_map_length).add(new BigDecimal("0.000001").multiply(new BigDecimal(x)));
                }
                BigDecimal pos2 = pos1.multiply(new BigDecimal("10").pow(6));
                // Half-up rounding to an integer turns 0.000003 into 3, while the 0.0000000001
                // start becomes 0.
                pos2 = pos2.setScale(0, BigDecimal.ROUND_HALF_UP);
                fw.append(chromeName + "\t" + marker + "\t" + pos1 + "\t" + pos2 + "\n");
            }
        } else {
            // name_tmp keeps the unmodified tokens, so a zero position still yields the marker
            // chromeName_0 even though its value is replaced on the next line.
            String[] name_tmp = tmp.split(" ");
            // Only a standalone "0" token followed by a space becomes 0.0000000001, so no site
            // sits at exactly zero; "0.5" or "10" do not match.
            String srt_tmp = tmp.replaceAll("(?<!\\S)0(?= )", "0.0000000001");
            String[] _tmp = srt_tmp.split(" ");
            int count = 0;
            for (int i = 0; i < _tmp.length; i++) {
                String marker = chromeName + "_" + name_tmp[i];
                String current_tmp = _tmp[i];
                String ex_tmp = i == 0 ? _tmp[i] : _tmp[i - 1];
                boolean current_ex = current_tmp.equals(ex_tmp);
                // count is the number of earlier equal tokens in the current run, so "0.5 0.5 0.5"
                // gives counts 0, 1, 2 and a new value resets it to 0.
                if ((current_ex == true) && (i != 0)) {
                    count++;
                } else {
                    count = 0;
                }
                BigDecimal pos1 = null;
                if (rec.contains(".")) {// contain all chr value which write in -rec Parameters
                    // For tokens "0 0.5 0.5" this gives 0.0000000001, 0.5 and 0.500001, and pos2
                    // becomes 0, 500000 and 500001.
                    pos1 = count == 0 ? new BigDecimal(current_tmp) : new BigDecimal(current_tmp).add(new BigDecimal("0.000001").multiply(new BigDecimal(count)));
                } else {// each chr value which write in -rec Parameters
                    if (count != 0) {
                        // The relative position is scaled by the map length before the repeat
                        // offset is added, so the 0.000001 step is not scaled.
                        pos1 = new BigDecimal(current_tmp).multiply(rec_map_length).add(new BigDecimal("0.000001").multiply(new BigDecimal(count)));
                    } else {
                        pos1 = new BigDecimal(current_tmp).multiply(rec_map_length);
                    }
                }
                BigDecimal pos2 = pos1.multiply(new BigDecimal("10").pow(6));
                pos2 = pos2.setScale(0, BigDecimal.ROUND_HALF_UP);
                fw.append(chromeName + "\t" + marker + "\t" + pos1 + "\t" + pos2 + "\n");
            }
        }
        fw.close();
    }

    /**
     * Launches GENOME with the given options, records the command, seed and positions beside
     * FilePathName, and returns one byte row per "POP1: " output line. It prints any "ERROR" line
     * and the line after it, then exits the JVM. It also exits if no sample rows were read.
     */
    ArrayList<byte[]> build_sample_data(String gPath, String b36Path, String pop, String s, BigDecimal maf, Integer pieces, Integer len, String FilePathName, String chr, String seed, Integer prop, boolean debug) throws InterruptedException, IOException {
        System.out.print("Generating a population using GENOME\t" + "start" + "\t...\t");
        long st = System.currentTimeMillis();
        ArrayList<byte[]> all_data = new ArrayList<byte[]>();
        Process p = null;
        FileWriter fw_cmd = new FileWriter(FilePathName + ".genome_command");
        FileWriter fw_log = null;
        if (debug) {
            fw_log = new FileWriter(FilePathName + ".genome_log");
        }
        FileWriter snpPositionFw = new FileWriter(FilePathName + ".position");
        FileWriter seed_fw = new FileWriter(FilePathName + ".seed");
        //Detecting Operating system
        String os_name = System.getProperty("os.name");
        String cmd = null;
        // On Windows genome.exe is run by its full path under gPath. Elsewhere a relative
        // "./genome-linux-64bit" or "./genome-linux-32bit" is picked by whether os.arch contains
        // "64".
        if (os_name.contains("Windows")) {
            cmd = gPath + System.getProperty("file.separator") + "genome.exe";
        } else {
            if (System.getProperty("os.arch").indexOf("64") != -1) {//os arch version
                cmd = "./genome-linux-64bit";
            } else {
                cmd = "./genome-linux-32bit";
            }
        }
        // The seed option is left out when seed is null. Runtime.exec(String) splits the command
        // on whitespace, so the doubled space after -pieces yields no empty argument.
        cmd += " -pop " + pop + " " + "-pieces  " + pieces + " " + "-len "
                + len + " " + "-s " + s + " " + "-maf " + maf.toString()
                + " " + "-prop " + prop + " " + (seed != null ? "-seed " + seed : "") + " ";
        // A chr without "." names a recombination file "chr"+chr under b36Path; a chr with "." is
        // passed to -rec as a value.
        if (!chr.contains(".")) {
            cmd += "-rec " + b36Path + System.getProperty("file.separator") + "chr" + chr;
        } else {
            cmd += "-rec " + chr;
        }
        // The command is written to ".genome_command" before launch, so it is on disk even if
        // GENOME then fails.
        fw_cmd.append(cmd);
        fw_cmd.close();
        if (debug) {
            System.out.println(cmd);
        }
        if (os_name.contains("Windows")) {
            p = Runtime.getRuntime().exec(cmd);
        } else {
            // The working directory is gPath, so the relative "./genome-linux-..." name resolves
            // there.
            p = Runtime.getRuntime().exec(cmd, null, new File(gPath));
        }
        // stderr is drained on its own thread while stdout is read.
        ArrayList<String> errLines = new ArrayList<>();
        // errLines is read only after this thread is joined below, so the reader has finished
        // adding to it by then.
        Thread errReader = tm.readLines(p.getErrorStream(), errLines);
        String line = null;
        InputStream stdout = p.getInputStream();
        InputStreamReader osr = new InputStreamReader(stdout);
        BufferedReader obr = new BufferedReader(osr);
        String snp_position = null;
        String snp_content_1 = null;
        while ((line = obr.readLine()) != null) {
            if (debug) {
                fw_log.append(line + "\n");
            }
            // Each "POP1: " line, without its prefix, becomes one sample row in output order.
            if (line.startsWith("POP1: ")) {
                snp_content_1 = line.replace("POP1: ", "");
                byte[] snp_bytes = snp_content_1.getBytes();
                all_data.add(snp_bytes);
            }
            if (line.startsWith("SNP genetic position")) {
                // If several position headers appear, only the last following line is kept.
                snp_position = obr.readLine();//The next line output by genome.exe must be the SNP genetic position
                if (debug) {
                    fw_log.append(snp_position + "\n");
                }
            }
            if (line.contains("seed=")) {
                // Seed lines are appended without a newline and flushed at once, so the seed is
                // saved even if an error line later exits the JVM.
                seed_fw.append(line);
                seed_fw.flush();
            }
            if (line.contains("ERROR")) {
                System.out.println("**********\tgenome error\t**********");
                System.out.println(line);
                System.out.println(obr.readLine());
                System.exit(1);
            }
        }
        // A position line starting "Only" means GENOME gave no positions, so one "1 " per
        // character of the first sample row is written instead. deal_map_file recognises this "1 "
        // prefix.
        if (snp_position.startsWith("Only")) {
            int snp_count = new String(all_data.get(0)).length();
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < snp_count; i++) {
                sb.append("1 ");
            }
            snpPositionFw.append(sb.toString());
        } else {
            snpPositionFw.append(snp_position);
        }
        snpPositionFw.close();
        if (debug) {
            fw_log.close();
        }
        seed_fw.close();
        obr.close();
        osr.close();
        stdout.close();
        // Both output pipes are finished before waitFor, so the child cannot block on a full pipe
        // while this thread waits.
        errReader.join();
        for (String errLine : errLines) {
            System.out.println("<error>"+"\t"+errLine+"</error>");
        }
        p.waitFor();
        p.destroy();
        long et = System.currentTimeMillis();
        if (debug) {
            System.out.print((et - st) + " ms");
        }
        if (all_data.size() == 0) {
            System.out.println("**********\tGenerating a population ERROR\t**********");
            System.out.println("program STOP");
            System.exit(1);
        }
        System.out.println("\t...\tend");
        return all_data;
    }

    // the method for change the rows and columns of all data file
    ArrayList<byte[]> trans_all_data(ArrayList<byte[]> all_data, boolean debug) {
        System.out.print("trans_all_data\t" + "start" + "\t...\t");
        long startTime = System.currentTimeMillis();
        ArrayList<byte[]> transpose_all_data = new ArrayList<byte[]>();
        int x = new String(all_data.get(0)).length();
        int y = all_data.size();
        for (int i = 0; i < x; i++) {
            StringBuilder sb = new StringBuilder();
            for (int j = 0; j < y; j++) {
                if (debug) {
                    System.out.println("(" + i + "/" + x + "," + j + "/" + y + ")");
                }
                // For rows "010" and "110", site 0 gives "01", site 1 gives "11" and site 2 gives
                // "00".
                sb.append(new String(all_data.get(j)).substring(i, i + 1));
            }
            byte[] transposed_row = sb.toString().getBytes();
            transpose_all_data.add(transposed_row);
        }
        long endTime = System.currentTimeMillis();
        if (debug) {
            System.out.print((endTime - startTime) + " ms");
        }
        System.out.println("\t...\tend");
        return transpose_all_data;
    }

    /**
     * Reads a tab-separated table, skipping its header line, and keeps column 0 as a BigDecimal
     * frequency and column 1 as the piece index text.
     */
    LinkedList<_index_freq> scanner_file(String filePath) throws FileNotFoundException {
        System.out.print("chrpro scanner_file\t" + "start" + "\t...\t");
        LinkedList<_index_freq> result = new LinkedList<_index_freq>();
        Scanner sc = new Scanner(new File(filePath));
        // The first line is dropped unread as a header; an empty file makes this call throw.
        sc.nextLine();
        while (sc.hasNextLine()) {
            String _tmp = sc.nextLine();
            _index_freq entry = new _index_freq();
            entry.freq = new BigDecimal(_tmp.split("\t")[0]);
            entry.index = _tmp.split("\t")[1];
            result.add(entry);
        }
        sc.close();
        System.out.println("\t...\tend");
        return result;
    }

    //in_chrpro
    void deal_map_file_2(String FilePathName, String rec, ArrayList<_index_freq> ChrPiecsePro, String[] tmp, ArrayList<Integer> pos_piecse_list, boolean debug) throws IOException {
        if (debug) {
            System.out.println("FilePathName\t" + FilePathName);
            System.out.println("rec\t" + rec);
            System.out.println("ChrPiecsePro\t" + ChrPiecsePro);
            System.out.println("tmp\t" + tmp);
            System.out.println("pos_piecse_list\t" + pos_piecse_list);
            // Blocks until standard input delivers a byte, so the printed inputs stay on screen
            // before the map is written.
            System.in.read();
        }
        // change ChrPiecsePro object to HashMap
        HashMap index_freq_map = new HashMap();
        for (int i = 0; i < ChrPiecsePro.size(); i++) {
            // Frequencies are stored as percent/100 at scale 10, so 25 becomes "0.2500000000",
            // keyed by the piece index text.
            index_freq_map.put(ChrPiecsePro.get(i).index, ChrPiecsePro.get(i).freq.divide(new BigDecimal("100"), 10, RoundingMode.HALF_UP).toString());
        }
        String chromeName = null;
        if (rec.contains(".")) {// re-write Chromosome number
            chromeName = "1";
        } else {
            chromeName = rec;
        }
        FileWriter fw = new FileWriter(new File(FilePathName + ".map"));
        // A first token of "1" is the placeholder sequence, so positions are simply
        // 0.000001*(x+1), for example x=2 gives 0.000003, with pos2 3 and marker chromeName_3.
        if (tmp[0].equals("1")) {
            String marker = chromeName + "_";
            for (int x = 0; x < tmp.length; x++) {
                BigDecimal pos1 = x == 0 ? new BigDecimal("0.000001") : new BigDecimal("0.000001").add(new BigDecimal("0.000001").multiply(new BigDecimal(x)));
                BigDecimal pos2 = pos1.multiply(new BigDecimal("10").pow(6));
                pos2 = pos2.setScale(0, BigDecimal.ROUND_HALF_UP);
                fw.append(chromeName + "\t" + marker + pos2.toString() + "\t" + pos1 + "\t" + pos2 + "\n");
            }
        } else {
            int count = 0;
            // The last index holding the first token's piece value marks where the first piece
            // ends, assuming that piece's entries are contiguous at the start.
            int first_frq_end_pos = pos_piecse_list.lastIndexOf(pos_piecse_list.get(0));
            BigDecimal pos_1_add = BigDecimal.ZERO;
            BigDecimal pos1 = BigDecimal.ZERO;
            BigDecimal pos_1_rem = BigDecimal.ZERO;
            for (int i = 0; i < tmp.length; i++) {
                String marker = chromeName + "_";
                String current_tmp = tmp[i];
                String ex_tmp = i == 0 ? tmp[i] : tmp[i - 1];
                boolean current_ex = current_tmp.equals(ex_tmp);
                if ((current_ex == true) && (i != 0)) {
                    count++;
                } else {
                    count = 0;
                }
                // rec is rewritten each pass, so a rate of exactly 0.5 reaches the step function
                // as 0.49.
                if (rec.equals("0.5")) {
                    rec = "0.49";
                }
                if (i <= first_frq_end_pos) {//the needs for the first pop frq
                    if (count == 0) {
                        pos1 = new BigDecimal(current_tmp);
                        // Adding the rise over the previous token keeps earlier repeat offsets.
                        // For tokens "0.1 0.1 0.3", this gives 0.1, 0.100001 and 0.100001+0.2 =
                        // 0.300001.
                        pos1 = pos_1_add.add(pos1).subtract(i == 0 ? BigDecimal.ZERO : new BigDecimal(ex_tmp));
                        pos_1_rem = pos1;
                        pos_1_add = pos1;
                    } else {
                        // Repeats within a run add 0.000001 per repeat, e.g. count 2 adds
                        // 0.000002. The result becomes the base that the next new position steps
                        // on from by its rise over this value.
                        pos1 = pos_1_rem.add(new BigDecimal("0.000001").multiply(new BigDecimal(count)));
                        pos_1_add = pos1;
                    }
                } else {
                    // After the first piece, tmp's own values no longer matter: each new position
                    // adds the value deal_map_pos_1_expression returns for rec.
                    if (rec.contains(".")) {//contain all chr value which write in -rec Parameters
                        if (count == 0) {
                            _genome_deal_function c1 = new _genome_deal_function();
                            BigDecimal pos1_expression = c1.deal_map_pos_1_expression(rec);//need deal function ,because some rec expression like  1e-3
                            pos1 = pos1_expression;
                            pos1 = pos_1_add.add(pos1);
                            // pos_1_rem keeps the start of the current run so its repeats are
                            // offset from it; pos_1_add moves on with it, so positions add up.
                            pos_1_rem = pos1;
                            pos_1_add = pos1;
                        } else {
                            pos1 = pos_1_rem.add(new BigDecimal("0.000001").multiply(new BigDecimal(count)));
                            pos_1_add = pos1;
                        }
                    } else {//each chr value which write in -rec Parameters
                        if (debug) {
                            System.out.println(pos_piecse_list.get(i));
                            System.out.println(index_freq_map.get(String.valueOf(pos_piecse_list.get(i))));
                        }
                        // The piece index must appear in ChrPiecsePro with exactly the text
                        // String.valueOf gives, such as "3" and not "03"; otherwise the lookup
                        // returns null and toString throws.
                        if (count == 0) {
                            _genome_deal_function c1 = new _genome_deal_function();
                            //Look up the frequency of the piece at the current position, using the piece index as the key.
                            BigDecimal pos1_expression = c1.deal_map_pos_1_expression(index_freq_map.get(String.valueOf(pos_piecse_list.get(i))).toString());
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
                // The rounded millionfold value is both the fourth column and the marker suffix,
                // so markers of positions 0.3 and 0.300001 are chromeName_300000 and
                // chromeName_300001.
                BigDecimal pos2 = pos1.multiply(new BigDecimal("10").pow(6));
                pos2 = pos2.setScale(0, BigDecimal.ROUND_HALF_UP);
                fw.append(chromeName + "\t" + marker + pos2.toString() + "\t" + pos1 + "\t" + pos2 + "\n");
            }
        }
        fw.close();
    }
}

/*
 * Runs an external genome simulator, keeps its haplotype output and SNP genetic positions, and
 * turns them into per-site columns and a tab-separated .map file. build_sample_data writes the
 * command, seed and position side files named after FilePathName and returns one string per
 * haplotype; trans_all_data turns those strings into one column per site. deal_map_file reads the
 * last line of the .position file that build_sample_data writes, so that file must exist first.
 * scanner_file loads a frequency/index table that has a header line.
 */
package b0_4_1;

import _tools.tm;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Scanner;

class _step_1 {

    /**
     * Writes FilePathName.map with one row per site: chromosome name, marker name, genetic
     * position pos1, and pos2 equal to pos1 times 10^6 rounded to a whole number. Equal
     * consecutive positions are pulled apart by 0.000001 per repeat, so they get distinct values.
     */
    void deal_map_file(String FilePathName, String rec, HashMap chr_map, Integer site_count) throws FileNotFoundException, IOException {
        // chr_map is read only when rec has no "."; its entry for rec must then be present, since
        // toString is called on it, and it scales every position in that case.
        BigDecimal rec_map_length = null;
        if(!rec.contains(".")){
            rec_map_length = new BigDecimal(chr_map.get(rec).toString());
        }
        // Only the last line survives the loop; build_sample_data writes there the line that
        // follows the simulator's "SNP genetic position" header, with no newline.
        Scanner sc = new Scanner(new File(FilePathName + ".position"));
        String tmp = null;
        while (sc.hasNextLine()) {
            tmp = sc.nextLine();
        }
        sc.close();

        String chromeName = null;
        // A rec containing "." is named chromosome "1"; otherwise rec itself is the name and the
        // marker prefix.
        if (rec.contains(".")) {
            chromeName = "1";
        } else {
            chromeName = rec;
        }

        FileWriter fw = new FileWriter(new File(FilePathName + ".map"));
        // A single-fragment line carries no positions, so site_count rows are made, all named
        // chromeName_0, spaced 0.000001 apart starting from 0.0000000001.
        if (tmp.startsWith("Only one")) {
            String marker = chromeName + "_" + 0;
            for (int x = 0; x < site_count; x++) {
                BigDecimal pos1 = null;
                if(rec.contains(".")){
                    // Unscaled case: x=2 gives 0.0000020001, which times 10^6 is 2.0001 and rounds
                    // to 2; x=0 gives 0.0001, which rounds to 0.
                    pos1 = x == 0 ? new BigDecimal("0.0000000001") : new BigDecimal("0.0000000001").add(new BigDecimal("0.000001").multiply(new BigDecimal(x)));
                }else{
                    // The offset for repeated sites is x times 0.000001, so x=3 gives 0.000003 and
                    // x=12 gives 0.000012; it is added after scaling by the map length and is not
                    // itself scaled.
                    pos1 = x == 0 ? new BigDecimal("0.0000000001").multiply(rec_map_length) : new BigDecimal("0.0000000001").multiply(rec_map_length).add(new BigDecimal("0.000001").multiply(new BigDecimal(x)));
                }
                
                //cM -> bp : 1M = 10^6bp
                BigDecimal pos2 = pos1.multiply(new BigDecimal("10").pow(6));
                pos2 = pos2.setScale(0, BigDecimal.ROUND_HALF_UP);
                fw.append(chromeName + "\t" + marker + "\t" + pos1 + "\t" + pos2 + "\n");

            }
        } else {
            String[] name_tmp = tmp.split(" ");
            // Each "0" token before a space becomes "0.0000000001" so a zero position is not written
            // as 0; name_tmp keeps the unreplaced tokens, and both splits have the same length
            // because the replacement adds no spaces.
            String srt_tmp = tmp.replaceAll("(?<![^ ])0(?= )", "0.0000000001");
            String[] _tmp = srt_tmp.split(" ");
            // count is the number of earlier tokens in the current run of identical positions; it
            // drops back to 0 when the position changes.
            int count = 0;
            for (int i = 0; i < _tmp.length; i++) {

                String marker = chromeName + "_" + name_tmp[i];
                String current_tmp = _tmp[i];
                String ex_tmp = i == 0 ? _tmp[i] : _tmp[i - 1];
                boolean current_ex = current_tmp.equals(ex_tmp);
                if (current_ex && i != 0) {
                    count++;
                } else {
                    count = 0;
                }

                BigDecimal pos1 = null;
                if(rec.contains(".")){
                    // With rec containing ".", tokens "0.1 0.1 0.2" give counts 0, 1, 0, pos1 0.1,
                    // 0.100001, 0.2 and pos2 100000, 100001, 200000.
                    pos1 = count == 0 ? new BigDecimal(current_tmp) : new BigDecimal(current_tmp).add(new BigDecimal("0.000001").multiply(new BigDecimal(count)));
                }else{
                    // Here the position is scaled first and the offset added after: map length 2
                    // and tokens "0.5 0.5" give 1.0 and 1.000001, so pos2 is 1000000 and 1000001.
                    pos1 = count != 0 ? new BigDecimal(current_tmp).multiply(rec_map_length).add(new BigDecimal("0.000001").multiply(new BigDecimal(count))) : new BigDecimal(current_tmp).multiply(rec_map_length);
                }
                //cM -> bp : 1M = 10^6bp
                BigDecimal pos2 = pos1.multiply(new BigDecimal("10").pow(6));
                pos2 = pos2.setScale(0, BigDecimal.ROUND_HALF_UP);
                fw.append(chromeName + "\t" + marker + "\t" + pos1 + "\t" + pos2 + "\n");
            }
        }
        fw.close();
    }

    /**
     * Runs the simulator once and returns the haplotype strings from its "POP1: " lines. It also
     * writes the command, the SNP position line and the seed line to files named after
     * FilePathName, and in debug mode the full stdout log as well.
     */
    LinkedList<String> build_sample_data(String pop, String s, BigDecimal maf, Integer pieces, Integer len, String FilePathName, String chr, String seed, Integer prop, boolean debug) throws InterruptedException, IOException {
        System.out.println("start run in build_sample_data");
        long st = System.currentTimeMillis();
        LinkedList<String> all_data = new LinkedList();
        FileWriter fw_cmd = new FileWriter(FilePathName + ".genome_command");
        FileWriter fw_log = null;
        if (debug) {
            fw_log = new FileWriter(FilePathName + ".genome_log");
        }

        // The position and seed writers are opened before the run, so earlier contents of these
        // files are replaced even if the simulator prints nothing.
        FileWriter snpPositionFw = new FileWriter(FilePathName + ".position");

        FileWriter seed_fw = new FileWriter(FilePathName + ".seed");

        String os_name = System.getProperties().getProperty("os.name");

        String cmd = null;

        if (os_name.contains("indow")) {
            cmd = "genome-0.2-Windows\\genome.exe";
        } else {
            cmd = "./genome-linux-64bit";
        }

        // Runtime.exec(String) splits the command on whitespace, so the doubled space after
        // -pieces and the trailing space add no empty arguments; a null seed drops the -seed
        // option entirely.
        cmd = cmd + " -pop " + pop
                + " " + "-pieces " + " " + pieces + " "
                + "-len" + " " + len + " "
                + "-s" + " " + s + " "
                + "-maf" + " " + maf + " "
                + "-prop" + " " + prop + " "
                + (seed != null ? "-seed" + " " + seed : "") + " ";

        // A chr without "." names the rate file b36_probability/chr<chr>; one containing "." is
        // passed through as the -rec path.
        if (!chr.contains(".")) {
            cmd += "-rec" + " " + "b36_probability/chr" + chr;
        } else {
            cmd += "-rec" + " " + chr;
        }

        fw_cmd.append(cmd);
        fw_cmd.close();

        // Off Windows the working directory is /opt/genome-0.2-Linux, and the relative simulator
        // and b36_probability paths resolve against it; on Windows, against the current directory.
        Process p = Runtime.getRuntime().exec(cmd, null, os_name.contains("indow") ? null : new File("/opt/genome-0.2-Linux"));
        String line = null;
        InputStream stdout = p.getInputStream();
        InputStreamReader osr = new InputStreamReader(stdout);
        BufferedReader obr = new BufferedReader(osr);
        // Standard error is drained on its own thread while standard output is read.
        LinkedList<String> errLines = new LinkedList<>();
        Thread errReader = tm.readLines(p.getErrorStream(), errLines);
        while ((line = obr.readLine()) != null) {
            if (debug) {
                fw_log.append(line + "\n");
            }

            if (line.startsWith("POP1: ")) {
                line = line.replace("POP1: ", "");
                all_data.add(line);
            }
            if (line.startsWith("SNP genetic position")) {
                // The line after the header is consumed here, so it is neither logged nor tested
                // for "POP1: " or "seed=".
                String _tmp = obr.readLine();
                snpPositionFw.append(_tmp);
            }

            if (line.contains("seed=")) {
                seed_fw.append(line);
            }

        }
        if (debug) {
            fw_log.close();
        }
        seed_fw.close();
        snpPositionFw.close();

        obr.close();
        osr.close();
        stdout.close();

        errReader.join();
        for (String errLine : errLines) {
            System.out.println("<error>" + "\t" + errLine + "</error>");
        }

        // waitFor comes after stdout has reached end of stream, so the simulator is not left
        // blocked on a full output pipe.
        p.waitFor();
        p.destroy();

        long et = System.currentTimeMillis();
        if (debug) {
            System.out.println("build_sample_data run time: " + (et - st) + " ms");
        }
        System.out.println("end run in build_sample_data");
        return all_data;
    }

    /**
     * Transposes haplotype strings into per-site columns of one-character strings: ["010", "110"]
     * gives [["0","1"], ["1","1"], ["0","0"]].
     */
    LinkedList<LinkedList<String>> trans_all_data(LinkedList<String> all_data, boolean debug) {
        System.out.println("start run in trans_all_data");
        long startTime = System.currentTimeMillis();

        LinkedList<LinkedList<String>> transpose_all_data = new LinkedList();
        // The column count comes from the first string, so an empty all_data throws, and every
        // string must be at least that long.
        for (int i = 0; i < all_data.get(0).length(); i++) {
            LinkedList<String> tmp = new LinkedList();
            for (int j = 0; j < all_data.size(); j++) {
                tmp.add(all_data.get(j).substring(i, i + 1));
            }
            transpose_all_data.add(tmp);
        }

        long endTime = System.currentTimeMillis(); //获取结束时间 
        if (debug) {
            System.out.println("transpose all_data " + (endTime - startTime) + " ms");
        }

        System.out.println("end run in trans_all_data");
        return transpose_all_data;
    }

    /**
     * Skips one header line, then reads each line as a tab-separated frequency followed by an
     * index string.
     */
    LinkedList<_index_freq> scanner_file(String filePath) throws FileNotFoundException {
        LinkedList<_index_freq> a = new LinkedList();
        Scanner sc = new Scanner(new File(filePath));
        sc.nextLine();
        while (sc.hasNextLine()) {
            String _tmp = sc.nextLine();
            _index_freq b = new _index_freq();
            b.freq = new BigDecimal(_tmp.split("\t")[0]);
            b.index = _tmp.split("\t")[1];
            a.add(b);
        }
        sc.close();
        return a;
    }

}

/*
 * Runs an external genome simulator as a child process, keeps its "POP1: " lines as haplotype
 * strings, and turns those and its other output into files named by the FilePathName prefix.
 * build_sample_data writes the .position file that deal_map_file reads, so it has to run first
 * with the same prefix. trans_all_data turns the haplotype strings into one list per site, which
 * is the shape the per-site counting code works on. scanner_file reads a tab-separated frequency
 * and index table back into _index_freq records. The methods share no fields; they pass data only
 * through arguments, return values and these files.
 */
package b0_;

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
     * Writes FilePathName.map with one row per marker, built from the last line of
     * FilePathName.position. If rec contains a dot, the chromosome is "1" and positions are used
     * as read. Otherwise rec must be a key of chr_map, and its value scales every position. A
     * last line starting with "Only one" (a single fragment) gives one row for each of the
     * site_count SNPs, 0.000001 apart.
     */
    void deal_map_file(String FilePathName, String rec, HashMap chr_map, int site_count) throws FileNotFoundException, IOException {
        // Stays null when rec contains a dot, and each later use of it sits behind the same check.
        BigDecimal rec_map_length = null;
        if (!rec.contains(".")) {
            rec_map_length = new BigDecimal(chr_map.get(rec).toString());
        }
        Scanner sc = new Scanner(new File(FilePathName + ".position"));
        String tmp = null;
        // Only the last line read is kept. An empty file leaves tmp null, and the startsWith call
        // below then throws NullPointerException.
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
        try {

        if (tmp.startsWith("Only one")) {
            for (int x = 0; x < site_count; x++) {
                // Example without a map length (rec has a dot): for x = 2, pos1 = 0.0000000001 +
                // 0.000002 = 0.0000020001 and pos2 rounds 2.0001 to 2. Every row here uses the
                // marker name chromeName_0.
                BigDecimal pos1 = new BigDecimal("0.0000000001");
                if (!rec.contains(".")) {
                    pos1 = pos1.multiply(rec_map_length);
                }
                pos1 = pos1.add(new BigDecimal("0.000001").multiply(new BigDecimal(x)));
                // Converts pos1 to millionths, rounded half up, so 0.5 becomes 500000.
                BigDecimal pos2 = pos1.multiply(new BigDecimal("10").pow(6)).setScale(0, BigDecimal.ROUND_HALF_UP);
                fw.append(chromeName + "\t" + chromeName + "_0\t" + pos1 + "\t" + pos2 + "\n");
            }
        } else {
            // Marker suffixes come from the raw tokens and values from the rewritten ones. The
            // rewrite only swaps whole tokens and keeps the spaces, so both arrays have the same
            // length and stay index-aligned.
            String[] name_tmp = tmp.split(" ");
            // A token of exactly "0" followed by a space becomes 0.0000000001. Example: "0 0 0.3"
            // becomes "0.0000000001 0.0000000001 0.3". Tokens like "10" or "0.0", and a last token
            // with no space after it, are left as they are.
            String srt_tmp = tmp.replaceAll("(?<![^ ])0 ", "0.0000000001 ");
            String[] _tmp = srt_tmp.split(" ");
            // count numbers consecutive repeats of one position so repeated markers get distinct
            // values. For example, 0.5 0.5 0.5 get offsets 0, 0.000001 and 0.000002, and count 12 gets
            // 0.000012.
            int count = 0;
            for (int i = 0; i < _tmp.length; i++) {
                String marker = chromeName + "_" + name_tmp[i];
                String current_tmp = _tmp[i];
                // At i == 0 the token is compared with itself. The i != 0 guard below keeps count
                // at 0 there.
                String ex_tmp = i == 0 ? _tmp[i] : _tmp[i - 1];
                boolean current_ex = current_tmp.equals(ex_tmp);
                if (current_ex && i != 0) {
                    count++;
                } else {
                    count = 0;
                }
                System.out.println(i+"\t"+current_tmp+"\t"+ex_tmp+"\t"+current_ex+"\t"+count);
                BigDecimal pos1 = null;
                if (rec.contains(".")) {
                    pos1 = count==0?new BigDecimal(current_tmp):new BigDecimal(current_tmp).add(new BigDecimal("0.000001").multiply(new BigDecimal(count)));
                } else {
                    if (count != 0) {
                        // The offset is added after scaling, so it is not multiplied by the map
                        // length. For example, 0.5 with length 100 and count 1 gives 50.000001.
                        pos1 = new BigDecimal(current_tmp).multiply(rec_map_length).add(new BigDecimal("0.000001").multiply(new BigDecimal(count)));
                    } else {
                        pos1 = new BigDecimal(current_tmp).multiply(rec_map_length);
                    }
                }
                // Example: 50.000001 becomes 50000001 after scaling and rounding.
                BigDecimal pos2 = pos1.multiply(new BigDecimal("10").pow(6));
                pos2 = pos2.setScale(0, BigDecimal.ROUND_HALF_UP);
                fw.append(chromeName + "\t" + marker + "\t" + pos1 + "\t" + pos2 + "\n");
            }
        }
        } finally {
            fw.close();
        }
    }

    /**
     * Builds the simulator command from the arguments, runs it, and returns the haplotype strings
     * in the order it printed them. The output files are written as a side effect.
     */
    LinkedList<String> build_sample_data(String pop, String s, BigDecimal maf, Integer pieces, Integer len,
            String FilePathName, String chr, String seed, Integer prop) throws InterruptedException, IOException {
        LinkedList<String> all_data = new LinkedList<>();
        // All five files are opened (and truncated) before the process starts, so files from an
        // earlier run with the same prefix are overwritten even if the run fails.
        FileWriter fw_cmd = new FileWriter(FilePathName + ".genome_command");
        FileWriter fw_log = new FileWriter(FilePathName + ".genome_log");
        FileWriter fw = new FileWriter(FilePathName + ".snp_source");
        FileWriter snpPositionFw = new FileWriter(FilePathName+".position");
        FileWriter seed_fw = new FileWriter(FilePathName + ".seed");
        try {
        String os_name = System.getProperties().getProperty("os.name");
        String cmd = null;
        // The substring test matches os.name values such as "Windows 10".
        if (os_name.contains("indow")) {
            cmd = "genome-0.2-Windows\\genome.exe";
        } else {
            cmd = "./genome-linux-64bit";
        }
        // The -seed option is left out when seed is null. Note the double space after -pieces in
        // the command text.
        cmd = cmd + " -pop " + pop + " " + "-pieces  " + pieces + " " + "-len " + len + " " + "-s " + s
                + " " + "-maf " + maf + " " + "-prop " + prop
                + " " + (seed==null?"":"-seed "+seed)+" ";
        // A chr without a dot is treated as a name under b36_probability/chr; a chr with a dot is
        // passed as a path as it stands.
        if (!chr.contains(".")) {
            cmd = cmd + "-rec b36_probability/chr" + chr;
        } else {
            cmd = cmd + "-rec " + chr;
        }
        fw_cmd.append(cmd);
        // Closed early so the command is on disk before the process runs. Closing the writer again
        // in the finally block has no effect.
        fw_cmd.close();
        System.out.println("**********\n"+cmd);
        // Off Windows the working directory is /opt/genome-0.2-Linux, so relative paths in the
        // command resolve against it; on Windows they resolve against the current directory.
        Process p = Runtime.getRuntime().exec(cmd,null,os_name.contains("indow")?null:new File("/opt/genome-0.2-Linux"));
        // stderr is drained on its own thread while stdout is read below.
        LinkedList<String> errLines = new LinkedList<>();
        Thread errReader = tm.readLines(p.getErrorStream(), errLines);
        String line = null;
        InputStream stdout = p.getInputStream();
        InputStreamReader osr = new InputStreamReader(stdout);
        BufferedReader obr = new BufferedReader(osr);
        fw.append("\n\n");
        System.out.println("<output>");
        // Reads stdout to its end. Each line is logged, and lines with the "POP1: " prefix are
        // kept with the prefix removed.
        while ((line = obr.readLine()) != null) {
            fw_log.append(line + "\n");
            if (line.startsWith("POP1: ")) {
                line = line.replace("POP1: ", "");
                all_data.add(line);
                fw.append(line + "\n");
            }
            // The line after this header is read here directly, so the checks in this loop never
            // examine it. It is appended with no newline, which makes it the last line
            // deal_map_file sees.
            if (line.startsWith("SNP genetic position")) {
                String _tmp = obr.readLine();
                System.out.println(line+"\n"+_tmp);
                snpPositionFw.append(_tmp);
            }
            if (line.contains("seed=")) {
                System.out.println(line);
                seed_fw.append(line);
            }
        }
        fw_log.close();
        seed_fw.close();
        snpPositionFw.close();
        fw.close();
        obr.close();
        osr.close();
        stdout.close();
        System.out.println("</output>");
        // What the stderr thread read is printed once stdout has reached its end.
        errReader.join();
        System.out.println("<error>");
        for (String errLine : errLines) {
            System.out.println(errLine);
        }
        System.out.println("</error>");

        // Called only after stdout has ended and stderr has been joined. The exit value is
        // printed, not checked, and all_data is returned whatever it is.
        int exitVal = p.waitFor();
        System.out.println("Process exitValue: " + exitVal);
        p.destroy();
        return all_data;
        } finally {
            fw_cmd.close();
            fw_log.close();
            fw.close();
            snpPositionFw.close();
            seed_fw.close();
        }
    }

    /**
     * Turns N strings of length L into L lists of N one-character strings, one list per site.
     * Example: ["010","110"] gives [["0","1"],["1","1"],["0","0"]].
     */
    LinkedList<LinkedList<String>> trans_all_data(LinkedList<String> all_data) {
        System.out.println("transpose all_data start");
        LinkedList<LinkedList<String>> transpose_all_data = new LinkedList<>();
        // L comes from the first string, so an empty all_data throws, and every later string needs
        // at least that many characters.
        for (int i = 0; i < all_data.get(0).length(); i++) {
            LinkedList<String> tmp = new LinkedList<>();
            for (int j = 0; j < all_data.size(); j++) {
                tmp.add(all_data.get(j).substring(i, i + 1));
            }
            transpose_all_data.add(tmp);
        }
        System.out.println("transpose all_data finished");
        return transpose_all_data;
    }

    LinkedList<_index_freq> scanner_file(String filePath) throws FileNotFoundException {
        LinkedList<_index_freq> a = new LinkedList<>();
        Scanner sc = new Scanner(new File(filePath));
        // The first line is skipped as a header. Each later line needs a freq in column 0 and an
        // index in column 1.
        sc.nextLine();
        while (sc.hasNextLine()) {
            String _tmp = sc.nextLine();
            _index_freq b = new _index_freq();
            b.freq = new BigDecimal(_tmp.split("\t")[0]);
            b.index = _tmp.split("\t")[1];
            a.add(b);
        }
        sc.close();
        System.out.println(filePath + "\t" + a.size());
        return a;
    }
}

/*
 * Wraps the external genome program for _step_0. build_sample_data runs it and splits its stdout
 * into per-batch files and a list of sample strings. trans_all_data turns those strings into
 * per-site columns, scanner_file loads a tab-separated probability table, and deal_map_file writes
 * the .map file. deal_map_file reads the last line of the .position file that build_sample_data
 * writes, so it must run after it for the same batch prefix.
 */
package b0_2;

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
     * Writes one .map line per site: chromosome, marker name, pos1, and pos2 = pos1 × 10^6 rounded
     * half-up. A rec containing "." gets chromosome "1" and unscaled positions; any other rec
     * scales positions by its chr_map value. An empty .position file leaves tmp null, and the
     * startsWith call throws NullPointerException.
     */
    void deal_map_file(String FilePathName, String rec, HashMap chr_map, Integer site_count) throws FileNotFoundException, IOException {

        BigDecimal rec_map_length = null;
        if (!rec.contains(".")) {
            rec_map_length = new BigDecimal(chr_map.get(rec).toString());
        }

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
        try {

        // A last line starting with "Only one" gives site_count lines, all with marker
        // chromosome_0, spaced 0.000001 apart from a small base.
        if (tmp.startsWith("Only one")) {

            String marker = chromeName + "_" + 0;

            for (int x = 0; x < site_count; x++) {

                BigDecimal pos1 = null;
                if (rec.contains(".")) {
                    // The offset is x times 0.000001. Example: x=3 gives 0.000003 added to the
                    // base.
                    pos1 = x == 0 ? new BigDecimal("0.0000000001") : (new BigDecimal("0.0000000001").add(new BigDecimal("0.000001").multiply(new BigDecimal(x))));
                } else {
                    pos1 = x == 0 ? (new BigDecimal("0.0000000001").multiply(rec_map_length)) : (new BigDecimal("0.0000000001").multiply(rec_map_length).add(new BigDecimal("0.000001").multiply(new BigDecimal(x))));
                }

                // Example: pos1 0.200001 gives 200001.000000, which rounds to 200001.
                BigDecimal pos2 = pos1.multiply(new BigDecimal("10").pow(6));

                pos2 = pos2.setScale(0, BigDecimal.ROUND_HALF_UP);

                fw.append(chromeName + "\t" + marker + "\t" + pos1 + "\t" + pos2 + "\n");

            }

        } else {

            // Marker names come from the raw tokens, so they keep a literal 0 that the positions
            // replace.
            String[] name_tmp = tmp.split(" ");

            // Replaces a whole token "0" followed by a space with 0.0000000001. "10 " is not
            // matched, and neither is a final 0, since no space follows it. Example: "0 0.5 0"
            // becomes "0.0000000001 0.5 0".
            String srt_tmp = tmp.replaceAll("(?<![^ ])0 ", "0.0000000001 ");

            String[] _tmp = srt_tmp.split(" ");

            int count = 0;

            for (int i = 0; i < _tmp.length; i++) {

                String marker = chromeName + "_" + name_tmp[i];

                String current_tmp = _tmp[i];

                String ex_tmp = i == 0 ? _tmp[i] : _tmp[i - 1];

                boolean current_ex = current_tmp.equals(ex_tmp);

                // count is how many tokens in a row just before this one share its text. Example:
                // tokens 0.2 0.2 0.2 0.3 give counts 0, 1, 2, 0, so with a "." rec the positions
                // are 0.2, 0.200001, 0.200002 and 0.3.
                if (current_ex && i != 0) {
                    count++;
                } else {
                    count = 0;
                }

                BigDecimal pos1 = null;
                if (rec.contains(".")) {
                    pos1 = count == 0 ? (new BigDecimal(current_tmp)) : (new BigDecimal(current_tmp).add(new BigDecimal("0.000001").multiply(new BigDecimal(count))));
                } else {
                    // The 0.000001 steps are added after scaling, so they are not multiplied by
                    // the chr_map value.
                    pos1 = (count != 0) ? (new BigDecimal(current_tmp).multiply(rec_map_length).add(new BigDecimal("0.000001").multiply(new BigDecimal(count)))) : (new BigDecimal(current_tmp).multiply(rec_map_length));
                }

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
     * Writes the command to .genome_command, then reads the program's stdout line by line. Every
     * line goes to .genome_log; "POP1: " lines lose that prefix and go to both the returned list
     * and .snp_source. The line after "SNP genetic position" goes to .position with no newline,
     * and lines containing "seed=" go to .seed.
     */
    LinkedList<String> build_sample_data(String pop, String s, BigDecimal maf, Integer pieces, Integer len, String FilePathName, String chr, String seed, Integer prop) throws InterruptedException, IOException {

        LinkedList<String> all_data = new LinkedList<>();

        FileWriter fw_cmd = new FileWriter(FilePathName + ".genome_command");
        FileWriter fw_log = new FileWriter(FilePathName + ".genome_log");
        FileWriter fw = new FileWriter(FilePathName + ".snp_source");
        FileWriter snpPositionFw = new FileWriter(FilePathName + ".position");
        FileWriter seed_fw = new FileWriter(FilePathName + ".seed");

        String os_name = System.getProperties().getProperty("os.name");

        String cmd = null;

        // An os.name containing "indow" selects the Windows binary; any other runs the Linux one
        // from /opt/genome-0.2-Linux.
        if (os_name.contains("indow")) {
            cmd = "genome-0.2-Windows\\genome.exe";
        } else {
            cmd = "./genome-linux-64bit";
        }

        // A null seed omits -seed. The double space after -pieces is harmless because exec splits
        // the command on whitespace.
        cmd = cmd + " -pop " + pop + " "
                + "-pieces  " + pieces + " "
                + "-len " + len + " " + "-s " + s + " " + "-maf " + maf + " "
                + "-prop " + prop + " " + (seed == null ? "" : "-seed " + seed)
                + " ";

        // As in _step_0, a rec containing "." is passed as a value; otherwise it names a
        // b36_probability/chr file relative to the working directory.
        if (!chr.contains(".")) {
            cmd += "-rec b36_probability/chr" + chr;
        } else {
            cmd += "-rec " + chr;
        }

        fw_cmd.append(cmd);
        fw_cmd.close();

        try {
        // On Windows the relative paths resolve against the current directory.
        Process p = Runtime.getRuntime().exec(cmd, null,
                os_name.contains("indow") ? null : new File("/opt/genome-0.2-Linux"));

        LinkedList<String> errLines = new LinkedList<>();
        Thread errReader = tm.readLines(p.getErrorStream(), errLines);

        String line = null;

        InputStream stdout = p.getInputStream();

        InputStreamReader osr = new InputStreamReader(stdout);

        BufferedReader obr = new BufferedReader(osr);

        fw.append("\n\n");

        while ((line = obr.readLine()) != null) {

            fw_log.append(line + "\n");

            if (line.startsWith("POP1: ")) {

                line = line.replace("POP1: ", "");

                all_data.add(line);

                fw.append(line + "\n");
            }

            if (line.startsWith("SNP genetic position")) {

                String _tmp = obr.readLine();

                snpPositionFw.append(_tmp);
            }

            if (line.contains("seed=")) {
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

        // Error lines are printed only after stdout reaches end of stream and the errReader thread
        // has finished.
        errReader.join();
        for (String errLine : errLines) {
            System.out.println("<error>\t" + errLine + "</error>");
        }

        p.waitFor();
        p.destroy();

        return all_data;
        } finally {
            // On the normal path these writers are already closed, and a second close has no
            // effect; on an exception this closes them.
            fw_log.close();
            seed_fw.close();
            snpPositionFw.close();
            fw.close();
        }
    }

    /**
     * Result list i holds character i of every string. Example: "010" and "110" give [0,1], [1,1],
     * [0,0]. The column count follows the first string, so a shorter later string throws, and an
     * empty input throws at get(0).
     */
    LinkedList<LinkedList<String>> trans_all_data(LinkedList<String> all_data) {

        LinkedList<LinkedList<String>> transpose_all_data = new LinkedList<>();

        for (int i = 0; i < all_data.get(0).length(); i++) {
            LinkedList<String> tmp = new LinkedList<>();
            for (int j = 0; j < all_data.size(); j++) {
                tmp.add(all_data.get(j).substring(i, i + 1));
            }
            transpose_all_data.add(tmp);
        }

        return transpose_all_data;

    }

    /**
     * Skips a header line; in each later row the first tab field becomes freq and the second
     * becomes index. A file with no lines throws NoSuchElementException at the first nextLine.
     */
    LinkedList<_index_freq> scanner_file(String filePath) throws FileNotFoundException {

        LinkedList<_index_freq> list = new LinkedList<>();

        Scanner sc = new Scanner(new File(filePath));

        sc.nextLine();

        while (sc.hasNextLine()) {
            String _tmp = sc.nextLine();

            _index_freq entry = new _index_freq();

            entry.freq = new BigDecimal(_tmp.split("\t")[0]);

            entry.index = _tmp.split("\t")[1];

            list.add(entry);//index_freq
        }

        sc.close();

        return list;
    }

}

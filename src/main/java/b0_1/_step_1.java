/*
 * Runs the external genome simulator as a child process and turns its output into data for
 * _step_0. build_sample_data builds and saves the command line, reads the simulator's stdout for
 * haplotype lines, the SNP position line and seed lines, writes each to its own file named from
 * FilePathName, and returns the haplotypes. trans_all_data turns those lines into per-column
 * lists, and scanner_file reads a tab-separated recombination table. _step_0 calls
 * build_sample_data first, then trans_all_data, and calls scanner_file only for chromosome-number
 * rec values.
 */
package b0_1;

import _tools.tm;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.util.LinkedList;
import java.util.Scanner;

class _step_1 {   //产生样本数据，并将之转换为position形式和保存为seed

    /**
     * Returns, in output order, the stdout lines that start with "POP1: ", with that prefix
     * removed. The four output files are created, and any existing ones truncated, before the
     * process starts.
     */
    LinkedList<String> build_sample_data(Integer pop, Integer s, BigDecimal maf, Integer pieces, Integer len, String FilePathName, String chr, String seed) throws InterruptedException, IOException {
        //FilePathName是写文件的路径名

        LinkedList<String> all_data = new LinkedList<String>();
        FileWriter fw_cmd = new FileWriter(FilePathName + ".gemone_command");
        FileWriter fw = new FileWriter(FilePathName + ".snp_source");
        FileWriter snpPositionFw = new FileWriter(FilePathName + ".position");
        FileWriter seed_fw = new FileWriter(FilePathName + ".seed");
        try {


        String os_name = System.getProperties().getProperty("os.name");

        String cmd = null;
        // A case-sensitive substring test on os.name picks the Windows executable; any other
        // system gets the Linux one.
        if (os_name.contains("indow")) {
            cmd = "genome-0.2-Windows\\genome.exe";
        } else {
            cmd = "./genome-linux-64bit";
        }
        // Runtime.exec splits the command on whitespace, so the double space after -pieces is
        // harmless. Example: pop 100, pieces 10, len 5000, s 50, maf 0.05, chr "1" and no seed
        // give "./genome-linux-64bit -pop 1 100 -pieces 10 -len 5000 -s 50 -maf 0.05 -prop 1 -rec
        // b36_probability/chr1".
        if (!chr.contains(".")) {
            cmd = new StringBuilder().append(cmd).append(" -pop 1 ").append(pop).append(" ").append("-pieces  ").append(pieces).append(" ").append("-len ").append(len).append(" ").append("-s ").append(s).append(" ").append("-maf ").append(maf).append(" ").append("-prop 1 ").append("-rec b36_probability/chr").append(chr).append(seed==null? "": " -seed " + seed ).toString();
        } else {
            // A decimal chr value is passed directly as the -rec argument instead of as a file
            // path.
            cmd = new StringBuilder().append(cmd).append(" -pop 1 ").append(pop).append(" ").append("-pieces ").append(pieces).append(" ").append("-len ").append(len).append(" ").append("-s ").append(s).append(" ").append("-maf ").append(maf).append(" ").append("-prop 1 ").append("-rec ").append(chr).append(seed==null? "": " -seed " + seed ).toString();
        }
        // The exact command is saved before it runs, so a failed run can be repeated by hand.
        fw_cmd.append(cmd);
        fw_cmd.close();

        System.out.println("**********\n" + cmd);
        // Off Windows the working directory is /opt/genome-0.2-Linux, so both the relative
        // executable path and b36_probability resolve under it; on Windows they resolve against
        // the current directory.
        Process p = Runtime.getRuntime().exec(cmd, null, os_name.contains("indow") ? null : new File("/opt/genome-0.2-Linux"));
        // stderr is drained on its own thread while stdout is read below.
        LinkedList<String> errLines = new LinkedList<>();
        Thread errReader = tm.readLines(p.getErrorStream(), errLines);
        String line = null;

        InputStream stdout = p.getInputStream();
        InputStreamReader osr = new InputStreamReader(stdout);
        BufferedReader obr = new BufferedReader(osr);


        // The header row repeats the digits 0 to 9 across s columns, e.g. s = 12 gives
        // "012345678901", followed by a blank line, so columns in .snp_source can be counted by
        // eye.
        for (int index = 0; index < s; index++) {
            fw.append(String.valueOf(index % 10));
        }
        fw.append("\n\n");
        System.out.println("<output>");
        while ((line = obr.readLine()) != null) {
            // The prefix is removed before the line is saved, and the two checks below then test
            // the stripped text.
            if (line.startsWith("POP1: ")) {
                line = line.replace("POP1: ", "");
                all_data.add(line);
                fw.append(line + "\n");
            }
            // The positions are on the line after this header, so it is read at once and appended
            // without a newline.
            if (line.startsWith("SNP genetic position")) {
                String _tmp = obr.readLine();
                System.out.println(line + "\n" + _tmp);
                snpPositionFw.append(_tmp);

            }
            // Every line containing "seed=" is appended whole; several such lines would run
            // together on one line.
            if (line.contains("seed=")) {
                System.out.println(line);
                seed_fw.append(line);
            }
        }
        // Output files and the stdout reader are closed before waiting for the process, once
        // stdout has reached its end.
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
        // waitFor is called only after both streams are consumed. The exit value is printed, and
        // all_data is returned whatever that value is.
        int exitVal = p.waitFor();
        System.out.println("Process exitValue: " + exitVal);
        p.destroy();
        return all_data;
        } finally {
            // These closes cover the exception path; on the normal path the writers are already
            // closed, and closing them again has no effect.
            fw_cmd.close();
            fw.close();
            snpPositionFw.close();
            seed_fw.close();
        }
    }

    /**
     * Column i of the result holds character i of every line, e.g. ["010","110"] becomes
     * [["0","1"],["1","1"],["0","0"]]. all_data must be non-empty, and every line must be at least
     * as long as the first.
     */
    LinkedList<LinkedList<String>> trans_all_data(LinkedList<String> all_data) { //用于一次转换所有样本的数据
        System.out.println("transpose all_data start");
        LinkedList<LinkedList<String>> transpose_all_data = new LinkedList<LinkedList<String>>();
        for (int i = 0; i < all_data.get(0).length(); i++) {
            LinkedList<String> tmp = new LinkedList<String>();
            for (int j = 0; j < all_data.size(); j++) {
                tmp.add((all_data.get(j)).substring(i, i + 1));
            }
            transpose_all_data.add(tmp);
        }
        System.out.println("transpose all_data finished");
        return transpose_all_data;
    }

    LinkedList<_index_freq> scanner_file(String filePath) throws FileNotFoundException { //用于读取重组概率文件
        LinkedList<_index_freq> a = new LinkedList<_index_freq>();
        Scanner sc = new Scanner(new File(filePath));
        // The first line is skipped as a header, so an empty file throws here.
        sc.nextLine();
        while (sc.hasNextLine()) {
            String _tmp = sc.nextLine();
            _index_freq b = new _index_freq();
            // Column 0 is the freq and column 1 is the index, e.g. "0.25\t1000" gives freq 0.25
            // and index "1000". A line with fewer than two tab-separated fields throws.
            b.freq = new BigDecimal(_tmp.split("\t")[0]);
            b.index = _tmp.split("\t")[1];
            a.add(b);
        }

        sc.close();
        // The path and the number of rows read are printed as a check.
        System.out.println(filePath + "\t" + a.size());
        return a;
    }
}

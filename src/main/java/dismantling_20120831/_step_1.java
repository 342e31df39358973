/*
 * Launches the external genome-linux-64bit program in /opt/genome-0.2-Linux and keeps each line it
 * prints after "POP1: " as one sample string. Samples, the SNP position line and seed lines are
 * also copied to files under the given prefix. trans_all_data turns the samples into one list per
 * character position. scanner_file loads a tab-separated probability table into _index_freq
 * entries.
 */
package dismantling_20120831;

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

class _step_1 {

    // generate data
    // deal with the data
    // generate all data
    LinkedList<String> build_sample_data(Integer pop, Integer s, BigDecimal maf, Integer pieces, Integer len, String FilePathName, String chr, String seed) throws InterruptedException, IOException {
        LinkedList<String> all_data = new LinkedList<String>();
        FileWriter fw = new FileWriter(FilePathName + ".snp_source");

        FileWriter snpPositionFw = new FileWriter(FilePathName + ".position");

        FileWriter seed_fw = new FileWriter(FilePathName + ".seed");

        String cmd = null;
        // Both forms always pass -pop 1 followed by pop. exec splits the command on whitespace, so
        // the doubled space after -pieces has no effect. For example, chr "1" gives -rec
        // b36_probability/chr1, a path relative to the working directory set below.
        if (!chr.contains(".")) {
            cmd = "./genome-linux-64bit -pop 1 " + pop + " " + "-pieces  " + pieces
                    + " " + "-len " + len + " " + "-s " + s + " " + "-maf " + maf
                    + " " + "-rec b36_probability/chr" + chr + (seed == null ? "" : " -seed " + seed);
        } else {
            cmd = "./genome-linux-64bit -pop 1 " + pop + " " + "-pieces " + pieces
                    + " " + "-len " + len + " " + "-s " + s + " " + "-maf " + maf
                    + " " + "-rec " + chr + (seed == null ? "" : " -seed " + seed);
        }

        System.out.println("**********\n" + cmd);
        // A null environment inherits this JVM's environment. The working directory lets
        // ./genome-linux-64bit and the relative -rec path resolve.
        Process p = Runtime.getRuntime().exec(cmd, null, new File("/opt/genome-0.2-Linux"));
        // stderr is drained on its own thread while stdout is read, and printed after it.
        LinkedList<String> errLines = new LinkedList<>();
        Thread errReader = tm.readLines(p.getErrorStream(), errLines);
        String line = null;
        InputStream stdout = p.getInputStream();
        InputStreamReader osr = new InputStreamReader(stdout);
        BufferedReader obr = new BufferedReader(osr);

        // Writes a header of s digits cycling from 0 to 9. For example, s = 12 writes
        // 012345678901, so each sample column below is marked by its position mod 10.
        for (int index = 0; index < s; index++) {
            fw.append(String.valueOf(index % 10));
        }
        fw.append("\n\n");
        System.out.println("<output>");
        while ((line = obr.readLine()) != null) {
            if (line.startsWith("POP1: ")) {
                line = line.replace("POP1: ", "");
                all_data.add(line);
                fw.append(line + "\n");
            }
            // The position data sits on the following line, which is consumed here and appended
            // without a newline. If no line follows, append writes the text null.
            if (line.startsWith("SNP genetic position")) {
                String _tmp = obr.readLine();
                System.out.println(line + "\n" + _tmp);
                snpPositionFw.append(_tmp);
            }
            if (line.contains("seed=")) {
                System.out.println(line);
                seed_fw.append(line);
            }
        }
        seed_fw.close();
        snpPositionFw.close();
        fw.close();
        obr.close();
        osr.close();
        stdout.close();
        System.out.println("</output>");

        System.out.println("<error>");
        // join waits until the stderr thread has read to the end, so errLines is complete before
        // it is printed.
        errReader.join();
        for (String errLine : errLines) {
            System.out.println(errLine);
        }
        System.out.println("</error>");


        // The exit value is only printed, so a nonzero exit still returns whatever lines were
        // collected.
        int exitVal = p.waitFor();
        System.out.println("Process exitValue: " + exitVal);


        p.destroy();

        return all_data;
    }

    // for the convenient of statistics
    // transpose all data for looking cross all_data in the same position
    LinkedList<LinkedList<String>> trans_all_data(LinkedList<String> all_data) {
        System.out.println("transpose all_data start");
        LinkedList<LinkedList<String>> transpose_all_data = new LinkedList<LinkedList<String>>();

        // all_data must be non-empty, and no string may be shorter than the first, or get or
        // substring throws. For example, ["010","110"] gives [["0","1"],["1","1"],["0","0"]].
        for (int i = 0; i < all_data.get(0).length(); i++) {
            LinkedList<String> tmp = new LinkedList<String>();
            for (int j = 0; j < all_data.size(); j++) {
                tmp.add(all_data.get(j).substring(i, i + 1));
            }
            transpose_all_data.add(tmp);
        }
        System.out.println("transpose all_data finished");
        return transpose_all_data;
    }

    LinkedList<_index_freq> scanner_file(String filePath) throws FileNotFoundException {
        LinkedList<_index_freq> result = new LinkedList<_index_freq>();
        Scanner sc = new Scanner(new File(filePath));
        // skip the header line
        sc.nextLine();
        while (sc.hasNextLine()) {
            String _tmp = sc.nextLine();
            _index_freq index_freq = new _index_freq();
            // Column 0 is the frequency and column 1 the index, so "0.0012\t345" gives freq 0.0012
            // and index "345". An empty file makes the header nextLine throw
            // NoSuchElementException.
            index_freq.freq = new BigDecimal(_tmp.split("\t")[0]);
            index_freq.index = _tmp.split("\t")[1];
            result.add(index_freq);
        }
        sc.close();
        System.out.println(filePath + "\t" + result.size());
        return result;
    }
}

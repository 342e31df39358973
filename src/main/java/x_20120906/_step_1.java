/*
 * Runs the external genome simulator with one parameter set and keeps its haplotype lines, while
 * also writing the raw output, SNP positions and seed to side files. trans_all_data then turns
 * those row strings into one column per site, so it must follow build_sample_data. scanner_file
 * reads a tab-separated recombination probability file into index and frequency entries.
 */
package x_20120906;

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

	/**
	 * Returns one string per simulated haplotype with the "POP1: " prefix removed, where each
	 * character is one site.
	 */
	LinkedList<String> build_sample_data(Integer pop, Integer s, BigDecimal maf, Integer pieces, Integer len,
			String FilePathName, String chr, String seed) throws InterruptedException, IOException {
		LinkedList<String> all_data = new LinkedList<String>();

		FileWriter fw = new FileWriter(FilePathName + ".snp_source");
		FileWriter snpPositionFw = new FileWriter(FilePathName + ".position");
		FileWriter seed_fw = new FileWriter(FilePathName + ".seed");

		String cmd = null;

		// Without a dot, chr names the file b36_probability/chr plus chr, resolved inside the
		// working directory /opt/genome-0.2-Linux; with a dot, it is passed directly as the -rec
		// value.
		if (!chr.contains(".")) {
			cmd = "./genome-linux-64bit -pop 1 " + pop
					+ " "
					+ "-pieces  " + pieces + " "
					+ "-len " + len + " "
					+ "-s " + s + " "
					+ "-maf " + maf + " "
					+ "-rec b36_probability/chr" + chr + (seed == null ? "" : " -seed " + seed);
		} else {
			cmd = "./genome-linux-64bit -pop 1 " + pop
					+ " "
					+ "-pieces " + pieces + " "
					+ "-len " + len + " "
					+ "-s " + s + " "
					+ "-maf " + maf + " "
					+ "-rec " + chr + (seed == null ? "" : " -seed " + seed);
		}

		System.out.println("**********\n" + cmd);
		// Runtime.exec splits the command on whitespace, so the double space after -pieces has no
		// effect.
		Process p = Runtime.getRuntime().exec(cmd, null, new File("/opt/genome-0.2-Linux"));
		// stderr is drained on its own thread while stdout is read, and printed after it.
		LinkedList<String> errLines = new LinkedList<>();
		Thread errReader = tm.readLines(p.getErrorStream(), errLines);

		String line = null;
		InputStream stdout = p.getInputStream();
		InputStreamReader osr = new InputStreamReader(stdout);
		BufferedReader obr = new BufferedReader(osr);

		//write the index number in file
		for (int index = 0; index < s; index++) {
			// This writes a digit ruler over the sites, so s = 12 gives "012345678901".
			fw.append(String.valueOf(index % 10));
		}
		fw.append("\n\n");

		System.out.println("<output>");
		while ((line = obr.readLine()) != null) {

			// The prefix is stripped before the later checks, so a POP1 line is still tested for
			// the other markers.
			if (line.startsWith("POP1: ")) {
				line = line.replace("POP1: ", "");
				all_data.add(line);
				fw.append(line + "\n");
			}

			if (line.startsWith("SNP genetic position")) {
				// The position values are on the line after the heading; reading that line here
				// keeps the loop from processing it.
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
		// Joining first ensures that every stderr line has been collected before it is printed.
		errReader.join();
		for (String errLine : errLines) {
			System.out.println(errLine);
		}
		System.out.println("</error>");

		// The exit value is only printed and does not affect the returned data.
		int exitVal = p.waitFor();
		System.out.println("Process exitValue: " + exitVal);
		p.destroy();

		return all_data;
	}

	/**
	 * Character i of row j becomes element j of column i, so rows "01" and "11" give the columns
	 * [0,1] and [1,1]. Every row is assumed to be at least as long as the first, and an empty list
	 * fails at get(0).
	 */
	LinkedList<LinkedList<String>> trans_all_data(LinkedList<String> all_data) {
		System.out.println("transpose all_data start");
		LinkedList<LinkedList<String>> transpose_all_data = new LinkedList<LinkedList<String>>();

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

	/**
	 * Each line after the header holds freq and then index, separated by a tab. A missing file
	 * throws FileNotFoundException, and an empty file fails on the header read.
	 */
	LinkedList<_index_freq> scanner_file(String filePath) throws FileNotFoundException {
		LinkedList<_index_freq> result = new LinkedList<_index_freq>();
		Scanner sc = new Scanner(new File(filePath));
		// skip the header line
		sc.nextLine();

		while (sc.hasNextLine()) {

			String _tmp = sc.nextLine();
			_index_freq entry = new _index_freq();
			entry.freq = new BigDecimal(_tmp.split("\t")[0]);
			entry.index = _tmp.split("\t")[1];
			result.add(entry);
		}
		sc.close();
		System.out.println(filePath + "\t" + result.size());
		return result;
	}
}

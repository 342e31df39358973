/*
 * Drives a population simulation through an external GENOME executable and turns its output into
 * per-site rows and .map files. build_sample_data runs the program, keeps each "POP1: " haplotype
 * line as a byte row and writes the SNP position line to FilePathName.position, or a run of "1 "
 * tokens when the program reports "Only". trans_all_data then turns those haplotype rows into one
 * row per site. deal_map_file reads that .position file back and writes FilePathName.map, while
 * deal_map_file_2 builds the map from given position tokens plus per-piece frequencies loaded by
 * scanner_file. Equal consecutive positions are spread apart by 0.000001 per repeat.
 */
package b0_8;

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

	// change position format .position to .map
	void deal_map_file(String FilePathName, String rec,
			HashMap chr_map, Integer site_count)
			throws FileNotFoundException, IOException {
		// A rec containing "." leaves this null, and positions are then used as read, without
		// scaling.
		BigDecimal rec_map_length = null;
		if (!rec.contains(".")) {
			rec_map_length = new BigDecimal(chr_map.get(rec).toString());
		}

		// Only the last line of the .position file is kept; build_sample_data writes a single line
		// there.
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
		// A line starting "1 " is the placeholder build_sample_data writes when GENOME reports
		// "Only"; site_count evenly spaced positions are made up instead, and every marker is
		// named chromeName_0.
		if (tmp.startsWith("1 ")) {

			String marker = chromeName + "_" + "0";
			for (int x = 0; x < site_count; x++) {
				BigDecimal pos1 = null;
				if (rec.contains(".")) {
					// Placeholder positions start at 1e-10, and site x adds x times 0.000001, so x =
					// 3 gives 0.0000030001.
					pos1 = x == 0 ? new BigDecimal("0.0000000001")
							: new BigDecimal("0.0000000001")
									.add(new BigDecimal("0.000001").multiply(new BigDecimal(x)));
				} else {
					// Same spacing, but the 1e-10 base is scaled by the chromosome length from
					// chr_map, e.g. length 100 and x = 2 gives 0.00000001 + 0.000002 = 0.00000201.
					pos1 = x == 0
							? new BigDecimal("0.0000000001")
									.multiply(rec_map_length)
							: new BigDecimal("0.0000000001")
									.multiply(rec_map_length).add(
											new BigDecimal("0.000001").multiply(new BigDecimal(x)));
				}

				// The fourth column is the position times 10^6, rounded half up to an integer,
				// e.g. 0.0000030001 becomes 3.
				BigDecimal pos2 = pos1.multiply(new BigDecimal("10").pow(6));
				pos2 = pos2.setScale(0, BigDecimal.ROUND_HALF_UP);

				// Each row has four tab-separated columns: chromosome name, marker, position and
				// its scaled integer.
				fw.append(chromeName + "\t" + marker + "\t" + pos1 + "\t"
						+ pos2 + "\n");

			}
		} else {

			// name_tmp keeps the original tokens for marker names, while _tmp swaps a bare "0"
			// token followed by a space for 0.0000000001; the replacement keeps the token count,
			// so both arrays match index for index.
			String[] name_tmp = tmp.split(" ");
			String srt_tmp = tmp.replaceAll("(?<!\\S)0(?= )", "0.0000000001");
			String[] _tmp = srt_tmp.split(" ");
			int count = 0;
			for (int i = 0; i < _tmp.length; i++)

			{
				String marker = chromeName + "_" + name_tmp[i];
				String current_tmp = _tmp[i];
				String ex_tmp = i == 0 ? _tmp[i] : _tmp[i - 1];
				// count is how many tokens before this one share its value in the current run,
				// found by comparing each token with the one before it.
				boolean current_ex = current_tmp.equals(ex_tmp);
				if (current_ex && i != 0) {
					count++;
					// 3个相同 则count为2

				} else {
					// 置零
					count = 0;
				}
				BigDecimal pos1 = null;
				if (rec.contains(".")) {

					// Repeats are spread by 0.000001 each, e.g. tokens 0.2 0.2 0.2 give 0.2,
					// 0.200001, 0.200002.
					pos1 = count == 0 ? new BigDecimal(current_tmp)
							: new BigDecimal(current_tmp).add(new BigDecimal(
									"0.000001").multiply(new BigDecimal(count)));

				} else {
					if (count != 0) {
						// The token is scaled by the chromosome length first; the repeat offset is
						// added afterwards and is not scaled.
						pos1 = new BigDecimal(current_tmp).multiply(
								rec_map_length).add(
								new BigDecimal("0.000001").multiply(new BigDecimal(count)));
					} else {
						pos1 = new BigDecimal(current_tmp)
								.multiply(rec_map_length);
					}
				}

				BigDecimal pos2 = pos1.multiply(new BigDecimal("10").pow(6));
				pos2 = pos2.setScale(0, BigDecimal.ROUND_HALF_UP);

				fw.append(chromeName + "\t" + marker + "\t" + pos1 + "\t"+ pos2 + "\n");
			}
		}
		} finally {
			fw.close();
		}
	}

	/**
	 * Runs GENOME and returns one byte row per "POP1: " output line. It also writes the command to
	 * .genome_command, the SNP position line to .position, any seed line to .seed, and every
	 * stdout line to .genome_log when debug is on. A program ERROR line or an empty population
	 * ends the JVM with exit code 1.
	 */
	ArrayList<byte[]> build_sample_data(String gPath, String b36Path,
			String pop, String s, BigDecimal maf, Integer pieces, Integer len,
			String FilePathName, String chr, String seed, Integer prop,
			boolean debug) throws InterruptedException, IOException {
		System.out.print("Generating a population using GENOME\tstart\t...\t");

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
		try {

		String os_name = System.getProperty("os.name");
		String cmd = null;
		// Windows runs genome.exe from gPath by full path; other systems run a relative linux
		// binary chosen by whether os.arch contains "64", so that process is started with gPath as
		// its working directory.
		if (os_name.contains("Windows")) {
			cmd = gPath + System.getProperty("file.separator") + "genome.exe";
		} else {
			if (System.getProperty("os.arch").indexOf("64") != -1) {
				cmd = "./genome-linux-64bit";
			} else {
				cmd = "./genome-linux-32bit";
			}
		}
		// create the command
		cmd = cmd + " -pop " + pop + " " + "-pieces  " + pieces + " " + "-len "
				+ len + " " + "-s " + s + " " + "-maf " + maf.toString() + " "
				+ "-prop " + prop + " " + (seed == null ? "" : "-seed " + seed)
				+ " ";

		// A chr without "." names a file chr<chr> under b36Path; otherwise chr itself is passed to
		// -rec.
		if (!chr.contains(".")) {
			cmd = cmd + "-rec " + b36Path + System.getProperty("file.separator")
					+ "chr" + chr;
		} else {
			cmd = cmd + "-rec " + chr;
		}
		fw_cmd.append(cmd);
		fw_cmd.close();
		if (debug) {
			System.out.println(cmd);
		}
		if (os_name.contains("Windows")) {
			p = Runtime.getRuntime().exec(cmd);
		} else {
			p = Runtime.getRuntime().exec(cmd, null, new File(gPath));
		}
		// stderr is drained on its own thread while stdout is read.
		ArrayList<String> errLines = new ArrayList<>();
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

			if (line.startsWith("POP1: ")) {
				snp_content_1 = line.replace("POP1: ", "");
				byte[] a = snp_content_1.getBytes();
				all_data.add(a);
			}

			// The positions are on the line after this header, so that next line is consumed here.
			if (line.startsWith("SNP genetic position")) {
				snp_position = obr.readLine();
				if (debug) {
					fw_log.append(snp_position + "\n");
				}
			}
			if (line.contains("seed=")) {
				seed_fw.append(line);
				seed_fw.flush();
			}
			// The line after the ERROR line is printed too before the process exits.
			if (line.contains("ERROR")) {
				System.out.println("**********\tgenome error\t**********");
				System.out.println(line);
				System.out.println(obr.readLine());
				System.exit(1);
			}
		}

		// When the program reports "Only" instead of positions, one "1 " token is written per
		// character of the first haplotype, which deal_map_file recognises as its placeholder
		// case.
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
		if (debug) {
			fw_log.close();
		}

		seed_fw.close();
		obr.close();
		osr.close();
		stdout.close();

		// Joining before reading errLines ensures the reader thread has added every stderr line.
		errReader.join();
		for (String errLine : errLines) {
			System.out.println("<error>\t" + errLine + "</error>");
		}
		p.waitFor();
		p.destroy();

		long et = System.currentTimeMillis();
		if (debug) {
			System.out.print((et - st) + " ms");
		}

		if (all_data.size() == 0) {
			System.out
					.println("**********\tGenerating a population ERROR\t**********");
			System.out.println("program STOP");
			System.exit(1);
		}
		System.out.println("\t...\tend");
		return all_data;
		} finally {
			// On the normal path these writers were already closed; closing a Writer a second time
			// has no effect.
			snpPositionFw.close();
			if (debug) {
				fw_log.close();
			}
			seed_fw.close();
		}
	}

	/**
	 * Output row i holds character i of every input row, in input order, e.g. rows "001" and "110"
	 * become "01", "01", "10".
	 */
	ArrayList<byte[]> trans_all_data(ArrayList<byte[]> all_data, boolean debug) {
		System.out.print("trans_all_data\tstart\t...\t");
		long startTime = System.currentTimeMillis();
		ArrayList<byte[]> transpose_all_data = new ArrayList<byte[]>();
		// The width comes from the first row, so every row must be at least that long, and an
		// empty all_data fails here.
		int x = new String(all_data.get(0)).length();
		int y = all_data.size();

		for (int i = 0; i < x; i++) {
			StringBuilder sb = new StringBuilder();
			for (int j = 0; j < y; j++) {
				if (debug) {
					System.out.println("(" + i + "/" + x + "," + j + "/" + y
							+ ")");
				}

				// Each cell rebuilds a whole input row as a String, so the work grows with width
				// squared times height.
				sb.append(new String(all_data.get(j)).substring(i, i + 1));
			}

			byte[] b = sb.toString().getBytes();
			transpose_all_data.add(b);
		}
		long endTime = System.currentTimeMillis();
		if (debug) {
			System.out.print((endTime - startTime) + " ms");
		}
		System.out.println("\t...\tend");
		return transpose_all_data;
	}

	/**
	 * Reads a tab-separated file in order after skipping its first line: column 0 becomes freq and
	 * column 1 becomes index.
	 */
	LinkedList<_index_freq> scanner_file(String filePath)
			throws FileNotFoundException {
		System.out.print("chrpro scanner_file\tstart\t...\t");
		LinkedList<_index_freq> a = new LinkedList<_index_freq>();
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
		System.out.println("\t...\tend");
		return a;
	}

	// change position format to .map
	void deal_map_file_2(String FilePathName, String rec,
			ArrayList<_index_freq> ChrPiecsePro, String[] tmp,
			ArrayList<Integer> pos_piecse_list, boolean debug)
			throws IOException {

		// Maps each piece index to freq divided by 100 at 10 decimals, as a string, e.g. freq 1.5
		// becomes "0.0150000000"; a repeated index keeps the last entry.
		HashMap a = new HashMap<>();
		for (int i = 0; i < ChrPiecsePro.size(); i++) {

			a.put(ChrPiecsePro.get(i).index,
					ChrPiecsePro.get(i).freq
							.divide(new BigDecimal("100"), 10, RoundingMode.HALF_UP).toString());

		}

		String chromeName = null;
		if (rec.contains(".")) {
			chromeName = "1";
		} else {
			chromeName = rec;
		}
		FileWriter fw = new FileWriter(new File(FilePathName + ".map"));

		// A first token "1" is the placeholder case: site x gets position (x + 1) * 0.000001 and
		// integer x + 1, which also ends the marker name, e.g. x = 2 gives chromeName_3.
		if (tmp[0].equals("1")) {

			String marker = chromeName + "_";
			for (int x = 0; x < tmp.length; x++) {
				BigDecimal pos1 = x == 0 ? new BigDecimal("0.000001")
						: new BigDecimal("0.000001").add(new BigDecimal(
								"0.000001").multiply(new BigDecimal(x)));

				BigDecimal pos2 = pos1.multiply(new BigDecimal("10").pow(6));
				pos2 = pos2.setScale(0, BigDecimal.ROUND_HALF_UP);
				fw.append(chromeName + "\t" + marker + pos2.toString() + "\t"
						+ pos1 + "\t" + pos2 + "\n");
			}
		} else {
			int count = 0;
			// Sites up to this index share site 0's piece value in pos_piecse_list; that list is
			// read by site index, so it needs an entry for each token.
			int first_frq_end_pos = pos_piecse_list.lastIndexOf(pos_piecse_list
					.get(0));

			// pos_1_add is the last position written and pos_1_rem the position where the current
			// run of equal tokens began; both carry across iterations.
			BigDecimal pos_1_add = BigDecimal.ZERO;
			BigDecimal pos1 = BigDecimal.ZERO;
			BigDecimal pos_1_rem = BigDecimal.ZERO;
			BigDecimal pos1_expression;
			for (int i = 0; i < tmp.length; i++)

			{
				String marker = chromeName + "_";
				String current_tmp = tmp[i];
				String ex_tmp = i == 0 ? tmp[i] : tmp[i - 1];
				boolean current_ex = current_tmp.equals(ex_tmp);
				if (current_ex && i != 0) {
					count++;
					// 3个相同 则count为2

				} else {
					// 置零
					count = 0;
				}

				// Since rec is reassigned, the change holds for all later sites too.
				if (rec.equals("0.5")) {
					// a rate of 0.5 is lowered to 0.49
					rec = "0.49";
				}
				// Within the first piece, e.g. tokens 0.1 0.1 0.3 give 0.1, then 0.100001, then
				// 0.100001 + 0.3 - 0.1 = 0.300001.
				if (i <= first_frq_end_pos) {
					if (count == 0) {
						pos1 = new BigDecimal(current_tmp);
						// pos_1_add is the last position written; a new value steps on from it by
						// its rise over the previous one, so the repeats' offsets carry along.
						pos1 = pos_1_add.add(pos1).subtract(i == 0 ? BigDecimal.ZERO : new BigDecimal(ex_tmp));
						pos_1_rem = pos1;
						pos_1_add = pos1;
					} else {
						pos1 = pos_1_rem.add(new BigDecimal(
								"0.000001").multiply(new BigDecimal(count)));
						pos_1_add = pos1;
					}
				} else {
					// After the first piece the token value is no longer used; each new value
					// steps on from the last position by deal_map_pos_1_expression of rec when it
					// has a ".", otherwise of the frequency of the site's piece from map a.
					if (rec.contains(".")) {
						if (count == 0) {
							// 进行特殊处理 返回的value是一个BigDecimal
							pos1_expression = new _genome_deal_function()
									.deal_map_pos_1_expression(rec);
							pos1 = pos1_expression;
							pos1 = pos_1_add.add(pos1);
							pos_1_rem = pos1;
							pos_1_add = pos1;
						} else {
							pos1 = pos_1_rem.add(new BigDecimal("0.000001")
									.multiply(new BigDecimal(count)));
							pos_1_add = pos1;
						}
					} else {
						// debug
						if(debug){
							System.out.println(pos_piecse_list.get(i));
							System.out.println(a.get(String.valueOf(pos_piecse_list
									.get(i))));
						}
						
						if (count == 0) {
							// 进行特殊处理 返回的value是一个BigDecimal
							pos1_expression = new _genome_deal_function()
									.deal_map_pos_1_expression(a.get(String.valueOf(pos_piecse_list
											.get(i))).toString());
							pos1 = pos1_expression;
							pos1 = pos_1_add.add(pos1);
							pos_1_rem = pos1;
							pos_1_add = pos1;
						} else {
							pos1 = pos_1_rem.add(new BigDecimal("0.000001")
									.multiply(new BigDecimal(count)));
							pos_1_add = pos1;
						}
					}
				}

				BigDecimal pos2 = pos1.multiply(new BigDecimal("10").pow(6));
				pos2 = pos2.setScale(0, BigDecimal.ROUND_HALF_UP);
				// Columns here are chromosome, marker with the scaled integer appended, position
				// and scaled integer.
				fw.append(chromeName + "\t" + marker + pos2.toString() + "\t"
						+ pos1 + "\t" + pos2 + "\n");
			}
		}

		fw.close();

	}

}

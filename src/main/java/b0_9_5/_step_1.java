/*
 * Runs the external genome program to simulate a population, then turns its output into sample
 * data and a FilePathName.map file. build_sample_data keeps each POP1 line as one byte array and
 * writes the SNP position line to FilePathName.position. deal_map_file reads that position line
 * back. trans_all_data turns the samples into per-site columns. deal_map_file_2 works from
 * positions, piece ids and frequency entries like those scanner_file reads. Both map writers emit
 * four tab columns: chromosome, marker, position, and that position times 10^6 rounded half up.
 */
package b0_9_5;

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

class _step_1{

	ArrayList<Integer> pos_piecse;
	HashMap pos_startEnd_index;
	/*
	 * Writes FilePathName.map from the last line of FilePathName.position;
	 * repeated positions get a small offset so each line differs.
	 */
	void deal_map_file(String FilePathName, String rec, HashMap chr_map, Integer site_count) throws FileNotFoundException, IOException {
		// rec_map_length is set only when rec has no "."; chr_map must then hold a value for rec,
		// whose text is parsed as the scale applied to every position.
		BigDecimal rec_map_length = null;
		if (!rec.contains(".")) {
			rec_map_length = new BigDecimal(chr_map.get(rec).toString());
		}

		// Only the last line of the .position file is kept, so the file needs at least one line;
		// build_sample_data writes a single line there.
		Scanner sc = new Scanner(new File(FilePathName+".position"));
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
		FileWriter fw = new FileWriter(new File(FilePathName+".map"));
		// A line beginning "1 " is the placeholder build_sample_data writes, so the file's values
		// are ignored and site_count tiny positions are written, all with marker chromeName_0.
		if (tmp.startsWith("1 ")) {
			String marker = chromeName + "_" + "0";
			for (int x = 0; x < site_count; x++) {
				BigDecimal pos1 = null;
				if (rec.contains(".")) {
					// The offset is x times 0.000001. For x = 3 this gives
					// 0.0000000001 + 0.000003 = 0.0000030001, which becomes 3 after scaling by
					// 10^6 and rounding half up.
					pos1 = x == 0 ? new BigDecimal("0.0000000001") : new BigDecimal("0.0000000001").add(new BigDecimal("0.000001").multiply(new BigDecimal(x)));
				} else {
					// With a chromosome name the tiny base is scaled by rec_map_length, but the
					// per-site step of 0.000001 is not.
					pos1 = x == 0 ? new BigDecimal("0.0000000001").multiply(rec_map_length) : new BigDecimal("0.0000000001")
							.multiply(rec_map_length).add(new BigDecimal("0.000001").multiply(new BigDecimal(x)));
				}
				BigDecimal pos2 = pos1.multiply(new BigDecimal("10").pow(6));
				pos2 = pos2.setScale(0, BigDecimal.ROUND_HALF_UP);
				fw.append(chromeName + "\t" + marker + "\t" + pos1 + "\t" + pos2 + "\n");
			}
		} else {
			// name_tmp keeps the original tokens for marker names while _tmp holds the substituted
			// values, so a 0 token still yields marker chromeName_0.
			String[] name_tmp = tmp.split(" ");
			// The regex matches a 0 that stands as its own token and is followed by a space;
			// tokens such as 0.5, or a final 0 with no trailing space, are left unchanged.
			String srt_tmp = tmp.replaceAll("(?<!\\S)0(?= )", "0.0000000001");
			String[] _tmp = srt_tmp.split(" ");

			int count = 0;
			for (int i = 0; i < _tmp.length; i++) {
				String marker = chromeName + "_" + name_tmp[i];
				String current_tmp = _tmp[i];
				String ex_tmp = i == 0 ? _tmp[i] : _tmp[i - 1];
				// Tokens are compared as strings, so 0.1 and 0.10 count as different positions.
				boolean current_ex = current_tmp.equals(ex_tmp);

				// count numbers a run of equal neighbouring tokens: for 0.2 0.2 0.2 it is 0, 1, 2,
				// and it resets to 0 at the next different token.
				if (current_ex && i != 0) {
					count += 1;
				} else {
					count = 0;
				}
				BigDecimal pos1 = null;
				if (rec.contains(".")) {
					pos1 = count == 0 ? new BigDecimal(current_tmp) : new BigDecimal(current_tmp).add(new BigDecimal("0.000001").multiply(new BigDecimal(count)));
				} else {
					// Example with rec_map_length 100: token 0.25 gives 25 and a repeat gives
					// 25.000001, so pos2 is 25000000 then 25000001.
					pos1 = count != 0
							? new BigDecimal(current_tmp).multiply(rec_map_length).add(new BigDecimal("0.000001").multiply(new BigDecimal(count)))
							: new BigDecimal(current_tmp).multiply(rec_map_length);
				}

				BigDecimal pos2 = pos1.multiply(new BigDecimal("10").pow(6));
				pos2 = pos2.setScale(0, BigDecimal.ROUND_HALF_UP);
				fw.append(chromeName + "\t" + marker + "\t" + pos1 + "\t" + pos2 + "\n");
			}
		}
		fw.close();

	}
	
	
	ArrayList<byte[]> build_sample_data(String gPath, String b36Path, String pop, String s, BigDecimal maf, Integer pieces, Integer len,
			String FilePathName, String chr, String seed,Integer prop,boolean debug) throws InterruptedException, IOException {
		System.out.print("Generating a population using GENOME\tstart\t...\t");
		long st = System.currentTimeMillis();
		ArrayList<byte[]> all_data = new ArrayList<byte[]>();
		Process p = null;

		FileWriter fw_cmd = new FileWriter(FilePathName+".genome_command");
		FileWriter fw_log =null;
		if(debug){
			fw_log = new FileWriter(FilePathName+".genome_log");
		}
		
		FileWriter snpPositionFw = new FileWriter(FilePathName + ".position");
		FileWriter seed_fw = new FileWriter(FilePathName + ".seed");

		String os_name = System.getProperty("os.name");// 获取操作系统名称

		String cmd = null;

		// On Windows the program is run by its full path under gPath; elsewhere a 64- or 32-bit
		// Linux binary is chosen from os.arch and run with gPath as working directory.
		if (os_name.contains("Windows")) {
			cmd = gPath + System.getProperty("file.separator") + "genome.exe";
		} else {
			if (System.getProperty("os.arch").indexOf("64") != -1) {
				cmd = "./genome-linux-64bit";
			} else {
				cmd = "./genome-linux-32bit";
			}

		}
		// Runtime.exec(String) splits this command on whitespace, so no argument may contain
		// spaces; -seed is left out when seed is null.
		cmd = cmd + " -pop " + pop + " " + "-pieces  " + pieces + " " + "-len " + len + " " + "-s " + s + " " + "-maf "
				+ maf.toString() + " " + "-prop "+prop+" " + (seed == null ? "" : "-seed " + seed) + " ";
		// A chr containing "." is passed straight as the -rec value; otherwise it names the file
		// chr<chr> under b36Path.
		if (!chr.contains(".")) {
			cmd = cmd + "-rec " + b36Path + System.getProperty("file.separator") + "chr" + chr;
		} else {
			cmd = cmd + "-rec " + chr;
		}
		fw_cmd.append(cmd);
		fw_cmd.close();
		if(debug){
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
		/* 获取genome输出流对象 */
		String line = null;
		InputStream stdout = p.getInputStream();
		InputStreamReader osr = new InputStreamReader(stdout);
		BufferedReader obr = new BufferedReader(osr);

		String snp_position = null;
		String snp_content_1 = null;

		// The line after "SNP genetic position" is consumed inside the loop, so it is never tested
		// itself; a later position header overwrites the earlier value.
		while ((line = obr.readLine()) != null) {
			if(debug){
				fw_log.append(line+"\n");
			}
			// Each POP1 line, minus its prefix, becomes one sample in output order, stored as
			// platform-default bytes.
			if (line.startsWith("POP1: ")) {
				snp_content_1 = line.replace("POP1: ", "");
				byte[] sample = snp_content_1.getBytes();
				all_data.add(sample);
			}

			if (line.startsWith("SNP genetic position")) {
				snp_position = obr.readLine();
				if(debug){
					fw_log.append(snp_position+"\n");
				}
			}

			if (line.contains("seed=")) {
				seed_fw.append(line);
				seed_fw.flush();
			}

			// On any line containing ERROR, that line and the next are printed and the JVM exits
			// with status 1 before the files below are finished.
			if (line.contains("ERROR")) {
				System.out.println("**********\tgenome error\t**********");
				System.out.println(line);
				System.out.println(obr.readLine());
				System.exit(1);;
			}

		}

		// A position line must have been read. When it starts with "Only", "1 " is written once
		// per character of the first sample, which deal_map_file treats as its placeholder case.
		if (snp_position.startsWith("Only")) {
			int sampleLength = new String(all_data.get(0)).length();
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < sampleLength; i++) {
				sb.append("1 ");
			}
			snpPositionFw.append(sb.toString());
		} else {
			snpPositionFw.append(snp_position);// append snp pos
		}

		snpPositionFw.close();

		if(debug){
			fw_log.close();
		}
		seed_fw.close();
		obr.close();
		osr.close();
		stdout.close();

		// Joining the stderr reader first ensures errLines is complete before printing; waitFor
		// then waits for the process to end.
		errReader.join();
		for (String errLine : errLines) {
			System.out.println("<error>\t" + errLine + "</error>");
		}
		p.waitFor();
		p.destroy();
		long et = System.currentTimeMillis();
		
		if(debug){
			System.out.print((et - st) + " ms");
		}
		
		// If there were no POP1 lines, the program stops with status 1 after the output files are
		// closed.
		if (all_data.size() == 0) {
			System.out.println("**********\tGenerating a population ERROR\t**********");
			System.out.println("program STOP");
			System.exit(1);
		}
		System.out.println("\t...\tend");
		return all_data;
	}

	
	/**
	 * Output row i holds character i of every sample, in input order; for samples 011 and 100 the
	 * result is 01, 10, 10. Every sample must be at least as long as the first, whose length sets
	 * the row count.
	 */
	ArrayList<byte[]> trans_all_data(ArrayList<byte[]> all_data,boolean debug) {
		System.out.print("trans_all_data\tstart\t...\t");
		long startTime = System.currentTimeMillis(); // 获取开始时间

		ArrayList<byte[]> transpose_all_data = new ArrayList<byte[]>();
		int x = new String(all_data.get(0)).length();
		int y = all_data.size();

		for (int i = 0; i < x; i++) {
			StringBuilder sb = new StringBuilder();
			for (int j = 0; j < y; j++) {
				if(debug){
					System.out.println("(" + i + "/" + x + "," + j + "/" + y + ")");
				}
				sb.append(new String(all_data.get(j)).substring(i, i + 1));
			}
			byte[] b = sb.toString().getBytes();
			transpose_all_data.add(b);
		}
		long endTime = System.currentTimeMillis(); // 获取结束时间
		if(debug){
			System.out.print((endTime - startTime) + " ms");
		}
		System.out.println("\t...\tend");
		return transpose_all_data;
	}
	
	
	/**
	 * The first line is a header and is skipped, so the file needs one. In each later
	 * tab-separated line, column one is parsed as freq and column two kept as the index string;
	 * entries stay in file order.
	 */
	LinkedList<_index_freq> scanner_file(String filePath) throws FileNotFoundException {
		System.out.print("chrpro scanner_file\tstart\t...\t");
		LinkedList<_index_freq> entries = new LinkedList<_index_freq>();
		Scanner sc = new Scanner(new File(filePath));
		sc.nextLine();
		while (sc.hasNextLine()) {
			String _tmp = sc.nextLine();
			_index_freq entry = new _index_freq();
			entry.freq = new BigDecimal(_tmp.split("\t")[0]);
			entry.index = _tmp.split("\t")[1];
			entries.add(entry);
		}
		sc.close();
		System.out.println("\t...\tend");
		return entries;
	}
	
	/*
	 * Writes FilePathName.map from the given positions, using the per-piece
	 * frequencies after the first piece; repeated positions get a small offset.
	 */
	void deal_map_file_2(String FilePathName, String rec, ArrayList<_index_freq> ChrPiecsePro, String[] tmp,
			ArrayList<Integer> pos_piecse_list,boolean debug) throws IOException {

		// Frequencies are keyed by index string and stored divided by 100 at ten decimals, e.g. 5
		// becomes 0.0500000000.
		HashMap indexFreqMap = new HashMap<>();
		for (int i = 0; i < ChrPiecsePro.size(); i++) {
			indexFreqMap.put(ChrPiecsePro.get(i).index,
					ChrPiecsePro.get(i).freq.divide(new BigDecimal("100"), 10, RoundingMode.HALF_UP).toString());
		}

		String chromeName = null;
		if (rec.contains(".")) {
			chromeName = "1";
		} else {
			chromeName = rec;
		}

		FileWriter fw = new FileWriter(new File(FilePathName+".map"));
		// When the first position is "1", values are ignored and position x becomes (x+1) times
		// 0.000001; x = 2 gives 0.000003, pos2 3 and marker chromeName_3.
		if (tmp[0].equals("1")) {
			String marker = chromeName + "_";
			for (int x = 0; x < tmp.length; x++) {
				BigDecimal pos1 = x == 0 ? new BigDecimal("0.000001") : new BigDecimal("0.000001")
						.add(new BigDecimal("0.000001").multiply(new BigDecimal(x)));
				BigDecimal pos2 = pos1.multiply(new BigDecimal("10").pow(6));
				pos2 = pos2.setScale(0, BigDecimal.ROUND_HALF_UP);
				fw.append(chromeName + "\t" + marker + pos2.toString() + "\t" + pos1 + "\t" + pos2 + "\n");
			}
		} else {

			int count = 0;
			// pos_piecse_list gives each position's piece id by index and must be at least as long
			// as tmp. first_frq_end_pos is the last index holding the first piece's id; positions
			// up to it keep their own spacing.
			int first_frq_end_pos = pos_piecse_list.lastIndexOf(pos_piecse_list.get(0));
			BigDecimal pos_1_add = BigDecimal.ZERO;
			BigDecimal pos1 = BigDecimal.ZERO;
			BigDecimal pos_1_rem = BigDecimal.ZERO;

			for (int i = 0; i < tmp.length; i++) {
				String marker = chromeName + "_";
				String current_tmp = tmp[i];
				String ex_tmp = i == 0 ? tmp[i] : tmp[i - 1];
				boolean current_ex = current_tmp.equals(ex_tmp);

				if (current_ex && i != 0) {
					count += 1;
				} else {
					count = 0;
				}

				// rec 0.5 becomes 0.49 before use as a step expression, and the change persists
				// for later iterations.
				if (rec.equals("0.5")) {
					rec = "0.49";
				}

				
				
				// pos_1_add carries forward the last position, so later values accumulate.
				// For ["0.1","0.1","0.2"] this gives 0.1, then 0.100001, then 0.100001 + (0.2 -
				// 0.1) = 0.200001.
				if (i <= first_frq_end_pos) {
					if (count == 0) {
						pos1 = new BigDecimal(current_tmp);
						pos1 = pos_1_add.add(pos1).subtract(i == 0 ? BigDecimal.ZERO : new BigDecimal(ex_tmp));
						pos_1_rem = pos1;
						pos_1_add = pos1;
					} else {
						pos1 = pos_1_rem.add(new BigDecimal("0.000001").multiply(new BigDecimal(count)));
						pos_1_add = pos1;
					}

				} else {
					// Past the first piece, each new distinct value adds a step from
					// deal_map_pos_1_expression to the running total, and the value itself is not
					// used. With "." in rec the step comes from rec; otherwise it comes from the
					// frequency of position i's piece.
					if (rec.contains(".")) {
						if (count == 0) {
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
						if(debug){
							System.out.println(pos_piecse_list.get(i));
							System.out.println(indexFreqMap.get(String.valueOf(pos_piecse_list.get(i))));
						}
						
						if (count == 0) {
							// The piece id must be a key of indexFreqMap, since its value is read
							// with toString.
							BigDecimal pos1_expression = new _genome_deal_function()
									.deal_map_pos_1_expression(indexFreqMap.get(String.valueOf(pos_piecse_list.get(i))).toString());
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

				// The marker is built from the rounded pos2, so markers follow the computed
				// positions rather than the input values.
				BigDecimal pos2 = pos1.multiply(new BigDecimal("10").pow(6));
				pos2 = pos2.setScale(0, BigDecimal.ROUND_HALF_UP);
				fw.append(chromeName + "\t" + marker + pos2.toString() + "\t" + pos1 + "\t" + pos2 + "\n");
			}
		}
		fw.close();

	}
}

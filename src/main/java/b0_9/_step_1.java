/*
 * Runs the external genome simulator, keeps its sampled rows and SNP positions, and writes
 * tab-separated .map files with the columns chromosome, marker, position, and position times one
 * million. build_sample_data writes the .position, .seed and .genome_command files and returns one
 * byte row per POP1 line. trans_all_data turns those rows into one row per site. deal_map_file
 * reads the .position file written under the same prefix, so it must run after build_sample_data.
 * deal_map_file_2 builds positions from piece frequencies of the kind scanner_file reads, and in
 * every method a rec or chr text containing a dot is read as a rate, otherwise as a chromosome
 * number.
 */
package b0_9;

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
	
	/**
	 * 根据genome输出的位点位置（.position文件）生成map文件
	 * @param FilePathName 输出的文件名前缀
	 * @param rec 重组率（含小数点）或染色体编号
	 * @param chr_map 每条染色体对应的长度
	 * @param site_count 位点数，用来计算生成的位点的个数和位点位置
	 * @throws FileNotFoundException
	 * @throws IOException
	 */
	void deal_map_file(String FilePathName, String rec, HashMap chr_map, Integer site_count) throws FileNotFoundException, IOException{
		// Only a chromosome-number rec looks up a length, so chr_map must hold that key; for a
		// rate it stays null and is never read.
		BigDecimal rec_map_length = null;
		if(!rec.contains(".")) rec_map_length = new BigDecimal(chr_map.get(rec).toString());
		// Only the last line of the .position file is kept, and build_sample_data writes that file
		// as a single line.
		Scanner sc = new Scanner(new File(FilePathName + ".position"));
		String tmp = null;
		while(sc.hasNextLine()){
			tmp = sc.nextLine();
		}
		sc.close();
		String chromeName = null;
		if(rec.contains(".")) chromeName = "1";
		else chromeName = rec;
		FileWriter fw = new FileWriter(new File(FilePathName + ".map"));
		try {
		// A last line starting with "1 " is the placeholder build_sample_data writes when genome
		// reports no positions; site_count evenly spaced rows, all named chromeName_0, are then
		// written.
		if(tmp.startsWith("1 ")) {
			String marker = chromeName + "_" + "0";
			for(int x = 0;x < site_count; x++){
				BigDecimal pos1 = null;
				// The offset is x times 0.000001: x=3 gives 0.000003 and x=12 gives 0.000012.
				if(rec.contains(".")) pos1 = x == 0 ? new BigDecimal("0.0000000001") : new BigDecimal("0.0000000001").add(new BigDecimal("0.000001").multiply(new BigDecimal(x)));
				else pos1 = x == 0 ? new BigDecimal("0.0000000001").multiply(rec_map_length) : new BigDecimal("0.0000000001").multiply(rec_map_length).add(new BigDecimal("0.000001").multiply(new BigDecimal(x)));
				// pos2 is pos1 times one million, rounded half up. For example, 0.0000030001 gives
				// 3.0001 and then 3, while the x=0 rate row gives 0.0001, which rounds to 0.
				BigDecimal pos2 = pos1.multiply((new BigDecimal("10")).pow(6));
				pos2 = pos2.setScale(0, BigDecimal.ROUND_HALF_UP);
				fw.append(chromeName + "\t" + marker + "\t" + pos1 + "\t" + pos2 + "\n");
			}
		}else{
			// name_tmp keeps the raw tokens for marker names, so a site at 0 is still named
			// chromeName_0 although its position becomes 0.0000000001.
			String[] name_tmp = tmp.split(" ");
			// Only a standalone 0 token followed by a space is replaced, so "0 0.05" becomes
			// "0.0000000001 0.05"; the 0 in 0.05 is followed by a dot and stays.
			String srt_tmp = tmp.replaceAll("(?<!\\S)0(?= )", "0.0000000001");	
			String[] _tmp = srt_tmp.split(" ");
			int count = 0;
			for(int i = 0;i < _tmp.length; i++){
				String marker = chromeName + "_" + name_tmp[i];
				String current_tmp = _tmp[i]; 
				String ex_tmp = i == 0 ? _tmp[i] : _tmp[i-1];
				boolean current_ex = current_tmp.equals(ex_tmp);
				// count numbers runs of equal consecutive tokens. For example, 0.2 0.2 0.2 0.3
				// gives counts 0,1,2,0, so with a rate rec pos1 is 0.2, 0.200001, 0.200002, 0.3
				// and pos2 is 200000, 200001, 200002, 300000.
				if(current_ex && i != 0) count = count + 1;else count = 0;
				BigDecimal pos1 = null;
				// A rate rec uses the token as is, while a chromosome rec multiplies it by the
				// chromosome length before the repeat offset is added.
				if(rec.contains(".")) pos1 = count == 0 ? new BigDecimal(current_tmp) : new BigDecimal(current_tmp).add(new BigDecimal("0.000001").multiply(new BigDecimal(count)));
				else pos1 = count == 0 ? new BigDecimal(current_tmp).multiply(rec_map_length) : new BigDecimal(current_tmp).multiply(rec_map_length).add(new BigDecimal("0.000001").multiply(new BigDecimal(count)));
				BigDecimal pos2 = pos1.multiply((new BigDecimal("10")).pow(6));
				pos2 = pos2.setScale(0, BigDecimal.ROUND_HALF_UP);
				fw.append(chromeName + "\t" + marker + "\t" + pos1 + "\t" + pos2 + "\n");
			}
		}
		} finally {
		// The writer is closed even when parsing throws, so the partial .map file is flushed.
		fw.close();
		}
	}
	
	/**
	 * Runs genome once and returns, in output order, one byte array per line starting with "POP1:
	 * ", holding the text after that prefix. With debug set, all output is also copied to
	 * .genome_log.
	 */
	ArrayList<byte[]> build_sample_data(String gPath, String b36Path, String pop, String s, BigDecimal maf, Integer pieces, Integer len, String FilePathName, String chr, String seed, Integer prop, boolean debug) throws InterruptedException, IOException{
		System.out.print("Generating a population using GENOME" + "\t" + "start" + "\t" + "...\t");
		long st = System.currentTimeMillis();
		ArrayList<byte[]> all_data = new ArrayList();
		Process p = null;
		FileWriter fw_cmd = new FileWriter(FilePathName + ".genome_command");
		FileWriter fw_log = null;
		if(debug) fw_log = new FileWriter(FilePathName + ".genome_log");
		FileWriter snpPositionFw = new FileWriter(FilePathName + ".position");
		FileWriter seed_fw = new FileWriter(FilePathName + ".seed");
		try {
		String os_name = System.getProperty("os.name");
		String cmd = null;
		// On Windows genome.exe is run by full path. Elsewhere a relative binary chosen by whether
		// os.arch contains 64 is run with gPath as working directory, so the relative path
		// resolves there.
		if(os_name.contains("Windows")){cmd = gPath + System.getProperty("file.separator") + "genome.exe";}
		else if(System.getProperty ("os.arch").indexOf("64")!=-1){cmd = "./genome-linux-64bit";}
		else cmd = "./genome-linux-32bit";
		
		// -seed is added only when seed is given, and any line containing seed= that genome prints
		// is copied to the .seed file.
		cmd = cmd + " -pop " + pop + " " +
		"-pieces  " + pieces + " " + 
		"-len " + len + " " +  
		"-s " + s + " " +  
		"-maf " + maf.toString() + " " +
		"-prop " + prop + " " +
		(seed==null ? "" : "-seed " + seed) + " ";
		// A chr without a dot names a file chr<chr> under b36Path, while a chr with a dot is
		// passed to -rec directly.
		if(!chr.contains(".")) cmd = cmd + "-rec " + b36Path + System.getProperty("file.separator") + "chr" + chr;else cmd = cmd + "-rec " + chr;
		fw_cmd.append(cmd);
		fw_cmd.close();
		if(debug) System.out.println(cmd);
		if(os_name.contains("Windows")) p=Runtime.getRuntime().exec(cmd);
		else p=Runtime.getRuntime().exec(cmd, null, new File(gPath));
		// stderr is drained on its own thread while stdout is read.
		ArrayList<String> errLines = new ArrayList<>();
		Thread errReader = tm.readLines(p.getErrorStream(), errLines);
		String line = null;
		InputStream stdout = p.getInputStream();
		InputStreamReader osr = new InputStreamReader(stdout);
		BufferedReader obr = new BufferedReader(osr);
		String snp_position = null;
		String snp_content_1 = null;
		while((line = obr.readLine()) != null){
			if(debug) {fw_log.append(line + "\n");}
			if (line.startsWith("POP1: ")){
				snp_content_1 = line.replace("POP1: ","");
				byte[] a = snp_content_1.getBytes();
				all_data.add(a);
			}
			// The header line announces that the next line holds every SNP position, so that line
			// is consumed here and not scanned by the checks below.
			if(line.startsWith("SNP genetic position")){
				snp_position = obr.readLine();
				if(debug) fw_log.append(snp_position + "\n");
			}
			if (line.contains("seed=")) {
				seed_fw.append(line);
				seed_fw.flush();
			}
			// Any line containing ERROR is printed with the following line, and the JVM exits with
			// status 1.
			if(line.contains("ERROR")){System.out.println("**********" + "\t" + "genome error" + "\t" +"**********");System.out.println(line);System.out.println(obr.readLine());System.exit(1);}
		}
		// When the positions line starts with "Only", one "1 " token is written per character of
		// the first row instead, which deal_map_file detects by its "1 " prefix.
		if(snp_position.startsWith("Only")){
			int a = new String(all_data.get(0)).length();
			StringBuilder sb = new StringBuilder();
			for(int i = 0;i < a; i++){
				sb.append("1 ");
			}
			snpPositionFw.append(sb.toString());
		}else{
			snpPositionFw.append(snp_position);
		}
		snpPositionFw.close();
		if(debug) fw_log.close();
		seed_fw.close();
		obr.close();
		osr.close();
		stdout.close();
		// join waits for the stderr thread so that errLines is complete before it is printed.
		errReader.join();
		for(String errLine : errLines){
			System.out.println("<error>" + "\t" + errLine + "</error>");
		}
		p.waitFor();
		p.destroy();
		long et = System.currentTimeMillis();
		if(debug) System.out.print(et - st + " ms");
		// An empty result also stops the JVM with status 1.
		if(all_data.size() == 0){System.out.println("**********" + "\t" + "Generating a population ERROR" + "\t" + "**********");System.out.println("program STOP");System.exit(1);}
		System.out.println("\t"+ "...\t" +"end");
		return all_data;
		} finally {
		// These closes repeat those in the try, so every path closes the writers; closing an
		// already closed FileWriter has no effect.
		snpPositionFw.close();
		if(debug) fw_log.close();
		seed_fw.close();
		}
	}
	
	/**
	 * Output row i holds character i of every input row in order, so rows "01","11","00" give
	 * "010","110". The length comes from the first row, so each row must be at least that long,
	 * and an empty list throws.
	 */
	ArrayList<byte[]> trans_all_data(ArrayList<byte[]> all_data, boolean debug) {
		System.out.print("trans_all_data" + "\t" + "start" + "\t" + "...\t");
		long startTime = System.currentTimeMillis();
		ArrayList<byte[]> transpose_all_data = new ArrayList();
		int x = new String(all_data.get(0)).length();
		int y = all_data.size();
		for(int i = 0; i < x; i++){
			StringBuilder sb = new StringBuilder();
			for(int j = 0; j < y; j++){
				if(debug) System.out.println("(" + i + "/" + x + "," + j + "/" + y + ")");
				sb.append(new String(all_data.get(j)).substring(i, i+1));
			}
			byte[] b = sb.toString().getBytes();
			transpose_all_data.add(b);
		}
		long endTime = System.currentTimeMillis();
		if(debug) System.out.print(endTime - startTime + " ms");
		System.out.println("\t" + "...\t" + "end");
		return transpose_all_data;
	}
	
	/**
	 * The first line is skipped as a header. Each later line gives the frequency in its first tab
	 * column and the piece index in its second, in file order, and an empty file makes nextLine
	 * throw.
	 */
	LinkedList<_index_freq> scanner_file(String filePath) throws FileNotFoundException{
		System.out.print("chrpro scanner_file" + "\t" + "start" + "\t" + "...\t");
		LinkedList<_index_freq> a = new LinkedList();
		Scanner sc = new Scanner(new File(filePath));
		sc.nextLine();//剔除第一行
		while(sc.hasNextLine()){
			String _tmp = sc.nextLine();
			_index_freq b = new _index_freq();
			b.freq = new BigDecimal(_tmp.split("\t")[0]);
			b.index = _tmp.split("\t")[1];
			a.add(b);
		}
		sc.close();
		System.out.println("\t" + "...\t" + "end");
		return a;
	}
	
	/**
	 * 根据genome模拟得到的位点位置及ChrPiecsePro生成map文件
	 * @param FilePathName 输出的文件名前缀
	 * @param rec 重组率（含小数点）或染色体编号
	 * @param ChrPiecsePro 各分段的频率(ArrayList<_index_freq>)
	 * @param tmp 每个SNP位点的位置
	 * @param pos_piecse_list 每个位点所在分段的编号
	 * @throws IOException
	 */
	void deal_map_file_2(String FilePathName, String rec, ArrayList<_index_freq> ChrPiecsePro, String[] tmp, ArrayList<Integer> pos_piecse_list, boolean debug) throws IOException{
		// Each piece index maps to its frequency divided by 100 at ten decimal places, stored as
		// text, so 2.5 becomes 0.0250000000.
		HashMap a = new HashMap();
		for(int i=0;i<ChrPiecsePro.size();i++){
			a.put(ChrPiecsePro.get(i).index, ChrPiecsePro.get(i).freq.divide(new BigDecimal("100"), 10, RoundingMode.HALF_UP).toString());
		}
		String chromeName = null;
		if(rec.contains(".")) chromeName = "1";
		else chromeName = rec;
		FileWriter fw = new FileWriter(new File(FilePathName + ".map"));
		// A first position of exactly "1" gives sites at (x+1) times 0.000001. For example, x=2
		// gives pos1 0.000003, pos2 3 and marker chromeName_3.
		if(tmp[0].equals("1")) {
			String marker = chromeName + "_";
			for(int x = 0;x < tmp.length; x++){
				BigDecimal pos1 = x == 0 ? new BigDecimal("0.000001") : new BigDecimal("0.000001").add(new BigDecimal("0.000001").multiply(new BigDecimal(x)));
				BigDecimal pos2 = pos1.multiply((new BigDecimal("10")).pow(6));
				pos2 = pos2.setScale(0, BigDecimal.ROUND_HALF_UP);
				fw.append(chromeName + "\t" + marker + pos2.toString() + "\t" + pos1 + "\t" + pos2 + "\n");
			}
		}else{
			int count = 0;
			//第一个分段中最后一个位点的下标
			int first_frq_end_pos = pos_piecse_list.lastIndexOf(pos_piecse_list.get(0));
			BigDecimal pos_1_add = BigDecimal.ZERO;
			BigDecimal pos_1_expression = null;
			BigDecimal pos2 = null;
			BigDecimal pos_1_rem = BigDecimal.ZERO;
			for(int i = 0;i < tmp.length; i++){
				BigDecimal pos1 = BigDecimal.ZERO;
				String marker = chromeName + "_";
				String current_tmp = tmp[i]; 
				String ex_tmp = i == 0 ? tmp[i] : tmp[i-1];
				boolean current_ex = current_tmp.equals(ex_tmp);
				if(current_ex && i != 0) count = count + 1;else count = 0;
				// A rate of 0.5 is replaced by 0.49 before any step is computed from it.
				if(rec.equals("0.5")) rec = "0.49";
				if(i <= first_frq_end_pos){
					if(count == 0){
						pos1 = new BigDecimal(current_tmp);
						// For tokens 0.1 0.1 0.3 in the first piece this gives 0.1, then the
						// repeat 0.100001, then 0.100001 + 0.3 − 0.1 = 0.300001.
						pos1 = pos_1_add.add(pos1).subtract(i == 0 ? BigDecimal.ZERO : new BigDecimal(ex_tmp));
						pos_1_rem = pos1;
						pos_1_add = pos1;
					}else{
						// Repeats are spaced 0.000001 apart. pos_1_add holds the last position
						// written, and the next distinct one steps on from it by its rise.
						pos1 = pos_1_rem.add(new BigDecimal("0.000001").multiply(new BigDecimal(count)));
						pos_1_add = pos1;
					}
				}else{ 
					// After the first piece the simulated values only decide whether a site
					// repeats its predecessor. Each distinct site steps from pos_1_add by
					// deal_map_pos_1_expression of rec for a rate, or of the site's piece
					// frequency for a chromosome.
					if(rec.contains(".")){ 
						if(count == 0){
							pos_1_expression = new _genome_deal_function().deal_map_pos_1_expression(rec);
							pos1 = pos_1_expression;
							pos1 = pos_1_add.add(pos1);
							pos_1_rem = pos1;
							pos_1_add = pos1;
						}else{
							pos1 = pos_1_rem.add(new BigDecimal("0.000001").multiply(new BigDecimal(count)));
							pos_1_add = pos1;
						}
					}else{ 
						if(debug){
							System.out.println(pos_piecse_list.get(i));
							System.out.println(a.get(String.valueOf(pos_piecse_list.get(i))));
						}
						if(count == 0){
							// pos_piecse_list must give every later site a piece number whose text
							// is a key of the map; otherwise the lookup is null and toString
							// throws.
							pos_1_expression = new _genome_deal_function().deal_map_pos_1_expression(a.get(String.valueOf(pos_piecse_list.get(i))).toString());
							pos1 = pos_1_expression;
							pos1 = pos_1_add.add(pos1);
							pos_1_rem = pos1;
							pos_1_add = pos1;
						}else{
							pos1 = pos_1_rem.add(new BigDecimal("0.000001").multiply(new BigDecimal(count)));
							pos_1_add = pos1;
						}
					}
				}
				pos2 = pos1.multiply((new BigDecimal("10")).pow(6));
				pos2 = pos2.setScale(0, BigDecimal.ROUND_HALF_UP);
				// Markers here end with the rounded pos2, unlike deal_map_file, which appends the
				// raw token.
				fw.append(chromeName + "\t" + marker + pos2.toString() + "\t" + pos1 + "\t" + pos2 + "\n");
			}
		}
		fw.close();
	}
}

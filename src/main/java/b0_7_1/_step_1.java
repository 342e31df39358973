/*
 * Runs an external genome program to get one haplotype string per sample, turns the string for
 * each POP1 row into a byte array, can transpose those rows into one column per SNP, and writes
 * tab-separated map files of chromosome, marker, map position and a scaled integer position.
 * build_sample_data writes FilePathName.position, and deal_map_file later reads the last line of
 * that same file, so the first must run before the second for a given FilePathName.
 * deal_map_file_2 takes its position tokens directly, together with a piece list and a frequency
 * table such as scanner_file returns.
 */
package b0_7_1;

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

/**
 * deal chromosome position
 */
class _step_1
{
    ArrayList<Integer> pos_piecse;
    HashMap pos_startEnd_index;
    
    /**
     * deal map file
     */
    void deal_map_file(String FilePathName, String rec, HashMap chr_map, Integer site_count) throws FileNotFoundException, IOException
    {
	// Set only when rec has no "."; chr_map must then hold rec as a key. In reference mode the
	// value stays null, and the reference branches below never read it.
	BigDecimal rec_map_length = null; //统一用M为单位
	if (!(rec.contains("."))) {
	    rec_map_length = new BigDecimal(chr_map.get(rec).toString());		    //chr map file length    M
	}
	//#############################deal chr position
	Scanner sc = new Scanner(new File(FilePathName + ".position"));
	String tmp = null;
	// Only the last line of the position file is kept. If the file is empty, tmp stays null.
	while (sc.hasNextLine()) {
	    tmp = sc.nextLine();
	}
	sc.close();
	//#############################deal map file
	String chromeName = null;
	if (rec.contains(".")) {		    //ref mode chr name is 1
	    chromeName = "1";
	} else {
	    chromeName = rec;
	}
	
	FileWriter fw = new FileWriter(new File(FilePathName + ".map"));
	// A last line starting with "Only one" gives no positions, so site_count synthetic positions
	// are made, all under the single marker "_0".
	if (tmp.startsWith("Only one")) {
	    
	    String marker = chromeName + "_" + "0";
	    for (int x = 0; x < site_count; x++) {
		BigDecimal pos1 = null;
		BigDecimal pos2 = null;
		if (rec.contains(".")) {
		    // Reference mode steps by 0.000001 from a base of 0.0000000001, so x=0 gives
		    // 0.0000000001 and x=2 gives 0.0000020001. The other branch scales the base by the
		    // chromosome length and then adds the same step.
		    pos1 = x == 0
			    ? new BigDecimal("0.0000000001")
			    : new BigDecimal("0.0000000001").add(new BigDecimal("0.000001").multiply(new BigDecimal(x)));
		} else {
		    pos1 = x == 0
			    ? new BigDecimal("0.0000000001").multiply(rec_map_length)
			    : new BigDecimal("0.0000000001").multiply(rec_map_length).add(new BigDecimal("0.000001").multiply(new BigDecimal(x)));
		}
		
		// The integer column is pos1 times 10^6, rounded half-up to a whole number. For example,
		// 0.0000020001 becomes 2.0001 and then 2.
		pos2 = pos1.multiply(new BigDecimal("10").pow(6));
		pos2 = pos2.setScale(0, BigDecimal.ROUND_HALF_UP);
		
		fw.append(chromeName + "\t" + marker + "\t" + pos1 + "\t" + pos2 + "\n");
	    }
	    
	} else {
	    String[] name_tmp = tmp.split(" ");													//----------------------------	0 16530 16530
	    // Only a lone "0" token followed by a space is replaced. Because the replacement still
	    // ends in a space, _tmp has as many tokens as name_tmp, so markers keep the unaltered
	    // token text.
	    String srt_tmp = tmp.replaceAll("(?<![^ ])0 ", "0.0000000001 ");
	    String[] _tmp = srt_tmp.split(" ");
	    int count = 0;
	    for (int i = 0; i < _tmp.length; i++) {
		/*
		name_tmp  ["0","16530","16530"]
		 */
		String marker = chromeName + "_" + name_tmp[i];
		String current_tmp = _tmp[i];
		// Runs of equal consecutive tokens raise count (0, 1, 2, ...). Each repeat is offset by
		// count times 0.000001, so "16530 16530" puts the second marker 0.000001 above the first.
		String ex_tmp = i == 0 ? _tmp[i] : _tmp[i - 1];
		boolean current_ex = current_tmp.equals(ex_tmp);
		if (current_ex && i != 0) {			    //count ++
		    count++;
		} else {
		    count = 0;
		}
		BigDecimal pos1 = null;
		BigDecimal pos2 = null;
		// In reference mode the token is the map position itself. Otherwise it is multiplied by
		// the chromosome length, so token 0.5 with length 1.2 gives 0.60, and a second equal token
		// gives 0.600001.
		if (rec.contains(".")) {
		    pos1 = count == 0
			    ? new BigDecimal(current_tmp)
			    : new BigDecimal(current_tmp).add(new BigDecimal("0.000001").multiply(new BigDecimal(count)));
		} else {
		    if (count != 0) {
			pos1 = new BigDecimal(current_tmp).multiply(rec_map_length).add(new BigDecimal("0.000001").multiply(new BigDecimal(count)));
		    } else {
			pos1 = new BigDecimal(current_tmp).multiply(rec_map_length);
		    }
		}
		
		pos2 = pos1.multiply(new BigDecimal("10").pow(6));
		pos2 = pos2.setScale(0, BigDecimal.ROUND_HALF_UP);
		
		fw.append(chromeName + "\t" + marker + "\t" + pos1 + "\t" + pos2 + "\n");
	    }
	    
	}
	
	fw.close();
    }
    
    /**
     * Builds the command line, runs it in gPath, and returns one byte array per "POP1: " output
     * line, in output order. Along the way it writes FilePathName.genome_command, .position and
     * .seed, and also .genome_log when debug is set.
     */
    ArrayList<byte[]> build_sample_data(String gPath, String b36Path, String pop, String s, BigDecimal maf, Integer pieces, Integer len, String FilePathName, String chr, String seed, Integer prop, boolean debug) throws InterruptedException, IOException
    {
	/*FROM GENOME*/
	System.out.print("build_sample_data\tstart\t...\t");
	long st = System.currentTimeMillis();
	ArrayList<byte[]> all_data = new ArrayList<>();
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
	if (os_name.contains("Windows")) {
	    cmd = gPath + System.getProperty("file.separator") + "genome.exe";
	} else {
	    // On non-Windows systems, an os.arch containing "64" selects the 64-bit binary.
	    if (System.getProperty("os.arch").indexOf("64") != -1) {
		cmd = "./genome-linux-64bit";
	    } else {
		cmd = "./genome-linux-32bit";
	    }
	    
	}
	// The seed option is left out when seed is null. Runtime.exec(String) splits the command on
	// whitespace, so the doubled spaces add no empty arguments.
	cmd = cmd + " -pop " + pop + " "
		+ "-pieces  " + pieces + " "
		+ "-len " + len + " "
		+ "-s " + s + " "
		+ "-maf " + maf.toString() + " "
		+ "-prop " + prop + " "
		+ (seed == null ? "" : ("-seed " + seed)) + " ";
	
	// A chr containing "." is passed as-is as the -rec argument. Otherwise the file chr<chr> under
	// b36Path is used.
	if (!chr.contains(".")) { //非参考通路读取B36，否则读取reference文件
	    cmd = cmd + "-rec " + b36Path + System.getProperty("file.separator") + "chr" + chr;
	} else {
	    cmd = cmd + "-rec " + chr;
	}
	fw_cmd.append(cmd);
	fw_cmd.close();
	if (debug) {
	    System.out.println(cmd);
	}
	
	if (os_name.contains("Windows")) {
	    System.out.println("build_sample_data Windows Platform not yet");
	} else {
	    // The working directory is gPath, which is where the relative "./genome-linux-*" paths
	    // resolve.
	    p = Runtime.getRuntime().exec(cmd, null, new File(gPath));
	}
	// stderr is drained on its own thread while stdout is read below.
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
	    if (line.startsWith("POP1: ")) { //POP1是被检测的人群
		snp_content_1 = line.replace("POP1: ", "");
		// getBytes uses the platform default charset, and the transposition below relies on one
		// byte per character.
		byte[] bytes = snp_content_1.getBytes();
		all_data.add(bytes);
	    }
	    if (line.startsWith("SNP genetic position")) {
		// The positions sit on the line after this header. They are taken with an extra readLine,
		// so that line is never tested as POP1, seed or ERROR output.
		snp_position = obr.readLine();
		if (debug) {
		    fw_log.append(snp_position + "\n");
		}
	    }
	    if (line.contains("seed=")) {
		seed_fw.append(line);
		seed_fw.flush();
	    }
	    
	    // On an error line, that line and the next one are printed and the whole JVM exits with
	    // status 1.
	    if (line.contains("ERROR")) {
		System.out.println("**********\tgenome error\t**********");
		System.out.println(line);
		System.out.println(obr.readLine());
		System.exit(1);
	    }
	}
	// Output marked "Only" carries no positions, so one "1 " is written per SNP, counted from the
	// first POP1 row.
	if (snp_position.startsWith("Only")) {
	    // The SNP count is the length of the first POP1 row, so a string such as "1 1 1 " gets one
	    // "1 " per character.
	    int a = new String(all_data.get(0)).length();
	    StringBuilder sb = new StringBuilder();
	    for (int i = 0; i < a; i++) {
		sb.append("1 ");
	    }
	    snpPositionFw.append(sb.toString());
	} else {
	    snpPositionFw.append(snp_position);
	}
	if (debug) {
	    fw_log.close();
	}
	
	seed_fw.close();
	snpPositionFw.close();
	obr.close();
	osr.close();
	stdout.close();
	
	// stderr is read to its end on its own thread before the exit status is awaited.
	errReader.join();
	for (String errLine : errLines) {
	    System.out.println("<error>\t" + errLine + "</error>");
	}
	
	p.waitFor();
	p.destroy();
	} finally {
	    if (fw_log != null) {
		fw_log.close();
	    }
	    seed_fw.close();
	    snpPositionFw.close();
	}
	long et = System.currentTimeMillis();
	if (debug) {
	    System.out.print(et - st + " ms");
	}
	System.out.println("\t...\tend");
	return all_data;
    }
    
    /**
     * Transposes the rows: output row i holds character i of every input row, in input order. For
     * example, ["AB","CD"] becomes ["AC","BD"]. The width comes from the first row, so each later
     * row must be at least that long.
     */
    ArrayList<byte[]> trans_all_data(ArrayList<byte[]> all_data, boolean debug)
    {
	System.out.print("trans_all_data\tstart\t...\t");
	long startTime = System.currentTimeMillis();   //start time
	//trans
	ArrayList<byte[]> transpose_all_data;
	transpose_all_data = new ArrayList<>();
	int x = new String(all_data.get(0)).length();
	int y = all_data.size();
	for (int i = 0; i < x; i++) {
	    StringBuilder sb = new StringBuilder();
	    for (int j = 0; j < y; j++) {
		if (debug) {
		    System.out.println("(" + i + "/" + x + "," + j + "/" + y + ")");
		}
		// The row is rebuilt as a String for every single character read.
		sb.append(new String(all_data.get(j)).substring(i, i + 1));
	    }
	    byte[]column = sb.toString().getBytes();	    //sample
	    transpose_all_data.add(column);
	}
	long endTime = System.currentTimeMillis();	//end time
	if (debug) {
	    System.out.print((endTime - startTime) + " ms");
	}
	System.out.println("\t...\tend");
	return transpose_all_data;
    }
    
    /**
     * Skips the header line, then reads each line as a tab-separated frequency and index, in file
     * order. An empty file makes the first nextLine throw.
     */
    LinkedList<_index_freq> scanner_file(String filePath) throws FileNotFoundException
    {
	System.out.print("chrpro scanner_file\tstart\t...\t");
	LinkedList<_index_freq> pieces = new LinkedList<>();
	Scanner sc = new Scanner(new File(filePath));
	sc.nextLine();		//first line is info, skip it
	while (sc.hasNextLine()) {
	    String _tmp = sc.nextLine();
	    _index_freq _void_obj = new _index_freq();
	    _void_obj.freq = new BigDecimal(_tmp.split("\t")[0]);
	    _void_obj.index = _tmp.split("\t")[1];
	    pieces.add(_void_obj);
	}
	sc.close();
	System.out.println("\t...\tend");
	return pieces;
    }
    
    void deal_map_file_2(String FilePathName, String rec, ArrayList<_index_freq> ChrPiecsePro, String[] tmp, ArrayList<Integer> pos_piecse_list, boolean debug) throws IOException
    {
	HashMap freqByIndex = new HashMap<>();
	for (int i = 0; i < ChrPiecsePro.size(); i++) {
	    // Each index maps to its frequency divided by 100 and rounded half-up to 10 decimals,
	    // stored as a string, so 12.5 becomes "0.1250000000". A repeated index keeps the last
	    // value.
	    freqByIndex.put(ChrPiecsePro.get(i).index, ChrPiecsePro.get(i).freq.divide(new BigDecimal("100"), 10, RoundingMode.HALF_UP).toString());
	}
	
	String chromeName = null;
	if (rec.contains(".")) {		    //ref mode chr name is 1
	    chromeName = "1";
	} else {
	    chromeName = rec;
	}
	FileWriter fw = new FileWriter(new File(FilePathName + ".map"));

	    // A leading "1" marks the placeholder positions build_sample_data writes for a single
	    // fragment.
	    if (tmp[0].equals("1")) {
		String marker = chromeName + "_" + "0";
		for (int x = 0; x < tmp.length; x++) {
		    // Placeholder positions run from 0.000001 in steps of 0.000001, so x=0 gives 0.000001
		    // and 1, and x=3 gives 0.000004 and 4.
		    BigDecimal pos1 = x == 0 ? new BigDecimal("0.000001") : new BigDecimal("0.000001").add(new BigDecimal("0.000001").multiply(new BigDecimal(x)));
		    BigDecimal pos2 = pos1.multiply(new BigDecimal("10").pow(6));
		    pos2 = pos2.setScale(0, BigDecimal.ROUND_HALF_UP);
		    fw.append(chromeName
			    + "\t"
			    + marker
			    + "\t"
			    + pos1
			    + "\t"
			    + pos2
			    + "\n");
		}
	    } else {
		int count = 0;
		// The last index whose piece id equals the first element, which marks where the first
		// piece ends.
		int first_frq_end_pos = pos_piecse_list.lastIndexOf(pos_piecse_list.get(0));
		// pos_1_add carries the last position forward; each new, non-repeated position steps on
		// from it (in the first piece by its rise over the previous token).
		BigDecimal pos_1_add = BigDecimal.ZERO;
		BigDecimal pos1 = BigDecimal.ZERO;
		BigDecimal pos_1_rem = BigDecimal.ZERO;
		for (int i = 0; i < tmp.length; i++) {
		    String marker = chromeName + "_" + tmp[i];
		    String current_tmp = tmp[i];
		    String ex_tmp = i == 0 ? tmp[i] : tmp[i - 1];
		    boolean current_ex = current_tmp.equals(ex_tmp);
		    if (current_ex && i != 0) {			    //count ++
			count++;
		    } else {
			count = 0;
		    }
		    // This changes the value later passed to deal_map_pos_1_expression in reference mode.
		    if (rec.equals("0.5")) {
			rec = "0.49";
		    }
		    // Within the first piece, a new token adds its rise over the previous token to the
		    // running position. For tokens "0","100","100","250" the positions are 0, 100,
		    // 100.000001 and 250.000001.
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
			// After the first piece, each new token instead adds the step returned by
			// deal_map_pos_1_expression. Its argument is rec in reference mode, otherwise the
			// scaled frequency of that position's piece.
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
			    if (debug) {
				System.out.println(pos_piecse_list.get(i));
				System.out.println(freqByIndex.get(String.valueOf(pos_piecse_list.get(i))));
			    }
			    if (count == 0) {
				// The piece id is looked up as a string key. A missing key returns null and makes
				// toString throw.
				BigDecimal pos1_expression = new _genome_deal_function().deal_map_pos_1_expression(freqByIndex.get(String.valueOf(pos_piecse_list.get(i))).toString());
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

		    // Scales by 10^6 and rounds half-up, as in deal_map_file.
		    BigDecimal pos2 = pos1.multiply(new BigDecimal("10").pow(6));
		    pos2 = pos2.setScale(0, BigDecimal.ROUND_HALF_UP);
		    fw.append(chromeName
			    + "\t"
			    + marker
			    + "\t"
			    + pos1
			    + "\t"
			    + pos2
			    + "\n");
		}
	    }

	fw.close();
    }
    
}

/*
 * Turns the simulated population output of the external GENOME program into per-site data and a
 * tab-separated .map file. build_sample_data runs the program, keeps each "POP1: " row as bytes,
 * and writes the command, seed lines and SNP position line to files named after FilePathName.
 * trans_all_data then flips those rows so each entry holds one site across all samples.
 * deal_map_file and deal_map_file_2 turn positions into one map line per site, pushing repeated
 * positions apart by 0.000001 per repeat. scanner_file loads the index/frequency table that
 * deal_map_file_2 takes.
 */
package b0_7_2;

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

	/**
	 * A rec containing a dot is used as a value and gives chromosome "1"; otherwise rec is a key
	 * into chr_map, whose value scales every position. site_count is read only when the position
	 * line starts with "Only one".
	 */
	void deal_map_file(String FilePathName, String rec, HashMap chr_map,
			Integer site_count) throws FileNotFoundException, IOException {

		// With a dotted rec the length stays null, and only the branches that skip it run.
		BigDecimal rec_map_length = null;
		if (!rec.contains(".")) {
			rec_map_length = new BigDecimal(chr_map.get(rec).toString());
		}

		// keep only the last line of the position file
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

		// Writes site_count lines that all share one marker, starting at 1e-10 (times the map
		// length for a named chromosome) and stepping 0.000001 per site. For example, a dotted rec
		// with x=2 gives pos1 0.0000020001 and pos2 2.
		if (tmp.startsWith("Only one")) {
			String marker = chromeName + "_" + "0";
			for (int x = 0; x < site_count; x++) {

				BigDecimal pos1 = null;

				if (rec.contains(".")) {
					pos1 = (x == 0) ? new BigDecimal("0.0000000001")
							: new BigDecimal("0.0000000001").add(new BigDecimal(
									"0.000001").multiply(new BigDecimal(x)));
				} else {
					pos1 = (x == 0) ? new BigDecimal("0.0000000001")
							.multiply(rec_map_length) : new BigDecimal(
							"0.0000000001").multiply(rec_map_length).add(
							new BigDecimal("0.000001").multiply(new BigDecimal(x)));
				}

				// pos2 is pos1 in millionths, rounded half up to a whole number.
				BigDecimal pos2 = pos1.multiply(new BigDecimal("10").pow(6));
				pos2 = pos2.setScale(0, BigDecimal.ROUND_HALF_UP);

				fw.append(chromeName + "\t" + marker + "\t" + pos1 + "\t"
						+ pos2 + "\n");
			}
		} else {

			// Markers are named from the untouched tokens, so a site at 0 keeps the marker
			// chromeName_0 even though its numeric value changes below.
			String[] name_tmp = tmp.split(" ");

			// The lookbehind matches a 0 at the start or after a space, so only a whole token "0"
			// followed by a space becomes 1e-10, and "10 " is left alone. For example, "0 0.2 0.2"
			// becomes "0.0000000001 0.2 0.2".
			String srt_tmp = tmp.replaceAll("(?<![^ ])0 ", "0.0000000001 ");
			String[] _tmp = srt_tmp.split(" ");

			int count = 0;
			for (int i = 0; i < _tmp.length; i++) {

				String marker = chromeName + "_" + name_tmp[i];
				String current_tmp = _tmp[i];
				String ex_tmp = i == 0 ? _tmp[i] : _tmp[i - 1];

				boolean current_ex = current_tmp.equals(ex_tmp);

				// repeated positions get a small offset so they stay distinct
				if (current_ex && i != 0) {
					// count is the position in a run of equal neighbours, so "0.2 0.2 0.2" gives
					// 0, 1, 2. For a dotted rec the third site becomes 0.200002, with pos2 200002.
					count += 1;
				} else {
					count = 0;
				}

				BigDecimal pos1 = null;

				if (rec.contains(".")) {
					pos1 = count == 0 ? new BigDecimal(current_tmp)
							: new BigDecimal(current_tmp).add(new BigDecimal(
									"0.000001").multiply(new BigDecimal(count)));
				} else {

					// For a named chromosome the offset is added after scaling by the map length,
					// so repeats differ by 0.000001 whatever the length.
					pos1 = count == 0 ? new BigDecimal(current_tmp)
							.multiply(rec_map_length) : new BigDecimal(
							current_tmp).multiply(rec_map_length).add(
							new BigDecimal("0.000001").multiply(new BigDecimal(count)));

				}

				BigDecimal pos2 = pos1.multiply(new BigDecimal("10").pow(6));
				pos2 = pos2.setScale(0, BigDecimal.ROUND_HALF_UP);

				fw.append(chromeName + "\t" + marker + "\t" + pos1 + "\t"
						+ pos2 + "\n");

			}

		}

		fw.close();

	}

	/**
	 * 
	 * @param gPath
	 * @param b36Path
	 * @param pop
	 * @param s
	 * @param maf
	 * @param pieces
	 * @param len
	 * @param FilePathName
	 * @param chr
	 * @return all_data
	 * @throws InterruptedException
	 * @throws IOException
	 */
	ArrayList<byte[]> build_sample_data(String gPath, String b36Path,
			String pop, String s, BigDecimal maf, Integer pieces, Integer len,
			String FilePathName, String chr, String seed, Integer prop, boolean debug)
			throws InterruptedException, IOException {

		System.out.print("Generating a population using GENOME\tstart\t...\t");
		long st = System.currentTimeMillis();

		ArrayList<byte[]> all_data = new ArrayList<byte[]>();

        Process p = null;

        FileWriter fw_cmd = new FileWriter(FilePathName + ".genome_command");
        FileWriter fw_log = null;
        
        if(debug){
        	 fw_log = new FileWriter(FilePathName + ".genome_log");
        }
       
       
        FileWriter snpPositionFw = new FileWriter(FilePathName + ".position");
        FileWriter seed_fw = new FileWriter(FilePathName + ".seed");
        try {
        // Windows uses genome.exe under gPath; elsewhere the binary is chosen by whether os.arch
        // contains "64".
        String os_name = System.getProperty("os.name");
        String cmd = null;

        if (os_name.contains("Windows")) {
            cmd = gPath + System.getProperty("file.separator") + "genome.exe";
        } else if(System.getProperty("os.arch").indexOf("64") != -1){
        	cmd ="./genome-linux-64bit";
        }else{
        	cmd ="./genome-linux-32bit";
        }

        // -seed is appended only when a seed is given; otherwise the program receives no seed
        // option.
        cmd = cmd
                + (" -pop " + pop + " " + "-pieces  " + pieces + " " + "-len "
                        + len + " " + "-s " + s + " " + "-maf "
                        + maf.toString() + " " + "-prop "+prop  +" " +
                        		(seed==null?"":("-seed "+seed)) + " ");
        
        // A dotted chr is passed to -rec as a value; otherwise -rec names the file chr<chr> under
        // b36Path.
        if (chr.contains(".")) {
        	 cmd += ("-rec " + chr)  ;
        } else {
        	cmd += ("-rec " + b36Path + System.getProperty("file.separator") + "chr"
                    + chr)  ;
        }

        // The command is saved and its writer closed before the process starts, so the command
        // file exists even if the run fails.
        fw_cmd.append(cmd);
        fw_cmd.close();

        if(debug){
        	System.out.println(cmd);
        }
        
        if (os_name.contains("Windows")) {
            System.out.println("build_sample_data Windows Platform not yet");
        } else {
            p = Runtime.getRuntime().exec(cmd, null, new File(gPath));
        }
        // stderr is drained on its own thread while stdout is read below.
        ArrayList<String> errLines = new ArrayList<>();
        // stdout is read on this thread while stderr drains on another, so neither pipe can fill
        // and stall the program.
        Thread errReader = tm.readLines(p.getErrorStream(), errLines);

        String line = null;
        InputStream stdout = p.getInputStream();
        InputStreamReader osr = new InputStreamReader(stdout);
        BufferedReader obr = new BufferedReader(osr);

        String snp_position = null;
        String snp_content_1 = null;

        // Each "POP1: " line adds its remainder to all_data in output order. A line containing
        // "ERROR" prints itself and the next line, then ends the JVM with status 1.
        while ((line = obr.readLine()) != null) {
        	if(debug){
        		fw_log.append(line + "\n");
        	}
            if (line.startsWith("POP1: ")) {
                snp_content_1 = line.replace("POP1: ", "");
                
                byte[] data = snp_content_1.getBytes();
                
                all_data.add(data) ;
                
            }
            if (line.startsWith("SNP genetic position")) {
                // This readLine consumes the position line, so that line is never checked against
                // the other prefixes in the loop.
                snp_position = obr.readLine();
                
                if(debug){
                	fw_log.append(snp_position + "\n");
                }
            }
            
            if(line.contains("seed=")){
            	seed_fw.append(line);
            	seed_fw.flush();
            }
            
            
            if(line.contains("ERROR")){
            	System.out.println("**********\tgenome error\t**********");
            	System.out.println(line);
            	System.out.println(obr.readLine());
            	System.exit(1);
            }

        }
        // Output marked "Only" carries no positions, so one "1 " is written per SNP, counted from
        // the first POP1 row.
        if (snp_position.startsWith("Only")) {
            // Needs at least one POP1 row: a first row of length 4 gives "1 1 1 1 ".
            int a = new String(all_data.get(0)).length();
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < a; i++) {
                sb.append("1 ");
            }
            snpPositionFw.append(sb.toString());
        } else {
            snpPositionFw.append(snp_position);
        }
        if(debug){
        	fw_log.close();
        }
        
        seed_fw.close();
        snpPositionFw.close();
        
        // stdout is exhausted and closed first; only then is the stderr thread joined, its lines
        // echoed, and the process awaited.
        obr.close();
        osr.close();
        stdout.close();
        errReader.join();
        for (String errLine : errLines) {
            System.out.println("<error>\t" + errLine + "</error>");
        }

        p.waitFor();
       
        p.destroy();
        } finally {
        	// Writers already closed in the try are closed again here; closing a closed FileWriter
        	// has no effect.
        	if (fw_log != null) {
        		fw_log.close();
        	}
        	seed_fw.close();
        	snpPositionFw.close();
        }
        long et = System.currentTimeMillis();
        if(debug){
        	 System.out.print((et - st) + " ms");
        }
       
        System.out.println("\t...\tend");

        return all_data;

	}

	/**
	 * 转置ArrayList<byte[]>中的索引数据
	 * @param all_data
	 * @return
	 */
	ArrayList<byte[]> trans_all_data(ArrayList<byte[]> all_data , boolean debug) {
		
		System.out.print("trans_all_data\tstart\t...\t");
		long startTime = System.currentTimeMillis();
		
		ArrayList<byte[]> transpose_all_data = new ArrayList<byte[]>();

		// x is the length of the first row, and every row must be at least that long. For example,
		// rows "00" and "11" become "01" and "01".
		int x = new String(all_data.get(0)).length();
		int y = all_data.size();
		

		for (int i = 0; i < x; i++) {

			StringBuilder sb = new StringBuilder();

			for (int j = 0; j < y; j++) {
				
				if(debug){
					System.out.println("("+i+"/"+x+","+j+"/"+y+")");
				}
				// Each row is decoded into a String again for every character taken, one character
				// per site.
				sb.append(new String(all_data.get(j)).substring(i, i + 1));

			}
			
			byte[] transposed = sb.toString().getBytes();
			transpose_all_data.add(transposed);

		}
		
		long endTime = System.currentTimeMillis();
		if(debug){
			System.out.print((endTime - startTime) + " ms");
		}
		
		System.out.println("\t...\tend");

		return transpose_all_data;

	}
	/**
	 * PreProcess
	 * @param filePath
	 * @return
	 * @throws FileNotFoundException
	 */

		LinkedList<_index_freq> scanner_file(String filePath)
	            throws FileNotFoundException {
	    	
	    	System.out.print("chrpro scanner_file\tstart\t...\t");
	    	LinkedList<_index_freq> result = new LinkedList<_index_freq>();
	        // An empty file makes this first nextLine throw NoSuchElementException.
	        Scanner sc = new Scanner(new File(filePath));
	        // skip the header line
	        sc.nextLine();
	        while (sc.hasNextLine()) {
	            String _tmp = sc.nextLine();
	            _index_freq entry  = new _index_freq();
	            // Column 0 is parsed as the frequency and column 1 is kept as a string index. A
	            // line with fewer than two tab-separated fields throws.
	            entry.freq = new BigDecimal(_tmp.split("\t")[0]);
	            entry.index= _tmp.split("\t")[1];
	            result.add(entry);	         
	        }
	        sc.close();
	        System.out.println("\t...\tend");
	        return result;
	    }

		/**
		 * tmp holds one position token per site, and pos_piecse_list holds the piece number of
		 * each site at the same index. Writes <FilePathName>.map with the rounded position as part
		 * of the marker name.
		 */
		void deal_map_file_2(String FilePathName, String rec,
				ArrayList<_index_freq> ChrPiecsePro,
				String[] tmp, ArrayList<Integer> pos_piecse_list , boolean debug) throws IOException {

			// index -> frequency divided by 100
			HashMap freqByIndex = new HashMap();
			
			for (int i = 0; i < ChrPiecsePro.size(); i++) {
				// For example, a frequency of 25 is stored as "0.2500000000" under its index
				// string, which is the key later looked up with String.valueOf of a piece number.
				freqByIndex.put(ChrPiecsePro.get(i).index, ChrPiecsePro.get(i).freq.divide(new BigDecimal("100"),10,RoundingMode.HALF_UP).toString());
			}

			String chromeName = null;
			if (rec.contains(".")) {
				chromeName = "1";
			} else {
				chromeName = rec;
			}

			FileWriter fw = new FileWriter(new File(FilePathName + ".map"));

			// A leading "1" marks the placeholder positions build_sample_data writes for a
			// single fragment.
			if (tmp[0].equals("1")) {
				String marker = chromeName + "_";
				// Site x gets pos1 = 0.000001*(x+1), so x=2 gives pos1 0.000003, pos2 3 and marker
				// "1_3" when rec is dotted.
				for (int x = 0; x < tmp.length; x++) {

					BigDecimal pos1 = null;

					pos1 = (x == 0) ? new BigDecimal("0.000001")
							: new BigDecimal("0.000001").add(new BigDecimal(
									"0.000001").multiply(new BigDecimal(x)));
					BigDecimal pos2 = pos1.multiply(new BigDecimal("10")
							.pow(6));
					pos2 = pos2.setScale(0, BigDecimal.ROUND_HALF_UP);

					fw.append(chromeName + "\t" + marker + pos2
					 + "\t"
							+ pos1 + "\t" + pos2 + "\n");
				}
			} else {

				String[] name_tmp = tmp;

				int count = 0;
				// last index belonging to the first piece
				int first_frq_end_pos = pos_piecse_list.lastIndexOf(pos_piecse_list.get(0));
				
				BigDecimal pos_1_add = BigDecimal.ZERO;
				BigDecimal pos1 = BigDecimal.ZERO;
				BigDecimal pos_1_rem = BigDecimal.ZERO; 
				
				
				for (int i = 0; i < name_tmp.length; i++) {

					String marker = chromeName + "_";
					
					String current_tmp = tmp[i];
					
					
					String ex_tmp = i == 0 ? tmp[i] : tmp[i - 1];

					boolean current_ex = current_tmp.equals(ex_tmp);

					if (current_ex && i != 0) {
						count += 1;
					} else {
						count = 0;
					}
					
					// The change applies only to this local parameter; it alters what the dotted
					// branch below hands to deal_map_pos_1_expression.
					if(rec.equals("0.5")){
						
						rec="0.49";
					}
					
					
					// For example, with "0.1 0.1 0.3" in the first piece, the sites become 0.1,
					// then 0.100001 (a repeat), then 0.100001 + 0.3 - 0.1 = 0.300001. pos_1_rem
					// stays at the start of a run so that repeats offset from it.
					if (i <= first_frq_end_pos) {
						if (count == 0) {

							pos1 = new BigDecimal(current_tmp);
							
							// pos_1_add is the last position written; a new position steps on
							// from it by its rise over the previous one, so offsets carry along.
							pos1 = pos_1_add.add(pos1).subtract(i == 0 ? BigDecimal.ZERO : new BigDecimal(ex_tmp));
							pos_1_rem = pos1;
							pos_1_add = pos1;

						} else {
							pos1 = pos_1_rem.add(new BigDecimal(
											"0.000001").multiply(new BigDecimal(count)));
							pos_1_add = pos1;
						}
					} else {
						
						
						// Past the first piece, token values are only used to spot repeats. Each
						// new position instead adds to pos_1_add the value
						// deal_map_pos_1_expression returns for rec (when dotted) or for the
						// site's piece frequency.
						if (rec.contains(".")) {
							
							if (count == 0) {
								BigDecimal pos1_expression = new _genome_deal_function().deal_map_pos_1_expression(rec);
								pos1 = pos1_expression  ;
								pos1 = pos_1_add.add(pos1);								
								pos_1_rem = pos1;
								pos_1_add = pos1;
							} else {
								pos1 = pos_1_rem.add(new BigDecimal(
												"0.000001").multiply(new BigDecimal(count)));
								pos_1_add = pos1;
							}

						} else {
							

							if(debug){
								System.out.println(pos_piecse_list.get(i));
								System.out.println(freqByIndex.get(String.valueOf(pos_piecse_list.get(i))));
							}
							
							if (count == 0 ) {
								// Every piece number after the first piece must appear as an index
								// in ChrPiecsePro, or get returns null and toString throws.
								BigDecimal pos1_expression = new _genome_deal_function().deal_map_pos_1_expression(
										freqByIndex.get(String.valueOf(pos_piecse_list.get(i))).toString());
								
								pos1 = pos1_expression  ;
								pos1 = pos_1_add.add(pos1);								
								pos_1_rem = pos1;
								pos_1_add = pos1;
								
							} else {
								pos1 = pos_1_rem.add(new BigDecimal(
										"0.000001").multiply(new BigDecimal(count)));
								pos_1_add = pos1;
							}

						}
					}
					
				// pos2 is used both in the marker name and in the last column, so the two always
				// match, e.g. 0.300001 gives 300001.
				BigDecimal pos2 = pos1.multiply(new BigDecimal("10").pow(6));
				pos2 = pos2.setScale(0, BigDecimal.ROUND_HALF_UP);

				fw.append(chromeName + "\t" + marker + pos2.toString()
						+ "\t" + pos1 + "\t" + pos2 + "\n");
				}

			}

			fw.close();
			
		}
		
		
	
}

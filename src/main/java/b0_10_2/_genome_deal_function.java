/*
 * Helpers that turn recombination and position data into chromosome piece assignments. Piece
 * frequencies are read from a tab-separated file. Each relative position is mapped to a numbered
 * piece, and that list is grouped into index ranges per piece. A recombination rate is converted
 * to a map distance. The list returned by split_genome_position_piecse is the input that
 * locate_genome_position_piecse expects.
 */
package b0_10_2;

import _dt._index_freq;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Scanner;
import java.util.logging.Level;
import java.util.logging.Logger;

public class _genome_deal_function {
	
	// read Chr Piecse probabilities
	ArrayList<_index_freq> getChrPiecsePro(String ChrPiecse, String rec, boolean debug) {
		ArrayList<_index_freq> result = new ArrayList<>(); // 用于存放重组率和频率内容
		if (debug) System.out.print("getChrPiecsePro\tstart\t...\t");
		// A rate containing a decimal point counts as fixed, so no file is read and the list comes
		// back empty.
		if (rec.contains(".")) System.out.println("Recombination rate is a fixed probability");
		else {
			try (Scanner sc = new Scanner(new File(ChrPiecse))) {
				while (sc.hasNextLine()) {
					String _tmp = sc.nextLine();
					// Header lines containing Rec are skipped; every other line holds the
					// frequency in column 0 and the piece index in column 1.
					if (_tmp.contains("Rec")) continue;
					_index_freq index_freq = new _index_freq();
					index_freq.index = _tmp.split("\t")[1];
					index_freq.freq = new BigDecimal(_tmp.split("\t")[0]);
					result.add(index_freq);
				}
				sc.close();
				if (debug) System.out.print("rec " + rec + "\thas " + result.size() + " piecse");
			} catch (FileNotFoundException ex) {
				Logger.getLogger(_index_freq.class.getName()).log(Level.SEVERE, null, ex);
			}
		}
		if (debug) System.out.println("\t...\tend");
		return result;
	}
	
	// split genome position piecse
	// 输入Pos 染色体片段数, 输出每个位置对应的染色体片段
	ArrayList<Integer> split_genome_position_piecse(String FilePathName, 
			String[] posContent, String snp_content_1, 
			String piecse, boolean debug) throws FileNotFoundException, IOException {
		FileWriter pos_file = null;
		if(debug) pos_file = new FileWriter(new File(FilePathName + ".pos_file"));
		try {
		ArrayList<Integer> position_list = new ArrayList<>();
		if (!posContent[0].equals("1")) {
			BigDecimal bb = new BigDecimal("1");
			// div is the width of one piece, 1/(piecse-1) rounded up at 10 places; a piecse of 1
			// makes the divisor zero, and divide throws ArithmeticException.
			BigDecimal div = bb.divide(new BigDecimal(piecse).subtract(new BigDecimal("1")), 10, RoundingMode.UP); // 除数精确到小数10位, 且向上进位
			if (debug) {
				System.out.println("div\t" + div);
				System.out.println("**********\tposContent(" + posContent.length + ")\t**********");
				for ( String i : posContent) System.out.print(i + "\t");
			}
			String ex_tmp = null;
			for (int x = 0; x < posContent.length; x++) {
				// Example: piecse 5 gives div 0.25, so position 0.6 becomes 2.4, rounds to 2, and
				// plus 1 is piece 3; positions from 0 to 1 map to pieces 1 to 5.
				BigDecimal position = new BigDecimal(posContent[x]).divide(div, 0, RoundingMode.HALF_UP).add(new BigDecimal("1")); // 非整数进行四舍五入
				if (debug) {
				    String cp_b = posContent[x];
				     if (x == 0) {
				         pos_file.append(x + "\t" + posContent[x] + "\t" + position + "\to\n");
				     }
				     else {
				         // Debug rows whose position differs from the previous one are marked with
				         // o.
				         if (posContent[x].equals(ex_tmp)) pos_file.append(x + "\t" + posContent[x] + "\t" + position + "\n");
				         else pos_file.append(x + "\t" + posContent[x] + "\t" + position + "\to\n");
				     }
				     ex_tmp = posContent[x];
				}
				position_list.add(Integer.parseInt(position.toString()));
			}
		} else {
			BigDecimal position = new BigDecimal("0");
			position = position.add(new BigDecimal("1"));
			// When the positions start with 1, every character of snp_content_1 is assigned piece
			// 1.
			for (int i = 0; i < snp_content_1.length(); i++) {
				position_list.add(Integer.parseInt(position.toString()));
			}
		}
		if (debug) {
			System.out.println("position_list\t" + position_list);
			pos_file.close();
		}
		return position_list;
		} finally {
			if (pos_file != null) pos_file.close();
		}
	}
	
	// map each piecse to the "first-last" index range of its positions
	HashMap locate_genome_position_piecse(ArrayList<Integer> pos_piecse, boolean debug) {
		HashMap map = new HashMap();
		for (int i = 0; i < pos_piecse.size(); i++) {
			if (!map.containsKey(pos_piecse.get(i))) {
				// The range spans the first to the last occurrence, so [1,1,2,2,2] maps 1 to 0-1
				// and 2 to 2-4.
				int start = pos_piecse.indexOf(pos_piecse.get(i));
				int end = pos_piecse.lastIndexOf(pos_piecse.get(i));
				map.put(pos_piecse.get(i), "" + String.valueOf(start) + "-" + String.valueOf(end));
			}
		}
		if ( debug) System.out.println("HashMap\t" + map);
		return map;
	}
	
	// read position file, keeps the last line split by spaces
	String[] read_position_file(String fileName) throws FileNotFoundException{
	   String[] content = null; // 存放位置信息序列
	   Scanner sc = new Scanner(new File(fileName));
	   while (sc.hasNextLine()) {
	       // Only the last line is kept, and an empty file returns null.
	       content = sc.nextLine().split(" ");
	   }
	   sc.close();
	   return content;
	}
	
	// 计算图距表达式: -100 * ln(1 - rec) / 2
	BigDecimal deal_map_pos_1_expression(String rec) {
	    BigDecimal bb = new BigDecimal("1");
	    // Example: rec 0.1 gives about 5.27; a rec of 1 or more yields an infinite or NaN double,
	    // which the BigDecimal constructor rejects with NumberFormatException.
	    return new BigDecimal((Math.log(bb.subtract(new BigDecimal(rec)).doubleValue()) * -100d / 2d));
	}

}

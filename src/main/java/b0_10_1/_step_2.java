/*
 * Turns rows of per-site characters into per-site frequency tables and picks the sites that later
 * steps use. statistics_freq_for_all_site counts '0' against every other character in each byte[]
 * entry, derives single and pair frequencies plus a 0/1/2 coding, and writes one tab-separated row
 * per entry. compute_p_nij multiplies those pair frequencies over every 0/1/2 combination of the
 * first s_int sites. Site selection parses a text list in one of three formats, chosen by whether
 * it holds ':' and ':0.', and maps piece numbers to ranges through pos_startEnd_index, whose
 * values are "start-end" strings. The _3 variants first call trans_select_site_data to turn rows
 * into one byte[] per chosen column, pass that to statistics_freq_for_all_site, and store the
 * chosen sites' statistics in selectSiteInfo.
 */
package b0_10_1;

import _dt._index_freq;
import _dt._site_;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Its only state is selectSiteInfo, which each deal_site_parameter_3 call replaces, so a later
 * selection overwrites the sites stored by an earlier one.
 */
class _step_2 {

	/**
	 * Entries are decoded with the platform default charset, one character per site; any character
	 * other than '0' counts toward count_1, and an empty entry makes the divisor zero, so divide
	 * throws ArithmeticException. The file at FilePathName is created or overwritten with one row
	 * per entry in input order, and the same _site_ objects are returned.
	 */
	ArrayList<_site_> statistics_freq_for_all_site(ArrayList<byte[]> parse_all_site_data, String FilePathName, boolean debug) throws IOException {
		System.out.print("statistics_freq_for_all_site\tstart\t....\t");
		ArrayList<_site_> all_site_content = new ArrayList<_site_>();

		for (int i = 0; i < parse_all_site_data.size(); i++) {
			if (debug)
				System.out.println(i);
			_site_ site_info = new _site_();
			site_info.count_0 = 0;
			site_info.count_1 = 0;

			String site_state = new String(parse_all_site_data.get(i));
			for (int j = 0; j < site_state.length(); j++) {
				String tmp = site_state.substring(j, j + 1);
				if (tmp.equals("0"))
					site_info.count_0++;
				else {
					site_info.count_1++;
				}
			}

			// Both frequencies are rounded half up to 5 decimals: for "0010", count_0 is 3 and
			// count_1 is 1, giving p_0 0.75000 and p_1 0.25000.
			site_info.p_0 = (new BigDecimal(String.valueOf(site_info.count_0))).divide(new BigDecimal(String.valueOf(site_info.count_0)).add(new BigDecimal(String.valueOf(site_info.count_1))), 5,
					BigDecimal.ROUND_HALF_UP);
			site_info.p_1 = (new BigDecimal(String.valueOf(site_info.count_1))).divide(new BigDecimal(String.valueOf(site_info.count_0)).add(new BigDecimal(String.valueOf(site_info.count_1))), 5,
					BigDecimal.ROUND_HALF_UP);

			// Each product doubles the scale, so with 0.75000 and 0.25000 the three values are
			// 0.5625000000, 0.3750000000 and 0.0625000000, which sum to 1 when p_0 and p_1 do.
			site_info.p_00 = (BigDecimal) site_info.p_0.pow(2);
			site_info.p_01 = ((BigDecimal) site_info.p_0.multiply(site_info.p_1)).multiply(new BigDecimal("2"));
			site_info.p_11 = (BigDecimal) site_info.p_1.pow(2);

			// Only a strictly larger p_0 gives codes 0/1/2; a tie such as "01" takes 2/1/0. Either
			// way code_01 is 1, and the pair of the more frequent character, p_1's on a tie, is
			// coded 0.
			if (site_info.p_0.compareTo(site_info.p_1) == 1) {
				site_info.code_00 = "0";
				site_info.code_01 = "1";
				site_info.code_11 = "2";
			} else {
				site_info.code_00 = "2";
				site_info.code_01 = "1";
				site_info.code_11 = "0";
			}

			all_site_content.add(site_info);
		}

		// Opened only after every entry is computed, so a failure in the loop above leaves any
		// earlier file untouched.
		FileWriter fw = new FileWriter(new File(FilePathName));
		for (int k = 0; k < all_site_content.size(); k++) {
			if (debug)
				if (k == 0) {
					System.out.println("********** all_site_content start **********");
				}

			// Eight tab-separated columns in the order p_0, p_1, p_00, p_01, p_11, code_00,
			// code_01, code_11; statistics_freq_for_select_site_2 writes the same layout.
			String tmp = all_site_content.get(k).p_0 + "\t" + all_site_content.get(k).p_1 + "\t" + all_site_content.get(k).p_00 + "\t" + all_site_content.get(k).p_01 + "\t" + all_site_content.get(k).p_11 + "\t"
					+ all_site_content.get(k).code_00 + "\t" + all_site_content.get(k).code_01 + "\t" + all_site_content.get(k).code_11 + "\n";

			fw.append(tmp);
			if (debug)
				if (k == all_site_content.size() - 1) {
					System.out.println("********** all_site_content end **********");
				}
		}

		fw.close();

		System.out.print("\t....\tend");
		return all_site_content;
	};

	/**
	 * Builds one _index_freq for each of the 3^s_int digit strings over 0, 1 and 2, in counting
	 * order. Digit k picks p_00, p_01 or p_11 of xyz_freq entry k, and freq is their product, so
	 * xyz_freq needs at least s_int entries and s_int must be at least 1. For s_int 2 the indexes
	 * run 00, 01, 02, 10 … 22, and "12" gets entry 0's p_01 times entry 1's p_11.
	 */
	ArrayList<_index_freq> compute_p_nij(ArrayList<_site_> xyz_freq, Integer s_int, boolean debug) {
		System.out.print("\n\ncompute_p_nij start\t...\t");

		// Used only as the total in the debug progress line.
		BigInteger bint = BigInteger.valueOf(3).pow(s_int);

		ArrayList<_index_freq> xyz_freq_pos = new ArrayList<_index_freq>();

		int e = 3;
		int[] each_combin = new int[s_int];

		while (each_combin[0] < e) {
			String each = "";
			for (int i = 0; i < each_combin.length; i++) {
				each = each + each_combin[i];
			}

			BigDecimal freq = BigDecimal.ONE;
			for (int pos = 0; pos < each.length(); pos++) {
				// Each digit is one character because every counter is within 0..2 when the string
				// is built.
				int state = Integer.parseInt(String.valueOf(each.charAt(pos)));
				if (state == 0) {
					freq = (BigDecimal) freq.multiply(xyz_freq.get(pos).p_00);
				}
				if (state == 1) {
					freq = (BigDecimal) freq.multiply(xyz_freq.get(pos).p_01);
				}
				if (state == 2) {
					freq = (BigDecimal) freq.multiply(xyz_freq.get(pos).p_11);
				}
			}

			_index_freq xyz_freq_pos_tmp = new _index_freq();

			xyz_freq_pos_tmp.index = each;
			xyz_freq_pos_tmp.freq = freq;

			xyz_freq_pos.add(xyz_freq_pos_tmp);

			if (debug)
				System.out.println(xyz_freq_pos.size() + "/" + bint);

			each_combin[s_int - 1]++;
			// The carry stops at index 1, so only index 0 can reach 3, which ends the outer loop
			// after "22…2"; with s_int 1 the increment lands on index 0 directly.
			for (int k = s_int - 1; k > 0 && each_combin[k] >= e; k--) {
				each_combin[k] = 0;
				each_combin[k - 1]++;
			}
		}

		System.out.print("...\tend\n\n");
		return xyz_freq_pos;
	};

	/**
	 * Maps each index string to the text of its freq in a raw HashMap; a repeated index keeps its
	 * last freq, though compute_p_nij never repeats one.
	 */
	HashMap from_ArrayList_to_HashMap(ArrayList<_index_freq> p_nij) {
		HashMap result = new HashMap();
		for (int i = 0; i < p_nij.size(); i++) {
			String indexName = p_nij.get(i).index;
			String freqText = p_nij.get(i).freq.toString();

			result.put(indexName, freqText);
		}

		return result;
	};

	/**
	 * Returns one value per site: a single value is repeated, a longer list is cut to the site
	 * count, and a shorter one is padded with its last value, so [0.1, 0.2] for four sites gives
	 * [0.1, 0.2, 0.2, 0.2]. An empty b_list with any sites reaches result.get(-1) and throws.
	 */
	ArrayList<BigDecimal> deal_beta_vale_list(ArrayList<Integer> site_list_int, ArrayList<BigDecimal> b_list) {
		ArrayList<BigDecimal> result = new ArrayList<BigDecimal>();

		int bSize = b_list.size();
		int siteSize = site_list_int.size();

		// if beta_values is single data
		if (bSize == 1) {
			for (int i = 0; i < siteSize; i++) {
				result.add(b_list.get(bSize - 1));
			}
		} else {
			if (bSize > siteSize) {

				for (int i = 0; i < siteSize; i++) {
					result.add(b_list.get(i));
				}
			} else {

				for (int i = 0; i < site_list_int.size(); i++) {
					if (i < bSize) {
						result.add(b_list.get(i));
						continue;
					} else {
						result.add(result.get(result.size() - 1));
						continue;
					}
				}
			}
		}

		return result;
	};

	/**
	 * Each entry is a whole number from 0 to 99 with scale 0, since Math.random() is below 1 and
	 * the cast truncates.
	 */
	ArrayList<BigDecimal> build_grr_random_probability_table(int siteSize) {
		ArrayList<BigDecimal> result = new ArrayList<BigDecimal>();
		for (int i = 0; i < siteSize; i++) {
			int tmp = (int) (Math.random() * 100);
			result.add(new BigDecimal(String.valueOf(tmp)));
		}
		return result;
	};

	/**
	 * Checks run in this order: ':' plus ':0.' means per-piece probability thresholds, any other
	 * ':' means piece-relative locations, and no ':' means direct positions. A threshold written
	 * as ":1" or ":.5" therefore falls into the location format.
	 */
	ArrayList<Integer> deal_site_parameter_2(String site_list, ArrayList<Integer> pos_piecse_list, HashMap pos_startEnd_index, ArrayList<_site_> all_site_content, boolean debug) throws IOException {
		System.out.print("deal_site_parameter\tstart\t....\t");
		ArrayList<Integer> site_list_int = null;
		if (site_list.contains(":")) {
			if (site_list.contains(":0.")) {
				if (debug) {
					System.out.println("**********deal_site_parameter\tsite_probability b**********");
				}
				site_list_int = comupte_site_list_2(site_list, "site_probability", pos_piecse_list, pos_startEnd_index, all_site_content, debug);
			} else {
				if (debug) {
					System.out.println("**********deal_site_parameter\tsite_fragment_position c**********");
				}
				site_list_int = comupte_site_list_2(site_list, "site_fragment_position", pos_piecse_list, pos_startEnd_index, all_site_content, debug);
			}
		} else {
			if (debug) {
				System.out.println("**********deal_site_parameter\tsite_direct_position**********");
			}
			site_list_int = comupte_site_list_2(site_list, "site_direct_position", pos_piecse_list, pos_startEnd_index, all_site_content, debug);
		}

		System.out.print("\t....\tend");
		return site_list_int;
	};

	/**
	 * all_site_content holds per-site statistics indexed by absolute position, and
	 * pos_startEnd_index maps Integer piece numbers to inclusive "start-end" strings. Bad numbers
	 * throw NumberFormatException, and an empty selection prints the inputs and ends the JVM with
	 * status 1 instead of returning.
	 */
	private ArrayList<Integer> comupte_site_list_2(String site_list, String site_list_state, ArrayList<Integer> pos_piecse_list, HashMap pos_startEnd_index, ArrayList<_site_> all_site_content,
			boolean debug) throws IOException {
		ArrayList<Integer> result = new ArrayList<Integer>();
		if (debug) {
			System.out.println("site_list\t" + site_list + "\tpos_piecse_list\t" + pos_piecse_list);
		}

		switch (site_list_state) {

		case "site_probability":
			// Entries look like piece:threshold, for example "3:0.05"; pieces missing from the map
			// are skipped without a message.
			String[] tmp = site_list.split(",");

			for (int x = 0; x < tmp.length; x++) {
				int pos = Integer.parseInt(tmp[x].split(":")[0]);
				BigDecimal pro = new BigDecimal(tmp[x].split(":")[1]);

				if (pos_startEnd_index.containsKey(pos)) {

					String se = pos_startEnd_index.get(pos).toString();
					int start = Integer.parseInt(se.split("-")[0]);
					int end = Integer.parseInt(se.split("-")[1]);
					for (int j = start; j <= end; j++) {
						BigDecimal _bd_tmp = all_site_content.get(j).p_0.compareTo(all_site_content.get(j).p_1) == -1 ? all_site_content.get(j).p_0 : all_site_content.get(j).p_1;

						// A site is kept when the smaller of p_0 and p_1 is at most the threshold;
						// compareTo ignores scale, so with 0.05 a site at 0.05000 is kept and one
						// at 0.05001 is not.
						if (!(_bd_tmp.compareTo(pro) == 1)) {
							result.add(j);
						}
					}

				}
			}

			break;

		case "site_fragment_position":
			// Entries look like piece:l1,l2 and are separated by ';'.
			tmp = site_list.split(";");

			String prupose = "";
			for (int x = 0; x < tmp.length; x++) {
				int pos = Integer.valueOf(tmp[x].split(":")[0]);
				if (pos_startEnd_index.containsKey(pos)) {
					// Prefixes every later location with its piece number, so "3:1,4" becomes
					// "3:1,3:4"; the kept entries are joined with commas and reparsed below as
					// single piece:location pairs.
					tmp[x] = tmp[x].replace(",", "," + pos + ":");
					prupose = prupose + tmp[x] + ",";
				}
			}

			if (prupose.length() != 0) {
				prupose = prupose.substring(0, prupose.length() - 1);
			} else {
				System.out.println("**********	your input site not in the data	**********");
				System.exit(1);
			}

			if (debug)
				System.out.println("prupose\t" + prupose + "\thashmap\t" + pos_startEnd_index);

			tmp = prupose.split(",");

			for (int x = 0; x < tmp.length; x++) {
				int pos = Integer.valueOf(tmp[x].split(":")[0]);
				int lc = Integer.parseInt(tmp[x].split(":")[1]);

				String se = pos_startEnd_index.get(pos).toString();
				int start = Integer.parseInt(se.split("-")[0]);
				int end = Integer.parseInt(se.split("-")[1]);
				int intervals = end - start + 1;
				// Locations are 1-based within the piece: with piece 3 at "10-12", location 1
				// gives 10, 3 gives 12, and 4 exceeds the 3 positions and is dropped.
				if (lc <= intervals) {

					result.add(start - 1 + lc);
				}

			}

			break;

		case "site_direct_position":
			tmp = site_list.split(",");

			// Takes the first n listed values, where n is the smallest of the last listed value,
			// pos_piecse_list.size() and the number of listed values. The values are used as given,
			// with no 1-based shift.
			int small = Integer.parseInt(tmp[tmp.length - 1]) <= pos_piecse_list.size() ? Integer.parseInt(tmp[tmp.length - 1]) : pos_piecse_list.size();

			for (int y = 0; y < small && y < tmp.length; y++) {
				result.add(Integer.parseInt(tmp[y]));
			}
			break;
		}

		if (debug)
			System.out.println("a\t" + result);

		if (result.size() == 0) {

			System.out.println("*********	input -site parameter: " + site_list + "	**********");
			System.out.println("*********	genome site postion : " + pos_piecse_list + "	**********");
			System.out.println("*********	no mutch site selected, program stop	**********");
			System.exit(1);
		}

		return result;
	};

	/**
	 * Picks, by reference, the _site_ objects at each listed position in list order, keeping
	 * duplicates, and writes them to FilePathName + ".select_site", replacing any earlier file. A
	 * position outside all_site_content throws before the file is opened.
	 */
	ArrayList<_site_> statistics_freq_for_select_site_2(ArrayList<_site_> all_site_content, ArrayList<Integer> site_list_int, String FilePathName, boolean debug) throws IOException {
		ArrayList<_site_> site_content = new ArrayList<_site_>();

		for (int i = 0; i < site_list_int.size(); i++) {

			site_content.add(all_site_content.get(site_list_int.get(i)));
		}

		FileWriter fw2 = new FileWriter(new File(FilePathName + ".select_site"));

		for (int k = 0; k < site_content.size(); k++) {
			fw2.append(site_content.get(k).p_0 + "\t" + site_content.get(k).p_1 + "\t" + site_content.get(k).p_00 + "\t" + site_content.get(k).p_01 + "\t" + site_content.get(k).p_11 + "\t"
					+ site_content.get(k).code_00 + "\t" + site_content.get(k).code_01 + "\t" + site_content.get(k).code_11 + "\n");
		}
		fw2.close();

		return site_content;
	};

	/**
	 * Statistics of the sites chosen by the latest comupte_site_list_3 call, in the same order as
	 * the positions it returned.
	 */
	ArrayList<_site_> selectSiteInfo;
	/**
	 * Same format choice as deal_site_parameter_2, but works on raw rows and counts only the
	 * columns it needs; FileName + ".select_site" is rewritten as a side effect.
	 */
	ArrayList<Integer> deal_site_parameter_3(String FileName, ArrayList<byte[]> all_site_content, String site_list, HashMap pos_startEnd_index, ArrayList<Integer> pos_piecse_list, boolean debug)
			throws IOException {
		System.out.print("deal_site_parameter\tstart\t....\t");
		ArrayList<Integer> site_list_int = null;
		if (site_list.contains(":")) {
			if (site_list.contains(":0.")) {
				if (debug) {
					System.out.println("**********deal_site_parameter\tsite_probability**********");
				}
				site_list_int = comupte_site_list_3(FileName, site_list, "probability", pos_piecse_list, pos_startEnd_index, all_site_content, debug);
			} else {
				if (debug) {
					System.out.println("**********deal_site_parameter\tsite_fragment_position**********");
				}
				site_list_int = comupte_site_list_3(FileName, site_list, "piecsePosition", pos_piecse_list, pos_startEnd_index, all_site_content, debug);
			}
		} else {
			if (debug) {
				System.out.println("**********deal_site_parameter\tsite_direct_position**********");
			}
			site_list_int = comupte_site_list_3(FileName, site_list, "position", pos_piecse_list, pos_startEnd_index, all_site_content, debug);
		}

		System.out.print("\t....\tend\n");
		return site_list_int;
	};

	/**
	 * all_site_content is one byte[] per row with one character per site, and returned positions
	 * are 0-based character offsets. Unlike comupte_site_list_2, an empty selection does not stop
	 * the program; an empty list is returned.
	 */
	private ArrayList<Integer> comupte_site_list_3(String FileName, String site_list, String type, ArrayList<Integer> pos_piecse_list, HashMap pos_startEnd_index, ArrayList<byte[]> all_site_content,
			boolean debug) throws IOException {
		ArrayList<Integer> result = new ArrayList<Integer>();
		if (debug) {
			System.out.println("site_list\t" + site_list + "\npos_piecse_list\t" + pos_piecse_list + "\npos_startEnd_index\t" + pos_startEnd_index);
		}

		String[] tmp;
		ArrayList<byte[]> transpose;
		switch (type) {

		case "probability":

			tmp = site_list.split(",");

			// Filled as sites pass the threshold, so it stays aligned with result.
			selectSiteInfo = new ArrayList<_site_>();

			for (int x = 0; x < tmp.length; x++) {
				int pos = Integer.parseInt(tmp[x].split(":")[0]);
				BigDecimal pro = new BigDecimal(tmp[x].split(":")[1]);

				// Every listed piece found here rewrites FileName + ".select_site"; after the
				// loop it is written once more with the chosen sites of all pieces.
				if (pos_startEnd_index.containsKey(pos)) {

					// get site start and end position
					String se = pos_startEnd_index.get(pos).toString();
					int start = Integer.parseInt(se.split("-")[0]);
					int end = Integer.parseInt(se.split("-")[1]);

					// build new site list
					ArrayList<Integer> positions = new ArrayList<Integer>();
					// start and end serve directly as 0-based offsets, while the other two formats
					// subtract 1 from 1-based input.
					for (int y = start; y <= end; y++) {
						positions.add(y);
					}

					if (debug)
						System.out.println("selected pieces: site\t" + pos + "\t" + positions);

					// trans select site to individual data
					transpose = trans_select_site_data(all_site_content, positions, debug);
					// and then statistic
					ArrayList<_site_> siteInfo = statistics_freq_for_all_site(transpose, FileName + ".select_site", debug);

					if (debug) {
						System.out.println("selected pieces site info size()\t" + siteInfo.size());
						for (_site_ info : siteInfo) {
							System.out.println(info.p_0 + "\t" + info.p_1 + "\t" + info.p_00 + "\t" + info.p_01 + "\t" + info.p_11 + "\t" + info.code_00 + "\t" + info.code_01 + "\t" + info.code_11);
						}
					}

					// deal site info
					for (int j = 0; j < siteInfo.size(); j++) {
						BigDecimal _bd_tmp = siteInfo.get(j).p_0.compareTo(siteInfo.get(j).p_1) == -1 ? siteInfo.get(j).p_0 : siteInfo.get(j).p_1;

						if (!(_bd_tmp.compareTo(pro) == 1)) {
							// siteInfo index j is offset j inside the piece, so start + j is the
							// absolute offset.
							result.add(start + j);
							selectSiteInfo.add(siteInfo.get(j));
						}
					}
				}
			}

			// The returned list is discarded; selectSiteInfo keeps the per-piece objects, whose
			// numbers match because each column is counted the same way.
			statistics_freq_for_all_site(trans_select_site_data(all_site_content, result, debug), FileName + ".select_site", debug);
			System.out.println("selected site in site probability a list\t" + result);
			System.out.println("selected site in site probability site info list\t" + selectSiteInfo.size());

			break;

		case "position":
			tmp = site_list.split(",");

			for (int y = 0; y < tmp.length; y++) {
				if (debug) {
					System.out.println(y + "/" + tmp.length + "\t" + tmp[y]);
				}
				// Input is 1-based: "1,5" becomes offsets 0 and 4, and an offset not below
				// pos_piecse_list.size() is dropped.
				if (Integer.parseInt(tmp[y]) - 1 < pos_piecse_list.size())
					result.add(Integer.parseInt(tmp[y]) - 1);
			}

			if (debug) {
				System.out.println("site length is: \t" + pos_piecse_list.size());
				System.out.println("site input is: \t" + site_list);
				System.out.println("select site covert in program(a) is: \t" + result);
			}

			transpose = trans_select_site_data(all_site_content, result, debug);
			selectSiteInfo = statistics_freq_for_all_site(transpose, FileName + ".select_site", debug);
			break;

		case "piecsePosition":
			tmp = site_list.split(";");

			for (int x = 0; x < tmp.length; x++) {
				// The text after the first ':' is read as a comma list of 1-based locations inside
				// the piece; unlisted pieces are skipped.
				int piecse = Integer.valueOf(tmp[x].split(":")[0]);
				String lc = tmp[x].split(":")[1];

				if (pos_startEnd_index.containsKey(piecse)) {
					// get the start and end position of site
					String se = pos_startEnd_index.get(piecse).toString();
					int start = Integer.parseInt(se.split("-")[0]);
					int end = Integer.parseInt(se.split("-")[1]);
					int intervals = end - start + 1;

					String[] locate = lc.split(",");

					for (String p : locate) {
						int _locate = Integer.parseInt(p);
						if (_locate <= intervals) {
							// With the piece at "10-12", location 2 gives offset 11.
							result.add(start - 1 + _locate);
						}
					}

				}
			}

			transpose = trans_select_site_data(all_site_content, result, debug);
			selectSiteInfo = statistics_freq_for_all_site(transpose, FileName + ".select_site", debug);
			break;
		}

		if (debug)
			System.out.println("comupte_site_list_3\t" + result);

		return result;

	};

	/**
	 * For each selected offset, gathers that character from every row of all_site_content in row
	 * order into one byte[], so the output has one entry per selected offset. Every offset must be
	 * below each row's length, or substring throws StringIndexOutOfBoundsException; elapsed time
	 * is printed only in debug mode.
	 */
	private ArrayList<byte[]> trans_select_site_data(ArrayList<byte[]> all_site_content, ArrayList<Integer> selected, boolean debug) {
		System.out.print("trans_select_site_data\tstart\t...\t");
		long startTime = System.currentTimeMillis();
		ArrayList<byte[]> transpose_data = new ArrayList<byte[]>();

		int siteCount = all_site_content.size();

		for (int i = 0; i < selected.size(); i++) {
			StringBuilder sb = new StringBuilder();
			for (int j = 0; j < siteCount; j++) {
				if (debug)
					System.out.println("(" + i + "/" + selected.size() + "," + j + "/" + siteCount + ")\t" + selected.get(i) + "," + (selected.get(i) + 1));
				sb.append(new String(all_site_content.get(j)).substring(selected.get(i), selected.get(i) + 1));
			}
			byte[] column = sb.toString().getBytes();
			transpose_data.add(column);
		}
		long endTime = System.currentTimeMillis();
		if (debug)
			System.out.print((endTime - startTime) + " ms");

		System.out.println("\t...\tend");

		return transpose_data;

	};
}

/*
 * Turns each site's list of "0" and other strings into allele counts, allele frequencies, genotype
 * frequencies and a genotype coding, and writes them as tab-separated rows.
 * statistics_freq_for_all_site does this for every row of the data. deal_site_parameter resolves a
 * user site list into row indexes, using block starts read from a position file.
 * statistics_freq_for_select_site repeats the counting for just those rows through three helpers
 * whose result lists stay parallel to the site list. compute_p_nij builds the frequency of every
 * genotype combination over the selected sites, and from_LinkedList_to_HashMap keys those
 * frequencies by their digit string.
 */
package dismantling_20120831;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Scanner;
import java.util.StringTokenizer;

class _step_2 {

	/**
	 * Each inner list is one site's values: "0" counts toward count_0 and any other string toward
	 * count_1. Rows are written in list order, one line each, to filePathName, which is
	 * overwritten, and are echoed to the console with their index.
	 */
	LinkedList<_site_> statistics_freq_for_all_site(LinkedList<LinkedList<String>> data, String filePathName) throws IOException {

		LinkedList<_site_> a = new LinkedList<_site_>();

		for (int i = 0; i < data.size(); i++) {
			_site_ b = new _site_();
			b.count_0 = 0;
			b.count_1 = 0;

			for (int j = 0; j < data.get(i).size(); j++) {
				String tmp = data.get(i).get(j);

				if (tmp.equals("0")) {
					b.count_0++;
				} else {
					b.count_1++;
				}
			}

			// Both frequencies are rounded half-up to 5 places, so they need not sum exactly to 1.
			// An empty inner list makes the divisor zero, and divide throws ArithmeticException.
			// Example: counts 7 and 3 give p_0 0.70000 and p_1 0.30000.
			b.p_0 = new BigDecimal(String.valueOf(b.count_0)).divide(new BigDecimal(String.valueOf(b.count_0)).add(new BigDecimal(String.valueOf(b.count_1))), 5, BigDecimal.ROUND_HALF_UP);
			b.p_1 = new BigDecimal(String.valueOf(b.count_1)).divide(new BigDecimal(String.valueOf(b.count_0)).add(new BigDecimal(String.valueOf(b.count_1))), 5, BigDecimal.ROUND_HALF_UP);
			// Genotype frequencies are p_0 squared, 2·p_0·p_1 and p_1 squared. pow and multiply
			// add scales, so the example gives 0.4900000000, 0.4200000000 and 0.0900000000.
			b.p_00 = b.p_0.pow(2);
			b.p_01 = b.p_0.multiply(b.p_1).multiply(new BigDecimal("2"));
			b.p_11 = b.p_1.pow(2);

			// The code counts copies of the allele that is not more frequent. With p_0 above p_1,
			// genotype 11 is coded 2; on a tie or when p_1 is larger, genotype 00 is coded 2.
			// compute_beta_equ multiplies these codes by the site's beta.
			if (b.p_0.compareTo(b.p_1) == 1) {
				b.code_00 = "0";
				b.code_01 = "1";
				b.code_11 = "2";
			} else {
				b.code_00 = "2";
				b.code_01 = "1";
				b.code_11 = "0";
			}

			a.add(b);
		}

		FileWriter fw = new FileWriter(new File(filePathName));
		for (int _tmp = 0; _tmp < a.size(); _tmp++) {

			if (_tmp == 0) {
				System.out.println("********** all_site_content start **********");
			}

			String _mp = (a.get(_tmp).count_0 + "\t" + a.get(_tmp).count_1 + "\t" + a.get(_tmp).p_0 + "\t" + a.get(_tmp).p_1 + "\t" + a.get(_tmp).p_00 + "\t" + a.get(_tmp).p_01 + "\t" + a.get(_tmp).p_11 + "\t" + a.get(_tmp).code_00
					+ "\t" + a.get(_tmp).code_01 + "\t" + a.get(_tmp).code_11 + "\n");
			System.out.print(_tmp + "\t" + _mp);

			fw.append(_mp);

			if (_tmp == a.size() - 1) {
				System.out.println("********** all_site_content end **********");
			}

		}
		fw.close();

		return a;
	}

	/**
	 * Only the first entry decides how the whole list is read. "2:0.05" (value below 1) selects
	 * proportion mode, "2:3" selects position mode, and "5" (no colon) selects plain indexes.
	 */
	LinkedList<Integer> deal_site_parameter(LinkedList<String> site_list, String pos, LinkedList<_site_> all_site_content) throws FileNotFoundException {
		LinkedList<Integer> site_list_int;
		if (site_list.get(0).contains(":")) {
			System.out.println("deal_site_parameter a");

			if (new BigDecimal(site_list.get(0).split(":")[1]).compareTo(BigDecimal.ONE) == -1) {// pro
				System.out.println("deal_site_parameter b");
				site_list_int = comupte_site_list(site_list, "site_pro", pos, all_site_content);
			} else {// pos
				System.out.println("deal_site_parameter c");
				site_list_int = comupte_site_list(site_list, "site_pos", pos, all_site_content);
			}
		} else {// int
			System.out.println("deal_site_parameter d");
			site_list_int = comupte_site_list(site_list, "site_int", pos, all_site_content);
		}

		System.out.println(site_list_int);
		return site_list_int;
	}

	/**
	 * Returns zero-based indexes into all_site_content. pos_freq first collects the start index of
	 * each block from the position file.
	 */
	private LinkedList<Integer> comupte_site_list(LinkedList<String> site_list, String site_list_state, String pos, LinkedList<_site_> all_site_content) throws FileNotFoundException {
		LinkedList<Integer> a = new LinkedList<Integer>();

		LinkedList<Integer> pos_freq = new LinkedList<Integer>();
		Scanner sc = new Scanner(new File(pos));
		// A line starting "Only one fragment" adds one start at 0. Any other line adds a start for
		// its first token and wherever a token differs from the one before it, recorded as that
		// token's index within the line. Example: "1 1 2 2 2 3" yields 0, 2, 5.
		while (sc.hasNextLine()) {

			String _tmp = sc.nextLine();

			if (_tmp.startsWith("Only one fragment")) {
				pos_freq.add(0);
			} else {

				StringTokenizer stk = new StringTokenizer(_tmp, " ");
				int c = 0;
				String _preStr = "";
				System.out.println("********** position file **********");
				while (stk.hasMoreTokens()) {
					String _stk_tmp = stk.nextToken();
					System.out.println(c + "\t" + _stk_tmp);
					if (pos_freq.size() == 0) {
						pos_freq.add(0);
					} else {
						if (!_stk_tmp.equals(_preStr)) {
							pos_freq.add(c);
						}
					}
					_preStr = _stk_tmp;
					c++;
				}
			}

			System.out.println("********** position file **********");
		}
		sc.close();

		System.out.println("first pos:\t" + pos_freq.size() + "\t" + pos_freq);
		System.out.println("site_list pos:\t" + site_list.size() + "\t" + site_list);

		switch (site_list_state) {
		case "site_pro":// site:pro

			// Entry i uses block i by its list position, not the number before its colon. The
			// block runs from pos_freq[i] to one before pos_freq[i + 1], or to the last site for
			// the final entry. Example: starts 0, 2, 5 over 8 sites give blocks 0–1, 2–4 and 5–7.
			// pos_freq must have at least as many entries as site_list.
			for (int i = 0; i < site_list.size(); i++) {

				BigDecimal pro = new BigDecimal(site_list.get(i).split(":")[1]);

				int posStart = pos_freq.get(i);
				int posStop = 0;
				if (i == site_list.size() - 1) {
					posStop = all_site_content.size() - 1;// all length-1 it is the last pos
				} else {
					posStop = pos_freq.get(i + 1) - 1;
				}

				for (int j = posStart; j <= posStop; j++) {

					// Keeps a site whose minor frequency (the smaller of p_0 and p_1, or p_1 on a
					// tie) is at or below the entry's threshold. For example, a site with p_1 0.03
					// passes threshold 0.05.
					BigDecimal _bd_tmp = (all_site_content.get(j).p_0.compareTo(all_site_content.get(j).p_1) == -1) ? all_site_content.get(j).p_0 : all_site_content.get(j).p_1;
					if (_bd_tmp.compareTo(pro) != 1) {
						a.add(j);
					}
				}
			}

			break;

		case "site_pos":// site:pos

			LinkedList<Integer> bbb = new LinkedList<Integer>();

			for (int bb = 0; bb < site_list.size(); bb++) {

				// The value is a 1-based position inside the 1-based block before the colon, which
				// starts at pos_freq[block - 1]. Example: "2:3" with pos_freq[1] = 2 gives site 4.
				int _tmp = Integer.valueOf(site_list.get(bb).split(":")[1]) - 1;
				// bbb keeps the zero-based offsets only for the printout below.
				bbb.add(_tmp);

				a.add(_tmp + pos_freq.get(Integer.valueOf(site_list.get(bb).split(":")[0]) - 1));
			}

			System.out.println("relative pos:\t" + bbb.size() + "\t" + bbb);
			System.out.println("index pos:\t" + a.size() + "\t" + a);

			break;

		case "site_int":// int(1,2,3)

			for (int i = 0; i < site_list.size(); i++) {
				// Values are used as indexes unchanged, with no range check here.
				a.add(Integer.parseInt(site_list.get(i)));
			}

			break;

		default:
			break;
		}

		return a;
	}

	/**
	 * Re-counts only the selected rows of transpose_all_data, in site_list order, and writes them
	 * to FilePathName with ".select_site" appended, in the same columns as the all-site file. The
	 * three helper lists share positions with site_list, so entry x of each describes
	 * site_list[x].
	 */
	LinkedList<_site_> statistics_freq_for_select_site(LinkedList<LinkedList<String>> transpose_all_data, LinkedList<Integer> site_list, String FilePathName) throws IOException {

		LinkedList<_xy_count> xy_count = statistics_count(transpose_all_data, site_list);// xy_count
		// count
		LinkedList<_xyz_freq> xyz_freq = compute_select_site_freq(xy_count);// freq
		for (int x = 0; x < xyz_freq.size(); x++) {
			System.out.println("site\t" + site_list.get(x) + "\t00: " + xyz_freq.get(x).x + "\t01: " + xyz_freq.get(x).y + "\t11: " + xyz_freq.get(x).z);
		}
		LinkedList<_site_> site_content = integrate_site(xy_count, xyz_freq);// site_content

		FileWriter fw2 = new FileWriter(new File(FilePathName + ".select_site"));
		for (int _tmp = 0; _tmp < site_content.size(); _tmp++) {
			fw2.append(site_content.get(_tmp).count_0 + "\t" + site_content.get(_tmp).count_1 + "\t" + site_content.get(_tmp).p_0 + "\t" + site_content.get(_tmp).p_1 + "\t" + site_content.get(_tmp).p_00 + "\t"
					+ site_content.get(_tmp).p_01 + "\t" + site_content.get(_tmp).p_11 + "\t" + site_content.get(_tmp).code_00 + "\t" + site_content.get(_tmp).code_01 + "\t" + site_content.get(_tmp).code_11
					+ "\n");
		}
		fw2.close();

		return site_content;
	}

	private LinkedList<_xy_count> statistics_count(LinkedList<LinkedList<String>> data, LinkedList<Integer> site_list) {// per
																														// site

		LinkedList<_xy_count> xy = new LinkedList<_xy_count>();

		for (int i = 0; i < site_list.size(); i++) {
			_xy_count a = new _xy_count();
			a.x_count = 0;
			a.y_count = 0;

			// Each site_list value indexes a row of data directly, so it must be zero-based and
			// below data.size().
			for (int j = 0; j < data.get(site_list.get(i)).size(); j++) {
				String tmp = data.get(site_list.get(i)).get(j);
				if (tmp.equals("0")) {
					a.x_count++;
				} else {
					a.y_count++;
				}
			}
			System.out.println("site\t" + site_list.get(i) + "\tx_count(0)\t" + a.x_count + "\ty_count(1)\t" + a.y_count);
			xy.add(a);
		}

		return xy;
	}

	private LinkedList<_xyz_freq> compute_select_site_freq(LinkedList<_xy_count> xy_count_list) {

		LinkedList<_xyz_freq> a = new LinkedList<_xyz_freq>();

		for (int i = 0; i < xy_count_list.size(); i++) {

			int x_count_0 = xy_count_list.get(i).x_count;
			int y_count_1 = xy_count_list.get(i).y_count;
			int xy_count = x_count_0 + y_count_1;

			// Uses the same 5-place half-up rounding as statistics_freq_for_all_site, so equal
			// counts give equal genotype frequencies. A zero total throws ArithmeticException.
			BigDecimal p_0 = new BigDecimal(String.valueOf(x_count_0)).divide(new BigDecimal(String.valueOf(xy_count)), 5, RoundingMode.HALF_UP);
			BigDecimal p_1 = new BigDecimal(String.valueOf(y_count_1)).divide(new BigDecimal(String.valueOf(xy_count)), 5, RoundingMode.HALF_UP);

			_xyz_freq b = new _xyz_freq();
			b.x = p_0.pow(2);
			b.y = new BigDecimal("2").multiply(p_0).multiply(p_1);
			b.z = p_1.pow(2);

			a.add(b);
		}

		return a;
	}

	private LinkedList<_site_> integrate_site(LinkedList<_xy_count> xy_count, LinkedList<_xyz_freq> xyz_freq) {

		LinkedList<_site_> site = new LinkedList<_site_>();

		for (int i = 0; i < xy_count.size(); i++) {
			_site_ a = new _site_();

			BigDecimal count_0 = new BigDecimal(String.valueOf(xy_count.get(i).x_count));
			BigDecimal count_1 = new BigDecimal(String.valueOf(xy_count.get(i).y_count));
			BigDecimal cont_01 = count_0.add(count_1);

			// p_0 and p_1 are recomputed from the counts with the same rounding; only the genotype
			// frequencies come from compute_select_site_freq.
			BigDecimal p_0 = count_0.divide(cont_01, 5, RoundingMode.HALF_UP);
			BigDecimal p_1 = count_1.divide(cont_01, 5, RoundingMode.HALF_UP);

			// xyz_freq
			BigDecimal p_00 = xyz_freq.get(i).x;
			BigDecimal p_01 = xyz_freq.get(i).y;
			BigDecimal p_11 = xyz_freq.get(i).z;

			a.count_0 = xy_count.get(i).x_count;
			a.count_1 = xy_count.get(i).y_count;

			a.p_0 = p_0;
			a.p_1 = p_1;
			a.p_00 = p_00;
			a.p_01 = p_01;
			a.p_11 = p_11;

			// Uses the same coding rule as statistics_freq_for_all_site, so codes agree for the
			// same counts.
			if (p_0.compareTo(p_1) == 1) {
				a.code_00 = "0";
				a.code_01 = "1";
				a.code_11 = "2";
			} else {
				a.code_00 = "2";
				a.code_01 = "1";
				a.code_11 = "0";
			}

			site.add(a);
		}
		return site;
	}

	// ********** ********** ********** ********** ********** ********** //

	LinkedList<_index_freq> compute_p_nij(LinkedList<_site_> xyz_freq, Integer s_int) {

		LinkedList<_index_freq> xyz_freq_pos = new LinkedList<_index_freq>();

		// Enumerates all 3^s_int digit strings of length s_int in ascending order. Digit a picks
		// the genotype of site a, and each string gets the product of those genotype frequencies.
		// Example: s_int 2 yields 9 entries, "00" to "22", and "12" gets p_01 of site 0 times p_11
		// of site 1. s_int must be at least 1, and xyz_freq must hold at least s_int sites.
		int b = 3;
		int[] each_combin = new int[s_int];
		while (each_combin[0] < b) {

			String each = "";
			for (int i = 0; i < each_combin.length; i++) {
				each = each + each_combin[i];
			}

			BigDecimal freq = BigDecimal.ONE;
			for (int a = 0; a < each.length(); a++) {

				int xyz = Integer.parseInt(String.valueOf(each.charAt(a)));

				if (xyz == 0) {
					freq = freq.multiply(xyz_freq.get(a).p_00);
				}
				if (xyz == 1) {
					freq = freq.multiply(xyz_freq.get(a).p_01);
				}
				if (xyz == 2) {
					freq = freq.multiply(xyz_freq.get(a).p_11);
				}

			}

			_index_freq tmp = new _index_freq();
			tmp.index = each;
			tmp.freq = freq;
			xyz_freq_pos.add(tmp);

			// Odometer step: bump the last digit and carry leftward. The carry never resets
			// position 0, so the while condition ends the loop once that digit reaches 3.
			each_combin[s_int - 1]++;
			for (int s = s_int - 1; s > 0 && each_combin[s] >= b; s--) {
				each_combin[s] = 0;
				each_combin[s - 1]++;
			}

		}

		return xyz_freq_pos;
	}

	/**
	 * Maps each digit string to its frequency as text; compute_beta_equ parses that text back into
	 * a BigDecimal. A repeated key keeps the later frequency.
	 */
	HashMap from_LinkedList_to_HashMap(LinkedList<_index_freq> p_nij) {
		HashMap a = new HashMap();

		for (int i = 0; i < p_nij.size(); i++) {
			String indexName = p_nij.get(i).index;
			String p = p_nij.get(i).freq.toString();

			a.put(indexName, p);
		}
		System.out.println(a.size() + "\t" + a.entrySet());

		return a;
	}

}

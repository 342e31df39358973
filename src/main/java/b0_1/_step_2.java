/*
 * Turns per-site allele data into allele and genotype frequency tables, then lists the joint
 * probability of every genotype combination. statistics_freq_for_all_site counts alleles for every
 * site and writes a table file. deal_site_parameter reads a position file and turns the user's
 * site list into zero-based site indices. statistics_freq_for_select_site recounts just those
 * sites through statistics_count, compute_select_site_freq and integrate_site, then writes a
 * .select_site table. compute_p_nij multiplies per-site genotype frequencies over every 0/1/2
 * combination, and from_LinkedList_to_HashMap turns that list into a lookup keyed by the
 * combination string.
 */
package b0_1;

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
	// compute allele and genotype frequencies for all sites
	LinkedList<_site_> statistics_freq_for_all_site(LinkedList<LinkedList<String>> data, String filePathName) throws IOException {
		// Each inner list of data is one site; every string equal to "0" counts as allele 0 and
		// anything else as allele 1. Genotype frequencies are p^2, 2pq and q^2 of the rounded
		// allele frequencies: counts 3 and 1 give p_0 0.75000, p_1 0.25000, p_00 0.5625000000,
		// p_01 0.3750000000 and p_11 0.0625000000.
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
			// Division is to 5 decimal places, HALF_UP; a site with no entries makes the divisor
			// zero and throws ArithmeticException.
			b.p_0 = new BigDecimal(String.valueOf(b.count_0)).divide(new BigDecimal(String.valueOf(b.count_0)).add(new BigDecimal(String.valueOf(b.count_1))), 5, RoundingMode.HALF_UP);
			b.p_1 = new BigDecimal(String.valueOf(b.count_1)).divide(new BigDecimal(String.valueOf(b.count_0)).add(new BigDecimal(String.valueOf(b.count_1))), 5, RoundingMode.HALF_UP);
			b.p_00 = b.p_0.pow(2);
			b.p_01 = b.p_0.multiply(b.p_1).multiply(new BigDecimal("2"));
			b.p_11 = b.p_1.pow(2);
			// The coding counts copies of the less frequent allele: when 0 is more common,
			// genotype 00 codes 0 and 11 codes 2. Equal frequencies fall to the else branch, so 00
			// codes 2.
			if(b.p_0.compareTo(b.p_1)==1) {
				b.code_00 = "0";
				b.code_01 = "1";	
				b.code_11 = "2";
			}else {
				b.code_00 = "2";
				b.code_01 = "1";	
				b.code_11 = "0";
			}
			a.add(b);
		}
		// FileWriter replaces any existing file; rows are written in the same order as the console
		// lines, but only the console copy carries the site index.
		FileWriter fw = new FileWriter(new File(filePathName));
		for (int _tmp = 0; _tmp < a.size(); _tmp++) {
			// The start and end banners print only when at least one site exists.
			if(_tmp == 0) {
				System.out.println("********** all_site_content start **********");
			}
			String _mp =
					a.get(_tmp).count_0 + "\t" +
					a.get(_tmp).count_1 + "\t" +
					a.get(_tmp).p_0 + "\t" +
					a.get(_tmp).p_1 + "\t" +
					a.get(_tmp).p_00 + "\t" +
					a.get(_tmp).p_01 + "\t" +
					a.get(_tmp).p_11 + "\t" +
					a.get(_tmp).code_00 + "\t" +
					a.get(_tmp).code_01 + "\t" +
					a.get(_tmp).code_11 + "\n";
			System.out.print(_tmp + "\t" + _mp);
			fw.append(_mp);
			if(_tmp == a.size()-1) {System.out.println("********** all_site_content end **********");}
		}
		fw.close();
		return a;
	}

	// choose how site_list is interpreted: probability threshold, relative position or plain index
	LinkedList<Integer> deal_site_parameter(LinkedList<String> site_list, String pos, LinkedList<_site_>all_site_content) throws FileNotFoundException{
		LinkedList<Integer> site_list_int;
		// Only the first entry decides the mode for the whole list, so entries must share one
		// format: "id:0.05" (value below 1) selects by allele frequency, "2:3" (value 1 or more)
		// selects by fragment and position, and a bare "17" is taken as an index. An empty list
		// throws IndexOutOfBoundsException here.
		if(site_list.get(0).contains(":")) {
			System.out.println("deal_site_parameter a");
			if(new BigDecimal(site_list.get(0).split(":")[1]).compareTo(BigDecimal.ONE)==-1) {
				System.out.println("deal_site_parameter b");
				site_list_int = comupte_site_list(site_list, "site_pro", pos, all_site_content);
			}else {
				System.out.println("deal_site_parameter c");
				site_list_int = comupte_site_list(site_list, "site_pos", pos, all_site_content);
			}
		}else {
			System.out.println("deal_site_parameter d");
			site_list_int = comupte_site_list(site_list, "site_int", pos, all_site_content);
		}
		System.out.println(site_list_int);
		return site_list_int;
	}
	private LinkedList<Integer> comupte_site_list(LinkedList<String>site_list, String site_list_state, String pos, LinkedList<_site_>all_site_content) throws FileNotFoundException{
		// Returns zero-based indices into all_site_content; all three modes read the position file
		// first, though only the first two use the fragment starts it yields.
		LinkedList<Integer> a = new LinkedList<Integer>();
		// start index of each fragment read from the position file
		LinkedList<Integer> pos_freq =  new LinkedList<Integer>();
		Scanner sc = new Scanner(new File(pos));
		// On a line of space-separated fragment labels, one per site, a new start is recorded
		// wherever the label changes: "A A B B B C" gives 0, 2, 5. A line beginning "Only one
		// fragment" contributes a single start of 0.
		while(sc.hasNextLine()) {
			String _tmp = sc.nextLine();
			if(_tmp.startsWith("Only one fragment")) {
				pos_freq.add(0);
			}else {
				StringTokenizer stk = new StringTokenizer(_tmp," ");
				int c  = 0;
				String _preStr = "";
				System.out.println("********** position file **********");
				while(stk.hasMoreTokens()) {
					String _stk_tmp = stk.nextToken();
					System.out.println(c + "\t" + _stk_tmp);
					// The first token of the file records 0 because the table is still empty; on
					// later lines _preStr restarts empty, so their first token records that line's
					// column 0.
					if(pos_freq.size() == 0) {
						pos_freq.add(0);
					}else {
						if(!_stk_tmp.equals(_preStr)) {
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
		switch(site_list_state) {
		case "site_pro": 
			// Entry i is paired with fragment i by list position, and the text before the colon is
			// not read. Fragment i covers starts[i] to starts[i+1]-1 and the last entry runs to
			// the last site, so with starts 0, 2, 5 and ten sites the third entry covers 5 to 9.
			for(int i = 0; i < site_list.size(); i++) {
				BigDecimal pro = new BigDecimal(site_list.get(i).split(":")[1]);
				int
				posStart = pos_freq.get(i);
				int posStop = 0;
				if(i == site_list.size() - 1) {
					posStop = all_site_content.size() - 1;
				}else {
					posStop = pos_freq.get(i+1) - 1;
				}
				for(int j = posStart; j <= posStop; j++) {
					// A site is kept when its smaller allele frequency is at most the threshold:
					// with "id:0.05", a p_1 of 0.05000 is kept and 0.05001 is not.
					BigDecimal _bd_tmp = all_site_content.get(j).p_0.compareTo(all_site_content.get(j).p_1)==-1 ?  all_site_content.get(j).p_0 : all_site_content.get(j).p_1;
					if(_bd_tmp.compareTo(pro)!=1) { // deal with snp-id:0.05
						a.add(j);
					}
				}
			};break;
		case "site_pos":
			LinkedList<Integer> bbb = new LinkedList<Integer>();
			for(int bb = 0; bb < site_list.size(); bb++) {
				// A 1-based relative position becomes an index by adding the start of the 1-based
				// fragment before the colon. With starts 0, 2, 5, entries "1:2" and "2:1" give 1
				// and 2.
				int _tmp = Integer
						.valueOf(site_list.get(bb).split(":")[1]) - 1; // index from 0
				// bbb keeps the zero-based relative positions only for the log below.
				bbb.add(_tmp);
				a.add(_tmp + pos_freq.get(Integer.valueOf(site_list.get(bb).split(":")[0]) - 1));
			};
			System.out.println("relative pos:" + "\t" + bbb.size() + "\t" + bbb);
			System.out.println("index pos:" + "\t" + a.size() + "\t" + a);
			break;
		case "site_int":
			// Plain integers are used as indices unchanged, with no range check here.
			for(int i = 0; i < site_list.size(); i++) {
				a.add(Integer.parseInt(site_list.get(i)));
			};break;
		default: break;
		}
		return a;
	}

	// compute allele and genotype frequencies for the selected sites
	LinkedList<_site_> statistics_freq_for_select_site(LinkedList<LinkedList<String>> transpose_all_data,LinkedList<Integer> site_list, String FilePathName) throws IOException {
		// Every intermediate list follows site_list order, so position x in each matches
		// site_list.get(x).
		LinkedList<_xy_count> xy_count = statistics_count(transpose_all_data, site_list);
		LinkedList<_xyz_freq> xyz_freq = compute_select_site_freq(xy_count);
		for(int x = 0; x < xyz_freq.size(); x++) {
			System.out.println("site" + "\t" + site_list.get(x) + "\t" +
					"00: " + xyz_freq.get(x).x + "\t" + "01: " + xyz_freq.get(x).y + "\t" + "11: " + xyz_freq.get(x).z
					);
		}
		LinkedList<_site_> site_content = integrate_site(xy_count, xyz_freq);
		// Uses the same ten-column layout as the all-site table, written to the given path plus
		// ".select_site" and replacing any existing file.
		FileWriter fw2 = new FileWriter(new File(FilePathName + ".select_site"));
		for (int _tmp = 0; _tmp < site_content.size(); _tmp++) {
			fw2.append(
					site_content.get(_tmp).count_0 + "\t" +
					site_content.get(_tmp).count_1 + "\t" +
					site_content.get(_tmp).p_0 + "\t" +
					site_content.get(_tmp).p_1 + "\t" +
					site_content.get(_tmp).p_00 + "\t" +
					site_content.get(_tmp).p_01 + "\t" +
					site_content.get(_tmp).p_11 + "\t" +
					site_content.get(_tmp).code_00 + "\t" +
					site_content.get(_tmp).code_01 + "\t" +
					site_content.get(_tmp).code_11 + "\n");
		}
		fw2.close();
		return site_content;
	}
	private LinkedList<_xy_count> statistics_count(LinkedList<LinkedList<String>> data,LinkedList<Integer> site_list){
		LinkedList<_xy_count> xy = new LinkedList<_xy_count>();
		for (int i = 0; i < site_list.size(); i++) {
			_xy_count a = new _xy_count();
			a.x_count = 0;// 0
			a.y_count = 0;// 1
			// data must be transposed so that data.get(index) is one site's entries; an index
			// outside it throws IndexOutOfBoundsException.
			for (int j = 0; j < data.get(site_list.get(i)).size(); j++) {
				String tmp = data.get(site_list.get(i)).get(j);
				if (tmp.equals("0")) {
					a.x_count++;
				} else {
					a.y_count++;
				}
			}
			System.out.println("site	"
					+ site_list.get(i)
					+ "	x_count(0)	"
					+ a.x_count
					+ "	y_count(1)	"
					+ a.y_count);
			xy.add(a);
		}
		return xy;
	}
	private LinkedList<_xyz_freq> compute_select_site_freq(LinkedList<_xy_count> xy_count_list) {
		LinkedList<_xyz_freq> a = new LinkedList<_xyz_freq>();
		for (int i = 0; i < xy_count_list.size(); i++) {
			// Same arithmetic as the all-site table: allele frequencies to 5 places, then p^2, 2pq
			// and q^2; a site with zero entries throws ArithmeticException on the divide.
			int x_count_0 = xy_count_list.get(i).x_count;
			int y_count_1 = xy_count_list.get(i).y_count;
			int xy_count = x_count_0 + y_count_1;
			BigDecimal
			p_0 = new BigDecimal(String.valueOf(x_count_0)).divide(new BigDecimal(String.valueOf(xy_count)), 5,
					RoundingMode.HALF_UP);
			BigDecimal p_1 = new BigDecimal(String.valueOf(y_count_1)).divide(new BigDecimal(String.valueOf(xy_count)), 5,
					RoundingMode.HALF_UP);
			_xyz_freq b = new _xyz_freq();
			b.x = p_0.pow(2);
			b.y = new BigDecimal("2").multiply(p_0).multiply(p_1);
			b.z = p_1.pow(2);
			a.add(b);
		}
		return a;
	}
	private LinkedList<_site_> integrate_site(LinkedList<_xy_count> xy_count, LinkedList<_xyz_freq> xyz_freq){
		LinkedList<_site_> site = new LinkedList<_site_>();
		for (int i = 0; i < xy_count.size(); i++) {
			_site_ a = new _site_();
			BigDecimal count_0 = new BigDecimal(String.valueOf(xy_count.get(i).x_count));
			BigDecimal count_1 = new BigDecimal(String.valueOf(xy_count.get(i).y_count));
			BigDecimal cont_01 = count_0.add(count_1);
			// Allele frequencies are recomputed from the counts with the same rounding, so they
			// match the ones compute_select_site_freq squared; the genotype coding follows the
			// all-site rule, with ties coding 00 as 2.
			BigDecimal p_0 = count_0.divide(cont_01, 5,RoundingMode.HALF_UP);
			BigDecimal p_1 = count_1.divide(cont_01, 5,RoundingMode.HALF_UP);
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
	// enumerate every genotype combination (base 3 per site) with its joint frequency
	LinkedList<_index_freq> compute_p_nij(LinkedList<_site_> xyz_freq, Integer s_int){
		// Builds 3^s_int entries in counting order: with s_int 2 the keys run "00", "01", "02",
		// "10" up to "22", and "01" gets site 0's p_00 times site 1's p_01. xyz_freq needs at
		// least s_int sites, and an s_int of 0 throws on each_combin[0].
		LinkedList<_index_freq> xyz_freq_pos = new LinkedList<_index_freq>();
		int b = 3;
		int[] each_combin = new int[s_int];
		// each_combin is a base-3 odometer; the loop ends once a carry pushes the leftmost digit
		// to 3.
		while (each_combin[0] < b) {
			String each = "";
			for (int i = 0; i < each_combin.length; i++) {
				each += each_combin[i];
			}
			BigDecimal f = BigDecimal.ONE;
			// Each digit stays in 0..2 and so is one character, which makes character a of the key
			// map to site a.
			for (int a = 0; a < each.length(); a++) {
				int xyz = Integer.parseInt(String.valueOf(each.charAt(a)));
				if (xyz == 0) {
					f = f.multiply(xyz_freq.get(a).p_00);
				}
				if (xyz == 1) {
					f = f.multiply(xyz_freq.get(a).p_01);
				}
				if (xyz == 2) {
					f = f.multiply(xyz_freq.get(a).p_11);
				}
			}
			_index_freq tmp = new _index_freq();
			tmp.index = each;
			tmp.freq = f;
			xyz_freq_pos.add(tmp);
			// Adds one to the rightmost digit and carries leftward: 0,2 becomes 1,0.
			each_combin[s_int - 1] += 1;
			for (int s = s_int - 1; s > 0 && each_combin[s] >= b; s--) {
				each_combin[s] = 0;
				each_combin[s - 1] += 1;
			}
		}
		return xyz_freq_pos;
	}
	HashMap from_LinkedList_to_HashMap(LinkedList<_index_freq> p_nij) {
		// Keys are the combination strings and values are the frequencies as text; a repeated key
		// keeps the later value. compute_beta_equ parses these values back with new BigDecimal.
		HashMap a = new HashMap();
		for(int i = 0; i < p_nij.size(); i++) {
			String indexName = p_nij.get(i).index;
			String p = p_nij.get(i).freq.toString();
			a.put(indexName, p);
		}
		System.out.println("from_LinkedList_to_HashMap\t" + a.size() + "\t" + a.entrySet());
		return a;
	}
}

/*
 * Simulates one twelve-member, three-generation pedigree from a pool of haplotype strings and
 * returns its records in id order. buildFamily12 first turns the .position file into contiguous
 * segments, each with a recombination value, via deal_site_frequent. It then gives each founder
 * two distinct pool haplotypes from random_select_from_simulation_data, and each child one
 * haplotype built by select_from_parents_data from each parent's pair. Each member's alleles at
 * the listed sites are coded, joined into a key, looked up in p_ijk_n and compared with a uniform
 * draw to set the affection status. Children read their parents back from the list being built, so
 * parents must be added before their children.
 */
package b0_9;

import _tools.tm;

import java.io.File;
import java.io.FileNotFoundException;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Scanner;
import java.util.StringTokenizer;

/**
 * Has no fields, so every call works only on its arguments and the position file it reads.
 */
public class functionFamily {
	/**
	 * —— 建立包含12个成员的家系——
	 * 
	 * @param all_data         所有的数据
	 * @param site_list        位点序号列表
	 * @param p_ijk_n          基因分型——疾病控制表
	 * @return 家系成员记录
	 * @throws FileNotFoundException 找不到位置文件时
	 */
	LinkedList<_Fam_record> buildFamily12(LinkedList<String> all_data, LinkedList<Integer> site_list,
			HashMap p_ijk_n, BigDecimal affection_threshold, Integer fam_id, LinkedList<_site_> site_content,
			LinkedList<_index_freq> chr_pro, String FilePathName) throws FileNotFoundException {
		//读出SNP重组频率
		LinkedList<_xy_String_z_BigDecimal> site_frequent = deal_site_frequent(FilePathName + ".position",chr_pro);

		// Records are appended in id order, so record n sits at list index n-1; the child cases
		// rely on this when they read a parent with family.get(id - 1).
		LinkedList<_Fam_record> family = new LinkedList<_Fam_record>();
		// The cases below fix the pedigree: founders 1, 2, 5 and 6; 3 and 4 are children of 1 and
		// 2; 7, 8 and 9 of 3 and 6; 10, 11 and 12 of 5 and 4. Every parent id is lower than its
		// child's, which keeps the lookups valid.
		for (int i = 1; i <= 12; i++) {
			_Fam_record record = new _Fam_record();
			record.Famid = fam_id;
			record.Indid = i;
			LinkedList<String> snp_gentype_01 = new LinkedList<String>();
			String snp_gentype_012 = "";
			String _tmp = "";
			LinkedList<String> _tmp_snp = null;
			// Every case repeats three steps: obtain two haplotypes, read the genotype at each
			// listed site, then draw the affection status. The cases differ only in parent ids,
			// sex, and whether the haplotypes come from the pool or from the parents.
			switch (i) {
			case 1:
				record.Father_id = 0;
				record.Mother_id = 0;
				// Odd ids get 1 and even ids get 2, so every father id used (1, 3, 5) is odd and
				// every mother id (2, 4, 6) is even.
				record.sex = i % 2 == 0 ? 2 : 1; // 1:m 2:f
				// Founders take two distinct pool entries joined by a comma, and splitting on the
				// comma recovers them, so pool haplotypes must not contain commas.
				_tmp = random_select_from_simulation_data(all_data);
				record.snp_1 = _tmp.split(",")[0];
				record.snp_2 = _tmp.split(",")[1];

				for (int x = 0; x < site_list.size(); x++) {
					// split_java7 puts character p at element p+1, which is read for site p.
					// Every site_list value must stay below the haplotype length.
					snp_gentype_01.add(tm.split_java7(record.snp_1)[site_list.get(x) + 1]
							+ tm.split_java7(record.snp_2)[site_list.get(x) + 1]);
				}
				// Reads snp_gentype_01 by the same position y, so site_content must not be longer
				// than site_list. A pair of "00" or "11" uses that site's homozygous code, and any
				// other pair, such as "01" or "10", falls to code_01, so allele order does not
				// matter. For example, if code_00 is "0" and code_01 is "1", the pairs "00" and
				// "10" give the key "01".
				for (int y = 0; y < site_content.size(); y++) {
					_tmp = snp_gentype_01.get(y);
					switch (_tmp) {
					case "00":
						snp_gentype_012 = snp_gentype_012 + site_content.get(y).code_00;
						break;
					case "11":
						snp_gentype_012 = snp_gentype_012 + site_content.get(y).code_11;
						break;
					default:
						snp_gentype_012 = snp_gentype_012 + site_content.get(y).code_01;
						break;
					}
				}
				// Every key that can arise must be in p_ijk_n, because a missing key returns null
				// and toString then throws; the value must also parse as a BigDecimal. If the
				// value is below a fresh draw in [0, 1) the status is 1, otherwise 2, so status 2
				// occurs with probability equal to the value. With 0.3, a draw of 0.5 gives 1 and
				// a draw of 0.2 gives 2.
				record.Affection_status=new BigDecimal(p_ijk_n.get(snp_gentype_012).toString()).compareTo(new BigDecimal(Math.random()))==-1?1:2;
				break;
			case 2:
				record.Father_id = 0;
				record.Mother_id = 0;
				record.sex = i % 2 == 0 ? 2 : 1; // 1:m 2:f
				_tmp = random_select_from_simulation_data(all_data);
				record.snp_1 = _tmp.split(",")[0];
				record.snp_2 = _tmp.split(",")[1];

				for (int x = 0; x < site_list.size(); x++) {
					snp_gentype_01.add(tm.split_java7(record.snp_1)[site_list.get(x) + 1]
							+ tm.split_java7(record.snp_2)[site_list.get(x) + 1]);
				}
				for (int y = 0; y < site_content.size(); y++) {
					_tmp = snp_gentype_01.get(y);
					switch (_tmp) {
					case "00":
						snp_gentype_012 = snp_gentype_012 + site_content.get(y).code_00;
						break;
					case "11":
						snp_gentype_012 = snp_gentype_012 + site_content.get(y).code_11;
						break;
					default:
						snp_gentype_012 = snp_gentype_012 + site_content.get(y).code_01;
						break;
					}
				}
				record.Affection_status=new BigDecimal(p_ijk_n.get(snp_gentype_012).toString()).compareTo(new BigDecimal(Math.random()))==-1?1:2;
				break;

			case 3:
				// Children of 1 and 2: the father supplies snp_1 and the mother supplies snp_2,
				// each a recombined copy of that parent's two haplotypes.
				record.Father_id = 1;
				record.Mother_id = 2;
				record.sex = i % 2 == 0 ? 2 : 1; // 1:m 2:f

				_tmp_snp = new LinkedList<String>();
				// Parent ids are 1-based while the list is 0-based, hence the minus one.
				_tmp_snp.add(family.get(record.Father_id - 1).snp_1);
				_tmp_snp.add(family.get(record.Father_id - 1).snp_2);

				// Each call makes fresh random draws, so siblings such as 3 and 4 receive
				// independently recombined haplotypes.
				record.snp_1 = select_from_parents_data(_tmp_snp, site_frequent);

				_tmp_snp = new LinkedList<String>();
				_tmp_snp.add(family.get(record.Mother_id - 1).snp_1);
				_tmp_snp.add(family.get(record.Mother_id - 1).snp_2);

				record.snp_2 = select_from_parents_data(_tmp_snp, site_frequent);

				// A recombined haplotype has as many characters as the position file has tokens,
				// so every listed site must be below that count.
				for (int x = 0; x < site_list.size(); x++) {
					snp_gentype_01.add(tm.split_java7(record.snp_1)[site_list.get(x) + 1]
							+ tm.split_java7(record.snp_2)[site_list.get(x) + 1]);
				}
				for (int y = 0; y < site_content.size(); y++) {
					_tmp = snp_gentype_01.get(y);
					switch (_tmp) {
					case "00":
						snp_gentype_012 = snp_gentype_012 + site_content.get(y).code_00;
						break;
					case "11":
						snp_gentype_012 = snp_gentype_012 + site_content.get(y).code_11;
						break;
					default:
						snp_gentype_012 = snp_gentype_012 + site_content.get(y).code_01;
						break;
					}
				}
				record.Affection_status=new BigDecimal(p_ijk_n.get(snp_gentype_012).toString()).compareTo(new BigDecimal(Math.random()))==-1?1:2;
				break;

			case 4:
				record.Father_id = 1;
				record.Mother_id = 2;
				record.sex = i % 2 == 0 ? 2 : 1; // 1:m 2:f
				_tmp_snp = new LinkedList<String>();
				_tmp_snp.add(family.get(record.Father_id - 1).snp_1);
				_tmp_snp.add(family.get(record.Father_id - 1).snp_2);

				record.snp_1 = select_from_parents_data(_tmp_snp, site_frequent);
				_tmp_snp = new LinkedList<String>();
				_tmp_snp.add(family.get(record.Mother_id - 1).snp_1);
				_tmp_snp.add(family.get(record.Mother_id - 1).snp_2);

				record.snp_2 = select_from_parents_data(_tmp_snp, site_frequent);
				for (int x = 0; x < site_list.size(); x++) {
					snp_gentype_01.add(tm.split_java7(record.snp_1)[site_list.get(x) + 1]
							+ tm.split_java7(record.snp_2)[site_list.get(x) + 1]);
				}
				for (int y = 0; y < site_content.size(); y++) {
					String _tmp2 = snp_gentype_01.get(y);
					switch (_tmp2) {
					case "00":
						snp_gentype_012 = snp_gentype_012 + site_content.get(y).code_00;
						break;
					case "11":
						snp_gentype_012 = snp_gentype_012 + site_content.get(y).code_11;
						break;
					default:
						snp_gentype_012 = snp_gentype_012 + site_content.get(y).code_01;
						break;
					}
				}
				record.Affection_status=new BigDecimal(p_ijk_n.get(snp_gentype_012).toString()).compareTo(new BigDecimal(Math.random()))==-1?1:2;
				break;
			case 5:
				record.Father_id = 0;
				record.Mother_id = 0;
				record.sex = i % 2 == 0 ? 2 : 1; // 1:m 2:f
				_tmp = random_select_from_simulation_data(all_data);
				record.snp_1 = _tmp.split(",")[0];
				record.snp_2 = _tmp.split(",")[1];

				for (int x = 0; x < site_list.size(); x++) {
					snp_gentype_01.add(tm.split_java7(record.snp_1)[site_list.get(x) + 1]
							+ tm.split_java7(record.snp_2)[site_list.get(x) + 1]);
				}
				for (int y = 0; y < site_content.size(); y++) {
					_tmp = snp_gentype_01.get(y);
					switch (_tmp) {
					case "00":
						snp_gentype_012 = snp_gentype_012 + site_content.get(y).code_00;
						break;
					case "11":
						snp_gentype_012 = snp_gentype_012 + site_content.get(y).code_11;
						break;
					default:
						snp_gentype_012 = snp_gentype_012 + site_content.get(y).code_01;
						break;
					}
				}
				record.Affection_status=new BigDecimal(p_ijk_n.get(snp_gentype_012).toString()).compareTo(new BigDecimal(Math.random()))==-1?1:2;
				break;
			case 6:
				record.Father_id = 0;
				record.Mother_id = 0;
				record.sex = i % 2 == 0 ? 2 : 1; // 1:m 2:f
				_tmp = random_select_from_simulation_data(all_data);
				record.snp_1 = _tmp.split(",")[0];
				record.snp_2 = _tmp.split(",")[1];

				for (int x = 0; x < site_list.size(); x++) {
					snp_gentype_01.add(tm.split_java7(record.snp_1)[site_list.get(x) + 1]
							+ tm.split_java7(record.snp_2)[site_list.get(x) + 1]);
				}
				for (int y = 0; y < site_content.size(); y++) {
					_tmp = snp_gentype_01.get(y);
					switch (_tmp) {
					case "00":
						snp_gentype_012 = snp_gentype_012 + site_content.get(y).code_00;
						break;
					case "11":
						snp_gentype_012 = snp_gentype_012 + site_content.get(y).code_11;
						break;
					default:
						snp_gentype_012 = snp_gentype_012 + site_content.get(y).code_01;
						break;
					}
				}
				record.Affection_status=new BigDecimal(p_ijk_n.get(snp_gentype_012).toString()).compareTo(new BigDecimal(Math.random()))==-1?1:2;
				break;
			case 7:
				// Third generation: children of 3, a son of the first couple, and of founder 6.
				record.Father_id = 3;
				record.Mother_id = 6;
				record.sex = i % 2 == 0 ? 2 : 1; // 1:m 2:f
				_tmp_snp = new LinkedList<String>();
				_tmp_snp.add(family.get(record.Father_id - 1).snp_1);
				_tmp_snp.add(family.get(record.Father_id - 1).snp_2);

				record.snp_1 = select_from_parents_data(_tmp_snp, site_frequent);
				_tmp_snp = new LinkedList<String>();
				_tmp_snp.add(family.get(record.Mother_id - 1).snp_1);
				_tmp_snp.add(family.get(record.Mother_id - 1).snp_2);

				record.snp_2 = select_from_parents_data(_tmp_snp, site_frequent);
				for (int x = 0; x < site_list.size(); x++) {
					snp_gentype_01.add(tm.split_java7(record.snp_1)[site_list.get(x) + 1]
							+ tm.split_java7(record.snp_2)[site_list.get(x) + 1]);
				}
				for (int y = 0; y < site_content.size(); y++) {
					_tmp = snp_gentype_01.get(y);
					switch (_tmp) {
					case "00":
						snp_gentype_012 = snp_gentype_012 + site_content.get(y).code_00;
						break;
					case "11":
						snp_gentype_012 = snp_gentype_012 + site_content.get(y).code_11;
						break;
					default:
						snp_gentype_012 = snp_gentype_012 + site_content.get(y).code_01;
						break;
					}
				}
				record.Affection_status=new BigDecimal(p_ijk_n.get(snp_gentype_012).toString()).compareTo(new BigDecimal(Math.random()))==-1?1:2;
				break;

			case 8:
				record.Father_id = 3;
				record.Mother_id = 6;
				record.sex = i % 2 == 0 ? 2 : 1; // 1:m 2:f
				_tmp_snp = new LinkedList<String>();
				_tmp_snp.add(family.get(record.Father_id - 1).snp_1);
				_tmp_snp.add(family.get(record.Father_id - 1).snp_2);

				record.snp_1 = select_from_parents_data(_tmp_snp, site_frequent);
				_tmp_snp = new LinkedList<String>();
				_tmp_snp.add(family.get(record.Mother_id - 1).snp_1);
				_tmp_snp.add(family.get(record.Mother_id - 1).snp_2);

				record.snp_2 = select_from_parents_data(_tmp_snp, site_frequent);
				for (int x = 0; x < site_list.size(); x++) {
					snp_gentype_01.add(tm.split_java7(record.snp_1)[site_list.get(x) + 1]
							+ tm.split_java7(record.snp_2)[site_list.get(x) + 1]);
				}
				for (int y = 0; y < site_content.size(); y++) {
					String _tmp2 = snp_gentype_01.get(y);
					switch (_tmp2) {
					case "00":
						snp_gentype_012 = snp_gentype_012 + site_content.get(y).code_00;
						break;
					case "11":
						snp_gentype_012 = snp_gentype_012 + site_content.get(y).code_11;
						break;
					default:
						snp_gentype_012 = snp_gentype_012 + site_content.get(y).code_01;
						break;
					}
				}
				record.Affection_status=new BigDecimal(p_ijk_n.get(snp_gentype_012).toString()).compareTo(new BigDecimal(Math.random()))==-1?1:2;
				break;
			case 9:
				record.Father_id = 3;
				record.Mother_id = 6;
				record.sex = i % 2 == 0 ? 2 : 1; // 1:m 2:f
				_tmp_snp = new LinkedList<String>();
				_tmp_snp.add(family.get(record.Father_id - 1).snp_1);
				_tmp_snp.add(family.get(record.Father_id - 1).snp_2);

				record.snp_1 = select_from_parents_data(_tmp_snp, site_frequent);
				_tmp_snp = new LinkedList<String>();
				_tmp_snp.add(family.get(record.Mother_id - 1).snp_1);
				_tmp_snp.add(family.get(record.Mother_id - 1).snp_2);

				record.snp_2 = select_from_parents_data(_tmp_snp, site_frequent);
				for (int x = 0; x < site_list.size(); x++) {
					snp_gentype_01.add(tm.split_java7(record.snp_1)[site_list.get(x) + 1]
							+ tm.split_java7(record.snp_2)[site_list.get(x) + 1]);
				}
				for (int y = 0; y < site_content.size(); y++) {
					String _tmp2 = snp_gentype_01.get(y);
					switch (_tmp2) {
					case "00":
						snp_gentype_012 = snp_gentype_012 + site_content.get(y).code_00;
						break;
					case "11":
						snp_gentype_012 = snp_gentype_012 + site_content.get(y).code_11;
						break;
					default:
						snp_gentype_012 = snp_gentype_012 + site_content.get(y).code_01;
						break;
					}
				}
				record.Affection_status=new BigDecimal(p_ijk_n.get(snp_gentype_012).toString()).compareTo(new BigDecimal(Math.random()))==-1?1:2;
				break;

			case 10:
				// Children of founder 5 and of 4, the daughter of 1 and 2, so 10 to 12 share
				// grandparents with 7 to 9 through the siblings 3 and 4.
				record.Father_id = 5;
				record.Mother_id = 4;
				record.sex = i % 2 == 0 ? 2 : 1; // 1:m 2:f

				_tmp_snp = new LinkedList<String>();
				_tmp_snp.add(family.get(record.Father_id - 1).snp_1);
				_tmp_snp.add(family.get(record.Father_id - 1).snp_2);

				record.snp_1 = select_from_parents_data(_tmp_snp, site_frequent);
				_tmp_snp = new LinkedList<String>();
				_tmp_snp.add(family.get(record.Mother_id - 1).snp_1);
				_tmp_snp.add(family.get(record.Mother_id - 1).snp_2);

				record.snp_2 = select_from_parents_data(_tmp_snp, site_frequent);
				for (int x = 0; x < site_list.size(); x++) {
					snp_gentype_01.add(tm.split_java7(record.snp_1)[site_list.get(x) + 1]
							+ tm.split_java7(record.snp_2)[site_list.get(x) + 1]);
				}
				for (int y = 0; y < site_content.size(); y++) {
					String _tmp2 = snp_gentype_01.get(y);
					switch (_tmp2) {
					case "00":
						snp_gentype_012 = snp_gentype_012 + site_content.get(y).code_00;
						break;
					case "11":
						snp_gentype_012 = snp_gentype_012 + site_content.get(y).code_11;
						break;
					default:
						snp_gentype_012 = snp_gentype_012 + site_content.get(y).code_01;
						break;
					}
				}
				record.Affection_status=new BigDecimal(p_ijk_n.get(snp_gentype_012).toString()).compareTo(new BigDecimal(Math.random()))==-1?1:2;
				break;

			case 11:
				record.Father_id = 5;
				record.Mother_id = 4;
				record.sex = i % 2 == 0 ? 2 : 1; // 1:m 2:f
				_tmp_snp = new LinkedList<String>();
				_tmp_snp.add(family.get(record.Father_id - 1).snp_1);
				_tmp_snp.add(family.get(record.Father_id - 1).snp_2);

				record.snp_1 = select_from_parents_data(_tmp_snp, site_frequent);
				_tmp_snp = new LinkedList<String>();
				_tmp_snp.add(family.get(record.Mother_id - 1).snp_1);
				_tmp_snp.add(family.get(record.Mother_id - 1).snp_2);

				record.snp_2 = select_from_parents_data(_tmp_snp, site_frequent);
				for (int x = 0; x < site_list.size(); x++) {
					snp_gentype_01.add(tm.split_java7(record.snp_1)[site_list.get(x) + 1]
							+ tm.split_java7(record.snp_2)[site_list.get(x) + 1]);
				}
				for (int y = 0; y < site_content.size(); y++) {
					String _tmp2 = snp_gentype_01.get(y);
					switch (_tmp2) {
					case "00":
						snp_gentype_012 = snp_gentype_012 + site_content.get(y).code_00;
						break;
					case "11":
						snp_gentype_012 = snp_gentype_012 + site_content.get(y).code_11;
						break;
					default:
						snp_gentype_012 = snp_gentype_012 + site_content.get(y).code_01;
						break;
					}
				}
				record.Affection_status=new BigDecimal(p_ijk_n.get(snp_gentype_012).toString()).compareTo(new BigDecimal(Math.random()))==-1?1:2;
				break;

			case 12:
				record.Father_id = 5;
				record.Mother_id = 4;
				record.sex = i % 2 == 0 ? 2 : 1; // 1:m 2:f
				_tmp_snp = new LinkedList<String>();
				_tmp_snp.add(family.get(record.Father_id - 1).snp_1);
				_tmp_snp.add(family.get(record.Father_id - 1).snp_2);

				record.snp_1 = select_from_parents_data(_tmp_snp, site_frequent);
				_tmp_snp = new LinkedList<String>();
				_tmp_snp.add(family.get(record.Mother_id - 1).snp_1);
				_tmp_snp.add(family.get(record.Mother_id - 1).snp_2);

				record.snp_2 = select_from_parents_data(_tmp_snp, site_frequent);
				for (int x = 0; x < site_list.size(); x++) {
					snp_gentype_01.add(tm.split_java7(record.snp_1)[site_list.get(x) + 1]
							+ tm.split_java7(record.snp_2)[site_list.get(x) + 1]);
				}
				for (int y = 0; y < site_content.size(); y++) {
					String _tmp2 = snp_gentype_01.get(y);
					switch (_tmp2) {
					case "00":
						snp_gentype_012 = snp_gentype_012 + site_content.get(y).code_00;
						break;
					case "11":
						snp_gentype_012 = snp_gentype_012 + site_content.get(y).code_11;
						break;
					default:
						snp_gentype_012 = snp_gentype_012 + site_content.get(y).code_01;
						break;
					}
				}
				record.Affection_status=new BigDecimal(p_ijk_n.get(snp_gentype_012).toString()).compareTo(new BigDecimal(Math.random()))==-1?1:2;
				break;
			// Not reached, since the loop runs i from 1 to 12 only.
			default:
				break;
			}
			// Appended after the switch, so a record becomes visible to later members only once
			// its haplotypes and status are set.
			family.add(record);
		}
		return family;
	}

	// 随机选取两条不同的单倍型
	private String random_select_from_simulation_data(LinkedList<String> all_data) {
		int first_idx = 0;
		int second_idx = 0;
		// Draws two indices uniformly until they differ, so the result holds two different
		// entries, though they may hold equal strings. The pool needs at least two entries; with
		// one or none the indices always match and the loop never ends.
		while (true) {
			first_idx = (int) (Math.random() * all_data.size());
			second_idx = (int) (Math.random() * all_data.size());
			if (first_idx != second_idx) {
				break;
			}
		}
		// Joined with a comma for buildFamily12 to split again.
		return all_data.get(first_idx) + "," + all_data.get(second_idx);
	}

	// 重组双亲的DNA片段，生成子代DNA过程
	private String select_from_parents_data(LinkedList<String> snp, LinkedList<_xy_String_z_BigDecimal> site_frequent) {
		// One percentage in [0, 100) per segment, all drawn before any choice is made.
		LinkedList<BigDecimal> random_rates = new LinkedList<BigDecimal>();
		for (int i = 0; i < site_frequent.size(); i++) {
			// String.valueOf keeps the double's printed decimal form for the later BigDecimal
			// comparison.
			random_rates.add(new BigDecimal(String.valueOf(Math.random() * 100)));
		}

		// Picks which parental haplotype serves as the base; _second is always the other one.
		int _first = (int) (Math.random() * 2); // 0 or 1
		int _second = _first == 0 ? 1 : 0; // 1 or 0

		LinkedList<Integer> recombin_snp_n = new LinkedList<Integer>();
		// Segments are decided independently: a segment comes from _second when its draw is below
		// its recombination value, otherwise from _first. With freq 5, a draw of 3.2 takes _second
		// and a draw of 40 keeps _first, so a value between 0 and 100 switches a segment with
		// probability freq/100.
		for (int i = 0; i < site_frequent.size(); i++) {
			BigDecimal recombination_rate = site_frequent.get(i).freq;
			BigDecimal random_rate = random_rates.get(i);
			if (random_rate.compareTo(recombination_rate) == -1) {
				recombin_snp_n.add(_second);
			} else {
				recombin_snp_n.add(_first);
			}
		}

		System.out.println("recombin_snp_n:\t" + recombin_snp_n);

		String recombination_snp = "";
		for (int i = 0; i < recombin_snp_n.size(); i++) {
			// Each content is a "start-end" range from deal_site_frequent, and substring takes
			// characters start to end-1. For "0-2" and "2-5", characters 0-1 come from one chosen
			// haplotype and 2-4 from another. Both parental haplotypes must be at least as long as
			// the last end, or substring throws.
			int start_pos = Integer.parseInt(site_frequent.get(i).content.split("-")[0]);
			int end_pos = Integer.parseInt(site_frequent.get(i).content.split("-")[1]);
			recombination_snp = recombination_snp + snp.get(recombin_snp_n.get(i)).substring(start_pos, end_pos);
		}
		System.out.println("recombination_snp_first:\t" + snp.get(_first));
		System.out.println("recombination_snp_second:\t" + snp.get(_second));
		System.out.println("recombination_snp:\t" + recombination_snp);

		// Its length equals the last segment end, which is the token count of the position file.
		return recombination_snp;
	}

	/**
	 * Reads the position file as space-separated tokens across all lines, numbered by one running
	 * count, and splits them into runs of consecutive equal tokens. Each run becomes a segment
	 * with a 1-based index, a "start-end" range and a recombination value from chr_pro.
	 */
	private LinkedList<_xy_String_z_BigDecimal> deal_site_frequent(String posFileName,LinkedList<_index_freq> chr_pro) throws FileNotFoundException {
		LinkedList<Integer> pos_freq = new LinkedList<Integer>();
		// Running token index across all lines; its final value is the total count and the end of
		// the last segment.
		int c = 0;
		Scanner sc = new Scanner(new File(posFileName));
		String _tmp = null;
		while (sc.hasNextLine()) {
			_tmp = sc.nextLine();

			// first location
			StringTokenizer stk = new StringTokenizer(_tmp, " ");
			// This is reset on each line, and StringTokenizer never yields an empty token. So the
			// first token of every line starts a new segment, even when it equals the last token
			// of the previous line.
			String _preStr = "";
			while (stk.hasMoreTokens()) {
				String _stk_tmp = stk.nextToken();
				System.out.println(c + "\t" + _stk_tmp);
				// Records where each run of equal tokens starts: the tokens "A A B B B" give
				// starts 0 and 2 and a final c of 5.
				if (pos_freq.size() == 0) { // first token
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
		sc.close();
		System.out.println("scanner pos:\t" + _tmp);
		System.out.println("first pos:\t" + pos_freq.size() + "\t" + pos_freq);

		// then location
		LinkedList<_xy_String_z_BigDecimal> pos_list = new LinkedList<_xy_String_z_BigDecimal>();
		for (int i = 0; i < pos_freq.size(); i++) {
			_xy_String_z_BigDecimal site = new _xy_String_z_BigDecimal();
			site.index = String.valueOf(i+1);
			// The last segment ends at the total count and the others end where the next begins,
			// so the segments are contiguous and cover 0 to c. In the example the ranges are "0-2"
			// and "2-5".
			if (i == pos_freq.size() - 1) { // last segment
				site.content = pos_freq.get(i) + "-" + String.valueOf(c);
			} else {
				site.content = pos_freq.get(i) + "-" + pos_freq.get(i + 1);
			}
			
			// 只有一个重组几率时，所有位点共用
			if(chr_pro.size()!=1) {
				// Values are read by segment position here, so chr_pro needs at least as many
				// entries as there are segments. An empty chr_pro also takes this branch, and get
				// then throws.
				site.freq=chr_pro.get(i).freq;
			}else {
				site.freq=chr_pro.get(0).freq;
			}
			
			pos_list.add(site);
		}

		System.out.println("pos list:\t" + pos_list.size());
		for (int i = 0; i < pos_list.size(); i++) {
			System.out.println(pos_list.get(i).index + "\t" + pos_list.get(i).content + "\t" + pos_list.get(i).freq);
		}
		// The list keeps segment order, which select_from_parents_data relies on when it pairs
		// each segment with its own draw and substring range.
		return pos_list;
	}
}

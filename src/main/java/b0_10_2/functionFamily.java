/*
 * Simulates one twelve-member, three-generation pedigree of haplotype strings and affection
 * statuses. `buildFamily12` first cuts the site positions from a ".position" file into segments
 * with per-segment rates (`deal_site_frequent`). Founders 1, 2, 5 and 6 each get two distinct rows
 * drawn from `all_data` (`random_select_from_simulation_data`). Every child gets one recombined
 * string from each parent's pair (`select_from_parents_data`). For every member, the alleles at
 * the chosen sites are coded into a key whose value in `p_ijk_n` sets the chance of status 2.
 */
package b0_10_2;

import _dt._Fam_record;
import _dt._index_freq;
import _dt._site_;
import _dt._xy_String_z_BigDecimal;
import _tools.tm;

import java.io.File;
import java.io.FileNotFoundException;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Scanner;
import java.util.StringTokenizer;

public class functionFamily {

	/**
	 * Returns the records in id order 1 to 12, all with `fam_id`. Children take their father's
	 * pair into `snp_1` and their mother's pair into `snp_2`. `affection_threshold` is not read
	 * here.
	 */
	LinkedList<_Fam_record> buildFamily12(LinkedList<String> all_data, LinkedList<Integer> site_list,
			HashMap p_ijk_n, BigDecimal affection_threshold, Integer fam_id, LinkedList<_site_> site_content,
			LinkedList<_index_freq> chr_pro, String FilePathName) throws FileNotFoundException {

		// The segment table is built once per family and shared by every child, so all nine
		// offspring are cut at the same segment boundaries. A missing position file throws
		// `FileNotFoundException` out of this method.
		LinkedList<_xy_String_z_BigDecimal> site_frequent = deal_site_frequent(FilePathName + ".position", chr_pro);
		// 记录Family
		LinkedList<_Fam_record> family = new LinkedList<_Fam_record>();
		// Ids run upward and each child's parents have lower ids (the highest is 6, used by 7 to
		// 9). So when a child is built, its parents are already in `family`.
		for (int i = 1; i <= 12; i++) {
			_Fam_record record = new _Fam_record();
			record.Famid = fam_id;
			record.Indid = i;
			LinkedList<String> snp_gentype_01 = new LinkedList<String>();
			String snp_gentype_012 = "";
			switch (i) {
			case 1:
				// 1号个体父亲为0、母亲为0、基因型随机产生，表现型由p_ijk_n决定
				record.Father_id = 0;
				record.Mother_id = 0;
				// Odd ids get sex 1 and even ids get sex 2; this makes fathers 1, 3 and 5 odd and
				// mothers 2, 4 and 6 even.
				record.sex = i % 2 == 0 ? 2 : 1;
				// 随机选择样本,找到SNPs组中对应位点上的基因型
				String random_site_1 = random_select_from_simulation_data(all_data);
				record.snp_1 = random_site_1.split(",")[0];
				record.snp_2 = random_site_1.split(",")[1];
				// For each chosen site, the elements at index site+1 of the two split strings are
				// concatenated into a two-character genotype. For example, elements "0" and "1"
				// give "01".
				for (int x = 0; x < site_list.size(); x++) {
					snp_gentype_01.add(tm.split_java7(record.snp_1)[site_list.get(x) + 1]
							+ tm.split_java7(record.snp_2)[site_list.get(x) + 1]);
				}
				// This loop reads `snp_gentype_01` by position `y`, so `site_content` must not be
				// longer than `site_list`. Entry `y` of `site_content` supplies the codes for site
				// `y`. "00" and "11" get their own codes; every other pair, such as "01" or "10",
				// falls to `code_01`.
				for (int y = 0; y < site_content.size(); y++) {
					String genotype = snp_gentype_01.get(y);
					switch (genotype) {
					case "00":
						snp_gentype_012 += site_content.get(y).code_00;
						break;
					case "11":
						snp_gentype_012 += site_content.get(y).code_11;
						break;
					default:
						snp_gentype_012 += site_content.get(y).code_01;
						break;
					}
				}
				// The joined codes form the `p_ijk_n` key; a key with no entry throws a
				// `NullPointerException` at `toString`. The status is 1 when the stored value is
				// below a fresh random draw in [0,1) and 2 otherwise. So with value 0.3, a draw of
				// 0.55 gives 1 and a draw of 0.2 gives 2, making status 2 occur with probability
				// about 0.3.
				record.Affection_status = new BigDecimal(p_ijk_n.get(snp_gentype_012).toString())
						.compareTo(new BigDecimal(Math.random())) == -1 ? 1 : 2;
				break;
			case 2:
				// 2号个体父亲为0、母亲为0、基因型随机产生，表现型由p_ijk_n决定
				record.Father_id = 0;
				record.Mother_id = 0;
				record.sex = i % 2 == 0 ? 2 : 1;
				// 随机选择样本,找到SNPs组中对应位点上的基因型
				String random_site_2 = random_select_from_simulation_data(all_data);
				record.snp_1 = random_site_2.split(",")[0];
				record.snp_2 = random_site_2.split(",")[1];
				for (int x = 0; x < site_list.size(); x++) {
					snp_gentype_01.add(tm.split_java7(record.snp_1)[site_list.get(x) + 1]
							+ tm.split_java7(record.snp_2)[site_list.get(x) + 1]);
				}
				for (int y = 0; y < site_content.size(); y++) {
					String genotype = snp_gentype_01.get(y);
					switch (genotype) {
					case "00":
						snp_gentype_012 += site_content.get(y).code_00;
						break;
					case "11":
						snp_gentype_012 += site_content.get(y).code_11;
						break;
					default:
						snp_gentype_012 += site_content.get(y).code_01;
						break;
					}
				}
				record.Affection_status = new BigDecimal(p_ijk_n.get(snp_gentype_012).toString())
						.compareTo(new BigDecimal(Math.random())) == -1 ? 1 : 2;
				break;
			case 3:
				// Individuals 3 and 4 are the two children of founders 1 and 2.
				record.Father_id = 1;
				record.Mother_id = 2;
				record.sex = i % 2 == 0 ? 2 : 1;
				LinkedList<String> snp_father_3 = new LinkedList<String>();
				// `family` is filled in id order starting at id 1, so the record for id k sits at
				// index k-1.
				snp_father_3.add(family.get(record.Father_id - 1).snp_1);
				snp_father_3.add(family.get(record.Father_id - 1).snp_2);
				// `snp_father_3` holds the father's two strings at indices 0 and 1; the recombined
				// result becomes the child's first string.
				record.snp_1 = select_from_parents_data(snp_father_3, site_frequent);
				LinkedList<String> snp_mother_3 = new LinkedList<String>();
				snp_mother_3.add(family.get(record.Mother_id - 1).snp_1);
				snp_mother_3.add(family.get(record.Mother_id - 1).snp_2);
				// The mother's pair is recombined separately, with its own random draws, to give
				// the child's second string.
				record.snp_2 = select_from_parents_data(snp_mother_3, site_frequent);
				for (int x = 0; x < site_list.size(); x++) {
					snp_gentype_01.add(tm.split_java7(record.snp_1)[site_list.get(x) + 1]
							+ tm.split_java7(record.snp_2)[site_list.get(x) + 1]);
				}
				for (int y = 0; y < site_content.size(); y++) {
					String genotype = snp_gentype_01.get(y);
					switch (genotype) {
					case "00":
						snp_gentype_012 += site_content.get(y).code_00;
						break;
					case "11":
						snp_gentype_012 += site_content.get(y).code_11;
						break;
					default:
						snp_gentype_012 += site_content.get(y).code_01;
						break;
					}
				}
				record.Affection_status = new BigDecimal(p_ijk_n.get(snp_gentype_012).toString())
						.compareTo(new BigDecimal(Math.random())) == -1 ? 1 : 2;
				break;
			case 4:
				record.Father_id = 1;
				record.Mother_id = 2;
				record.sex = i % 2 == 0 ? 2 : 1;
				LinkedList<String> snp_father_4 = new LinkedList<String>();
				snp_father_4.add(family.get(record.Father_id - 1).snp_1);
				snp_father_4.add(family.get(record.Father_id - 1).snp_2);
				record.snp_1 = select_from_parents_data(snp_father_4, site_frequent);
				LinkedList<String> snp_mother_4 = new LinkedList<String>();
				snp_mother_4.add(family.get(record.Mother_id - 1).snp_1);
				snp_mother_4.add(family.get(record.Mother_id - 1).snp_2);
				record.snp_2 = select_from_parents_data(snp_mother_4, site_frequent);
				for (int x = 0; x < site_list.size(); x++) {
					snp_gentype_01.add(tm.split_java7(record.snp_1)[site_list.get(x) + 1]
							+ tm.split_java7(record.snp_2)[site_list.get(x) + 1]);
				}
				for (int y = 0; y < site_content.size(); y++) {
					String genotype = snp_gentype_01.get(y);
					switch (genotype) {
					case "00":
						snp_gentype_012 += site_content.get(y).code_00;
						break;
					case "11":
						snp_gentype_012 += site_content.get(y).code_11;
						break;
					default:
						snp_gentype_012 += site_content.get(y).code_01;
						break;
					}
				}
				record.Affection_status = new BigDecimal(p_ijk_n.get(snp_gentype_012).toString())
						.compareTo(new BigDecimal(Math.random())) == -1 ? 1 : 2;
				break;
			case 5:
				// 5号个体父亲为0、母亲为0、基因型随机产生，表现型由p_ijk_n决定
				record.Father_id = 0;
				record.Mother_id = 0;
				record.sex = i % 2 == 0 ? 2 : 1;
				// 随机选择样本,找到SNPs组中对应位点上的基因型
				String random_site_5 = random_select_from_simulation_data(all_data);
				record.snp_1 = random_site_5.split(",")[0];
				record.snp_2 = random_site_5.split(",")[1];
				for (int x = 0; x < site_list.size(); x++) {
					snp_gentype_01.add(tm.split_java7(record.snp_1)[site_list.get(x) + 1]
							+ tm.split_java7(record.snp_2)[site_list.get(x) + 1]);
				}
				for (int y = 0; y < site_content.size(); y++) {
					String genotype = snp_gentype_01.get(y);
					switch (genotype) {
					case "00":
						snp_gentype_012 += site_content.get(y).code_00;
						break;
					case "11":
						snp_gentype_012 += site_content.get(y).code_11;
						break;
					default:
						snp_gentype_012 += site_content.get(y).code_01;
						break;
					}
				}
				record.Affection_status = new BigDecimal(p_ijk_n.get(snp_gentype_012).toString())
						.compareTo(new BigDecimal(Math.random())) == -1 ? 1 : 2;
				break;
			case 6:
				// 6号个体父亲为0、母亲为0、基因型随机产生，表现型由p_ijk_n决定
				record.Father_id = 0;
				record.Mother_id = 0;
				record.sex = i % 2 == 0 ? 2 : 1;
				// 随机选择样本,找到SNPs组中对应位点上的基因型
				String random_site_6 = random_select_from_simulation_data(all_data);
				record.snp_1 = random_site_6.split(",")[0];
				record.snp_2 = random_site_6.split(",")[1];
				for (int x = 0; x < site_list.size(); x++) {
					snp_gentype_01.add(tm.split_java7(record.snp_1)[site_list.get(x) + 1]
							+ tm.split_java7(record.snp_2)[site_list.get(x) + 1]);
				}
				for (int y = 0; y < site_content.size(); y++) {
					String genotype = snp_gentype_01.get(y);
					switch (genotype) {
					case "00":
						snp_gentype_012 += site_content.get(y).code_00;
						break;
					case "11":
						snp_gentype_012 += site_content.get(y).code_11;
						break;
					default:
						snp_gentype_012 += site_content.get(y).code_01;
						break;
					}
				}
				record.Affection_status = new BigDecimal(p_ijk_n.get(snp_gentype_012).toString())
						.compareTo(new BigDecimal(Math.random())) == -1 ? 1 : 2;
				break;
			case 7:
				// Individuals 7, 8 and 9 descend from child 3 and founder 6. Their parent strings
				// are themselves recombinants, so segment choices compound over two generations.
				record.Father_id = 3;
				record.Mother_id = 6;
				record.sex = i % 2 == 0 ? 2 : 1;
				LinkedList<String> snp_father_7 = new LinkedList<String>();
				snp_father_7.add(family.get(record.Father_id - 1).snp_1);
				snp_father_7.add(family.get(record.Father_id - 1).snp_2);
				record.snp_1 = select_from_parents_data(snp_father_7, site_frequent);
				LinkedList<String> snp_mother_7 = new LinkedList<String>();
				snp_mother_7.add(family.get(record.Mother_id - 1).snp_1);
				snp_mother_7.add(family.get(record.Mother_id - 1).snp_2);
				record.snp_2 = select_from_parents_data(snp_mother_7, site_frequent);
				for (int x = 0; x < site_list.size(); x++) {
					snp_gentype_01.add(tm.split_java7(record.snp_1)[site_list.get(x) + 1]
							+ tm.split_java7(record.snp_2)[site_list.get(x) + 1]);
				}
				for (int y = 0; y < site_content.size(); y++) {
					String genotype = snp_gentype_01.get(y);
					switch (genotype) {
					case "00":
						snp_gentype_012 += site_content.get(y).code_00;
						break;
					case "11":
						snp_gentype_012 += site_content.get(y).code_11;
						break;
					default:
						snp_gentype_012 += site_content.get(y).code_01;
						break;
					}
				}
				record.Affection_status = new BigDecimal(p_ijk_n.get(snp_gentype_012).toString())
						.compareTo(new BigDecimal(Math.random())) == -1 ? 1 : 2;
				break;
			case 8:
				record.Father_id = 3;
				record.Mother_id = 6;
				record.sex = i % 2 == 0 ? 2 : 1;
				LinkedList<String> snp_father_8 = new LinkedList<String>();
				snp_father_8.add(family.get(record.Father_id - 1).snp_1);
				snp_father_8.add(family.get(record.Father_id - 1).snp_2);
				record.snp_1 = select_from_parents_data(snp_father_8, site_frequent);
				LinkedList<String> snp_mother_8 = new LinkedList<String>();
				snp_mother_8.add(family.get(record.Mother_id - 1).snp_1);
				snp_mother_8.add(family.get(record.Mother_id - 1).snp_2);
				record.snp_2 = select_from_parents_data(snp_mother_8, site_frequent);
				for (int x = 0; x < site_list.size(); x++) {
					snp_gentype_01.add(tm.split_java7(record.snp_1)[site_list.get(x) + 1]
							+ tm.split_java7(record.snp_2)[site_list.get(x) + 1]);
				}
				for (int y = 0; y < site_content.size(); y++) {
					String genotype = snp_gentype_01.get(y);
					switch (genotype) {
					case "00":
						snp_gentype_012 += site_content.get(y).code_00;
						break;
					case "11":
						snp_gentype_012 += site_content.get(y).code_11;
						break;
					default:
						snp_gentype_012 += site_content.get(y).code_01;
						break;
					}
				}
				record.Affection_status = new BigDecimal(p_ijk_n.get(snp_gentype_012).toString())
						.compareTo(new BigDecimal(Math.random())) == -1 ? 1 : 2;
				break;
			case 9:
				record.Father_id = 3;
				record.Mother_id = 6;
				record.sex = i % 2 == 0 ? 2 : 1;
				LinkedList<String> snp_father_9 = new LinkedList<String>();
				snp_father_9.add(family.get(record.Father_id - 1).snp_1);
				snp_father_9.add(family.get(record.Father_id - 1).snp_2);
				record.snp_1 = select_from_parents_data(snp_father_9, site_frequent);
				LinkedList<String> snp_mother_9 = new LinkedList<String>();
				snp_mother_9.add(family.get(record.Mother_id - 1).snp_1);
				snp_mother_9.add(family.get(record.Mother_id - 1).snp_2);
				record.snp_2 = select_from_parents_data(snp_mother_9, site_frequent);
				for (int x = 0; x < site_list.size(); x++) {
					snp_gentype_01.add(tm.split_java7(record.snp_1)[site_list.get(x) + 1]
							+ tm.split_java7(record.snp_2)[site_list.get(x) + 1]);
				}
				for (int y = 0; y < site_content.size(); y++) {
					String genotype = snp_gentype_01.get(y);
					switch (genotype) {
					case "00":
						snp_gentype_012 += site_content.get(y).code_00;
						break;
					case "11":
						snp_gentype_012 += site_content.get(y).code_11;
						break;
					default:
						snp_gentype_012 += site_content.get(y).code_01;
						break;
					}
				}
				record.Affection_status = new BigDecimal(p_ijk_n.get(snp_gentype_012).toString())
						.compareTo(new BigDecimal(Math.random())) == -1 ? 1 : 2;
				break;
			case 10:
				// Individuals 10, 11 and 12 descend from founder 5 as father and child 4 as
				// mother.
				record.Father_id = 5;
				record.Mother_id = 4;
				record.sex = i % 2 == 0 ? 2 : 1;
				LinkedList<String> snp_father_10 = new LinkedList<String>();
				snp_father_10.add(family.get(record.Father_id - 1).snp_1);
				snp_father_10.add(family.get(record.Father_id - 1).snp_2);
				record.snp_1 = select_from_parents_data(snp_father_10, site_frequent);
				LinkedList<String> snp_mother_10 = new LinkedList<String>();
				snp_mother_10.add(family.get(record.Mother_id - 1).snp_1);
				snp_mother_10.add(family.get(record.Mother_id - 1).snp_2);
				record.snp_2 = select_from_parents_data(snp_mother_10, site_frequent);
				for (int x = 0; x < site_list.size(); x++) {
					snp_gentype_01.add(tm.split_java7(record.snp_1)[site_list.get(x) + 1]
							+ tm.split_java7(record.snp_2)[site_list.get(x) + 1]);
				}
				for (int y = 0; y < site_content.size(); y++) {
					String genotype = snp_gentype_01.get(y);
					switch (genotype) {
					case "00":
						snp_gentype_012 += site_content.get(y).code_00;
						break;
					case "11":
						snp_gentype_012 += site_content.get(y).code_11;
						break;
					default:
						snp_gentype_012 += site_content.get(y).code_01;
						break;
					}
				}
				record.Affection_status = new BigDecimal(p_ijk_n.get(snp_gentype_012).toString())
						.compareTo(new BigDecimal(Math.random())) == -1 ? 1 : 2;
				break;
			case 11:
				record.Father_id = 5;
				record.Mother_id = 4;
				record.sex = i % 2 == 0 ? 2 : 1;
				LinkedList<String> snp_father_11 = new LinkedList<String>();
				snp_father_11.add(family.get(record.Father_id - 1).snp_1);
				snp_father_11.add(family.get(record.Father_id - 1).snp_2);
				record.snp_1 = select_from_parents_data(snp_father_11, site_frequent);
				LinkedList<String> snp_mother_11 = new LinkedList<String>();
				snp_mother_11.add(family.get(record.Mother_id - 1).snp_1);
				snp_mother_11.add(family.get(record.Mother_id - 1).snp_2);
				record.snp_2 = select_from_parents_data(snp_mother_11, site_frequent);
				for (int x = 0; x < site_list.size(); x++) {
					snp_gentype_01.add(tm.split_java7(record.snp_1)[site_list.get(x) + 1]
							+ tm.split_java7(record.snp_2)[site_list.get(x) + 1]);
				}
				for (int y = 0; y < site_content.size(); y++) {
					String genotype = snp_gentype_01.get(y);
					switch (genotype) {
					case "00":
						snp_gentype_012 += site_content.get(y).code_00;
						break;
					case "11":
						snp_gentype_012 += site_content.get(y).code_11;
						break;
					default:
						snp_gentype_012 += site_content.get(y).code_01;
						break;
					}
				}
				record.Affection_status = new BigDecimal(p_ijk_n.get(snp_gentype_012).toString())
						.compareTo(new BigDecimal(Math.random())) == -1 ? 1 : 2;
				break;
			case 12:
				record.Father_id = 5;
				record.Mother_id = 4;
				record.sex = i % 2 == 0 ? 2 : 1;
				LinkedList<String> snp_father_12 = new LinkedList<String>();
				snp_father_12.add(family.get(record.Father_id - 1).snp_1);
				snp_father_12.add(family.get(record.Father_id - 1).snp_2);
				record.snp_1 = select_from_parents_data(snp_father_12, site_frequent);
				LinkedList<String> snp_mother_12 = new LinkedList<String>();
				snp_mother_12.add(family.get(record.Mother_id - 1).snp_1);
				snp_mother_12.add(family.get(record.Mother_id - 1).snp_2);
				record.snp_2 = select_from_parents_data(snp_mother_12, site_frequent);
				for (int x = 0; x < site_list.size(); x++) {
					snp_gentype_01.add(tm.split_java7(record.snp_1)[site_list.get(x) + 1]
							+ tm.split_java7(record.snp_2)[site_list.get(x) + 1]);
				}
				for (int y = 0; y < site_content.size(); y++) {
					String genotype = snp_gentype_01.get(y);
					switch (genotype) {
					case "00":
						snp_gentype_012 += site_content.get(y).code_00;
						break;
					case "11":
						snp_gentype_012 += site_content.get(y).code_11;
						break;
					default:
						snp_gentype_012 += site_content.get(y).code_01;
						break;
					}
				}
				record.Affection_status = new BigDecimal(p_ijk_n.get(snp_gentype_012).toString())
						.compareTo(new BigDecimal(Math.random())) == -1 ? 1 : 2;
				break;

			// This branch is never taken, because the loop only produces ids 1 to 12.
			default:
				break;
			}
			// The record is added only after its switch branch finishes, which keeps index = id-1
			// for later parent lookups.
			family.add(record);
		}
		// The list always has twelve records, since each loop pass adds exactly one.
		return family;
	}

	/**
	 * 随机选择，使用两次随机产生location
	 */
	private String random_select_from_simulation_data(LinkedList<String> all_data) {
		// 随机选择ID
		int first_id;
		// `all_data` needs at least two entries. With fewer, both indices are always 0 and the
		// loop does not end.
		int second_id;
		do {
			// Each index is uniform over 0 to size-1, because casting to int truncates a value in
			// [0, size).
			first_id = (int) (Math.random() * all_data.size());
			second_id = (int) (Math.random() * all_data.size());
		} while (first_id == second_id);
		// The comma is the separator that `buildFamily12` splits on to get the two founder
		// strings.
		return all_data.get(first_id) + "," + all_data.get(second_id);
	}

	/**
	 * 根据父母的遗传信息以及重组频率选择合适的后代遗传信息
	 */
	private String select_from_parents_data(LinkedList<String> snp,
			LinkedList<_xy_String_z_BigDecimal> site_frequent) {

		// There is one draw per segment, each uniform in [0,100). Each segment's `freq` is
		// therefore compared as a percentage.
		LinkedList<BigDecimal> randomRates = new LinkedList<>();
		for (int i = 0; i < site_frequent.size(); i++) {
			// 获得0到100之间的随机数
			randomRates.add(new BigDecimal(String.valueOf(Math.random() * 100)));
		}
		// One parent string is picked at random as the default source, and the other becomes the
		// alternative source.
		int parent_1 = (int) (Math.random() * 2);
		int parent_2 = (0 == parent_1) ? 1 : 0;
		// 根据重组频率确定重组后的snp_site来源
		LinkedList<Integer> recombin_snp_n = new LinkedList<>();
		for (int i = 0; i < site_frequent.size(); i++) {
			BigDecimal recombination_rate = site_frequent.get(i).freq;
			BigDecimal random_rate = randomRates.get(i);
			// A segment comes from the alternative parent only when its draw is below the
			// segment's rate. Each segment decides on its own, with no carry-over from the
			// previous one. For example, a rate of 20 means about a 20% chance of taking
			// `parent_2`.
			if (random_rate.compareTo(recombination_rate) == -1) {
				recombin_snp_n.add(parent_2);
			} else {
				recombin_snp_n.add(parent_1);
			}
		}
		// These print statements only trace the choices to standard output; they do not affect the
		// result.
		System.out.println("recombin_snp_n:\t" + recombin_snp_n);
		// 按每段来源的parent拼接重组后的snp
		String recombination_snp = "";
		// The segments are concatenated in table order. Example: with segments "0-3" and "3-5",
		// rates 20 and 70, draws 45.1 and 12.0, and `parent_1`=1, segment one keeps parent 1 and
		// segment two switches to parent 0. The result is
		// `snp.get(1).substring(0,3)+snp.get(0).substring(3,5)`.
		for (int i = 0; i < recombin_snp_n.size(); i++) {
			int start_pos = Integer.parseInt(site_frequent.get(i).content.split("-")[0]);
			int end_pos = Integer.parseInt(site_frequent.get(i).content.split("-")[1]);
			// The segment bounds are character offsets into the parent string, so each parent
			// string must be at least as long as the last segment's end. The child string's length
			// equals that end.
			recombination_snp += snp.get(recombin_snp_n.get(i)).substring(start_pos, end_pos);
		}
		System.out.println("recombination_snp_first:\t" + snp.get(parent_1));
		System.out.println("recombination_snp_second:\t" + snp.get(parent_2));
		System.out.println("recombination_snp:\t" + recombination_snp);
		// An empty segment table returns an empty string.
		return recombination_snp;
	}

	/**
	 * Turns a whitespace-separated position file into consecutive segments "start-end" over a
	 * running token count. Each segment carries an index counted from 1 and a rate taken from
	 * `chr_pro`.
	 */
	private LinkedList<_xy_String_z_BigDecimal> deal_site_frequent(String posFileName,
			LinkedList<_index_freq> chr_pro) throws FileNotFoundException {
		// 记录每段相同位点的起始位置
		LinkedList<Integer> pos_freq = new LinkedList<Integer>();
		int position = 0;
		// 读取position文件，按相邻位点是否相同分段
		Scanner sc = new Scanner(new File(posFileName));
		// `pos` keeps the last line read, which is printed after the loop.
		String pos = null;
		while (sc.hasNextLine()) {
			pos = sc.nextLine();
			// Tokens are split on single spaces only, and `StringTokenizer` skips empty tokens, so
			// repeated spaces add no positions.
			StringTokenizer stk = new StringTokenizer(pos, " ");
			// Resetting `temptoken` on each line makes the first token of every line after the
			// first open a new segment. Runs of equal tokens are therefore only merged within a
			// line.
			String temptoken = "";
			while (stk.hasMoreTokens()) {
				String token = stk.nextToken();
				System.out.println(position + "\t" + token);
				// The very first token always opens the segment starting at 0.
				if (pos_freq.size() == 0) {
					pos_freq.add(0);
				} else if (!token.equals(temptoken)) {
					// A new segment starts wherever a token differs from the one before it. For
					// example, the line "1 1 2 2 2" gives starts [0,2] and ends with `position` 5.
					// A further line "3 3" adds start 5 and ends with `position` 7.
					pos_freq.add(position);
				}
				temptoken = token;
				// `position` counts tokens across all lines, so after the loop it equals the total
				// number of tokens.
				position++;
			}
		}
		// The scanner is closed before the segments are built, since the rest of the method reads
		// only `pos_freq` and `position`.
		sc.close();
		System.out.println("scanner pos:\t" + pos);
		System.out.println("first pos:\t" + pos_freq.size() + "\t" + pos_freq);
		// 根据pos_freq中的起始位置以及重组频率，将位点分段
		LinkedList<_xy_String_z_BigDecimal> pos_list = new LinkedList<_xy_String_z_BigDecimal>();
		// Each segment runs from its start to the next segment's start. For the starts [0,2,5]
		// with 7 tokens, this gives "0-2", "2-5" and "5-7".
		for (int i = 0; i < pos_freq.size(); i++) {
			_xy_String_z_BigDecimal site = new _xy_String_z_BigDecimal();
			site.index = String.valueOf(i + 1);
			// The last segment has no following start, so it ends at the total token count.
			if (i == pos_freq.size() - 1) {
				site.content = pos_freq.get(i) + "-" + String.valueOf(position);
			} else {
				site.content = (pos_freq.get(i) + "-" + pos_freq.get(i + 1));
			}
			// A `chr_pro` with exactly one entry applies that rate to every segment. Otherwise
			// entry i goes with segment i, so the list needs at least as many entries as there are
			// segments. An empty `chr_pro` takes this branch and fails on the first segment.
			if (chr_pro.size() != 1) {
				site.freq = chr_pro.get(i).freq;
			} else {
				site.freq = chr_pro.get(0).freq;
			}
			pos_list.add(site);
		}
		System.out.println("pos list:\t" + pos_list.size());
		for (int i = 0; i < pos_list.size(); i++) {
			System.out.println(pos_list.get(i).index + "\t" + pos_list.get(i).content + "\t" + pos_list.get(i).freq);
		}
		// Returns one entry per distinct run; an empty file yields an empty list.
		return pos_list;
	}

}

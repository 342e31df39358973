/*
 * Simulates genotypes and affection status for one fixed 12-member, three-generation pedigree.
 * buildFamily12 first turns the position file into haplotype segments, each with a switch rate
 * (deal_site_frequent). It then fills members in order 1 to 12. Founders take two distinct entries
 * of all_data as their two haplotypes (random_select_from_simulation_data). Each child builds one
 * haplotype from each parent by choosing between that parent's two, segment by segment
 * (select_from_parents_data). Each member's alleles at the listed sites form a key whose p_ijk_n
 * value decides affection by a random draw, and several steps print progress to standard output.
 */
package b0_1;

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
	 * Returns the 12 records in Indid order, so family.get(k - 1) is member k. Children read their
	 * parents from the list while it is still being built, so the loop must run upward and every
	 * parent id must be lower than its child's. fam_id is copied into every record. site_content
	 * is matched position by position against the allele pairs taken at site_list, so it must not
	 * be longer than site_list or get(y) throws. A key absent from p_ijk_n makes get return null,
	 * and the toString call then throws.
	 */
	LinkedList<_Fam_record> buildFamily12(LinkedList<String> all_data, LinkedList<Integer> site_list, HashMap p_ijk_n,
			BigDecimal affection_threshold, Integer fam_id, LinkedList<_site_> site_content,
			LinkedList<_index_freq> chr_pro, String FilePathName) throws FileNotFoundException {
		String _tmp;
		LinkedList<String> _tmp_snp;
		// Read once per family and shared by all eight children, so every inheritance in this
		// family uses the same segment boundaries and rates. A missing file throws
		// FileNotFoundException before any record is made.
		LinkedList<_xy_String_z_BigDecimal> site_frequent = deal_site_frequent((FilePathName + ".position"), chr_pro);
		LinkedList<_Fam_record> family = new LinkedList<_Fam_record>();
		// Pedigree: founders 1 and 2 are parents of 3 and 4; 3 and founder 6 are parents of 7, 8
		// and 9; founder 5 and 4 are parents of 10, 11 and 12. The twelve cases differ only in
		// these ids and in whether haplotypes come from all_data or from the parents.
		for (int i = 1; i <= 12; i++) {
			_Fam_record record = new _Fam_record();
			record.Famid = fam_id;
			record.Indid = i;
			// Both are fresh for each member: the list holds one allele pair per site, and the
			// string grows into the p_ijk_n key.
			LinkedList<String> snp_gentype_01 = new LinkedList<String>();
			String snp_gentype_012 = "";
			switch (i) {
			case 1:
				record.Father_id = 0;
				record.Mother_id = 0;
				// i % 2 gives 1 to odd-numbered members and 2 to even ones, which matches fathers
				// 1, 3 and 5 and mothers 2, 4 and 6.
				record.sex = (i % 2 == 0) ? 2 : 1;
				// random choosed from simulated data
				_tmp = random_select_from_simulation_data(all_data);
				// The draw joins two entries with a comma, so splitting at the first comma gives
				// them back only when neither entry contains a comma itself.
				record.snp_1 = _tmp.split(",")[0];
				record.snp_2 = _tmp.split(",")[1];
				// Site number s reads element s + 1 of each haplotype after tm.split_java7, and
				// the two alleles are joined in haplotype order, so alleles 0 and 1 give "01"
				// while 1 and 0 give "10".
				for (int x = 0; x < site_list.size(); x++) {
					snp_gentype_01
							.add(tm.split_java7(record.snp_1)[(site_list.get(x) + 1)]
									+ tm.split_java7(record.snp_2)[(site_list.get(x) + 1)]);
				}
				// "00" and "11" take code_00 and code_11, and every other pair, both "01" and "10"
				// included, falls to code_01. Codes are appended in site order: if the first
				// site's code_00 were "0" and the second site's code_01 were "1", pairs "00" then
				// "10" would give the key "01".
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
					}
				}
				// The map value is parsed as a BigDecimal from its text and compared with a
				// uniform draw in [0, 1). A value of 1 or more always gives 2, because the draw is
				// below 1. A value of 0 gives 1 unless the draw is exactly 0.
				record.Affection_status = ((new BigDecimal(p_ijk_n.get(snp_gentype_012).toString()))
						.compareTo(new BigDecimal(Math.random())) == -1) ? 1 : 2;
				break;
			case 2:
				record.Father_id = 0;
				record.Mother_id = 0;
				record.sex = (i % 2 == 0) ? 2 : 1;
				// random choosed from simulated data
				_tmp = random_select_from_simulation_data(all_data);
				record.snp_1 = _tmp.split(",")[0];
				record.snp_2 = _tmp.split(",")[1];
				for (int x = 0; x < site_list.size(); x++) {
					snp_gentype_01
							.add(tm.split_java7(record.snp_1)[(site_list.get(x) + 1)]
									+ tm.split_java7(record.snp_2)[(site_list.get(x) + 1)]);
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
					}
				}
				record.Affection_status = ((new BigDecimal(p_ijk_n.get(snp_gentype_012).toString()))
						.compareTo(new BigDecimal(Math.random())) == -1) ? 1 : 2;
				break;
			case 3:
				record.Father_id = 1;
				record.Mother_id = 2;
				record.sex = (i % 2 == 0) ? 2 : 1;
				// choose 1 cham from parents
				_tmp_snp = new LinkedList<String>();
				// Father_id - 1 turns the 1-based member id into the list index. The father's two
				// haplotypes go in as entries 0 and 1, and the child's first haplotype is cut from
				// them.
				_tmp_snp.add(family.get(record.Father_id - 1).snp_1);
				_tmp_snp.add(family.get(record.Father_id - 1).snp_2);
				record.snp_1 = select_from_parents_data(_tmp_snp, site_frequent);
				_tmp_snp = new LinkedList<String>();
				_tmp_snp.add(family.get(record.Mother_id - 1).snp_1);
				_tmp_snp.add(family.get(record.Mother_id - 1).snp_2);
				// The mother supplies the second haplotype by the same rule, with fresh random
				// draws.
				record.snp_2 = select_from_parents_data(_tmp_snp, site_frequent);
				for (int x = 0; x < site_list.size(); x++) {
					snp_gentype_01
							.add(tm.split_java7(record.snp_1)[(site_list.get(x) + 1)]
									+ tm.split_java7(record.snp_2)[(site_list.get(x) + 1)]);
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
					}
				}
				record.Affection_status = ((new BigDecimal(p_ijk_n.get(snp_gentype_012).toString()))
						.compareTo(new BigDecimal(Math.random())) == -1) ? 1 : 2;
				break;
			case 4:
				record.Father_id = 1;
				record.Mother_id = 2;
				record.sex = (i % 2 == 0) ? 2 : 1;
				// choose 1 cham from parents
				_tmp_snp = new LinkedList<String>();
				_tmp_snp.add(family.get(record.Father_id - 1).snp_1);
				_tmp_snp.add(family.get(record.Father_id - 1).snp_2);
				record.snp_1 = select_from_parents_data(_tmp_snp, site_frequent);
				_tmp_snp = new LinkedList<String>();
				_tmp_snp.add(family.get(record.Mother_id - 1).snp_1);
				_tmp_snp.add(family.get(record.Mother_id - 1).snp_2);
				record.snp_2 = select_from_parents_data(_tmp_snp, site_frequent);
				for (int x = 0; x < site_list.size(); x++) {
					snp_gentype_01
							.add(tm.split_java7(record.snp_1)[(site_list.get(x) + 1)]
									+ tm.split_java7(record.snp_2)[(site_list.get(x) + 1)]);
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
					}
				}
				record.Affection_status = ((new BigDecimal(p_ijk_n.get(snp_gentype_012).toString()))
						.compareTo(new BigDecimal(Math.random())) == -1) ? 1 : 2;
				break;
			case 5:
				record.Father_id = 0;
				record.Mother_id = 0;
				record.sex = (i % 2 == 0) ? 2 : 1;
				// random choosed from simulated data
				_tmp = random_select_from_simulation_data(all_data);
				record.snp_1 = _tmp.split(",")[0];
				record.snp_2 = _tmp.split(",")[1];
				for (int x = 0; x < site_list.size(); x++) {
					snp_gentype_01
							.add(tm.split_java7(record.snp_1)[(site_list.get(x) + 1)]
									+ tm.split_java7(record.snp_2)[(site_list.get(x) + 1)]);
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
					}
				}
				// Like every other member, founders 5 and 6 take status 1 when the penetrance is
				// below the draw. Their chance of status 2 is therefore the penetrance, and a tie
				// still gives 2.
				record.Affection_status = ((new BigDecimal(p_ijk_n.get(snp_gentype_012).toString()))
						.compareTo(new BigDecimal(Math.random())) == -1) ? 1 : 2;
				break;
			case 6:
				record.Father_id = 0;
				record.Mother_id = 0;
				record.sex = (i % 2 == 0) ? 2 : 1;
				// random choosed from simulated data
				_tmp = random_select_from_simulation_data(all_data);
				record.snp_1 = _tmp.split(",")[0];
				record.snp_2 = _tmp.split(",")[1];
				for (int x = 0; x < site_list.size(); x++) {
					snp_gentype_01
							.add(tm.split_java7(record.snp_1)[(site_list.get(x) + 1)]
									+ tm.split_java7(record.snp_2)[(site_list.get(x) + 1)]);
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
					}
				}
				record.Affection_status = ((new BigDecimal(p_ijk_n.get(snp_gentype_012).toString()))
						.compareTo(new BigDecimal(Math.random())) == -1) ? 1 : 2;
				break;
			case 7:
				// Father 3 is himself a child built above, so his haplotypes are already
				// recombined, while mother 6 is a founder.
				record.Father_id = 3;
				record.Mother_id = 6;
				record.sex = (i % 2 == 0) ? 2 : 1;
				// choose 1 cham from parents
				_tmp_snp = new LinkedList<String>();
				_tmp_snp.add(family.get(record.Father_id - 1).snp_1);
				_tmp_snp.add(family.get(record.Father_id - 1).snp_2);
				record.snp_1 = select_from_parents_data(_tmp_snp, site_frequent);
				_tmp_snp = new LinkedList<String>();
				_tmp_snp.add(family.get(record.Mother_id - 1).snp_1);
				_tmp_snp.add(family.get(record.Mother_id - 1).snp_2);
				record.snp_2 = select_from_parents_data(_tmp_snp, site_frequent);
				for (int x = 0; x < site_list.size(); x++) {
					snp_gentype_01
							.add(tm.split_java7(record.snp_1)[(site_list.get(x) + 1)]
									+ tm.split_java7(record.snp_2)[(site_list.get(x) + 1)]);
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
					}
				}
				record.Affection_status = ((new BigDecimal(p_ijk_n.get(snp_gentype_012).toString()))
						.compareTo(new BigDecimal(Math.random())) == -1) ? 1 : 2;
				break;
			case 8:
				record.Father_id = 3;
				record.Mother_id = 6;
				record.sex = (i % 2 == 0) ? 2 : 1;
				// choose 1 cham from parents
				_tmp_snp = new LinkedList<String>();
				_tmp_snp.add(family.get(record.Father_id - 1).snp_1);
				_tmp_snp.add(family.get(record.Father_id - 1).snp_2);
				record.snp_1 = select_from_parents_data(_tmp_snp, site_frequent);
				_tmp_snp = new LinkedList<String>();
				_tmp_snp.add(family.get(record.Mother_id - 1).snp_1);
				_tmp_snp.add(family.get(record.Mother_id - 1).snp_2);
				record.snp_2 = select_from_parents_data(_tmp_snp, site_frequent);
				for (int x = 0; x < site_list.size(); x++) {
					snp_gentype_01
							.add(tm.split_java7(record.snp_1)[(site_list.get(x) + 1)]
									+ tm.split_java7(record.snp_2)[(site_list.get(x) + 1)]);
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
					}
				}
				record.Affection_status = ((new BigDecimal(p_ijk_n.get(snp_gentype_012).toString()))
						.compareTo(new BigDecimal(Math.random())) == -1) ? 1 : 2;
				break;
			case 9:
				record.Father_id = 3;
				record.Mother_id = 6;
				record.sex = (i % 2 == 0) ? 2 : 1;
				// choose 1 cham from parents
				_tmp_snp = new LinkedList<String>();
				_tmp_snp.add(family.get(record.Father_id - 1).snp_1);
				_tmp_snp.add(family.get(record.Father_id - 1).snp_2);
				record.snp_1 = select_from_parents_data(_tmp_snp, site_frequent);
				_tmp_snp = new LinkedList<String>();
				_tmp_snp.add(family.get(record.Mother_id - 1).snp_1);
				_tmp_snp.add(family.get(record.Mother_id - 1).snp_2);
				record.snp_2 = select_from_parents_data(_tmp_snp, site_frequent);
				for (int x = 0; x < site_list.size(); x++) {
					snp_gentype_01
							.add(tm.split_java7(record.snp_1)[(site_list.get(x) + 1)]
									+ tm.split_java7(record.snp_2)[(site_list.get(x) + 1)]);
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
					}
				}
				record.Affection_status = ((new BigDecimal(p_ijk_n.get(snp_gentype_012).toString()))
						.compareTo(new BigDecimal(Math.random())) == -1) ? 1 : 2;
				break;
			case 10:
				// Here the father, 5, is a founder and the mother, 4, is a child of 1 and 2, the
				// reverse of members 7 to 9.
				record.Father_id = 5;
				record.Mother_id = 4;
				record.sex = (i % 2 == 0) ? 2 : 1;
				// choose 1 cham from parents
				_tmp_snp = new LinkedList<String>();
				_tmp_snp.add(family.get(record.Father_id - 1).snp_1);
				_tmp_snp.add(family.get(record.Father_id - 1).snp_2);
				record.snp_1 = select_from_parents_data(_tmp_snp, site_frequent);
				_tmp_snp = new LinkedList<String>();
				_tmp_snp.add(family.get(record.Mother_id - 1).snp_1);
				_tmp_snp.add(family.get(record.Mother_id - 1).snp_2);
				record.snp_2 = select_from_parents_data(_tmp_snp, site_frequent);
				for (int x = 0; x < site_list.size(); x++) {
					snp_gentype_01
							.add(tm.split_java7(record.snp_1)[(site_list.get(x) + 1)]
									+ tm.split_java7(record.snp_2)[(site_list.get(x) + 1)]);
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
					}
				}
				record.Affection_status = ((new BigDecimal(p_ijk_n.get(snp_gentype_012).toString()))
						.compareTo(new BigDecimal(Math.random())) == -1) ? 1 : 2;
				break;
			case 11:
				record.Father_id = 5;
				record.Mother_id = 4;
				record.sex = (i % 2 == 0) ? 2 : 1;
				// choose 1 cham from parents
				_tmp_snp = new LinkedList<String>();
				_tmp_snp.add(family.get(record.Father_id - 1).snp_1);
				_tmp_snp.add(family.get(record.Father_id - 1).snp_2);
				record.snp_1 = select_from_parents_data(_tmp_snp, site_frequent);
				_tmp_snp = new LinkedList<String>();
				_tmp_snp.add(family.get(record.Mother_id - 1).snp_1);
				_tmp_snp.add(family.get(record.Mother_id - 1).snp_2);
				record.snp_2 = select_from_parents_data(_tmp_snp, site_frequent);
				for (int x = 0; x < site_list.size(); x++) {
					snp_gentype_01
							.add(tm.split_java7(record.snp_1)[(site_list.get(x) + 1)]
									+ tm.split_java7(record.snp_2)[(site_list.get(x) + 1)]);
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
					}
				}
				record.Affection_status = ((new BigDecimal(p_ijk_n.get(snp_gentype_012).toString()))
						.compareTo(new BigDecimal(Math.random())) == -1) ? 1 : 2;
				break;
			case 12:
				record.Father_id = 5;
				record.Mother_id = 4;
				record.sex = (i % 2 == 0) ? 2 : 1;
				// choose 1 cham from parents
				_tmp_snp = new LinkedList<String>();
				_tmp_snp.add(family.get(record.Father_id - 1).snp_1);
				_tmp_snp.add(family.get(record.Father_id - 1).snp_2);
				record.snp_1 = select_from_parents_data(_tmp_snp, site_frequent);
				_tmp_snp = new LinkedList<String>();
				_tmp_snp.add(family.get(record.Mother_id - 1).snp_1);
				_tmp_snp.add(family.get(record.Mother_id - 1).snp_2);
				record.snp_2 = select_from_parents_data(_tmp_snp, site_frequent);
				for (int x = 0; x < site_list.size(); x++) {
					snp_gentype_01
							.add(tm.split_java7(record.snp_1)[(site_list.get(x) + 1)]
									+ tm.split_java7(record.snp_2)[(site_list.get(x) + 1)]);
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
					}
				}
				record.Affection_status = ((new BigDecimal(p_ijk_n.get(snp_gentype_012).toString()))
						.compareTo(new BigDecimal(Math.random())) == -1) ? 1 : 2;
				break;
			}
			// Appending keeps each list index equal to Indid - 1, which every later parent lookup
			// depends on.
			family.add(record);
		}
		return family;
	}

	/**
	 * Retries until the two indices differ. The indices then differ, but the entries at them may
	 * still be equal strings. With fewer than two entries both indices are always 0, so the loop
	 * never ends.
	 */
	private String random_select_from_simulation_data(LinkedList<String> all_data) {
		int first;
		int second;
		do {
			// generate 2 index and these 2 index is unequal
			first = (int) (Math.random() * all_data.size());
			second = (int) (Math.random() * all_data.size());
		} while (first == second);
		return all_data.get(first) + "," + all_data.get(second);
	}

	/**
	 * One of the two parent strings, index 0 or 1 chosen at random, is the base. For each segment,
	 * a draw in [0, 100) below the segment's freq takes that segment from the other string
	 * instead, so freq acts as a percentage. Each segment decides alone, not from the previous
	 * switch: with freq 5, every segment comes from the other string with chance 0.05. The chosen
	 * pieces are cut at their start-end offsets and joined, so each parent string must be at least
	 * as long as the last end offset.
	 */
	private String select_from_parents_data(LinkedList<String> snp, LinkedList<_xy_String_z_BigDecimal> site_frequent) {
		LinkedList<BigDecimal> randoms = new LinkedList<BigDecimal>();
		for (int i = 0; i < site_frequent.size(); i++) {
			// One draw per segment is made before the base is chosen. String.valueOf hands
			// BigDecimal the double's decimal text rather than its exact binary value.
			randoms.add(new BigDecimal(String.valueOf(Math.random() * 100)));
		}
		int _first = (int) (Math.random() * 2);
		int _second = (_first == 0) ? 1 : 0;
		LinkedList<Integer> recombin_snp_n = new LinkedList<Integer>();
		for (int i = 0; i < site_frequent.size(); i++) {
			BigDecimal recombination_rate = site_frequent.get(i).freq;
			BigDecimal random_rate = randoms.get(i);
			// compareTo gives -1 only when the draw is strictly less than freq, so a tie keeps the
			// base. A freq of 0 never switches, and a freq of 100 or more always does.
			if (random_rate.compareTo(recombination_rate) == -1) {
				recombin_snp_n.add(_second);
			} else {
				recombin_snp_n.add(_first);
			}
		}
		System.out.println("recombin_snp_n:\t" + recombin_snp_n);
		String recombination_snp = "";
		for (int i = 0; i < recombin_snp_n.size(); i++) {
			// content is "start-end" from deal_site_frequent, with an exclusive end as substring
			// expects. Adjacent segments share a boundary, so the pieces join with no gap or
			// overlap.
			int start_pos = Integer.parseInt(site_frequent.get(i).content.split("-")[0]);
			int end_pos = Integer.parseInt(site_frequent.get(i).content.split("-")[1]);
			recombination_snp = recombination_snp + snp.get(recombin_snp_n.get(i)).substring(start_pos, end_pos);
		}
		System.out.println("recombination_snp_first:\t" + snp.get(_first));
		System.out.println("recombination_snp_second:\t" + snp.get(_second));
		System.out.println("recombination_snp:\t" + recombination_snp);

		return recombination_snp;
	}

	/**
	 * Every space-separated token in the file, across all lines, gets the next running number c. A
	 * segment starts at the first token, at any token that differs from the one before it on the
	 * same line, and at the first token of every later line. Example: a single line "1 1 2 2 2"
	 * gives starts 0 and 2, leaves c at 5, and yields segments "0-2" and "2-5".
	 */
	private LinkedList<_xy_String_z_BigDecimal> deal_site_frequent(String posFileName, LinkedList<_index_freq> chr_pro)
			throws FileNotFoundException {
		LinkedList<Integer> pos_freq = new LinkedList<Integer>();
		// c is never reset between lines, so it ends as the total token count, which closes the
		// last segment.
		int c = 0;
		Scanner sc = new Scanner(new File(posFileName));
		String _tmp = null;
		while (sc.hasNextLine()) {
			_tmp = sc.nextLine();
			StringTokenizer stk = new StringTokenizer(_tmp, " ");
			// Resetting to empty for each line makes the first token of a later line always
			// differ, so each line begins a new segment.
			String _preStr = "";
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
		sc.close();
		// _tmp holds the last line read, or null when the file is empty.
		System.out.println("scanner pos:\t" + _tmp);
		System.out.println("first pos:\t" + pos_freq.size() + "\t" + pos_freq);
		// An empty file yields no segments, and children then receive empty haplotypes.
		LinkedList<_xy_String_z_BigDecimal> pos_list = new LinkedList<_xy_String_z_BigDecimal>();
		for (int i = 0; i < pos_freq.size(); i++) {
			_xy_String_z_BigDecimal site = new _xy_String_z_BigDecimal();
			// index is the 1-based segment number as text.
			site.index = String.valueOf(i + 1);
			// The last segment runs to c, and every other segment ends where the next one starts.
			if (i == (pos_freq.size() - 1)) {
				site.content = pos_freq.get(i) + "-" + String.valueOf(c);
			} else {
				site.content = pos_freq.get(i) + "-" + pos_freq.get(i + 1);
			}
			// A single chr_pro entry gives its freq to every segment. Otherwise segment i takes
			// entry i, so chr_pro needs at least as many entries as there are segments, and an
			// empty chr_pro throws on get as soon as any segment exists.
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
		return pos_list;
	}
}

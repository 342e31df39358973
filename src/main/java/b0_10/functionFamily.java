/*
 * Simulates a twelve-member pedigree of genotype records and gives each member an affection
 * status. buildFamily12 first turns the ".position" file into contiguous segments with switch
 * rates through deal_site_frequent. It then fills members 1 to 12 in order: founders 1, 2, 5 and 6
 * take two distinct rows of all_data through random_select_from_simulation_data, and every other
 * member gets one haplotype from each parent through select_from_parents_data. Each member's
 * alleles at the sites in site_list are coded through site_content into a key that is looked up in
 * p_ijk_n to draw the status. Children read their parents from the list as it grows, so parents
 * must be built before their children.
 */
package b0_10;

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
	 * Returns the twelve records in member order, so the list index is the member id minus one,
	 * which the child cases rely on when they call family.get(id - 1). p_ijk_n must map every key
	 * the coding loop can produce, because a missing key makes get return null and the toString
	 * call then throws.
	 */
	LinkedList<_Fam_record> buildFamily12(LinkedList<String> all_data, LinkedList<Integer> site_list, HashMap p_ijk_n,
			BigDecimal affection_threshold, Integer fam_id, LinkedList<_site_> site_content,
			LinkedList<_index_freq> chr_pro, String FilePathName) throws FileNotFoundException {
		// The segments are read once per family and reused for every parent-to-child draw below.
		LinkedList<_xy_String_z_BigDecimal> site_frequent = deal_site_frequent(FilePathName + ".position", chr_pro);
		LinkedList<_Fam_record> family = new LinkedList<_Fam_record>();
		// Ascending order is required: every child has a higher id than both parents (3 and 4 from
		// 1 and 2, 7 to 9 from 3 and 6, 10 to 12 from 5 and 4).
		for (int i = 1; i <= 12; i++) {
			_Fam_record record = new _Fam_record();
			record.Famid = fam_id;
			record.Indid = i;

			// Per-member buffers: snp_gentype_01 collects one joined allele pair per selected
			// site, and snp_gentype_012 is the coded key built from those pairs.
			LinkedList<String> snp_gentype_01 = new LinkedList<String>();
			String snp_gentype_012 = "";
			// generate snps
			String snp = null;
			// Cases differ only in their parent ids and in whether haplotypes are drawn from
			// all_data or inherited; the site coding and the status draw are the same in every
			// case.
			switch (i) {
			case 1:
				record.Father_id = 0;
				record.Mother_id = 0;
				// Odd ids get sex 1 and even ids sex 2, so the fathers used below (1, 3, 5) are 1
				// and the mothers (2, 4, 6) are 2.
				record.sex = ((i % 2) == 0) ? 2 : 1;
				// Founder: the two haplotypes are two different rows of all_data, split back apart
				// at the comma that random_select_from_simulation_data inserted.
				snp = random_select_from_simulation_data(all_data);
				record.snp_1 = snp.split(",")[0];
				record.snp_2 = snp.split(",")[1];
				// For each chosen site, the entry at index site + 1 of each split haplotype is
				// taken, with snp_1's entry first. For example, site 4 reads index 5 of both, and
				// entries "0" and "1" give "01".
				for (int x = 0; x < site_list.size(); x++) {
					snp_gentype_01
							.add(tm.split_java7(record.snp_1)[site_list.get(x) + 1] + tm.split_java7(record.snp_2)[site_list.get(x)
									+ 1]);
				}
				// Walks site_content in step with snp_gentype_01, so site_content must not be
				// longer than site_list. Only "00" and "11" have their own codes; every other
				// pair, including "10", takes code_01. For example, pairs "00" and "10" give the
				// first site's code_00 followed by the second site's code_01.
				for (int y = 0; y < site_content.size(); y++) {
					String gentype = snp_gentype_01.get(y);
					switch (gentype) {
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
				// The looked-up value is compared with a uniform draw in [0,1). The status is 1
				// when the value is below the draw and 2 otherwise, so status 2 occurs with
				// probability equal to the value when it lies in [0,1]. For example, value 0.3
				// with draw 0.7 gives 1, and with draw 0.2 gives 2.
				record.Affection_status = (new BigDecimal(p_ijk_n.get(snp_gentype_012).toString()).compareTo(new BigDecimal(
						Math.random())) == -1) ? 1 : 2;
				break;

			// The second founder is built by the same steps as member 1.
			case 2:
				record.Father_id = 0;
				record.Mother_id = 0;
				record.sex = ((i % 2) == 0) ? 2 : 1;
				snp = random_select_from_simulation_data(all_data);
				record.snp_1 = snp.split(",")[0];
				record.snp_2 = snp.split(",")[1];
				for (int x = 0; x < site_list.size(); x++) {
					snp_gentype_01
							.add(tm.split_java7(record.snp_1)[site_list.get(x) + 1] + tm.split_java7(record.snp_2)[site_list.get(x)
									+ 1]);
				}
				for (int y = 0; y < site_content.size(); y++) {
					String gentype = snp_gentype_01.get(y);
					switch (gentype) {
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
				record.Affection_status = (new BigDecimal(p_ijk_n.get(snp_gentype_012).toString()).compareTo(new BigDecimal(
						Math.random())) == -1) ? 1 : 2;
				break;

			// Child of 1 and 2: snp_1 is a mosaic of the father's two haplotypes and snp_2 a
			// mosaic of the mother's, each drawn independently.
			case 3:
				record.Father_id = 1;
				record.Mother_id = 2;
				record.sex = ((i % 2) == 0) ? 2 : 1;
				// The order of parent_snps fixes indices 0 and 1, which select_from_parents_data
				// chooses between.
				LinkedList<String> parent_snps = new LinkedList<String>();
				// Subtracting one turns the 1-based member id into a list index, so member 1 sits
				// at index 0.
				parent_snps.add(family.get(record.Father_id - 1).snp_1);
				parent_snps.add(family.get(record.Father_id - 1).snp_2);
				record.snp_1 = select_from_parents_data(parent_snps, site_frequent);

				parent_snps = new LinkedList<String>();
				parent_snps.add(family.get(record.Mother_id - 1).snp_1);
				parent_snps.add(family.get(record.Mother_id - 1).snp_2);
				record.snp_2 = select_from_parents_data(parent_snps, site_frequent);
				for (int x = 0; x < site_list.size(); x++) {
					snp_gentype_01
							.add(tm.split_java7(record.snp_1)[site_list.get(x) + 1] + tm.split_java7(record.snp_2)[site_list.get(x)
									+ 1]);
				}
				for (int y = 0; y < site_content.size(); y++) {
					String gentype = snp_gentype_01.get(y);
					switch (gentype) {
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
				record.Affection_status = (new BigDecimal(p_ijk_n.get(snp_gentype_012).toString()).compareTo(new BigDecimal(
						Math.random())) == -1) ? 1 : 2;
				break;

			// Second child of 1 and 2. It reuses parent_snps declared in case 3, which is in scope
			// because all the cases share one switch block.
			case 4:
				record.Father_id = 1;
				record.Mother_id = 2;
				record.sex = ((i % 2) == 0) ? 2 : 1;
				parent_snps = new LinkedList<String>();
				parent_snps.add(family.get(record.Father_id - 1).snp_1);
				parent_snps.add(family.get(record.Father_id - 1).snp_2);
				record.snp_1 = select_from_parents_data(parent_snps, site_frequent);

				parent_snps = new LinkedList<String>();
				parent_snps.add(family.get(record.Mother_id - 1).snp_1);
				parent_snps.add(family.get(record.Mother_id - 1).snp_2);
				record.snp_2 = select_from_parents_data(parent_snps, site_frequent);
				for (int x = 0; x < site_list.size(); x++) {
					snp_gentype_01
							.add(tm.split_java7(record.snp_1)[site_list.get(x) + 1] + tm.split_java7(record.snp_2)[site_list.get(x)
									+ 1]);
				}
				for (int y = 0; y < site_content.size(); y++) {
					String gentype = snp_gentype_01.get(y);
					switch (gentype) {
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
				record.Affection_status = (new BigDecimal(p_ijk_n.get(snp_gentype_012).toString()).compareTo(new BigDecimal(
						Math.random())) == -1) ? 1 : 2;
				break;

			// Founders 5 and 6 are drawn like 1 and 2; each later supplies one parent for members
			// 7 to 12.
			case 5:
				record.Father_id = 0;
				record.Mother_id = 0;
				record.sex = ((i % 2) == 0) ? 2 : 1;
				snp = random_select_from_simulation_data(all_data);
				record.snp_1 = snp.split(",")[0];
				record.snp_2 = snp.split(",")[1];
				for (int x = 0; x < site_list.size(); x++) {
					snp_gentype_01
							.add(tm.split_java7(record.snp_1)[site_list.get(x) + 1] + tm.split_java7(record.snp_2)[site_list.get(x)
									+ 1]);
				}
				for (int y = 0; y < site_content.size(); y++) {
					String gentype = snp_gentype_01.get(y);
					switch (gentype) {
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
				record.Affection_status = (new BigDecimal(p_ijk_n.get(snp_gentype_012).toString()).compareTo(new BigDecimal(
						Math.random())) == -1) ? 1 : 2;
				break;

			case 6:
				record.Father_id = 0;
				record.Mother_id = 0;
				record.sex = ((i % 2) == 0) ? 2 : 1;
				snp = random_select_from_simulation_data(all_data);
				record.snp_1 = snp.split(",")[0];
				record.snp_2 = snp.split(",")[1];
				for (int x = 0; x < site_list.size(); x++) {
					snp_gentype_01
							.add(tm.split_java7(record.snp_1)[site_list.get(x) + 1] + tm.split_java7(record.snp_2)[site_list.get(x)
									+ 1]);
				}
				for (int y = 0; y < site_content.size(); y++) {
					String gentype = snp_gentype_01.get(y);
					switch (gentype) {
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
				record.Affection_status = (new BigDecimal(p_ijk_n.get(snp_gentype_012).toString()).compareTo(new BigDecimal(
						Math.random())) == -1) ? 1 : 2;
				break;

			// Children 7 to 9 take member 3 as father and member 6 as mother.
			case 7:
				record.Father_id = 3;
				record.Mother_id = 6;
				record.sex = ((i % 2) == 0) ? 2 : 1;
				parent_snps = new LinkedList<String>();
				parent_snps.add(family.get(record.Father_id - 1).snp_1);
				parent_snps.add(family.get(record.Father_id - 1).snp_2);
				record.snp_1 = select_from_parents_data(parent_snps, site_frequent);

				parent_snps = new LinkedList<String>();
				parent_snps.add(family.get(record.Mother_id - 1).snp_1);
				parent_snps.add(family.get(record.Mother_id - 1).snp_2);
				record.snp_2 = select_from_parents_data(parent_snps, site_frequent);
				for (int x = 0; x < site_list.size(); x++) {
					snp_gentype_01
							.add(tm.split_java7(record.snp_1)[site_list.get(x) + 1] + tm.split_java7(record.snp_2)[site_list.get(x)
									+ 1]);
				}
				for (int y = 0; y < site_content.size(); y++) {
					String gentype = snp_gentype_01.get(y);
					switch (gentype) {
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
				record.Affection_status = (new BigDecimal(p_ijk_n.get(snp_gentype_012).toString()).compareTo(new BigDecimal(
						Math.random())) == -1) ? 1 : 2;
				break;

			case 8:
				record.Father_id = 3;
				record.Mother_id = 6;
				record.sex = ((i % 2) == 0) ? 2 : 1;
				parent_snps = new LinkedList<String>();
				parent_snps.add(family.get(record.Father_id - 1).snp_1);
				parent_snps.add(family.get(record.Father_id - 1).snp_2);
				record.snp_1 = select_from_parents_data(parent_snps, site_frequent);

				parent_snps = new LinkedList<String>();
				parent_snps.add(family.get(record.Mother_id - 1).snp_1);
				parent_snps.add(family.get(record.Mother_id - 1).snp_2);
				record.snp_2 = select_from_parents_data(parent_snps, site_frequent);
				for (int x = 0; x < site_list.size(); x++) {
					snp_gentype_01
							.add(tm.split_java7(record.snp_1)[site_list.get(x) + 1] + tm.split_java7(record.snp_2)[site_list.get(x)
									+ 1]);
				}
				for (int y = 0; y < site_content.size(); y++) {
					String gentype = snp_gentype_01.get(y);
					switch (gentype) {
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
				record.Affection_status = (new BigDecimal(p_ijk_n.get(snp_gentype_012).toString()).compareTo(new BigDecimal(
						Math.random())) == -1) ? 1 : 2;
				break;

			case 9:
				record.Father_id = 3;
				record.Mother_id = 6;
				record.sex = ((i % 2) == 0) ? 2 : 1;
				parent_snps = new LinkedList<String>();
				parent_snps.add(family.get(record.Father_id - 1).snp_1);
				parent_snps.add(family.get(record.Father_id - 1).snp_2);
				record.snp_1 = select_from_parents_data(parent_snps, site_frequent);

				parent_snps = new LinkedList<String>();
				parent_snps.add(family.get(record.Mother_id - 1).snp_1);
				parent_snps.add(family.get(record.Mother_id - 1).snp_2);
				record.snp_2 = select_from_parents_data(parent_snps, site_frequent);
				for (int x = 0; x < site_list.size(); x++) {
					snp_gentype_01
							.add(tm.split_java7(record.snp_1)[site_list.get(x) + 1] + tm.split_java7(record.snp_2)[site_list.get(x)
									+ 1]);
				}
				for (int y = 0; y < site_content.size(); y++) {
					String gentype = snp_gentype_01.get(y);
					switch (gentype) {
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
				record.Affection_status = (new BigDecimal(p_ijk_n.get(snp_gentype_012).toString()).compareTo(new BigDecimal(
						Math.random())) == -1) ? 1 : 2;
				break;

			// Children 10 to 12 take member 5 as father and member 4 as mother, so here member 4's
			// haplotypes feed snp_2.
			case 10:
				record.Father_id = 5;
				record.Mother_id = 4;
				record.sex = ((i % 2) == 0) ? 2 : 1;
				parent_snps = new LinkedList<String>();
				parent_snps.add(family.get(record.Father_id - 1).snp_1);
				parent_snps.add(family.get(record.Father_id - 1).snp_2);
				record.snp_1 = select_from_parents_data(parent_snps, site_frequent);

				parent_snps = new LinkedList<String>();
				parent_snps.add(family.get(record.Mother_id - 1).snp_1);
				parent_snps.add(family.get(record.Mother_id - 1).snp_2);
				record.snp_2 = select_from_parents_data(parent_snps, site_frequent);
				for (int x = 0; x < site_list.size(); x++) {
					snp_gentype_01
							.add(tm.split_java7(record.snp_1)[site_list.get(x) + 1] + tm.split_java7(record.snp_2)[site_list.get(x)
									+ 1]);
				}
				for (int y = 0; y < site_content.size(); y++) {
					String gentype = snp_gentype_01.get(y);
					switch (gentype) {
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
				record.Affection_status = (new BigDecimal(p_ijk_n.get(snp_gentype_012).toString()).compareTo(new BigDecimal(
						Math.random())) == -1) ? 1 : 2;
				break;

			case 11:
				record.Father_id = 5;
				record.Mother_id = 4;
				record.sex = ((i % 2) == 0) ? 2 : 1;
				parent_snps = new LinkedList<String>();
				parent_snps.add(family.get(record.Father_id - 1).snp_1);
				parent_snps.add(family.get(record.Father_id - 1).snp_2);
				record.snp_1 = select_from_parents_data(parent_snps, site_frequent);

				parent_snps = new LinkedList<String>();
				parent_snps.add(family.get(record.Mother_id - 1).snp_1);
				parent_snps.add(family.get(record.Mother_id - 1).snp_2);
				record.snp_2 = select_from_parents_data(parent_snps, site_frequent);
				for (int x = 0; x < site_list.size(); x++) {
					snp_gentype_01
							.add(tm.split_java7(record.snp_1)[site_list.get(x) + 1] + tm.split_java7(record.snp_2)[site_list.get(x)
									+ 1]);
				}
				for (int y = 0; y < site_content.size(); y++) {
					String gentype = snp_gentype_01.get(y);
					switch (gentype) {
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
				record.Affection_status = (new BigDecimal(p_ijk_n.get(snp_gentype_012).toString()).compareTo(new BigDecimal(
						Math.random())) == -1) ? 1 : 2;
				break;

			case 12:
				record.Father_id = 5;
				record.Mother_id = 4;
				record.sex = ((i % 2) == 0) ? 2 : 1;
				parent_snps = new LinkedList<String>();
				parent_snps.add(family.get(record.Father_id - 1).snp_1);
				parent_snps.add(family.get(record.Father_id - 1).snp_2);
				record.snp_1 = select_from_parents_data(parent_snps, site_frequent);

				parent_snps = new LinkedList<String>();
				parent_snps.add(family.get(record.Mother_id - 1).snp_1);
				parent_snps.add(family.get(record.Mother_id - 1).snp_2);
				record.snp_2 = select_from_parents_data(parent_snps, site_frequent);
				for (int x = 0; x < site_list.size(); x++) {
					snp_gentype_01
							.add(tm.split_java7(record.snp_1)[site_list.get(x) + 1] + tm.split_java7(record.snp_2)[site_list.get(x)
									+ 1]);
				}
				for (int y = 0; y < site_content.size(); y++) {
					String gentype = snp_gentype_01.get(y);
					switch (gentype) {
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
				record.Affection_status = (new BigDecimal(p_ijk_n.get(snp_gentype_012).toString()).compareTo(new BigDecimal(
						Math.random())) == -1) ? 1 : 2;
				break;
			// Not reached for i from 1 to 12; a record passing through here would be added with
			// only Famid and Indid set.
			default:
				break;
			}
			// Adding after the switch keeps each record's list index equal to its Indid minus one.
			family.add(record);
		}
		return family;
	}

	/**
	 * Picks two distinct indices uniformly and joins those two rows with a comma. It needs at
	 * least two rows: with one or none, both indices are always 0 and the loop never ends. Rows
	 * must contain no comma, since the caller splits on commas and takes pieces 0 and 1.
	 */
	private String random_select_from_simulation_data(LinkedList<String> all_data) {
		int first_index = 0, second_index = 0;
		do {
			// Casting random times size to int gives 0 to size - 1; for example, size 10 and draw
			// 0.57 give index 5.
			first_index = (int) ((Math.random()) * (all_data.size()));
			second_index = (int) ((Math.random()) * (all_data.size()));
		} while (first_index == second_index);
		return all_data.get(first_index) + "," + all_data.get(second_index);
	}

	/**
	 * Builds a child haplotype segment by segment from the two parental haplotypes at indices 0
	 * and 1 of snp. Each segment's rate is a percentage: the segment comes from the randomly
	 * chosen _second haplotype when a fresh draw in [0,100) falls below the rate, and from _first
	 * otherwise. Segments are decided independently; no crossover state carries from one segment
	 * to the next.
	 */
	private String select_from_parents_data(LinkedList<String> snp, LinkedList<_xy_String_z_BigDecimal> site_frequent) {
		LinkedList<BigDecimal> random_rates = new LinkedList<BigDecimal>();
		for (int i = 0; i < site_frequent.size(); i++) {
			// One draw per segment, scaled to [0,100) to match the percentage rates.
			// String.valueOf carries the double's printed digits into the BigDecimal.
			random_rates.add(new BigDecimal(String.valueOf(Math.random() * 100)));
		}
		// Picks which parental haplotype is the default; _second is always the other one.
		int _first = (int) ((Math.random()) * (2));
		int _second = (_first == 0) ? 1 : 0;

		LinkedList<Integer> recombin_snp_n = new LinkedList<Integer>();
		for (int i = 0; i < site_frequent.size(); i++) {
			BigDecimal recombination_rate = site_frequent.get(i).freq;
			BigDecimal random_rate = random_rates.get(i);
			// For example, rate 5 with draw 3.2 takes _second, and with draw 40 takes _first. A
			// rate of 0 never switches, and a rate of 100 or more always does.
			if (random_rate.compareTo(recombination_rate) == -1) {
				recombin_snp_n.add(_second);
			} else {
				recombin_snp_n.add(_first);
			}
		}
		System.out.println("recombin_snp_n:\t" + recombin_snp_n);

		String recombination_snp = "";
		for (int i = 0; i < recombin_snp_n.size(); i++) {
			// content holds "start-end" character offsets. substring's end is exclusive and
			// adjacent segments share their boundaries, so the pieces join without gaps or
			// overlap. Each haplotype must be at least as long as the last end offset, or
			// substring throws.
			int start_pos = Integer.parseInt(site_frequent.get(i).content.split("-")[0]);
			int end_pos = Integer.parseInt(site_frequent.get(i).content.split("-")[1]);
			recombination_snp = recombination_snp
					+ snp.get(recombin_snp_n.get(i)).substring(start_pos, end_pos);
		}

		System.out.println("recombination_snp_first:\t" + snp.get(_first));
		System.out.println("recombination_snp_second:\t" + snp.get(_second));
		System.out.println("recombination_snp:\t" + recombination_snp);
		return recombination_snp;
	}

	/**
	 * Reads space-separated tokens from every line and splits the running token count into runs of
	 * equal consecutive tokens. Each run becomes one segment with a 1-based index, a "start-end"
	 * token range and a rate taken from chr_pro.
	 */
	private LinkedList<_xy_String_z_BigDecimal> deal_site_frequent(String posFileName, LinkedList<_index_freq> chr_pro)
			throws FileNotFoundException {
		LinkedList<Integer> pos_freq = new LinkedList<Integer>();
		// c counts tokens across all lines, so it ends as the total count and closes the last
		// segment.
		int c = 0;
		Scanner sc = new Scanner(new File(posFileName));
		String last_line = null;
		while (sc.hasNextLine()) {
			last_line = sc.nextLine();
			StringTokenizer stk = new StringTokenizer(last_line, " ");
			// _preStr is reset on each line and tokens are never empty. So the first token of
			// every line after the first opens a new segment, even when it equals the last token
			// of the previous line.
			String _preStr = "";
			while (stk.hasMoreTokens()) {
				String token = stk.nextToken();
				System.out.println(c + "\t" + token);
				// The first token opens segment 0; after that, any token that differs from the one
				// before it opens a segment at its own position. For example, tokens "1 1 2 2 2 3"
				// give starts [0, 2, 5] and c = 6.
				if (pos_freq.size() == 0) {
					pos_freq.add(0);
				} else if (!token.equals(_preStr)) {
					pos_freq.add(c);
				}
				_preStr = token;
				c++;
			}
		}
		sc.close();
		System.out.println("scanner pos:\t" + last_line);
		System.out.println("first pos:\t" + pos_freq.size() + "\t" + pos_freq);

		LinkedList<_xy_String_z_BigDecimal> pos_list = new LinkedList<_xy_String_z_BigDecimal>();
		for (int i = 0; i < pos_freq.size(); i++) {
			_xy_String_z_BigDecimal entry = new _xy_String_z_BigDecimal();
			entry.index = String.valueOf(i + 1);
			// The last segment ends at c, and every other segment ends where the next one starts.
			// Continuing the example, the contents are "0-2", "2-5" and "5-6".
			if (i == pos_freq.size() - 1) {
				entry.content = pos_freq.get(i) + "-" + String.valueOf(c);
			} else {
				entry.content = pos_freq.get(i) + "-" + pos_freq.get(i + 1);
			}
			// A single chr_pro entry gives every segment the same rate; otherwise chr_pro needs at
			// least one entry per segment, matched by position. An empty position file yields no
			// segments, and select_from_parents_data then returns empty haplotypes.
			if (chr_pro.size() != 1) {
				entry.freq = chr_pro.get(i).freq;
			} else {
				entry.freq = chr_pro.get(0).freq;
			}
			pos_list.add(entry);
		}
		// Prints every segment for inspection; the list is returned as built.
		System.out.println("pos list:\t" + pos_list.size());
		for (int i = 0; i < pos_list.size(); i++) {
			System.out.println(
					pos_list.get(i).index + "\t" + pos_list.get(i).content + "\t" + pos_list.get(i).freq);
		}
		return pos_list;
	}
}

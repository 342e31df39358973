/*
 * Simulates a three-generation, twelve-member pedigree whose haplotypes and affection statuses are
 * drawn at random. buildFamily12 first turns the ".position" file into contiguous segments, each
 * with a rate, using deal_site_frequent. It then fills individuals 1 to 12 in order. Founders 1,
 * 2, 5 and 6 take two distinct lines from all_data through random_select_from_simulation_data.
 * Every other member takes one segment-wise mixed haplotype from each parent through
 * select_from_parents_data. For each member, the alleles at the sites in site_list are coded and
 * joined into a key whose probability in p_ijk_n decides the status; parents are read back by list
 * position, so members must be built in increasing id.
 */
package b0_2;

import _tools.tm;

import java.io.File;
import java.io.FileNotFoundException;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Scanner;
import java.util.StringTokenizer;

/**
 * Holds no fields; all state of a run lives in the locals of buildFamily12 and in the lists it
 * passes down.
 */
public class functionFamily {
	// 生成12人的家系信息
	LinkedList<_Fam_record> buildFamily12(LinkedList<String> all_data, LinkedList<Integer> site_list, HashMap p_ijk_n, BigDecimal affection_threshold, Integer fam_id, LinkedList<_site_> site_content, LinkedList<_index_freq> chr_pro, String FilePathName) throws FileNotFoundException {
		// The segment list is built once per call and shared by all eight non-founders; the
		// position file is read again on every call, so a missing file aborts the whole family
		// with FileNotFoundException.
		LinkedList<_xy_String_z_BigDecimal> site_frequent = deal_site_frequent(FilePathName + ".position", chr_pro);
		LinkedList<_Fam_record> family_records = new LinkedList<_Fam_record>();
		LinkedList<String> _tmp_snp;
		String _tmp = "";
		String recombination_snp = "";
		
		
		// i is both the individual id and, minus one, the position the record takes in
		// family_records, which lets later cases fetch a parent with get(id - 1). Pedigree: 3 and
		// 4 come from 1 and 2, 7 to 9 from 3 and 6, 10 to 12 from 5 and 4.
		for (int i = 1; i <= 12; i++) {
			_Fam_record record = new _Fam_record();
			record.Famid = fam_id;
			record.Indid = i;
			// The two genotype holders are rebuilt for each member, while _tmp, _tmp_snp and
			// recombination_snp are reused across iterations and are always overwritten before
			// being read.
			LinkedList<String> snp_gentype_01 = new LinkedList<String>();
			String snp_gentype_012 = "";
			// Sex follows id parity in every case: odd ids get 1 and even ids get 2, so the
			// fathers used below (1, 3, 5) are 1 and the mothers (2, 4, 6) are 2.
			switch (i) {
			case 1: 
				// 父亲，母亲
				record.Father_id = 0;
				record.Mother_id = 0;
				// 性别
				record.sex = (i % 2 == 0) ? 2 : 1;				
				//从simulation里面随机选择
				_tmp = random_select_from_simulation_data(all_data);
				// _tmp holds two all_data entries joined by a comma, so the entries themselves
				// must contain no comma or the halves split at the wrong place.
				record.snp_1 = _tmp.split(",")[0];
				record.snp_2 = _tmp.split(",")[1];	
								
				// For each chosen site the allele of both haplotypes is read at element site + 1
				// of the tm.split_java7 result and paired, so '0' and '1' give "01"; the result
				// must have at least max(site_list) + 2 elements.
				for (int x = 0; x < site_list.size() ; x++) {
					snp_gentype_01.add(tm.split_java7(record.snp_1)[site_list.get(x) + 1] + tm.split_java7(record.snp_2)[site_list.get(x) + 1]);
				}
				// The concatenated codes, one per site in site order, form the lookup key in
				// p_ijk_n. The loop runs over site_content but reads snp_gentype_01, so
				// site_content may be no longer than site_list, and entry y of both must refer to
				// the same site.
				for (int y = 0; y < site_content.size(); y++) {
					switch (snp_gentype_01.get(y)) {
					case "00":
						snp_gentype_012 = snp_gentype_012 + site_content.get(y).code_00;
						break;
					case "11":
						snp_gentype_012 = snp_gentype_012 + site_content.get(y).code_11;
						break;
					// Any pair other than "00" and "11", such as "01" or "10", takes code_01.
					default:
						snp_gentype_012 = snp_gentype_012 + site_content.get(y).code_01;
						break;
					}					
				}				
				// 基因型组合在p_ijk_n中的概率与随机数的大小决定该个体的affection status，表型
				record.Affection_status = (new BigDecimal(p_ijk_n.get(snp_gentype_012).toString()).compareTo(new BigDecimal(Math.random())) == -1) ? 1 : 2;
				
				// With p = 0.3 from p_ijk_n, a draw of 0.5 gives status 1 and a draw of 0.2 gives
				// 2, so p is the chance of status 2. Every key the codes can form must exist in
				// p_ijk_n, since get returns null for a missing key and toString on it throws
				// NullPointerException.
				break;
			// Second founder, drawn independently of the first, so 1 and 2 may share an all_data
			// entry; distinctness holds only within one draw.
			case 2:
				// 父亲，母亲
				record.Father_id = 0;
				record.Mother_id = 0;
				// 性别
				record.sex = (i % 2 == 0) ? 2 : 1;				
				//从simulation里面随机选择
				_tmp = random_select_from_simulation_data(all_data);
				record.snp_1 = _tmp.split(",")[0];
				record.snp_2 = _tmp.split(",")[1];	
				
				for (int x = 0; x < site_list.size() ; x++) {
					snp_gentype_01.add(tm.split_java7(record.snp_1)[site_list.get(x) + 1] + tm.split_java7(record.snp_2)[site_list.get(x) + 1]);
				}
				
				for (int y = 0; y < site_content.size(); y++) {
					switch (snp_gentype_01.get(y)) {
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
				// 基因型组合在p_ijk_n中的概率与随机数的大小决定该个体的affection status，表型
				record.Affection_status = (new BigDecimal(p_ijk_n.get(snp_gentype_012).toString()).compareTo(new BigDecimal(Math.random())) == -1) ? 1 : 2;				
				break;
			// First child of 1 and 2, who already sit at positions 0 and 1 of family_records.
			case 3:
				// 父亲，母亲
				record.Father_id = 1;
				record.Mother_id = 2;
				// 性别
				record.sex = (i % 2 == 0) ? 2 : 1;
				
				// 从1，2的单体型中各得到一条，按重组率进行重组
				_tmp_snp = new LinkedList<String>();
				// The parent's two haplotypes form a two-element list so select_from_parents_data
				// can address them as 0 and 1.
				_tmp_snp.add(family_records.get(record.Father_id - 1).snp_1);
				_tmp_snp.add(family_records.get(record.Father_id - 1).snp_2);
				
				// snp_1 always comes from the father and snp_2 from the mother, each a fresh mix
				// with its own random draws.
				recombination_snp = select_from_parents_data(_tmp_snp, site_frequent);				
				
				record.snp_1 = recombination_snp;
				               
				_tmp_snp = new LinkedList<String>();
				_tmp_snp.add(family_records.get(record.Mother_id - 1).snp_1);
				_tmp_snp.add(family_records.get(record.Mother_id - 1).snp_2);
				
				recombination_snp = select_from_parents_data(_tmp_snp, site_frequent);				
				
				record.snp_2 = recombination_snp;
				
				for (int x = 0; x < site_list.size() ; x++) {
					snp_gentype_01.add(tm.split_java7(record.snp_1)[site_list.get(x) + 1] + tm.split_java7(record.snp_2)[site_list.get(x) + 1]);
				}
				
				for (int y = 0; y < site_content.size(); y++) {
					switch (snp_gentype_01.get(y)) {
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
				// 基因型组合在p_ijk_n中的概率与随机数的大小决定该个体的affection status，表型
				record.Affection_status = (new BigDecimal(p_ijk_n.get(snp_gentype_012).toString()).compareTo(new BigDecimal(Math.random())) == -1) ? 1 : 2;
				
				break;
			// Second child of 1 and 2 and later the mother of 10 to 12; 3 and 4 get independent
			// mixes, so siblings may differ.
			case 4:
				// 父亲，母亲
				record.Father_id = 1;
				record.Mother_id = 2;
				// 性别
				record.sex = (i % 2 == 0) ? 2 : 1;	
				_tmp_snp = new LinkedList<String>();
				_tmp_snp.add(family_records.get(record.Father_id - 1).snp_1);
				_tmp_snp.add(family_records.get(record.Father_id - 1).snp_2);
				
				recombination_snp = select_from_parents_data(_tmp_snp, site_frequent);				
				
				record.snp_1 = recombination_snp;
				               
				_tmp_snp = new LinkedList<String>();
				_tmp_snp.add(family_records.get(record.Mother_id - 1).snp_1);
				_tmp_snp.add(family_records.get(record.Mother_id - 1).snp_2);
				
				recombination_snp = select_from_parents_data(_tmp_snp, site_frequent);				
				
				record.snp_2 = recombination_snp;
				
				for (int x = 0; x < site_list.size() ; x++) {
					snp_gentype_01.add(tm.split_java7(record.snp_1)[site_list.get(x) + 1] + tm.split_java7(record.snp_2)[site_list.get(x) + 1]);
				}
				
				for (int y = 0; y < site_content.size(); y++) {
					// code holds the pair for site y; this form and the direct switch used in
					// other cases behave the same.
					String code = snp_gentype_01.get(y);
					switch (code) {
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
				// 基因型组合在p_ijk_n中的概率与随机数的大小决定该个体的affection status，表型
				record.Affection_status = (new BigDecimal(p_ijk_n.get(snp_gentype_012).toString()).compareTo(new BigDecimal(Math.random())) == -1) ? 1 : 2;
				
				break;
			// Third founder, later the father of 10 to 12.
			case 5:
				// 父亲，母亲
				record.Father_id = 0;
				record.Mother_id = 0;
				// 性别
				record.sex = (i % 2 == 0) ? 2 : 1;
				
				//从simulation里面随机选择
				_tmp = random_select_from_simulation_data(all_data);
				record.snp_1 = _tmp.split(",")[0];
				record.snp_2 = _tmp.split(",")[1];		
				
				for (int x = 0; x < site_list.size() ; x++) {
					snp_gentype_01.add(tm.split_java7(record.snp_1)[site_list.get(x) + 1] + tm.split_java7(record.snp_2)[site_list.get(x) + 1]);
				}
				
				for (int y = 0; y < site_content.size(); y++) {
					switch (snp_gentype_01.get(y)) {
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
				// 基因型组合在p_ijk_n中的概率与随机数的大小决定该个体的affection status，表型
				record.Affection_status = (new BigDecimal(p_ijk_n.get(snp_gentype_012).toString()).compareTo(new BigDecimal(Math.random())) == -1) ? 1 : 2;
				
				break;
			// Fourth founder, later the mother of 7 to 9.
			case 6:
				// 父亲，母亲
				record.Father_id = 0;
				record.Mother_id = 0;
				// 性别
				record.sex = (i % 2 == 0) ? 2 : 1;
				//从simulation里面随机选择
				_tmp = random_select_from_simulation_data(all_data);
				record.snp_1 = _tmp.split(",")[0];
				record.snp_2 = _tmp.split(",")[1];
				
				for (int x = 0; x < site_list.size() ; x++) {
					snp_gentype_01.add(tm.split_java7(record.snp_1)[site_list.get(x) + 1] + tm.split_java7(record.snp_2)[site_list.get(x) + 1]);
				}
				
				for (int y = 0; y < site_content.size(); y++) {
					switch (snp_gentype_01.get(y)) {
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
				// 基因型组合在p_ijk_n中的概率与随机数的大小决定该个体的affection status，表型
				record.Affection_status = (new BigDecimal(p_ijk_n.get(snp_gentype_012).toString()).compareTo(new BigDecimal(Math.random())) == -1) ? 1 : 2;
				
				break;
			// Grandchild through 3 and founder 6, both earlier in the list at positions 2 and 5.
			case 7:
				// 父亲，母亲
				record.Father_id = 3;
				record.Mother_id = 6;
				// 性别
				record.sex = (i % 2 == 0) ? 2 : 1;
				
				_tmp_snp = new LinkedList<String>();
				_tmp_snp.add(family_records.get(record.Father_id - 1).snp_1);
				_tmp_snp.add(family_records.get(record.Father_id - 1).snp_2);
				
				recombination_snp = select_from_parents_data(_tmp_snp, site_frequent);				
				
				record.snp_1 = recombination_snp;
				               
				_tmp_snp = new LinkedList<String>();
				_tmp_snp.add(family_records.get(record.Mother_id - 1).snp_1);
				_tmp_snp.add(family_records.get(record.Mother_id - 1).snp_2);
				
				recombination_snp = select_from_parents_data(_tmp_snp, site_frequent);				
				
				record.snp_2 = recombination_snp;

				for (int x = 0; x < site_list.size() ; x++) {
					snp_gentype_01.add(tm.split_java7(record.snp_1)[site_list.get(x) + 1] + tm.split_java7(record.snp_2)[site_list.get(x) + 1]);
				}
				
				for (int y = 0; y < site_content.size(); y++) {
					switch (snp_gentype_01.get(y)) {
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
				// 基因型组合在p_ijk_n中的概率与随机数的大小决定该个体的affection status，表型
				record.Affection_status = (new BigDecimal(p_ijk_n.get(snp_gentype_012).toString()).compareTo(new BigDecimal(Math.random())) == -1) ? 1 : 2;
				
				break;
			case 8:
				// 父亲，母亲
				record.Father_id = 3;
				record.Mother_id = 6;
				// 性别
				record.sex = (i % 2 == 0) ? 2 : 1;
				
				_tmp_snp = new LinkedList<String>();
				_tmp_snp.add(family_records.get(record.Father_id - 1).snp_1);
				_tmp_snp.add(family_records.get(record.Father_id - 1).snp_2);
				
				recombination_snp = select_from_parents_data(_tmp_snp, site_frequent);				
				
				record.snp_1 = recombination_snp;
				               
				_tmp_snp = new LinkedList<String>();
				_tmp_snp.add(family_records.get(record.Mother_id - 1).snp_1);
				_tmp_snp.add(family_records.get(record.Mother_id - 1).snp_2);
				
				recombination_snp = select_from_parents_data(_tmp_snp, site_frequent);				
				
				record.snp_2 = recombination_snp;

				for (int x = 0; x < site_list.size() ; x++) {
					snp_gentype_01.add(tm.split_java7(record.snp_1)[site_list.get(x) + 1] + tm.split_java7(record.snp_2)[site_list.get(x) + 1]);
				}
				
				for (int y = 0; y < site_content.size(); y++) {
					String code = snp_gentype_01.get(y);
					switch (code) {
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
				// 基因型组合在p_ijk_n中的概率与随机数的大小决定该个体的affection status，表型
				record.Affection_status = (new BigDecimal(p_ijk_n.get(snp_gentype_012).toString()).compareTo(new BigDecimal(Math.random())) == -1) ? 1 : 2;
				
				break;
			case 9:
				// 父亲，母亲
				record.Father_id = 3;
				record.Mother_id = 6;
				// 性别
				record.sex = (i % 2 == 0) ? 2 : 1;
				
				_tmp_snp = new LinkedList<String>();
				_tmp_snp.add(family_records.get(record.Father_id - 1).snp_1);
				_tmp_snp.add(family_records.get(record.Father_id - 1).snp_2);
				
				recombination_snp = select_from_parents_data(_tmp_snp, site_frequent);				
				
				record.snp_1 = recombination_snp;
				               
				_tmp_snp = new LinkedList<String>();
				_tmp_snp.add(family_records.get(record.Mother_id - 1).snp_1);
				_tmp_snp.add(family_records.get(record.Mother_id - 1).snp_2);
				
				recombination_snp = select_from_parents_data(_tmp_snp, site_frequent);				
				
				record.snp_2 = recombination_snp;

				for (int x = 0; x < site_list.size() ; x++) {
					snp_gentype_01.add(tm.split_java7(record.snp_1)[site_list.get(x) + 1] + tm.split_java7(record.snp_2)[site_list.get(x) + 1]);
				}
				
				for (int y = 0; y < site_content.size(); y++) {
					String code = snp_gentype_01.get(y);
					switch (code) {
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
				// 基因型组合在p_ijk_n中的概率与随机数的大小决定该个体的affection status，表型
				record.Affection_status = (new BigDecimal(p_ijk_n.get(snp_gentype_012).toString()).compareTo(new BigDecimal(Math.random())) == -1) ? 1 : 2;
				
				break;
			// Grandchildren through founder 5 as father and 4 as mother, found at positions 4 and
			// 3.
			case 10:
				// 父亲，母亲
				record.Father_id = 5;
				record.Mother_id = 4;
				// 性别
				record.sex = (i % 2 == 0) ? 2 : 1;
				
				_tmp_snp = new LinkedList<String>();
				_tmp_snp.add(family_records.get(record.Father_id - 1).snp_1);
				_tmp_snp.add(family_records.get(record.Father_id - 1).snp_2);
				
				recombination_snp = select_from_parents_data(_tmp_snp, site_frequent);				
				
				record.snp_1 = recombination_snp;
				               
				_tmp_snp = new LinkedList<String>();
				_tmp_snp.add(family_records.get(record.Mother_id - 1).snp_1);
				_tmp_snp.add(family_records.get(record.Mother_id - 1).snp_2);
				
				recombination_snp = select_from_parents_data(_tmp_snp, site_frequent);				
				
				record.snp_2 = recombination_snp;
				
				for (int x = 0; x < site_list.size() ; x++) {
					snp_gentype_01.add(tm.split_java7(record.snp_1)[site_list.get(x) + 1] + tm.split_java7(record.snp_2)[site_list.get(x) + 1]);
				}
				
				for (int y = 0; y < site_content.size(); y++) {
					String code = snp_gentype_01.get(y);
					switch (code) {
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
				// 基因型组合在p_ijk_n中的概率与随机数的大小决定该个体的affection status，表型
				record.Affection_status = (new BigDecimal(p_ijk_n.get(snp_gentype_012).toString()).compareTo(new BigDecimal(Math.random())) == -1) ? 1 : 2;
				
				break;
			case 11:
				// 父亲，母亲
				record.Father_id = 5;
				record.Mother_id = 4;
				// 性别
				record.sex = (i % 2 == 0) ? 2 : 1;
				
				_tmp_snp = new LinkedList<String>();
				_tmp_snp.add(family_records.get(record.Father_id - 1).snp_1);
				_tmp_snp.add(family_records.get(record.Father_id - 1).snp_2);
				
				recombination_snp = select_from_parents_data(_tmp_snp, site_frequent);				
				
				record.snp_1 = recombination_snp;
				               
				_tmp_snp = new LinkedList<String>();
				_tmp_snp.add(family_records.get(record.Mother_id - 1).snp_1);
				_tmp_snp.add(family_records.get(record.Mother_id - 1).snp_2);
				
				recombination_snp = select_from_parents_data(_tmp_snp, site_frequent);				
				
				record.snp_2 = recombination_snp;
				
				for (int x = 0; x < site_list.size() ; x++) {
					snp_gentype_01.add(tm.split_java7(record.snp_1)[site_list.get(x) + 1] + tm.split_java7(record.snp_2)[site_list.get(x) + 1]);
				}
				
				for (int y = 0; y < site_content.size(); y++) {
					String code = snp_gentype_01.get(y);
					switch (code) {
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
				// 基因型组合在p_ijk_n中的概率与随机数的大小决定该个体的affection status，表型
				record.Affection_status = (new BigDecimal(p_ijk_n.get(snp_gentype_012).toString()).compareTo(new BigDecimal(Math.random())) == -1) ? 1 : 2;
				
				break;
			case 12:
				// 父亲，母亲
				record.Father_id = 5;
				record.Mother_id = 4;
				// 性别
				record.sex = (i % 2 == 0) ? 2 : 1;
				
				_tmp_snp = new LinkedList<String>();
				_tmp_snp.add(family_records.get(record.Father_id - 1).snp_1);
				_tmp_snp.add(family_records.get(record.Father_id - 1).snp_2);
				
				recombination_snp = select_from_parents_data(_tmp_snp, site_frequent);				
				
				record.snp_1 = recombination_snp;
				               
				_tmp_snp = new LinkedList<String>();
				_tmp_snp.add(family_records.get(record.Mother_id - 1).snp_1);
				_tmp_snp.add(family_records.get(record.Mother_id - 1).snp_2);
				
				recombination_snp = select_from_parents_data(_tmp_snp, site_frequent);				
				
				record.snp_2 = recombination_snp;
				
				for (int x = 0; x < site_list.size() ; x++) {
					snp_gentype_01.add(tm.split_java7(record.snp_1)[site_list.get(x) + 1] + tm.split_java7(record.snp_2)[site_list.get(x) + 1]);
				}
				
				for (int y = 0; y < site_content.size(); y++) {
					String code = snp_gentype_01.get(y);
					switch (code) {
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
				// 基因型组合在p_ijk_n中的概率与随机数的大小决定该个体的affection status，表型
				record.Affection_status = (new BigDecimal(p_ijk_n.get(snp_gentype_012).toString()).compareTo(new BigDecimal(Math.random())) == -1) ? 1 : 2;
				
				break;
			}
			// A record is appended only after its case finishes, so a member never reads itself as
			// a parent and position i - 1 always holds id i.
			family_records.add(record);
		}
		
		// Returns twelve records ordered by Indid, each carrying fam_id as Famid.
		return family_records;		
	}

	/**
	 * Draws two different indices uniformly and joins the two entries with a comma; the first
	 * becomes snp_1 and the second snp_2 at the caller. all_data must hold at least two entries:
	 * with one or none both indices are always 0 and the loop never exits.
	 */
	private String random_select_from_simulation_data(LinkedList<String> all_data) {
		String _tmp;
    	int first_index, second_index;
		while (true) {
			// Math.random() lies in [0,1), so the cast yields 0 to size - 1; for size 10 a draw of
			// 0.97 gives 9.
			first_index = (int) (Math.random() * all_data.size());
			second_index = (int) (Math.random() * all_data.size());
			if (first_index != second_index) {
				break;
			}
		}
		_tmp = all_data.get(first_index) + "," + all_data.get(second_index);
		return _tmp;
	}

	/**
	 * Builds one haplotype from a parent's pair: a coin flip picks the base string, and each
	 * segment switches to the other string when its draw falls below the segment's rate. Segments
	 * are decided independently, so a switch in one does not carry into the next; the result joins
	 * the segments' substrings in segment order.
	 */
	private String select_from_parents_data(LinkedList<String> snp, LinkedList<_xy_String_z_BigDecimal> site_frequent) {
		// 计算重组率 site_frequent, 0-index, 1-content, 2-freq.
		LinkedList<BigDecimal> random_rates = new LinkedList<BigDecimal>();
		int _first = 0;
		
		for (int i = 0; i < site_frequent.size(); i++) {
			// Draws are on a 0 to 100 scale, so freq acts as a percentage: freq 5 takes the other
			// string about once in twenty segments.
			random_rates.add(new BigDecimal(String.valueOf(Math.random() * 100)));
		}
		// _first is 0 or 1 with equal chance, and _second is always the other one.
		_first = (int) (Math.random() * 2);
		
		int _second = (_first == 0) ? 1 : 0;
		
		LinkedList<Integer> recombin_snp_n = new LinkedList<Integer>();
		for (int i = 0; i < site_frequent.size(); i++) {
			BigDecimal recombination_rate = site_frequent.get(i).freq;
			BigDecimal random_rate = random_rates.get(i);
			// Example: freq 5 with a draw of 3.2 picks _second, with 42.7 picks _first; a rate of
			// 0 never switches and one of 100 or more always does.
			if (random_rate.compareTo(recombination_rate) == -1) {
				// 该区段取自另一条单体型
				recombin_snp_n.add(_second);
			} else {
				// 保持一致 
				recombin_snp_n.add(_first);
			}
		}
		System.out.println("recombin_snp_n:\t" + recombin_snp_n);
		
		String recombination_snp = "";
		for (int i = 0; i < recombin_snp_n.size(); i++) {
			// content is "start-end" from deal_site_frequent and substring excludes end, so "2-5"
			// copies characters 2, 3 and 4; both parent strings must reach the last segment's end
			// or substring throws.
			int start_pos = Integer.parseInt(site_frequent.get(i).content.split("-")[0]);
			int end_pos = Integer.parseInt(site_frequent.get(i).content.split("-")[1]);
			recombination_snp = recombination_snp + snp.get(recombin_snp_n.get(i)).substring(start_pos, end_pos);
		}
		System.out.println("recombination_snp_first:\t" + snp.get(_first));
		System.out.println("recombination_snp_second:\t" + snp.get(_second));
		System.out.println("recombination_snp:\t" + recombination_snp);
		// Length equals the total token count of the position file, because the segments run from
		// 0 to that count without gaps; an empty position file gives no segments and an empty
		// string here.
		return recombination_snp;
	}

	// 将位置文件中相邻相同元素当成一个区段，并为每个区段指定重组率
	private LinkedList<_xy_String_z_BigDecimal> deal_site_frequent(String posFileName, LinkedList<_index_freq> chr_pro) throws FileNotFoundException {
		// pos_freq collects the token offset where each run of equal neighbouring tokens starts; c
		// counts every token across all lines and ends as the total.
		LinkedList<Integer> pos_freq = new LinkedList<Integer>();
		int c = 0;
		Scanner sc = new Scanner(new File(posFileName));
		String _tmp = null;
		while (sc.hasNextLine()) {
			_tmp = sc.nextLine();
			StringTokenizer stk = new StringTokenizer(_tmp, " ");
			// _preStr is reset for every line and StringTokenizer never yields an empty token, so
			// the first token of each later line always opens a new run, even when it equals the
			// last token of the previous line.
			String _preStr = "";
			while (stk.hasMoreTokens()) {
				String _stk_tmp = stk.nextToken();
				System.out.println(c + "\t" + _stk_tmp);
				// The very first token always opens a run at 0.
				if (pos_freq.size() == 0 ) {
					pos_freq.add(0);
				} else {
					if (!_stk_tmp.equals(_preStr)) {
						pos_freq.add(c);
					}
				}						
				// Token offsets later serve as character offsets into haplotype strings, so each
				// token of the position file stands for one character.
				_preStr = _stk_tmp;					
				c++;
			}
		}
		sc.close();
		System.out.println("scanner pos:\t" + _tmp);
		System.out.println("first pos:\t" + pos_freq.size() + "\t" + pos_freq);
		
		LinkedList<_xy_String_z_BigDecimal> pos_list = new LinkedList<_xy_String_z_BigDecimal>();
		// Each run becomes a segment from its start to the next start, the last ending at c.
		// Example: tokens "A A B B B C" give starts [0, 2, 5] and c = 6, hence segments "0-2",
		// "2-5", "5-6" with indexes 1 to 3.
		for (int i = 0; i < pos_freq.size(); i++) {
			_xy_String_z_BigDecimal pos_entry = new _xy_String_z_BigDecimal();	
			pos_entry.index = String.valueOf(i + 1);
			if (i == pos_freq.size() - 1) {
				pos_entry.content = pos_freq.get(i) + "-" + String.valueOf(c);
			} else {
				pos_entry.content = pos_freq.get(i) + "-" + pos_freq.get(i + 1);	
			}
			// A single entry in chr_pro gives every segment the same rate; otherwise rates are
			// matched by position, chr_pro needs at least one entry per segment, and an empty
			// chr_pro makes get throw.
			if (chr_pro.size() != 1) {
				pos_entry.freq = chr_pro.get(i).freq;
			} else {
				pos_entry.freq = chr_pro.get(0).freq;
			}
  			pos_list.add(pos_entry);
		}
		System.out.println("pos list:\t" + pos_list.size());
		for (int i = 0; i < pos_list.size(); i++) {
			System.out.println(pos_list.get(i).index + "\t" + pos_list.get(i).content + "\t" + pos_list.get(i).freq);
		}
		// The segments are contiguous and cover 0 to c, which select_from_parents_data relies on
		// to rebuild a full-length string.
		return pos_list;
	}

}

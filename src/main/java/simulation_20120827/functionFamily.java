/*
 * Simulates one twelve-member, three-generation pedigree in which every member has two haplotype
 * strings and a disease status. Founders take two distinct random lines from the simulated data.
 * Each child takes one recombined copy from each parent: the copy is cut into segments read from a
 * position file, and each segment comes from one of the parent's two copies, chosen against that
 * segment's rate. A member's genotype at the chosen sites is coded through site_content into a key
 * of p_ijk_n, and the mapped value sets the chance that the member is marked affected. The segment
 * table is built once per family, before any member, and members are built in id order so that
 * parents exist before their children.
 */
package simulation_20120827;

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

/**
 * Has no fields, so each buildFamily12 call builds an independent family from its arguments alone.
 */
public class functionFamily {
	//sex;	1 = male, 2 = female, 
	//Affection_status; 1 = unaffected, 2 = affected
	//father_id;	0 means unavailable
	//mother_id;	0 means unavailable
	LinkedList<_Fam_record> buildFamily12(
			LinkedList<String> all_data, LinkedList<Integer> site_list,
			HashMap p_ijk_n, BigDecimal affection_threshold, Integer fam_id,
			LinkedList<_site_> site_content, LinkedList<_index_freq> chr_pro, String FilePathName) throws FileNotFoundException {
		/*
		 * 构建世家谱系12人算法：
		 * 1、随机选择模拟数据中的两行数据，构成父亲（1：孔子）、母亲（2），个体5、6同样随机选择；
		 * 2、其余个体的两条SNP分别由父本、母本按位点重组率重组得到；
		 * 3、由p_ijk_n中对应基因型的值与随机数比较，得到affection_status（1或2）。
		 */
		//file position
		LinkedList<_xy_String_z_BigDecimal> site_frequent = deal_site_frequent(FilePathName+".position", chr_pro, all_data.get(0).length());
		// Member i is stored at index i-1, and the family.get(id-1) parent lookups below rely on
		// that. The segment table above is read once per call from FilePathName plus ".position",
		// with the length of all_data.get(0) as the site count for a single-fragment file.
		LinkedList<_Fam_record> family = new LinkedList<>();
		// Ids run from 1 to 12 in order. Founders 1, 2, 5 and 6 and children 3 and 4 are therefore
		// already in the list when members 7 to 12 look up parents 3, 6, 5 and 4.
		for (int i = 1; i <= 12; i++) {
			_Fam_record record = new _Fam_record();
			record.Famid = fam_id;
			record.Indid = i;
			String _tmp = "";
			switch(i){
			case 1:
				record.Father_id = 0;
				record.Mother_id = 0;
				// Odd ids get sex 1 and even ids get sex 2, so 1 and 5 are male and 2 and 6 are
				// female; every case uses this same rule.
				record.sex = i % 2 == 0?2:1;
				
				// A founder takes two distinct data lines joined by a comma. Splitting on the
				// comma recovers them only when the lines themselves hold no comma.
				_tmp = random_select_from_simulation_data(all_data);
				record.snp_1 = _tmp.split(",")[0];
				record.snp_2 = _tmp.split(",")[1];
				LinkedList<String> snp_gentype_01 = new LinkedList<>();
				for (int x = 0; x < site_list.size(); x++) {
					// At each listed site, the element at index site+1 of each haplotype, as split
					// by tm.split_java7, is paired, giving strings such as 00, 11, 01 or 10.
					snp_gentype_01.add(
							tm.split_java7(record.snp_1)[site_list.get(x)+1]+
							tm.split_java7(record.snp_2)[site_list.get(x)+1]
							);
				}
				String snp_gentype_012 = "";
				// Walks the first site_content.size() pairs, so site_content must not be longer
				// than site_list or get(y) throws. 00 and 11 map to their own codes, and any other
				// pair, 01 and 10 included, maps to code_01. For two sites with pairs 01 and 11,
				// the key is the first site's code_01 followed by the second site's code_11.
				for (int y = 0; y < site_content.size(); y++) {
					_tmp = snp_gentype_01.get(y);
					switch (_tmp) {
					case "00":
						snp_gentype_012 = snp_gentype_012+site_content.get(y).code_00;
						break;
					case "11":
						snp_gentype_012 = snp_gentype_012+site_content.get(y).code_11;
						break;
					default:
						snp_gentype_012 = snp_gentype_012+site_content.get(y).code_01;
						break;
					}
				}
				// The key's value in p_ijk_n, read through its string form, is compared with a
				// uniform draw in [0,1). A value below the draw gives 1 (unaffected), otherwise 2
				// (affected), so a value of 0.3 marks the member affected about 30 percent of the
				// time. A key missing from the map makes toString throw NullPointerException.
				record.Affection_status = 
						new BigDecimal(
								p_ijk_n.get(
										snp_gentype_012).toString()).compareTo(
												new BigDecimal((Math.random()))) == -1? 1:2;
				break;
			case 2:
				record.Father_id = 0;
				record.Mother_id = 0;
				record.sex = i % 2 == 0?2:1;
				// Founder 2 is drawn independently of founder 1, so the two may share one data
				// line or even both.
				_tmp = random_select_from_simulation_data(all_data);
				record.snp_1 = _tmp.split(",")[0];
				record.snp_2 = _tmp.split(",")[1];
				snp_gentype_01 = new LinkedList<>();
				for (int x = 0; x < site_list.size(); x++) {
					snp_gentype_01.add(
							tm.split_java7(record.snp_1)[site_list.get(x)+1]+
							tm.split_java7(record.snp_2)[site_list.get(x)+1]
							);
				}
				snp_gentype_012 = "";
				for (int y = 0; y < site_content.size(); y++) {
					_tmp = snp_gentype_01.get(y);
					switch (_tmp) {
					case "00":
						snp_gentype_012 = snp_gentype_012+site_content.get(y).code_00;
						break;
					case "11":
						snp_gentype_012 = snp_gentype_012+site_content.get(y).code_11;
						break;
					default:
						snp_gentype_012 = snp_gentype_012+site_content.get(y).code_01;
						break;
					}
				}
				record.Affection_status = 
						new BigDecimal(
								p_ijk_n.get(
										snp_gentype_012).toString()).compareTo(
												new BigDecimal((Math.random()))) == -1? 1:2;
				break;
			case 5:
				// Founder 5 is unrelated to 1 and 2 and later fathers members 10 to 12.
				record.Father_id = 0;
				record.Mother_id = 0;
				record.sex = i % 2 == 0?2:1;
				
				_tmp = random_select_from_simulation_data(all_data);
				record.snp_1 = _tmp.split(",")[0];
				record.snp_2 = _tmp.split(",")[1];
				snp_gentype_01 = new LinkedList<>();
				for (int x = 0; x < site_list.size(); x++) {
					snp_gentype_01.add(
							tm.split_java7(record.snp_1)[site_list.get(x)+1]+
							tm.split_java7(record.snp_2)[site_list.get(x)+1]
							);
				}
				snp_gentype_012 = "";
				for (int y = 0; y < site_content.size(); y++) {
					_tmp = snp_gentype_01.get(y);
					switch (_tmp) {
					case "00":
						snp_gentype_012 = snp_gentype_012+site_content.get(y).code_00;
						break;
					case "11":
						snp_gentype_012 = snp_gentype_012+site_content.get(y).code_11;
						break;
					default:
						snp_gentype_012 = snp_gentype_012+site_content.get(y).code_01;
						break;
					}
				}
				record.Affection_status = 
						new BigDecimal(
								p_ijk_n.get(
										snp_gentype_012).toString()).compareTo(
												new BigDecimal((Math.random()))) == -1? 1:2;
				break;
			case 6:
				// Founder 6 is unrelated to the others and later mothers members 7 to 9.
				record.Father_id = 0;
				record.Mother_id = 0;
				record.sex = i % 2 == 0?2:1;
				_tmp = random_select_from_simulation_data(all_data);
				record.snp_1 = _tmp.split(",")[0];
				record.snp_2 = _tmp.split(",")[1];
				snp_gentype_01 = new LinkedList<>();
				for (int x = 0; x < site_list.size(); x++) {
					snp_gentype_01.add(
							tm.split_java7(record.snp_1)[site_list.get(x)+1]+
							tm.split_java7(record.snp_2)[site_list.get(x)+1]
							);
				}
				snp_gentype_012 = "";
				for (int y = 0; y < site_content.size(); y++) {
					_tmp = snp_gentype_01.get(y);
					switch (_tmp) {
					case "00":
						snp_gentype_012 = snp_gentype_012+site_content.get(y).code_00;
						break;
					case "11":
						snp_gentype_012 = snp_gentype_012+site_content.get(y).code_11;
						break;
					default:
						snp_gentype_012 = snp_gentype_012+site_content.get(y).code_01;
						break;
					}
				}
				record.Affection_status = 
						new BigDecimal(
								p_ijk_n.get(
										snp_gentype_012).toString()).compareTo(
												new BigDecimal((Math.random()))) == -1? 1:2;
				break;
			// Members 3 and 4 are children of 1 and 2. snp_1 is one recombined copy of the
			// father's pair and snp_2 one of the mother's, each drawn independently with fresh
			// random numbers.
			case 3:
				record.Father_id = 1;
				record.Mother_id = 2;
				record.sex = i % 2 == 0?2:1;
				LinkedList<String> _tmp_snp = new LinkedList<>();
				// Parent ids are 1-based, hence the -1 when indexing the family list.
				_tmp_snp.add(family.get(record.Father_id-1).snp_1);
				_tmp_snp.add(family.get(record.Father_id-1).snp_2);
				// Each call also prints its segment choices and the two input copies to standard
				// output.
				record.snp_1 = select_from_parents_data(_tmp_snp,site_frequent);
				_tmp_snp = new LinkedList<>();
				_tmp_snp.add(family.get(record.Mother_id-1).snp_1);
				_tmp_snp.add(family.get(record.Mother_id-1).snp_2);
				record.snp_2 = select_from_parents_data(_tmp_snp,site_frequent);
				snp_gentype_01 = new LinkedList<>();
				for (int x = 0; x < site_list.size(); x++) {
					snp_gentype_01.add(
							tm.split_java7(record.snp_1)[site_list.get(x)+1]+
							tm.split_java7(record.snp_2)[site_list.get(x)+1]
							);
				}
				snp_gentype_012 = "";
				for (int y = 0; y < site_content.size(); y++) {
					_tmp = snp_gentype_01.get(y);
					switch (_tmp) {
					case "00":
						snp_gentype_012 = snp_gentype_012+site_content.get(y).code_00;
						break;
					case "11":
						snp_gentype_012 = snp_gentype_012+site_content.get(y).code_11;
						break;
					default:
						snp_gentype_012 = snp_gentype_012+site_content.get(y).code_01;
						break;
					}
				}
				record.Affection_status = 
						new BigDecimal(
								p_ijk_n.get(
										snp_gentype_012).toString()).compareTo(
												new BigDecimal((Math.random()))) == -1? 1:2;
				break;
			case 4:
				record.Father_id = 1;
				record.Mother_id = 2;
				record.sex = i % 2 == 0?2:1;
				_tmp_snp = new LinkedList<>();
				_tmp_snp.add(family.get(record.Father_id-1).snp_1);
				_tmp_snp.add(family.get(record.Father_id-1).snp_2);
				record.snp_1 = select_from_parents_data(_tmp_snp,site_frequent);
				_tmp_snp = new LinkedList<>();
				_tmp_snp.add(family.get(record.Mother_id-1).snp_1);
				_tmp_snp.add(family.get(record.Mother_id-1).snp_2);
				record.snp_2 = select_from_parents_data(_tmp_snp,site_frequent);
				snp_gentype_01 = new LinkedList<>();
				for (int x = 0; x < site_list.size(); x++) {
					snp_gentype_01.add(
							tm.split_java7(record.snp_1)[site_list.get(x)+1]+
							tm.split_java7(record.snp_2)[site_list.get(x)+1]
							);
				}
				snp_gentype_012 = "";
				for (int y = 0; y < site_content.size(); y++) {
					_tmp = snp_gentype_01.get(y);
					switch (_tmp) {
					case "00":
						snp_gentype_012 = snp_gentype_012+site_content.get(y).code_00;
						break;
					case "11":
						snp_gentype_012 = snp_gentype_012+site_content.get(y).code_11;
						break;
					default:
						snp_gentype_012 = snp_gentype_012+site_content.get(y).code_01;
						break;
					}
				}
				record.Affection_status = 
						new BigDecimal(
								p_ijk_n.get(
										snp_gentype_012).toString()).compareTo(
												new BigDecimal((Math.random()))) == -1? 1:2;
				break;
			// The order of cases in the switch has no effect; the loop index alone fixes the build
			// order, so case 9 still runs after 7 and 8.
			case 9:
				// Members 7 to 9 have father 3 and mother 6, which ties the second generation to
				// founder 6.
				record.Father_id = 3;
				record.Mother_id = 6;
				record.sex = i % 2 == 0?2:1;
				_tmp_snp = new LinkedList<>();
				_tmp_snp.add(family.get(record.Father_id-1).snp_1);
				_tmp_snp.add(family.get(record.Father_id-1).snp_2);
				record.snp_1 = select_from_parents_data(_tmp_snp,site_frequent);
				_tmp_snp = new LinkedList<>();
				_tmp_snp.add(family.get(record.Mother_id-1).snp_1);
				_tmp_snp.add(family.get(record.Mother_id-1).snp_2);
				record.snp_2 = select_from_parents_data(_tmp_snp,site_frequent);
				snp_gentype_01 = new LinkedList<>();
				for (int x = 0; x < site_list.size(); x++) {
					snp_gentype_01.add(
							tm.split_java7(record.snp_1)[site_list.get(x)+1]+
							tm.split_java7(record.snp_2)[site_list.get(x)+1]
							);
				}
				snp_gentype_012 = "";
				for (int y = 0; y < site_content.size(); y++) {
					_tmp = snp_gentype_01.get(y);
					switch (_tmp) {
					case "00":
						snp_gentype_012 = snp_gentype_012+site_content.get(y).code_00;
						break;
					case "11":
						snp_gentype_012 = snp_gentype_012+site_content.get(y).code_11;
						break;
					default:
						snp_gentype_012 = snp_gentype_012+site_content.get(y).code_01;
						break;
					}
				}
				record.Affection_status = 
						new BigDecimal(
								p_ijk_n.get(
										snp_gentype_012).toString()).compareTo(
												new BigDecimal((Math.random()))) == -1? 1:2;
				break;
			case 10:
				// Members 10 to 12 have father 5 and mother 4, which ties founder 5 to the second
				// generation.
				record.Father_id = 5;
				record.Mother_id = 4;
				record.sex = i % 2 == 0?2:1;
				_tmp_snp = new LinkedList<>();
				_tmp_snp.add(family.get(record.Father_id-1).snp_1);
				_tmp_snp.add(family.get(record.Father_id-1).snp_2);
				record.snp_1 = select_from_parents_data(_tmp_snp,site_frequent);
				_tmp_snp = new LinkedList<>();
				_tmp_snp.add(family.get(record.Mother_id-1).snp_1);
				_tmp_snp.add(family.get(record.Mother_id-1).snp_2);
				record.snp_2 = select_from_parents_data(_tmp_snp,site_frequent);
				snp_gentype_01 = new LinkedList<>();
				for (int x = 0; x < site_list.size(); x++) {
					snp_gentype_01.add(
							tm.split_java7(record.snp_1)[site_list.get(x)+1]+
							tm.split_java7(record.snp_2)[site_list.get(x)+1]
							);
				}
				snp_gentype_012 = "";
				for (int y = 0; y < site_content.size(); y++) {
					_tmp = snp_gentype_01.get(y);
					switch (_tmp) {
					case "00":
						snp_gentype_012 = snp_gentype_012+site_content.get(y).code_00;
						break;
					case "11":
						snp_gentype_012 = snp_gentype_012+site_content.get(y).code_11;
						break;
					default:
						snp_gentype_012 = snp_gentype_012+site_content.get(y).code_01;
						break;
					}
				}
				record.Affection_status = 
						new BigDecimal(
								p_ijk_n.get(
										snp_gentype_012).toString()).compareTo(
												new BigDecimal((Math.random()))) == -1? 1:2;
				break;
			case 11:
				record.Father_id = 5;
				record.Mother_id = 4;
				record.sex = i % 2 == 0?2:1;
				_tmp_snp = new LinkedList<>();
				_tmp_snp.add(family.get(record.Father_id-1).snp_1);
				_tmp_snp.add(family.get(record.Father_id-1).snp_2);
				record.snp_1 = select_from_parents_data(_tmp_snp,site_frequent);
				_tmp_snp = new LinkedList<>();
				_tmp_snp.add(family.get(record.Mother_id-1).snp_1);
				_tmp_snp.add(family.get(record.Mother_id-1).snp_2);
				record.snp_2 = select_from_parents_data(_tmp_snp,site_frequent);
				snp_gentype_01 = new LinkedList<>();
				for (int x = 0; x < site_list.size(); x++) {
					snp_gentype_01.add(
							tm.split_java7(record.snp_1)[site_list.get(x)+1]+
							tm.split_java7(record.snp_2)[site_list.get(x)+1]
							);
				}
				snp_gentype_012 = "";
				for (int y = 0; y < site_content.size(); y++) {
					_tmp = snp_gentype_01.get(y);
					switch (_tmp) {
					case "00":
						snp_gentype_012 = snp_gentype_012+site_content.get(y).code_00;
						break;
					case "11":
						snp_gentype_012 = snp_gentype_012+site_content.get(y).code_11;
						break;
					default:
						snp_gentype_012 = snp_gentype_012+site_content.get(y).code_01;
						break;
					}
				}
				record.Affection_status = 
						new BigDecimal(
								p_ijk_n.get(
										snp_gentype_012).toString()).compareTo(
												new BigDecimal((Math.random()))) == -1? 1:2;
				break;
			case 12:
				record.Father_id = 5;
				record.Mother_id = 4;
				record.sex = i % 2 == 0?2:1;
				_tmp_snp = new LinkedList<>();
				_tmp_snp.add(family.get(record.Father_id-1).snp_1);
				_tmp_snp.add(family.get(record.Father_id-1).snp_2);
				record.snp_1 = select_from_parents_data(_tmp_snp,site_frequent);
				_tmp_snp = new LinkedList<>();
				_tmp_snp.add(family.get(record.Mother_id-1).snp_1);
				_tmp_snp.add(family.get(record.Mother_id-1).snp_2);
				record.snp_2 = select_from_parents_data(_tmp_snp,site_frequent);
				snp_gentype_01 = new LinkedList<>();
				for (int x = 0; x < site_list.size(); x++) {
					snp_gentype_01.add(
							tm.split_java7(record.snp_1)[site_list.get(x)+1]+
							tm.split_java7(record.snp_2)[site_list.get(x)+1]
							);
				}
				snp_gentype_012 = "";
				for (int y = 0; y < site_content.size(); y++) {
					_tmp = snp_gentype_01.get(y);
					switch (_tmp) {
					case "00":
						snp_gentype_012 = snp_gentype_012+site_content.get(y).code_00;
						break;
					case "11":
						snp_gentype_012 = snp_gentype_012+site_content.get(y).code_11;
						break;
					default:
						snp_gentype_012 = snp_gentype_012+site_content.get(y).code_01;
						break;
					}
				}
				record.Affection_status = 
						new BigDecimal(
								p_ijk_n.get(
										snp_gentype_012).toString()).compareTo(
												new BigDecimal((Math.random()))) == -1? 1:2;
				break;
			case 7:
				record.Father_id = 3;
				record.Mother_id = 6;
				record.sex = i % 2 == 0?2:1;
				_tmp_snp = new LinkedList<>();
				_tmp_snp.add(family.get(record.Father_id-1).snp_1);
				_tmp_snp.add(family.get(record.Father_id-1).snp_2);
				record.snp_1 = select_from_parents_data(_tmp_snp,site_frequent);
				_tmp_snp = new LinkedList<>();
				_tmp_snp.add(family.get(record.Mother_id-1).snp_1);
				_tmp_snp.add(family.get(record.Mother_id-1).snp_2);
				record.snp_2 = select_from_parents_data(_tmp_snp,site_frequent);
				snp_gentype_01 = new LinkedList<>();
				for (int x = 0; x < site_list.size(); x++) {
					snp_gentype_01.add(
							tm.split_java7(record.snp_1)[site_list.get(x)+1]+
							tm.split_java7(record.snp_2)[site_list.get(x)+1]
							);
				}
				snp_gentype_012 = "";
				for (int y = 0; y < site_content.size(); y++) {
					_tmp = snp_gentype_01.get(y);
					switch (_tmp) {
					case "00":
						snp_gentype_012 = snp_gentype_012+site_content.get(y).code_00;
						break;
					case "11":
						snp_gentype_012 = snp_gentype_012+site_content.get(y).code_11;
						break;
					default:
						snp_gentype_012 = snp_gentype_012+site_content.get(y).code_01;
						break;
					}
				}
				record.Affection_status = 
						new BigDecimal(
								p_ijk_n.get(
										snp_gentype_012).toString()).compareTo(
												new BigDecimal((Math.random()))) == -1? 1:2;
				break;
			case 8:
				record.Father_id = 3;
				record.Mother_id = 6;
				record.sex = i % 2 == 0?2:1;
				_tmp_snp = new LinkedList<>();
				_tmp_snp.add(family.get(record.Father_id-1).snp_1);
				_tmp_snp.add(family.get(record.Father_id-1).snp_2);
				record.snp_1 = select_from_parents_data(_tmp_snp,site_frequent);
				_tmp_snp = new LinkedList<>();
				_tmp_snp.add(family.get(record.Mother_id-1).snp_1);
				_tmp_snp.add(family.get(record.Mother_id-1).snp_2);
				record.snp_2 = select_from_parents_data(_tmp_snp,site_frequent);
				snp_gentype_01 = new LinkedList<>();
				for (int x = 0; x < site_list.size(); x++) {
					snp_gentype_01.add(
							tm.split_java7(record.snp_1)[site_list.get(x)+1]+
							tm.split_java7(record.snp_2)[site_list.get(x)+1]
							);
				}
				snp_gentype_012 = "";
				for (int y = 0; y < site_content.size(); y++) {
					_tmp = snp_gentype_01.get(y);
					switch (_tmp) {
					case "00":
						snp_gentype_012 = snp_gentype_012+site_content.get(y).code_00;
						break;
					case "11":
						snp_gentype_012 = snp_gentype_012+site_content.get(y).code_11;
						break;
					default:
						snp_gentype_012 = snp_gentype_012+site_content.get(y).code_01;
						break;
					}
				}
				record.Affection_status = 
						new BigDecimal(
								p_ijk_n.get(
										snp_gentype_012).toString()).compareTo(
												new BigDecimal((Math.random()))) == -1? 1:2;
				break;
			}
			// The record is appended only after the switch has filled every field, so later
			// children always read complete parent haplotypes.
			family.add(record);
		}
		return family;
	}
	
	//随机从模拟数据中选择两行不同的数据作为个体的两条SNP数据；
	private String random_select_from_simulation_data(LinkedList<String> all_data){
		int first_index=0;
		int second_index=0;
			do{
				first_index=(int) (Math.random()*all_data.size());
				second_index=(int) (Math.random()*all_data.size());
			}while(first_index==second_index);
		return all_data.get(first_index)+","+all_data.get(second_index);
	}

	/**
	 * Builds one child haplotype from a parent's two copies held at snp index 0 and 1. A starting
	 * copy _first is picked at random, and each segment takes the other copy when a fresh draw in
	 * [0,100) is below that segment's freq, so freq acts as a percentage. Each segment is decided
	 * against _first alone, not relative to the previous segment. The chosen ranges are
	 * concatenated, so the result covers characters from the first segment's start to the last
	 * segment's end.
	 */
	private String select_from_parents_data(LinkedList<String> snp,
			LinkedList<_xy_String_z_BigDecimal> site_frequent) {
		// All draws are made up front, one per segment, before any comparison.
		LinkedList<BigDecimal> random_rates = new LinkedList<>();
		for (int i = 0; i < site_frequent.size(); i++) {
			random_rates.add(
					new BigDecimal(String.valueOf(Math.random()*100))
					);
		}
		// _first is 0 or 1 with equal chance, and _second is always the other copy.
		int _first = (int) (Math.random()*2);
		int _second = _first ==0? 1:0;
		LinkedList<Integer> recombin_snp_n = new LinkedList<>();
		for (int i = 0; i < site_frequent.size(); i++) {
			BigDecimal recombination_rate=site_frequent.get(i).freq;
			BigDecimal random_rate=random_rates.get(i);
			// For example, freq 30 with a draw of 12.5 takes _second for that segment, while a
			// draw of 45.0 keeps _first.
			if(random_rate.compareTo(recombination_rate)==-1){
				recombin_snp_n.add(_second);
			}else{
				recombin_snp_n.add(_first);
			}
		}
		System.out.println("recombin_snp_n:"+'\t'+recombin_snp_n);
		String recombination_snp="";
		for(int i=0;i<recombin_snp_n.size();i++){
			// Segment bounds are start-end character offsets with the end exclusive, as substring
			// takes them. Each parent copy must be at least as long as the largest end or
			// substring throws.
			int start_pos=Integer.parseInt(site_frequent.get(i).content.split("-")[0]);
			int end_pos=Integer.parseInt(site_frequent.get(i).content.split("-")[1]);
			recombination_snp+=snp.get(recombin_snp_n.get(i)).substring(start_pos,end_pos);
		}
		System.out.println("recombination_snp_first:"+'\t'+snp.get(_first));
		System.out.println("recombination_snp_second:"+'\t'+snp.get(_second));
		System.out.println("recombination_snp:"+'\t'+recombination_snp);
		return recombination_snp;
	}

	/**
	 * Reads the position file into contiguous segments of sites and gives each segment a rate.
	 * Every space-separated token is one site, and pos counts sites across all lines. A segment
	 * boundary is recorded wherever a token differs from the token before it on the same line;
	 * because _preStr restarts empty on each line, the first token of every later line also opens
	 * a segment.
	 */
	private LinkedList<_xy_String_z_BigDecimal> deal_site_frequent(
			String posFileName, LinkedList<_index_freq> chr_pro, int s_int) throws FileNotFoundException {
		LinkedList<Integer> pos_freq =new LinkedList<>();
		int pos=0;
		Scanner sc = new Scanner(new File(posFileName));
		String _tmp=null;
		while(sc.hasNextLine()){
			_tmp = sc.nextLine();
			// GENOME's "Only one fragment" line is one segment holding all s_int sites.
			if (_tmp.contains("Only one")) {
				// This sets the total to s_int, so the single segment becomes 0-s_int below.
				pos_freq.add(0);
				pos = s_int;
				continue;
			}
			StringTokenizer stk = new StringTokenizer(_tmp," ");
			String _preStr= "";
			while(stk.hasMoreTokens()){
				String  _stk_tmp = stk.nextToken();
				System.out.println(pos+"\t"+_stk_tmp);
				// The very first site always opens segment 0.
				if (pos_freq.size()==0) {
					pos_freq.add(0);
				} else {
					// For example, the tokens a a b b b c give boundaries 0, 2 and 5, and pos ends
					// at 6.
					if (!_stk_tmp.equals(_preStr)) {
						pos_freq.add(pos);
					}
				}
				_preStr = _stk_tmp;
				pos ++;
			}
		}
		sc.close();
		System.out.println("scanner pos:"+'\t'+_tmp);
		System.out.println("first pos:"+'\t'+pos_freq.size()+'\t'+pos_freq);
		LinkedList<_xy_String_z_BigDecimal> pos_list = new LinkedList<>();
		for(int i=0;i<pos_freq.size();i++){
			_xy_String_z_BigDecimal site = new _xy_String_z_BigDecimal();
			site.index = String.valueOf(i+1);
			// The last segment runs to pos, the total site count, so the example yields 0-2, 2-5
			// and 5-6, indexed 1 to 3.
			if(i==pos_freq.size()-1){
				site.content = pos_freq.get(i)+"-"+String.valueOf(pos);
			}else{
				site.content = pos_freq.get(i)+"-"+pos_freq.get(i+1);
			}
			// With exactly one chr_pro entry, its rate applies to every segment. Otherwise entry i
			// goes to segment i, so chr_pro needs at least as many entries as there are segments,
			// or get throws IndexOutOfBoundsException.
			if(chr_pro.size() != 1){
				site.freq = chr_pro.get(i).freq;
			}else{
				site.freq = chr_pro.get(0).freq;
			}		
			pos_list.add(site);
		}
		System.out.println("pos list:"+'\t'+pos_list.size());
		for(int i=0;i<pos_list.size();i++){
			System.out.println(pos_list.get(i).index+'\t'+pos_list.get(i).content+'\t'+pos_list.get(i).freq);
		}
		return pos_list;
	}
}

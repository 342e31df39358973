/*
 * Simulates one twelve-member pedigree with haplotypes and a random affection status for each
 * member. buildFamily12 first turns a position file into a list of haplotype segments, each with a
 * recombination rate, using deal_site_frequent. Founders get two distinct haplotypes drawn from
 * all_data by random_select_from_simulation_data. Each offspring gets one haplotype built from the
 * father's pair and one from the mother's pair by select_from_parents_data. For every member, the
 * alleles at the site_list positions are mapped through site_content codes into a key whose
 * penetrance in p_ijk_n is compared with a uniform random draw. Records are appended in id order,
 * and offspring find their parents' records by list position.
 */
package x_20120906;

import _tools.tm;

import java.io.File;
import java.io.FileNotFoundException;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Scanner;
import java.util.StringTokenizer;

/**
 * Declares no fields, so each call works only from its arguments and the position file, and
 * separate calls share no state.
 */
public class functionFamily {
	/*
	 *  Builds a family of 12 individuals.
	 *  @p_ijk_n, the penetrance of each genotype combination.
	 *  @site_content, the codes of each mutation site.
	 *  founders: 1, 2, 5, 6;
	 *  1 x 2 -> 3, 4;
	 *  3 x 6 -> 7, 8, 9;
	 *  5 x 4 -> 10, 11, 12.
	 */
	 LinkedList<_Fam_record> buildFamily12(LinkedList<String> all_data, LinkedList<Integer> site_list,
			HashMap p_ijk_n, BigDecimal affection_threshold, Integer fam_id, LinkedList<_site_> site_content, 
			LinkedList<_index_freq> chr_pro, String FilePathName) throws FileNotFoundException{
		// Declared outside the loop but reset to an empty string for every individual before its
		// key is built, so keys never carry over between members.
		String snp_gentype_012;
		// Read once per family from FilePathName plus ".position", then reused by all eight
		// offspring; a missing file raises FileNotFoundException before any record is made.
		LinkedList<_xy_String_z_BigDecimal> site_frequent = deal_site_frequent(FilePathName+".position", chr_pro);
		LinkedList<_Fam_record> families = new LinkedList<_Fam_record> ( ) ;
		// Ids run from 1 to 12 in order, which the offspring cases rely on: parents 1 to 6 are
		// already in families when 7 to 12 look them up, and 4 is added before 10 to 12 need it.
		for(int i = 1; i<12+1; i++){
			_Fam_record record = new _Fam_record();
			record.Famid = fam_id;
			// Because exactly one record is appended per iteration, the record with Indid k always
			// sits at index k - 1 of families.
			record.Indid = i;
			// e.g, 00, 01, 11
			LinkedList<String> snp_gentype_01 = new LinkedList<String> ( ) ;
			snp_gentype_012 = "";
			// Cases 1, 2, 5 and 6 are founders with no parents; the other eight ids are offspring
			// whose parents are fixed per case.
			switch (i){
			 	case 1: {
			 	record.Father_id = 0;
			    record.Mother_id = 0;
			    // Odd ids get sex 1 and even ids get sex 2, so fathers 1, 3 and 5 get 1, and
			    // mothers 2, 4 and 6 get 2.
			    record.sex = i%2==0?2:1;
				// The two haplotypes come back joined by a comma and are split again below, so a
				// haplotype containing a comma would be cut in the wrong place.
				String _tmp = random_select_from_simulation_data(all_data);
			    record.snp_1 = _tmp.split(",")[0];
			    record.snp_2 = _tmp.split(",")[1];
			    // site_list是起始坐标
			    for (int x = 0; x < site_list.size(); x++){
			    	// Builds a two-character genotype per site by concatenating the haplotype-1
			    	// and haplotype-2 values at index site_list.get(x) + 1, for example "0" and
			    	// "1" give "01".
			    	snp_gentype_01.add(tm.split_java7(record.snp_1)[site_list.get(x) + 1] 
			    	     + tm.split_java7(record.snp_2)[site_list.get(x) + 1]);
			    }
	   		    // 1. get O1, O2, O3 values from site_content;
				for (int y = 0; y < site_content.size(); y++){
					// Reads snp_gentype_01 at the same index as site_content, so site_content must
					// have no more entries than site_list, or get throws
					// IndexOutOfBoundsException.
					_tmp = snp_gentype_01.get(y);
					// Only "00" and "11" are matched exactly; "01", "10" and any other pair fall
					// to code_01 as heterozygous. With two sites coded "1" and "2", the key grows
					// "" -> "1" -> "12".
					switch (_tmp){
					   case "00": snp_gentype_012 = snp_gentype_012 + site_content.get(y).code_00;break;
					   case "11": snp_gentype_012 = snp_gentype_012 + site_content.get(y).code_11;break;
					   // heterozygous
					   default:   snp_gentype_012 = snp_gentype_012 + site_content.get(y).code_01;break;
	   			    } 
				}
				// A key absent from p_ijk_n makes get return null and toString throw
				// NullPointerException. Status 1 is set when the penetrance is strictly below the
				// draw; otherwise it is 2. For example, penetrance 0.3 against a draw of 0.55
				// gives 1, and against 0.2 gives 2, so status 2 occurs with probability about 0.3.
				record.Affection_status = new BigDecimal(p_ijk_n.get(snp_gentype_012).toString())
				                    .compareTo(new BigDecimal(Math.random()))==-1?1:2;
				break;
			 	}
			 	// Founder mother; the same steps as case 1, with an independent random pair of
			 	// haplotypes.
			 	case 2: {
				record.Father_id = 0;
				record.Mother_id = 0;
				record.sex = i%2==0?2:1;
				String _tmp = random_select_from_simulation_data(all_data);
				record.snp_1 = _tmp.split(",")[0];
				record.snp_2 = _tmp.split(",")[1];
				for (int x = 0; x < site_list.size(); x ++){
					snp_gentype_01.add(tm.split_java7(record.snp_1)[site_list.get(x) + 1]
					    + tm.split_java7(record.snp_2)[site_list.get(x) + 1]);
				}
				for (int y = 0; y < site_content.size(); y ++){
					_tmp = snp_gentype_01.get(y);
				    switch (_tmp){
				       case "00": snp_gentype_012 = snp_gentype_012 + site_content.get(y).code_00;break;
				       case "11": snp_gentype_012 = snp_gentype_012 + site_content.get(y).code_11;break;
				       default:   snp_gentype_012 = snp_gentype_012 + site_content.get(y).code_01;break;
		   			} 
				}
				record.Affection_status = new BigDecimal(p_ijk_n.get(snp_gentype_012).toString())
				                       .compareTo(new BigDecimal(Math.random()))==-1?1:2;
		   		break;
		   		}
			 	// First child of 1 x 2. Haplotype 1 is built from the father's two haplotypes and
			 	// haplotype 2 from the mother's, each by a separate call with fresh random draws.
			 	case 3: {
		   		// offspring
		   		record.Father_id = 1;
		   		record.Mother_id = 2;
		   		record.sex = i%2==0?2:1;
		   		LinkedList<String> _tmp_snp = new LinkedList<String> ( ) ;
		   		// Parents are found by position (id - 1), which works only because records 1 and 2
		   		// were appended earlier in the loop.
		   		_tmp_snp.add(families.get(record.Father_id - 1).snp_1);
		   		_tmp_snp.add(families.get(record.Father_id - 1).snp_2);
		   		record.snp_1 = select_from_parents_data(_tmp_snp, site_frequent);
			    _tmp_snp = new LinkedList<String> ( ) ;
		   		_tmp_snp.add(families.get(record.Mother_id - 1).snp_1);
		   		_tmp_snp.add(families.get(record.Mother_id - 1).snp_2);
		   		record.snp_2 = select_from_parents_data(_tmp_snp, site_frequent);
		   		
		   		// The genotype key and affection status are derived exactly as for founders, only
		   		// from the recombined haplotypes.
		   		for (int x = 0; x < site_list.size(); x ++){
		   			snp_gentype_01.add(tm.split_java7(record.snp_1)[site_list.get(x) + 1]
		   					+ tm.split_java7(record.snp_2)[site_list.get(x) + 1]);
		   		}
		   		for (int y = 0; y < site_content.size(); y ++){
		   			String _tmp = snp_gentype_01.get(y);
		   		    switch (_tmp){
		   			      case "00": snp_gentype_012 = snp_gentype_012+site_content.get(y).code_00;break;
		   			      case "11": snp_gentype_012 = snp_gentype_012+site_content.get(y).code_11;break;
		   			      default:   snp_gentype_012 = snp_gentype_012+site_content.get(y).code_01;break;
		   		    } 
		   		}
		   		record.Affection_status = new BigDecimal(p_ijk_n.get(snp_gentype_012).toString())
		   		                       .compareTo(new BigDecimal(Math.random()))==-1?1:2;
		   		break;
		   		}
			 	// Second child of 1 x 2; its haplotypes are drawn independently of sibling 3, so
			 	// the two siblings usually differ.
			 	case 4: {
			 	 // offspring
			 	 record.Father_id = 1;
			 	 record.Mother_id = 2;
			 	 record.sex = i%2==0?2:1;
			 	 LinkedList<String> _tmp_snp = new LinkedList<String> ( ) ;
			 	 _tmp_snp.add(families.get(record.Father_id - 1).snp_1);
			     _tmp_snp.add(families.get(record.Father_id - 1).snp_2);
			 	 record.snp_1 = select_from_parents_data(_tmp_snp, site_frequent);
			     _tmp_snp = new LinkedList<String> ( ) ;
			 	 _tmp_snp.add(families.get(record.Mother_id - 1).snp_1);
			 	 _tmp_snp.add(families.get(record.Mother_id - 1).snp_2);
			     record.snp_2 = select_from_parents_data(_tmp_snp, site_frequent);
			     
			     for (int x = 0; x < site_list.size(); x ++){
			   	     snp_gentype_01.add(tm.split_java7(record.snp_1)[site_list.get(x) + 1]
			   			+ tm.split_java7(record.snp_2)[site_list.get(x) + 1]);
			   	 }
			   	 for (int y = 0; y < site_content.size(); y ++){
			   		 String _tmp = snp_gentype_01.get(y);
			   		 switch (_tmp){
			   			  case "00": snp_gentype_012 = snp_gentype_012+site_content.get(y).code_00;break;
			   			  case "11": snp_gentype_012 = snp_gentype_012+site_content.get(y).code_11;break;
			   			  default:   snp_gentype_012 = snp_gentype_012+site_content.get(y).code_01;break;
			   		} 
			   	}
			   	record.Affection_status = new BigDecimal(p_ijk_n.get(snp_gentype_012).toString())
			   					.compareTo(new BigDecimal(Math.random()))==-1?1:2;
			   	break;
			   	}
			 	// Founder father of the 5 x 4 branch, drawn like founders 1 and 2.
			 	case 5: {
				record.Father_id = 0;// 0代表没父亲
				record.Mother_id = 0;// 0代表没母亲
				record.sex = i%2==0?2:1;
				String _tmp = random_select_from_simulation_data(all_data);// ms结果,site_list为突变位点列表
				record.snp_1 = _tmp.split(",")[0];// snp_1为取出第一组数据 
				record.snp_2 = _tmp.split(",")[1];// snp_2为取出第二组数据
				for (int x = 0; x < site_list.size(); x ++){
					// snp_gentype_01为两个个体在site_list突变位点对应的基因型
					snp_gentype_01.add(tm.split_java7(record.snp_1)[site_list.get(x) + 1]
					            + tm.split_java7(record.snp_2)[site_list.get(x) + 1]);
				}
				// 1. get O1, O2, O3 values from site_content;
				for (int y = 0; y < site_content.size(); y ++){
					_tmp = snp_gentype_01.get(y);
					switch (_tmp){
			   			case "00": snp_gentype_012 = snp_gentype_012 + site_content.get(y).code_00;break;
			   			case "11": snp_gentype_012 = snp_gentype_012 + site_content.get(y).code_11;break;
			   			default:   snp_gentype_012 = snp_gentype_012 + site_content.get(y).code_01;break;
					} 
			    }
				// affected when the penetrance is above the random value
			   	record.Affection_status = new BigDecimal(p_ijk_n.get(snp_gentype_012).toString())
			   					.compareTo(new BigDecimal(Math.random()))==-1?1:2;
				break;
				}
			 	// Founder mother who mates with offspring 3.
			 	case 6: {
				record.Father_id = 0;
				record.Mother_id = 0;
				record.sex = i%2==0?2:1;
				String _tmp = random_select_from_simulation_data(all_data);
				record.snp_1 = _tmp.split(",")[0];
				record.snp_2 = _tmp.split(",")[1];
				for (int x = 0; x < site_list.size(); x ++){
					snp_gentype_01.add(tm.split_java7(record.snp_1)[site_list.get(x) + 1]
							+ tm.split_java7(record.snp_2)[site_list.get(x) + 1]);
				}
				// 1. get O1, O2, O3 values from site_content;
				for (int y = 0; y < site_content.size(); y ++){
					_tmp = snp_gentype_01.get(y);
					switch (_tmp){
						case "00": snp_gentype_012 = snp_gentype_012+site_content.get(y).code_00;break;
						case "11": snp_gentype_012 = snp_gentype_012+site_content.get(y).code_11;break;
						default:   snp_gentype_012 = snp_gentype_012+site_content.get(y).code_01;break;
					} 
				}
			   	record.Affection_status = new BigDecimal(p_ijk_n.get(snp_gentype_012).toString())
			   					.compareTo(new BigDecimal(Math.random()))==-1?1:2;
				break;
			 	}
			 	// First child of 3 x 6. Its father is an offspring, so the father's two haplotypes
			 	// are already recombinations of founders 1 and 2.
			 	case 7: {
				 // offspring
				 record.Father_id = 3;
				 record.Mother_id = 6;
				 record.sex = i%2==0?2:1;
				 LinkedList<String> _tmp_snp = new LinkedList<String> ( ) ;
				 _tmp_snp.add(families.get(record.Father_id - 1).snp_1);
				 _tmp_snp.add(families.get(record.Father_id - 1).snp_2);
				 record.snp_1 = select_from_parents_data(_tmp_snp, site_frequent);
				 _tmp_snp = new LinkedList<String> ( ) ;
				 _tmp_snp.add(families.get(record.Mother_id - 1).snp_1);
				 _tmp_snp.add(families.get(record.Mother_id - 1).snp_2);
				 record.snp_2 = select_from_parents_data(_tmp_snp, site_frequent);
				 
				 for (int x = 0; x < site_list.size(); x ++){
				   	 snp_gentype_01.add(tm.split_java7(record.snp_1)[site_list.get(x) + 1]
				   			+ tm.split_java7(record.snp_2)[site_list.get(x) + 1]);
				 }
				 for (int y = 0; y < site_content.size(); y ++){
				   	 String _tmp = snp_gentype_01.get(y);
				   	 switch (_tmp){
				   		case "00": snp_gentype_012 = snp_gentype_012+site_content.get(y).code_00;break;
				   		case "11": snp_gentype_012 = snp_gentype_012+site_content.get(y).code_11;break;
				   		default:   snp_gentype_012 = snp_gentype_012+site_content.get(y).code_01;break;
				    } 
				 }
				 record.Affection_status = new BigDecimal(p_ijk_n.get(snp_gentype_012).toString())
					.compareTo(new BigDecimal(Math.random()))==-1?1:2;
				 break;
			 	 }
			 	// Second child of 3 x 6, built independently of 7.
			 	case 8: {
				 // offspring
				 record.Father_id = 3;
				 record.Mother_id = 6;
				 record.sex = i%2==0?2:1;
				 LinkedList<String> _tmp_snp = new LinkedList<String> ( ) ;
				 _tmp_snp.add(families.get(record.Father_id - 1).snp_1);
				 _tmp_snp.add(families.get(record.Father_id - 1).snp_2);
				 record.snp_1 = select_from_parents_data(_tmp_snp, site_frequent);
				 _tmp_snp = new LinkedList<String> ( ) ;
				 _tmp_snp.add(families.get(record.Mother_id - 1).snp_1);
				 _tmp_snp.add(families.get(record.Mother_id - 1).snp_2);
				 record.snp_2 = select_from_parents_data(_tmp_snp, site_frequent);
				 
				 for (int x = 0; x < site_list.size(); x ++){
					 snp_gentype_01.add(tm.split_java7(record.snp_1)[site_list.get(x) + 1]
						+ tm.split_java7(record.snp_2)[site_list.get(x) + 1]);
				 }
				 for (int y = 0; y < site_content.size(); y ++){
					 String _tmp = snp_gentype_01.get(y);
					 switch (_tmp){
						case "00": snp_gentype_012 = snp_gentype_012+site_content.get(y).code_00;break;
						case "11": snp_gentype_012 = snp_gentype_012+site_content.get(y).code_11;break;
						default:   snp_gentype_012 = snp_gentype_012+site_content.get(y).code_01;break;
				    } 
				 }
				 record.Affection_status = new BigDecimal(p_ijk_n.get(snp_gentype_012).toString())
						.compareTo(new BigDecimal(Math.random()))==-1?1:2;
				 break;
			 	}
			 	// Third child of 3 x 6, built independently of 7 and 8.
			 	case 9: {
			 		 // offspring
			 		 record.Father_id = 3;
			 		 record.Mother_id = 6;
			 		 record.sex = i%2==0?2:1;
			 		 LinkedList<String> _tmp_snp = new LinkedList<String> ( ) ;
				 	 _tmp_snp.add(families.get(record.Father_id - 1).snp_1);
				 	 _tmp_snp.add(families.get(record.Father_id - 1).snp_2);
				 	 record.snp_1 = select_from_parents_data(_tmp_snp, site_frequent);
				 	 _tmp_snp = new LinkedList<String> ( ) ;
				 	 _tmp_snp.add(families.get(record.Mother_id - 1).snp_1);
				 	 _tmp_snp.add(families.get(record.Mother_id - 1).snp_2);
				 	 record.snp_2 = select_from_parents_data(_tmp_snp, site_frequent);
				 	 
				 	 for (int x = 0; x < site_list.size(); x ++){
				 		snp_gentype_01.add(tm.split_java7(record.snp_1)[site_list.get(x) + 1]
				 			+ tm.split_java7(record.snp_2)[site_list.get(x) + 1]);
				 	 }
				 	 for (int y = 0; y < site_content.size(); y ++){
				 		String _tmp = snp_gentype_01.get(y);
				 		switch (_tmp){
				 		case "00": snp_gentype_012 = snp_gentype_012+site_content.get(y).code_00;break;
				 		case "11": snp_gentype_012 = snp_gentype_012+site_content.get(y).code_11;break;
				 		default:   snp_gentype_012 = snp_gentype_012+site_content.get(y).code_01;break;
				 		} 
				 	 }
				 	 record.Affection_status = new BigDecimal(p_ijk_n.get(snp_gentype_012).toString())
							.compareTo(new BigDecimal(Math.random()))==-1?1:2;
				 	 break;
			 	}
			 	// First child of 5 x 4, where the mother is offspring 4 of the first generation
			 	// and the father is founder 5.
			 	case 10: {
				 // offspring
				 record.Father_id = 5;// 5为10,11,12的父亲
				 record.Mother_id = 4;// 4为10,11,12的母亲
				 record.sex = i%2==0?2:1;
				 LinkedList<String> _tmp_snp = new LinkedList<String> ( ) ;
				 _tmp_snp.add(families.get(record.Father_id - 1).snp_1);
				 _tmp_snp.add(families.get(record.Father_id - 1).snp_2);
				 record.snp_1 = select_from_parents_data(_tmp_snp, site_frequent);
				 _tmp_snp = new LinkedList<String> ( ) ;
				 _tmp_snp.add(families.get(record.Mother_id - 1).snp_1);
				 _tmp_snp.add(families.get(record.Mother_id - 1).snp_2);
				 record.snp_2 = select_from_parents_data(_tmp_snp, site_frequent);
				 
				 for (int x = 0; x < site_list.size(); x ++){
					 snp_gentype_01.add(tm.split_java7(record.snp_1)[site_list.get(x) + 1]
						+ tm.split_java7(record.snp_2)[site_list.get(x) + 1]);
				 }
				 
				 for (int y = 0; y < site_content.size(); y ++){
					 String _tmp = snp_gentype_01.get(y);
					 switch (_tmp){
						case "00": snp_gentype_012 = snp_gentype_012+site_content.get(y).code_00;break;
						case "11": snp_gentype_012 = snp_gentype_012+site_content.get(y).code_11;break;
						default:   snp_gentype_012 = snp_gentype_012+site_content.get(y).code_01;break;
					 } 
				 }
				 record.Affection_status = new BigDecimal(p_ijk_n.get(snp_gentype_012).toString())
									.compareTo(new BigDecimal(Math.random()))==-1?1:2;
				 break;
			 	}
			 	// Second child of 5 x 4, built independently of 10.
			 	case 11: {
				 // offspring
				 record.Father_id = 5;
				 record.Mother_id = 4;
				 record.sex = i%2==0?2:1;
				 LinkedList<String> _tmp_snp = new LinkedList<String> ( ) ;
				 _tmp_snp.add(families.get(record.Father_id - 1).snp_1);
				 _tmp_snp.add(families.get(record.Father_id - 1).snp_2);
				 record.snp_1 = select_from_parents_data(_tmp_snp, site_frequent);
				 _tmp_snp = new LinkedList<String> ( ) ;
				 _tmp_snp.add(families.get(record.Mother_id - 1).snp_1);
				 _tmp_snp.add(families.get(record.Mother_id - 1).snp_2);
				 record.snp_2 = select_from_parents_data(_tmp_snp, site_frequent);
				 
				 for (int x = 0; x < site_list.size(); x ++){
					 snp_gentype_01.add(tm.split_java7(record.snp_1)[site_list.get(x) + 1]
						+ tm.split_java7(record.snp_2)[site_list.get(x) + 1]);
				 }
				 
				 for (int y = 0; y < site_content.size(); y ++){
					 String _tmp = snp_gentype_01.get(y);
					 switch (_tmp){
						case "00": snp_gentype_012 = snp_gentype_012+site_content.get(y).code_00;break;
						case "11": snp_gentype_012 = snp_gentype_012+site_content.get(y).code_11;break;
						default:   snp_gentype_012 = snp_gentype_012+site_content.get(y).code_01;break;
					 } 
				 }
				 record.Affection_status = new BigDecimal(p_ijk_n.get(snp_gentype_012).toString())
											.compareTo(new BigDecimal(Math.random()))==-1?1:2;
				 break;
			 	}
			 	// Third child of 5 x 4; the last record, after which families holds all twelve
			 	// members in id order.
			 	case 12: {
				 record.Father_id = 5;
				 record.Mother_id = 4;
				 record.sex = i%2==0?2:1;
				 LinkedList<String> _tmp_snp = new LinkedList<String> ( ) ;
				 _tmp_snp.add(families.get(record.Father_id - 1).snp_1);
				 _tmp_snp.add(families.get(record.Father_id - 1).snp_2);
				 record.snp_1 = select_from_parents_data(_tmp_snp, site_frequent);
				 _tmp_snp = new LinkedList<String> ( ) ;
				 _tmp_snp.add(families.get(record.Mother_id - 1).snp_1);
				 _tmp_snp.add(families.get(record.Mother_id - 1).snp_2);
				 record.snp_2 = select_from_parents_data(_tmp_snp, site_frequent);
				 
				 for (int x = 0; x < site_list.size(); x ++){
					 snp_gentype_01.add(tm.split_java7(record.snp_1)[site_list.get(x) + 1]
						+ tm.split_java7(record.snp_2)[site_list.get(x) + 1]);
				 }
				 
				 for (int y = 0; y < site_content.size(); y ++){
					 String _tmp = snp_gentype_01.get(y);
					 switch (_tmp){
						case "00": snp_gentype_012 = snp_gentype_012+site_content.get(y).code_00;break;
						case "11": snp_gentype_012 = snp_gentype_012+site_content.get(y).code_11;break;
						default:   snp_gentype_012 = snp_gentype_012+site_content.get(y).code_01;break;
					 } 
				 }
				 record.Affection_status = new BigDecimal(p_ijk_n.get(snp_gentype_012).toString())
											.compareTo(new BigDecimal(Math.random()))==-1?1:2;
				 break;
			 	}
			}
			// Appended only after its switch case finishes, so a case can read earlier members but
			// never itself.
			families.add(record);
		}
		// Always returns twelve records with the same Famid, unless an exception ends the build
		// first.
		return families;
	}
		
	// picks two distinct random haplotypes from the simulated data, joined by ",";
	private String random_select_from_simulation_data(LinkedList<String> all_data){
		// The two haplotypes are picked uniformly, with each index in 0 to size - 1.
		int first_index;
		int second_index;
		// Repeats until the indices differ, so all_data needs at least two entries; with zero or
		// one entry both indices stay 0 and the loop never ends.
		do{
			first_index = (int)(Math.random() * all_data.size());
			second_index = (int)(Math.random() * all_data.size());
		}
		while(first_index==second_index);
		// feed the appropriate snp for ped construction;
		return (all_data.get(first_index) + "," + all_data.get(second_index));
	}
	
	/*
	 * builds one recombined haplotype from the two parental haplotypes:
	 * each segment is taken from one parent, switching to the other one
	 * when a random value (0-100) falls below the segment's recombination rate.
	 */
	private String select_from_parents_data(LinkedList<String> snp, LinkedList<_xy_String_z_BigDecimal> site_frequent){
		// Draws one value in [0, 100) per segment, so the segment rates act as percentages; a rate
		// of 5 means about a 5% chance for that segment.
		LinkedList<BigDecimal> random_rate = new LinkedList<BigDecimal> ( ) ;
		for (int x = 0; x < site_frequent.size(); x ++){
			random_rate.add(new BigDecimal(String.valueOf(Math.random() * 100)));
		}
		// Picks at random which parental haplotype is the main source; the other becomes the
		// alternative.
		int _first =(int)(Math.random() * 2);
		int _second = _first == 0?1:0; 
		LinkedList<Integer> recombin_snp_n = new LinkedList<Integer> ( ) ;
		for (int x = 0; x < site_frequent.size(); x ++){
			BigDecimal recombination_rate = site_frequent.get(x).freq;
			BigDecimal ran = random_rate.get(x);
			// Each segment is decided independently: a draw below the rate takes _second,
			// otherwise _first. With rates [5, 50], draws [3.2, 70.1] give sources [_second,
			// _first].
			if(ran.compareTo(recombination_rate) == -1) {
				recombin_snp_n.add(_second);
			}else{
				recombin_snp_n.add(_first);
			}
		}
		// Writes the chosen source per segment to standard output on every call, eight calls per
		// family.
		System.out.println("recombin_snp_n:\t" + recombin_snp_n);
		String recombination_snp = "";
		
		// Concatenates the chosen slices in segment order, so the result covers positions from 0
		// up to the last segment's end. An empty segment list yields an empty haplotype.
		for (int x = 0; x < recombin_snp_n.size(); x ++){
			// Each segment's content has the form "start-end", as built by deal_site_frequent.
			int start_pos = Integer.parseInt(site_frequent.get(x).content.split("-")[0]);
			int end_pos = Integer.parseInt(site_frequent.get(x).content.split("-")[1]);
			// substring excludes end_pos, so adjacent segments such as "0-2" and "2-5" neither
			// overlap nor leave a gap. Both parental haplotypes must be at least as long as the
			// last end, or substring throws StringIndexOutOfBoundsException.
			recombination_snp = recombination_snp + snp.get(recombin_snp_n.get(x)).substring(start_pos, end_pos);
		}
		System.out.println("recombination_snp_first:\t" + snp.get(_first));
		System.out.println("recombination_snp_second:\t" + snp.get(_second));
		System.out.println("recombination_snp:\t" + recombination_snp);
		return recombination_snp;
	}

	/**
	 * Splits the position file into runs of equal consecutive tokens and returns one segment per
	 * run, with a 1-based index, a "start-end" token range and a rate taken from chr_pro. For
	 * example, the tokens "A A B B B C" give starts [0, 2, 5] and c = 6, which yields the segments
	 * "0-2", "2-5" and "5-6".
	 */
	private LinkedList<_xy_String_z_BigDecimal> deal_site_frequent(String posFileName, LinkedList<_index_freq> chr_pro) throws FileNotFoundException{
		LinkedList<Integer> pos_freq = new LinkedList<Integer> ( ) ;
		//默认的0位置
		int c = 0;
		Scanner sc = new Scanner(new File(posFileName));
		String _tmp = null;
		while(sc.hasNextLine()){
			_tmp = sc.nextLine();
			// Tokens are split on single spaces only, so tabs remain part of a token.
			StringTokenizer stk = new StringTokenizer(_tmp, " ");
			// Reset on every line, so the first token of each later line differs from "" and
			// always starts a new segment, even if it matches the previous line's last token.
			String _preStr = "";
			while(stk.hasMoreTokens()){
				String _stk_tmp = stk.nextToken();
				System.out.println(c + "\t" +_stk_tmp);
				// The very first token always opens a segment at 0; later tokens open one only
				// when they differ from the token before them on the same line.
				if(pos_freq.size() == 0)
					pos_freq.add(0);
				else if(!_stk_tmp.equals(_preStr))
					// pos_freq为每个location的起始点
					pos_freq.add(c);
				_preStr = _stk_tmp;
				c ++;
			}
		}
		sc.close();
		System.out.println("scanner pos:\t" + _tmp);
		System.out.println("first pos:\t" + pos_freq.size() + "\t" + pos_freq);
		LinkedList<_xy_String_z_BigDecimal> pos_list = new LinkedList<_xy_String_z_BigDecimal> ( ) ;
		for (int i = 0; i < pos_freq.size(); i++){
			_xy_String_z_BigDecimal site = new _xy_String_z_BigDecimal();
			// 1-based segment index
			site.index = String.valueOf(i+ 1);
			// The last segment ends at the total token count c, because no later start exists to
			// close it.
			if(i == pos_freq.size() - 1)
				site.content = (pos_freq.get(i) + "-" + String.valueOf(c));
			else
				site.content = (pos_freq.get(i) + "-" + pos_freq.get(i + 1));
			// With exactly one chr_pro entry, every segment shares its rate; otherwise chr_pro
			// needs at least as many entries as there are segments. An empty chr_pro reaches
			// get(0) and throws IndexOutOfBoundsException.
			if(chr_pro.size() != 1)
				site.freq =chr_pro.get(i).freq;
			else
				site.freq =chr_pro.get(0).freq;
			pos_list.add(site);
		}
		// Prints the segment table, one tab-separated line per segment.
		System.out.println("pos list:\t" + pos_list.size());
		for (int i = 0; i < pos_list.size(); i++){
			System.out.println(pos_list.get(i).index + "\t" 
			  + pos_list.get(i).content + "\t" 
		      + pos_list.get(i).freq);
		}
		return pos_list;
	}
}

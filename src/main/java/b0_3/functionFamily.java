/*
 * Simulates one twelve-member, three-generation pedigree and gives each member an affection status
 * drawn from a genotype-dependent probability. Founders 1, 2, 5 and 6 take their two strands from
 * random entries of all_data through random_select_from_simulation_data. Every other member takes
 * one strand from each parent through select_from_parents_data, so parents must already be in the
 * growing family list. For each member, the alleles at the site_list positions are paired across
 * strands, turned into one combined code through site_content, and looked up in p_ijk_n to draw
 * the status.
 */
package b0_3;

import _tools.tm;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.LinkedList;

/**
 * Keeps no state between calls, and all randomness comes from the unseeded Math.random, so two
 * runs with the same inputs give different families.
 */
public class functionFamily {

	/*功能描述：模拟生成一个完整的12个个体的家系
	*/
	LinkedList<_Fam_record> buildFamily12(LinkedList<String> all_data,LinkedList<Integer> site_list,HashMap p_ijk_n,
			BigDecimal affection_threshold,Integer fam_id,LinkedList<_site_> site_content){
		/*
		 * 	此处模拟某一个家系，模拟产生12个个体资料，他们是可以独立存在的家系
		 */
		LinkedList<_Fam_record> family=new LinkedList<_Fam_record>();
		// Ids are built in order 1 to 12 and each record is appended at the end of its iteration,
		// so family.get(k-1) is always individual k. The child cases depend on that when they read
		// parents 1, 2, 3, 4, 5 and 6.
		for(int i=1;i<=12;i++)
		{
			_Fam_record record=new  _Fam_record();
			record.Famid=fam_id;
			record.Indid=i;
			// Both genotype holders are declared inside the loop, so each member starts with an
			// empty list and an empty code string.
			LinkedList<String> snp_gentype_01=new LinkedList<String>();
			String snp_gentype_012="";
			switch(i)
			{
				// Individual 1 is a founder: a parent id of 0 marks a missing parent, and its
				// strands come from the simulation pool, not from relatives.
				case 1:
					record.Father_id=0;
					record.Mother_id=0;
					// Odd ids get 1 and even ids get 2, so here i=1 gives 1. Every father id used
					// below (1, 3, 5) is odd and every mother id (2, 4, 6) is even.
					record.sex=(i%2==0?2:1);
					// The two calls are independent: strand 1 is the first half of one random pair
					// and strand 2 is the second half of another. Entries in all_data must hold no
					// comma, or [0] and [1] pick pieces of a single entry.
					record.snp_1=random_select_from_simulation_data(all_data).split(",")[0];
					record.snp_2=random_select_from_simulation_data(all_data).split(",")[1];
					for (int x=0;x<site_list.size(); x++) {
						// Element site+1 of split_java7 is read from each strand: site 3 reads
						// element 4, the strand's character 3. Site values must keep that index inside the string or the
						// array access throws. The two characters are joined with strand 1 first.
						snp_gentype_01.add(tm.split_java7(record.snp_1)[site_list.get(x)+1]+tm.split_java7(record.snp_2)[site_list.get(x)+1]);	
					}
					//P_012模拟需要得到基因型
					for (int y=0; y< site_content.size(); y++) {
						// The y-th genotype comes from site_list.get(y) and is paired with
						// site_content.get(y), so both lists must share one order. If site_content
						// is longer than site_list, get(y) throws.
						String _tmp=snp_gentype_01.get(y);
						switch(_tmp) {
							case "00":snp_gentype_012+=site_content.get(y).code_00;break;
							default:
								// Homozygous "11" takes code_11. The else branch gives code_01 to
								// both "01" and "10", so the order of the strands does not change
								// the code, and any other pair also lands there.
								if(_tmp.equals("11")) {
									snp_gentype_012+=site_content.get(y).code_11;
								}else {
									snp_gentype_012+=site_content.get(y).code_01;
								}
						}
					}
					// The combined code must be a key of p_ijk_n, or get returns null and toString
					// throws. The stored probability p is compared with a uniform draw r: if p < r
					// the status is 1, otherwise 2. With p=0.3, r=0.5 gives 1 and r=0.2 gives 2,
					// so status 2 occurs with probability p.
					record.Affection_status=(new BigDecimal(p_ijk_n.get(snp_gentype_012).toString()).compareTo(new BigDecimal(Math.random()))==-1?1:2);
					break;
				// Individual 2 is the second founder and has sex 2. It pairs with individual 1 as
				// the parents of 3 and 4.
				case 2:
					record.Father_id=0;
					record.Mother_id=0;
					record.sex=(i%2==0?2:1);
					record.snp_1=random_select_from_simulation_data(all_data).split(",")[0];
					record.snp_2=random_select_from_simulation_data(all_data).split(",")[1];
					for (int x=0;x<site_list.size(); x++) {
						snp_gentype_01.add(tm.split_java7(record.snp_1)[site_list.get(x)+1]+tm.split_java7(record.snp_2)[site_list.get(x)+1]);	
					}
					//P_012模拟需要得到基因型
					for (int y=0; y< site_content.size(); y++) {
						String _tmp=snp_gentype_01.get(y);
						switch(_tmp) {
							case "00":snp_gentype_012+=site_content.get(y).code_00;break;
							default:
								if(_tmp.equals("11")) {
									snp_gentype_012+=site_content.get(y).code_11;
								}else {
									snp_gentype_012+=site_content.get(y).code_01;
								}
						}
					}
					record.Affection_status=(new BigDecimal(p_ijk_n.get(snp_gentype_012).toString()).compareTo(new BigDecimal(Math.random()))==-1?1:2);
					break;
				// Individual 3 is the son of 1 and 2. The family list at this point holds exactly
				// records 1 and 2, and Father_id-1 and Mother_id-1 index them.
				case 3:
					record.Father_id=1;
					record.Mother_id=2;
					record.sex=(i%2==0?2:1);
					// The father's two strands are joined with a comma so select_from_parents_data
					// can pick one at random. The mother's pick below is a separate draw, so
					// siblings can differ.
					record.snp_1=select_from_parents_data(family.get(record.Father_id-1).snp_1+","+family.get(record.Father_id-1).snp_2);
					record.snp_2=select_from_parents_data(family.get(record.Mother_id-1).snp_1+","+family.get(record.Mother_id-1).snp_2);
					for (int x=0;x<site_list.size(); x++) {
						snp_gentype_01.add(tm.split_java7(record.snp_1)[site_list.get(x)+1]+tm.split_java7(record.snp_2)[site_list.get(x)+1]);	
					}
					//P_012模拟需要得到基因型
					for (int y=0; y< site_content.size(); y++) {
						// Genotypes for a child are read from the strands it inherited, so a child
						// can only carry alleles that its two parents carry at each site.
						String _tmp=snp_gentype_01.get(y);
						switch(_tmp) {
							case "00":snp_gentype_012+=site_content.get(y).code_00;break;
							default:
								if(_tmp.equals("11")) {
									snp_gentype_012+=site_content.get(y).code_11;
								}else {
									snp_gentype_012+=site_content.get(y).code_01;
								}
						}
					}
					// The status is drawn afresh for each member, so related members with the same
					// code can still differ.
					record.Affection_status=(new BigDecimal(p_ijk_n.get(snp_gentype_012).toString()).compareTo(new BigDecimal(Math.random()))==-1?1:2);
					break;
				// Individual 4 is the daughter of 1 and 2 with her own independent strand picks.
				// She is also the mother of 10, 11 and 12.
				case 4:
					record.Father_id=1;
					record.Mother_id=2;
					record.sex=(i%2==0?2:1);
					record.snp_1=select_from_parents_data(family.get(record.Father_id-1).snp_1+","+family.get(record.Father_id-1).snp_2);
					record.snp_2=select_from_parents_data(family.get(record.Mother_id-1).snp_1+","+family.get(record.Mother_id-1).snp_2);
					for (int x=0;x<site_list.size(); x++) {
						snp_gentype_01.add(tm.split_java7(record.snp_1)[site_list.get(x)+1]+tm.split_java7(record.snp_2)[site_list.get(x)+1]);	
					}
					//P_012模拟需要得到基因型
					for (int y=0; y< site_content.size(); y++) {
						String _tmp=snp_gentype_01.get(y);
						switch(_tmp) {
							case "00":snp_gentype_012+=site_content.get(y).code_00;break;
							default:
								if(_tmp.equals("11")) {
									snp_gentype_012+=site_content.get(y).code_11;
								}else {
									snp_gentype_012+=site_content.get(y).code_01;
								}
						}
					}
					record.Affection_status=(new BigDecimal(p_ijk_n.get(snp_gentype_012).toString()).compareTo(new BigDecimal(Math.random()))==-1?1:2);
					break;
				// Individual 5 is a founder who marries in as the father of 10, 11 and 12. He is
				// drawn from all_data like 1 and 2.
				case 5:
					record.Father_id=0;
					record.Mother_id=0;
					record.sex=(i%2==0?2:1);
					record.snp_1=random_select_from_simulation_data(all_data).split(",")[0];
					record.snp_2=random_select_from_simulation_data(all_data).split(",")[1];
					for (int x=0;x<site_list.size(); x++) {
						snp_gentype_01.add(tm.split_java7(record.snp_1)[site_list.get(x)+1]+tm.split_java7(record.snp_2)[site_list.get(x)+1]);	
					}
					//P_012模拟需要得到基因型
					for (int y=0; y< site_content.size(); y++) {
						String _tmp=snp_gentype_01.get(y);
						switch(_tmp) {
							case "00":snp_gentype_012+=site_content.get(y).code_00;break;
							default:
								if(_tmp.equals("11")) {
									snp_gentype_012+=site_content.get(y).code_11;
								}else {
									snp_gentype_012+=site_content.get(y).code_01;
								}
						}
					}
					record.Affection_status=(new BigDecimal(p_ijk_n.get(snp_gentype_012).toString()).compareTo(new BigDecimal(Math.random()))==-1?1:2);
					break;
				// Individual 6 is a founder who marries in as the mother of 7, 8 and 9. Her record
				// must exist before case 7 runs, and the ascending loop ensures that.
				case 6:
					record.Father_id=0;
					record.Mother_id=0;
					record.sex=(i%2==0?2:1);
					record.snp_1=random_select_from_simulation_data(all_data).split(",")[0];
					record.snp_2=random_select_from_simulation_data(all_data).split(",")[1];
					for (int x=0;x<site_list.size(); x++) {
						snp_gentype_01.add(tm.split_java7(record.snp_1)[site_list.get(x)+1]+tm.split_java7(record.snp_2)[site_list.get(x)+1]);	
					}
					//P_012模拟需要得到基因型
					for (int y=0; y< site_content.size(); y++) {
						String _tmp=snp_gentype_01.get(y);
						switch(_tmp) {
							case "00":snp_gentype_012+=site_content.get(y).code_00;break;
							default:
								if(_tmp.equals("11")) {
									snp_gentype_012+=site_content.get(y).code_11;
								}else {
									snp_gentype_012+=site_content.get(y).code_01;
								}
						}
					}
					record.Affection_status=(new BigDecimal(p_ijk_n.get(snp_gentype_012).toString()).compareTo(new BigDecimal(Math.random()))==-1?1:2);
					break;
				// Individuals 7, 8 and 9 are third-generation children of 3 and 6. Each calls
				// select_from_parents_data twice on its own, so grandparental strands pass down
				// through 3 only.
				case 7:
					record.Father_id=3;
					record.Mother_id=6;
					record.sex=(i%2==0?2:1);
					record.snp_1=select_from_parents_data(family.get(record.Father_id-1).snp_1+","+family.get(record.Father_id-1).snp_2);
					record.snp_2=select_from_parents_data(family.get(record.Mother_id-1).snp_1+","+family.get(record.Mother_id-1).snp_2);
					for (int x=0;x<site_list.size(); x++) {
						snp_gentype_01.add(tm.split_java7(record.snp_1)[site_list.get(x)+1]+tm.split_java7(record.snp_2)[site_list.get(x)+1]);	
					}
					//P_012模拟需要得到基因型
					for (int y=0; y< site_content.size(); y++) {
						String _tmp=snp_gentype_01.get(y);
						switch(_tmp) {
							case "00":snp_gentype_012+=site_content.get(y).code_00;break;
							default:
								if(_tmp.equals("11")) {
									snp_gentype_012+=site_content.get(y).code_11;
								}else {
									snp_gentype_012+=site_content.get(y).code_01;
								}
						}
					}
					record.Affection_status=(new BigDecimal(p_ijk_n.get(snp_gentype_012).toString()).compareTo(new BigDecimal(Math.random()))==-1?1:2);
					break;
				case 8:
					record.Father_id=3;
					record.Mother_id=6;
					record.sex=(i%2==0?2:1);
					record.snp_1=select_from_parents_data(family.get(record.Father_id-1).snp_1+","+family.get(record.Father_id-1).snp_2);
					record.snp_2=select_from_parents_data(family.get(record.Mother_id-1).snp_1+","+family.get(record.Mother_id-1).snp_2);
					for (int x=0;x<site_list.size(); x++) {
						snp_gentype_01.add(tm.split_java7(record.snp_1)[site_list.get(x)+1]+tm.split_java7(record.snp_2)[site_list.get(x)+1]);	
					}
					//P_012模拟需要得到基因型
					for (int y=0; y< site_content.size(); y++) {
						String _tmp=snp_gentype_01.get(y);
						switch(_tmp) {
							case "00":snp_gentype_012+=site_content.get(y).code_00;break;
							default:
								if(_tmp.equals("11")) {
									snp_gentype_012+=site_content.get(y).code_11;
								}else {
									snp_gentype_012+=site_content.get(y).code_01;
								}
						}
					}
					record.Affection_status=(new BigDecimal(p_ijk_n.get(snp_gentype_012).toString()).compareTo(new BigDecimal(Math.random()))==-1?1:2);
					break;
				// Individual 9 is the last child of 3 and 6 and gets sex 1 because its id is odd.
				case 9:
					record.Father_id=3;
					record.Mother_id=6;
					record.sex=(i%2==0?2:1);
					record.snp_1=select_from_parents_data(family.get(record.Father_id-1).snp_1+","+family.get(record.Father_id-1).snp_2);
					record.snp_2=select_from_parents_data(family.get(record.Mother_id-1).snp_1+","+family.get(record.Mother_id-1).snp_2);
					for (int x=0;x<site_list.size(); x++) {
						snp_gentype_01.add(tm.split_java7(record.snp_1)[site_list.get(x)+1]+tm.split_java7(record.snp_2)[site_list.get(x)+1]);	
					}
					//P_012模拟需要得到基因型
					for (int y=0; y< site_content.size(); y++) {
						String _tmp=snp_gentype_01.get(y);
						switch(_tmp) {
							case "00":snp_gentype_012+=site_content.get(y).code_00;break;
							default:
								if(_tmp.equals("11")) {
									snp_gentype_012+=site_content.get(y).code_11;
								}else {
									snp_gentype_012+=site_content.get(y).code_01;
								}
						}
					}
					record.Affection_status=(new BigDecimal(p_ijk_n.get(snp_gentype_012).toString()).compareTo(new BigDecimal(Math.random()))==-1?1:2);
					break;
				// Individuals 10, 11 and 12 are children of 5 and 4, so they share strands from 1
				// and 2 only through their mother.
				case 10:
					record.Father_id=5;
					record.Mother_id=4;
					record.sex=(i%2==0?2:1);
					record.snp_1=select_from_parents_data(family.get(record.Father_id-1).snp_1+","+family.get(record.Father_id-1).snp_2);
					record.snp_2=select_from_parents_data(family.get(record.Mother_id-1).snp_1+","+family.get(record.Mother_id-1).snp_2);
					for (int x=0;x<site_list.size(); x++) {
						snp_gentype_01.add(tm.split_java7(record.snp_1)[site_list.get(x)+1]+tm.split_java7(record.snp_2)[site_list.get(x)+1]);	
					}
					//P_012模拟需要得到基因型
					for (int y=0; y< site_content.size(); y++) {
						String _tmp=snp_gentype_01.get(y);
						switch(_tmp) {
							case "00":snp_gentype_012+=site_content.get(y).code_00;break;
							default:
								if(_tmp.equals("11")) {
									snp_gentype_012+=site_content.get(y).code_11;
								}else {
									snp_gentype_012+=site_content.get(y).code_01;
								}
						}
					}
					record.Affection_status=(new BigDecimal(p_ijk_n.get(snp_gentype_012).toString()).compareTo(new BigDecimal(Math.random()))==-1?1:2);
					break;
				case 11:
					record.Father_id=5;
					record.Mother_id=4;
					record.sex=(i%2==0?2:1);
					record.snp_1=select_from_parents_data(family.get(record.Father_id-1).snp_1+","+family.get(record.Father_id-1).snp_2);
					record.snp_2=select_from_parents_data(family.get(record.Mother_id-1).snp_1+","+family.get(record.Mother_id-1).snp_2);
					for (int x=0;x<site_list.size(); x++) {
						snp_gentype_01.add(tm.split_java7(record.snp_1)[site_list.get(x)+1]+tm.split_java7(record.snp_2)[site_list.get(x)+1]);	
					}
					//P_012模拟需要得到基因型
					for (int y=0; y< site_content.size(); y++) {
						String _tmp=snp_gentype_01.get(y);
						switch(_tmp) {
							case "00":snp_gentype_012+=site_content.get(y).code_00;break;
							default:
								if(_tmp.equals("11")) {
									snp_gentype_012+=site_content.get(y).code_11;
								}else {
									snp_gentype_012+=site_content.get(y).code_01;
								}
						}
					}
					// Individual 11 uses the same p_ijk_n lookup as everyone else. A code missing
					// from the map stops the whole family build partway through.
					record.Affection_status=(new BigDecimal(p_ijk_n.get(snp_gentype_012).toString()).compareTo(new BigDecimal(Math.random()))==-1?1:2);
					break;
				case 12:
					record.Father_id=5;
					record.Mother_id=4;
					record.sex=(i%2==0?2:1);
					record.snp_1=select_from_parents_data(family.get(record.Father_id-1).snp_1+","+family.get(record.Father_id-1).snp_2);
					record.snp_2=select_from_parents_data(family.get(record.Mother_id-1).snp_1+","+family.get(record.Mother_id-1).snp_2);
					for (int x=0;x<site_list.size(); x++) {
						snp_gentype_01.add(tm.split_java7(record.snp_1)[site_list.get(x)+1]+tm.split_java7(record.snp_2)[site_list.get(x)+1]);	
					}
					//P_012模拟需要得到基因型
					for (int y=0; y< site_content.size(); y++) {
						String _tmp=snp_gentype_01.get(y);
						switch(_tmp) {
							case "00":snp_gentype_012+=site_content.get(y).code_00;break;
							default:
								if(_tmp.equals("11")) {
									snp_gentype_012+=site_content.get(y).code_11;
								}else {
									snp_gentype_012+=site_content.get(y).code_01;
								}
						}
					}
					record.Affection_status=(new BigDecimal(p_ijk_n.get(snp_gentype_012).toString()).compareTo(new BigDecimal(Math.random()))==-1?1:2);
					break;
			}
			// The record is added after the switch, so a case cannot see its own record in family.
			// Only earlier ids can be reached.
			family.add(record);
		}
		// Returns 12 records in id order. The order matches Indid, not generation.
		return(family);
	}
	
	/*函数功能：按父系或母系取等位基因
	*/
	private String select_from_parents_data(String str) {
		// Math.random()*2 lies in [0,2), so the cast gives 0 or 1 with equal chance. For "AB,CD",
		// 1.4 gives 1 and picks "CD". Input with more than one comma still picks only from the
		// first two pieces.
		return (str.split(",")[(int) (Math.random()*2)]);
	}
	
	/*函数功能：从所有个体列表中随机选取两个个体．
	*/
	private String random_select_from_simulation_data(LinkedList<String> all_data) {
		// Math.random()*size lies in [0,size), so each index runs from 0 to size-1. For size 5,
		// 0.93 gives 4.65, which becomes 4. An empty list makes get(0) throw. The two picks are
		// independent, so both can be the same entry.
		return (all_data.get((int) (Math.random()*all_data.size()))+","+all_data.get((int) (Math.random()*all_data.size()))); 
	}

}

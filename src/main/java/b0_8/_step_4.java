/*
 * Simulates twelve-person pedigrees and keeps only those that meet an affection rule on members 7
 * to 12. Each of the two non-private builders loops, calling buildFamily12 until enough families
 * pass its filter. buildFamily12 first turns posContent and chr_pro into segment ranges with
 * recombination rates through deal_site_frequent, then fills records 1 to 12 in order. Founders
 * take two distinct random strands from all_data, and each child gets one recombinant strand from
 * each parent via select_from_parents_data. Each member's genotype at the chosen sites becomes a
 * code string whose penetrance, from p_ijk_n or _step_3.compute_GRR, is compared with a random
 * draw to set Affection_status.
 */
package b0_8;

import _tools.tm;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;

class _step_4 {
	/**
	 * Collects count families in which at least one of members 7 to 12 has an Affection_status
	 * other than 2. A failing family is discarded and a new random one is built, so the call runs
	 * until enough pass. If every penetrance value used is at least 1, status 2 is certain, no
	 * family passes and the loop does not end.
	 */
	ArrayList<ArrayList<_Fam_record>> build_family_7_12_affetcion_no_true(int count,
			ArrayList<byte[]> all_data,
			ArrayList<Integer> site_list_int,
			HashMap p_ijk_n,
			ArrayList<_site_> site_content,
			int s_int,
			String[] posContent,
			ArrayList<_index_freq> chr_pro,
			String FilePathName,
			boolean ComputeModel_GRR,
			BigDecimal par,
			BigDecimal grr_p,
			BigDecimal grr_f0,
			ArrayList<BigDecimal> grr_random_probability_table,
			String beta_pow,boolean debug) throws FileNotFoundException, IOException{
		ArrayList<ArrayList<_Fam_record>> data_all = new ArrayList<>();
		// Serves as both the Famid passed to buildFamily12 and the progress counter. It only
		// advances when a family is kept, so kept families carry ids 1, 2, 3 and so on with no
		// gaps, and the next attempt reuses a rejected family's id.
		int count_times = 1;
		while(data_all.size() < count){
			if(debug){System.out.println("\t"+ count_times +"\t/\t"+count);}
			ArrayList<_Fam_record> family_data = buildFamily12(all_data, 
					site_list_int, 
					p_ijk_n, 
					count_times, 
					site_content,
					posContent,
					s_int,
					chr_pro,
					FilePathName,
					ComputeModel_GRR,
					par,
					grr_p,
					grr_f0,
					grr_random_probability_table,
					beta_pow,
					debug);
			ArrayList<Integer> affect_list = new ArrayList<>();
			// Records are appended in Indid order, so list positions 6 to 11 hold members 7 to 12;
			// the founders and members 3 to 6 are not checked.
			for(int int_tmp = 6; int_tmp < family_data.size(); int_tmp ++){
				if(family_data.get(int_tmp).Affection_status != 2){
					affect_list.add(int_tmp);
				}
			}
			// One unaffected child is enough: statuses 2,2,2,2,2,1 for members 7 to 12 keep the
			// family, while 2,2,2,2,2,2 sends it back for another attempt.
			if(affect_list.size()!=0){
				data_all.add(family_data);
				count_times ++;
			}
		}
		return data_all;
	}
	
	/**
	 * Collects family_count families where at least num_affect members have Affection_status 2
	 * among members 7 to 9, or among members 10 to 12. The two sibships are counted apart: with
	 * num_affect 2, two affected in 7 to 9 pass, but one affected in 7 to 9 plus one in 10 to 12
	 * does not. Each sibship has three members, so a num_affect above 3 is never met and the loop
	 * does not end. A num_affect of 0 or less accepts every family.
	 */
	ArrayList<ArrayList<_Fam_record>> build_family_7_12_affetcion_true(int family_count, 
    		ArrayList<byte[]> all_data, 
    		ArrayList<Integer> site_list_int, 
    		String posContent[], 
    		HashMap p_ijk_n_value, 
    		ArrayList<_site_> site_content, 
    		int s_int,
    		ArrayList<_index_freq> chr_pro,
    		String FilePathName,
    		boolean ComputeModel_GRR,
    		BigDecimal par,
			BigDecimal grr_p,
			BigDecimal grr_f0,
			ArrayList<BigDecimal> grr_random_probability_table,
    		Integer num_affect,String beta_pow,boolean debug) throws FileNotFoundException, IOException{
    	ArrayList<ArrayList<_Fam_record>> family_data_all = new ArrayList<>();
    	// Used as the Famid for the next attempt and only advanced on acceptance, so kept families
    	// get consecutive ids starting at 1.
    	int affect_count = 1;
    	while(family_data_all.size() < family_count){
			if(debug){System.out.println("\t"+ affect_count +"\t/\t"+family_count);}
			ArrayList<_Fam_record> family_data = buildFamily12(all_data, 
					site_list_int, 
					p_ijk_n_value, 
					affect_count, 
					site_content,
					posContent,
					s_int,
					chr_pro,
					FilePathName,
					ComputeModel_GRR,
					par,
					grr_p,
					grr_f0,
					grr_random_probability_table,
					beta_pow,
					debug);
			boolean family_7_to_12_affection = false;
			//判断人数
			int left_7_9 = 0;
			int right_10_12 = 0;
			ArrayList<Integer> affect_list = new ArrayList<>();
			for(int int_tmp = 6; int_tmp < family_data.size(); int_tmp ++){
				if(family_data.get(int_tmp).Affection_status == 2){
					family_7_to_12_affection = true;
					affect_list.add(int_tmp);
					// Positions 6, 7 and 8 are the children of members 3 and 6; positions 9 to 11
					// are the children of members 5 and 4.
					if(int_tmp < 9){left_7_9 ++;}else{ right_10_12 ++;}
				}
			}
			if(left_7_9 >= num_affect || right_10_12 >= num_affect){
				family_data_all.add(family_data);
				affect_count ++;
			}
			if(debug){System.out.println("build family data end\t"+ affect_count +"\t/\t"+family_count);}
		}
		return family_data_all;
    }
	
	/**
	 * Returns two different rows of all_data, decoded with the platform default charset and joined
	 * by a comma. The founder code splits the result on commas, so only comma-free rows come back
	 * intact. The indices are redrawn until they differ, so all_data needs at least two rows or
	 * the loop never ends.
	 */
	private String random_select_from_simulation_data(ArrayList<byte[]> all_data){
		int a,b;
		do{
			a = (int) (Math.random() * all_data.size());b = (int) (Math.random() * all_data.size());
		}while(a==b);
		return new String(all_data.get(a)) +","+ new String(all_data.get(b)); 
	}
	//候选父母中选择重组
	private String select_from_parents_data(ArrayList<String>snp,ArrayList<_xy_String_z_BigDecimal> site_frequent,boolean debug) throws IOException{
		// Builds one recombinant strand from the parent's two strands, which are at positions 0
		// and 1 of snp. It walks the segments from deal_site_frequent and copies each segment's
		// characters from one of the two strands.
		if(debug){
			System.out.println("select_from_parents_data SNP:\t" + snp);
			System.out.println("select_from_parents_data site_frequent:");
			for(_xy_String_z_BigDecimal a: site_frequent){
				System.out.println(a.index +"\t"+ a.content +"\t"+ a.freq);
			}
		}
		//生成随机重组率
		ArrayList<BigDecimal>a = new ArrayList<>();
		// One draw per segment, uniform on [0, 100), so each segment's freq is read as a
		// percentage.
		for(int i = 0; i < site_frequent.size();i++){
			a.add(new BigDecimal(String.valueOf(Math.random() * 100)));
		}
		if(debug){System.out.println("select_from_parents_data a:\t"+a);}
		// A coin flip picks which parental strand is the default, and a segment uses the other
		// strand only when its draw falls below its rate. With freq 30, a segment comes from
		// _second about 30 percent of the time. With freq 0, every segment comes from _first,
		// giving an unchanged copy of one randomly chosen strand.
		int _first = (int) (Math.random() * 2);//选中的片段来自第一个SNP还是第二个SNP
		int _second = _first == 0 ? 1 : 0;//选中的片段来自第一个SNP还是第二个SNP
		ArrayList<Integer>recombin_snp_n = new ArrayList<>();//选中序列代码
		for(int i = 0; i < site_frequent.size();i++){
			BigDecimal recombination_rate = site_frequent.get(i).freq;//获取重组率
			BigDecimal random_rate = a.get(i);//获取随机重组率
			// Each segment is decided on its own, so the source can switch back and forth, for
			// example choices 0,1,0 across three segments.
			if(random_rate.compareTo(recombination_rate) == -1){recombin_snp_n.add(_second);}else{recombin_snp_n.add(_first);}
		}
		if(debug){System.out.println("select_from_parents_data recombin_snp_n:\t"+recombin_snp_n);}
		String recombination_snp = "";
		// Segments are joined in order using their start-end character offsets, which tile 0 to
		// s_int. Characters past s_int are not copied, and an empty segment list yields an empty
		// string. Each parent strand must be at least s_int characters long or substring throws.
		for(int i = 0; i < recombin_snp_n.size(); i++ ){
			int start_pos = Integer.parseInt(site_frequent.get(i).content.split("-")[0]);
			int end_pos = Integer.parseInt(site_frequent.get(i).content.split("-")[1]);
			recombination_snp += snp.get(recombin_snp_n.get(i)).substring(start_pos, end_pos);
		}
		if(debug){
			System.out.println("select_from_parents_data recombination_snp_first:\t"+snp.get(_first));
			System.out.println("select_from_parents_data recombination_snp_second:\t"+snp.get(_second));
			System.out.println("select_from_parents_data recombination_snp:\t"+recombination_snp);
		}
		return recombination_snp;
	}
	//根据位点分段生成各片段的区间及重组率
	private ArrayList<_xy_String_z_BigDecimal> deal_site_frequent(String []posContent,String FilePathName,ArrayList<_index_freq> chr_pro,int s_int,boolean debug) throws FileNotFoundException, IOException{
		// Splits positions 0 to s_int-1 into runs of equal labels from posContent and pairs each
		// run with a rate from chr_pro. Each entry gets a 1-based index, content "start-end" with
		// the end exclusive, and freq.
		ArrayList<Integer> pos_freq = new ArrayList<>();
		int c = 0;
		// When the first label is Only, the whole range becomes the single segment 0 to s_int.
		// Otherwise posContent must have at least s_int entries.
		if(!posContent[0].equals("Only")){
			String []p_str = posContent;
			String[] p_int = new String[s_int];
			for(int i = 0; i < s_int; i++ ){
				p_int[i] = p_str[i];
			}
			String _preStr = "";
			// A new segment starts at 0 and at every position whose label differs from the one
			// before. Labels 1,1,2,2,2,3 with s_int 6 give starts 0,2,5 and segments 0-2, 2-5,
			// 5-6. A label that reappears later, as in 1,2,1, starts a new segment each time.
			for(int i = 0; i < p_int.length; i++){
				if(pos_freq.size() == 0){pos_freq.add(0);}else{
					if(!p_int[i].equals(_preStr)){pos_freq.add(i);}
				}
				_preStr = p_int[i];
			}
		}else{
			pos_freq.add(0);
			c = s_int;
		}
		ArrayList<_xy_String_z_BigDecimal> pos_list = new ArrayList<>();
		if(debug){
			//pos_freq和chr_pro的debug信息
			FileWriter fw1 = new FileWriter(new File(FilePathName + ".pos_freq"));
			for(int i = 0; i < pos_freq.size(); i++){
				fw1.append(i+"\t"+pos_freq.get(i)+"\n");
			}
			fw1.close();
			FileWriter fw2 = new FileWriter(new File(FilePathName + ".chr_pro"));
			for(int i = 0; i < chr_pro.size(); i++){
				fw2.append(i+"\t"+chr_pro.get(i).index+"\t"+chr_pro.get(i).freq+"\n");
			}
			fw2.close();
			//pos_freq和chr_pro的debug信息
		}
		
		for(int i = 0; i < pos_freq.size(); i++){
			if(debug){System.out.println(i +"/"+ pos_freq.size()+"\tchr_pro.size:"+chr_pro.size());}
			_xy_String_z_BigDecimal _tmp = new _xy_String_z_BigDecimal();
			_tmp.index = String.valueOf(i+1);
			// The last segment ends at s_int and every other one ends where the next begins, so
			// the ranges cover 0 to s_int with no gaps or overlaps.
			if( i == pos_freq.size() - 1){_tmp.content = pos_freq.get(i) + "-" + String.valueOf(s_int);}
			else{
				_tmp.content = pos_freq.get(i) + "-" + pos_freq.get(i+1);
			}
			// A single chr_pro entry supplies the rate for every segment. Otherwise entry i goes
			// to segment i, so chr_pro needs at least as many entries as there are segments or get
			// throws.
			if(chr_pro.size() != 1){
				_tmp.freq = chr_pro.get(i).freq;
			}else{
				_tmp.freq = chr_pro.get(0).freq;
			}
			pos_list.add(_tmp);
		}
		return pos_list;
	}
	/**
	 * Builds one twelve-member pedigree with Famid fam_id and returns it in Indid order. Members
	 * 1, 2, 5 and 6 are founders, and 3 and 4 are children of 1 and 2. Members 7 to 9 are children
	 * of 3 and 6, and 10 to 12 are children of 5 and 4. Every member goes through the same steps:
	 * strands, a two-character genotype at each site in site_list, a code string, then an
	 * affection draw.
	 */
	private ArrayList<_Fam_record> buildFamily12(ArrayList<byte[]> all_data,
			ArrayList<Integer> site_list,
			HashMap p_ijk_n,
			Integer fam_id,
			ArrayList<_site_> site_content,
			String[] posContent,
			int s_int,
			ArrayList<_index_freq> chr_pro,
			String FilePathName,
			boolean ComputeModel_GRR,
			BigDecimal par,
			BigDecimal grr_p,
			BigDecimal f0,
			ArrayList<BigDecimal> grr_random_probability_table,
			String beta_pow,boolean debug) throws FileNotFoundException, IOException{
		if(debug){System.out.println("start run in buildFamily12");}
		// Computed once per family and shared by all eight children, so every child uses the same
		// segments and rates; only the random draws differ.
		ArrayList<_xy_String_z_BigDecimal> site_frequent = deal_site_frequent(posContent,FilePathName,chr_pro,s_int,debug);
		ArrayList<_Fam_record> a = new ArrayList<>();//一个家庭存放12个人的记录
		// Members must be built in this order. A child reads its parents with a.get(id - 1), which
		// works only because each parent has a lower Indid than its children and records are
		// appended as they are made.
		for(int i = 1; i <= 12; i++){
			if(debug){System.out.println(i);}
			_Fam_record record = new _Fam_record();
			record.Famid = fam_id;
			record.Indid = i;
			ArrayList<String> snp_gentype_01 = new ArrayList<>();String snp_gentype_012 = "";
			String _tmp;ArrayList<String> _tmp_snp;BigDecimal grr_value,random_prob;
			switch(i){
			case 1:
				record.Father_id = 0;record.Mother_id = 0;
				// Odd Indid gives 1 and even gives 2, which matches the parent slots: fathers 1, 3
				// and 5 are odd, and mothers 2, 4 and 6 are even.
				record.sex = i % 2 == 0 ? 2 : 1;
				//snp
				_tmp =random_select_from_simulation_data(all_data);
				// The two halves of the comma-joined pair become this founder's two strands.
				record.snp_1 = _tmp.split(",")[0];record.snp_2 = _tmp.split(",")[1];
				// For each site index s in site_list, field s + 1 of each strand is taken, and the
				// two are joined into a genotype such as 01.
				for(int x = 0; x < site_list.size(); x ++  ){
					snp_gentype_01.add(tm.split_java7(record.snp_1)[site_list.get(x)+1] + tm.split_java7(record.snp_2)[site_list.get(x) + 1]);
				}
				// Genotypes are matched to site_content by position, so site_content must not be
				// longer than site_list. 00 maps to code_00 and 11 to code_11; every other pair,
				// whether 01, 10 or anything else, maps to code_01. The codes are concatenated
				// into the lookup key.
				for(int y = 0; y < site_content.size();y++){
					_tmp = snp_gentype_01.get(y);
					switch(_tmp){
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
				if(!ComputeModel_GRR){
					// The key's value in p_ijk_n is the chance of status 2. With a value of 0.3, a
					// draw of 0.25 gives 2 because 0.3 is not below it, while a draw of 0.7 gives
					// 1. A key missing from the map makes get return null, and toString then
					// throws.
					record.Affection_status = (new BigDecimal(p_ijk_n.get(snp_gentype_012).toString().toString()).compareTo(new BigDecimal(Math.random())) == -1) ? 1 : 2;
				}else{
					_step_3 c = new _step_3();
					// In GRR mode, a new _step_3 is created for each member, and the same
					// threshold rule is applied to the value compute_GRR returns for this code
					// string.
					grr_value = c.compute_GRR(FilePathName, site_content, par, f0, snp_gentype_012, grr_random_probability_table,grr_p,beta_pow);
					random_prob = new BigDecimal(Math.random());
					record.Affection_status = (grr_value.compareTo(random_prob) == -1) ? 1 : 2;
				}
				break;
			case 2:
				record.Father_id = 0;record.Mother_id = 0;
				record.sex = i % 2 == 0 ? 2 : 1;
				//snp
				_tmp =random_select_from_simulation_data(all_data);
				record.snp_1 = _tmp.split(",")[0];record.snp_2 = _tmp.split(",")[1];
				for(int x = 0; x < site_list.size(); x ++  ){
					snp_gentype_01.add(tm.split_java7(record.snp_1)[site_list.get(x)+1] + tm.split_java7(record.snp_2)[site_list.get(x) + 1]);
				}
				for(int y = 0; y < site_content.size();y++){
					_tmp = snp_gentype_01.get(y);
					switch(_tmp){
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
				if(!ComputeModel_GRR){
					record.Affection_status = (new BigDecimal(p_ijk_n.get(snp_gentype_012).toString().toString()).compareTo(new BigDecimal(Math.random())) == -1) ? 1 : 2;
				}else{
					_step_3 c = new _step_3();
					grr_value = c.compute_GRR(FilePathName, site_content, par, f0, snp_gentype_012, grr_random_probability_table,grr_p,beta_pow);
					random_prob = new BigDecimal(Math.random());
					record.Affection_status = (grr_value.compareTo(random_prob) == -1) ? 1 : 2;
				}
				break;
			case 3:
				// Members 3 and 4 take one recombinant strand from member 1 as snp_1 and one from
				// member 2 as snp_2, so snp_1 always comes from the father's side.
				record.Father_id = 1;record.Mother_id = 2;
				record.sex = i % 2 == 0 ? 2 : 1;
				//snp
				//注意，使用前面的四个片段进行重组
				_tmp_snp = new ArrayList<>();
				_tmp_snp.add(a.get(record.Father_id - 1).snp_1);_tmp_snp.add(a.get(record.Father_id - 1).snp_2);
				record.snp_1 = select_from_parents_data(_tmp_snp,site_frequent,debug);
				_tmp_snp = new ArrayList<>();
				_tmp_snp.add(a.get(record.Mother_id - 1).snp_1);_tmp_snp.add(a.get(record.Mother_id - 1).snp_2);
				record.snp_2 = select_from_parents_data(_tmp_snp,site_frequent,debug);
				if(debug){
					System.out.println("site_list\t"+ site_list);
					System.out.println("a.get(record.Father_id - 1).snp_1\t"+ a.get(record.Father_id - 1).snp_1);
					System.out.println("a.get(record.Father_id - 1).snp_2\t"+ a.get(record.Father_id - 1).snp_2);
					System.out.println("a.get(record.Mother_id - 1).snp_1\t"+ a.get(record.Mother_id - 1).snp_1);
					System.out.println("a.get(record.Mother_id - 1).snp_2\t"+ a.get(record.Mother_id - 1).snp_2);
					
					System.out.println("record.snp_1\t"+ record.snp_1);
					System.out.println("record.snp_2\t"+ record.snp_2);
				}
				for(int x = 0; x < site_list.size(); x ++  ){
					snp_gentype_01.add(tm.split_java7(record.snp_1)[site_list.get(x) + 1] + tm.split_java7(record.snp_2)[site_list.get(x) + 1]);
				}
				for(int y = 0; y < site_content.size();y++){
					_tmp = snp_gentype_01.get(y);
					switch(_tmp){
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
				if(!ComputeModel_GRR){
					record.Affection_status = (new BigDecimal(p_ijk_n.get(snp_gentype_012).toString().toString()).compareTo(new BigDecimal(Math.random())) == -1) ? 1 : 2;
				}else{
					_step_3 c = new _step_3();
					grr_value = c.compute_GRR(FilePathName, site_content, par, f0, snp_gentype_012, grr_random_probability_table,grr_p,beta_pow);
					random_prob = new BigDecimal(Math.random());
					record.Affection_status = (grr_value.compareTo(random_prob) == -1) ? 1 : 2;
				}
				break;
			case 4:
				record.Father_id = 1;record.Mother_id = 2;
				record.sex = i % 2 == 0 ? 2 : 1;
				//snp
				//注意，使用前面的四个片段进行重组
				_tmp_snp = new ArrayList<>();
				_tmp_snp.add(a.get(record.Father_id - 1).snp_1);_tmp_snp.add(a.get(record.Father_id - 1).snp_2);
				record.snp_1 = select_from_parents_data(_tmp_snp,site_frequent,debug);
				_tmp_snp = new ArrayList<>();
				_tmp_snp.add(a.get(record.Mother_id - 1).snp_1);_tmp_snp.add(a.get(record.Mother_id - 1).snp_2);
				record.snp_2 = select_from_parents_data(_tmp_snp,site_frequent,debug);
				for(int x = 0; x < site_list.size(); x ++  ){
					snp_gentype_01.add(tm.split_java7(record.snp_1)[site_list.get(x)+1] + tm.split_java7(record.snp_2)[site_list.get(x)+1]);
				}
				for(int y = 0; y < site_content.size();y++){
					String _tmp2 = snp_gentype_01.get(y);
					switch(_tmp2){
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
				if(!ComputeModel_GRR){
					record.Affection_status = (new BigDecimal(p_ijk_n.get(snp_gentype_012).toString().toString()).compareTo(new BigDecimal(Math.random())) == -1) ? 1 : 2;
				}else{
					_step_3 c = new _step_3();
					grr_value = c.compute_GRR(FilePathName, site_content, par, f0, snp_gentype_012, grr_random_probability_table,grr_p,beta_pow);
					random_prob = new BigDecimal(Math.random());
					record.Affection_status = (grr_value.compareTo(random_prob) == -1) ? 1 : 2;
				}
				break;
			case 5:
				record.Father_id = 0;record.Mother_id = 0;
				record.sex = i % 2 == 0 ? 2 : 1;
				//snp
				_tmp =random_select_from_simulation_data(all_data);
				record.snp_1 = _tmp.split(",")[0];record.snp_2 = _tmp.split(",")[1];
				for(int x = 0; x < site_list.size(); x ++  ){
					snp_gentype_01.add(tm.split_java7(record.snp_1)[site_list.get(x)+1] + tm.split_java7(record.snp_2)[site_list.get(x) + 1]);
				}
				for(int y = 0; y < site_content.size();y++){
					_tmp = snp_gentype_01.get(y);
					switch(_tmp){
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
				if(!ComputeModel_GRR){
					record.Affection_status = (new BigDecimal(p_ijk_n.get(snp_gentype_012).toString().toString()).compareTo(new BigDecimal(Math.random())) == -1) ? 1 : 2;
				}else{
					_step_3 c = new _step_3();
					grr_value = c.compute_GRR(FilePathName, site_content, par, f0, snp_gentype_012, grr_random_probability_table,grr_p,beta_pow);
					random_prob = new BigDecimal(Math.random());
					record.Affection_status = (grr_value.compareTo(random_prob) == -1) ? 1 : 2;
				}
				break;
			case 6:
				record.Father_id = 0;record.Mother_id = 0;
				record.sex = i % 2 == 0 ? 2 : 1;
				//snp
				_tmp =random_select_from_simulation_data(all_data);
				record.snp_1 = _tmp.split(",")[0];record.snp_2 = _tmp.split(",")[1];
				for(int x = 0; x < site_list.size(); x ++  ){
					snp_gentype_01.add(tm.split_java7(record.snp_1)[site_list.get(x)+1] + tm.split_java7(record.snp_2)[site_list.get(x) + 1]);
				}
				for(int y = 0; y < site_content.size();y++){
					_tmp = snp_gentype_01.get(y);
					switch(_tmp){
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
				if(!ComputeModel_GRR){
					record.Affection_status = (new BigDecimal(p_ijk_n.get(snp_gentype_012).toString().toString()).compareTo(new BigDecimal(Math.random())) == -1) ? 1 : 2;
				}else{
					_step_3 c = new _step_3();
					grr_value = c.compute_GRR(FilePathName, site_content, par, f0, snp_gentype_012, grr_random_probability_table,grr_p,beta_pow);
					random_prob = new BigDecimal(Math.random());
					record.Affection_status = (grr_value.compareTo(random_prob) == -1) ? 1 : 2;
				}
				break;
			case 7://7-9号的父母为3号和6号
				// Members 7 to 9 recombine from member 3's strands, which are themselves
				// recombinants of members 1 and 2, and from founder 6.
				record.Father_id = 3;
				record.Mother_id = 6;
				record.sex = i % 2 == 0 ? 2 : 1;
				//snp
				_tmp_snp = new ArrayList<>();
				_tmp_snp.add(a.get(record.Father_id - 1).snp_1);_tmp_snp.add(a.get(record.Father_id - 1).snp_2);
				record.snp_1 = select_from_parents_data(_tmp_snp,site_frequent,debug);
				_tmp_snp = new ArrayList<>();
				_tmp_snp.add(a.get(record.Mother_id - 1).snp_1);_tmp_snp.add(a.get(record.Mother_id - 1).snp_2);
				record.snp_2 = select_from_parents_data(_tmp_snp,site_frequent,debug);
				for(int x = 0; x < site_list.size(); x ++  ){
					snp_gentype_01.add(tm.split_java7(record.snp_1)[site_list.get(x)+1] + tm.split_java7(record.snp_2)[site_list.get(x)+1]);
				}
				for(int y = 0; y < site_content.size(); y++){
					_tmp = snp_gentype_01.get(y);
					switch(_tmp){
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
				if(!ComputeModel_GRR){
					record.Affection_status = (new BigDecimal(p_ijk_n.get(snp_gentype_012).toString().toString()).compareTo(new BigDecimal(Math.random())) == -1) ? 1 : 2;
				}else{
					_step_3 c = new _step_3();
					grr_value = c.compute_GRR(FilePathName, site_content, par, f0, snp_gentype_012, grr_random_probability_table,grr_p,beta_pow);
					random_prob = new BigDecimal(Math.random());
					record.Affection_status = (grr_value.compareTo(random_prob) == -1) ? 1 : 2;
				}
				break;
			case 8:
				record.Father_id = 3;
				record.Mother_id = 6;
				record.sex = i % 2 == 0 ? 2 : 1;
				//snp
				_tmp_snp = new ArrayList<>();
				_tmp_snp.add(a.get(record.Father_id - 1).snp_1);_tmp_snp.add(a.get(record.Father_id - 1).snp_2);
				record.snp_1 = select_from_parents_data(_tmp_snp,site_frequent,debug);
				_tmp_snp = new ArrayList<>();
				_tmp_snp.add(a.get(record.Mother_id - 1).snp_1);_tmp_snp.add(a.get(record.Mother_id - 1).snp_2);
				record.snp_2 = select_from_parents_data(_tmp_snp,site_frequent,debug);
				for(int x = 0; x < site_list.size(); x ++  ){
					snp_gentype_01.add(tm.split_java7(record.snp_1)[site_list.get(x)+1] + tm.split_java7(record.snp_2)[site_list.get(x)+1]);
				}
				for(int y = 0; y < site_content.size(); y++){
					String _tmp2 = snp_gentype_01.get(y);
					switch(_tmp2){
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
				if(!ComputeModel_GRR){
					record.Affection_status = (new BigDecimal(p_ijk_n.get(snp_gentype_012).toString().toString()).compareTo(new BigDecimal(Math.random())) == -1) ? 1 : 2;
				}else{
					_step_3 c = new _step_3();
					grr_value = c.compute_GRR(FilePathName, site_content, par, f0, snp_gentype_012, grr_random_probability_table,grr_p,beta_pow);
					random_prob = new BigDecimal(Math.random());
					record.Affection_status = (grr_value.compareTo(random_prob) == -1) ? 1 : 2;
				}
				break;
			case 9:
				record.Father_id = 3;
				record.Mother_id = 6;
				record.sex = i % 2 == 0 ? 2 : 1;
				//snp
				_tmp_snp = new ArrayList<>();
				_tmp_snp.add(a.get(record.Father_id - 1).snp_1);_tmp_snp.add(a.get(record.Father_id - 1).snp_2);
				record.snp_1 = select_from_parents_data(_tmp_snp,site_frequent,debug);
				_tmp_snp = new ArrayList<>();
				_tmp_snp.add(a.get(record.Mother_id - 1).snp_1);_tmp_snp.add(a.get(record.Mother_id - 1).snp_2);
				record.snp_2 = select_from_parents_data(_tmp_snp,site_frequent,debug);
				for(int x = 0; x < site_list.size(); x ++  ){
					snp_gentype_01.add(tm.split_java7(record.snp_1)[site_list.get(x)+1] + tm.split_java7(record.snp_2)[site_list.get(x)+1]);
				}
				for(int y = 0; y < site_content.size(); y++){
					String _tmp2 = snp_gentype_01.get(y);
					switch(_tmp2){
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
				if(!ComputeModel_GRR){
					record.Affection_status = (new BigDecimal(p_ijk_n.get(snp_gentype_012).toString().toString()).compareTo(new BigDecimal(Math.random())) == -1) ? 1 : 2;
				}else{
					_step_3 c = new _step_3();
					grr_value = c.compute_GRR(FilePathName, site_content, par, f0, snp_gentype_012, grr_random_probability_table,grr_p,beta_pow);
					random_prob = new BigDecimal(Math.random());
					record.Affection_status = (grr_value.compareTo(random_prob) == -1) ? 1 : 2;
				}
				break;
			case 10://10-12号的父母为5号和4号
				// Members 10 to 12 take snp_1 from member 5 and snp_2 from member 4, which makes
				// them cousins of members 7 to 9 through the siblings 3 and 4.
				record.Father_id = 5;
				record.Mother_id = 4;
				record.sex = i % 2 == 0 ? 2 : 1;
				//snp
				_tmp_snp = new ArrayList<>();
				_tmp_snp.add(a.get(record.Father_id - 1).snp_1);_tmp_snp.add(a.get(record.Father_id - 1).snp_2);
				record.snp_1 = select_from_parents_data(_tmp_snp,site_frequent,debug);
				_tmp_snp = new ArrayList<>();
				_tmp_snp.add(a.get(record.Mother_id - 1).snp_1);_tmp_snp.add(a.get(record.Mother_id - 1).snp_2);
				record.snp_2 = select_from_parents_data(_tmp_snp,site_frequent,debug);
				for(int x = 0; x < site_list.size(); x ++  ){
					snp_gentype_01.add(tm.split_java7(record.snp_1)[site_list.get(x)+1] + tm.split_java7(record.snp_2)[site_list.get(x)+1]);
				}
				for(int y = 0; y < site_content.size(); y++){
					String _tmp2 = snp_gentype_01.get(y);
					switch(_tmp2){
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
				if(!ComputeModel_GRR){
					record.Affection_status = (new BigDecimal(p_ijk_n.get(snp_gentype_012).toString().toString()).compareTo(new BigDecimal(Math.random())) == -1) ? 1 : 2;
				}else{
					_step_3 c = new _step_3();
					grr_value = c.compute_GRR(FilePathName, site_content, par, f0, snp_gentype_012, grr_random_probability_table,grr_p,beta_pow);
					random_prob = new BigDecimal(Math.random());
					record.Affection_status = (grr_value.compareTo(random_prob) == -1) ? 1 : 2;
				}
				break;
			case 11:
				record.Father_id = 5;
				record.Mother_id = 4;
				record.sex = i % 2 == 0 ? 2 : 1;
				//snp
				_tmp_snp = new ArrayList<>();
				_tmp_snp.add(a.get(record.Father_id - 1).snp_1);_tmp_snp.add(a.get(record.Father_id - 1).snp_2);
				record.snp_1 = select_from_parents_data(_tmp_snp,site_frequent,debug);
				_tmp_snp = new ArrayList<>();
				_tmp_snp.add(a.get(record.Mother_id - 1).snp_1);_tmp_snp.add(a.get(record.Mother_id - 1).snp_2);
				record.snp_2 = select_from_parents_data(_tmp_snp,site_frequent,debug);
				for(int x = 0; x < site_list.size(); x ++  ){
					snp_gentype_01.add(tm.split_java7(record.snp_1)[site_list.get(x)+1] + tm.split_java7(record.snp_2)[site_list.get(x)+1]);
				}
				for(int y = 0; y < site_content.size(); y++){
					String _tmp2 = snp_gentype_01.get(y);
					switch(_tmp2){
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
				if(!ComputeModel_GRR){
					record.Affection_status = (new BigDecimal(p_ijk_n.get(snp_gentype_012).toString().toString()).compareTo(new BigDecimal(Math.random())) == -1) ? 1 : 2;
				}else{
					_step_3 c = new _step_3();
					grr_value = c.compute_GRR(FilePathName, site_content, par, f0, snp_gentype_012, grr_random_probability_table,grr_p,beta_pow);
					random_prob = new BigDecimal(Math.random());
					record.Affection_status = (grr_value.compareTo(random_prob) == -1) ? 1 : 2;
				}
				break;
			case 12:
				record.Father_id = 5;
				record.Mother_id = 4;
				record.sex = i % 2 == 0 ? 2 : 1;
				//snp
				_tmp_snp = new ArrayList<>();
				_tmp_snp.add(a.get(record.Father_id - 1).snp_1);_tmp_snp.add(a.get(record.Father_id - 1).snp_2);
				record.snp_1 = select_from_parents_data(_tmp_snp,site_frequent,debug);
				_tmp_snp = new ArrayList<>();
				_tmp_snp.add(a.get(record.Mother_id - 1).snp_1);_tmp_snp.add(a.get(record.Mother_id - 1).snp_2);
				record.snp_2 = select_from_parents_data(_tmp_snp,site_frequent,debug);
				for(int x = 0; x < site_list.size(); x ++  ){
					snp_gentype_01.add(tm.split_java7(record.snp_1)[site_list.get(x)+1] + tm.split_java7(record.snp_2)[site_list.get(x)+1]);
				}
				for(int y = 0; y < site_content.size(); y++){
					String _tmp2 = snp_gentype_01.get(y);
					switch(_tmp2){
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
				if(!ComputeModel_GRR){
					record.Affection_status = (new BigDecimal(p_ijk_n.get(snp_gentype_012).toString().toString()).compareTo(new BigDecimal(Math.random())) == -1) ? 1 : 2;
				}else{
					_step_3 c = new _step_3();
					grr_value = c.compute_GRR(FilePathName, site_content, par, f0, snp_gentype_012, grr_random_probability_table,grr_p,beta_pow);
					random_prob = new BigDecimal(Math.random());
					record.Affection_status = (grr_value.compareTo(random_prob) == -1) ? 1 : 2;
				}
				break;
			}
			// The record is appended after the switch, so member i sits at list index i - 1. Both
			// the parent lookups above and the callers' checks on positions 6 to 11 depend on
			// this.
			a.add(record);
		}
		if(debug){System.out.println("start run in buildFamily12");}
		return a;
	}
}

/*
 * Simulates three-generation families of twelve members from a pool of haplotype strings, and
 * keeps only those where someone in the third generation is affected.
 * build_family_7_12_affetcion_true drives the loop. It asks buildFamily12 for one family at a
 * time, keeps it only if members 7 to 12 include an affected person, and writes strands for that
 * person and both parents to a .affection_3 file. buildFamily12 draws founder strands with
 * random_select_from_simulation_data and builds each child's strands by segment-wise recombination
 * in select_from_parents_data. It sets affection from a genotype code, either looked up in p_ijk_n
 * or passed to _step_3.compute_GRR. The segments come from deal_site_frequent, which reads the
 * .position file again on every family attempt.
 */
package b0_1;

import _tools.tm;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Scanner;
import java.util.StringTokenizer;

class _step_4 {

	/**
	 * _step_4是比较关键的一步，主要是建立家系
	 */

	// 下面是建立家系的函数，每个家系由buildFamily12()函数生成
	// 这里控制建立多少个家系

	/**
	 *
	 * 反复调用buildFamily12构建12人家系，只保留7到12号成员中至少有一人患病的家系，
	 * 直到得到family_count个家系为止。
	 *
	 * 对每个保留的家系，从7到12号的患病成员中随机选一人，
	 * 把其父亲、母亲和本人的两条SNP写入 FilePathName.affection_3 文件。
	 *
	 */

	LinkedList<LinkedList<_Fam_record>> build_family_7_12_affetcion_true(int family_count,
																		 LinkedList<String> all_data,
																		 LinkedList<Integer> site_list_int,
																		 HashMap p_ijk_n,
																		 BigDecimal affection_threshold,
																		 LinkedList<_site_> site_content,
																		 int s_int,
																		 LinkedList<_index_freq> chr_pro,
																		 String FilePathName,
																		 boolean ComputeModel_GRR,
																		 BigDecimal par)

			throws FileNotFoundException,IOException{

		// Holds the kept families in the order they were accepted. Its size alone controls the
		// loop, so rejected attempts never count toward family_count.
		LinkedList<LinkedList<_Fam_record>> family_data_all=new LinkedList<LinkedList<_Fam_record>>();

		// Serves as the family id handed to buildFamily12. It rises only when a family is kept, so
		// kept families are numbered 1, 2, 3 without gaps, and a rejected attempt's id is reused
		// by the next try.
		int affect_count=1;

		// FileWriter(File) truncates any existing .affection_3 file, so each run starts it empty.
		// It is opened before the try, so the finally block only ever closes a writer that was
		// created.
		FileWriter fw_affection_true_3=new FileWriter(new File(FilePathName+".affection_3"));

		try{
		// When family_count is zero or less, the body never runs: the method returns an empty list
		// and leaves an empty file.
		while(family_data_all.size()<family_count){
			System.out.println("build family data start\t"+affect_count+"\t/\t"+family_count);
			// The threshold passed here is always the fixed value 0.008. The affection of each
			// member is decided inside buildFamily12, from p_ijk_n or the GRR result.
			LinkedList<_Fam_record> family_data=buildFamily12(all_data,site_list_int,p_ijk_n,new BigDecimal("0.008"),affect_count,site_content,s_int,chr_pro,FilePathName,ComputeModel_GRR,par);

			boolean family_7_to_12_affection=false;

			LinkedList<Integer> affect_list=new LinkedList<Integer>();
			// The list index equals Indid minus one, so starting at 6 scans members 7 to 12, the
			// third generation. Members 1 to 6 never make a family eligible.
			for (int index=6;index<family_data.size();index++){
				// Status 2 is what buildFamily12 assigns when the member's probability is not
				// below its random draw, the affected outcome. Status 1 is the other outcome.
				if(family_data.get(index).Affection_status==2){
					family_7_to_12_affection=true;
					affect_list.add(index);
				}
			}

			System.out.println("affect_list"+affect_list);

			// A family with no affected member among 7 to 12 is dropped without writing anything,
			// and affect_count stays the same for the next attempt.
			if (affect_list.size()!=0){
				family_data_all.add(family_data);
				affect_count++;
				// This is a uniform pick over the affected indices. With affect_list [6, 9] and
				// Math.random() = 0.7, (int)(0.7*2) = 1 selects index 9, which is member 10.
				int random_int=(int)(Math.random()*affect_list.size());
				// Father_id / Mother_id 从1开始编号，列表下标从0开始
				fw_affection_true_3.append(family_data.get(family_data.get(affect_list.get(random_int)).Father_id-1).snp_1+"\n"+family_data.get(family_data.get(affect_list.get(random_int)).Father_id-1).snp_2+"\n");
				// Six lines are written per kept family, always in this order: father strand 1,
				// father strand 2, mother strand 1, mother strand 2, child strand 1, child strand
				// 2. The file can therefore be read back in blocks of six.
				fw_affection_true_3.append(family_data.get(family_data.get(affect_list.get(random_int)).Mother_id-1).snp_1+"\n"+family_data.get(family_data.get(affect_list.get(random_int)).Mother_id-1).snp_2+"\n");
				// The chosen member's own strands come last. For members 7 to 9 the parents
				// written above are 3 and 6; for members 10 to 12 they are 5 and 4.
				fw_affection_true_3.append(family_data.get(affect_list.get(random_int)).snp_1+"\n"+family_data.get(affect_list.get(random_int)).snp_2+"\n");
			}
			// For a kept family affect_count has already been raised, so this line shows the id
			// the next family will get.
			System.out.println("build family data end\t"+affect_count+"\t/\t"+family_count);
		}
		} finally {
			// Closing in finally flushes the buffered text even if buildFamily12 throws midway, so
			// families kept before the failure remain in the file.
			fw_affection_true_3.close();
		}
		return family_data_all;
	}


	/**
	 * all_data must hold at least two entries; with fewer, no two distinct indices exist and the
	 * loop below never ends.
	 */
	private String random_select_from_simulation_data(LinkedList<String> all_data){

		/**
		 * 从all_data中随机取两条不同的记录，返回字符串由逗号隔开
		 * 例如二条SNP信息是：
		 * 12121232323234343
		 * 23431231321345343
		 */

		int i=0;
		int j=0;

		while(true){

			// (int)(Math.random()*size) maps [0,1) onto 0..size-1. With size 5, a draw of 0.73
			// gives 3.
			i=(int)(Math.random()*all_data.size());
			j=(int)(Math.random()*all_data.size());

			// Only the indices have to differ. Two equal strings stored at different positions can
			// still be returned as a pair.
			if (i!=j){
				break;
			}
		}

		// Callers split this result on the comma, so the strands themselves must contain no comma
		// or the two halves would be cut wrongly.
		String random_selected_content_1_2=all_data.get(i)+","+all_data.get(j);

		return random_selected_content_1_2;
	}

	private String select_from_parents_data(LinkedList<String> snp,LinkedList<_xy_String_z_BigDecimal> site_frequent_lib){

		/**
		 * 由一个亲本的两条SNP重组出一条传给子代的SNP
		 * 每个区段先随机选定一条起始染色体，若该区段的随机数(0~100)小于区段的重组频率，则改取另一条
		 * demo: 1212223 和　1231223
		 *
		 * site_frequent_lib中每项的content为"起点-终点"，freq为该区段的频率，例如：
		 * 1-510 0.007452578012666876189333952639246791787
		 * 510-751 0.003806446904920813871919795016424539618
		 * 751-1015 0.09535253104178842836156109251612426969
		 */

		LinkedList<BigDecimal> random_list=new LinkedList<BigDecimal>();

		// One draw is made per segment, all before any strand is chosen, so draw i pairs with
		// segment i. String.valueOf makes the BigDecimal hold the printed decimal form of the
		// double rather than its binary expansion.
		for(int i=0;i<site_frequent_lib.size();i++){
			BigDecimal random_r=new BigDecimal(String.valueOf(Math.random()*100));
			random_list.add(random_r);
		}


		// 随机选择一条染色体作为起始
		int random_int=(int)(Math.random()*2);

		// 另一条染色体
		int another_random_int=0;
		// snp must hold exactly the two parental strands, at indices 0 and 1. another_random_int
		// is always the index not chosen as the start.
		if(random_int==0){
			another_random_int=1;
		}


		// 保存每个区段取哪一条染色体
		LinkedList<Integer> recombin_snp_n=new LinkedList<Integer>();

		// 判断每个区段是发生重组还是保持原样
		for(int i=0;i<site_frequent_lib.size();i++){

			BigDecimal site_freq=site_frequent_lib.get(i).freq;

			BigDecimal random=random_list.get(i);

			// Each segment decides on its own, not relative to its neighbour. With freq 0.5, a
			// draw of 0.3 takes the other strand and a draw of 42.0 keeps the starting one. The
			// draw spans 0 to 100, so a freq such as 0.0074 switches strand only on draws below
			// that value.
			if (random.compareTo(site_freq)==-1){
				recombin_snp_n.add(another_random_int);
			}else {
				recombin_snp_n.add(random_int);
			}

		}

		// 结果的SNP
		String recombination_snp="";

		// 按区段拼接出最终的SNP
		for (int i=0;i<recombin_snp_n.size();i++){
			// content is "start-end" as built by deal_site_frequent. substring excludes its end,
			// so segments "0-2" and "2-5" join without gap or overlap into five characters. Each
			// parental strand must be at least as long as the last end, or substring throws.
			int start_pos=Integer.parseInt(site_frequent_lib.get(i).content.split("-")[0]);
			int end_pos=Integer.parseInt(site_frequent_lib.get(i).content.split("-")[1]);

			// 从选定的染色体上截取 起点-终点 这一段
			recombination_snp=recombination_snp+(snp.get(recombin_snp_n.get(i))).substring(start_pos,end_pos);
		}

		// An empty site_frequent_lib produces the empty string. Otherwise the length is the sum of
		// end minus start over all segments.
		return recombination_snp;
	}

	private LinkedList<_xy_String_z_BigDecimal> deal_site_frequent(String posFileName,LinkedList<_index_freq> chr_pro,int s_int) throws FileNotFoundException{
		/**
		 * 读取位置文件，在相邻标记发生变化处划分区段，
		 * 并为每个区段配上chr_pro中的频率
		 */

		// 各区段的起点
		LinkedList<Integer> pos_freq=new LinkedList<Integer>();

		// pos counts tokens across all lines, not per line, so each boundary is an absolute
		// position in the joined token sequence. After the loop, pos is the end of the last
		// segment.
		int pos=0;

		// A missing position file makes this constructor throw FileNotFoundException, which
		// propagates through buildFamily12 to its caller.
		Scanner scanner=new Scanner(new File(posFileName));

		String last_line=null;

		while(scanner.hasNextLine()){
			String pos_line=scanner.nextLine();

			last_line=pos_line;

			// A line containing "Only one" adds a boundary at 0 and sets the end to s_int. If it
			// is the only line, the result is a single segment 0-s_int, so every child strand
			// copies one parental strand whole.
			if(! pos_line.contains("Only one")){
				StringTokenizer st=new StringTokenizer(pos_line," ");

				// last_token is reset for each line. The first token of every line after the first
				// therefore always opens a new segment, even when it matches the last token of the
				// previous line.
				String last_token="";

				while(st.hasMoreTokens()){
					String token=st.nextToken();
                    System.out.println(pos+"\t"+token);
					// The very first token always opens a segment at 0. After that, a boundary is
					// added wherever a token differs from its left neighbour. Example: the single
					// line "a a b b b" gives boundaries [0, 2] and a final pos of 5.
					if(pos_freq.size()==0){
						pos_freq.add(0);
					}else{
						if (!token.equals(last_token)){
							pos_freq.add(pos);
						}
					}
					last_token=token;
					pos++;
				}
			}else {
				pos_freq.add(0);
				pos=s_int;
			}
		}

		scanner.close();
		System.out.println("scanner pos:\t"+last_line);

		System.out.println("first pos:\t"+pos_freq.size()+"\t"+pos_freq);

		// 每项为：序号、"起点-终点"、频率
		LinkedList<_xy_String_z_BigDecimal> pos_list=new LinkedList<_xy_String_z_BigDecimal>();
		for (int i=0;i<pos_freq.size();i++){
			_xy_String_z_BigDecimal pos_entry=new _xy_String_z_BigDecimal();
			pos_entry.index=String.valueOf(i+1);

			// The last segment ends at the final pos; every other one ends at the next boundary.
			// With [0, 2] and pos 5 this yields "0-2" indexed "1" and "2-5" indexed "2".
			if(i==pos_freq.size()-1){
				pos_entry.content=pos_freq.get(i)+"-"+String.valueOf(pos);
			}else{
				pos_entry.content=pos_freq.get(i)+"-"+pos_freq.get(i+1);
			}

			// chr_pro只有一项时，所有区段使用同一个频率
			if (chr_pro.size()!=1){
				pos_entry.freq=chr_pro.get(i).freq;
			}else{
				pos_entry.freq=chr_pro.get(0).freq;
			}
			pos_list.add(pos_entry);
		}

		System.out.println("pos list:\t"+pos_list.size());
		for(int i=0;i<pos_list.size();i++){
			System.out.println(pos_list.get(i).index+"\t"+pos_list.get(i).content+"\t"+pos_list.get(i).freq);
		}

		return pos_list;
	}

	private LinkedList<_Fam_record> buildFamily12(LinkedList<String> all_data,
												  LinkedList<Integer> site_list ,
												  HashMap p_ijk_n,
												  BigDecimal threshold,
												  Integer famid,
												  LinkedList<_site_> site_content,
												  int s_int,
												  LinkedList<_index_freq> chr_pro,
												  String FilePathName,
												  boolean ComputeModel_GRR,
												  BigDecimal par) throws FileNotFoundException {

		/**
		 * 先由位置文件得到 site_frequent，每项大致如下
		 * 1-510 0.007452578012666876189333952639246791787
		 * 510-751 0.003806446904920813871919795016424539618
		 * 751-1015 0.09535253104178842836156109251612426969
		 *
		 * 左-右 频率
		 */


		// =====================================================================
        String posFileName=FilePathName+".position";

        // This fixed value is handed to compute_GRR for every member when ComputeModel_GRR is
        // true.
        BigDecimal gRR_freq=new BigDecimal("0.5");

        // The position file is reparsed on each call, so every family attempt rebuilds the same
        // segment list. All twelve members of one family share it.
        LinkedList<_xy_String_z_BigDecimal> site_frequent=deal_site_frequent(posFileName,chr_pro,s_int);

		// =====================================================================

		LinkedList<_Fam_record> family_records=new  LinkedList<_Fam_record>();

		// Members are built in ascending id order and appended after each pass. When a child is
		// built, its parents, which always have lower ids, are already at index id-1.
		int fam_size=12;
		for(int id=1;id<=fam_size;id++){
			/** 1、2、5、6号是无父母的奠基者，SNP从all_data中随机抽取；
			 *  其余成员的SNP由父母的SNP重组得到
			 */

			_Fam_record record=new _Fam_record();
			// All twelve records of one family get the same famid, taken from the caller's
			// kept-family counter.
			record.Famid=famid;
			record.Indid=id;

			// Pedigree layout: 1 and 2 are the parents of 3 and 4; 3 and 6 are the parents of 7 to
			// 9; 5 and 4 are the parents of 10 to 12. Ids 1, 2, 5 and 6 have no parents within the
			// family.
			switch (id){
				case 1:
					/*
					  第一个人
					  随机取到的两条SNP，例如:
					  23441131313344443
					  24341141411435134
					  父、母都是0，即1号成员父母为 0 0
					 */

					record.Father_id=0;
					record.Mother_id=0;
					// Odd ids get sex 1 and even ids sex 2. Every father used below (1, 3, 5) is
					// odd and every mother (2, 4, 6) is even, so the sexes fit the roles.
					record.sex=id%2==0?2:1;

					// 从all_data中随机挑选二条
					String random_line=random_select_from_simulation_data(all_data);
					record.snp_1=random_line.split(",")[0];
					record.snp_2=random_line.split(",")[1];

					// 现在开始取出SNP的基因型了。注意这里还是01形式。
					LinkedList<String> snp_gentype_01=new LinkedList<String>();
					String snp_gentype_012="";
					// 取出各位点的01基因型
					for(int i=0;i < site_list.size();i++){
						// split_java7 yields a leading "" and one element per character, so index
						// site+1 is the character at 0-based position site. Each site must therefore
						// be at most the strand length minus 1. site_list needs at least
						// site_content.size() entries.
						snp_gentype_01.add(tm.split_java7(record.snp_1)[site_list.get(i)+1]+tm.split_java7(record.snp_2)[site_list.get(i)+1]);
					}

					// 这是将基因型映射成编码的形式，
					for(int i=0;i < site_content.size();i++){
						String zero_one = snp_gentype_01.get(i);
						// Only "00" and "11" have their own codes. "01", "10" and any other pair
						// fall to code_01, so both heterozygous orders produce the same key.
						switch (zero_one){
							case "00":
								snp_gentype_012=snp_gentype_012+site_content.get(i).code_00;
								break;
							case "11":
								snp_gentype_012=snp_gentype_012+site_content.get(i).code_11;
								break;
							default:
								snp_gentype_012=snp_gentype_012+site_content.get(i).code_01;
						}
					}

					// The concatenated codes form the key into p_ijk_n. If a key is absent, get
					// returns null and toString throws NullPointerException, so the map must cover
					// every code combination that can arise.
					if (ComputeModel_GRR==false){
						BigDecimal f=new BigDecimal(p_ijk_n.get(snp_gentype_012).toString());

						// new BigDecimal(double) keeps the exact binary value of the draw, which
						// lies in [0,1).
						BigDecimal random=new BigDecimal(Math.random());

						// The member is affected (2) when f is not below the draw, so the chance
						// of status 2 is about f. With f = 0.3, a draw of 0.55 gives 1 and a draw
						// of 0.12 gives 2; an f of 1 or more always gives 2.
						if(f.compareTo(random)== -1){
							record.Affection_status=1;
						}else {
							record.Affection_status=2;
						}
					}else {
						_step_3 s3=new _step_3();
						// A new _step_3 is created for each member. Its compute_GRR result is used
						// exactly as f is above, as the probability of status 2.
						BigDecimal f_new=s3.compute_GRR(FilePathName,site_content,par,gRR_freq,snp_gentype_012);

						BigDecimal random=new BigDecimal(Math.random());

						if(f_new.compareTo(random)== -1){
							record.Affection_status=1;
						}else {
							record.Affection_status=2;
						}

					}


					break;
				case 2:
					/**
					 * 第二个人
					 * 这个和第一个人一样，处理方法和上面一个人是相同的
					 */
					record.Father_id=0;
					record.Mother_id=0;
					record.sex=id%2==0?2:1;
					// 从all_data中随机挑选二条
					String random_line2=random_select_from_simulation_data(all_data);
					record.snp_1=random_line2.split(",")[0];
					record.snp_2=random_line2.split(",")[1];

					// 现在开始取出SNP的基因型了。注意这里还是01形式。
					LinkedList<String> snp_gentype_012_2=new LinkedList<String>();
					String snp_gentype_011="";

					// 取出各位点的01基因型
					for(int i=0;i < site_list.size();i++){
						snp_gentype_012_2.add(tm.split_java7(record.snp_1)[site_list.get(i)+1]+tm.split_java7(record.snp_2)[site_list.get(i)+1]);
					}
					// 这是将基因型映射成编码的形式，
					for(int i=0;i < site_content.size();i++){
						String zero_one = snp_gentype_012_2.get(i);
						switch (zero_one){
							case "00":
								snp_gentype_011=snp_gentype_011+site_content.get(i).code_00;
								break;
							case "11":
								snp_gentype_011=snp_gentype_011+site_content.get(i).code_11;
								break;
							default:
								snp_gentype_011=snp_gentype_011+site_content.get(i).code_01;
						}
					}

					if (ComputeModel_GRR==false){
						BigDecimal f=new BigDecimal(p_ijk_n.get(snp_gentype_011).toString());

						BigDecimal random=new BigDecimal(Math.random());

						if(f.compareTo(random)== -1){
							record.Affection_status=1;
						}else {
							record.Affection_status=2;
						}
					}else {
						_step_3 s3=new _step_3();
						BigDecimal f_new=s3.compute_GRR(FilePathName,site_content,par,gRR_freq,snp_gentype_011);

						BigDecimal random=new BigDecimal(Math.random());

						if(f_new.compareTo(random)== -1){
							record.Affection_status=1;
						}else {
							record.Affection_status=2;
						}
					}

					break;
				case 3:
					/**
					 * 第三个人
					 * 父亲1号，母亲2号
					 */
					record.Father_id=1;
					record.Mother_id=2;
					record.sex=id%2==0?2:1;

					// 父亲的两条SNP
					LinkedList<String> parent_snp=new LinkedList<String>();
					// The father's two strands go in as indices 0 and 1 and yield one recombined
					// strand; the mother's pair is then recombined separately. snp_1 is thus
					// always paternal and snp_2 always maternal.
					parent_snp.add(family_records.get(record.Father_id-1).snp_1);
					parent_snp.add(family_records.get(record.Father_id-1).snp_2);

					// 由父亲的SNP重组得到snp_1
					record.snp_1=select_from_parents_data(parent_snp,site_frequent);

					// 母亲的两条SNP
					parent_snp=new LinkedList<String>();
					parent_snp.add(family_records.get(record.Mother_id-1).snp_1);
					parent_snp.add(family_records.get(record.Mother_id-1).snp_2);

					// 由母亲的SNP重组得到snp_2
					record.snp_2=select_from_parents_data(parent_snp,site_frequent);

					// 现在开始取出SNP的基因型了。注意这里还是01形式。
					LinkedList<String> snp_gentype_012_3=new LinkedList<String>();
					String snp_gentype_0113="";

					// 取出各位点的01基因型
					for(int i=0;i < site_list.size();i++){
						snp_gentype_012_3.add(tm.split_java7(record.snp_1)[site_list.get(i)+1]+tm.split_java7(record.snp_2)[site_list.get(i)+1]);
					}

					// 这是将基因型映射成编码的形式
					for(int i=0;i < site_content.size();i++){
						String zero_one = snp_gentype_012_3.get(i);
						switch (zero_one){
							case "00":
								snp_gentype_0113=snp_gentype_0113+site_content.get(i).code_00;
								break;
							case "11":
								snp_gentype_0113=snp_gentype_0113+site_content.get(i).code_11;
								break;
							default:
								snp_gentype_0113=snp_gentype_0113+site_content.get(i).code_01;
						}
					}


					if(ComputeModel_GRR==false){
						BigDecimal f3=new BigDecimal(p_ijk_n.get(snp_gentype_0113).toString());

						BigDecimal random3=new BigDecimal(Math.random());

						// Same affection rule as for the founders: status 2 when the probability
						// is not below the draw.
						if(f3.compareTo(random3)== -1){
							record.Affection_status=1;
						}else {
							record.Affection_status=2;
						}
					}else {
						_step_3 s3=new _step_3();
						BigDecimal f_new=s3.compute_GRR(FilePathName,site_content,par,gRR_freq,snp_gentype_0113);

						BigDecimal random=new BigDecimal(Math.random());

						if(f_new.compareTo(random)== -1){
							record.Affection_status=1;
						}else {
							record.Affection_status=2;
						}
					}

					break;
				case 4:
					/**
					 * 第四个人
					 */
					record.Father_id=1;
					record.Mother_id=2;
					record.sex=id%2==0?2:1;

					// 父亲的两条SNP
					parent_snp=new LinkedList<String>();
					parent_snp.add(family_records.get(record.Father_id-1).snp_1);
					parent_snp.add(family_records.get(record.Father_id-1).snp_2);

					// 由父亲的SNP重组得到snp_1
					record.snp_1=select_from_parents_data(parent_snp,site_frequent);

					// 母亲的两条SNP
					parent_snp=new LinkedList<String>();
					parent_snp.add(family_records.get(record.Mother_id-1).snp_1);
					parent_snp.add(family_records.get(record.Mother_id-1).snp_2);

					// 由母亲的SNP重组得到snp_2
					record.snp_2=select_from_parents_data(parent_snp,site_frequent);

					// 现在开始取出SNP的基因型了。注意这里还是01形式。
					LinkedList<String> snp_gentype_012_4=new LinkedList<String>();
					String snp_gentype_0114="";
					// 取出各位点的01基因型
					for(int i=0;i < site_list.size();i++){
						snp_gentype_012_4.add(tm.split_java7(record.snp_1)[site_list.get(i)+1]+tm.split_java7(record.snp_2)[site_list.get(i)+1]);
					}
					// 这是将基因型映射成编码的形式，
					for(int i=0;i < site_content.size();i++){
						String zero_one = snp_gentype_012_4.get(i);
						switch (zero_one){
							case "00":
								snp_gentype_0114=snp_gentype_0114+site_content.get(i).code_00;
								break;
							case "11":
								snp_gentype_0114=snp_gentype_0114+site_content.get(i).code_11;
								break;
							default:
								snp_gentype_0114=snp_gentype_0114+site_content.get(i).code_01;
						}
					}

					if(ComputeModel_GRR==false){
						BigDecimal f3=new BigDecimal(p_ijk_n.get(snp_gentype_0114).toString());

						BigDecimal random3=new BigDecimal(Math.random());

						if(f3.compareTo(random3)== -1){
							record.Affection_status=1;
						}else {
							record.Affection_status=2;
						}
					}else {
						_step_3 s3=new _step_3();
						BigDecimal f_new=s3.compute_GRR(FilePathName,site_content,par,gRR_freq,snp_gentype_0114);

						BigDecimal random=new BigDecimal(Math.random());

						if(f_new.compareTo(random)== -1){
							record.Affection_status=1;
						}else {
							record.Affection_status=2;
						}
					}

					break;
				case 5:
					/**
					 * 第五个人
					 */
					record.Father_id=0;
					record.Mother_id=0;
					record.sex=id%2==0?2:1;

					// 从all_data中随机挑选二条
					String random_line5=random_select_from_simulation_data(all_data);
					record.snp_1=random_line5.split(",")[0];
					record.snp_2=random_line5.split(",")[1];

					// 现在开始取出SNP的基因型了。注意这里还是01形式。
					LinkedList<String> snp_gentype_012_5=new LinkedList<String>();
					String snp_gentype_0115="";
					// 取出各位点的01基因型
					for(int i=0;i < site_list.size();i++){
						snp_gentype_012_5.add(tm.split_java7(record.snp_1)[site_list.get(i)+1]+tm.split_java7(record.snp_2)[site_list.get(i)+1]);
					}
					// 这是将基因型映射成编码的形式，
					for(int i=0;i < site_content.size();i++){
						String zero_one = snp_gentype_012_5.get(i);
						switch (zero_one){
							case "00":
								snp_gentype_0115=snp_gentype_0115+site_content.get(i).code_00;
								break;
							case "11":
								snp_gentype_0115=snp_gentype_0115+site_content.get(i).code_11;
								break;
							default:
								snp_gentype_0115=snp_gentype_0115+site_content.get(i).code_01;
						}
					}


					if(ComputeModel_GRR==false){
						BigDecimal f3=new BigDecimal(p_ijk_n.get(snp_gentype_0115).toString());

						BigDecimal random3=new BigDecimal(Math.random());

						if(f3.compareTo(random3)== -1){
							record.Affection_status=1;
						}else {
							record.Affection_status=2;
						}
					}else {
						_step_3 s3=new _step_3();
						BigDecimal f_new=s3.compute_GRR(FilePathName,site_content,par,gRR_freq,snp_gentype_0115);

						BigDecimal random=new BigDecimal(Math.random());

						if(f_new.compareTo(random)== -1){
							record.Affection_status=1;
						}else {
							record.Affection_status=2;
						}
					}

					break;
				case 6:
					/**
					 * 第六个人
					 */
					record.Father_id=0;
					record.Mother_id=0;
					record.sex=id%2==0?2:1;

					// 从all_data中随机挑选二条
					String random_line6=random_select_from_simulation_data(all_data);
					record.snp_1=random_line6.split(",")[0];
					record.snp_2=random_line6.split(",")[1];

					// 现在开始取出SNP的基因型了。注意这里还是01形式。
					LinkedList<String> snp_gentype_012_6=new LinkedList<String>();
					String snp_gentype_0116="";
					// 取出各位点的01基因型
					for(int i=0;i < site_list.size();i++){
						snp_gentype_012_6.add(tm.split_java7(record.snp_1)[site_list.get(i)+1]+tm.split_java7(record.snp_2)[site_list.get(i)+1]);
					}
					// 这是将基因型映射成编码的形式，
					for(int i=0;i < site_content.size();i++){
						String zero_one = snp_gentype_012_6.get(i);
						switch (zero_one){
							case "00":
								snp_gentype_0116=snp_gentype_0116+site_content.get(i).code_00;
								break;
							case "11":
								snp_gentype_0116=snp_gentype_0116+site_content.get(i).code_11;
								break;
							default:
								snp_gentype_0116=snp_gentype_0116+site_content.get(i).code_01;
						}
					}


					if(ComputeModel_GRR==false){
						BigDecimal f3=new BigDecimal(p_ijk_n.get(snp_gentype_0116).toString());

						BigDecimal random3=new BigDecimal(Math.random());

						if(f3.compareTo(random3)== -1){
							record.Affection_status=1;
						}else {
							record.Affection_status=2;
						}
					}else {
						_step_3 s3=new _step_3();
						BigDecimal f_new=s3.compute_GRR(FilePathName,site_content,par,gRR_freq,snp_gentype_0116);

						BigDecimal random=new BigDecimal(Math.random());

						if(f_new.compareTo(random)== -1){
							record.Affection_status=1;
						}else {
							record.Affection_status=2;
						}
					}
					break;
				case 7:
					/**
					 * 第七个人
					 */
					record.Father_id=3;
					record.Mother_id=6;
					record.sex=id%2==0?2:1;

					// 父亲的两条SNP
					LinkedList<String> parent_snp7=new LinkedList<String>();
					// Children of 3 and 6 combine a recombinant of member 3's strands, which were
					// themselves recombined from 1 and 2, with a recombinant of founder 6's
					// strands.
					parent_snp7.add(family_records.get(record.Father_id-1).snp_1);
					parent_snp7.add(family_records.get(record.Father_id-1).snp_2);

					// 由父亲的SNP重组得到snp_1
					record.snp_1=select_from_parents_data(parent_snp7,site_frequent);

					// 母亲的两条SNP
					parent_snp7=new LinkedList<String>();
					parent_snp7.add(family_records.get(record.Mother_id-1).snp_1);
					parent_snp7.add(family_records.get(record.Mother_id-1).snp_2);

					// 由母亲的SNP重组得到snp_2
					record.snp_2=select_from_parents_data(parent_snp7,site_frequent);

					// 现在开始取出SNP的基因型了。注意这里还是01形式。
					LinkedList<String> snp_gentype_012_7=new LinkedList<String>();
					String snp_gentype_0117="";

					// 取出各位点的01基因型
					for(int i=0;i < site_list.size();i++){
						snp_gentype_012_7.add(tm.split_java7(record.snp_1)[site_list.get(i)+1]+tm.split_java7(record.snp_2)[site_list.get(i)+1]);
					}

					// 这是将基因型映射成编码的形式
					for(int i=0;i < site_content.size();i++){
						String zero_one = snp_gentype_012_7.get(i);
						switch (zero_one){
							case "00":
								snp_gentype_0117=snp_gentype_0117+site_content.get(i).code_00;
								break;
							case "11":
								snp_gentype_0117=snp_gentype_0117+site_content.get(i).code_11;
								break;
							default:
								snp_gentype_0117=snp_gentype_0117+site_content.get(i).code_01;
						}
					}

					if(ComputeModel_GRR==false){
						BigDecimal f3=new BigDecimal(p_ijk_n.get(snp_gentype_0117).toString());

						BigDecimal random3=new BigDecimal(Math.random());

						if(f3.compareTo(random3)== -1){
							record.Affection_status=1;
						}else {
							record.Affection_status=2;
						}
					}else {
						_step_3 s3=new _step_3();
						BigDecimal f_new=s3.compute_GRR(FilePathName,site_content,par,gRR_freq,snp_gentype_0117);

						BigDecimal random=new BigDecimal(Math.random());

						if(f_new.compareTo(random)== -1){
							record.Affection_status=1;
						}else {
							record.Affection_status=2;
						}
					}

					break;
				case 8:
					/**
					 * 第八个人
					 */
					record.Father_id=3;
					record.Mother_id=6;
					record.sex=id%2==0?2:1;

					// 父亲的两条SNP
					LinkedList<String> parent_snp8=new LinkedList<String>();
					// Member 8 has the same parents as 7, but the start strand and every segment
					// choice are drawn anew. Siblings therefore usually receive different strands.
					parent_snp8.add(family_records.get(record.Father_id-1).snp_1);
					parent_snp8.add(family_records.get(record.Father_id-1).snp_2);

					// 由父亲的SNP重组得到snp_1
					record.snp_1=select_from_parents_data(parent_snp8,site_frequent);

					// 母亲的两条SNP
					parent_snp8=new LinkedList<String>();
					parent_snp8.add(family_records.get(record.Mother_id-1).snp_1);
					parent_snp8.add(family_records.get(record.Mother_id-1).snp_2);

					// 由母亲的SNP重组得到snp_2
					record.snp_2=select_from_parents_data(parent_snp8,site_frequent);

					// 现在开始取出SNP的基因型了。注意这里还是01形式。
					LinkedList<String> snp_gentype_012_8=new LinkedList<String>();
					String snp_gentype_0118="";

					// 取出各位点的01基因型
					for(int i=0;i < site_list.size();i++){
						snp_gentype_012_8.add(tm.split_java7(record.snp_1)[site_list.get(i)+1]+tm.split_java7(record.snp_2)[site_list.get(i)+1]);
					}

					// 这是将基因型映射成编码的形式
					for(int i=0;i < site_content.size();i++){
						String zero_one = snp_gentype_012_8.get(i);
						switch (zero_one){
							case "00":
								snp_gentype_0118=snp_gentype_0118+site_content.get(i).code_00;
								break;
							case "11":
								snp_gentype_0118=snp_gentype_0118+site_content.get(i).code_11;
								break;
							default:
								snp_gentype_0118=snp_gentype_0118+site_content.get(i).code_01;
						}
					}


					if(ComputeModel_GRR==false){
						BigDecimal f3=new BigDecimal(p_ijk_n.get(snp_gentype_0118).toString());

						BigDecimal random3=new BigDecimal(Math.random());

						if(f3.compareTo(random3)== -1){
							record.Affection_status=1;
						}else {
							record.Affection_status=2;
						}
					}else {
						_step_3 s3=new _step_3();
						BigDecimal f_new=s3.compute_GRR(FilePathName,site_content,par,gRR_freq,snp_gentype_0118);

						BigDecimal random=new BigDecimal(Math.random());

						if(f_new.compareTo(random)== -1){
							record.Affection_status=1;
						}else {
							record.Affection_status=2;
						}
					}

					break;
				case 9:
					/**
					 * 第九个人
					 */
					record.Father_id=3;
					record.Mother_id=6;
					record.sex=id%2==0?2:1;

					// 父亲的两条SNP
					LinkedList<String> parent_snp9=new LinkedList<String>();
					// Member 9 repeats the procedure for 7 and 8 with fresh draws, completing the
					// sibship of 3 and 6.
					parent_snp9.add(family_records.get(record.Father_id-1).snp_1);
					parent_snp9.add(family_records.get(record.Father_id-1).snp_2);

					// 由父亲的SNP重组得到snp_1
					record.snp_1=select_from_parents_data(parent_snp9,site_frequent);

					// 母亲的两条SNP
					parent_snp9=new LinkedList<String>();
					parent_snp9.add(family_records.get(record.Mother_id-1).snp_1);
					parent_snp9.add(family_records.get(record.Mother_id-1).snp_2);

					// 由母亲的SNP重组得到snp_2
					record.snp_2=select_from_parents_data(parent_snp9,site_frequent);

					// 现在开始取出SNP的基因型了。注意这里还是01形式。
					LinkedList<String> snp_gentype_012_9=new LinkedList<String>();
					String snp_gentype_0119="";

					// 取出各位点的01基因型
					for(int i=0;i < site_list.size();i++){
						snp_gentype_012_9.add(tm.split_java7(record.snp_1)[site_list.get(i)+1]+tm.split_java7(record.snp_2)[site_list.get(i)+1]);
					}

					// 这是将基因型映射成编码的形式
					for(int i=0;i < site_content.size();i++){
						String zero_one = snp_gentype_012_9.get(i);
						switch (zero_one){
							case "00":
								snp_gentype_0119=snp_gentype_0119+site_content.get(i).code_00;
								break;
							case "11":
								snp_gentype_0119=snp_gentype_0119+site_content.get(i).code_11;
								break;
							default:
								snp_gentype_0119=snp_gentype_0119+site_content.get(i).code_01;
						}
					}

					if(ComputeModel_GRR==false){
						BigDecimal f3=new BigDecimal(p_ijk_n.get(snp_gentype_0119).toString());

						BigDecimal random3=new BigDecimal(Math.random());

						if(f3.compareTo(random3)== -1){
							record.Affection_status=1;
						}else {
							record.Affection_status=2;
						}
					}else {
						_step_3 s3=new _step_3();
						BigDecimal f_new=s3.compute_GRR(FilePathName,site_content,par,gRR_freq,snp_gentype_0119);

						BigDecimal random=new BigDecimal(Math.random());

						if(f_new.compareTo(random)== -1){
							record.Affection_status=1;
						}else {
							record.Affection_status=2;
						}
					}
					break;
				case 10:
					/**
					 * 第十个人
					 */
					record.Father_id=5;
					record.Mother_id=4;
					record.sex=id%2==0?2:1;

					// 父亲的两条SNP
					LinkedList<String> parent_snp10=new LinkedList<String>();
					// Members 10 to 12 take 5 as father and 4 as mother. Member 4's strands come
					// from 1 and 2, so both third-generation sibships carry material from founders
					// 1 and 2.
					parent_snp10.add(family_records.get(record.Father_id-1).snp_1);
					parent_snp10.add(family_records.get(record.Father_id-1).snp_2);

					// 由父亲的SNP重组得到snp_1
					record.snp_1=select_from_parents_data(parent_snp10,site_frequent);

					// 母亲的两条SNP
					parent_snp10=new LinkedList<String>();
					parent_snp10.add(family_records.get(record.Mother_id-1).snp_1);
					parent_snp10.add(family_records.get(record.Mother_id-1).snp_2);

					// 由母亲的SNP重组得到snp_2
					record.snp_2=select_from_parents_data(parent_snp10,site_frequent);

					// 现在开始取出SNP的基因型了。注意这里还是01形式。
					LinkedList<String> snp_gentype_012_10=new LinkedList<String>();
					String snp_gentype_01110="";

					// 取出各位点的01基因型
					for(int i=0;i < site_list.size();i++){
						snp_gentype_012_10.add(tm.split_java7(record.snp_1)[site_list.get(i)+1]+tm.split_java7(record.snp_2)[site_list.get(i)+1]);
					}

					// 这是将基因型映射成编码的形式
					for(int i=0;i < site_content.size();i++){
						String zero_one = snp_gentype_012_10.get(i);
						switch (zero_one){
							case "00":
								snp_gentype_01110=snp_gentype_01110+site_content.get(i).code_00;
								break;
							case "11":
								snp_gentype_01110=snp_gentype_01110+site_content.get(i).code_11;
								break;
							default:
								snp_gentype_01110=snp_gentype_01110+site_content.get(i).code_01;
						}
					}

					if(ComputeModel_GRR==false){
						BigDecimal f3=new BigDecimal(p_ijk_n.get(snp_gentype_01110).toString());

						BigDecimal random3=new BigDecimal(Math.random());

						if(f3.compareTo(random3)== -1){
							record.Affection_status=1;
						}else {
							record.Affection_status=2;
						}
					}else {
						_step_3 s3=new _step_3();
						BigDecimal f_new=s3.compute_GRR(FilePathName,site_content,par,gRR_freq,snp_gentype_01110);

						BigDecimal random=new BigDecimal(Math.random());

						if(f_new.compareTo(random)== -1){
							record.Affection_status=1;
						}else {
							record.Affection_status=2;
						}
					}
					break;
				case 11:
					/**
					 * 第十一个人
					 */
					record.Father_id=5;
					record.Mother_id=4;
					record.sex=id%2==0?2:1;

					// 父亲的两条SNP
					LinkedList<String> parent_snp11=new LinkedList<String>();
					// Member 11 has the same parents as 10, with independent recombination draws.
					parent_snp11.add(family_records.get(record.Father_id-1).snp_1);
					parent_snp11.add(family_records.get(record.Father_id-1).snp_2);

					// 由父亲的SNP重组得到snp_1
					record.snp_1=select_from_parents_data(parent_snp11,site_frequent);

					// 母亲的两条SNP
					parent_snp11=new LinkedList<String>();
					parent_snp11.add(family_records.get(record.Mother_id-1).snp_1);
					parent_snp11.add(family_records.get(record.Mother_id-1).snp_2);

					// 由母亲的SNP重组得到snp_2
					record.snp_2=select_from_parents_data(parent_snp11,site_frequent);

					// 现在开始取出SNP的基因型了。注意这里还是01形式。
					LinkedList<String> snp_gentype_012_11=new LinkedList<String>();
					String snp_gentype_01111="";
					// 取出各位点的01基因型
					for(int i=0;i < site_list.size();i++){
						snp_gentype_012_11.add(tm.split_java7(record.snp_1)[site_list.get(i)+1]+tm.split_java7(record.snp_2)[site_list.get(i)+1]);
					}
					// 这是将基因型映射成编码的形式
					for(int i=0;i < site_content.size();i++){
						String zero_one = snp_gentype_012_11.get(i);
						switch (zero_one){
							case "00":
								snp_gentype_01111=snp_gentype_01111+site_content.get(i).code_00;
								break;
							case "11":
								snp_gentype_01111=snp_gentype_01111+site_content.get(i).code_11;
								break;
							default:
								snp_gentype_01111=snp_gentype_01111+site_content.get(i).code_01;
						}
					}

					if(ComputeModel_GRR==false){
						BigDecimal f3=new BigDecimal(p_ijk_n.get(snp_gentype_01111).toString());

						BigDecimal random3=new BigDecimal(Math.random());

						if(f3.compareTo(random3)== -1){
							record.Affection_status=1;
						}else {
							record.Affection_status=2;
						}
					}else {
						_step_3 s3=new _step_3();
						BigDecimal f_new=s3.compute_GRR(FilePathName,site_content,par,gRR_freq,snp_gentype_01111);

						BigDecimal random=new BigDecimal(Math.random());

						if(f_new.compareTo(random)== -1){
							record.Affection_status=1;
						}else {
							record.Affection_status=2;
						}
					}

					break;
				case 12:
					/**
					 * 第十二个人
					 */
					record.Father_id=5;
					record.Mother_id=4;
					record.sex=id%2==0?2:1;

					// 父亲的两条SNP
					LinkedList<String>parent_snp12=new LinkedList<String>();
					// Member 12 is the last sibling of 5 and 4. After it, all ids from 1 to 12 are
					// filled.
					parent_snp12.add(family_records.get(record.Father_id-1).snp_1);
					parent_snp12.add(family_records.get(record.Father_id-1).snp_2);

					// 由父亲的SNP重组得到snp_1
					record.snp_1=select_from_parents_data(parent_snp12,site_frequent);

					// 母亲的两条SNP
					parent_snp12=new LinkedList<String>();
					parent_snp12.add(family_records.get(record.Mother_id-1).snp_1);
					parent_snp12.add(family_records.get(record.Mother_id-1).snp_2);

					// 由母亲的SNP重组得到snp_2
					record.snp_2=select_from_parents_data(parent_snp12,site_frequent);

					// 现在开始取出SNP的基因型了。注意这里还是01形式。
					LinkedList<String>snp_gentype_012_12=new LinkedList<String>();
					String snp_gentype_01112="";
					// 取出各位点的01基因型
					for(int i=0;i < site_list.size();i++){
						snp_gentype_012_12.add(tm.split_java7(record.snp_1)[site_list.get(i)+1]+tm.split_java7(record.snp_2)[site_list.get(i)+1]);
					}

					// 这是将基因型映射成编码的形式
					for(int i=0;i < site_content.size();i++){
						String zero_one = snp_gentype_012_12.get(i);
						switch (zero_one){
							case "00":
								snp_gentype_01112=snp_gentype_01112+site_content.get(i).code_00;
								break;
							case "11":
								snp_gentype_01112=snp_gentype_01112+site_content.get(i).code_11;
								break;
							default:
								snp_gentype_01112=snp_gentype_01112+site_content.get(i).code_01;
						}
					}

					// Same rule as for every other member: status 2 when the looked-up or computed
					// probability is not below the draw.
					if(ComputeModel_GRR==false){
						BigDecimal f3=new BigDecimal(p_ijk_n.get(snp_gentype_01112).toString());

						BigDecimal random3=new BigDecimal(Math.random());

						if(f3.compareTo(random3)== -1){
							record.Affection_status=1;
						}else {
							record.Affection_status=2;
						}
					}else {
						_step_3 s3=new _step_3();
						BigDecimal f_new=s3.compute_GRR(FilePathName,site_content,par,gRR_freq,snp_gentype_01112);

						BigDecimal random=new BigDecimal(Math.random());

						if(f_new.compareTo(random)== -1){
							record.Affection_status=1;
						}else {
							record.Affection_status=2;
						}
					}

					break;
			}
            // Prints one console line per member, before the record is appended.
            System.out.println(record.Indid+"\t"+record.snp_1+"\t"+record.snp_2);

			// The append must follow the switch on every pass, so that later ids find their
			// parents at Father_id-1 and Mother_id-1.
			family_records.add(record);
		}

		// The list always holds 12 records, with member id at index id-1. The caller relies on
		// this when it scans from index 6 and looks up parents by id.
		return family_records;

	}
}

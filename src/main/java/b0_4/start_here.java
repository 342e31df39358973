/*
 * Simulates genotype data and derives a logistic disease model from it. main gathers option values
 * from the arguments or a settings file into lists. runThis then walks every population size, SNP
 * count and MAF combination, and every chromosome or rate entry. For each, an external simulator
 * produces haplotype strings, which are transposed into per-site columns, counted into allele and
 * genotype frequencies, and narrowed to the selected sites. The selected sites' genotype
 * combinations and joint frequencies drive a search for the intercept beta0 that gives a
 * prevalence near 0.05. Pedigrees built by functionFamily are written out when an individual from
 * index 6 on has affection status 2.
 */
package b0_4;

import _tools.tm;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Scanner;
import java.util.StringTokenizer;

/**
 * Keeps no fields: every step receives and returns its lists explicitly, so main creates an
 * instance only to call runThis.
 */
public class start_here {

	/**
	 * With no arguments only the usage text is printed. Exactly one argument is read as a settings
	 * file, and only when it starts with -file=. A lone argument of another form leaves every list
	 * empty and skips the defaults, so runThis then loops zero times. Two or more arguments are
	 * parsed as options directly. Both routes fill the same lists, repeat a single beta across the
	 * sites, print the collected values and run the simulation unless the beta check fails.
	 */
	public static void main(String[] args) throws IOException, InterruptedException {
		if(args.length == 0){
			System.out.println(""
					+ "-p	pop number\n"
					+ "-s	snap length\n"
					+ "-maf	(null)\n"
					+ "-site	select snap allen number\n"
					+ "	1	1,3,5,7\n"
					+ "	2	1:0,2:1,3:0\n"
					+ "	3	1:0.2,2:0.1\n"
					+ "-b	beta 1 to n value\n"
					+ "	1	0.2,0.4,0.6,0.3\n"
					+ "	2	0.34\n"
					+ "	3	(use -par=0.05)\n"
					+ "-pieces	frequment\n"
					+ "-f	family(12 people) amount\n"
					+ "\n1	java -jar ngs_algorithm_simulation.jar -p=100 -s=20 -maf=0.2 -site=1,3,5,6 -b=0.2,0.6,0.3,0.1 -pieces=3 -f=10 (multi-beta N value);"
					+ "\n2	java -jar ngs_algorithm_simulation.jar -p=100 -s=20 -maf=0.2 -site=1,3,5,6 -b=0.34 -pieces=3 -f=10 (beta N only one value);"
					+ "\n3	java -jar ngs_algorithm_simulation.jar -p=100 -s=20 -maf=0.2 -site=1,3,5,6 -par=0.05 -pieces=3 -f=10 (beta N use (log e ((PAR/(1-PAR)MAF)+1)));"
					+ "\n4	java -jar ngs_algorithm_simulation.jar -file=parameter.setting"
					+ "\n5	java -jar ngs_algorithm_simulation.jar -p=100 -s=20 -maf=0.05 -rec chr22 -pieces=3"
					);
		}else{
			
			// pop_list, s_list and maf_value are crossed in runThis, with one output folder per
			// combination. rec, len and pieces are read in parallel by index, so entry m of each
			// describes the same run.
			LinkedList<Integer> pop_list = new LinkedList<>();
			LinkedList<Integer> s_list = new LinkedList<>();
			LinkedList<BigDecimal> maf_value = new LinkedList<>();
			LinkedList<String> site_list = new LinkedList<>();
			LinkedList<BigDecimal> b_list = new LinkedList<>();
			BigDecimal par = BigDecimal.ZERO;
			int family_count = 0;
			LinkedList<String> rec = new LinkedList<>();
			LinkedList<Integer> pieces = new LinkedList<>();
			LinkedList<Integer> len = new LinkedList<>();
			
			if(args.length == 1){	// load parameter setting from file
				if(args[0].startsWith("-file=")){
					// replaceAll takes a regular expression; these option prefixes hold no special
					// characters, so each call just strips the literal prefix.
					args[0] = args[0].replaceAll("-file=", "");
					System.out.println("********** load parameter from file : "+args[0]+" **********");
					Scanner sc = new Scanner(new File(args[0]));
					while(sc.hasNextLine()){
						String _tmp = sc.nextLine();
						// Each check sees the line as changed by the checks before it. -p=, -par=,
						// -rec=, -len= and -pieces= are found anywhere in the line, the rest only
						// at its start. A token that is not a number makes parseInt or the
						// BigDecimal constructor throw NumberFormatException, which ends main.
						if(_tmp.contains("-p=")){
							_tmp = _tmp.replaceAll("-p=", "");
							StringTokenizer stk = new StringTokenizer(_tmp, ",");
							while(stk.hasMoreTokens()){
								pop_list.add(Integer.parseInt(stk.nextToken()));
							}
						}
						if(_tmp.startsWith("-s=")){
							_tmp = _tmp.replaceAll("-s=", "");
							StringTokenizer stk = new StringTokenizer(_tmp, ",");
							while(stk.hasMoreTokens()){
								s_list.add(Integer.parseInt(stk.nextToken()));
							}
						}
						if(_tmp.startsWith("-maf=")){
							_tmp = _tmp.replaceAll("-maf=", "");
							StringTokenizer stk = new StringTokenizer(_tmp, ",");
							while(stk.hasMoreTokens()){
								maf_value.add(new BigDecimal(stk.nextToken()));
							}
						}
						if(_tmp.startsWith("-site=")){
							_tmp = _tmp.replaceAll("-site=", "");
							StringTokenizer stk = new StringTokenizer(_tmp, ",");
							while(stk.hasMoreTokens()){
								site_list.add(stk.nextToken());
							}
							// Sites sort by the number before ':', or by the whole entry for a
							// plain site. Betas are not reordered, so the n-th -b value pairs with
							// the n-th site after this sort. The first sorted entry also decides
							// the site mode in deal_site_parameter.
							Collections.sort(site_list, Comparator.comparingInt(s -> Integer.parseInt(s.split(":")[0])));
						}
						// Every token overwrites family_count, so only the last one counts, e.g.
						// -f=5,10 gives 10.
						if(_tmp.startsWith("-f=")){
							_tmp = _tmp.replaceAll("-f=", "");
							StringTokenizer stk = new StringTokenizer(_tmp, ",");
							while(stk.hasMoreTokens()){
								family_count = Integer.valueOf(stk.nextToken());
							}
						}
						if(_tmp.startsWith("-b=")){
							_tmp = _tmp.replaceAll("-b=", "");
							StringTokenizer stk = new StringTokenizer(_tmp, ",");
							while(stk.hasMoreTokens()){
								b_list.add(new BigDecimal(stk.nextToken()));
							}
						}
						// As with -f, only the last token is kept, e.g. -par=0.05,0.1 leaves par
						// at 0.1.
						if(_tmp.contains("-par=")){
							_tmp = _tmp.replaceAll("-par=", "");
							StringTokenizer stk = new StringTokenizer(_tmp, ",");
							while(stk.hasMoreTokens()){
								par = new BigDecimal(stk.nextToken());
							}
						}
						// Chromosome names gain a chr prefix, so -rec=1,22 gives chr1 and chr22,
						// and all gives chr1 through chr22. Each name then rescans the chr_length
						// table and takes column 1 as its length and column 3 as its pieces value.
						if(_tmp.contains("-rec=")){
							_tmp = _tmp.replaceAll("-rec=", "");
							if(_tmp.equals("all")){
								for (int i = 1; i <= 22; i++) {
									rec.add("chr"+i);
								}
							}else{
								StringTokenizer stk = new StringTokenizer(_tmp, ",");
								while(stk.hasMoreTokens()){
									rec.add("chr"+stk.nextToken());
								}
							}
							for(int i=0;i<rec.size();i++){
								Scanner sc_length = new Scanner(new File("/opt/genome-0.2-Linux/b36_probability/chr_length"));
								while(sc_length.hasNextLine()){
									String _tmp_sc = sc_length.nextLine();
									// Each rec entry is looked up in turn, so matches are appended
									// in the order of rec. runThis pairs len.get(m) and
									// pieces.get(m) with rec.get(m) by index.
									if(_tmp_sc.contains(rec.get(i)+"\t")){
										len.add(Integer.parseInt(_tmp_sc.split("\t")[1]));
										pieces.add(Integer.parseInt(_tmp_sc.split("\t")[3]));
									}
								}
								sc_length.close();
							}
						}else{
							if(_tmp.contains("-len=")){
								_tmp = _tmp.replaceAll("-len=", "");
								StringTokenizer stk = new StringTokenizer(_tmp, ",");
								while(stk.hasMoreTokens()){
									len.add(Integer.parseInt(stk.nextToken()));
								}
							}
							if(_tmp.contains("-pieces=")){
								_tmp = _tmp.replaceAll("-pieces=", "");
								StringTokenizer stk = new StringTokenizer(_tmp, ",");
								while(stk.hasMoreTokens()){
									pieces.add(Integer.parseInt(stk.nextToken()));
								}
							}
						}
					}
					sc.close();
					// Defaults apply per list only when nothing was parsed: length 10000, one
					// piece, and the rate 0.0001. Parsed rec tokens always gain a chr prefix, so
					// this default is the only entry runThis treats as a plain rate.
					if(len.size() == 0){
						len.add(Integer.parseInt("10000"));
					}
					if(pieces.size() == 0){
						pieces.add(Integer.parseInt("1"));
					}
					if(rec.size() == 0){
						rec.add("0.0001");
					}
				}
			}else{	// another load parameter setting from argument
				
				System.out.print("********** loading parameter from argument: ");
				for(int i=0;i<args.length;i++){
					System.out.print(args[i]+" ");
				}
				System.out.print(" **********\n");
				
				for(int i=0;i<args.length;i++){			
					// Unlike the file route, -p= must start the argument here.
					if(args[i].startsWith("-p=")){ // pop
						args[i] = args[i].replaceAll("-p=", "");
						StringTokenizer stk = new StringTokenizer(args[i], ",");
						while(stk.hasMoreTokens()){
							pop_list.add(Integer.parseInt(stk.nextToken()));
						}
					}
					if(args[i].startsWith("-s=")){
						args[i] = args[i].replaceAll("-s=", "");
						StringTokenizer stk = new StringTokenizer(args[i], ",");
						while(stk.hasMoreTokens()){
							s_list.add(Integer.parseInt(stk.nextToken()));
						}
					}
					if(args[i].startsWith("-maf=")){
						args[i] = args[i].replaceAll("-maf=", "");
						StringTokenizer stk = new StringTokenizer(args[i], ",");
						while(stk.hasMoreTokens()){
							maf_value.add(new BigDecimal(stk.nextToken()));
						}
					}
					if(args[i].startsWith("-site=")){
						args[i] = args[i].replaceAll("-site=", "");
						StringTokenizer stk = new StringTokenizer(args[i], ",");
						while(stk.hasMoreTokens()){
							site_list.add(stk.nextToken());
						}
						// Same ordering as the file route; a part before ':' that is not an
						// integer makes parseInt throw.
						Collections.sort(site_list, Comparator.comparingInt(s -> Integer.parseInt(s.split(":")[0])));
					}
					if(args[i].startsWith("-f=")){
						args[i] = args[i].replaceAll("-f=", "");
						StringTokenizer stk = new StringTokenizer(args[i], ",");
						while(stk.hasMoreTokens()){
							family_count = Integer.valueOf(stk.nextToken());
						}
					}
					if(args[i].startsWith("-b=")){
						args[i] = args[i].replaceAll("-b=", "");
						StringTokenizer stk = new StringTokenizer(args[i], ",");
						while(stk.hasMoreTokens()){
							b_list.add(new BigDecimal(stk.nextToken()));
						}
					}
					if(args[i].contains("-par=")){
						args[i] = args[i].replaceAll("-par=", "");
						StringTokenizer stk = new StringTokenizer(args[i], ",");
						while(stk.hasMoreTokens()){
							par = new BigDecimal(stk.nextToken());
						}
					}
					if(args[i].contains("-rec=")){
						args[i] = args[i].replaceAll("-rec=", "");
						if(args[i].equals("all")){
							for (int ii = 1; ii <= 22; ii++) {
								rec.add("chr"+ii);
							}
						}else{
							StringTokenizer stk = new StringTokenizer(args[i], ",");
							while(stk.hasMoreTokens()){
								rec.add("chr"+stk.nextToken());
							}
						}
						for(int ii=0;ii<rec.size();ii++){
							Scanner sc_length = new Scanner(new File("/opt/genome-0.2-Linux/b36_probability/chr_length"));
							while(sc_length.hasNextLine()){
								String _tmp_sc = sc_length.nextLine();
								if(_tmp_sc.contains(rec.get(ii)+"\t")){
									len.add(Integer.parseInt(_tmp_sc.split("\t")[1]));
									pieces.add(Integer.parseInt(_tmp_sc.split("\t")[3]));
								}
							}
							sc_length.close();
						}
					}else{
						if(args[i].contains("-len=")){
							args[i] = args[i].replaceAll("-len=", "");
							StringTokenizer stk = new StringTokenizer(args[i], ",");
							while(stk.hasMoreTokens()){
								len.add(Integer.parseInt(stk.nextToken()));
							}
						}
						if(args[i].contains("-pieces=")){
							args[i] = args[i].replaceAll("-pieces=", "");
							StringTokenizer stk = new StringTokenizer(args[i], ",");
							while(stk.hasMoreTokens()){
								pieces.add(Integer.parseInt(stk.nextToken()));
							}
						}
					}
				}
				if(len.size() == 0){
					len.add(Integer.parseInt("10000"));
				}
				if(pieces.size() == 0){
					pieces.add(Integer.parseInt("1"));
				}
				if(rec.size() == 0){
					rec.add("0.0001");
				}
			}
			
			// a single beta value is repeated for every selected site
			boolean b_list_one = false;
			// For example, -b=0.34 with sites 1,3,5,6 becomes four entries of 0.34. With one site
			// the list already matches, so the flag stays false and the value prints as a list.
			if(b_list.size() == 1 && b_list.size() != site_list.size()){
				b_list_one = true;
				int count = site_list.size();
				for(int i=0;i<count-1;i++){
					b_list.add(b_list.get(0));
				}
			}
			// An empty list is derived later from par, inside compute_beta_equ.
			boolean b_list_need_compute = false;
			if(b_list.size() == 0){
				b_list_need_compute = true;
			}
			
			// print some info
			System.out.println("\n\n********** info start **********");
			System.out.println("pop:\n"+pop_list);
			System.out.println("s:\n"+s_list);
			System.out.println("maf:\n"+maf_value);
			System.out.println("site_list:\n"+site_list);
			System.out.println("b_list:\n"+(b_list_one ? b_list.get(0) : (b_list_need_compute ? "(use PAR: "+par+")" : b_list) ));
			System.out.println("pieces(default:1):\n"+pieces);
			System.out.println("len(default:10000):\n"+len);
			System.out.println("rec:\n"+rec);
			System.out.println("family_count:\n"+family_count);
			System.out.println("********** info end **********\n\n");
			
		
			// par is compared by identity with the ZERO constant it started as, so this test sees
			// zero only when no -par value was parsed. With par given, a count mismatch is allowed
			// and compute_beta_equ pads the list. Without it, two betas for four sites, for
			// example, stop the run here.
			if(b_list.size() != site_list.size() && par == BigDecimal.ZERO){
				System.out.println("********** interrupt **********");
			}else{
				System.out.println("********** sart **********");
				new start_here().runThis(pop_list,s_list,maf_value,site_list,b_list,par,pieces,len,rec,family_count);
				System.out.println("********** end **********");
			}
		}
	
	}

	/**
	 * Runs the whole pipeline once per pop, s, maf and rec combination, in that nesting.
	 * len.get(m) and pieces.get(m) are read for each rec index m, so both lists need at least
	 * rec.size() entries or get throws. beta_list is shared by all iterations: compute_beta_equ
	 * pads it in place when it has entries, while an empty list is rederived from par on every
	 * call.
	 */
	public void runThis(LinkedList<Integer> pop_list, LinkedList<Integer> s_list,LinkedList<BigDecimal> maf_value , 
			LinkedList<String> site_list , LinkedList<BigDecimal> beta_list , BigDecimal par ,
			LinkedList<Integer> pieces , LinkedList<Integer> len , LinkedList<String> rec , Integer family_count) throws IOException, InterruptedException{
		long startTime = System.currentTimeMillis();
		System.out.println("start time : "+startTime);
		for(int i=0;i<pop_list.size();i++){
			for(int j=0;j<s_list.size();j++){
				for(int l=0;l<maf_value.size();l++){
					// make file folder start
					String filePath = "pop"+pop_list.get(i)+"s"+s_list.get(j)+"maf"+maf_value.get(l)+"_"+new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss").format(new Date());
					System.out.println("start at "+filePath);
					File newFile = new File(filePath);
					newFile.mkdir();
					System.out.println("end at "+filePath);
					// make file folder end
					
					for(int m=0;m<rec.size();m++){
						
						// FilePathName is the prefix for .all_site, .position, .select_site,
						// .fam_basic and .fam_snp. build_sample_data assembles the same name on
						// its own to write .position, which deal_site_parameter reads back, so the
						// two must stay identical.
						String FilePathName = filePath+System.getProperties().getProperty("file.separator")+"pop"+pop_list.get(i)+"s"+s_list.get(j)+"maf"+maf_value.get(l)+rec.get(m);
					
						// all_data holds one 0/1 string per simulated sample, in the order the
						// simulator printed them.
						LinkedList<String> all_data = build_sample_data(pop_list.get(i), s_list.get(j), maf_value.get(l) ,pieces.get(m) ,len.get(m), filePath,rec.get(m));
						// transpose all data so each entry holds one site across all samples
						LinkedList<LinkedList<String>> all_data_2 = trans_all_data(all_data);
						
						// statistics of all pop in each site start -> site sequence x_statistics,y_statistics
						LinkedList<_site_> all_site_content = statistics_freq_for_all_site(all_data_2 , FilePathName+".all_site");
						// statistics of all pop in each site end -> site sequence x_statistics,y_statistics
						
						// ready select site -> from all sites pick the requested ones
						LinkedList<Integer> site_list_int = deal_site_parameter(site_list,FilePathName+".position",all_site_content);
						
						// statistics select site freq -> x_freq:[x^2] y_freq:[2xy] z_freq:[y^2] 
						LinkedList<_site_> site_content = statistics_freq_for_select_site(all_data_2, site_list_int , FilePathName);
						// Lists all 3^n genotype combinations of the n selected sites with their
						// joint frequencies; the map built next gives the same frequencies by
						// index string for the prevalence sum.
						LinkedList<_index_freq> p_nij = compute_p_nij(site_content,site_list_int.size());
						
						HashMap p_ijk_n = from_LinkedList_to_HashMap(p_nij);
						
						// The search starts at 20, steps down by 0.5 to -20 and accepts a
						// prevalence within 0.05 of the target; times 1 lets it refine once. Its
						// results go to standard output.
						compute_beta_equ(site_content,p_nij,p_ijk_n,beta_list,
								par,new BigDecimal("20"),new BigDecimal("-20"),new BigDecimal("0.5"), new BigDecimal("0.05"),1);
						
						// A chromosome reads its rate file. The default rate becomes a one-entry table
						// with freq = rate x 100, e.g. "0.0001" gives 0.0100.
						LinkedList<_index_freq> chr_pro;
						if(rec.get(m).contains("chr")){
							chr_pro = scanner_file("/opt/genome-0.2-Linux/b36_probability/"+rec.get(m));
						}else{
							chr_pro = new LinkedList<>();
							_index_freq entry = new _index_freq();
							entry.index = "1";
							entry.freq = new BigDecimal(rec.get(m)).multiply(new BigDecimal("100"));
							chr_pro.add(entry);
						}
						
						// for loop build fam data start
						LinkedList<LinkedList<_Fam_record>> family_data_all = new LinkedList<>();
						
						// family_count builds are attempted, and only families with an affected
						// member from index 6 on are kept, so the output can hold fewer families
						// than family_count, or none.
						for(int k=0;k<family_count;k++){
							
							System.out.println("build family data start\t"+k);
							
							LinkedList<_Fam_record> family_data = new functionFamily().buildFamily12(all_data,site_list_int,p_ijk_n,
									new BigDecimal("0.008"), k , site_content,chr_pro,FilePathName);
							
							boolean family_7_to_12_affection = false;
							
							for(int int_tmp=6;int_tmp<family_data.size();int_tmp++){
								if(family_data.get(int_tmp).Affection_status == 2){
									family_7_to_12_affection = true;
									break;
								}
							}
							
							if(family_7_to_12_affection){
								family_data_all.add(family_data);
							}
							
							System.out.println("build family data end\t"+k);
						}
						// for loop build fam data end
						
						// build fmalily data to file start
						FileWriter fam_basic = new FileWriter(new File(FilePathName+".fam_basic"));
						FileWriter fam_snp = new FileWriter(new File(FilePathName+".fam_snp"));
						// The two files are written in step, one line per person, so line n of
						// .fam_snp belongs to the person on line n of .fam_basic.
						for(int x=0;x<family_data_all.size();x++){
							for(int y=0;y<family_data_all.get(x).size();y++){
								fam_basic.append(
										family_data_all.get(x).get(y).Famid+"\t"+
										family_data_all.get(x).get(y).Indid+"\t"+
										family_data_all.get(x).get(y).Father_id+"\t"+
										family_data_all.get(x).get(y).Mother_id+"\t"+
										family_data_all.get(x).get(y).sex+"\t"+
										family_data_all.get(x).get(y).Affection_status+"\n");
								fam_snp.append(family_data_all.get(x).get(y).snp_1+"\t"+family_data_all.get(x).get(y).snp_2+"\n");
							}
						}
						fam_basic.close();
						fam_snp.close();
						// build fmalily data to file end
					}
				}
			}
		}
		long endTime = System.currentTimeMillis();
		System.out.println("sendTime : "+endTime);
		System.out.println("==========");
		System.out.println("costTime : "+(endTime-startTime));
	}
	/**
	 * Counts alleles at the selected sites, turns them into Hardy-Weinberg genotype frequencies
	 * with p rounded to five places, and merges both into _site_ entries in site_list order. The
	 * .select_site file uses the same ten tab-separated columns as .all_site.
	 */
	private LinkedList<_site_> statistics_freq_for_select_site(
		LinkedList<LinkedList<String>> transpose_all_data , 
		LinkedList<Integer> site_list ,
		String FilePathName
	) throws IOException{
		LinkedList<_xy_count> xy_count = statistics_count(transpose_all_data,site_list);
		LinkedList<_xyz_freq> xyz_freq = compute_select_site_freq(xy_count);
		// show freq for all pop
		for(int x=0;x<xyz_freq.size();x++){
			System.out.println("site\t"+site_list.get(x)+
					"\t00: "+xyz_freq.get(x).x+
					"\t01: "+xyz_freq.get(x).y+
					"\t11: "+xyz_freq.get(x).z);
		}
		// make form for site content
		LinkedList<_site_> site_content = integrate_site(xy_count,xyz_freq);
		
		// build site information to file
		FileWriter fw2 = new FileWriter(new File(FilePathName+".select_site"));
		// write info to file
		for(int _tmp=0;_tmp<site_content.size();_tmp++){
			fw2.append(site_content.get(_tmp).count_0+"\t"+site_content.get(_tmp).count_1+"\t"+
					site_content.get(_tmp).p_0+"\t"+site_content.get(_tmp).p_1+"\t"+
					site_content.get(_tmp).p_00+"\t"+site_content.get(_tmp).p_01+"\t"+site_content.get(_tmp).p_11+"\t"+
					site_content.get(_tmp).code_00+"\t"+site_content.get(_tmp).code_01+"\t"+site_content.get(_tmp).code_11+"\n"
				);
		}
		fw2.close();
		return site_content;
	}
	/**
	 * site_list holds 0-based column indices into the transposed data; an index at or past its
	 * size throws. Any value other than "0" counts as allele 1, e.g. a column 0,1,1,0 gives
	 * x_count 2 and y_count 2.
	 */
	private LinkedList<_xy_count> statistics_count(
			LinkedList<LinkedList<String>> data ,
			LinkedList<Integer> site_list
	) {
		LinkedList<_xy_count> xy = new LinkedList<>();
		for(int i=0;i<site_list.size();i++){
			_xy_count count = new _xy_count();
			count.x_count = 0;
			count.y_count = 0;
			for(int j=0;j<data.get(site_list.get(i)).size();j++){
				String tmp = data.get(site_list.get(i)).get(j);
				if(tmp.equals("0")){
					count.x_count++;
				}else{
					count.y_count++;
				}
			}
			System.out.println("site\t"+site_list.get(i)+"\t"+"x_count(0)"+"\t"+count.x_count+"\t"+"y_count(1)"+"\t"+count.y_count);
			xy.add(count);
		}
		return xy;
	}
	/**
	 * Both allele shares are divided to five places, half up, then squared or doubled into 00, 01
	 * and 11 frequencies. For counts 1 and 3, p_0 is 0.25000 and p_1 is 0.75000, giving
	 * 0.0625000000, 0.3750000000 and 0.5625000000. A site with no samples divides by zero and
	 * throws ArithmeticException.
	 */
	private LinkedList<_xyz_freq> compute_select_site_freq(
			LinkedList<_xy_count> xy_count_list
	) {
		LinkedList<_xyz_freq> freqs = new LinkedList<>();
		
		for(int i=0;i<xy_count_list.size();i++){
			int x_count_0 = xy_count_list.get(i).x_count;
			int y_count_1 = xy_count_list.get(i).y_count;
			int xy_count = x_count_0+y_count_1;
			// compute p start
			BigDecimal p_0 = new BigDecimal(String.valueOf(x_count_0)).divide(new BigDecimal(String.valueOf(xy_count)),5,RoundingMode.HALF_UP);
			BigDecimal p_1 = new BigDecimal(String.valueOf(y_count_1)).divide(new BigDecimal(String.valueOf(xy_count)),5,RoundingMode.HALF_UP);
			// compute p end
			
			// compute freq start
			_xyz_freq freq = new _xyz_freq();
			freq.x = p_0.pow(2);
			freq.y = new BigDecimal("2").multiply(p_0).multiply(p_1);
			freq.z = p_1.pow(2);
			// compute freq end
			
			// add freq start
			freqs.add(freq);
			// add freq end
		}
		return freqs;
	}

	/**
	 * Draws four haplotypes from all_data with replacement, two for the father and two for the
	 * mother. The child then gets one haplotype chosen from each parent's pair, so the same string
	 * may appear more than once.
	 */
	private _family_dna build_family_dna(LinkedList<String> all_data, LinkedList<Integer> site_list) {
		_family_dna family = new _family_dna();
		family.f[0] = random_select_from_simulation_data(all_data);
		family.f[1] = random_select_from_simulation_data(all_data);
		family.m[0] = random_select_from_simulation_data(all_data);
		family.m[1] = random_select_from_simulation_data(all_data);
		
		family.c[0] = random_select_from_fm(family.f[0],family.f[1],site_list);
		family.c[1] = random_select_from_fm(family.m[0],family.m[1],site_list);

		return family;
	}
	private String random_select_from_fm(String first, String second, LinkedList<Integer> site_list) {
		LinkedList<String> s = new LinkedList<>();
		s.add(first);
		s.add(second);
		// Math.random() is below 1, so the index is 0 or 1 with equal chance.
		String c_content = s.get((int)(Math.random()*s.size()));
		return c_content;
	}
	/**
	 * Picks a uniform index; an empty list makes the index 0, and get throws
	 * IndexOutOfBoundsException.
	 */
	private String random_select_from_simulation_data(LinkedList<String> all_data) {
		return all_data.get((int)(Math.random()*all_data.size()));
	}
	/**
	 * Debug print of a nested list: each row shows its index and its values run together with no
	 * separator.
	 */
	private void show_print_lls(String transpose_all_data1, LinkedList<LinkedList<String>> transpose_all_data) {
		System.out.println("**********\t"+transpose_all_data1+" start\t**********");
		for(int i=0;i<transpose_all_data.size();i++){
			System.out.print(i+"\t");
			for(int j=0;j<transpose_all_data.get(i).size();j++){
				System.out.print(transpose_all_data.get(i).get(j));
			}
			System.out.print("\n");
		}
		System.out.println("**********\t"+transpose_all_data1+" end\t**********");
	}
	/**
	 * Debug print of one string per line, prefixed by its index.
	 */
	private void show_print_ls(String all_data1, LinkedList<String> all_data) {
		System.out.println("**********\t"+all_data1+" start\t**********");
		for(int i=0;i<all_data.size();i++){
			System.out.println(i+"\t"+all_data.get(i));
		}
		System.out.println("**********\t"+all_data1+" end\t**********");
	}
	/**
	 * Treats each_combin as an s_int-digit base-3 counter running from all zeros to all twos, so
	 * the list gets 3^s_int entries in ascending order. Digit 0, 1 or 2 at position pos picks
	 * p_00, p_01 or p_11 of site pos, and the product is the combination's joint frequency. For
	 * two sites, index "12" gets p_01 of site 0 times p_11 of site 1. s_int must be at least 1,
	 * and xyz_freq must hold s_int entries.
	 */
	private LinkedList<_index_freq> compute_p_nij(
			LinkedList<_site_> xyz_freq,
			Integer s_int
		) {

		LinkedList<_index_freq> xyz_freq_pos = new LinkedList<>();
		int b = 3;
		int[] each_combin = new int[s_int];
		// The counter stops once the leading digit carries to 3.
		while(each_combin[0]<b){
			String each = "";
			for(int i=0;i<each_combin.length;i++){
				each = each + each_combin[i];
			}
			BigDecimal freq = BigDecimal.ONE;
			for(int pos=0;pos<each.length();pos++){
				int xyz = Integer.parseInt(String.valueOf(each.charAt(pos)));
				if(xyz == 0){
					freq = freq.multiply(xyz_freq.get(pos).p_00);
				}
				if(xyz == 1){
					freq = freq.multiply(xyz_freq.get(pos).p_01);
				}
				if(xyz == 2){
					freq = freq.multiply(xyz_freq.get(pos).p_11);
				}
			}
			// add number and freq into list
			_index_freq tmp = new _index_freq();
			tmp.index = each;
			tmp.freq = freq;
			xyz_freq_pos.add(tmp);
			
			// Increments the last digit and carries leftward, e.g. [0,2] becomes [0,3] and then
			// [1,0]. The leading digit is left free to reach 3 so the outer loop can end.
			each_combin[s_int-1]++;
			
			for(int s=s_int-1;s>0 && each_combin[s] >= b;s--){
				each_combin[s] = 0;
				each_combin[s-1]++;
			}
		}
				
		System.out.println("**********");
		for(int i=0;i<xyz_freq_pos.size();i++){
			System.out.println(i+"\t"+xyz_freq_pos.get(i).index+"\t"+xyz_freq_pos.get(i).freq);
		}
		System.out.println("**********");
		
		return xyz_freq_pos;
	}
	/**
	 * Rebuilds p_0 and p_1 from the counts with the same five-place rounding as
	 * compute_select_site_freq and copies its genotype frequencies, so the two input lists must be
	 * aligned by index.
	 */
	private LinkedList<_site_> integrate_site(LinkedList<_xy_count> xy_count, LinkedList<_xyz_freq> xyz_freq) {
		LinkedList<_site_> site = new LinkedList<>();
		for(int i=0;i<xy_count.size();i++){
			_site_ entry = new _site_();
			BigDecimal count_0 = new BigDecimal(String.valueOf(xy_count.get(i).x_count));
			BigDecimal count_1 = new BigDecimal(String.valueOf(xy_count.get(i).y_count));
			BigDecimal cont_01 = count_0.add(count_1);
			BigDecimal p_0 = count_0.divide(cont_01,5,RoundingMode.HALF_UP);
			BigDecimal p_1 = count_1.divide(cont_01,5,RoundingMode.HALF_UP);
			BigDecimal p_00 = xyz_freq.get(i).x;
			BigDecimal p_01 = xyz_freq.get(i).y;
			BigDecimal p_11 = xyz_freq.get(i).z;
			entry.count_0 = xy_count.get(i).x_count;
			entry.count_1 = xy_count.get(i).y_count;
			entry.p_0 = p_0;
			entry.p_1 = p_1;
			entry.p_00 = p_00;
			entry.p_01 = p_01;
			entry.p_11 = p_11;
			// The codes count copies of the less frequent allele: when 0 is more common, 11 is
			// coded 2; otherwise 00 is. A tie takes the else branch.
			if(p_0.compareTo(p_1) == 1){ // p_0 > p_1
				entry.code_00 = "0";
				entry.code_01 = "1";
				entry.code_11 = "2";
			}else{
				entry.code_00 = "2";
				entry.code_01 = "1";
				entry.code_11 = "0";
			}
			site.add(entry);
		}
		return site;
	}

	/**
	 * Runs the external simulator once and returns its sample strings. Lines starting with POP1:
	 * become samples and are also written to .snp_source. The line right after one starting with
	 * SNP genetic position is copied to .position. The working directory is the simulator's
	 * folder, so the chromosome -rec path is relative to it.
	 */
	private LinkedList<String> build_sample_data(Integer pop , Integer s , BigDecimal maf , Integer pieces , Integer len , String filePath, String chr) throws IOException, InterruptedException {
		LinkedList<String> all_data = new LinkedList<>();
		System.out.println(pop+"\t"+s+"\t"+maf+"\t"+"start");
		
		String fileName = filePath+System.getProperties().getProperty("file.separator")+"pop"+pop+"s"+s+"maf"+maf+chr;
		
		FileWriter fw = new FileWriter(fileName+".snp_source");
		FileWriter snpPositionFw = new FileWriter(fileName+".position");
		
		String cmd = null;
		// Chromosome runs pass a fixed pieces value of 20 instead of the pieces argument.
		// Runtime.exec splits the command on whitespace, so the extra space before 20 changes
		// nothing.
		if(chr.contains("chr")){
			cmd = new StringBuilder().append("./genome-linux-64bit -pop 1 ").append(pop).append(" ").append("-pieces ").append(" 20").append(" ").append("-len ").append(len).append(" ").append("-s ").append(s).append(" ").append("-maf ").append(maf).append(" ").append("-rec b36_probability/").append(chr).toString();
		}
		else {
			cmd = new StringBuilder().append("./genome-linux-64bit -pop 1 ").append(pop).append(" ").append("-pieces ").append(pieces).append(" ").append("-len ").append(len).append(" ").append("-s ").append(s).append(" ").append("-maf ").append(maf).append(" ").append("-rec ").append(chr).toString();
		}
		
		System.out.println("**********\n"+cmd);
		Process p = Runtime.getRuntime().exec(cmd, null, new File("/opt/genome-0.2-Linux"));
        String line = null;
        
        
        InputStream stdout = p.getInputStream();
        InputStreamReader osr = new InputStreamReader(stdout);
        BufferedReader obr = new BufferedReader(osr);
        // Standard error is drained on its own thread while standard output is read.
        LinkedList<String> errLines = new LinkedList<>();
        Thread errReader = tm.readLines(p.getErrorStream(), errLines);
        
        // The .snp_source header is a column ruler of index mod 10, e.g. s=12 writes 012345678901,
        // followed by a blank line.
        for(int index=0;index<s;index++){
        	fw.append(String.valueOf(index%10));
        }
        fw.append("\n\n");
        
        System.out.println("<output>");
        while ( (line = obr.readLine()) != null){
        	if(line.startsWith("POP1: ")){
        		line = line.replace("POP1: ", "");
        		all_data.add(line);
        		fw.append(line+"\n");
        	}
        	if(line.startsWith("SNP genetic position")){
        		// This readLine consumes the following line so the loop never sees it, and no
        		// newline is written after it.
        		snpPositionFw.append(obr.readLine());
        	}
        }
        snpPositionFw.close();
        fw.close();
        
        obr.close();
        osr.close();
        stdout.close();
        System.out.println("</output>");
        
        // Standard output is read to its end before the error thread is joined and the exit code
        // awaited, so error lines are printed only after all samples are collected.
        errReader.join();
        System.out.println("<error>");
        for (String errLine : errLines){
        	System.out.println(errLine);
        }
        System.out.println("</error>");
        
        // waitFor blocks until the simulator exits. Its exit value is only printed, so a run with
        // a nonzero exit still returns whatever samples were read.
        int exitVal = p.waitFor();
        System.out.println("Process exitValue: " + exitVal);
        p.destroy();

		return all_data;
	}
	
	
	/**
	 * Searches beta0 from startbd down to endbd by subbd for the first value whose model
	 * prevalence is within subabsbd of 0.05. A combination's log-odds is beta0 plus, for each
	 * site, its genotype code times that site's beta. Its penetrance is the logistic of that, and
	 * prevalence is the sum of penetrance times joint frequency. On a hit the penetrance table is
	 * printed, and when times is 1 the search reruns at a finer step around the hit. The returned
	 * list is always empty; all output goes to standard output.
	 */
	private LinkedList<String> compute_beta_equ(LinkedList<_site_> site_content, LinkedList<_index_freq> p_nij,HashMap p_ijk_n,
												LinkedList<BigDecimal> beta_n_list,BigDecimal par,
												BigDecimal startbd, BigDecimal endbd,
												BigDecimal subbd,BigDecimal subabsbd,
												int times) {
		
		// Assigning here replaces only the local reference, so the caller's empty list stays empty
		// and the betas are recomputed on each call.
		if(beta_n_list.size() == 0){
			beta_n_list = compute_beta_1to_N(par,site_content);
		}
		// A proportion entry may select several sites; a short list is padded with its last beta.
		while(beta_n_list.size() < site_content.size()){
			beta_n_list.add(beta_n_list.get(beta_n_list.size()-1));
		}
		
		LinkedList<String> result = new LinkedList<>();
		
		BigDecimal prevalence = new BigDecimal("0.05");
		
		BigDecimal for_loop_1_value = BigDecimal.ZERO;
		boolean found = false;
		
		// compareTo != -1 keeps beta0 >= endbd, so 20 down to -20 by 0.5 tries 81 values, both
		// ends included.
		for(BigDecimal beta0 = startbd ; beta0.compareTo(endbd) != -1 ; beta0 = beta0.subtract(subbd)){
			
			BigDecimal prevalence2 = BigDecimal.ZERO;
			
			for(int i=0;i<p_nij.size();i++){
				
				String[] indexString = tm.split_java7(p_nij.get(i).index);
				
				// For example, with beta0 -3, one site with beta 0.5 and a digit whose code is 2,
				// y is -3 + 1.0 = -2.0, and the penetrance below is about 0.11920.
				BigDecimal y = beta0;
				// indexString[pos] is read as the digit of site pos-1, so element 0 of the split
				// array is skipped.
				for(int pos=1;pos<indexString.length;pos++){
					BigDecimal tmp = BigDecimal.ZERO;
					if(Integer.parseInt(indexString[pos]) == 0){
						tmp = new BigDecimal(site_content.get(pos-1).code_00).multiply(beta_n_list.get(pos-1));
					}
					if(Integer.parseInt(indexString[pos]) == 1){
						tmp = new BigDecimal(site_content.get(pos-1).code_01).multiply(beta_n_list.get(pos-1));
					}
					if(Integer.parseInt(indexString[pos]) == 2){
						tmp = new BigDecimal(site_content.get(pos-1).code_11).multiply(beta_n_list.get(pos-1));
					}
					y = y.add(tmp);
				}
				// e^y/(e^y+1) is the logistic function, kept to five places half up; the
				// BigDecimal(double) constructor takes each exp result at its full binary value.
				BigDecimal x = new BigDecimal(Math.exp(y.doubleValue())).divide(new BigDecimal(Math.exp(y.doubleValue())).add(BigDecimal.ONE) , 5, RoundingMode.HALF_UP);
				// The map was built from the same p_nij, so every index finds its key. Its values
				// are strings and are parsed back to BigDecimal here.
				prevalence2 = prevalence2.add(x.multiply(new BigDecimal(p_ijk_n.get(p_nij.get(i).index).toString())));
				System.out.println("i\t"+i+"\t"+p_nij.get(i).index+"\tbeta0\t"+beta0+"\tx\t"+x+"\ty\t"+y+"\tprevalence2\t"+prevalence2);
			}
			System.out.println("prevalence2\t"+prevalence2);
			// A miss records beta0 and moves on, so after a fruitless pass for_loop_1_value holds
			// the last beta tried.
			if(prevalence2.subtract(prevalence).abs().compareTo(subabsbd)!= -1){
				for_loop_1_value = beta0;
				continue;
			}
			
			// A second walk over the combinations repeats the penetrance computation to print the
			// table for the accepted beta0.
			System.out.println("A\tB\tC\tPen\tFreq");
			for(int i=0;i<p_nij.size();i++){
				
				String[] indexString = tm.split_java7(p_nij.get(i).index);
				
				BigDecimal y = beta0;
				for(int pos=1;pos<indexString.length;pos++){
					BigDecimal tmp = BigDecimal.ZERO;
					if(Integer.parseInt(indexString[pos]) == 0){
						tmp = new BigDecimal(site_content.get(pos-1).code_00).multiply(beta_n_list.get(pos-1));
					}
					if(Integer.parseInt(indexString[pos]) == 1){
						tmp = new BigDecimal(site_content.get(pos-1).code_01).multiply(beta_n_list.get(pos-1));
					}
					if(Integer.parseInt(indexString[pos]) == 2){
						tmp = new BigDecimal(site_content.get(pos-1).code_11).multiply(beta_n_list.get(pos-1));
					}
					y = y.add(tmp);
				}
				BigDecimal x = new BigDecimal(Math.exp(y.doubleValue())).divide(new BigDecimal(Math.exp(y.doubleValue())).add(BigDecimal.ONE) , 5, RoundingMode.HALF_UP);
				System.out.println(p_nij.get(i).index+"\t"+p_nij.get(i).freq+"\t"+x);
			}
			System.out.println("Beta:\t"+beta0+"\t"+"Prevalence:\t"+prevalence2);
			for_loop_1_value = beta0;
			found = true;
			break;
		}
		
		// Without a match there is nothing to refine. The identity check holds only while
		// for_loop_1_value is still the ZERO constant, which happens only when the loop body never
		// ran; the retry then covers 20 to -20 with half the step and refines its own result.
		if(!found){
			System.out.println("No beta0 found between "+startbd+" and "+endbd);
			if(for_loop_1_value == BigDecimal.ZERO){
				compute_beta_equ(site_content,p_nij,p_ijk_n,beta_n_list,
						par,
						new BigDecimal("20"),new BigDecimal("-20"),
						subbd.divide(new BigDecimal("2"), 5, RoundingMode.HALF_UP),new BigDecimal("0.05"),1);
			}
			return result;
		}
		
		// The refinement spans 0.5 either side of the hit at step 0.01 with tolerance 0.005, e.g.
		// a hit at -2.5 reruns from -2.0 to -3.0. Passing times 2 keeps it from refining again.
		if(times == 1){
			System.out.println("\n========== run 2 start ==========\n");
			compute_beta_equ(site_content,p_nij,p_ijk_n,beta_n_list,
					par,
					for_loop_1_value.add(new BigDecimal("0.5")),for_loop_1_value.subtract(new BigDecimal("0.5")),
					new BigDecimal("0.01") , new BigDecimal("0.005"),2);
			System.out.println("\n========== run 2 end ==========\n");
		}

		return result;
	}
	
	/**
	 * Keys are combination strings and values are the frequency as a string. compute_p_nij emits
	 * each index once, so no entry is overwritten. The raw HashMap returns Object, which is why
	 * the caller converts with toString.
	 */
	private HashMap from_LinkedList_to_HashMap(LinkedList<_index_freq> p_nij) {
		HashMap map = new HashMap<>();
		for(int i=0;i<p_nij.size();i++){
			
			String indexName = p_nij.get(i).index;
			String p = p_nij.get(i).freq.toString();
			
			map.put(indexName, p);
		}
		System.out.println(map.size()+"\t"+map.entrySet());
		return map;
	}
	/**
	 * Derives each site's beta as ln(PAR/((1-PAR)*maf)+1), with maf the smaller of p_0 and p_1
	 * (p_1 on a tie). For PAR 0.05 and maf 0.2: 0.95*0.2 = 0.190, 0.05/0.190 = 0.26316, plus 1
	 * gives 1.26316, and the log is about 0.23361.
	 */
	private LinkedList<BigDecimal> compute_beta_1to_N(BigDecimal par, LinkedList<_site_> site_content) {
		LinkedList<BigDecimal> log_list = new LinkedList<>();
		for(int i=0;i<site_content.size();i++){
			System.out.println(
					"x_count:\t"+site_content.get(i).count_0+"\t"+
							"y_count:\t"+site_content.get(i).count_1+"\t"+
							"p_0:\t"+site_content.get(i).p_0+"\t"+
							"p_1:\t"+site_content.get(i).p_1+"\t"+
							"p_00:\t"+site_content.get(i).p_00+"\t"+
							"p_01:\t"+site_content.get(i).p_01+"\t"+
							"p_11:\t"+site_content.get(i).p_11
							);
		}
		for(int i=0;i<site_content.size();i++){
			BigDecimal maf = site_content.get(i).p_0.compareTo(site_content.get(i).p_1) == -1? site_content.get(i).p_0 : site_content.get(i).p_1; 
			System.out.println(maf);
			BigDecimal equ_a = BigDecimal.ONE.subtract(par).multiply(maf);
			// Rounding mode 4 is the legacy int constant for half up, at scale 5. A maf of 0 or a
			// PAR of 1 makes the divisor zero and throws ArithmeticException.
			BigDecimal equ_b = par.divide(equ_a,5,4);
			BigDecimal equ_c = equ_b.add(BigDecimal.ONE);
			// Math.log works in double; new BigDecimal(double) keeps the full binary value of the
			// result.
			BigDecimal log_e = new BigDecimal(Math.log(equ_c.doubleValue()));
			
			log_list.add(log_e);
		}
		System.out.println("***** beta 1 to n *****\n"+log_list+"\n**********");
		return log_list;
	}
	/**
	 * Uses the same counting as the selected-site path, but over every column and with 16
	 * significant digits instead of five decimals. The list is written to .all_site and later
	 * supplies minor-allele frequencies and the last column index to comupte_site_list.
	 */
	private LinkedList<_site_> statistics_freq_for_all_site(
		LinkedList<LinkedList<String>> data ,
		String filePathName
	) throws IOException {
		LinkedList<_site_> sites = new LinkedList<>();
		for(int i=0;i<data.size();i++){
			_site_ site = new _site_();
			site.count_0 = 0;
			site.count_1 = 0;
			for(int j=0;j<data.get(i).size();j++){
				String tmp = data.get(i).get(j);
				if(tmp.equals("0")){
					site.count_0++;
				}else{
					site.count_1++;
				}
			}
			// The division keeps 16 significant digits (DECIMAL64). For example, 1 zero in 4 gives
			// 0.25 and 1 of 3 gives 0.3333333333333333.
			site.p_0 = new BigDecimal(String.valueOf(site.count_0)).divide(new BigDecimal(String.valueOf(site.count_0)).add(new BigDecimal(String.valueOf(site.count_1))), MathContext.DECIMAL64);
			site.p_1 = new BigDecimal(String.valueOf(site.count_1)).divide(new BigDecimal(String.valueOf(site.count_0)).add(new BigDecimal(String.valueOf(site.count_1))), MathContext.DECIMAL64);
			// Genotype frequencies follow Hardy-Weinberg: p_0 squared, 2*p_0*p_1 and p_1 squared.
			site.p_00 = site.p_0.pow(2);
			site.p_01 = site.p_0.multiply(site.p_1).multiply(new BigDecimal("2"));
			site.p_11 = site.p_1.pow(2);
			if(site.p_0.compareTo(site.p_1) == 1){ // p_0 > p_1
				site.code_00 = "0";
				site.code_01 = "1";
				site.code_11 = "2";
			}else{
				site.code_00 = "2";
				site.code_01 = "1";
				site.code_11 = "0";
			}
			sites.add(site);
		}
		// The start and end banners are printed inside the loop at the first and last index, so an
		// empty list prints neither.
		FileWriter fw = new FileWriter(new File(filePathName));
		for(int _tmp=0;_tmp<sites.size();_tmp++){
			if(_tmp == 0){
				System.out.println("********** all_site_content start **********");
			}
			String _mp = sites.get(_tmp).count_0+"\t"+sites.get(_tmp).count_1+"\t"+
					sites.get(_tmp).p_0+"\t"+sites.get(_tmp).p_1+"\t"+
					sites.get(_tmp).p_00+"\t"+sites.get(_tmp).p_01+"\t"+sites.get(_tmp).p_11+"\t"+
					sites.get(_tmp).code_00+"\t"+sites.get(_tmp).code_01+"\t"+sites.get(_tmp).code_11+"\n"
					;
			System.out.print(_tmp+"\t"+_mp);
			fw.append(_mp);
			if(_tmp == sites.size()-1){
				System.out.println("********** all_site_content end **********");
			}
		}
		fw.close();
		return sites;
	}
	/**
	 * Turns per-sample strings into per-site columns: column i gets character i of every sample.
	 * For ["010","110"] the result is [[0,1],[1,1],[0,0]]. The width comes from the first sample,
	 * so every sample must be at least that long, and an empty list throws on get(0).
	 */
	private LinkedList<LinkedList<String>> trans_all_data(LinkedList<String> all_data) {
		System.out.println("transpose all_data start");
		LinkedList<LinkedList<String>> transpose_all_data = new LinkedList<>();
		for(int i=0;i<all_data.get(0).length();i++){
			LinkedList<String> tmp = new LinkedList<>();
			for(int j=0;j<all_data.size();j++){
				tmp.add(all_data.get(j).substring(i, i+1));
			}
			transpose_all_data.add(tmp);
		}
		System.out.println("transpose all_data finished");
		return transpose_all_data;
		
	}
	/**
	 * pos_freq records the token index where each run of equal positions starts. For example, "5 5
	 * 7 7 7 9" gives [0,2,5], and the i-th site entry refers to the i-th run. A single-fragment
	 * line gives [0].
	 */
	private LinkedList<Integer> comupte_site_list(
			LinkedList<String> site_list, 
			String site_list_state,
			String pos ,
			LinkedList<_site_> all_site_content
	) throws FileNotFoundException {
		// Reads the .position file into run starts, then maps each site entry to 0-based column
		// indices by the given mode; an unknown mode returns an empty list.
		LinkedList<Integer> result = new LinkedList<>();
		LinkedList<Integer> pos_freq = new LinkedList<>();
		Scanner sc = new Scanner(new File(pos));
		while(sc.hasNextLine()){
			String _line = sc.nextLine();
			// GENOME's "Only one fragment, ..." line is one fragment, not one per word.
			if(_line.startsWith("Only one fragment")){
				pos_freq.add(0);
				continue;
			}
			StringTokenizer stk = new StringTokenizer(_line, " ");
			int c = 0;
			String _preStr = "";
			while(stk.hasMoreTokens()){
				String _stk_tmp = stk.nextToken();
				System.out.println(c+"\t"+_stk_tmp);
				if(pos_freq.size() == 0){
					pos_freq.add(0);
				}
				else{
					if(!_stk_tmp.equals(_preStr)){
						pos_freq.add(c);
					}
				}
				_preStr = _stk_tmp;
				c++;
			}
		}
		sc.close();
		System.out.println("first pos:\t"+pos_freq.size()+"\t"+pos_freq);
		switch(site_list_state){
			case "site_pro":
				// In proportion mode the run is chosen by the entry's position in the sorted list,
				// not by the number before the colon. Entry i scans from its run start to just
				// before the next run, and the last entry scans to the last site even when more
				// runs follow. It keeps every site whose minor-allele frequency is at most the
				// threshold. With runs [0,2,5] and six sites, entry 1 scans sites 2 to 4.
				for(int i=0;i<site_list.size();i++){
					BigDecimal pro = new BigDecimal(site_list.get(i).split(":")[1]);
					int posStart = pos_freq.get(i);
					int posStop = 0;
					if(i == site_list.size()-1){
						posStop = all_site_content.size()-1;
					}else{
						posStop = pos_freq.get(i+1)-1;
					}
					for(int j=posStart;j<=posStop;j++){
						// The minor-allele frequency is the smaller of p_0 and p_1; compareTo != 1
						// also accepts values equal to the threshold.
						BigDecimal _bd_tmp = all_site_content.get(j).p_0.compareTo(all_site_content.get(j).p_1) == -1? all_site_content.get(j).p_0:all_site_content.get(j).p_1;
						if(_bd_tmp.compareTo(pro) != 1){
							result.add(j);
						}
					}
				}
				break;
			case "site_pos":
				LinkedList<Integer> bbb = new LinkedList<>();
				for(int bb=0;bb<site_list.size();bb++){
					// The value after the colon is a 1-based offset within the 1-based run named
					// before it. For example, "1:2,2:3" with runs [0,2,5] gives indices 1 and 4.
					int _tmp = Integer.valueOf(site_list.get(bb).split(":")[1])-1;
					bbb.add(_tmp);
					result.add(_tmp+pos_freq.get(Integer.valueOf(site_list.get(bb).split(":")[0])-1));
				}
				System.out.println("relative pos:\t" + bbb.size()+"\t"+ bbb);
				System.out.println("index pos:\t" + result.size()+"\t"+ result);
				break;
			case "site_int":
				// Plain site numbers are 1-based, e.g. 1,3,5,7 gives [0,2,4,6].
				for(int i=0;i<site_list.size();i++){
					result.add(Integer.parseInt(site_list.get(i))-1);
				}
				break;
			}
		
		return result;
	}
	/**
	 * The mode comes from the first entry after sorting. A colon with a value below 1 means
	 * proportion, as in 1:0.2; a colon with a value of 1 or more means position, as in 2:3; no
	 * colon means plain site numbers. An empty site_list throws on get(0).
	 */
	private LinkedList<Integer> deal_site_parameter(LinkedList<String> site_list,String pos,LinkedList<_site_> all_site_content) throws FileNotFoundException {
		LinkedList<Integer> site_list_int;
		if(site_list.get(0).contains(":")){
			if(new BigDecimal(site_list.get(0).split(":")[1]).compareTo(BigDecimal.ONE) == -1){
				// with proportion (minor allele frequency threshold)
				site_list_int = comupte_site_list(site_list, "site_pro" ,pos,all_site_content);
			}else{
				// with snap position (input relative position)
				site_list_int = comupte_site_list(site_list, "site_pos" ,pos,all_site_content);
			}
		}else{
			// plain site numbers
			site_list_int = comupte_site_list(site_list, "site_int" ,pos,all_site_content);
		}
		System.out.println(site_list_int);
		return site_list_int;
	}
	/**
	 * Reads a tab-separated table whose first line is a header; column 0 is the frequency and
	 * column 1 the index. A file with no lines throws NoSuchElementException at the first
	 * nextLine.
	 */
	private LinkedList<_index_freq> scanner_file(String filePath) throws FileNotFoundException {
		LinkedList<_index_freq> a = new LinkedList<>();
		Scanner sc = new Scanner(new File(filePath));
		sc.nextLine();
		while(sc.hasNextLine()){
			String _tmp = sc.nextLine();
			_index_freq b = new _index_freq();
			b.freq = new BigDecimal(_tmp.split("\t")[0]); 
			b.index = _tmp.split("\t")[1]; 
			a.add(b);
		}
		sc.close();
		System.out.println(filePath+"\t"+a.size());
		return a;
	}
}

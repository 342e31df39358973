/*
 * Runs the simulation end to end: for each MAF value it makes a timestamped output directory, then
 * for each rec entry repeats batch_times batches. Each batch passes its data forward through
 * _step_1 (sample data, map and probability list), _step_2 (site frequencies, selected sites and
 * model inputs), _step_3 (beta values, logistic model only) and _step_4 (families), then writes
 * pedigree files under a per-batch prefix. The model flag is reset every batch and may be forced
 * to GRR, while site counts and timings accumulate per rec entry and are logged to files beside
 * the directory.
 */
package b0_;

import _tools.tm;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Holds no fields; all state lives in the locals and arguments of step_1_main.
 */
class _step_0 {
	
	
	/**
	 * Runs batch_times batches for each MAF and each rec entry. Index m is shared by rec, pieces,
	 * len, site_list, b_list (logistic mode), grr_p, grr_f0 (GRR mode) and by par and seed when
	 * they are non-empty, so each of these lists needs at least rec.size() entries. pop_list
	 * needs two space-separated tokens. batch_times must be positive because the averages divide by it.
	 */
	void step_1_main(int batch_times,StringBuilder sb,
			String pop_list,
			String s_list,
			LinkedList<BigDecimal> maf_value,
		
			LinkedList<LinkedList<String>> site_list,
			
			LinkedList<LinkedList<BigDecimal>> b_list,
			LinkedList<BigDecimal> par,

			boolean ComputeModel_GRR,// if true use grr model,if false use logistic model			
			LinkedList<BigDecimal> grr_p,
			LinkedList<BigDecimal> grr_f0,
		
			LinkedList<Integer> pieces,
			LinkedList<Integer> len,
			LinkedList<String> rec,
			int family_count,
			int case_count,int control_count,
			int num_affect,LinkedList<String> seed,Integer prop,String beta_pow,BigDecimal pre
	) throws IOException {
		// ComputeModel_GRR is overwritten inside the batch loop, so the caller's choice is kept
		// here to restore it.
		boolean requested_GRR=ComputeModel_GRR;
		// A logistic run has empty GRR lists, but more than 10 selected sites still force GRR in a
		// batch: each rec entry then takes the --mode-grr defaults, 50 and 1.3.
		if(grr_p.size()==0){for(int x=0;x<rec.size();x++){grr_p.add(new BigDecimal("50"));}}
		// The defaults are added to the caller's own lists; a list that is non-empty but shorter
		// than rec is not padded.
		if(grr_f0.size()==0){for(int x=0;x<rec.size();x++){grr_f0.add(new BigDecimal("1.3"));}}
		for(int l=0;l<maf_value.size();l++){
			// Only the first two space-separated tokens of pop_list are used. Example: pop_list
			// "100 200", s_list "3" and MAF 0.05 give pop100_200s3maf0.05_ followed by a timestamp
			// with second resolution.
			String filePath="pop"+pop_list.split(" ")[0]+"_"+pop_list.split(" ")[1]
				+"s"+s_list+"maf"+maf_value.get(l)+"_"+new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss").format(new Date());
			System.out.println("start at\t"+filePath);
			// Batch files go inside this directory, while .run_time and .site_count are created
			// beside it, because they append a suffix to filePath itself.
			File newFile = new File(filePath);newFile.mkdir();

			// Written once per MAF value and holds the caller's sb text.
			FileWriter _tmp_fw=new FileWriter(new File(filePath+System.getProperties().getProperty("file.separator")+"_.parameter"));
			_tmp_fw.append(sb);_tmp_fw.close();
			
		for(int m=0;m<rec.size();m++){
			BigDecimal par_bd=null;
			// An empty par list means 1.5 for every rec entry.
			if(par.size()==0){par_bd=new BigDecimal("1.5");}
			else{par_bd=par.get(m);}
			
			// Both logs open in append mode for each rec entry, so all rec entries of one MAF
			// value add to the same two files; they are closed after the batch loop.
			FileWriter fw_runTime=new FileWriter(new File(filePath+".run_time"),true);
			FileWriter fw_site_count=new FileWriter(new File(filePath+".site_count"),true);
			
			long total_startTime=System.currentTimeMillis();
			System.out.println("batch start at:\t"+total_startTime);
		// Summed over this rec entry's batches and divided by batch_times at the end.
		int site_select_count=0;
		int site_all_count=0;
		for(int n=0;n<batch_times;n++){
			// start_time covers this batch only. FilePathName below prefixes every file the batch
			// writes, e.g. the directory followed by pop100_200s3maf0.05pieces10len1000chr1batch0
			// for batch 0.
			long start_time=System.currentTimeMillis();
			
		// file path
		 String FilePathName=filePath+System.getProperties().getProperty("file.separator")
					+"pop"+pop_list.split(" ")[0]+"_"+pop_list.split(" ")[1]+"s"+s_list+"maf"+maf_value.get(l)
					+"pieces"+pieces.get(m)+"len"+len.get(m)+"chr"+rec.get(m)+"batch"+n;
        /*find appropriate reco map*/
        _hotspots hotspots=new _hotspots();
        // Rebuilt for every batch and used only by deal_map_file.
        HashMap chr_map=hotspots.buildMap();
        // built sample data
        _step_1 step1=new _step_1();
        // Declared before the try so later steps can use them; any exception from the try ends the
        // method, so later steps never run without these assigned.
        LinkedList<String> all_data=null;
        LinkedList<LinkedList<String>> all_data_2=null;
        LinkedList<_index_freq> chr_pro=null;
        
        try {
        	System.out.println(pop_list+"\t"+s_list+"\t"+maf_value.get(l)+"\t"+pieces.get(m)+"\t"+len.get(m)+"\t"+rec.get(m)+"\t"+"\t"+"start");
            // seed is optional: an empty list passes null, otherwise entry m is used.
            all_data=step1.build_sample_data (pop_list,s_list,maf_value.get(l),pieces.get(m),len.get(m),FilePathName,rec.get(m),(seed.size()==0?null:seed.get(m)),prop);
        	System.out.println(pop_list+"\t"+s_list+"\t"+maf_value.get(l)+"\t"+pieces.get(m)+"\t"+len.get(m)+"\t"+rec.get(m)+"\t"+"\t"+"end");
            all_data_2=step1.trans_all_data(all_data);
            
            // Receives this rec entry, the hotspot map and the size of the converted data.
            step1.deal_map_file(FilePathName,rec.get(m),chr_map,all_data_2.size());
            // A rec entry without a dot is taken as a chromosome name and its probability list is
            // read from a per-chromosome file, e.g. "12" reads chr12. One with a dot is parsed as
            // a single number: "0.01" becomes one entry with index "1" and freq 0.01.
            if(!rec.get(m).contains(".")){
            	chr_pro=step1.scanner_file("/opt/genome-0.2-Linux/b36_probability/chr"+rec.get(m));
            }else{//single rec probability model
            	chr_pro=new LinkedList<_index_freq>();
            	_index_freq pro=new _index_freq();
            	pro.index="1";pro.freq=new BigDecimal(rec.get(m));
            	chr_pro.add(pro);
            }
            
            
        } catch (InterruptedException ex) {
            Logger.getLogger(_step_0.class.getName()).log(Level.SEVERE, null, ex);
            // Restores the interrupt flag before wrapping, so callers can still see the
            // interruption; the IOException fits the method's throws clause.
            Thread.currentThread().interrupt();
            throw new IOException(ex);
        } catch (IOException ex) {
            Logger.getLogger(_step_0.class.getName()).log(Level.SEVERE, null, ex);
            // Logged and rethrown, which ends all remaining batches, rec entries and MAF values.
            throw ex;
        }

        
        _step_2 step2=new _step_2();
        LinkedList<_site_> all_site_content=null;
        LinkedList<Integer> site_list_int=null;
        LinkedList<_site_> site_content=null;
        LinkedList<_index_freq> p_nij=null;
        HashMap p_ijk_n=null;
        LinkedList<BigDecimal> b_list_2=null;
        LinkedList<BigDecimal> grr_random_probability_table=null;
        try {
            // The size of the returned list is the batch's all-site count, logged below and passed
            // to _step_4.
            all_site_content=step2.statistics_freq_for_all_site(all_data_2,FilePathName+".all_site");//collect freq for all sites

            // Entry m of site_list picks the sites for this rec entry; the size of the result is
            // the selected-site count.
            site_list_int=step2.deal_site_parameter(site_list.get(m),FilePathName+".position",all_site_content);
            
            site_select_count+=site_list_int.size();
            site_all_count+=all_site_content.size();
            // One line per batch, flushed at once so the log stays current while later batches
            // run.
            fw_site_count.append("batch_times\t"+n+"\tselected_site\t"+site_list_int.size()+"\tall_site\t"+all_site_content.size()+"\n");fw_site_count.flush();
            
            // More than 10 selected sites forces the GRR model for this batch; each batch starts
            // from the requested model.
            ComputeModel_GRR=requested_GRR;
            if(site_list_int.size()>10){ComputeModel_GRR=true;}
            
            site_content=step2.statistics_freq_for_select_site(all_data_2,site_list_int,FilePathName);//统计关联位点类型
            // Only one model input is built: b_list_2 for logistic, the GRR table otherwise; the
            // other stays null, and the GRR table reaches _step_4 as null under the logistic
            // model.
            if(!ComputeModel_GRR){
                b_list_2=step2.deal_beta_vale_list(site_list_int, b_list.get(m));
            }else{
                // Sized by the number of entries in site_content.
                grr_random_probability_table=step2.build_grr_random_probability_table(site_content.size());
            }
            p_nij=step2.compute_p_nij(site_content,site_list_int.size());
            // The map form of p_nij is passed to _step_3 alongside the list form.
            p_ijk_n=step2.from_LinkedList_to_HashMap(p_nij);
        } catch (IOException ex) {
            Logger.getLogger(_step_0.class.getName()).log(Level.SEVERE, null, ex);
            throw ex;
        }
        

        _step_3 step3=new _step_3();
        // Stays empty under GRR; in logistic mode it maps each compute_beta index to its freq and
        // is passed to every _step_4 call.
        HashMap p_ijk_n_x=new HashMap();
        try {
            if(!ComputeModel_GRR){
	            // The four fixed BigDecimal arguments, beta_pow and pre are passed unchanged, so
	            // every batch uses the same values.
	            LinkedList<_index_freq> result1=step3.compute_beta(FilePathName,
	                    site_content,p_nij,p_ijk_n,b_list_2,
	                    new BigDecimal("20"),new BigDecimal("-20"),new BigDecimal("0.5"),new BigDecimal("0.05"),beta_pow,pre);
	            // An empty result stops the whole program with status 1, so no later batch, rec
	            // entry or MAF value runs.
	            if(result1.size()==0){System.out.println("********** broken in compute beta function **********");System.exit(1);}
	            else{for(int x=0;x<result1.size();x++){p_ijk_n_x.put(result1.get(x).index, result1.get(x).freq);}}
            }
        } catch (IOException ex) {
        Logger.getLogger(_step_0.class.getName()).log(Level.SEVERE, null, ex);
        throw ex;
        }
        
        
        
        
        //build family
        _step_4 step4=new _step_4();
        // Unlike the earlier steps, an IOException from building or writing families is only
        // logged; the loop still records the batch time and goes on to the next batch.
        try{
	        // A zero family_count skips the .fam_basic, .fam_snp and .ped files for this batch.
	        if(family_count!=0){
	        // grr_p and grr_f0 entries are passed only under GRR and null otherwise; num_affect is
	        // handed on unchanged.
	        LinkedList<LinkedList<_Fam_record>> family_data_all=step4.build_family_7_12_affetcion_true(family_count, all_data,
	                site_list_int,
	                p_ijk_n_x,
	                site_content,
	                all_site_content.size(),
	                chr_pro,
	                FilePathName,
	                ComputeModel_GRR,
	                par_bd,
	                !ComputeModel_GRR?null:grr_p.get(m),
	                !ComputeModel_GRR?null:grr_f0.get(m),
	                grr_random_probability_table,
	                num_affect,beta_pow
	        );
	        System.out.println("family_data_all:\t"+family_data_all.size());
	        try(FileWriter fam_basic=new FileWriter(new File(FilePathName+".fam_basic"));
	        FileWriter fam_snp=new FileWriter(new File(FilePathName+".fam_snp"));
			FileWriter fam_ped=new FileWriter(new File(FilePathName+".ped"))){
	        // Every member of every family is written, one line per member, to all three files.
	        for(int x=0;x<family_data_all.size();x++){
	            for(int y=0;y<family_data_all.get(x).size();y++){
	            	//str=              Famid              Indid                Father_id                   Mother_id                   sex                    Affection_status
	                String str_bs=family_data_all.get(x).get(y).Famid+"\t"
	                        +family_data_all.get(x).get(y).Indid+"\t"
	                        +family_data_all.get(x).get(y).Father_id+"\t"
	                        +family_data_all.get(x).get(y).Mother_id+"\t"
	                        +family_data_all.get(x).get(y).sex+"\t"
	                        +family_data_all.get(x).get(y).Affection_status;
	                String snp_1=family_data_all.get(x).get(y).snp_1;
	                String snp_2=family_data_all.get(x).get(y).snp_2;
	                // split_java7 puts an empty string first, so the loop starts at w=1; snp_2
	                // needs at least as many characters as snp_1.
	                String[] snp_1_=tm.split_java7(snp_1);
	                String[] snp_2_=tm.split_java7(snp_2);
	                String snp_1_2="";
	                for(int w=1;w<snp_1_.length;w++){// the version use gene1\tgene2
	                	snp_1_2=snp_1_2+snp_1_[w]+"\t"+snp_2_[w]+"\t";
	                }
	                // Drops the trailing tab. An empty snp_1 leaves snp_1_2 empty, and this
	                // substring then throws.
	                snp_1_2=snp_1_2.substring(0, snp_1_2.length()-1);
                	// Order matters: replacing 1 with 2 first means the 1s made from 0s are not
                	// turned into 2 as well. Example: snp_1 "01" and snp_2 "11" join to 0,1,1,1
                	// tab-separated and end as 1,2,2,2.
                	snp_1_2=snp_1_2.replace("1", "2");snp_1_2=snp_1_2.replace("0", "1");// for PLINK
	                // The .ped line is the six pedigree columns followed by alternating allele
	                // pairs; .fam_basic takes only the columns and .fam_snp the raw strings.
	                fam_ped.append(str_bs+"\t"+snp_1_2+"\n");
	                fam_basic.append(str_bs+"\n");
	                fam_snp.append(snp_1+"\t"+snp_2+"\n");
	            }
	        }
	        fam_ped.close();fam_snp.close();fam_basic.close();
	        }

	        }
	        
	        // Case-control output needs both counts non-zero; cases and controls share one .cc.ped
	        // file.
	        if(case_count!=0&&control_count!=0){
			try(FileWriter fam_ped=new FileWriter(new File(FilePathName+".cc.ped"))){
	        // Cases use the same builder as families, but pass 1 where families pass num_affect.
	        LinkedList<LinkedList<_Fam_record>> family_data_all_case=step4.build_family_7_12_affetcion_true(case_count, all_data,
	                site_list_int,
	                p_ijk_n_x,
	                site_content,
	                all_site_content.size(),
	                chr_pro,
	                FilePathName,
	                ComputeModel_GRR,
	                par_bd,
	                !ComputeModel_GRR?null:grr_p.get(m),
	                !ComputeModel_GRR?null:grr_f0.get(m),
	                grr_random_probability_table,
	                1,beta_pow
	        );
	        System.out.println("case:\t"+family_data_all_case.size());
	        for(int cc=0;cc<family_data_all_case.size();cc++){
	        	LinkedList<Integer> affect_list=new LinkedList<Integer>();
	        	//from num 6 to family.size see the offspring status
	        	for(int int_tmp=6;int_tmp<family_data_all_case.get(cc).size();int_tmp++){
	        		// Status 2 counts as affected. A family without such a member writes no line,
	        		// so .cc.ped can hold fewer cases than case_count.
	        		if(family_data_all_case.get(cc).get(int_tmp).Affection_status==2){affect_list.add(int_tmp);}
	        	}//[0 1 2 3 4 5][offspring]
	        	  
	        	if(affect_list.size()!=0){
	        		// Picks one index uniformly from 0 to size-1: with three candidates, a
	        		// Math.random() of 0.7 gives 2.1, which is cast to 2.
	        		int random_int=(int) (Math.random()*affect_list.size());
	        		int id=affect_list.get(random_int);
	        		System.out.println("affect_list\t"+affect_list+"\trandom_int\t"+random_int+"\tid\t"+id+"\t"+family_data_all_case.get(cc).get(id).Affection_status);
	        		// Father and mother columns are written as 0, so each chosen member stands
	        		// alone in the file with no parent rows.
	        		String str_bs=family_data_all_case.get(cc).get(id).Famid+"\t"
	        				+family_data_all_case.get(cc).get(id).Indid+"\t"
	        				+"0"+"\t"
	        				+"0"+"\t"
	        				+family_data_all_case.get(cc).get(id).sex+"\t"
	        				+family_data_all_case.get(cc).get(id).Affection_status;
	                // Genotypes are encoded as in the family files above.
	                String snp_1=family_data_all_case.get(cc).get(id).snp_1;
	                String snp_2=family_data_all_case.get(cc).get(id).snp_2;
	                String[] snp_1_=tm.split_java7(snp_1);
	                String[] snp_2_=tm.split_java7(snp_2);
	                String snp_1_2="";
	                for(int w=1;w<snp_1_.length;w++){// the version use gene1\tgene2
	                	snp_1_2=snp_1_2+snp_1_[w]+"\t"+snp_2_[w]+"\t";
	                }
	                snp_1_2=snp_1_2.substring(0, snp_1_2.length()-1);
                	snp_1_2=snp_1_2.replace("1", "2");snp_1_2=snp_1_2.replace("0", "1");// for PLINK
	                fam_ped.append(str_bs+"\t"+snp_1_2+"\n");
	        	}
	        }

	        // Controls come from the builder variant without a count argument; the other arguments
	        // match the case call.
	        LinkedList<LinkedList<_Fam_record>> family_data_all_control=step4.build_family_7_12_affetcion_no_true(control_count, all_data,
	                site_list_int,
	                p_ijk_n_x,
	                site_content,
	                all_site_content.size(),
	                chr_pro,
	                FilePathName,
	                ComputeModel_GRR,
	                par_bd,
	                !ComputeModel_GRR?null:grr_p.get(m),
	                !ComputeModel_GRR?null:grr_f0.get(m),
	                grr_random_probability_table,beta_pow
	        );
			System.out.println("control:\t"+family_data_all_control.size());
	        for(int cc=0;cc<family_data_all_control.size();cc++){
	        	LinkedList<Integer> affect_list=new LinkedList<Integer>();
	        	//from num 6 to family.size see the offspring status
	        	for(int int_tmp=6;int_tmp<family_data_all_control.get(cc).size();int_tmp++){
	        		// Any status other than 2 makes a member a control candidate; a family with
	        		// none writes no line.
	        		if(family_data_all_control.get(cc).get(int_tmp).Affection_status!=2){affect_list.add(int_tmp);}
	        	}//[0 1 2 3 4 5][offspring]
	        	  
	        	if(affect_list.size()!=0){
	        		int random_int=(int) (Math.random()*affect_list.size());
	        		// The Famid offset below counts every case family built, including those that
	        		// wrote no line.
	        		int id=affect_list.get(random_int);
	        		System.out.println("unaffect_list\t"+affect_list+"\trandom_int\t"+random_int+"\tid\t"+id+"\t"+family_data_all_control.get(cc).get(id).Affection_status);
	        		// Control family ids follow the case families', e.g. 50 case families and Famid 3 give 53.
	        		String str_bs=(family_data_all_case.size()+family_data_all_control.get(cc).get(id).Famid)+"\t"
	        				+family_data_all_control.get(cc).get(id).Indid+"\t"
	        				+"0"+"\t"
	        				+"0"+"\t"
	        				+family_data_all_control.get(cc).get(id).sex+"\t"
	        				+family_data_all_control.get(cc).get(id).Affection_status;
	                String snp_1=family_data_all_control.get(cc).get(id).snp_1;
	                String snp_2=family_data_all_control.get(cc).get(id).snp_2;
	                String[] snp_1_=tm.split_java7(snp_1);
	                String[] snp_2_=tm.split_java7(snp_2);
	                String snp_1_2="";
	                for(int w=1;w<snp_1_.length;w++){// the version use gene1\tgene2
	                	snp_1_2=snp_1_2+snp_1_[w]+"\t"+snp_2_[w]+"\t";
	                }
	                snp_1_2=snp_1_2.substring(0, snp_1_2.length()-1);
                	snp_1_2=snp_1_2.replace("1", "2");snp_1_2=snp_1_2.replace("0", "1");// for PLINK
	                fam_ped.append(str_bs+"\t"+snp_1_2+"\n");
	        	}
	        }
	        fam_ped.close();
	        }
	        }

        } catch (IOException ex) {Logger.getLogger(_step_0.class.getName()).log(Level.SEVERE, null, ex);}
        
        // Recorded even when family output failed, since that catch does not rethrow.
        long end_time=System.currentTimeMillis();
		fw_runTime.append("batch "+n+" time\t"+(end_time-start_time)+"\n");
		fw_runTime.flush();
		}//end batch_times
		
		long total_endTime=System.currentTimeMillis();
		// The average is total milliseconds over batch_times, rounded half up to 2 places: 12345
		// ms over 10 batches gives 1234.50.
		fw_runTime.append("\ntotal_time\t"+(total_endTime-total_startTime)+"\t"+"average_time\t"+new BigDecimal(total_endTime).subtract(new BigDecimal(total_startTime)).divide(new BigDecimal(batch_times),2,RoundingMode.HALF_UP)+"\n");fw_runTime.close();
		// Averages use 2 places for selected sites and 5 for all sites; 25 selected sites over 4
		// batches give 6.25.
		fw_site_count.append("\naverage_select_site\t"+new BigDecimal(site_select_count).divide(new BigDecimal(batch_times),2,RoundingMode.HALF_UP)+"\taverage_all_site\t"+new BigDecimal(site_all_count).divide(new BigDecimal(batch_times),5,RoundingMode.HALF_UP)+"\n");fw_site_count.close();
		System.out.println("total end time:\t"+total_endTime+"\ncostTime : "+(total_endTime-total_startTime));
		}//end rec
			// Printed once all rec entries of this MAF value are done.
			System.out.println("end at "+filePath);
		}//maf
		
    }
}

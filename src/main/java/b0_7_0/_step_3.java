/*
 * Finds the intercept of a logistic model so that the weighted sum of its per-index probabilities
 * comes within a tolerance of a target prevalence, and separately scales a base value by per-site
 * ratios raised to genotype counts. compute_beta takes the log of each coefficient and calls
 * compute_beta_equ_first for a coarse downward scan. It then calls compute_beta_equ repeatedly
 * over a narrower window with shrinking steps. Both scan methods repeat the same genotype encoding
 * and probability formula, so a change to one must be copied to the other. compute_GRR gets its
 * per-site ratios from compute_beta_1to_N and applies the same beta_pow remapping to genotype
 * digits.
 */
package b0_7_0;

import _tools.tm;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;

class _step_3 {

	/**
	 * Finds the intercept in two scans: a coarse pass from start down to end, then finer passes
	 * within 3 of its result until a step lands within 0.005 of pre. Returns each index's
	 * probability at that intercept, or an empty list if either pass finds none.
	 */
	ArrayList<_index_freq> compute_beta(
			String FilePathName,
			ArrayList<_site_> site_content,
			ArrayList<_index_freq> p_nij,
			HashMap p_ijk_n, 
			ArrayList<BigDecimal> beta_n_list,
			BigDecimal startbd,
			BigDecimal endbd,
			BigDecimal subbd,
			BigDecimal subabsbd,
			String beta_pow,
			BigDecimal pre
	) throws IOException{
		ArrayList<_index_freq> result=new ArrayList<_index_freq>();
		BigDecimal start=startbd;
		BigDecimal end=endbd;
		BigDecimal sub=null;
		sub=subbd;
		BigDecimal subabs=subabsbd;
		//log_beta_n_list=ln(beta_n_list)
		ArrayList<BigDecimal> log_beta_n_list=null;
		// An empty list ends the process with exit code 1 instead of returning; each value must be
		// positive, since Math.log of zero or a negative gives -Infinity or NaN, which the
		// BigDecimal constructor rejects.
		if(beta_n_list.size()==0){
			System.out.println("_step_3 compute_beta beta_n_list is null");
			System.exit(1);
		}else{
			log_beta_n_list=new ArrayList<BigDecimal>();
			for(int i=0;i<beta_n_list.size();i++){
				log_beta_n_list.add(new BigDecimal(
					Math.log(beta_n_list.get(i).doubleValue())
				));
			}
		}
		
		
		//estimate approximating value of ln(b0) 
		BigDecimal beta0_first=compute_beta_equ_first(
				FilePathName,
				site_content,
				p_nij,
				p_ijk_n,
				log_beta_n_list,				
				start,
				end,
				sub,
				subabs,
				beta_pow,
				pre
				);
		
		// With no coarse hit there is no window to refine, so the caller gets an empty list.
		if(beta0_first==null){
			return result;
		}
		//estimate precise value of ln(b0) 
		int count=1;
		// 0.01 also works as a marker: after the first failed fine pass, sub jumps to 0.5 and is
		// halved to 0.25.
		sub=new BigDecimal("0.01");
		do{
			result=compute_beta_equ(
					FilePathName,
					site_content,
					p_nij,
					p_ijk_n,
					log_beta_n_list,
					beta0_first.add(new BigDecimal("3")),
					beta0_first.subtract(new BigDecimal("3")),
					sub,
					new BigDecimal("0.005"),
					beta_pow,
					pre
					);
	
			// Step trace after failures: 0.01, 0.25, 0.125, 0.0625, 0.03125, 0.01563 and so on
			// down to 0.00001. Halving that at scale 5 rounds back up to 0.00001, which equals
			// sub, so the loop stops with an empty result. The 0.01 check never matches again
			// because the sequence skips 0.01.
			if(result.size()==0){
				if(sub.compareTo(new BigDecimal("0.01"))==0){
					sub=new BigDecimal("0.5");
				}
				BigDecimal halved=sub.divide(new BigDecimal("2"),5,RoundingMode.HALF_UP);
				if(halved.compareTo(sub)==0){
					break;
				}
				sub=halved;
			}
			count++;
		}while(result.size()==0);
		
		return result;
	}
	
	BigDecimal compute_beta_equ_first(	
			String FilePathName,
			ArrayList<_site_> site_content,
			ArrayList<_index_freq> p_nij,
			HashMap p_ijk_n, 
			ArrayList<BigDecimal> b,			
			BigDecimal	startbd,			
			BigDecimal endbd,
			BigDecimal subbd,
			BigDecimal subabsbd,
			String beta_pow,
			BigDecimal pre
	) throws IOException{
		BigDecimal found_beta=null;
		BigDecimal beta0=startbd;
		// Scans from startbd downward while beta0 is at least endbd, so startbd must not be below
		// endbd. subbd must be positive or the loop never ends.
		while(beta0.compareTo(endbd)!=-1){
			BigDecimal prevalence=BigDecimal.ZERO;
			for(int i=0;i<p_nij.size();i++){
				// Token 0 is skipped, and token k holds the genotype (0, 1 or 2) of site k-1; any
				// other value leaves site_content_str null and fails on the next use.
				String[] indexString=tm.split_java7(p_nij.get(i).index);
				BigDecimal linear_pred=beta0;

				for(int site_index=1;site_index<indexString.length;site_index++){
					String site_content_str=null;

					if(Integer.parseInt(indexString[site_index])==0){
						site_content_str=site_content.get(site_index-1).code_00;
					}
					if(Integer.parseInt(indexString[site_index])==1){
						site_content_str=site_content.get(site_index-1).code_01;
					}
					if(Integer.parseInt(indexString[site_index])==2){
						site_content_str=site_content.get(site_index-1).code_11;
					}
										
					// Under "dominout" a code of 2 counts as 1, and under "recessive" 1 becomes 0
					// and 2 becomes 1; any other beta_pow keeps the code as it is.
					if(beta_pow.equals("dominout")){
						if(site_content_str.equals("2")){
							site_content_str="1";
						}
					}
					//encoding snp via recessive
					if(beta_pow.equals("recessive")){
						if(site_content_str.equals("1")){
							site_content_str="0";
						}
						if(site_content_str.equals("2")){
							site_content_str="1";
						}
					}
					
					// The site code must parse as a number; it scales that site's log coefficient,
					// and the products add onto the intercept.
					BigDecimal tmp=new BigDecimal(
							site_content_str
					).multiply(b.get(site_index-1));

					linear_pred=linear_pred.add(tmp);
				}
				
				// Logistic probability e^x/(e^x+1), rounded to 5 decimals: x=0 gives 1/2 =
				// 0.50000, and x=ln 3 gives 3/4 = 0.75000.
				BigDecimal prob=new BigDecimal(
					Math.exp(linear_pred.doubleValue())
				).divide(
					new BigDecimal(Math.exp(linear_pred.doubleValue())
				).add(BigDecimal.ONE),5,RoundingMode.HALF_UP);

				// The weight is looked up by the same index string, so every p_nij index needs a
				// key in p_ijk_n, or toString throws on null.
				prevalence=prevalence.add(prob.multiply(
					new BigDecimal(p_ijk_n.get(p_nij.get(i).index).toString()))
				);
			}
			
			// The test is strictly less than the tolerance, and the first beta0 from the top wins,
			// so when several values fit, the largest is returned.
			if(prevalence.subtract(pre).abs().compareTo(subabsbd)==-1){						
				found_beta=beta0;
				break;
			}
			beta0=beta0.subtract(subbd);
		}	
		
		return found_beta;
	}
	
	
	ArrayList<_index_freq> compute_beta_equ(
			String FilePathName,
			ArrayList<_site_> site_content,
			ArrayList<_index_freq> p_nij,
			HashMap p_ijk_n, 
			ArrayList<BigDecimal> b,			
			BigDecimal	startbd,			
			BigDecimal endbd,
			BigDecimal subbd,
			BigDecimal subabsbd,
			String beta_pow,
			BigDecimal pre
	) throws IOException{
		ArrayList<_index_freq> result=new ArrayList<_index_freq>();
		BigDecimal beta0=startbd;
		// Same scan and formula as compute_beta_equ_first; only the handling of a hit differs.
		while(beta0.compareTo(endbd)!=-1){
			BigDecimal prevalence=BigDecimal.ZERO;
			for(int i=0;i<p_nij.size();i++){
				String[] indexString=tm.split_java7(p_nij.get(i).index);
				BigDecimal linear_pred=beta0;

				for(int site_index=1;site_index<indexString.length;site_index++){
					String site_content_str=null;

					if(Integer.parseInt(indexString[site_index])==0){
						site_content_str=site_content.get(site_index-1).code_00;
					}
					if(Integer.parseInt(indexString[site_index])==1){
						site_content_str=site_content.get(site_index-1).code_01;
					}
					if(Integer.parseInt(indexString[site_index])==2){
						site_content_str=site_content.get(site_index-1).code_11;
					}
										
					if(beta_pow.equals("dominout")){
						if(site_content_str.equals("2")){
							site_content_str="1";
						}
					}
					//encoding snp via recessive
					if(beta_pow.equals("recessive")){
						if(site_content_str.equals("1")){
							site_content_str="0";
						}
						if(site_content_str.equals("2")){
							site_content_str="1";
						}
					}
					
					BigDecimal tmp=new BigDecimal(
							site_content_str
					).multiply(b.get(site_index-1));

					linear_pred=linear_pred.add(tmp);
				}
				
				BigDecimal prob=new BigDecimal(
					Math.exp(linear_pred.doubleValue())
				).divide(
					new BigDecimal(Math.exp(linear_pred.doubleValue())
				).add(BigDecimal.ONE),5,RoundingMode.HALF_UP);

				prevalence=prevalence.add(prob.multiply(
					new BigDecimal(p_ijk_n.get(p_nij.get(i).index).toString()))
				);
			}
			
			// On a hit the probabilities are recomputed for the same beta0, so the list is in
			// p_nij order with one entry per index.
			if(prevalence.subtract(pre).abs().compareTo(subabsbd)==-1){						
				result=new ArrayList<_index_freq>();
				for(int i=0;i<p_nij.size();i++){
					String[] indexString=tm.split_java7(p_nij.get(i).index);
					BigDecimal linear_pred=beta0;

					for(int site_index=1;site_index<indexString.length;site_index++){
						String site_content_str=null;

						if(Integer.parseInt(indexString[site_index])==0){
							site_content_str=site_content.get(site_index-1).code_00;
						}
						if(Integer.parseInt(indexString[site_index])==1){
							site_content_str=site_content.get(site_index-1).code_01;
						}
						if(Integer.parseInt(indexString[site_index])==2){
							site_content_str=site_content.get(site_index-1).code_11;
						}
											
						if(beta_pow.equals("dominout")){
							if(site_content_str.equals("2")){
								site_content_str="1";
							}
						}
						//encoding snp via recessive
						if(beta_pow.equals("recessive")){
							if(site_content_str.equals("1")){
								site_content_str="0";
							}
							if(site_content_str.equals("2")){
								site_content_str="1";
							}
						}
						
						BigDecimal tmp=new BigDecimal(
								site_content_str
						).multiply(b.get(site_index-1));

						linear_pred=linear_pred.add(tmp);
					}
					
					BigDecimal prob=new BigDecimal(
						Math.exp(linear_pred.doubleValue())
					).divide(
						new BigDecimal(Math.exp(linear_pred.doubleValue())
					).add(BigDecimal.ONE),5,RoundingMode.HALF_UP);
					
					_index_freq freq_entry=new _index_freq();
					freq_entry.index=p_nij.get(i).index;
					freq_entry.freq=prob;
					result.add(freq_entry); 
				}
				
				// This printed line is the only report of the chosen intercept; the return value
				// carries only the probabilities.
				System.out.println("Beta:\t"+beta0+"\tPrevalence:\t"+prevalence);
				break;
			}
			
			beta0=beta0.subtract(subbd);
		}	
		
		return result;
	}
	
	//raw snp GRR:Odds=compute_beta_1to_N(grr_judge,e/(1-e)p)
	//GRR with mixed distribution: 
	//Odds=case?(compute_beta_1to_N(grr_judge,e/(1-e)p)):(1/compute_beta_1to_N(grr_judge,e/(1-e)p))
	//grr_p probability of case
	//case :grr_p
	//control :1-grr_p
	private  ArrayList<BigDecimal> compute_beta_1to_N(
			boolean GRR,
			BigDecimal par,
			ArrayList<_site_> site_content,
			ArrayList<BigDecimal> grr_random_probability_table,
			BigDecimal grr_p
	){
		ArrayList<BigDecimal> result=new ArrayList<BigDecimal>();
		for(int i=0;i<site_content.size();i++){
			// The smaller of p_0 and p_1 is used; on a tie p_1 is taken.
			BigDecimal maf=site_content.get(i).p_0.compareTo(site_content.get(i).p_1)==-1?site_content.get(i).p_0:site_content.get(i).p_1;
			BigDecimal denom=BigDecimal.ONE.subtract(par).multiply(maf);
			// Rounding mode 4 is HALF_UP. For example, par=0.1 and maf=0.2 give denom 0.18, ratio
			// 0.55556 and ratio_plus_one 1.55556. A maf of 0 or a par of 1 makes denom zero and
			// throws ArithmeticException.
			BigDecimal ratio=par.divide(denom,5,4);
			BigDecimal ratio_plus_one=ratio.add(BigDecimal.ONE);		
			// Without GRR the log of the ratio is returned (ln 1.55556 ≈ 0.4418); with GRR the
			// ratio itself is returned, which compute_GRR raises to genotype powers.
			if(!GRR){
				//public odds
				BigDecimal log_e=new BigDecimal(Math.log(ratio_plus_one.doubleValue()));
				result.add(log_e);
			}else{
				// The table is read per site, so it needs at least as many entries as
				// site_content.
				BigDecimal random_prob=grr_random_probability_table.get(i);
				//mixed odds dataset
				//reverse the sample's odds ratio
				if(random_prob.compareTo(grr_p)==1){
					result.add(
							(new BigDecimal("1")).divide(ratio_plus_one,5,RoundingMode.HALF_UP)
							);
				}else{
					result.add(ratio_plus_one);
				}
			}
		}
		return result;
	}
	
	//odds_encoding for each SNP using beta_n 1 to N and given probability
	//GRR
	BigDecimal compute_GRR(
			String FilePathName,
			ArrayList<_site_> site_content,
			BigDecimal par,
			BigDecimal f0,
			String snp_gentype_012,
			ArrayList<BigDecimal> grr_random_probability_table,
			BigDecimal grr_p,
			String beta_pow
			
			){
		ArrayList<BigDecimal> beta_n_list=compute_beta_1to_N(
				true,//:GRR
				par,
				site_content,
				grr_random_probability_table,
				grr_p
		);
		BigDecimal result=f0;
		for(int i=0;i<beta_n_list.size();i++){
			// Character i is site i's genotype digit, so the string must be at least as long as
			// the site list.
			int pow_int=Integer.parseInt(snp_gentype_012.substring(i, i+1));

			if(beta_pow.equals("dominout")){
				if(pow_int==2){
					pow_int=1;
				}
			}
			//encoding snp via recessive
			if(beta_pow.equals("recessive")){
				if(pow_int==1){
					pow_int=0;
				}
				if(pow_int==2){
					pow_int=1;
				}
			}
						
			// MathContext(5) keeps 5 significant digits. For example, f0=0.01, ratio 1.55556 and
			// genotype 2 give 1.55556^2 = 2.4198 and a result of 0.024198; under "recessive" the
			// exponent becomes 1 and the result is 0.0155556.
			result=result.multiply(beta_n_list.get(i).pow(pow_int,new MathContext(5)));
		}
		
		return result;
	}

	
	
}

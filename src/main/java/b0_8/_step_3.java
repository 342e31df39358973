/*
 * Finds a value beta0 for which the weighted sum of logistic probabilities over genotype
 * combinations matches a target prevalence `pre`. The linear predictor is beta0 plus, for each
 * site, a genotype code times the log of that site's beta value. compute_beta logs the inputs and
 * runs a coarse descending scan through compute_beta_equ_first. It then refines with
 * compute_beta_equ in a window of ±3 around the hit, retrying with smaller steps.
 * compute_beta_1to_N and compute_GRR turn `par` and each site's minor allele frequency into
 * per-site factors and multiply a baseline `f0` by them.
 */
package b0_8;

import _tools.tm;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;

class _step_3 {
		/**
		 * Returns the per-index probabilities from the first refinement pass that hits the target.
		 * Returns an empty list when the coarse scan finds nothing, and also when every step size
		 * fails.
		 */
		ArrayList<_index_freq> compute_beta(String FilePathName,
				 ArrayList<_site_> site_content,
				 ArrayList<_index_freq> p_nij,
				 HashMap p_ijk_n, ArrayList<BigDecimal> beta_n_list,
				 BigDecimal startbd,
				 BigDecimal endbd,
				 BigDecimal subbd,
				 BigDecimal subabsbd, String beta_pow, BigDecimal pre) throws IOException {

			ArrayList<_index_freq> aa = new ArrayList<_index_freq>();
			BigDecimal start=startbd;BigDecimal end=endbd;BigDecimal sub=null;
			sub=subbd;BigDecimal subabs=subabsbd;
			
			ArrayList<BigDecimal> b=null;
			// An empty beta list stops the whole JVM rather than throwing.
			if(beta_n_list.size()==0) {
				System.out.println("_step_3 compute_beta beta_n_list is null");
				System.exit(1);
			}else {
				b = new ArrayList<BigDecimal>();
				for (int i = 0; i < beta_n_list.size(); i++) {
					// Each beta value must be positive. Math.log of zero or a negative gives
					// -Infinity or NaN, and new BigDecimal then throws NumberFormatException.
					b.add(new BigDecimal(Math.log(beta_n_list.get(i).doubleValue())));
				}
			}
			BigDecimal beta0_first =compute_beta_equ_first(FilePathName, site_content, p_nij, p_ijk_n, b,
					start,
					 end, sub, subabs,beta_pow, pre);
			if(beta0_first==null) {
				return aa;
			}
			int count = 1;
			// The first refinement pass always uses step 0.01, whatever subbd was.
			sub=new BigDecimal("0.01");
			// refine around the first rough estimate, shrinking the step until a match is found
			// or the step can no longer shrink
			do {
				// Start is beta0_first+3 and end is beta0_first−3 because the scan counts
				// downward. The tolerance is fixed at 0.005 for every pass.
				aa = compute_beta_equ(FilePathName, site_content, p_nij, p_ijk_n,
						
						b, beta0_first.add(new BigDecimal("3")),
						beta0_first.subtract(new BigDecimal("3"))
						, sub, new BigDecimal("0.005"), beta_pow, pre);
				if(aa.size()==0) {
					// After the 0.01 pass fails, the step becomes 0.5 and is halved at once. Later
					// passes therefore use 0.25, 0.125, 0.0625, 0.01563 and so on.
					if(sub.compareTo( new BigDecimal("0.01"))==0) {
						sub=new BigDecimal("0.5");
					}
					// Halving rounds to 5 decimals, so 0.00001/2 rounds back to 0.00001. That
					// equality ends the loop with an empty result.
					BigDecimal next=sub.divide(new BigDecimal("2"),5,RoundingMode.HALF_UP);
					if(next.compareTo(sub)==0) {
						break;
					}
					sub=next;
				}
				count++;
				} while (aa.size() == 0);
		
			return aa;
		}

		 /**
		  * Scans beta0 from startbd down to endbd, both inclusive, in steps of subbd. It returns
		  * the first beta0 whose weighted prevalence lies strictly within subabsbd of pre, or
		  * null. subbd must be positive or the loop never reaches endbd.
		  */
		 BigDecimal compute_beta_equ_first(String FilePathName, ArrayList<_site_> site_content,
				 ArrayList<_index_freq> p_nij,
				 HashMap p_ijk_n, ArrayList<BigDecimal> b,
				 BigDecimal startbd, BigDecimal endbd, BigDecimal subbd,
				 BigDecimal subabsbd, String beta_pow, BigDecimal pre) throws IOException {
			BigDecimal aa=null;
			
			for (BigDecimal beta0 = startbd; beta0.compareTo(endbd) != -1;
					beta0 = beta0.subtract(subbd)) {
				BigDecimal prevalence2 = BigDecimal.ZERO;
				for (int i = 0; i < p_nij.size(); i++) {
					// Token 0 is skipped. Token a selects the code of site a-1, so site_content
					// needs one entry per remaining token.
					String[] indexString = tm.split_java7(p_nij.get(i).index);
					BigDecimal y=beta0;
					for (int a = 1; a < indexString.length; a++) {
						String site_content_str=null;
						// Genotypes 0, 1 and 2 pick code_00, code_01 and code_11. Any other value
						// leaves the string null, and the code below then throws
						// NullPointerException.
						if(Integer.parseInt(indexString[a])==0) {
							site_content_str = site_content.get(a-1).code_00;
						}
						if(Integer.parseInt(indexString[a])==1) {
							site_content_str = site_content.get(a-1).code_01;
						}
						if(Integer.parseInt(indexString[a])==2) {
							site_content_str = site_content.get(a-1).code_11;
						}

					// "dominout", spelled as here, caps code 2 at 1, and "recessive" maps 1→0 and
					// 2→1. Any other mode uses the code as is. With b=0.7, code "2" adds 1.4
					// normally but 0.7 under either mode.
					if(beta_pow.equals("dominout")&&site_content_str.equals("2")) {
						site_content_str="1";
					}
					if(beta_pow.equals("recessive")) {
						if(site_content_str.equals("1"))site_content_str="0";
						if(site_content_str.equals("2"))site_content_str="1";
					}
						BigDecimal tmp=new BigDecimal(site_content_str).multiply(b.get(a-1));
						y=y.add(tmp);
					}
					// logistic function: exp(y) / (exp(y) + 1)
					BigDecimal x=new BigDecimal(Math.exp(y.doubleValue())).divide(new BigDecimal(
							Math.exp(y.doubleValue())).add( BigDecimal.ONE),5, RoundingMode.HALF_UP);
					// The weight is looked up by the same index string and parsed via toString. A
					// missing key throws NullPointerException.
					prevalence2 =prevalence2.add( x.multiply(new BigDecimal(
							p_ijk_n.get(p_nij.get(i).index).toString())));
				}
				// The comparison is strict: a gap exactly equal to the tolerance is rejected.
				if (prevalence2.subtract(pre).abs().compareTo(subabsbd) == -1) {
					aa=beta0;
					break;
				}
		      }
			return aa;
		}

		/**
		 * Uses the same scan as compute_beta_equ_first. On the first hit it recomputes every
		 * probability and returns them in p_nij order with their index, and prints beta0 and the
		 * prevalence. With no hit it returns an empty list.
		 */
		ArrayList<_index_freq> compute_beta_equ(String FilePathName, ArrayList<_site_> site_content,
				 ArrayList<_index_freq> p_nij,
				 HashMap p_ijk_n, ArrayList<BigDecimal> b,
				 BigDecimal startbd,
				 BigDecimal endbd, BigDecimal subbd,
				 BigDecimal subabsbd, String beta_pow, BigDecimal pre) throws IOException {
			ArrayList<_index_freq> aa = new ArrayList<_index_freq>();
			
			for (BigDecimal beta0 = startbd; beta0.compareTo(endbd) != -1;
					beta0 = beta0.subtract(subbd)) {
				BigDecimal prevalence2 = BigDecimal.ZERO;
				for (int i = 0; i < p_nij.size(); i++) {
					String[] indexString = tm.split_java7(p_nij.get(i).index);
					BigDecimal y=beta0;
					for (int a = 1; a < indexString.length; a++) {
						String site_content_str=null;
						if(Integer.parseInt(indexString[a])==0) {
							site_content_str = site_content.get(a-1).code_00;
						}
						if(Integer.parseInt(indexString[a])==1) {
							site_content_str = site_content.get(a-1).code_01;
						}
						if(Integer.parseInt(indexString[a])==2) {
							site_content_str = site_content.get(a-1).code_11;
						}

					if(beta_pow.equals("dominout")&&site_content_str.equals("2")) {
						site_content_str="1";
					}
					if(beta_pow.equals("recessive")) {
						if(site_content_str.equals("1"))site_content_str="0";
						if(site_content_str.equals("2"))site_content_str="1";
					}
						BigDecimal tmp=new BigDecimal(site_content_str).multiply(b.get(a-1));
						y=y.add(tmp);
					}
					BigDecimal x=new BigDecimal(Math.exp(y.doubleValue())).divide(new BigDecimal(
							Math.exp(y.doubleValue())).add( BigDecimal.ONE),5, RoundingMode.HALF_UP);
					prevalence2 =prevalence2.add( x.multiply(new BigDecimal(
							p_ijk_n.get(p_nij.get(i).index).toString())));
				}

				if (prevalence2.subtract(pre).abs().compareTo(subabsbd) != -1) {
					continue;
				}else {
					// matching beta0 found: collect the per-genotype probabilities
					aa = new ArrayList<_index_freq>();
					for (int i = 0; i < p_nij.size(); i++) {
						String[] indexString = tm.split_java7(p_nij.get(i).index);
						BigDecimal y=beta0;
						for (int a = 1; a < indexString.length; a++) {
							String site_content_str=null;
							if(Integer.parseInt(indexString[a])==0) {
								site_content_str = site_content.get(a-1).code_00;
							}
							if(Integer.parseInt(indexString[a])==1) {
								site_content_str = site_content.get(a-1).code_01;
							}
							if(Integer.parseInt(indexString[a])==2) {
								site_content_str = site_content.get(a-1).code_11;
							}

						if(beta_pow.equals("dominout")&&site_content_str.equals("2")) {
							site_content_str="1";
						}
						if(beta_pow.equals("recessive")) {
							if(site_content_str.equals("1"))site_content_str="0";
							if(site_content_str.equals("2"))site_content_str="1";
						}
							BigDecimal tmp=new BigDecimal(site_content_str).multiply(b.get(a-1));
							y=y.add(tmp);
						}
						BigDecimal x=new BigDecimal(Math.exp(y.doubleValue())).divide(new BigDecimal(
								Math.exp(y.doubleValue())).add( BigDecimal.ONE),5, RoundingMode.HALF_UP);
						_index_freq a=new _index_freq();
						a.index=p_nij.get(i).index;
						a.freq=x;
						aa.add(a);
					}
					System.out.println("Beta0:\t"+beta0+"\tPrevalence:\t"+prevalence2);
					break;
				}
		      }
			return aa;
		}
		
		/**
		 * Per site, maf is the smaller of p_0 and p_1, and c = 1 + par/((1−par)·maf) with the
		 * division at 5 decimals; rounding mode 4 is HALF_UP. For par=0.1 and maf=0.2: 0.1/0.18 =
		 * 0.55556, so c = 1.55556. par=1 or maf=0 divides by zero and throws ArithmeticException.
		 */
		private ArrayList<BigDecimal> compute_beta_1to_N(boolean GRR,BigDecimal par,ArrayList<_site_> site_content
				,ArrayList<BigDecimal> grr_random_probability_table
				,BigDecimal grr_p){
			ArrayList<BigDecimal> a=new ArrayList<BigDecimal>();

			for(int i=0;i<site_content.size();i++) {
				BigDecimal maf = site_content.get(i).p_0.compareTo( site_content.get(i).p_1)==-1? site_content.get(i).p_0 : site_content.get(i).p_1;
				BigDecimal equ_a=BigDecimal.ONE .subtract(par) .multiply(maf);
				BigDecimal equ_b=par .divide(equ_a, 5, 4);
				BigDecimal equ_c= equ_b.add(BigDecimal.ONE);
				
				if(!GRR) {
					// Without GRR the factor is ln(c).
					BigDecimal log_e=new BigDecimal(Math.log(equ_c.doubleValue())) ;
					a.add(log_e);
				}else {
					BigDecimal _tmp=grr_random_probability_table.get(i);
					// With GRR the factor is 1/c when the site's table entry is strictly above
					// grr_p, and c otherwise. The table needs at least one entry per site.
					if(_tmp.compareTo(grr_p)==1) {
						a.add(new BigDecimal("1").divide(equ_c,5,RoundingMode.HALF_UP)	);
					}else {
						a.add(equ_c);
					}
				}
			}
			return a;
		}
		
		/**
		 * Multiplies f0 by each site's GRR factor raised to that site's genotype digit, after the
		 * same dominant/recessive remapping. pow rounds to 5 significant digits. With f0=0.01,
		 * factor 1.55556 and digit 2: 1.55556² gives 2.4198, so the result is 0.024198.
		 */
		BigDecimal compute_GRR(String FilePathName,
				 ArrayList<_site_> site_content,
				 BigDecimal par ,
				 BigDecimal f0 ,
				 String snp_gentype_012 , ArrayList<BigDecimal> grr_random_probability_table,
				 BigDecimal grr_p,String beta_pow) {
			
			ArrayList<BigDecimal> beta_n_list=compute_beta_1to_N(true,par,site_content ,grr_random_probability_table, grr_p);
			
			BigDecimal beta0 =f0;
			
				for (int i = 0; i < beta_n_list.size(); i++) {
					// Character i of snp_gentype_012 is site i's genotype. The string must hold a
					// digit for every site or this throws.
					int pow_int=Integer.parseInt(snp_gentype_012.substring(i, i+1));

					if(beta_pow.equals("dominout")&&pow_int==2) {
						pow_int=1;
					}
					if(beta_pow.equals("recessive")) {
						if(pow_int==1)pow_int=0;
						if(pow_int==2)pow_int=1;
					}
					beta0 = beta0.multiply(beta_n_list.get(i).pow(pow_int,new MathContext(5)));
				}
			return  beta0;
		}
	}

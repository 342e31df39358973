/*
 * Finds an intercept beta0 for a logistic model so that the prevalence predicted over a set of
 * genotype indices matches a target value, and builds per-site multipliers from allele
 * frequencies. compute_beta turns the per-site values into natural logs, runs a coarse downward
 * scan with compute_beta_equ_first, then narrower scans with compute_beta_equ around that hit; the
 * second scan returns each index's logistic value at the matching beta0. Both scans score a
 * candidate the same way: site codes picked by each index digit, recoded by beta_pow, weighted by
 * the logs, and summed with p_ijk_n weights. compute_GRR separately multiplies f0 by the factors
 * from compute_beta_1to_N. No state is shared; everything passes through parameters.
 */
package b0_10_1;

import _dt._index_freq;
import _dt._site_;
import _tools.tm;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

class _step_3 {

	/**
	 * Returns an empty list if neither the coarse scan nor any refined scan reaches the target;
	 * otherwise it returns one entry per p_nij index.
	 */
	ArrayList<_index_freq> compute_beta(String FilePathName,
										ArrayList<_site_> site_content,
										ArrayList<_index_freq> p_nij, 
										HashMap p_ijk_n, 
										ArrayList<BigDecimal> beta_n_list,
										BigDecimal startbd, BigDecimal endbd, BigDecimal subbd,
										BigDecimal subabsbd, String beta_pow, BigDecimal pre) throws IOException {
		ArrayList<_index_freq> aa = new ArrayList<_index_freq>();
		BigDecimal start = startbd;
		BigDecimal end = endbd;
		BigDecimal sub = null;
		sub = subbd;
		BigDecimal subabs = subabsbd;
		ArrayList<BigDecimal> b = null;
		// An empty beta_n_list ends the whole JVM with status 1 rather than throwing.
		if(beta_n_list.size() == 0) {
			System.out.println("_step_3 compute_beta beta_n_list is null");
			System.exit(1);			
		}else {
			b = new ArrayList<BigDecimal>();
			for(int i=0; i<beta_n_list.size(); i++) {
				// Each value goes through double and Math.log, so it must be positive; for example
				// 1.5 becomes about 0.405.
				b.add(new BigDecimal(Math.log(beta_n_list.get(i).doubleValue())));
			}
		}
		// coarse search for a first beta0
		BigDecimal beta0_first = compute_beta_equ_first(FilePathName, site_content, p_nij,
													    p_ijk_n, b, start, end, sub, subabs, beta_pow, pre);
		if(beta0_first == null) {
			return aa;
		}
		int count = 1;
		// The refined scans start at step 0.01 with a fixed tolerance of 0.005, whatever subbd and
		// subabsbd were.
		sub = new BigDecimal("0.01");
		
		// refine around beta0_first, shrinking the step until a match is found or it can shrink no further
		do {
			// The window is beta0_first plus 3 down to beta0_first minus 3, because both scans
			// walk downward from start to end.
			aa = compute_beta_equ(FilePathName, site_content, p_nij,
				  		   p_ijk_n, b, beta0_first.add(new BigDecimal("3")), 
				  		   beta0_first.subtract(new BigDecimal("3")), 
				  		   sub, new BigDecimal("0.005"), beta_pow, pre);
			if(aa.size()==0) {
				if(sub.compareTo(new BigDecimal("0.01")) == 0) {
					sub = new BigDecimal("0.5");
				}
				// Halving is the only way sub changes after the reset. The first miss jumps 0.01
				// to 0.5 and halves it to 0.25, then the steps go 0.125, 0.0625 and so on, each
				// rounded to five places; once it can shrink no further, an empty list is returned.
				BigDecimal next = sub.divide(new BigDecimal("2"),5, BigDecimal.ROUND_HALF_UP);
				if(next.compareTo(sub) == 0) {
					break;
				}
				sub = next;
			}
			count = count+1;
		}while(aa.size()==0);

		return aa;
	}
	
	
	/**
	 * Walks beta0 from startbd down to endbd in steps of subbd and returns the first beta0 whose
	 * predicted prevalence is strictly within subabsbd of pre. Returns null if none is found, so
	 * startbd must be at least endbd.
	 */
	BigDecimal compute_beta_equ_first(String FilePathName,
										ArrayList<_site_> site_content,
										ArrayList<_index_freq> p_nij, 
										HashMap p_ijk_n, 
										ArrayList<BigDecimal> b,
										BigDecimal startbd, BigDecimal endbd, BigDecimal subbd,
										BigDecimal subabsbd, String beta_pow, BigDecimal pre) throws IOException {
		
	  BigDecimal beta0 = null;
	  BigDecimal aa = null;
	  beta0 = startbd;
	  List<String> indexString = null;
	  
	  while(beta0.compareTo(endbd) != -1) {
		  BigDecimal prevalence2 = BigDecimal.ZERO;
		  for(int i=0; i<p_nij.size(); i++) {
			  // Element 0 of the split index is skipped; element a (from 1) is a genotype digit
			  // for site a-1, so the index needs one more element than there are sites used.
			  indexString = Arrays.asList(tm.split_java7(p_nij.get(i).index));
			  BigDecimal y = beta0;
			  for(int a=1; a < indexString.size(); a++) {
				  String site_content_str = null;
				  // Digits 0, 1 and 2 select code_00, code_01 or code_11; any other digit leaves
				  // the string null and the BigDecimal or equals call below throws.
				  if(Integer.parseInt(indexString.get(a))==0) {
					  site_content_str = site_content.get(a-1).code_00;
				  }
				  if(Integer.parseInt(indexString.get(a))==1) {
					  site_content_str = site_content.get(a-1).code_01;
				  }
				  if(Integer.parseInt(indexString.get(a))==2) {
					  site_content_str = site_content.get(a-1).code_11;
				  }
				  // Under "dominout" a code of 2 counts as 1, and under "recessive" 1 counts as 0
				  // and 2 as 1. Any other beta_pow keeps the code as it is.
				  if(beta_pow.equals("dominout")) {
					  if(site_content_str.equals("2")) {
						  site_content_str = "1"; 
					  }
				  }
				  if(beta_pow.equals("recessive")) {
					  if(site_content_str.equals("1")) {
						  site_content_str = "0";
					  }
					  if(site_content_str.equals("2")) {
						  site_content_str = "1"; 
					  }
				  }
				  BigDecimal tmp = new BigDecimal(site_content_str).multiply(b.get(a-1));
				  y = y.add(tmp);
			  }
			  
			  // logistic: e^y / (e^y + 1)
			  BigDecimal x = new BigDecimal(Math.exp(y.doubleValue())).divide(new BigDecimal(Math.exp(y.doubleValue())).add(BigDecimal.ONE), 5, BigDecimal.ROUND_HALF_UP);
			  // The weight is looked up by the same index string and parsed from its toString(),
			  // so every index in p_nij needs a numeric entry in p_ijk_n.
			  prevalence2 = prevalence2.add(
					  						x.multiply(new BigDecimal(p_ijk_n.get(p_nij.get(i).index).toString()))						  
					  					);
		  }
		  BigDecimal test0 = prevalence2;
		  BigDecimal preb = pre;
		  BigDecimal difb = test0.subtract(preb);
		  BigDecimal difabsb = difb.abs();
		  if (difabsb.compareTo(subabsbd) == -1) {
			  aa = beta0;
			  break;
		  }
		  beta0 = beta0.subtract(subbd);
	  }
	  return aa;
	}
	
	/**
	 * Uses the same downward scan and scoring as compute_beta_equ_first. On a hit it recomputes
	 * the logistic value per index at that beta0 and returns them as index/freq pairs. With no hit
	 * it returns an empty list.
	 */
	ArrayList<_index_freq> compute_beta_equ(String FilePathName,
			ArrayList<_site_> site_content,
			ArrayList<_index_freq> p_nij, 
			HashMap p_ijk_n, 
			ArrayList<BigDecimal> b,
			BigDecimal startbd, BigDecimal endbd, BigDecimal subbd,
			BigDecimal subabsbd, String beta_pow, BigDecimal pre) throws IOException {
		ArrayList<_index_freq> aa = new ArrayList<_index_freq>();
		BigDecimal beta0 = startbd;
		List<String> indexString = null;
		
		while(beta0.compareTo(endbd) != -1) {
			BigDecimal prevalence2 = BigDecimal.ZERO;
			for(int i=0; i<p_nij.size(); i++) {
				indexString = Arrays.asList(tm.split_java7(p_nij.get(i).index));
				BigDecimal y = beta0;
				for(int a=1; a < indexString.size(); a++) {
					String site_content_str = null;
					if(Integer.parseInt(indexString.get(a))==0) {
						site_content_str = site_content.get(a-1).code_00;
					}
					if(Integer.parseInt(indexString.get(a))==1) {
						site_content_str = site_content.get(a-1).code_01;
					}
					if(Integer.parseInt(indexString.get(a))==2) {
						site_content_str = site_content.get(a-1).code_11;
					}
					if(beta_pow.equals("dominout")) {
						if(site_content_str.equals("2")) {
							site_content_str = "1"; 
						}
					}
					if(beta_pow.equals("recessive")) {
						if(site_content_str.equals("1")) {
							site_content_str = "0";
						}
						if(site_content_str.equals("2")) {
							site_content_str = "1"; 
						}
					}
					BigDecimal tmp = new BigDecimal(site_content_str).multiply(b.get(a-1));
					y = y.add(tmp);
				}
				// logistic: e^y / (e^y + 1)
				BigDecimal x = new BigDecimal(Math.exp(y.doubleValue())).divide(new BigDecimal(Math.exp(y.doubleValue())).add(BigDecimal.ONE), 5, BigDecimal.ROUND_HALF_UP);
				prevalence2 = prevalence2.add(
						x.multiply(new BigDecimal(p_ijk_n.get(p_nij.get(i).index).toString()))						  
						);
			}
			BigDecimal test0 = prevalence2;
			BigDecimal preb = pre;
			BigDecimal difb = test0.subtract(preb);
			BigDecimal difabsb = difb.abs();
			// A gap at or above the tolerance moves one step down. A hit leaves the loop through
			// the break below, so beta0 is never stepped past the match.
			if (difabsb.compareTo(subabsbd) != -1) {
				beta0 = beta0.subtract(subbd);
			}else {
				aa = new ArrayList<_index_freq>();
				for(int i=0; i<p_nij.size(); i++) {
					indexString = Arrays.asList(tm.split_java7(p_nij.get(i).index));
					BigDecimal y = beta0;
					for(int a=1; a < indexString.size(); a++) {
						String site_content_str = null;
						if(Integer.parseInt(indexString.get(a))==0) {
							site_content_str = site_content.get(a-1).code_00;
						}
						if(Integer.parseInt(indexString.get(a))==1) {
							site_content_str = site_content.get(a-1).code_01;
						}
						if(Integer.parseInt(indexString.get(a))==2) {
							site_content_str = site_content.get(a-1).code_11;
						}
						if(beta_pow.equals("dominout")) {
							if(site_content_str.equals("2")) {
								site_content_str = "1"; 
							}
						}
						if(beta_pow.equals("recessive")) {
							if(site_content_str.equals("1")) {
								site_content_str = "0";
							}
							if(site_content_str.equals("2")) {
								site_content_str = "1"; 
							}
						}
						BigDecimal tmp = new BigDecimal(site_content_str).multiply(b.get(a-1));
						y = y.add(tmp);
					}
					BigDecimal x = new BigDecimal(Math.exp(y.doubleValue())).divide(new BigDecimal(Math.exp(y.doubleValue())).add(BigDecimal.ONE), 5, BigDecimal.ROUND_HALF_UP);
					_index_freq a = new _index_freq();
					a.index = p_nij.get(i).index;
					a.freq = x;
					aa.add(a);
				}
				// The prevalence printed is the weighted sum from the loop above, not a sum of the
				// freq values just stored.
				System.out.println("Beta0:"+"\t"+beta0+"\tPrevalence:"+"\t"+prevalence2);
				break;
			}
			
		}
		return aa;
	}
	
	/**
	 * Builds one factor per site as 1 + par / ((1 - par) * maf), rounded to five places. Example:
	 * par 0.1 and maf 0.2 give 0.18, then 0.55556, then 1.55556. A maf of zero or a par of 1 makes
	 * the divisor zero and throws ArithmeticException.
	 */
	private ArrayList<BigDecimal> compute_beta_1to_N(boolean GRR, String grrMaf, BigDecimal par, ArrayList<_site_> site_content, ArrayList<BigDecimal> grr_random_probability_table, BigDecimal grr_p, boolean debug) throws IOException  {
		ArrayList<BigDecimal> a = new ArrayList<BigDecimal>();
		if(debug) {
			System.out.println("grr maf type: " + grrMaf);
		}
		// start and end are parsed whenever grrMaf has exactly two comma-separated parts, even
		// when GRR is false; in that case they only show up in the debug print.
		double start = 0;
		double end = 0;
		if(grrMaf.split(",").length == 2) {
			start = Double.parseDouble(grrMaf.split(",")[0]);
			end = Double.parseDouble(grrMaf.split(",")[1]);
		}
		for (int i=0; i <site_content.size(); i++) {
			BigDecimal maf;
			if(GRR) {
				// "p0p1", and every call with GRR false, uses the smaller of p_0 and p_1; a tie
				// picks p_1.
				if(grrMaf.equals("p0p1")) {
					maf = site_content.get(i).p_0.compareTo(site_content.get(i).p_1) == -1 ? site_content.get(i).p_0 : site_content.get(i).p_1;
				}else {
					if(grrMaf.split(",").length == 2) {
						// Math.random gives a value in [0,1), so maf is drawn uniformly from start
						// (inclusive) to end (exclusive) and differs on every call.
						maf = new BigDecimal(String.valueOf((end - start) * Math.random() + start));
					}else {
						maf = new BigDecimal(grrMaf);
					}
				}
			}else {
				maf = site_content.get(i).p_0.compareTo(site_content.get(i).p_1) == -1 ? site_content.get(i).p_0 : site_content.get(i).p_1;
			}
			if(debug) {
				System.out.println("grr maf function:" +"\t" + start + "\t" + end + "\t"+maf);
			}
			BigDecimal equ_a = BigDecimal.ONE.subtract(par).multiply(maf);
			BigDecimal equ_b = par.divide(equ_a, 5, BigDecimal.ROUND_HALF_UP);
			BigDecimal equ_c = equ_b.add(BigDecimal.ONE);
			
			// Without GRR the factor is returned as its natural log, for example ln(1.55556) ≈
			// 0.442. With GRR it stays a raw factor.
			if (GRR == false) {
				BigDecimal log_e = new BigDecimal(Math.log(equ_c.doubleValue()));
				a.add(log_e);
			}else {
				BigDecimal _tmp = grr_random_probability_table.get(i);
				// A table entry above grr_p turns the factor into its reciprocal, so 1.55556
				// becomes 0.64286. An entry equal to grr_p keeps the factor.
				if(_tmp.compareTo(grr_p) == 1) { // _tmp > grr_p
					a.add(new BigDecimal("1").divide(equ_c, 5, BigDecimal.ROUND_HALF_UP));
				}else {
					a.add(equ_c);
				}
			}
			 
		}
		return a;
	}
	
	/**
	 * Returns f0 times each site's factor raised to that site's genotype digit from
	 * snp_gentype_012. That string needs at least one digit per site and is recoded by beta_pow as
	 * in the scans.
	 */
	BigDecimal compute_GRR(String FilePathName, 
						  ArrayList<_site_> site_content,
						  BigDecimal par,
						  BigDecimal f0, 
						  String grrMaf,
						  String snp_gentype_012,
						  ArrayList<BigDecimal> grr_random_probability_table, 
						  BigDecimal grr_p,
						  String beta_pow,
						  boolean debug) throws IOException {
		ArrayList<BigDecimal> beta_n_list = compute_beta_1to_N(true,grrMaf,par,site_content, grr_random_probability_table, grr_p, debug);
		
		BigDecimal beta0 = f0;
		for(int i=0; i<beta_n_list.size(); i++) {
			int pow_int = Integer.parseInt(snp_gentype_012.substring(i, i+1));
			if(beta_pow.equals("dominout")) {
				if(pow_int == 2) {
					pow_int = 1; 
				}
			}
			if(beta_pow.equals("recessive")) {
				if(pow_int == 1) {
					pow_int = 0;
				}
				if(pow_int == 2) {
					pow_int = 1; 
				}
			}
			// pow rounds to five significant digits. Example: f0 0.05, digits "21" and factors
			// 1.55556 and 0.64286 give 0.05 × 2.4198 × 0.64286 ≈ 0.0778. A digit 0 contributes 1.
			beta0 = beta0.multiply(beta_n_list.get(i).pow(pow_int, new MathContext(5)));
		}
		return beta0;
	}

}

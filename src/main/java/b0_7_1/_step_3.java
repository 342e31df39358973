/*
 * Fits a logistic penetrance model to a target prevalence. compute_beta turns each per-site effect
 * into its natural log. compute_beta_equ_first then scans intercept values downward, using the
 * caller's step and margin, to find a coarse beta0. compute_beta_equ rescans within 3 of that
 * value at finer steps and returns each genotype index with its probability exp(y)/(exp(y)+1).
 * Both scans compute y the same way: beta0 plus, for each site, a numeric code (recoded for the
 * "dominout" and "recessive" modes) times that site's log effect. compute_GRR separately
 * multiplies a base value by per-site relative risks raised to the genotype's recoded power.
 */
package b0_7_1;

import _tools.tm;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;

class _step_3 {

	/**
	 * Returns an empty list when no intercept brings the weighted prevalence close enough to pre.
	 * Otherwise each entry pairs a genotype index from p_nij with its fitted probability. p_ijk_n
	 * maps each such index to a frequency whose string form must parse as a BigDecimal.
	 */
	ArrayList<_index_freq> compute_beta(String FilePathName,ArrayList<_site_> site_content,ArrayList<_index_freq> p_nij, HashMap p_ijk_n, ArrayList<BigDecimal> beta_n_list, BigDecimal startbd, BigDecimal endbd, BigDecimal subbd, BigDecimal subabsbd, String beta_pow, BigDecimal pre) throws IOException {

		ArrayList<_index_freq> aa = new ArrayList<_index_freq>();
		BigDecimal start = startbd;
		BigDecimal end = endbd;
		BigDecimal sub = null;
		sub = subbd;
		BigDecimal subabs = subabsbd;

		ArrayList<BigDecimal> b = null;

		/**********************
		 * Calculate the value of the beta coefficient from beta_n
		 ***************************/
		if (beta_n_list.size() == 0) {
			System.out.println("_step_3 compute_beta beta_n_list is null");
			// An empty effect list ends the whole process with exit status 1 instead of returning.
			System.exit(1);
		} else {
			b = new ArrayList<BigDecimal>();
			for (int i = 0; i < beta_n_list.size(); i++) {
				// Stored as natural logs, so an effect of 1 adds nothing to y and one below 1
				// lowers it. A non-positive effect gives NaN or -Infinity, which the BigDecimal
				// constructor rejects with NumberFormatException.
				b.add(new BigDecimal(Math.log(beta_n_list.get(i).doubleValue())));
			}
		}

		/*****************************************************************************
		 * compute_beta_equ_first
		 ***************************************************************************/
		BigDecimal beta0_first = compute_beta_equ_first(FilePathName, site_content,p_nij, p_ijk_n, b, start, end, sub, subabs, beta_pow, pre);
		if (beta0_first == null) {
			// No coarse match: return the empty list, as compute_beta_equ does when nothing fits.
			System.out.println("_step_3 compute_beta no beta0 within the margin of the prevalence");
			return (aa);
		}
		/*****************************************************************************
		 * compute_beta_equ 
		 ***************************************************************************/
		int count=1;
		sub = new BigDecimal("0.01");
		do{
			
			// With step 0.01 this pass tries 601 candidates, from beta0_first+3 down to
			// beta0_first-3, and needs the tighter margin 0.005.
			aa = compute_beta_equ(FilePathName, site_content,p_nij, p_ijk_n, b, beta0_first.add(new BigDecimal("3")), beta0_first.subtract(new BigDecimal("3")), sub, new BigDecimal("0.005"), beta_pow, pre);
	
			if(aa.size()==0){
				// After a failed 0.01 pass the step becomes 0.25, then halves at scale 5: 0.125,
				// 0.0625, 0.03125, 0.01563. Passes repeat until one matches or the step can shrink
				// no further.
				if(sub.compareTo(new BigDecimal("0.01"))==0)sub = new BigDecimal("0.5");
				BigDecimal next = sub.divide(new BigDecimal("2"),5,RoundingMode.HALF_UP);
				// Halving at scale 5 eventually stalls: 0.00001/2 rounds HALF_UP back to 0.00001,
				// so the loop stops there and returns the still-empty list.
				if(next.compareTo(sub)==0)break;
				sub = next;
			}
			count++;
		}while(aa.size()==0);

		return (aa);
	}

	/**
	 * Returns the first beta0 whose weighted prevalence differs from pre by strictly less than
	 * subabsbd, or null if none does. It scans from startbd down to endbd inclusive, in steps of
	 * subbd, and subbd must be positive for the scan to end.
	 */
	BigDecimal compute_beta_equ_first(String FilePathName, ArrayList<_site_> site_content,ArrayList<_index_freq> p_nij, HashMap p_ijk_n, ArrayList<BigDecimal> b, BigDecimal startbd, BigDecimal endbd, BigDecimal subbd, BigDecimal subabsbd, String beta_pow, BigDecimal pre) throws IOException {

		BigDecimal aa = null;

		for (BigDecimal beta0 = startbd; beta0.compareTo(endbd) != -1; beta0 = beta0.subtract(subbd)) {
			BigDecimal prevalence2 = BigDecimal.ZERO;
			for (int i = 0; i < p_nij.size(); i++) {
				// Position 0 of the split index is skipped. Position s holds the genotype (0, 1 or
				// 2) of site s-1 and selects that site's code_00, code_01 or code_11 string.
				String[] indexString = tm.split_java7(p_nij.get(i).index);
				BigDecimal y = beta0;
				for (int s = 1; s < indexString.length; s++) {
					String site_content_str = null;
					if (Integer.parseInt(indexString[s]) == 0) {
							site_content_str = site_content.get(s - 1).code_00;
					}
					if (Integer.parseInt(indexString[s]) == 1) {
							site_content_str = site_content.get(s - 1).code_01;
					}
					if (Integer.parseInt(indexString[s]) == 2) {
							site_content_str = site_content.get(s - 1).code_11;
					}
					if (beta_pow.equals("dominout") &&site_content_str.equals("2")) {
						site_content_str = "1";
					}
					// "1" is tested before "2" so that a 2 recoded to 1 is not then turned into 0.
					// In "dominout" only 2 becomes 1, and any other beta_pow keeps the code
					// unchanged.
					if (beta_pow.equals("recessive")) {
						if (site_content_str.equals("1")) {
							site_content_str = "0";
						}
						if (site_content_str.equals("2")) {
							site_content_str = "1";
						}
					}
					// Each code string must parse as a number. A genotype digit outside 0 to 2
					// leaves it null, and then this line throws.
					BigDecimal tmp = new BigDecimal(site_content_str).multiply(b.get(s - 1));
					y = y.add(tmp);
				}
				// logistic transform: exp(y) / (exp(y) + 1)
				BigDecimal x = (new BigDecimal(Math.exp(y.doubleValue()))).divide(new BigDecimal(Math.exp(y.doubleValue())).add(BigDecimal.ONE), 5, RoundingMode.HALF_UP);
				//Multiply the probability of each frequency.
				prevalence2 = prevalence2.add(x.multiply(new BigDecimal(p_ijk_n.get(p_nij.get(i).index).toString())));
			}
			// Example: y = 0 gives x = 0.50000, and with that genotype's frequency 0.3 it adds
			// 0.15 to prevalence2. A match needs the absolute difference from pre to be strictly
			// below the margin.
			if (prevalence2.subtract(pre).abs().compareTo(subabsbd) == -1) {
				aa = beta0;
				break;
			}
		}
		
		return (aa);
	}

	/*****************************************************************************
	 * beta0
	 ***************************************************************************/
	/**
	 * @param startbd the initial value of beta0
	 * @param endbd the lowest value of beta0 to try
	 * @param subbd step by which beta0 is decreased
	 * @param subabsbd final margin in BigDecimal
	 * */
	ArrayList<_index_freq> compute_beta_equ(String FilePathName,ArrayList<_site_> site_content,ArrayList<_index_freq> p_nij, HashMap p_ijk_n, ArrayList<BigDecimal> b, BigDecimal startbd, BigDecimal endbd, BigDecimal subbd, BigDecimal subabsbd, String beta_pow, BigDecimal pre) throws IOException {

		// Returned empty when no beta0 in the range matches, which compute_beta treats as a cue to
		// retry with another step.
		ArrayList<_index_freq> aa = new ArrayList<_index_freq>();
		_index_freq t;
		
		BigDecimal beta0 = startbd;
		// Uses the same downward scan and prevalence sum as compute_beta_equ_first and differs
		// only in what it returns on a match.
		while (beta0.compareTo(endbd) != -1) {
			BigDecimal prevalence2 = BigDecimal.ZERO;
			for (int i = 0; i < p_nij.size(); i++) {
				String[] indexString = tm.split_java7(p_nij.get(i).index);
				BigDecimal y = beta0;
				for (int s = 1; s < indexString.length; s++) {
					String site_content_str = null;
					if (Integer.parseInt(indexString[s]) == 0) {
						site_content_str = site_content.get(s - 1).code_00;
					}
					if (Integer.parseInt(indexString[s]) == 1) {
						site_content_str = site_content.get(s - 1).code_01;
					}
					if (Integer.parseInt(indexString[s]) == 2) {
						site_content_str = site_content.get(s - 1).code_11;
					}
					if (beta_pow.equals("dominout") && site_content_str.equals("2")) {
						site_content_str = "1";
					}
					if (beta_pow.equals("recessive")) {
						if (site_content_str.equals("1")) {
							site_content_str = "0";
						}
						if (site_content_str.equals("2")) {
							site_content_str = "1";
						}

					}
					BigDecimal tmp = new BigDecimal(site_content_str).multiply(b.get(s - 1));
					y = y.add(tmp);
				}
				BigDecimal x = (new BigDecimal(Math.exp(y.doubleValue()))).divide(new BigDecimal(Math.exp(y.doubleValue())).add(BigDecimal.ONE), 5, RoundingMode.HALF_UP);
				prevalence2 = prevalence2.add(x.multiply(new BigDecimal(p_ijk_n.get(p_nij.get(i).index).toString())));
			}

			if (prevalence2.subtract(pre).abs().compareTo(subabsbd) != -1) {
				//******************* Step decreasing *******************************
				beta0 = beta0.subtract(subbd);
			} else {
				
				// On the first match the per-genotype probabilities are computed again with the
				// matched beta0. They are stored unweighted in freq, in p_nij order, and their
				// frequency-weighted sum is the printed prevalence2.
				aa = new ArrayList<_index_freq>();
				for (int i = 0; i < p_nij.size(); i++) {
					String[] indexString = tm.split_java7(p_nij.get(i).index);
					BigDecimal y = beta0;
					for (int s = 1; s < indexString.length; s++) {
						String site_content_str = null;
						if (Integer.parseInt(indexString[s]) == 0) {
							site_content_str = site_content.get(s - 1).code_00;
						}
						if (Integer.parseInt(indexString[s]) == 1) {
							site_content_str = site_content.get(s - 1).code_01;
						}
						if (Integer.parseInt(indexString[s]) == 2) {
							site_content_str = site_content.get(s - 1).code_11;
						}
						if (beta_pow.equals("dominout") && site_content_str.equals("2")) {
							site_content_str = "1";
						}
						if (beta_pow.equals("recessive")) {
							if (site_content_str.equals("1")) {
								site_content_str = "0";
							}
							if (site_content_str.equals("2")) {
								site_content_str = "1";
							}
						}
						BigDecimal tmp = new BigDecimal(site_content_str).multiply(b.get(s - 1));
						y = y.add(tmp);
					}
					BigDecimal x = (new BigDecimal(Math.exp(y.doubleValue()))).divide(new BigDecimal(Math.exp(y.doubleValue())).add(BigDecimal.ONE), 5, RoundingMode.HALF_UP);
					t = new _index_freq();
					t.index = p_nij.get(i).index;
					t.freq = x;
					aa.add(t);
				}
				System.out.println("Beta:\t" + beta0 + "\tPrevalence:\t" + prevalence2);
				// Stopping here keeps only the highest matching beta0.
				break;
			}

		}
		
		return (aa);
	}

	

	/**
	 * @return ArrayList<BigDecimal> beta_n
	 * */
	private ArrayList<BigDecimal> compute_beta_1to_N(boolean GRR, BigDecimal par, ArrayList<_site_> site_content, ArrayList<BigDecimal> grr_random_probability_table, BigDecimal grr_p) {
		// Builds one entry per site, in site_content order. Example with par = 0.1 and maf = 0.2:
		// equ_a = 0.18, equ_b = 0.55556, equ_c = 1.55556, so the log branch gives about 0.4418 and
		// the GRR branch gives 1.55556 or 0.64286.
		ArrayList<BigDecimal> result = new ArrayList<BigDecimal>();

		for (int i = 0; i < site_content.size(); i++) {
			// Takes the smaller of p_0 and p_1, and on a tie p_1 is taken.
			BigDecimal maf = site_content.get(i).p_0.compareTo(site_content.get(i).p_1) == -1 ? site_content.get(i).p_0 : site_content.get(i).p_1;
			/******************************
			 * beta_n equation
			 ********************************/
			BigDecimal equ_a = BigDecimal.ONE.subtract(par).multiply(maf);
			// Rounding mode 4 is HALF_UP. A par of 1 or a maf of 0 makes equ_a zero, and this
			// divide then throws ArithmeticException.
			BigDecimal equ_b = par.divide(equ_a, 5, 4);
			BigDecimal equ_c = equ_b.add(BigDecimal.ONE);
			if (!GRR) {
				BigDecimal equ_d = new BigDecimal(Math.log(equ_c.doubleValue()));
				result.add(equ_d);
			} else {
				BigDecimal _tmp = grr_random_probability_table.get(i);
				// Sites whose entry in grr_random_probability_table exceeds grr_p get the
				// reciprocal risk, so the table needs at least one entry per site.
				if (_tmp.compareTo(grr_p) == 1) {
					result.add(new BigDecimal("1").divide(equ_c, 5, RoundingMode.HALF_UP));
				} else {
					result.add(equ_c);
				}
			}
		}
		return (result);
	}

	/**
	 * Starts from f0 and multiplies in each site's relative risk raised to that site's recoded
	 * genotype digit, so a digit recoded to 0 leaves the product unchanged. snp_gentype_012 needs
	 * one digit per site, and a shorter string throws StringIndexOutOfBoundsException.
	 */
	BigDecimal compute_GRR(String FilePathName, ArrayList<_site_> site_content, BigDecimal par, BigDecimal f0, String snp_gentype_012, ArrayList<BigDecimal> grr_random_probability_table, BigDecimal grr_p, String beta_pow) {
		ArrayList<BigDecimal> beta_n_list = compute_beta_1to_N(true, par, site_content, grr_random_probability_table, grr_p);
		BigDecimal beta0 = f0;
		for (int i = 0; i < beta_n_list.size(); i++) {
			int pow_int = Integer.parseInt(snp_gentype_012.substring(i, i + 1));
			if (beta_pow.equals("dominout") && pow_int == 2) {
				pow_int = 1;
			}
			if (beta_pow.equals("recessive")){
				if (pow_int == 1){
					pow_int = 0;
				}
				if (pow_int == 2){
					pow_int = 1;
				}
			}
			// pow rounds to 5 significant digits, so 1.55556 squared comes out near 2.4198 rather
			// than 2.4197669.
			beta0 = beta0.multiply(beta_n_list.get(i).pow(pow_int, new MathContext(5)));
		}
		return (beta0);
	}

}

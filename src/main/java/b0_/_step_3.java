/*
 * Fits the intercept of a logistic penetrance model so that the frequency-weighted mean penetrance
 * over multi-site genotype combinations falls within a tolerance of a target prevalence, and
 * separately builds a multiplicative penetrance from per-site ratios. compute_beta turns per-site
 * ratios into log coefficients and runs compute_beta_equ_first as a coarse descending scan of the
 * intercept. It then repeats compute_beta_equ in a window three either side of that hit, with
 * smaller steps, until it returns a penetrance per combination. Both scans score a combination the
 * same way: index tokens pick each site's coding, recoded under "dominout" or "recessive", and
 * codes times coefficients are added to the intercept. compute_GRR instead takes ratios from
 * compute_beta_1to_N and raises each to the site's genotype digit.
 */
package b0_;

import _tools.tm;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.LinkedList;

class _step_3 {

	/**
	 * Returns one entry per combination in p_nij holding its penetrance, or an empty list when the
	 * coarse scan finds no intercept; startbd must be at least endbd because both scans walk
	 * downward.
	 */
	LinkedList<_index_freq> compute_beta(String FilePathName, 
			LinkedList<_site_> site_content, LinkedList<_index_freq> p_nij, HashMap p_ijk_n, 
			LinkedList<BigDecimal> beta_n_list, 
			BigDecimal startbd, BigDecimal endbd, BigDecimal subbd, BigDecimal subabsbd, String beta_pow, BigDecimal pre) throws IOException {
		LinkedList<_index_freq> results = new LinkedList<_index_freq>();
		BigDecimal start = startbd;
		BigDecimal end = endbd;
		BigDecimal sub = null;
		sub = subbd;
		BigDecimal subabs = null;
		subabs = subabsbd;
		LinkedList<BigDecimal> log_beta_list = null;
		// An empty ratio list ends the whole process with status 1 instead of returning.
		if (beta_n_list.size()==0) {
			System.out.println("_step_3 compute_beta beta_n_list is null");
			System.exit(1);
		} else {
			log_beta_list = new LinkedList<BigDecimal>();
			for (int i = 0; i < beta_n_list.size(); i++) {
				// Each ratio becomes its natural log in double precision, so a ratio of 1 gives
				// coefficient 0 and a ratio below 1 a negative one.
				log_beta_list.add(new BigDecimal(Math.log(beta_n_list.get(i).doubleValue())));
			}
		}
		System.out.println("beta_n_list\t"+log_beta_list);
		BigDecimal beta0_first = this.compute_beta_equ_first(FilePathName, 
				site_content, p_nij, p_ijk_n, 
				log_beta_list, start, end, sub, subabs, beta_pow, pre);
		System.out.println("beta0_first\t"+beta0_first);
		// With no coarse hit the fine search is skipped and the empty list is returned.
		if (beta0_first == null) {
			System.out.println("_step_3 compute_beta beta0_first is null");
			return results;
		}
		int count = 1;
		sub = new BigDecimal("0.01");
		do {
			System.out.println("********** compute_beta_equ " + (count) + " start **********");
			System.out.println("beta0\t" + beta0_first + "\tsub\t" + sub);
			// The window runs from the coarse intercept plus 3 down to minus 3, so with sub 0.01 a
			// round tries up to 601 intercepts; the tolerance here is fixed at 0.005 whatever
			// subabsbd was.
			results = this.compute_beta_equ(FilePathName, 
					site_content, p_nij, p_ijk_n, 
					log_beta_list, beta0_first.add(new BigDecimal("3")), beta0_first.subtract(new BigDecimal("3")), sub, new BigDecimal("0.005"), beta_pow, pre);
			// After a round with no hit, the step goes 0.01 to 0.25, then halves at scale 5:
			// 0.125, 0.0625, 0.03125, 0.01563. The loop repeats until a round yields penetrances
			// or halving no longer changes the step, in which case an empty list is returned.
			if (results.size()==0) {
				if (sub.compareTo(new BigDecimal("0.01"))==0) {
					sub = new BigDecimal("0.5");
					System.out.println("beta0\t" + beta0_first + "\tsub\t" + sub + "\tb");
				}
				BigDecimal next = sub.divide(new BigDecimal("2"), 5, RoundingMode.HALF_UP);
				if (next.compareTo(sub)==0) {
					break;
				}
				sub = next;
				System.out.println("beta0\t" + beta0_first + "\tsub\t" + sub + "\tc");
			}
			System.out.println("beta0\t" + beta0_first + "\tsub\t" + sub);
			System.out.println("********** compute_beta_equ " + (count++) + " end **********");
		} while (results.size()==0);
		return results;
	}

	/**
	 * Returns the first intercept, scanning from startbd down to endbd by subbd, whose weighted
	 * prevalence differs from pre by less than subabsbd, or null when none does.
	 */
	BigDecimal compute_beta_equ_first(String FilePathName, 
			LinkedList<_site_> site_content, LinkedList<_index_freq> p_nij, HashMap p_ijk_n, 
			LinkedList<BigDecimal> b, BigDecimal startbd, BigDecimal endbd, BigDecimal subbd, BigDecimal subabsbd, String beta_pow, BigDecimal pre) throws IOException {
		BigDecimal result = null;
		BigDecimal beta0 = startbd;
		while (beta0.compareTo(endbd)!=-1) {
			BigDecimal prevalence2 = BigDecimal.ZERO;
			for (int i = 0; i < p_nij.size(); i++) {
				// Token 0 of the split index is skipped; token j holds the genotype of site j-1,
				// so b and site_content need at least as many entries as the index has sites.
				String[] indexString = tm.split_java7(p_nij.get(i).index);
				BigDecimal lin_pred = beta0;
				for (int j = 1; j < indexString.length; j++) {
					String site_content_str = null;
					// Genotype 0, 1 and 2 select the site's code_00, code_01 and code_11 string,
					// which must parse as a number.
					if (Integer.parseInt(indexString[j])==0) {
						site_content_str = site_content.get(j-1).code_00;
					}
					if (Integer.parseInt(indexString[j])==1) {
						site_content_str = site_content.get(j-1).code_01;
					}
					if (Integer.parseInt(indexString[j])==2) {
						site_content_str = site_content.get(j-1).code_11;
					}
					// Under "dominout" a code of 2 becomes 1; under "recessive" 1 becomes 0, then
					// 2 becomes 1, and since the 1 check runs first a 2 ends at 1, not 0; any
					// other beta_pow keeps the code.
					if (beta_pow.equals("dominout")&&site_content_str.equals("2")) {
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
					BigDecimal tmp = (new BigDecimal(site_content_str)).multiply(b.get(j-1));
					lin_pred = lin_pred.add(tmp);
				}
				// Logistic transform e^y/(e^y+1) in double precision, rounded HALF_UP to 5 places:
				// y = 0 gives 0.50000, y = ln 3 gives 3/4 = 0.75000.
				BigDecimal prob = ((new BigDecimal(Math.exp(lin_pred.doubleValue()))).divide(((new BigDecimal(Math.exp(lin_pred.doubleValue()))).add(BigDecimal.ONE)), 5, RoundingMode.HALF_UP));
				// Each penetrance is weighted by the value p_ijk_n holds for the same index
				// string, so every index in p_nij needs an entry there; the sum is the model
				// prevalence.
				prevalence2 = prevalence2.add(prob.multiply(new BigDecimal(p_ijk_n.get(p_nij.get(i).index).toString())));
				System.out.println("i\t"+i+"\t"+p_nij.get(i).index+"\t"+"beta0\t"+beta0+"\t"+"x\t"+prob+"\t"+"y\t"+lin_pred+"\t"+"prevalence2\t"+prevalence2);
			}
			System.out.println("prevalence2\t"+prevalence2);
			// A hit needs the gap strictly below the tolerance: pre 0.1, prevalence 0.103,
			// tolerance 0.005 gives gap 0.003, a hit; an equal or larger gap moves the intercept
			// down one step.
			if (prevalence2.subtract(pre).abs().compareTo(subabsbd)!=-1) {
				beta0 = beta0.subtract(subbd);
				continue;
			} else {
				result = beta0;
				System.out.println("********** compute_beta_equ_first **********");
				System.out.println("Beta:\t"+beta0+"\tPrevalence:\t"+prevalence2);
				System.out.println("********** compute_beta_equ_first **********");
				break;
			}
		}
		return result;
	}

	/**
	 * Runs the same descending scan as compute_beta_equ_first but, at the first hit, returns each
	 * combination's penetrance as an _index_freq whose freq is the probability; an empty list
	 * means no intercept in range met the tolerance.
	 */
	LinkedList<_index_freq> compute_beta_equ(String FilePathName, 
			LinkedList<_site_> site_content, LinkedList<_index_freq> p_nij, HashMap p_ijk_n, 
			LinkedList<BigDecimal> b, BigDecimal startbd, BigDecimal endbd, BigDecimal subbd, BigDecimal subabsbd, String beta_pow, BigDecimal pre) throws IOException {
		LinkedList<_index_freq> results = new LinkedList<_index_freq>();
		BigDecimal beta0 = startbd;
		while (beta0.compareTo(endbd)!=-1) {
			BigDecimal prevalence2 = BigDecimal.ZERO;
			for (int i = 0; i < p_nij.size(); i++) {
				String[] indexString = tm.split_java7(p_nij.get(i).index);
				BigDecimal lin_pred = beta0;
				for (int j = 1; j < indexString.length; j++) {
					String site_content_str = null;
					if (Integer.parseInt(indexString[j])==0) {
						site_content_str = site_content.get(j-1).code_00;
					}
					if (Integer.parseInt(indexString[j])==1) {
						site_content_str = site_content.get(j-1).code_01;
					}
					if (Integer.parseInt(indexString[j])==2) {
						site_content_str = site_content.get(j-1).code_11;
					}
					if (beta_pow.equals("dominout")&&site_content_str.equals("2")) {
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
					BigDecimal tmp = (new BigDecimal(site_content_str)).multiply(b.get(j-1));
					lin_pred = lin_pred.add(tmp);
				}
				BigDecimal prob = ((new BigDecimal(Math.exp(lin_pred.doubleValue()))).divide(((new BigDecimal(Math.exp(lin_pred.doubleValue()))).add(BigDecimal.ONE)), 5, RoundingMode.HALF_UP));
				prevalence2 = prevalence2.add(prob.multiply(new BigDecimal(p_ijk_n.get(p_nij.get(i).index).toString())));
				System.out.println("i\t"+i+"\t"+p_nij.get(i).index+"\t"+"beta0\t"+beta0+"\t"+"x\t"+prob+"\t"+"y\t"+lin_pred+"\t"+"prevalence2\t"+prevalence2);
			}
			System.out.println("prevalence2\t"+prevalence2);
			if (prevalence2.subtract(pre).abs().compareTo(subabsbd)!=-1) {
				beta0 = beta0.subtract(subbd);
				continue;
			} else {
				System.out.println("A\tB\tC\tPen\tFreq");
				results = new LinkedList<_index_freq>();
				// Penetrances are recomputed at the accepted intercept in p_nij order, using the
				// same coding rules as the scoring pass.
				for (int i = 0; i < p_nij.size(); i++) {
					String[] indexString = tm.split_java7(p_nij.get(i).index);
					BigDecimal lin_pred = beta0;
					for (int j = 1; j < indexString.length; j++) {
						String site_content_str = null;
						if (Integer.parseInt(indexString[j])==0) {
							site_content_str = site_content.get(j-1).code_00;
						}
						if (Integer.parseInt(indexString[j])==1) {
							site_content_str = site_content.get(j-1).code_01;
						}
						if (Integer.parseInt(indexString[j])==2) {
							site_content_str = site_content.get(j-1).code_11;
						}
						if (beta_pow.equals("dominout")&&site_content_str.equals("2")) {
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
						BigDecimal tmp = (new BigDecimal(site_content_str)).multiply(b.get(j-1));
						lin_pred = lin_pred.add(tmp);
					}
					BigDecimal prob = ((new BigDecimal(Math.exp(lin_pred.doubleValue()))).divide(((new BigDecimal(Math.exp(lin_pred.doubleValue()))).add(BigDecimal.ONE)), 5, RoundingMode.HALF_UP));
					_index_freq entry = new _index_freq();
					entry.index = p_nij.get(i).index;
					entry.freq = prob;
					System.out.println(p_nij.get(i).index+"\t"+p_nij.get(i).freq+"\t"+prob);
					results.add(entry);
				}
				System.out.println("Beta:\t"+beta0+"\tPrevalence:\t"+prevalence2);
				break;
			}
		}
		return results;
	}

	/**
	 * Derives one ratio per site from par and the site's minor frequency; with GRR true a ratio is
	 * replaced by its reciprocal when that site's value in grr_random_probability_table exceeds
	 * grr_p, so the table needs one value per site.
	 */
	private LinkedList<BigDecimal> compute_beta_1to_N(boolean GRR, BigDecimal par, LinkedList<_site_> site_content, LinkedList<BigDecimal> grr_random_probability_table, BigDecimal grr_p) {
		LinkedList<BigDecimal> betas = new LinkedList<BigDecimal>();
		for (int i = 0; i < site_content.size(); i++) {
			System.out.println("x_count:\t"+site_content.get(i).count_0+"\t"+"y_count:\t"+site_content.get(i).count_1+"\t"+"p_0:\t"+site_content.get(i).p_0+"\t"+"p_1:\t"+site_content.get(i).p_1+"\t"+"p_00:\t"+site_content.get(i).p_00+"\t"+"p_01:\t"+site_content.get(i).p_01+"\t"+"p_11:\t"+site_content.get(i).p_11+"\t"+"code_00\t"+site_content.get(i).code_00+"\t"+"code_01\t"+site_content.get(i).code_01+"\t"+"code_11\t"+site_content.get(i).code_11);
		}
		System.out.println("grr_random_probability_table:\t"+grr_random_probability_table);
		
		for (int i = 0; i < site_content.size(); i++) {
			// The smaller of p_0 and p_1; on a tie p_1 is used.
			BigDecimal maf = (site_content.get(i).p_0.compareTo(site_content.get(i).p_1)==-1)?site_content.get(i).p_0:site_content.get(i).p_1;
			System.out.println(maf);
			BigDecimal equ_a = BigDecimal.ONE.subtract(par).multiply(maf);
			// Rounding mode 4 is HALF_UP. Worked: par 0.1, maf 0.2 gives equ_a 0.18, equ_b
			// 0.55556, equ_c 1.55556; a par of 1 or a maf of 0 makes equ_a zero and the division
			// throws ArithmeticException.
			BigDecimal equ_b = par.divide(equ_a,5,4); 
			BigDecimal equ_c = equ_b.add(BigDecimal.ONE);
			System.out.println("equ_abc\t"+equ_a+"\t"+equ_b+"\t"+equ_c+"\t"+"par\t"+par+"\t"+"maf\t"+maf);
			// Without GRR the log of equ_c is stored, with GRR the ratio itself, so the two modes
			// yield values on different scales.
			if (GRR==false) {
				System.out.println(equ_c);
				BigDecimal log_e = new BigDecimal(Math.log(equ_c.doubleValue()));
				betas.add(log_e);
			} else {
				BigDecimal _tmp = grr_random_probability_table.get(i);
				if (_tmp.compareTo(grr_p)==1) { // _tmp > grr_p
					System.out.println(_tmp + "\t" + grr_p + "\t" + "A" + "\t" +equ_c);
					// For example 1/1.55556 rounds to 0.64286.
					betas.add(new BigDecimal("1").divide(equ_c, 5, RoundingMode.HALF_UP));
				} else {
					System.out.println(_tmp + "\t" + grr_p + "\t" + "B" + equ_c);
					betas.add(equ_c);
				}
			}
		}
		System.out.println("***** beta 1 to n *****" + "\n" + betas + "\n" + "**********");
		return betas;
	}

	/**
	 * Starts from f0 and multiplies in each site's ratio raised to that site's digit in
	 * snp_gentype_012, which needs at least one digit per site.
	 */
	BigDecimal compute_GRR(String FilePathName, LinkedList<_site_> site_content, BigDecimal par, BigDecimal f0, String snp_gentype_012, LinkedList<BigDecimal> grr_random_probability_table, BigDecimal grr_p, String beta_pow) {
		LinkedList<BigDecimal> beta_n_list = this.compute_beta_1to_N(true, par, site_content, grr_random_probability_table, grr_p);
		BigDecimal beta0 = f0;
		for (int i = 0; i < site_content.size(); i++) {
			System.out.println("x_count:\t"+site_content.get(i).count_0+"\t"+"y_count:\t"+site_content.get(i).count_1+"\t"+"p_0:\t"+site_content.get(i).p_0+"\t"+"p_1:\t"+site_content.get(i).p_1+"\t"+"p_00:\t"+site_content.get(i).p_00+"\t"+"p_01:\t"+site_content.get(i).p_01+"\t"+"p_11:\t"+site_content.get(i).p_11+"\t"+"code_00\t"+site_content.get(i).code_00+"\t"+"code_01\t"+site_content.get(i).code_01+"\t"+"code_11\t"+site_content.get(i).code_11);
		}
		System.out.println("beta_n_list:\t"+beta_n_list.size()+"\t"+beta_n_list);
		System.out.println("snp_gentype_012:\t"+snp_gentype_012);
		for (int i = 0; i < beta_n_list.size(); i++) {
			System.out.println("beta0\t"+beta0+"\t"+"beta_n_list.get(i)\t"+beta_n_list.get(i)+"\t"+"site_content.get(i).code_01\t"+site_content.get(i).code_01);
			int pow_int = Integer.parseInt(snp_gentype_012.substring(i,i+1));
			if (beta_pow.equals("dominout")&&pow_int==2) {
				pow_int = 1;
			}
			// The same "dominout" and "recessive" recoding as in the scans, applied to the
			// exponent.
			if (beta_pow.equals("recessive")) {
				if (pow_int==1) {
					pow_int = 0;
				}
				if (pow_int==2) {
					pow_int = 1;
				}
			}
			// pow with MathContext(5) keeps five significant digits: f0 0.01, ratio 1.55556 and
			// digit 2 gives 2.4198, so beta0 becomes 0.024198; digit 0 multiplies by 1.
			beta0 = beta0.multiply(beta_n_list.get(i).pow(pow_int,new MathContext(5)));
		}
		return beta0;
	}

}

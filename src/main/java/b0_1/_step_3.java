/*
 * Searches for the intercept of a logistic penetrance model that brings the expected prevalence
 * over all genotype combinations to 0.05, and separately scales a baseline by genotype relative
 * risks. compute_beta_equ takes per-site betas, either from compute_beta_1to_N or as logs of
 * supplied values, and scans candidate intercepts downward. It returns each combination's
 * penetrance for the first intercept within tolerance, after a finer second pass. site_content,
 * the p_nij combinations and the p_ijk_n frequency map must describe the same sites in the same
 * order. compute_GRR reuses compute_beta_1to_N without logs and raises each site's relative risk
 * to its genotype dosage.
 */
package b0_1;

import _tools.tm;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.LinkedList;

class _step_3 {
	LinkedList<_index_freq> compute_beta_equ (
			String FilePathName,
			LinkedList<_site_> site_content, LinkedList<_index_freq> p_nij, HashMap p_ijk_n, LinkedList<BigDecimal> beta_n_list, BigDecimal par,
			BigDecimal startbd, BigDecimal endbd, BigDecimal subbd, BigDecimal subabsbd,
			int times
			)
			throws IOException {
		// Supplied values are logged through double, so a value of 0 or less gives a non-finite
		// double and new BigDecimal throws NumberFormatException.
		LinkedList<BigDecimal> b = null;
		if(beta_n_list.size() == 0) {
			b = compute_beta_1to_N(false,par,site_content);
		}else {
			b = new LinkedList<BigDecimal>();
			for(int i = 0; i < beta_n_list.size(); i++) {
				b.add(new BigDecimal(Math.log(beta_n_list.get(i).doubleValue())));
			}
		}
		// A proportion entry may select several sites; a short list is padded with its last beta.
		while(b.size() < site_content.size()) {
			b.add(b.get(b.size() - 1));
		}
		System.out.println("beta_n_list	" + b);
		LinkedList<_index_freq> aa = new LinkedList<_index_freq>();
		BigDecimal prevalence = new BigDecimal("0.05");
		BigDecimal beta0;
		BigDecimal for_loop_1_value = BigDecimal.ZERO; // for loop 1 value
		// The scan runs from startbd down while beta0 is at least endbd, so subbd must be positive
		// to move toward endbd.
		for(beta0=startbd; beta0.compareTo(endbd)!=-1; beta0=beta0.subtract(subbd)) { // 起始beta0
			BigDecimal prevalence2 = BigDecimal.ZERO;
			for(int i = 0; i < p_nij.size(); i++) {
				String[] indexString = tm.split_java7(p_nij.get(i).index);
				BigDecimal y =  beta0;
				// Element 0 of the split key is skipped and element a scores site a-1; the
				// predictor is beta0 plus each site's genotype code times its beta, so codes 0, 1
				// and 2 scale the beta by minor allele dosage.
				for(int a = 1; a < indexString.length; a++) {
					BigDecimal tmp = BigDecimal.ZERO;
					if(Integer.parseInt(indexString[a])==0) {
						tmp = new BigDecimal(site_content.get(a-1).code_00).multiply(b.get(a-1));
					}
					if(Integer.parseInt(indexString[a])==1) {
						tmp = new BigDecimal(site_content.get(a-1).code_01).multiply(b.get(a-1));
					}
					if(Integer.parseInt(indexString[a])==2) {
						tmp = new BigDecimal(site_content.get(a-1).code_11).multiply(b.get(a-1));
					}
					y = y.add(tmp);
				}
				// Logistic penetrance e^y/(e^y+1) to 5 places, computed through double: y of 0
				// gives 0.50000 and y of -3 gives 0.04743.
				BigDecimal x =
						new BigDecimal(Math.exp(y.doubleValue()))
						.divide(
								new BigDecimal(Math.exp(y.doubleValue()))
								.add(BigDecimal.ONE), 5, RoundingMode.HALF_UP);
				// Each penetrance is weighted by its combination's joint genotype frequency,
				// looked up by key.
				prevalence2 = prevalence2.add( x.multiply(new BigDecimal(p_ijk_n.get(p_nij.get(i).index).toString())) );
				System.out.println("i\t" + i + "\t" + p_nij.get(i).index + "\t" + "beta0" + "\t" + beta0 + "\t" + "x" + "\t" + x + "\t" + "y" + "\t" + y + "\t" + "prevalence2" + "\t" + prevalence2);
			}
			System.out.println("prevalence2" + "\t" + prevalence2);
			// Outside tolerance the scan continues; the first beta0 with |prevalence - 0.05| below
			// subabsbd rebuilds the result list and ends the scan.
			if(prevalence2.subtract(prevalence).abs().compareTo(subabsbd) != -1) {
				for_loop_1_value = beta0;
			}else {
				System.out.println("A\tB\tC\t" + "Pen\tFreq");
				// The list is rebuilt from scratch with the same predictor, so each entry's freq
				// field now holds the penetrance, not the genotype frequency.
				aa = new LinkedList<_index_freq>();
				for(int i = 0; i < p_nij.size(); i++) {
					String[] indexString = tm.split_java7(p_nij.get(i).index);
					BigDecimal y =  beta0;
					for(int a = 1; a < indexString.length; a++) {
						BigDecimal tmp = BigDecimal.ZERO;
						if(Integer.parseInt(indexString[a])==0) {
							tmp = new BigDecimal(site_content.get(a-1).code_00).multiply(b.get(a-1));
						}
						if(Integer.parseInt(indexString[a])==1) {
							tmp = new BigDecimal(site_content.get(a-1).code_01).multiply(b.get(a-1));
						}
						if(Integer.parseInt(indexString[a])==2) {
							tmp = new BigDecimal(site_content.get(a-1).code_11).multiply(b.get(a-1));
						}
						y = y.add(tmp);
					}
					BigDecimal x =
							new BigDecimal(Math.exp(y.doubleValue()))
							.divide(
							new BigDecimal(Math.exp(y.doubleValue()))
							.add(BigDecimal.ONE), 5, RoundingMode.HALF_UP);
					_index_freq a = new _index_freq();
					a.index = p_nij.get(i).index;
					a.freq = x;
					System.out.println(
							p_nij.get(i).index + "\t" +
							p_nij.get(i).freq + "\t" +
							x);
					aa.add(a);
				}
				System.out.println("Beta:" + "\t" + beta0 + "\t" + "Prevalence:" + "\t" + prevalence2);
				for_loop_1_value = beta0;
				break;
			}
		}
		// The reference comparison holds while for_loop_1_value is still the BigDecimal.ZERO
		// constant; the search then restarts from 20 down to -20 with half the step and tolerance
		// 0.05.
		if(for_loop_1_value == BigDecimal.ZERO) {
			// 递归
			return compute_beta_equ(
					FilePathName,
					site_content, p_nij, p_ijk_n, beta_n_list, par,
					new BigDecimal("20"), new BigDecimal("-20"), subbd.divide(new BigDecimal("2"), 5, RoundingMode.HALF_UP), new BigDecimal("0.05"), 1);
		};
		// Refines around the first result: a beta0 of -3 gives a scan from 0 to -6 in steps of
		// 0.01 with tolerance 0.005. Passing times 2 stops any further refinement.
		if(times == 1) {// run twice for different sub
			System.out.println("\n" + "========== run 2 start ==========" + "\n");
			// On a first pass the returned list is the refined pass's result, which stays empty if
			// that pass finds no beta0 within 0.005.
			aa = compute_beta_equ(
					FilePathName,
					site_content, p_nij, p_ijk_n, beta_n_list, par,
					for_loop_1_value.add(new BigDecimal("3")), for_loop_1_value.subtract(new BigDecimal("3")),
					new BigDecimal("0.01"), new BigDecimal("0.005"),
					2);
			System.out.println("\n" + "========== run 2 end ==========" + "\n");
		}
		return aa;
	}
	private LinkedList<BigDecimal> compute_beta_1to_N (
			boolean GRR,
			BigDecimal par,
			LinkedList<_site_> site_content
			){
		LinkedList<BigDecimal> a = new LinkedList<BigDecimal>();
		// This loop only logs each site's statistics; the result comes from the loop below.
		for(int i = 0; i < site_content.size(); i++) {
			System.out.println(
					"x_count:	" + site_content.get(i).count_0 + "\t" + 
							"y_count:	" + site_content.get(i).count_1 + "\t" + 
							"p_0:	" +  site_content.get(i).p_0 + "\t" + 
							"p_1:	" + site_content.get(i).p_1 + "\t" + 
							"p_00:	" + site_content.get(i).p_00 + "\t" + 
							"p_01:	" +  site_content.get(i).p_01+ "\t" +
							"p_11:	" + site_content.get(i).p_11 + "\t" +
							"code_00	" + site_content.get(i).code_00 + "\t" +
							"code_01	" + site_content.get(i).code_01 + "\t" +
							"code_11	" + site_content.get(i).code_11
					);
		}
		for(int i = 0; i < site_content.size(); i++) {
			// Per site, beta = 1 + par / ((1 - par) * maf), where maf is the smaller allele
			// frequency: par 0.02 and maf 0.2 give 0.02/0.196 = 0.10204, so 1.10204, returned as
			// its natural log 0.09716 unless GRR is true. A maf of 0 or a par of 1 makes the
			// divisor zero and throws ArithmeticException.
			BigDecimal maf = site_content.get(i).p_0.compareTo(site_content.get(i).p_1)==-1 ?  site_content.get(i).p_0 : site_content.get(i).p_1;
			System.out.println(maf);
			BigDecimal equ_a = BigDecimal.ONE.subtract(par).multiply(maf); // 分母
			BigDecimal equ_b = par.divide(equ_a, 5, RoundingMode.HALF_UP);
			BigDecimal equ_c = equ_b.add(BigDecimal.ONE);
			if (!GRR) {
				System.out.println(equ_c);
				BigDecimal log_e = new BigDecimal(Math.log(equ_c.doubleValue()));
				a.add(log_e);
			} else {
				a.add(equ_c);
			}
		}
		System.out.println("***** beta 1 to n *****" + "\n" + a + "\n" + "**********");
		return a;
	}
	BigDecimal compute_GRR(String FilePathName, LinkedList<_site_> site_content, BigDecimal par, BigDecimal f0, String snp_gentype_012) {
		// Relative risks here are the unlogged values 1 + par/((1 - par) * maf).
		LinkedList<BigDecimal> beta_n_list = compute_beta_1to_N(true, par, site_content);
		BigDecimal beta0 = f0;
		for (int i = 0; i < site_content.size(); i++) {
			System.out.println("x_count:	" + site_content.get(i).count_0 + "\t" + "y_count:	"
					+ site_content.get(i).count_1 + "\t" + "p_0:	" + site_content.get(i).p_0 + "\t" + "p_1:	"
					+ site_content.get(i).p_1 + "\t" + "p_00:	" + site_content.get(i).p_00 + "\t" + "p_01:	"
					+ site_content.get(i).p_01 + "\t" + "p_11:	" + site_content.get(i).p_11 + "\t" + "code_00	"
					+ site_content.get(i).code_00 + "\t" + "code_01	" + site_content.get(i).code_01 + "\t" + "code_11	"
					+ site_content.get(i).code_11);
		}
		System.out.println("beta_n_list:" + "\t" + beta_n_list.size() + "\t" + beta_n_list);
		System.out.println("snp_gentype_012:" + "\t" + snp_gentype_012);
		// Character i of snp_gentype_012 is site i's dosage, so the string needs one digit per
		// site, and each power is rounded to 5 significant digits. An f0 of 0.01, relative risk
		// 1.10204 and digits "20" give 0.01 × 1.2145 × 1 = 0.012145.
		for (int i = 0; i < beta_n_list.size(); i++) {
			System.out.println(
					"beta0" + "\t" + beta0 + "\t" + "beta_n_list.get(i)" + "\t" + beta_n_list.get(i) + "\t"
							+ "site_content.get(i).code_01" + "\t" + site_content.get(i).code_01);
			// beta1到N 按照SNP基因型的个数次方
			beta0 = beta0.multiply(beta_n_list.get(i).pow(Integer.parseInt(snp_gentype_012.substring(i, i + 1)), new MathContext(5)));
		}
		return beta0;
	}
}

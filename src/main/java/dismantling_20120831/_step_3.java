/*
 * Searches for an intercept beta0 such that a logistic model over the selected sites gives an
 * overall prevalence of 0.05. Each site's weight beta comes from its minor allele frequency unless
 * weights are supplied. Each genotype combination adds its logistic penetrance times its
 * frequency, which is looked up in p_ijk_n by the same digit string as in p_nij. beta0 is scanned
 * downward in fixed steps, the penetrance table is printed for the first hit, and the method may
 * call itself once for a finer or a wider scan.
 */
package dismantling_20120831;

import _tools.tm;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.LinkedList;

class _step_3 {
	
	LinkedList<String> compute_beta_equ(LinkedList<_site_> site_content, LinkedList<_index_freq> p_nij,
			HashMap p_ijk_n,
			LinkedList<BigDecimal> beta_n_list,
			BigDecimal par,
			BigDecimal startbd,
			BigDecimal endbd,
			BigDecimal subbd,
			BigDecimal subabsbd,
			int times) {

		// An empty list is replaced by weights from compute_beta_1to_N. A non-empty list is the
		// caller's own, and the padding below adds to it.
		if (beta_n_list.size() == 0) {
			beta_n_list = compute_beta_1to_N(par, site_content);
		}
		// A proportion entry may select several sites; a short list is padded with its last beta.
		while (beta_n_list.size() < site_content.size()) {
			beta_n_list.add(beta_n_list.get(beta_n_list.size() - 1));
		}

		LinkedList<String> aa = new LinkedList<String>();

		BigDecimal prevalence = new BigDecimal("0.05");
		BigDecimal for_loop_1_value = BigDecimal.ZERO;
		BigDecimal beta0 = startbd;
		boolean found = false;

		// beta0 goes from startbd down to endbd inclusive, in steps of subbd. prevalence2 is the
		// frequency-weighted sum of e^y/(1+e^y) over all combinations, where y is beta0 plus each
		// site's code times its beta.
		while (beta0.compareTo(endbd) != -1) {
			/**
			 * prevalence2,sum(xi*p(ijk))
			 */
			BigDecimal prevalence2 = BigDecimal.ZERO;
			for (int i = 0; i < p_nij.size(); i++) {

				String[] indexString = tm.split_java7(p_nij.get(i).index);

				BigDecimal y = beta0;
				// Element 0 of each split index is skipped; element a is read as the genotype
				// digit of site a - 1.
				for (int a = 1; a < indexString.length; a++) {
					BigDecimal tmp = BigDecimal.ZERO;
					/**
					 * 0
					 */
					if (Integer.parseInt(indexString[a]) == 0) {
						tmp = new BigDecimal(site_content.get(a - 1).code_00).multiply(beta_n_list.get(a - 1));
					}
					/**
					 * 1
					 */
					if (Integer.parseInt(indexString[a]) == 1) {
						tmp = new BigDecimal(site_content.get(a - 1).code_01).multiply(beta_n_list.get(a - 1));
					}
					/**
					 * 2
					 */
					if (Integer.parseInt(indexString[a]) == 2) {
						tmp = new BigDecimal(site_content.get(a - 1).code_11).multiply(beta_n_list.get(a - 1));
					}
					y = y.add(tmp);
				}
				// A y above about 709 makes Math.exp infinite, and the BigDecimal constructor then
				// throws NumberFormatException.
				BigDecimal x = new BigDecimal(Math.exp(y.doubleValue())).divide(new BigDecimal(Math.exp(y.doubleValue())).add(BigDecimal.ONE), 5, RoundingMode.HALF_UP);

				prevalence2 = prevalence2.add(x.multiply(new BigDecimal(p_ijk_n.get(p_nij.get(i).index).toString())));

				System.out.println("i\t" + i + "\t" + p_nij.get(i).index + "\tbeta0\t" + beta0 + "\tx\t" + x + "\ty\t" + y + "\tprevalence2\t" + prevalence2);

			}

			System.out.println("prevalence2\t" + prevalence2);

			/**
			 * step beta0 down by subbd until prevalence2 is close enough to prevalence
			 */
			if (prevalence2.subtract(prevalence).abs().compareTo(subabsbd) != -1) {
				// for_loop_1_value tracks the last beta0 tested, so after any miss it is no longer
				// the ZERO reference checked below.
				for_loop_1_value = beta0;
				beta0 = beta0.subtract(subbd);
			} else {

				/**
				 * print freq. A : allele1 B: allele2 C : allele3 Pen: penetrance Freq:frequency
				 */
				System.out.println("A\tB\tC\tPen\tFreq");

				// Recomputes each combination's penetrance with the accepted beta0 so it can print
				// the index, frequency and penetrance.
				for (int i = 0; i < p_nij.size(); i++) {

					String[] indexString = tm.split_java7(p_nij.get(i).index);

					BigDecimal y = beta0;
					for (int a = 1; a < indexString.length; a++) {
						BigDecimal tmp = BigDecimal.ZERO;
						/**
						 * 0 (AA)
						 */
						if (Integer.parseInt(indexString[a]) == 0) {
							tmp = new BigDecimal(site_content.get(a - 1).code_00).multiply(beta_n_list.get(a - 1));
						}
						/**
						 * 1 (AB)
						 */
						if (Integer.parseInt(indexString[a]) == 1) {
							tmp = new BigDecimal(site_content.get(a - 1).code_01).multiply(beta_n_list.get(a - 1));
						}
						/**
						 * 2 (BB)
						 */
						if (Integer.parseInt(indexString[a]) == 2) {
							tmp = new BigDecimal(site_content.get(a - 1).code_11).multiply(beta_n_list.get(a - 1));
						}
						y = y.add(tmp);
					}

					BigDecimal x = new BigDecimal(Math.exp(y.doubleValue())).divide(new BigDecimal(Math.exp(y.doubleValue())).add(BigDecimal.ONE), 5, RoundingMode.HALF_UP);
					System.out.println(p_nij.get(i).index + "\t" + p_nij.get(i).freq + "\t" + x);

				}

				System.out.println("Beta:	" + beta0 + "	Prevalence:	" + prevalence2);

				for_loop_1_value = beta0;
				found = true;
				break;
			}

		}

		// Reference comparison: holds while the loop never assigned a value, as when startbd
		// starts below endbd. The fallback scans 20 to -20 with half the step and refines its own
		// result, so this call returns after it.
		if (!found) {
			System.out.println("No beta0 found between " + startbd + " and " + endbd);
			if (for_loop_1_value == BigDecimal.ZERO) {
				compute_beta_equ(site_content, p_nij, p_ijk_n, beta_n_list, par, new BigDecimal("20"), new BigDecimal("-20"), subbd.divide(new BigDecimal("2"), 5, RoundingMode.HALF_UP), new BigDecimal("0.05"), 1);
			}
			return aa;
		}

		// Only a first-level hit is refined. The rerun scans from 0.5 above to 0.5 below it in
		// steps of 0.01 with tolerance 0.005, and it passes times 2 so it stops there. Example: a
		// hit at 1.3 reruns from 1.8 down to 0.8.
		if (times == 1) {
			System.out.println("\n========== run 2 start ==========\n");
			compute_beta_equ(site_content, p_nij, p_ijk_n, beta_n_list, par, for_loop_1_value.add(new BigDecimal("0.5")), for_loop_1_value.subtract(new BigDecimal("0.5")), new BigDecimal("0.01"),
					new BigDecimal("0.005"), 2);
			System.out.println("\n========== run 2 end ==========\n");
		}

		return aa;
	}

	private LinkedList<BigDecimal> compute_beta_1to_N(BigDecimal par, LinkedList<_site_> site_content) {

		LinkedList<BigDecimal> a = new LinkedList<BigDecimal>();

		for (int i = 0; i < site_content.size(); i++) {
			System.out.println("x_count:	" + site_content.get(i).count_0 + "	" + "y_count:	" + site_content.get(i).count_1 + "	" + "p_0:	"
					+ site_content.get(i).p_0 + "	" + "p_1:	" + site_content.get(i).p_1 + "	" + "p_00:	"
							+ site_content.get(i).p_00 + "	" + "p_01:	" + site_content.get(i).p_01 + "	" + "p_11:	" + site_content.get(i).p_11);

		}

		for (int i = 0; i < site_content.size(); i++) {

			// minor allele frequency
			BigDecimal maf = (site_content.get(i).p_0.compareTo(site_content.get(i).p_1) == -1) ? site_content.get(i).p_0 : site_content.get(i).p_1;
			System.out.println(maf);

			// Example: par 0.5 and maf 0.25 give equ_a 0.125, equ_b 4.00000 and beta ln 5 ≈ 1.609.
			// equ_b is rounded to 5 places before the log. A maf of 0 or a par of 1 makes equ_a
			// zero, and divide throws ArithmeticException.
			BigDecimal equ_a = BigDecimal.ONE.subtract(par).multiply(maf);
			BigDecimal equ_b = par.divide(equ_a, 5, BigDecimal.ROUND_HALF_UP);
			BigDecimal equ_c = (equ_b.add(BigDecimal.ONE));
			// beta[n] = ln(1 + par / ((1 - par) * maf))
			BigDecimal log_e = new BigDecimal(Math.log(equ_c.doubleValue()));

			a.add(log_e);

		}

		System.out.println("***** beta 1 to n *****\n" + a + "\n**********");

		return a;
	}
}

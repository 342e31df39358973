/*
 * Fits an intercept beta0 so that a logistic score, weighted over a list of index entries, lands
 * within a tolerance of the target pre, then reports the score for each entry. compute_beta takes
 * the natural log of each per-site value and runs compute_beta_equ_first as a coarse downward scan
 * from startbd to endbd. It then calls compute_beta_equ over ±3 around that hit with finer steps
 * until one matches. For each entry, y is beta0 plus, per site, a site code times its log value,
 * with codes recoded by beta_pow ("dominout" or "recessive"); the score is e^y/(1+e^y) at 5
 * places, and the weighted sum adds that score times the p_ijk_n value stored under the entry's
 * index. compute_GRR separately multiplies f0 by per-site ratios raised to digits of a 0/1/2
 * string.
 */
package b0_2;

import _tools.tm;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.LinkedList;

class _step_3 {
	/**
	 * Returns one entry per p_nij element, with freq set to its score at the fitted beta0. It
	 * returns an empty list when the coarse scan finds nothing or the fine passes give up. start,
	 * end and subabs feed only the coarse pass.
	 */
	LinkedList<_index_freq> compute_beta(String FilePathName,
			LinkedList<_site_> site_content,
			LinkedList<_index_freq> p_nij,
			HashMap p_ijk_n,
			LinkedList<BigDecimal> beta_n_list,
			BigDecimal startbd,
			BigDecimal endbd,
			BigDecimal subbd,
			BigDecimal subabsbd,
			String beta_pow,
			BigDecimal pre) throws IOException {

		LinkedList<_index_freq> aa = new LinkedList<>();

		BigDecimal start = startbd;
		BigDecimal end = endbd;
		BigDecimal sub = null;
		sub = subbd;
		BigDecimal subabs = subabsbd;



		LinkedList<BigDecimal> b = null;
		// An empty beta_n_list ends the whole process with exit code 1 instead of returning.
		if (beta_n_list.size() == 0) {
			System.out.println("_step_3 compute_beta beta_n_list is null");
			System.exit(1);
		} else {
			b = new LinkedList<>();
			for (int i = 0; i < beta_n_list.size(); i++) {
				// The value goes through double, so zero gives -Infinity and a negative value
				// gives NaN, and new BigDecimal then throws NumberFormatException; for example 1.5
				// becomes about 0.405.
				b.add(new BigDecimal(Math.log(beta_n_list.get(i).doubleValue())));
			}
		}

		// Null when no step in the range matched; an empty list is then returned.
		BigDecimal beta0_first = compute_beta_equ_first(FilePathName, site_content, p_nij, p_ijk_n, b, start, end, sub, subabs, beta_pow, pre);
		if (beta0_first == null) {
			return aa;
		}

		int count = 1;
		// The fine passes start with a 0.01 step whatever subbd was.
		sub = new BigDecimal("0.01");
		do {
			System.out.println("********** compute_beta_equ " + count + " start **********");
			System.out.println("beta0\t" + beta0_first + "\tsub\t" + sub);
			// Searches downward from beta0_first + 3 to beta0_first - 3 with the tighter tolerance
			// 0.005; for beta0_first = -4.2 the first pass runs from -1.2 down to -7.2 in 0.01
			// steps.
			aa = compute_beta_equ(FilePathName, site_content, p_nij, p_ijk_n, b, beta0_first.add(new BigDecimal("3")), beta0_first.subtract(new BigDecimal("3")), sub, new BigDecimal("0.005"), beta_pow, pre);
			if (aa.size() == 0) {
				// After the first empty result the step jumps from 0.01 to 0.5 and is halved on
				// every later failure: 0.25, 0.125, 0.0625, 0.03125, then 0.01563 at 5 places
				// HALF_UP. The loop repeats until a match is found or halving no longer changes
				// the step, in which case an empty list is returned.
				if (sub.compareTo(new BigDecimal("0.01")) == 0) {
					sub = new BigDecimal("0.5");
					System.out.println("beta0\t" + beta0_first + "\tsub\t" + sub + "\tb");
				}
				BigDecimal next = sub.divide(new BigDecimal("2"), 5, RoundingMode.HALF_UP);
				if (next.compareTo(sub) == 0) {
					break;
				}
				sub = next;
				System.out.println("beta0\t" + beta0_first + "\tsub\t" + sub + "\tc");
			}
			System.out.println("beta0\t" + beta0_first + "\tsub\t" + sub);
			System.out.println("********** compute_beta_equ " + count + " end **********");
			count++;
		} while (aa.size() == 0);


		return aa;
	}


	/**
	 * Returns the first beta0 whose weighted sum differs from pre by less than subabsbd, stepping
	 * down from startbd by subbd while beta0 >= endbd, or null if none does. subbd must be
	 * positive for the scan to reach endbd.
	 */
	BigDecimal compute_beta_equ_first(String FilePathName,
			LinkedList<_site_> site_content,
			LinkedList<_index_freq> p_nij,
			HashMap p_ijk_n,
			LinkedList<BigDecimal> b,
			BigDecimal startbd,
			BigDecimal endbd,
			BigDecimal subbd,
			BigDecimal subabsbd,
			String beta_pow,
			BigDecimal pre) throws IOException {

		BigDecimal aa = null;
		BigDecimal beta0 = startbd;
		while (beta0.compareTo(endbd) != -1) {// beta0 >= end

			// prevalence2
			BigDecimal prevalence2 = BigDecimal.ZERO;
			for (int i = 0; i < p_nij.size(); i++) {
				// Part 0 of the split index is skipped. Each later part a is a 0, 1 or 2 that
				// selects code_00, code_01 or code_11 of site a - 1 and pairs with b.get(a - 1),
				// so site_content and b need at least as many entries as the index has parts after
				// the first.
				String[] indexString = tm.split_java7(p_nij.get(i).index);

				BigDecimal y = beta0;
				for (int a = 1; a < indexString.length; a++) {
					String site_content_str = null;
					// A part outside 0, 1 and 2 leaves the string null, and the following equals
					// call or BigDecimal construction throws NullPointerException.
					if (Integer.parseInt(indexString[a]) == 0) {
						site_content_str = site_content.get(a - 1).code_00;
					}
					if (Integer.parseInt(indexString[a]) == 1) {
						site_content_str = site_content.get(a - 1).code_01;
					}
					if (Integer.parseInt(indexString[a]) == 2) {
						site_content_str = site_content.get(a - 1).code_11;
					}
					if (beta_pow.equals("dominout")) {
						if (site_content_str.equals("2")) {
							site_content_str = "1";
						}
					}
					// The 1-to-0 check must run before the 2-to-1 check: "2" becomes "1" and stays
					// there, whereas the other order would turn it into "0".
					if (beta_pow.equals("recessive")) {
						if (site_content_str.equals("1")) {
							site_content_str = "0";
						}
						if (site_content_str.equals("2")) {
							site_content_str = "1";
						}
					}
					BigDecimal tmp = new BigDecimal(site_content_str).multiply(b.get(a - 1));
					y = y.add(tmp);
				}

				// logistic: e^y / (1 + e^y)
				BigDecimal x = new BigDecimal(Math.exp(y.doubleValue())).divide(new BigDecimal(Math.exp(y.doubleValue())).add(BigDecimal.ONE), 5, RoundingMode.HALF_UP);

				// p_ijk_n is a raw map looked up by the index string, and its value is parsed via
				// toString, so an index with no entry throws NullPointerException.
				prevalence2 = prevalence2.add(x.multiply(new BigDecimal(p_ijk_n.get(p_nij.get(i).index).toString())));
				System.out.println("i\t" + i + "\t" + p_nij.get(i).index + "\tbeta0\t" + beta0 + "\tx\t" + x + "\ty\t" + y + "\tprevalence2\t" + prevalence2);
			}
			System.out.println("prevalence2\t" + prevalence2);
			// The tolerance is strict: a gap exactly equal to subabsbd still counts as a miss and
			// moves beta0 down.
			if (prevalence2.subtract(pre).abs().compareTo(subabsbd) != -1) {// abs(prevalence2 - pre) >= subabsbd
				// prevalence2 !=  pre
				beta0 = beta0.subtract(subbd);
			} else {
				// prevalence2 ==  pre
				aa = beta0;
				System.out.println("********** compute_beta_equ_first **********");
				System.out.println("Beta:\t" + beta0 + "\tPrevalence:\t" + prevalence2);
				System.out.println("********** compute_beta_equ_first **********");
				break;
			}
		}
		return aa;
	}

	/**
	 * Runs the same downward scan as compute_beta_equ_first, but on a match it returns the score
	 * of every entry instead of beta0. With no match the list stays empty.
	 */
	LinkedList<_index_freq> compute_beta_equ(String FilePathName,
			LinkedList<_site_> site_content,
			LinkedList<_index_freq> p_nij,
			HashMap p_ijk_n,
			LinkedList<BigDecimal> b,
			BigDecimal startbd,
			BigDecimal endbd,
			BigDecimal subbd,
			BigDecimal subabsbd,
			String beta_pow,
			BigDecimal pre) throws IOException {

		LinkedList<_index_freq> aa = new LinkedList<>();
		BigDecimal beta0 = startbd;
		while (beta0.compareTo(endbd) != -1) {// beta0 >= end

			// prevalence2
			BigDecimal prevalence2 = BigDecimal.ZERO;
			for (int i = 0; i < p_nij.size(); i++) {
				String[] indexString = tm.split_java7(p_nij.get(i).index);
				BigDecimal y = beta0;
				for (int a = 1; a < indexString.length; a++) {
					String site_content_str = null;
					if (Integer.parseInt(indexString[a]) == 0) {
						site_content_str = site_content.get(a - 1).code_00;
					}
					if (Integer.parseInt(indexString[a]) == 1) {
						site_content_str = site_content.get(a - 1).code_01;
					}
					if (Integer.parseInt(indexString[a]) == 2) {
						site_content_str = site_content.get(a - 1).code_11;
					}

					if (beta_pow.equals("dominout")) {
						if (site_content_str.equals("2")) {
							site_content_str = "1";
						}
					}

					if (beta_pow.equals("recessive")) {
						if (site_content_str.equals("1")) {
							site_content_str = "0";
						}
						if (site_content_str.equals("2")) {
							site_content_str = "1";
						}
					}

					BigDecimal tmp = new BigDecimal(site_content_str).multiply(b.get(a - 1));
					y = y.add(tmp);
				}
				// logistic: e^y / (1 + e^y)
				BigDecimal x = new BigDecimal(Math.exp(y.doubleValue())).divide(new BigDecimal(Math.exp(y.doubleValue())).add(BigDecimal.ONE), 5, RoundingMode.HALF_UP);
				prevalence2 = prevalence2.add(x.multiply(new BigDecimal(p_ijk_n.get(p_nij.get(i).index).toString())));
				System.out.println("i\t" + i + "\t" + p_nij.get(i).index + "\tbeta0\t" + beta0 + "\tx\t" + x + "\ty\t" + y + "\tprevalence2\t" + prevalence2);
			}
			System.out.println("prevalence2\t" + prevalence2);
			if (prevalence2.subtract(pre).abs().compareTo(subabsbd) != -1) {// abs(prevalence2 - pre) >= subabsbd
				// prevalence2 !=  pre
				beta0 = beta0.subtract(subbd);
			} else {
				System.out.println("A\tB\tC\tPen\tFreq");
				aa = new LinkedList<>();
				// compute the penetrance for each genotype index
				for (int i = 0; i < p_nij.size(); i++) {
					// Recomputes each entry's score at the accepted beta0 the same way the sum was
					// built, rather than keeping values from the summing loop.
					String[] indexString = tm.split_java7(p_nij.get(i).index);
					BigDecimal y = beta0;

					for (int a = 1; a < indexString.length; a++) {
						String site_content_str = null;
						if (Integer.parseInt(indexString[a]) == 0) {
							site_content_str = site_content.get(a - 1).code_00;
						}
						if (Integer.parseInt(indexString[a]) == 1) {
							site_content_str = site_content.get(a - 1).code_01;
						}
						if (Integer.parseInt(indexString[a]) == 2) {
							site_content_str = site_content.get(a - 1).code_11;
						}

						if (beta_pow.equals("dominout")) {
							if (site_content_str.equals("2")) {
								site_content_str = "1";
							}
						}

						if (beta_pow.equals("recessive")) {
							if (site_content_str.equals("1")) {
								site_content_str = "0";
							}
							if (site_content_str.equals("2")) {
								site_content_str = "1";
							}
						}

						BigDecimal tmp = new BigDecimal(site_content_str).multiply(b.get(a - 1));
						y = y.add(tmp);
					}
					BigDecimal x = new BigDecimal(Math.exp(y.doubleValue())).divide(new BigDecimal(Math.exp(y.doubleValue())).add(BigDecimal.ONE), 5, RoundingMode.HALF_UP);

					_index_freq a = new _index_freq();
					a.index = p_nij.get(i).index;
					// freq holds the score x, not the input frequency from p_nij that is printed
					// beside it.
					a.freq = x;

					System.out.println(p_nij.get(i).index + "\t" + p_nij.get(i).freq + "\t" + x);
					aa.add(a);
				}
				System.out.println("Beta:\t" + beta0 + "\tPrevalence:\t" + prevalence2);
				break;
			}
		}
		return aa;
	}

	/**
	 * Builds one value per site from par and that site's smaller p value. With GRR false it
	 * returns ln(equ_c). With GRR true it returns equ_c, or its reciprocal when the site's table
	 * entry exceeds grr_p.
	 */
	private LinkedList<BigDecimal> compute_beta_1to_N(boolean GRR,
			BigDecimal par,
			LinkedList<_site_> site_content,
			LinkedList<BigDecimal> grr_random_probability_table,
			BigDecimal grr_p) {
		/*
		 GRR = par/((1-par)*MAF)+1
		 without GRR the log of it is returned: ln[par/((1-par)*MAF)+1]
		 */
		LinkedList<BigDecimal> a = new LinkedList<>();
		for (int i = 0; i < site_content.size(); i++) {
			// Takes the smaller of p_0 and p_1; when they are equal, p_1 is taken.
			BigDecimal maf = site_content.get(i).p_0.compareTo(site_content.get(i).p_1) == -1 ? site_content.get(i).p_0 : site_content.get(i).p_1;
			BigDecimal equ_a = BigDecimal.ONE.subtract(par).multiply(maf);
			// Rounding mode 4 is the legacy int constant for HALF_UP. Worked example: par 0.1 and
			// maf 0.2 give 0.9 * 0.2 = 0.18 and 0.1 / 0.18 = 0.55556, so equ_c = 1.55556 and its
			// ln ≈ 0.442. A maf of zero or a par of 1 makes equ_a zero, and the division throws
			// ArithmeticException.
			BigDecimal equ_b = par.divide(equ_a, 5, 4);
			BigDecimal equ_c = equ_b.add(BigDecimal.ONE);// GRR = par/((1-par)*MAF)+1

			if (!GRR) {// log
				BigDecimal log_e = new BigDecimal(Math.log(equ_c.doubleValue()));// ln[par/((1-par)*MAF)+1]
				a.add(log_e);
			} else {// GRR_Run
				BigDecimal _tmp = grr_random_probability_table.get(i);
				// A table value equal to grr_p keeps equ_c; only a strictly greater value flips
				// it, for example to 1 / 1.55556 = 0.64286.
				if (_tmp.compareTo(grr_p) == 1) {
					a.add(new BigDecimal("1").divide(equ_c, 5, RoundingMode.HALF_UP));
				} else {
					a.add(equ_c);
				}
			}
		}
		return a;
	}


	/**
	 * Multiplies f0 by each site's GRR-mode value from compute_beta_1to_N, raised to that site's
	 * digit after the same dominout/recessive recoding used in the scans.
	 * grr_random_probability_table must hold one entry per site.
	 */
	BigDecimal compute_GRR(String FilePathName,
			LinkedList<_site_> site_content,
			BigDecimal par,
			BigDecimal f0,
			String snp_gentype_012,
			LinkedList<BigDecimal> grr_random_probability_table,
			BigDecimal grr_p,
			String beta_pow) {
		LinkedList<BigDecimal> beta_n_list = compute_beta_1to_N(true, par, site_content, grr_random_probability_table, grr_p);

		BigDecimal beta0 = f0;
		for (int i = 0; i < beta_n_list.size(); i++) {
			BigDecimal bb = beta_n_list.get(i);

			// Character i of snp_gentype_012 belongs to site i, so the string needs at least one
			// digit per site or substring throws StringIndexOutOfBoundsException.
			int pow_int = Integer.parseInt(snp_gentype_012.substring(i, i + 1));

			if (beta_pow.equals("dominout")) {
				if (pow_int == 2) {
					pow_int = 1;
				}
			}

			if (beta_pow.equals("recessive")) {
				if (pow_int == 1) {
					pow_int = 0;
				}
				if (pow_int == 2) {
					pow_int = 1;
				}
			}

			// pow with MathContext(5) rounds to 5 significant digits: for bb 1.55556 and digit 2,
			// 1.55556^2 ≈ 2.41977 becomes 2.4198, so f0 0.01 becomes 0.024198. Digit 0 multiplies
			// by 1.
			beta0 = beta0.multiply(bb.pow(pow_int, new MathContext(5)));
		}

		return beta0;
	}

}

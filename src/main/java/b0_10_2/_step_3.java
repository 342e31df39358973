/*
 * Fits a logistic model with one log coefficient per site. It searches for an intercept beta0
 * whose genotype-weighted mean of logistic(beta0 + sum code*coefficient) is within a tolerance of
 * a target prevalence, then returns that per-genotype probability for every genotype. compute_beta
 * makes one coarse pass with compute_beta_equ_first. It then calls compute_beta_equ again and
 * again in a window of 3 either side of that hit, with ever smaller steps, until a list comes
 * back. compute_GRR is a separate path: it multiplies a baseline f0 by the per-site ratios from
 * compute_beta_1to_N, each raised to the genotype dosage.
 */
package b0_10_2;

import _dt._index_freq;
import _dt._site_;
import _tools.tm;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;

class _step_3 {

	/**
	 * The process exits when beta_n_list is empty or when the coarse scan finds no match. The
	 * result can still be empty if even the finest refined step matches nothing.
	 */
	ArrayList<_index_freq> compute_beta(String FilePathName,
			ArrayList<_site_> site_content, ArrayList<_index_freq> p_nij,
			HashMap p_ijk_n, ArrayList<BigDecimal> beta_n_list, BigDecimal start,
			BigDecimal end, BigDecimal sub, BigDecimal abssub, String beta_pow,
			BigDecimal prevalence) throws IOException {

		ArrayList<_index_freq> aa = new ArrayList<_index_freq>();
		BigDecimal beta0_start = start;
		BigDecimal beta0_end = end;
		BigDecimal sub_n = null;

		sub_n = sub;

		BigDecimal abs_sub_n = abssub;

		ArrayList<BigDecimal> b_list = null;
		if (beta_n_list.size() == 0) {
			System.out.println("_step_3 compute_beta beta_n_list is null");
			System.exit(1);
		} else {
			b_list = new ArrayList<BigDecimal>();
			for (int i = 0; i < beta_n_list.size(); i++) {
				// Each ratio becomes its natural log, so a ratio of 1 gives coefficient 0. A ratio
				// of 0 or below gives -Infinity or NaN, which new BigDecimal rejects with
				// NumberFormatException.
				b_list.add(new BigDecimal(Math.log(beta_n_list.get(i)
						.doubleValue())));
			}
		}

		BigDecimal beta_first = compute_beta_equ_first(FilePathName,
				site_content, p_nij, p_ijk_n, b_list, beta0_start, beta0_end,
				sub_n, abs_sub_n, beta_pow, prevalence);
		if (beta_first == null) {
			System.out.println("_step_3 compute_beta no beta0 matched the prevalence");
			System.exit(1);
		}

		int first_position = 1;

		// The refined passes always start at step 0.01 with tolerance 0.005, whatever sub and
		// abssub the coarse pass used.
		sub_n = new BigDecimal("0.01");
		do {
			// The scan runs downward from beta_first+3 to beta_first-3 inclusive: at step 0.01
			// that is 601 candidates.
			aa = compute_beta_equ(FilePathName, site_content, p_nij, p_ijk_n,
					b_list, beta_first.add(new BigDecimal("3")),
					beta_first.subtract(new BigDecimal("3")), sub_n,
					new BigDecimal("0.005"), beta_pow, prevalence);

			if (aa.size() == 0) {
				// After the first miss the step jumps to 0.25 (0.5 halved), then halves on each
				// further miss: 0.125, 0.0625 and so on. Rounding to 5 decimals holds it at
				// 0.00001 at the lowest, where the loop ends with an empty list if no beta0 matched.
				if (sub_n.compareTo(new BigDecimal("0.01")) == 0) {
					sub_n = new BigDecimal("0.5");
				}
				BigDecimal next = sub_n.divide(new BigDecimal("2"), 5,
						RoundingMode.HALF_UP);
				if (next.compareTo(sub_n) == 0) {
					break;
				}
				sub_n = next;
			}

			first_position++;
		} while (aa.size() == 0);

		return aa;
	}

	/**
	 * Returns the first beta0, scanning downward, whose prevalence is within abssub of the target,
	 * or null if none is. It computes the same sum as compute_beta_equ but builds no list.
	 */
	BigDecimal compute_beta_equ_first(String FilePathName,
			ArrayList<_site_> site_content, ArrayList<_index_freq> p_nij,
			HashMap p_ijk_n, ArrayList<BigDecimal> b_n, BigDecimal start,
			BigDecimal end, BigDecimal sub, BigDecimal abssub, String beta_pow,
			BigDecimal prevalence) throws IOException {

		BigDecimal aa = null;
		// compareTo != -1 keeps going while beta0 >= end, so end itself is tried. For example,
		// start 2, end -2 and sub 0.01 give 401 candidates.
		for (BigDecimal beta0 = start; beta0.compareTo(end) != -1; beta0 = beta0
				.subtract(sub)) {
			BigDecimal prevalence2 = BigDecimal.ZERO;
			for (int i = 0; i < p_nij.size(); i++) {
				// Entry 0 of the split index is skipped. Entry k (k >= 1) is a genotype digit 0, 1
				// or 2 for site k-1, picking code_00, code_01 or code_11. Any other digit leaves
				// site_content_str null, and the equals call below then throws.
				String[] indexString = tm.split_java7(p_nij.get(i).index);

				BigDecimal y = beta0;
				// y= beta0 + beta * X
				for (int a_1 = 1; a_1 < indexString.length; a_1++) {
					String site_content_str = null;
					if (Integer.parseInt(indexString[a_1]) == 0) {
						site_content_str = site_content.get(a_1 - 1).code_00;
					}
					if (Integer.parseInt(indexString[a_1]) == 1) {
						site_content_str = site_content.get(a_1 - 1).code_01;
					}
					if (Integer.parseInt(indexString[a_1]) == 2) {
						site_content_str = site_content.get(a_1 - 1).code_11;
					}

					// "dominout" counts a code of "1" as "2" and "recessive" counts it as "0". Any
					// other beta_pow leaves the code as it is.
					if (beta_pow.equals("dominout")
							&& site_content_str.equals("1")) {
						site_content_str = "2";
					}
					if (beta_pow.equals("recessive")
							&& site_content_str.equals("1")) {
						site_content_str = "0";
					}

					// The code string must parse as a number. It scales that site's log
					// coefficient.
					BigDecimal _tmp = new BigDecimal(site_content_str)
							.multiply(b_n.get(a_1 - 1));
					y = y.add(_tmp);

				}
				// x= exp(y) / (1 + exp(y))
				BigDecimal x = new BigDecimal(Math.exp(y.doubleValue()))
						.divide(new BigDecimal(Math.exp(y.doubleValue()))
								.add(BigDecimal.ONE), 5, RoundingMode.HALF_UP);

				// prevalence = prevalence + x * P(G)
				prevalence2 = prevalence2.add(x.multiply(new BigDecimal(p_ijk_n
						.get(p_nij.get(i).index).toString())));

			}

			// The match needs a strictly smaller difference. For example, with target 0.01 and
			// abssub 0.005, a prevalence of 0.015 does not match.
			if (prevalence2.subtract(prevalence).abs().compareTo(abssub) == -1) {
				aa = beta0;
				break;
			} else {
				continue;
			}
		}

		return aa;
	}

	/**
	 * Scans beta0 from start down to end like compute_beta_equ_first. On the first match it
	 * returns one entry per p_nij genotype, with the same index and freq set to that genotype's
	 * logistic probability. If no beta0 matches, the list is empty.
	 */
	ArrayList<_index_freq> compute_beta_equ(String FilePathName,
			ArrayList<_site_> site_content, ArrayList<_index_freq> p_nij,
			HashMap p_ijk_n, ArrayList<BigDecimal> b_n, BigDecimal start,
			BigDecimal end, BigDecimal sub, BigDecimal abssub, String beta_pow,
			BigDecimal prevalence) throws IOException {

		ArrayList<_index_freq> aa = new ArrayList<_index_freq>();
		BigDecimal beta0 = start;

		while (beta0.compareTo(end) != -1) {
			BigDecimal prevalence2 = BigDecimal.ZERO;
			for (int i = 0; i < p_nij.size(); i++) {
				String[] indexString = tm.split_java7(p_nij.get(i).index);

				BigDecimal y = beta0;
				// y= beta0 + beta * X
				for (int a_1 = 1; a_1 < indexString.length; a_1++) {

					String site_content_str = null;
					if (Integer.parseInt(indexString[a_1]) == 0) {
						site_content_str = site_content.get(a_1 - 1).code_00;
					}
					if (Integer.parseInt(indexString[a_1]) == 1) {
						site_content_str = site_content.get(a_1 - 1).code_01;
					}
					if (Integer.parseInt(indexString[a_1]) == 2) {
						site_content_str = site_content.get(a_1 - 1).code_11;
					}

					if (beta_pow.equals("dominout")
							&& site_content_str.equals("1")) {
						site_content_str = "2";
					}
					if (beta_pow.equals("recessive")
							&& site_content_str.equals("1")) {
						site_content_str = "0";
					}

					BigDecimal _tmp = new BigDecimal(site_content_str)
							.multiply(b_n.get(a_1 - 1));
					y = y.add(_tmp);

				}
				// x= exp(y) / (1 + exp(y))
				BigDecimal x = new BigDecimal(Math.exp(y.doubleValue()))
						.divide(new BigDecimal(Math.exp(y.doubleValue()))
								.add(BigDecimal.ONE), 5, RoundingMode.HALF_UP);

				// prevalence = prevalence + x * P(G)
				prevalence2 = prevalence2.add(x.multiply(new BigDecimal(
						p_ijk_n.get(p_nij.get(i).index).toString())));

			}
			if ((prevalence2.subtract(prevalence)).abs().compareTo(abssub) != -1) {
				beta0 = beta0.subtract(sub);
				continue;

			} else {
				// The per-genotype probabilities are computed again for the matched beta0, because
				// the summing pass above keeps only their weighted total.
				aa = new ArrayList<_index_freq>();

				for (int i = 0; i < p_nij.size(); i++) {
					String[] indexString = tm.split_java7(p_nij.get(i).index);

					BigDecimal y = beta0;

					for (int a_1 = 1; a_1 < indexString.length; a_1++) {
						String site_content_str = null;
						if (Integer.parseInt(indexString[a_1]) == 0) {
							site_content_str = site_content.get(a_1 - 1).code_00;
						}
						if (Integer.parseInt(indexString[a_1]) == 1) {
							site_content_str = site_content.get(a_1 - 1).code_01;
						}
						if (Integer.parseInt(indexString[a_1]) == 2) {
							site_content_str = site_content.get(a_1 - 1).code_11;
						}

						if (beta_pow.equals("dominout")
								&& site_content_str.equals("1")) {
							site_content_str = "2";
						}
						if (beta_pow.equals("recessive")
								&& site_content_str.equals("1")) {
							site_content_str = "0";
						}

						BigDecimal _tmp = new BigDecimal(site_content_str)
								.multiply(b_n.get(a_1 - 1));
						y = y.add(_tmp);

					}
					// x= exp(y) / (1 + exp(y))
					BigDecimal x = new BigDecimal(Math.exp(y.doubleValue()))
							.divide(new BigDecimal(Math.exp(y.doubleValue()))
									.add(BigDecimal.ONE), 5, RoundingMode.HALF_UP);

					_index_freq a = new _index_freq();
					a.index = p_nij.get(i).index;
					a.freq = x;
					aa.add(a);
				}
				// It prints the accepted intercept and the prevalence it gives, so each successful
				// refined pass logs one line.
				System.out.println("Beta0:\t" + beta0 + "\tPrevalence:\t"
						+ prevalence2);
				break;
			}
		}

		return aa;
	}

	/**
	 * 计算beta n
	 */
	private ArrayList<BigDecimal> compute_beta_1to_N(boolean GRR,
			String grrMaf, BigDecimal par, ArrayList<_site_> site_content,
			ArrayList<BigDecimal> grr_random_probability_table,
			BigDecimal grr_p, boolean debug) throws IOException {

		// Gives one value per site. With GRR false it is ln(1 + par/((1-par)*maf)) using the
		// smaller of p_0 and p_1. With GRR true the log is not taken, and the value or its
		// reciprocal is kept.
		ArrayList<BigDecimal> a = new ArrayList<BigDecimal>();
		if (debug) {
			System.out.println("grr maf type: " + grrMaf);
		}
		BigDecimal maf;
		double start = 0, end = 0;
		// A grrMaf of the form "start,end" sets bounds for a uniform random maf drawn again for
		// each site.
		if (grrMaf.split(",").length == 2) {
			start = Double.parseDouble(grrMaf.split(",")[0]);
			end = Double.parseDouble(grrMaf.split(",")[1]);
		}
		for (int i = 0; i < site_content.size(); i++) {
			if (GRR) {
				if (grrMaf.equals("p0p1")) {
					maf = site_content.get(i).p_0
							.compareTo(site_content.get(i).p_1) == -1 ? site_content
							.get(i).p_0
							: site_content.get(i).p_1;
				} else if (grrMaf.split(",").length == 2) {
					maf = new BigDecimal(String.valueOf((end - start)
							* Math.random() + start));
				} else {
					// Any other grrMaf besides "p0p1" and a pair must parse as one fixed maf used
					// for every site.
					maf = new BigDecimal(grrMaf);
				}
			} else {
				maf = site_content.get(i).p_0
						.compareTo(site_content.get(i).p_1) == -1 ? site_content
						.get(i).p_0 : site_content.get(i).p_1;
			}
			if (debug) {
				System.out.println("grr maf function:\t" + start + "\t" + end
						+ "\t" + maf);
			}

			// (1-par) * maf
			BigDecimal equ_a = BigDecimal.ONE.subtract(par).multiply(maf);
			// par / ((1-par) * maf)
			BigDecimal equ_b = (par.divide(equ_a, 5,
					4));

			// Worked example: par 0.1 and maf 0.2 give equ_a 0.18, equ_b 0.55556 (5 decimals,
			// rounding mode 4, which is HALF_UP) and equ_c 1.55556. Without GRR that becomes ln
			// about 0.4418.
			BigDecimal equ_c = equ_b.add(BigDecimal.ONE);

			if (GRR == false) {

				BigDecimal log_e = new BigDecimal(Math.log(equ_c.doubleValue()));

				a.add(log_e);

			} else {

				BigDecimal _tmp = grr_random_probability_table.get(i);
				// When the site's table entry exceeds grr_p, the ratio is inverted: 1/1.55556
				// rounds to 0.64286, a protective effect. Otherwise 1.55556 is kept.
				if (_tmp.compareTo(grr_p) == +1) {
					a.add((new BigDecimal("1")).divide(equ_c, 5,
							RoundingMode.HALF_UP));
				} else {
					a.add(equ_c);
				}
			}
		}
		return a;
	}

	/**
	 * Multiplies f0 by each site's ratio raised to its genotype digit. snp_gentype_012 needs at
	 * least one character per site, and each character must be a digit.
	 */
	BigDecimal compute_GRR(String FilePathName,
			ArrayList<_site_> site_content, BigDecimal par, BigDecimal f0,
			String grrMaf, String snp_gentype_012,
			ArrayList<BigDecimal> grr_random_probability_table,
			BigDecimal grr_p, String beta_pow, boolean debug)
			throws IOException {

		BigDecimal aa = null;

		ArrayList<BigDecimal> beta_n_list = compute_beta_1to_N(true, grrMaf,
				par, site_content, grr_random_probability_table, grr_p, debug);

		aa = f0;
		for (int i = 0; i < beta_n_list.size(); i++) {

			// Character i is site i's dosage, remapped below just as in the logistic model.
			int pow_int = Integer.parseInt(snp_gentype_012
					.substring(i, i + 1));

			if (beta_pow.equals("dominout") && pow_int == 1) {
				pow_int = 2;
			}
			if (beta_pow.equals("recessive") && pow_int == 1) {
				pow_int = 0;
			}
			// Each power is rounded to 5 significant digits. For example, 1.55556^2 becomes
			// 2.4198, so f0 0.01 becomes 0.024198.
			aa = aa.multiply(beta_n_list.get(i).pow(pow_int,
					new MathContext(5)));
		}

		return aa;
	}

}

/*
 * Searches for the intercept beta0 of a logistic disease model so that the expected prevalence
 * over all genotype combinations matches a target prevalence, and builds the per-site effect
 * values that model uses. compute_beta takes per-site ratios, turns them into log coefficients,
 * and runs a coarse descending scan (compute_beta_equ_first). It then runs a finer scan in a
 * window of ±3 around that hit (compute_beta_equ), which returns each combination's disease
 * probability. compute_GRR multiplies a baseline by per-site ratios raised to genotype-dependent
 * powers; the ratios come from compute_beta_1to_N, which derives them from par and an allele
 * frequency.
 */
package b0_9_5;

import _tools.tm;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;

class _step_3 {
	/**
	 * Returns one (index, probability) entry per element of p_nij for the first beta0 whose
	 * prevalence is within 0.005 of pre. The list is empty if every retry step fails. The process
	 * stops with exit code 1 when beta_n_list is empty or the coarse scan finds nothing.
	 */
	ArrayList<_index_freq> compute_beta(String FilePathName, ArrayList<_site_> site_content, ArrayList<_index_freq> p_nij, HashMap p_ijk_n, ArrayList<BigDecimal> beta_n_list, BigDecimal startbd, BigDecimal endbd, BigDecimal subbd, BigDecimal subabsbd, String beta_pow, BigDecimal pre) throws IOException {
		ArrayList<_index_freq> aa = new ArrayList<_index_freq>();
		BigDecimal start = startbd;
		BigDecimal end = endbd;
		BigDecimal sub = null;
		sub = subbd;
		BigDecimal subabs = subabsbd;
		ArrayList<BigDecimal> b = null;
		if (beta_n_list.size() == 0) {
			System.out.println("_step_3 compute_beta beta_n_list is null");
			System.exit(1);
		} else {
			b = new ArrayList<BigDecimal>();
			for (int i = 0; i < beta_n_list.size(); i++) {
				// Each ratio becomes a natural-log coefficient, so a ratio of 1 adds 0 to the
				// linear predictor. The value goes through double, so a ratio of 0 or below gives
				// a non-finite log and new BigDecimal throws.
				b.add(new BigDecimal(Math.log(beta_n_list.get(i).doubleValue())));
			}
		}
		// The caller's start, end, sub and subabs are used only for this coarse pass; later passes
		// use fixed 0.005 tolerance and their own steps.
		BigDecimal beta0_first = compute_beta_equ_first(FilePathName, site_content, p_nij, p_ijk_n, b, start, end, sub, subabs, beta_pow, pre);
		if (beta0_first == null) {
			System.out.println("_step_3 compute_beta no beta0 matched in the given range");
			System.exit(1);
		}
		//[beta0-3,beta0+3]
		int count = 1;
		// Retry steps are 0.01 first, then 0.25, 0.125, 0.0625 and so on, each halved at scale 5
		// with HALF_UP. The step bottoms out at 0.00001 because 0.000005 rounds back up; the loop
		// then stops with an empty result.
		sub = new BigDecimal("0.01");
		do {
			//将计算获得的first_equ范围扩大，再次计算equ的数值，尝试使用精度小的错误
			aa = compute_beta_equ(FilePathName, site_content, p_nij, p_ijk_n, b, beta0_first.add(new BigDecimal("3")), beta0_first.subtract(new BigDecimal("3")), sub, new BigDecimal("0.005"), beta_pow, pre);
			if (aa.size() == 0) {
				if (sub.compareTo(new BigDecimal("0.01")) == 0) {
					sub = new BigDecimal("0.5");
				}
				BigDecimal next = sub.divide(new BigDecimal("2"), 5, RoundingMode.HALF_UP);
				if (next.compareTo(sub) == 0) {
					break;
				}
				sub = next;
			}
			count++;
		} while (aa.size() == 0);
		return aa;
	}

	BigDecimal compute_beta_equ_first(
			String FilePathName,    //workfolder
			ArrayList<_site_> site_content,
			ArrayList<_index_freq> p_nij,
			HashMap p_ijk_n,
			ArrayList<BigDecimal> b,
			BigDecimal startbd,        //start
			BigDecimal endbd,        //end
			BigDecimal subbd,        //sub
			BigDecimal subabsbd,        //subabs
			String beta_pow,
			BigDecimal pre            //理论的prevalence，传入这里
	) throws IOException {
		BigDecimal aa = null;
		// Scans from startbd down to endbd inclusive, so startbd must be at least endbd and subbd
		// positive for the loop to finish.
		for (BigDecimal beta0 = startbd; beta0.compareTo(endbd) != -1; beta0 = beta0.subtract(subbd)) {
			BigDecimal prevalence2 = BigDecimal.ZERO;
			for (int i = 0; i < p_nij.size(); i++) {
				// Element 0 of the split index is skipped; element a (a ≥ 1) is the genotype 0, 1
				// or 2 of site a-1.
				String[] indexString = tm.split_java7(p_nij.get(i).index);
				BigDecimal y = beta0;
				for (int a = 1; a < indexString.length; a++) {
					String site_content_str = null;
					// Genotype 0, 1 and 2 select the site's code_00, code_01 and code_11 strings,
					// which must parse as numbers for the multiply below.
					if (Integer.parseInt(indexString[a]) == 0) {
						site_content_str = site_content.get(a - 1).code_00;
					}
					if (Integer.parseInt(indexString[a]) == 1) {
						site_content_str = site_content.get(a - 1).code_01;
					}
					if (Integer.parseInt(indexString[a]) == 2) {
						site_content_str = site_content.get(a - 1).code_11;
					}
					//遗传模型：dominout 和 recessive 时重新编码基因型
					if (beta_pow.equals("dominout")) {
						if (site_content_str.equals("2"))
							site_content_str = "1";
					}
					if (beta_pow.equals("recessive")) {
						if (site_content_str.equals("1"))
							site_content_str = "0";
						if (site_content_str.equals("2"))
							site_content_str = "1";
					}
					BigDecimal tmp = new BigDecimal(site_content_str).multiply(b.get(a - 1));
					y = y.add(tmp);
				}
				//y = beta0 + beta1...
				//利用指数幂时，计算希望保留5位小数，round处理
				BigDecimal x = new BigDecimal(Math.exp(y.doubleValue())).divide(new BigDecimal(Math.exp(y.doubleValue())).add(BigDecimal.ONE), 5, RoundingMode.HALF_UP);
				// Each probability is weighted by the p_ijk_n value stored under the same index
				// string, parsed through toString. The sum is the expected prevalence for this
				// beta0.
				prevalence2 = prevalence2.add(x.multiply(new BigDecimal(p_ijk_n.get(p_nij.get(i).index).toString())));
			}
			//判断prevalence2和pre的差值
			if (prevalence2.subtract(pre).abs().compareTo(subabsbd) == -1) {
				aa = beta0;
				break;
			}
		}
		return aa;
	}

	/**
	 * Uses the same scan and acceptance test as compute_beta_equ_first, but on the first match it
	 * returns every combination's probability instead of beta0. It returns an empty list when
	 * nothing matches.
	 */
	ArrayList<_index_freq> compute_beta_equ(
			String FilePathName,    //workfolder
			ArrayList<_site_> site_content,
			ArrayList<_index_freq> p_nij,
			HashMap p_ijk_n,
			ArrayList<BigDecimal> b,
			BigDecimal startbd,        //start
			BigDecimal endbd,        //end
			BigDecimal subbd,        //sub
			BigDecimal subabsbd,        //subabs
			String beta_pow,
			BigDecimal pre            //理论的prevalence，传入这里
	) throws IOException {
		ArrayList<_index_freq> aa = new ArrayList<_index_freq>();
		//遍历beta0～beta值
		b0: for (BigDecimal beta0 = startbd; beta0.compareTo(endbd) != -1; beta0 = beta0.subtract(subbd)) {
			//计算每个beta0对应的Prevalence
			BigDecimal prevalence2 = BigDecimal.ZERO;
			for (int i = 0; i < p_nij.size(); i++) {
				// x_prevalence<---x_prevalence+p(beta,n*、D=1).p(n*)=>直到最后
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
					//遗传模型：dominout 和 recessive 时重新编码基因型
					if (beta_pow.equals("dominout")) {
						if (site_content_str.equals("2"))
							site_content_str = "1";
					}
					if (beta_pow.equals("recessive")) {
						if (site_content_str.equals("1"))
							site_content_str = "0";
						if (site_content_str.equals("2"))
							site_content_str = "1";
					}
					BigDecimal tmp = new BigDecimal(site_content_str).multiply(b.get(a - 1));
					y = y.add(tmp);
				}
				//y = beta0 + beta1...
				//利用指数幂时，计算希望保留5位小数，round处理
				BigDecimal x = new BigDecimal(Math.exp(y.doubleValue())).divide(new BigDecimal(Math.exp(y.doubleValue())).add(BigDecimal.ONE), 5, RoundingMode.HALF_UP);
				//并计算总的p(D=1)
				prevalence2 = prevalence2.add(x.multiply(new BigDecimal(p_ijk_n.get(p_nij.get(i).index).toString())));
			}
			//判断prevalence2和pre的差值
			if (prevalence2.subtract(pre).abs().compareTo(subabsbd) != -1) {
				continue b0;
			} else {
				aa = new ArrayList<_index_freq>();
				//为每个基因型组合记录对应的患病概率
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
						//遗传模型：dominout 和 recessive 时重新编码基因型
						if (beta_pow.equals("dominout")) {
							if (site_content_str.equals("2"))
								site_content_str = "1";
						}
						if (beta_pow.equals("recessive")) {
							if (site_content_str.equals("1"))
								site_content_str = "0";
							if (site_content_str.equals("2"))
								site_content_str = "1";
						}
						BigDecimal tmp = new BigDecimal(site_content_str).multiply(b.get(a - 1));
						y = y.add(tmp);
					}
					//y = beta0 + beta1...
					//利用指数幂时，计算希望保留5位小数，round处理
					BigDecimal x = new BigDecimal(Math.exp(y.doubleValue())).divide(new BigDecimal(Math.exp(y.doubleValue())).add(BigDecimal.ONE), 5, RoundingMode.HALF_UP);
					_index_freq a = new _index_freq();
					a.index = p_nij.get(i).index;
					a.freq = x;
					aa.add(a);
				}
				System.out.println("Beta0:\t" + beta0 + "\tPrevalence:\t" + prevalence2);
				break b0;
			}
		}
		return aa;
	}

	/**
	 * For each site computes a ratio 1 + par/((1-par)·maf), with the quotient rounded to scale 5.
	 * Under GRR it keeps the ratio or its reciprocal; otherwise it stores the natural log.
	 */
	private ArrayList<BigDecimal> compute_beta_1to_N(boolean GRR, String grrMaf, BigDecimal par, ArrayList<_site_> site_content, ArrayList<BigDecimal> grr_random_probability_table, BigDecimal grr_p, boolean debug) throws IOException {
		ArrayList<BigDecimal> a = new ArrayList<BigDecimal>();
		if (debug)
			System.out.println("grr maf type: " + grrMaf);
		double start = 0.0;
		double end = 0.0;
		// A "low,high" grrMaf string sets bounds for drawing a uniform random maf per site; "p0p1"
		// uses the smaller of p_0 and p_1. Any other value is parsed as one fixed maf.
		if (grrMaf.split(",").length == 2) {
			start = Double.parseDouble(grrMaf.split(",")[0]);
			end = Double.parseDouble(grrMaf.split(",")[1]);
		}
		for (int i = 0; i < site_content.size(); i++) {
			BigDecimal maf;
			if (GRR) {
				if (grrMaf.equals("p0p1")) {
					maf = site_content.get(i).p_0.compareTo(site_content.get(i).p_1) == -1 ? site_content.get(i).p_0 : site_content.get(i).p_1;
				} else if (grrMaf.split(",").length == 2) {
					maf = new BigDecimal(String.valueOf((end - start) * Math.random() + start));
				} else {
					maf = new BigDecimal(grrMaf);
				}
			} else {
				maf = site_content.get(i).p_0.compareTo(site_content.get(i).p_1) == -1 ? site_content.get(i).p_0 : site_content.get(i).p_1;
			}
			if (debug)
				System.out.println("grr maf function:" + "\t" + start + "\t" + end + "\t" + maf);
			// Worked example: par=0.1, maf=0.2 gives equ_a=0.18, equ_b=0.55556 and equ_c=1.55556,
			// whose log is about 0.4418. A maf of zero makes equ_a zero and the divide throws
			// ArithmeticException.
			BigDecimal equ_a = BigDecimal.ONE.subtract(par).multiply(maf);
			// Rounding-mode code 4 is BigDecimal.ROUND_HALF_UP.
			BigDecimal equ_b = par.divide(equ_a, 5, 4);
			BigDecimal equ_c = equ_b.add(BigDecimal.ONE);
			if (!GRR) {
				//非grr暂时用对数
				BigDecimal log_e = new BigDecimal(Math.log(equ_c.doubleValue()));
				a.add(log_e);
			} else {
				//如果是grr，则按概率
				BigDecimal _tmp = grr_random_probability_table.get(i);
				// When the site's table entry exceeds grr_p, the ratio is inverted (1.55556
				// becomes 0.64285). Otherwise it stays above 1; the table needs an entry for every
				// site.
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
	 * Returns f0 times the product over sites of ratio_i raised to the recoded genotype of site i.
	 * For example, f0=0.05, ratios 2 and 3, and genotypes "12" give 0.05·2·9=0.90 under the
	 * additive model.
	 */
	BigDecimal compute_GRR(String FilePathName, ArrayList<_site_> site_content, BigDecimal par, BigDecimal f0, String grrMaf, String snp_gentype_012, ArrayList<BigDecimal> grr_random_probability_table, BigDecimal grr_p, String beta_pow, boolean debug) throws IOException {
		ArrayList<BigDecimal> beta_n_list = compute_beta_1to_N(true, grrMaf, par, site_content, grr_random_probability_table, grr_p, debug);
		BigDecimal beta0 = f0;
		for (int i = 0; i < beta_n_list.size(); i++) {
			// Character i of snp_gentype_012 is site i's genotype, so the string needs at least
			// one digit per site.
			int pow_int = Integer.parseInt(snp_gentype_012.substring(i, i + 1));
			//遗传模型：dominout 和 recessive 时重新编码基因型
			if (beta_pow.equals("dominout")) {
				if (pow_int == 2)
					pow_int = 1;
			}
			if (beta_pow.equals("recessive")) {
				if (pow_int == 1)
					pow_int = 0;
				if (pow_int == 2)
					pow_int = 1;
			}
			// Each power is rounded to five significant digits before multiplying; beta0 itself is
			// not rounded.
			beta0 = beta0.multiply(beta_n_list.get(i).pow(pow_int, new MathContext(5)));
		}
		return beta0;
	}
}

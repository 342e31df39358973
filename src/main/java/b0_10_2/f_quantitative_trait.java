/*
 * Simulates one quantitative trait value. For each site it takes a share of the total variance,
 * derives an effect size a from the allele frequencies and the dominance model in beta_pow, and
 * adds a Gaussian draw centred on the genotype's mean, -a, 0 or a. A last residual draw covers the
 * variance that the sites do not account for.
 */
package b0_10_2;

import _dt._site_;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Random;

class f_quantitative_trait {

	/**
	 * site_value is read only for its size, which sets how many sites are used.
	 */
	BigDecimal calculate_qt_value(BigDecimal variance,
			ArrayList<Integer> site_value, ArrayList<BigDecimal> vp,
			ArrayList<_site_> site, String beta_pow, String genotype) {
		ArrayList<BigDecimal> v_n = new ArrayList<BigDecimal>();
		ArrayList<BigDecimal> a_n = new ArrayList<BigDecimal>();

		BigDecimal sum = new BigDecimal("0");
		BigDecimal p = new BigDecimal("0");
		BigDecimal q = new BigDecimal("0");
		BigDecimal v = new BigDecimal("0");
		BigDecimal a_sqrt_div_q = new BigDecimal("0");
		BigDecimal a = new BigDecimal("0");

		BigDecimal ep = new BigDecimal("1");

		BigDecimal two_p_q_mul_2 = new BigDecimal("0");
		p = new BigDecimal("0");
		q = new BigDecimal("0");
		// calculate v, a, random value
		for (int i = 0; i < site_value.size(); ++i) {
			// site, vp and genotype need at least site_value.size() entries.
			// q is the frequency of the allele whose homozygote is coded 0 (AA), p that of the
			// allele coded 2 (aa).
			p = site.get(i).code_00.equals("0") ? site.get(i).p_1 : site.get(i).p_0;
			q = site.get(i).code_00.equals("0") ? site.get(i).p_0 : site.get(i).p_1;

			// vp.get(i) is that site's fraction of the total variance. For example, variance 1 and
			// vp 0.1 give v 0.1.
			v = variance.multiply(vp.get(i));

			if (beta_pow.equals("dominout")) {
				a_sqrt_div_q = new BigDecimal("8").multiply(p).multiply(q.pow(3))
						.add(new BigDecimal("4").multiply(p.pow(2)).multiply(q.pow(2)));
			} else if (beta_pow.equals("recessive")) {
				a_sqrt_div_q = new BigDecimal("8").multiply(p.pow(3)).multiply(q)
						.add(new BigDecimal("4").multiply(p.pow(2)).multiply(q.pow(2)));
			} else {
				two_p_q_mul_2 = new BigDecimal("2").multiply(p).multiply(q);

				a_sqrt_div_q = two_p_q_mul_2;
			}
			// a = sqrt(v / denominator). For example, p=q=0.5 with the additive denominator
			// 2pq=0.5 and v 0.1 gives a = sqrt(0.2), about 0.44721. The dominant denominator at
			// p=q=0.5 is 0.75. If p or q is 0, the divide throws ArithmeticException.
			a = new BigDecimal(String.valueOf(Math.sqrt(v.divide(a_sqrt_div_q,
					5, RoundingMode.HALF_UP).doubleValue())));

			v_n.add(v);
			a_n.add(a);

			// 0 represents AA, 1 represents Aa, 2 represents aa.
			BigDecimal mu = new BigDecimal("0");
			// Character i of genotype is this site's code.
			int geno = Integer.parseInt(genotype.substring(i, i + 1));
			if (beta_pow.equals("dominout")) {
				if (geno == 0) {
					mu = new BigDecimal("-1").multiply(a);
				} else if (geno == 1) {
					mu = a;
				} else {
					mu = a;
				}
			} else if (beta_pow.equals("recessive")) {
				if (geno == 0) {
					mu = new BigDecimal("-1").multiply(a);
				} else if (geno == 1) {
					mu = new BigDecimal("-1").multiply(a);
				} else {
					mu = a;
				}
			} else {
				if (geno == 0) {
					mu = new BigDecimal("-1").multiply(a);
				} else if (geno == 1) {
					mu = new BigDecimal("0");
				} else {
					mu = a;
				}
			}
			Random rn = new Random();
			double rv = rn.nextGaussian();
			// random number scale
			double scale_rv = (rv * Math.sqrt(v.doubleValue())
					+ mu.doubleValue());
			sum = sum.add(new BigDecimal(scale_rv));
			// ep starts at 1 and loses each site's share. If the shares sum above 1, the residual
			// variance is negative and its square root is NaN, so new BigDecimal throws
			// NumberFormatException.
			ep = ep.subtract(vp.get(i));
		}
		Random rn = new Random();
		double rv = rn.nextGaussian();
		// The residual draw has mean 0 and standard deviation sqrt(variance*ep).
		v = variance.multiply(ep);
		double scale_rv = rv * Math.sqrt(v.doubleValue());
		sum = sum.add(new BigDecimal(scale_rv));

		return sum;
	}
}

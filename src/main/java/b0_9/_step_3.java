package b0_9;

import _tools.tm;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;

// Logistic model calibration:
//   P(disease|G) = logistic(beta0 + Sum(b[j] x g_j)), b[j] = Log(beta_n_list[j])
// beta0 is searched so that the expected prevalence over all genotype
// combinations comes within a tolerance of the given prevalence.
class _step_3 {
	/**
	 * Takes the natural log of each beta_n_list entry, then finds beta0 by a coarse and then a
	 * fine downward scan. Returns each genotype combination's disease probability. Every entry
	 * must be positive, because Math.log otherwise gives -Infinity or NaN, which new
	 * BigDecimal(double) rejects.
	 */
	ArrayList<_index_freq> compute_beta(
		String FilePathName,
		ArrayList<_site_> site_content,
		ArrayList<_index_freq> p_nij,
		HashMap p_ijk_n,
		ArrayList<BigDecimal> beta_n_list,
		BigDecimal startbd,
		BigDecimal endbd,
		BigDecimal subbd,
		BigDecimal subabsbd,
		String beta_pow,
		BigDecimal pre
	) throws IOException
	{
		ArrayList<_index_freq> aa = new ArrayList<_index_freq>();
		BigDecimal start = startbd;
		BigDecimal end = endbd;
		BigDecimal sub=null;
		sub=subbd;
		BigDecimal subabs = subabsbd;
		ArrayList<BigDecimal> b=null;
		// an empty list cannot be used; print an error and exit
		if (beta_n_list.size() == 0)
		{
			System.out.println("_step_3 compute_beta beta_n_list is null");
			System.exit(1);
		}
		else
		{
			b = new ArrayList<BigDecimal>();
			for (int i = 0; i < beta_n_list.size(); i++)
			{
				// For example, 2 becomes 0.693147..., kept at full double precision.
				b.add(new BigDecimal(Math.log(beta_n_list.get(i).doubleValue())));
			}
		}

		// coarse search for an approximate beta0
		BigDecimal beta0_first = compute_beta_equ_first(
			FilePathName, site_content, p_nij, p_ijk_n, b,
			start, end, sub, subabs, beta_pow, pre
		);
		if (beta0_first == null)
		{
			System.out.println("_step_3 compute_beta no beta0 matches the prevalence in the given range");
			return aa;
		}

		// fine search in [beta0_first - 3, beta0_first + 3]; the step is shrunk until a match is found
		// or the step can no longer shrink
		int count = 1;
		sub = new BigDecimal("0.01");
		do
		{
			// Start is above end because both scans step downward. The fine tolerance is fixed at
			// 0.005.
			aa = compute_beta_equ(
				FilePathName, site_content, p_nij, p_ijk_n, b,
				beta0_first.add(new BigDecimal("3")),
				beta0_first.subtract(new BigDecimal("3")),
				sub,
				new BigDecimal("0.005"),
				beta_pow, pre
			);
			if (aa.size() == 0)
			{
				// after the first failure restart from 0.5 before halving
				if (sub.compareTo(new BigDecimal("0.01")) == 0)
				{
					sub = new BigDecimal("0.5");
				}
				// Steps run 0.01, 0.25, 0.125, 0.0625, 0.03125, 0.01563 and so on. No later step
				// equals 0.01, so the reset to 0.5 happens only once. Rounding to 5 places holds
				// the step at 0.00001, since 0.000005 rounds up; the search then gives up.
				BigDecimal next = sub.divide(new BigDecimal("2"), 5, RoundingMode.HALF_UP);
				if (next.compareTo(sub) == 0)
				{
					break;
				}
				sub = next;
			}
			count++;
		} while (aa.size() == 0);

		return aa;
	}
	
	// scans beta0 downward from startbd to endbd and returns the first value whose
	// prevalence lies within subabsbd of pre, or null if none does
	BigDecimal compute_beta_equ_first(
		String FilePathName, //input file path and name
		ArrayList<_site_> site_content, //storing site information
		ArrayList<_index_freq> p_nij, //storing genotype encoding string and its probability
		HashMap p_ijk_n,  //genotype index and corresponding probability
		ArrayList<BigDecimal> b,  //storing beta
		BigDecimal startbd, //start value for beta search
		BigDecimal endbd,  //end value for beta search
		BigDecimal subbd, //step size when searching for beta
		BigDecimal subabsbd, //allowed difference between computed and expected disease prevalence
		String beta_pow, //genetic model
		BigDecimal pre //expected disease prevalence
	) throws IOException
	{
		BigDecimal aa=null;
		// Covers startbd down to endbd inclusive, so startbd must not be below endbd. The first
		// beta0 found is kept.
		for (BigDecimal beta0 = startbd; beta0.compareTo(endbd) != -1;beta0=beta0.subtract(subbd))
		{
			BigDecimal prevalence2 = BigDecimal.ZERO;
			for (int i = 0; i < p_nij.size(); i++)
			{
				// Element 0 of the split is never read. Element j selects site j-1 and must be 0,
				// 1 or 2.
				String[] indexString = tm.split_java7(p_nij.get(i).index);
				BigDecimal y = beta0;
				for (int j = 1; j < indexString.length; j++)
				{
					String site_content_str=null; //genotype 0, 1 or 2 of the current site
						if (Integer.parseInt(indexString[j]) == 0)
						{
							site_content_str = site_content.get(j - 1).code_00;
						}
						if (Integer.parseInt(indexString[j]) == 1)
						{
							site_content_str = site_content.get(j - 1).code_01;
						}
						if (Integer.parseInt(indexString[j]) == 2)
						{
							site_content_str = site_content.get(j - 1).code_11;
						}
						// Under recessive, 1 is cleared before 2 is lowered, so a 2 ends as 1 and
						// not 0. Under dominout, 1 and 2 count the same. Any other model uses the
						// code as it is.
						if (beta_pow.equals("dominout") && site_content_str.equals("2")) { site_content_str = "1"; }
						if (beta_pow.equals("recessive"))
						{
							if (site_content_str.equals("1")) { site_content_str = "0"; }
							if (site_content_str.equals("2")) { site_content_str = "1"; }
						} 
						BigDecimal tmp = new BigDecimal(site_content_str).multiply(b.get(j - 1));
						y = y.add(tmp);
						//y=beta0+sum((b_j) x g_j)
				}	
				//P_pred=exp(y)/(exp(y)+1)
				BigDecimal x=(new BigDecimal(Math.exp(y.doubleValue()))).divide(new BigDecimal(Math.exp(y.doubleValue()))
						.add(BigDecimal.ONE),5,RoundingMode.HALF_UP);
				// x is the logistic value to 5 places, e.g. y=0 gives 0.50000. Above about y=709,
				// Math.exp returns Infinity and new BigDecimal throws. Each x is weighted by the
				// probability stored under the same index in p_ijk_n.
				prevalence2=prevalence2.add(x.multiply(new BigDecimal(p_ijk_n.get(p_nij.get(i).index).toString())));
			}
			// The difference must be strictly below the tolerance.
			if((prevalence2.subtract(pre)).abs().compareTo(subabsbd)==-1) {
				aa=beta0;
				break;
			}
		}
	return aa;
}
	// same search as compute_beta_equ_first, but returns the disease probability of every
	// genotype combination for the first matching beta0 (empty list if none matches)
	ArrayList<_index_freq> compute_beta_equ(
		String FilePathName, //input file path and name
		ArrayList<_site_> site_content, //storing site information
		ArrayList<_index_freq> p_nij, //storing genotype encoding string and its probability
		HashMap p_ijk_n,  //genotype index and corresponding probability
		ArrayList<BigDecimal> b,  //storing beta
		BigDecimal startbd, //start value for beta search
		BigDecimal endbd,  //end value for beta search
		BigDecimal subbd, //step size when searching for beta
		BigDecimal subabsbd, //allowed difference between computed and expected disease prevalence
		String beta_pow, //genetic model
		BigDecimal pre //expected disease prevalence
	) throws IOException
	{
		// Stays empty when no beta0 in range matches, and compute_beta treats that as the signal
		// to retry.
		ArrayList<_index_freq> aa = new ArrayList<_index_freq>();
		for (BigDecimal beta0 = startbd; beta0.compareTo(endbd) != -1;beta0=beta0.subtract(subbd))
		{
			BigDecimal prevalence2 = BigDecimal.ZERO;
			for (int i = 0; i < p_nij.size(); i++)
			{
				String[] indexString = tm.split_java7(p_nij.get(i).index);
				BigDecimal y = beta0;
				for (int j = 1; j < indexString.length; j++)
				{
					String site_content_str=null; //genotype 0, 1 or 2 of the current site
						if (Integer.parseInt(indexString[j]) == 0)
						{
							site_content_str = site_content.get(j - 1).code_00;
						}
						if (Integer.parseInt(indexString[j]) == 1)
						{
							site_content_str = site_content.get(j - 1).code_01;
						}
						if (Integer.parseInt(indexString[j]) == 2)
						{
							site_content_str = site_content.get(j - 1).code_11;
						}
						
						if(beta_pow.equals("dominout") && site_content_str.equals("2")) {
							site_content_str= "1";
						}
						if (beta_pow.equals("recessive"))
						{
							if (site_content_str.equals("1")) { site_content_str = "0"; }
							if (site_content_str.equals("2")) { site_content_str = "1"; }
						}
							
						BigDecimal tmp = new BigDecimal(site_content_str).multiply(b.get(j - 1));
						y = y.add(tmp);
						//y=beta0+sum((b_j) x g_j)
				}	
				//P_pred=exp(y)/(exp(y)+1)
				BigDecimal x=(new BigDecimal(Math.exp(y.doubleValue()))).divide(new BigDecimal(Math.exp(y.doubleValue()))
						.add(BigDecimal.ONE),5,RoundingMode.HALF_UP);
				prevalence2=prevalence2.add(x.multiply(new BigDecimal(p_ijk_n.get(p_nij.get(i).index).toString())));
			}
			if((prevalence2.subtract(pre)).abs().compareTo(subabsbd)==-1) {
				// Repeats the sum for the matching beta0 to record each combination's probability
				// in p_nij order.
				aa = new ArrayList<_index_freq>();
				for (int i = 0; i < p_nij.size(); i++)
				{
					String[] indexString = tm.split_java7(p_nij.get(i).index);
					BigDecimal y = beta0;
					for (int j = 1; j < indexString.length; j++)
					{
						String site_content_str=null; //genotype 0, 1 or 2 of the current site
							if (Integer.parseInt(indexString[j]) == 0)
							{
								site_content_str = site_content.get(j - 1).code_00;
							}
							if (Integer.parseInt(indexString[j]) == 1)
							{
								site_content_str = site_content.get(j - 1).code_01;
							}
							if (Integer.parseInt(indexString[j]) == 2)
							{
								site_content_str = site_content.get(j - 1).code_11;
							}
							if (beta_pow.equals("dominout") && site_content_str.equals("2")) { site_content_str = "1"; }
							if (beta_pow.equals("recessive"))
							{
								if (site_content_str.equals("1")) { site_content_str = "0"; }
								if (site_content_str.equals("2")) { site_content_str = "1"; }
							}
								BigDecimal tmp = new BigDecimal(site_content_str).multiply(b.get(j - 1));
								y = y.add(tmp);
								//y=beta0+sum((b_j x g_j))
						}	
						//P_pred=exp(y)/(exp(y)+1)
						BigDecimal x=(new BigDecimal(Math.exp(y.doubleValue()))).divide(new BigDecimal(Math.exp(y.doubleValue()))
								.add(BigDecimal.ONE),5,RoundingMode.HALF_UP);
						_index_freq a = new _index_freq();
						a.index = p_nij.get(i).index;
						a.freq = x;
						aa.add(a);
					}
				System.out.println("Beta0:\t"+beta0+"\tPrevalence:\t"+prevalence2);
				break;
			}
			else {continue;}
		}
	return aa;
}
	private ArrayList<BigDecimal> compute_beta_1to_N(
		boolean GRR,
		BigDecimal par,
		ArrayList<_site_> site_content,
		ArrayList<BigDecimal> grr_random_probability_table,
		BigDecimal grr_p
	)
	{
		ArrayList<BigDecimal> result = new ArrayList<BigDecimal>();
		for (int i = 0; i < site_content.size(); i++)
		{
			// The smaller of p_0 and p_1; on a tie p_1 is used.
			BigDecimal maf=site_content.get(i).p_0.compareTo(site_content.get(i).p_1)==-1?site_content.get(i).p_0:site_content.get(i).p_1;
			BigDecimal equ_a = (BigDecimal.ONE.subtract(par)).multiply(maf);
			// OR = 1 + par/((1-par) x maf). For example, par 0.1 and maf 0.2 give 0.55556, so OR
			// is 1.55556. A par of 1 or a maf of 0 makes this divide throw ArithmeticException.
			BigDecimal equ_b = par.divide(equ_a, 5, BigDecimal.ROUND_HALF_UP);
			BigDecimal equ_c = equ_b.add(BigDecimal.ONE); //OR
			
			// non-GRR mode: Log(OR)
			// GRR mode: OR, or 1/OR when the random draw exceeds grr_p
			if (!GRR)
			{
				BigDecimal log_e = (new BigDecimal(Math.log(equ_c.doubleValue())));
				result.add(log_e);
			}
			else
			{
				BigDecimal _tmp = grr_random_probability_table.get(i);
				// A draw strictly above grr_p gives 1/OR, e.g. 0.64286 for 1.55556. Equal or below
				// keeps OR.
				if (_tmp.compareTo(grr_p) == 1)
				{
					result.add((new BigDecimal("1")).divide(equ_c, 5, BigDecimal.ROUND_HALF_UP)); //1/OR
				}
				else
				{
					result.add(equ_c); //OR
				}
			}
		}
		return result;
	}
	BigDecimal compute_GRR(
		String FilePathName,
		ArrayList<_site_> site_content, //storing site information
		BigDecimal par, //preset parameter used to derive each site's OR
		BigDecimal f0, //starting value of the product
		String snp_gentype_012, //simulated individual's genotype
		ArrayList<BigDecimal> grr_random_probability_table, //random values deciding OR or 1/OR per site
		BigDecimal grr_p, //threshold for choosing 1/OR
		String beta_pow //genetic model
	)
	{
		// Result is f0 times, for each site, OR or 1/OR raised to the site's genotype after the
		// model mapping.
		ArrayList<BigDecimal> beta_n_list = compute_beta_1to_N(true, par, site_content, grr_random_probability_table, grr_p);
		BigDecimal beta0 = f0;
		
		for (int i = 0; i < beta_n_list.size(); i++)
		{
			// Character i maps to site i with no skipped first character, so the string needs at
			// least one character per site.
			int pow_int=Integer.parseInt(snp_gentype_012.substring(i, i + 1));
			if(beta_pow.equals("dominout") && pow_int==2) {
				pow_int=1;
			}
			if(beta_pow.equals("recessive")){if(pow_int==1) {pow_int=0;} if(pow_int==2) {pow_int=1;}}
			
			// pow keeps 5 significant digits. For example, 1.55556 squared gives 2.4198, and times
			// f0 0.01 that gives 0.024198.
			beta0 = beta0.multiply(beta_n_list.get(i).pow(pow_int, new MathContext(5))); //f0 x beta_i^g_i x beta_j^g_j ...
		}
		return beta0;
	}
}

/*
 * Fits a logistic penetrance model to a target prevalence and computes genotype relative risks.
 * compute_beta_equ takes per-site slopes, either supplied or derived by compute_beta_1to_N from
 * each site's minor allele frequency and par. It then steps the intercept beta0 downward until the
 * frequency-weighted mean penetrance over all genotype patterns lies within a tolerance of 0.05. A
 * coarse first pass, with times 1, is followed by a finer second pass around the hit. compute_GRR
 * instead multiplies a baseline f0 by each site's relative risk raised to that site's genotype
 * digit.
 */
package x_20120906;

import _tools.tm;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.LinkedList;

class _step_3 {
	
	LinkedList<String> compute_beta_equ(String FilePathName, LinkedList<_site_> site_content, LinkedList<_index_freq> p_nij, HashMap p_ijk_n, LinkedList<BigDecimal> beta_n_list, BigDecimal par,
			BigDecimal startbd, BigDecimal endbd, BigDecimal subbd, BigDecimal subabsbd, int times) throws IOException{
		
		LinkedList<BigDecimal> b = null;
		
		// With no supplied slopes, each site gets the natural log of its relative risk from
		// compute_beta_1to_N.
		if(beta_n_list.size()==0){
			beta_n_list = compute_beta_1to_N(false, par, site_content);}
		else {
			b = new LinkedList<BigDecimal>();
			for(int i=0;i<beta_n_list.size(); i++)	{b.add(new BigDecimal(Math.log(beta_n_list.get(i).doubleValue())));}
		}
		// A proportion entry may select several sites; a short list is padded with its last beta.
		while(beta_n_list.size()<site_content.size())	{beta_n_list.add(beta_n_list.get(beta_n_list.size()-1));}
		
		System.out.println("beta_n_list\t" + b);
		
		
		LinkedList<String> aa = new LinkedList<String>();
		
		BigDecimal prevalence = new BigDecimal("0.05");
		BigDecimal for_loop_1_value = BigDecimal.ZERO;
		boolean found = false;
		// beta0 runs from startbd down to endbd inclusive, in steps of subbd.
		for(BigDecimal beta0 = startbd; beta0.compareTo(endbd)!=-1; beta0=beta0.subtract(subbd)){
			
			// 计算函数 11 自变量的值，再代入e中进行返回计算流行率
			BigDecimal prevalence2 = BigDecimal.ZERO;
			for (int i=0;i<p_nij.size(); i++){
				String[] indexString = tm.split_java7(p_nij.get(i).index);
				
				BigDecimal y = beta0;
				// From position 1 on, element a is read as the genotype digit of site a-1. That
				// digit adds the site's code times its slope.
				for (int a=1; a<indexString.length; a++) {
					BigDecimal tmp = BigDecimal.ZERO;
					if (Integer.parseInt(indexString[a])==0) { tmp = new BigDecimal(site_content.get(a-1).code_00).multiply(beta_n_list.get(a-1));}
					if (Integer.parseInt(indexString[a])==1) { tmp = new BigDecimal(site_content.get(a-1).code_01).multiply(beta_n_list.get(a-1));}
					if (Integer.parseInt(indexString[a])==2) { tmp = new BigDecimal(site_content.get(a-1).code_11).multiply(beta_n_list.get(a-1));}
					y=y.add(tmp);
				}
				
				// logistic: exp(y)/(exp(y)+1)
				BigDecimal x = new BigDecimal(Math.exp(y.doubleValue())).divide(new BigDecimal(Math.exp(y.doubleValue())).add(BigDecimal.ONE), 5, RoundingMode.HALF_UP);
				
				// p_ijk_n must hold a numeric value under every index in p_nij, and that value
				// weights the pattern's penetrance.
				prevalence2 = prevalence2.add(x.multiply(new BigDecimal(p_ijk_n.get(p_nij.get(i).index).toString())));
				
				System.out.println("i\t" + i + "\t" + p_nij.get(i).index + "\tbeta0\t" + beta0 + "\tx\t" + x + "\ty\t" + y + "\tprevalence2\t" + prevalence2);
				
				}
			System.out.println("prevalence2\t" + prevalence2);
			
			// The search stops at the first beta0 whose prevalence lies strictly within subabsbd
			// of 0.05.
			if (prevalence2.subtract(prevalence).abs().compareTo(subabsbd) != -1){
				
			} else {
				System.out.println("A\tB\tC\tPen\tFreq");
				for (int i=0;i<p_nij.size(); i++){
					String[] indexString = tm.split_java7(p_nij.get(i).index);
					
					BigDecimal y = beta0;
					for (int a=1; a<indexString.length; a++) {
						BigDecimal tmp = BigDecimal.ZERO;
						if (Integer.parseInt(indexString[a])==0) { tmp = new BigDecimal(site_content.get(a-1).code_00).multiply(beta_n_list.get(a-1));}
						if (Integer.parseInt(indexString[a])==1) { tmp = new BigDecimal(site_content.get(a-1).code_01).multiply(beta_n_list.get(a-1));}
						if (Integer.parseInt(indexString[a])==2) { tmp = new BigDecimal(site_content.get(a-1).code_11).multiply(beta_n_list.get(a-1));}
						y=y.add(tmp);
					}
					
					// logistic: exp(y)/(exp(y)+1)
					BigDecimal x = new BigDecimal(Math.exp(y.doubleValue())).divide(new BigDecimal(Math.exp(y.doubleValue())).add(BigDecimal.ONE), 5, RoundingMode.HALF_UP);
					
					System.out.println(p_nij.get(i).index + "\t" +  p_nij.get(i).freq + "\t" + x );
				}
				
				System.out.println("Beta:\t" + beta0 + "\tPrevalence:\t" + prevalence2);
				for_loop_1_value = beta0;
				found = true;
				break;
			}
			
			for_loop_1_value = beta0;
			
		} // END beta_genotype loop
		
		// The identity check holds when no pass replaced the initial ZERO constant, for instance
		// when startbd is already below endbd. The search then restarts from 20 down to -20, with
		// half the step and a tolerance of 0.05.
		if(for_loop_1_value==BigDecimal.ZERO){
			return compute_beta_equ(FilePathName, site_content, p_nij, p_ijk_n, beta_n_list, par, new BigDecimal("20"), new BigDecimal("-20"), subbd.divide(new BigDecimal("2"), 5, RoundingMode.HALF_UP), new BigDecimal("0.05"), 1);
		}
		if(!found){
			System.out.println("No beta0 found between " + startbd + " and " + endbd);
			return aa;
		}
		
		// Only the first pass recurses. The second pass searches ±0.5 around the hit in 0.01 steps
		// with tolerance 0.005, and its times of 2 stops further recursion.
		if(times==1){
			System.out.println("\n========== run 2 start ==========\n");
			compute_beta_equ(FilePathName, site_content, p_nij, p_ijk_n, beta_n_list, par, for_loop_1_value.add(new BigDecimal("0.5")), for_loop_1_value.subtract(new BigDecimal("0.5")), new BigDecimal("0.01"), new BigDecimal("0.005"), 2);
			System.out.println("\n========== run 2 end ==========\n");
		
		}
		
		return aa;
	}
	
	private LinkedList<BigDecimal> compute_beta_1to_N(boolean GRR, BigDecimal par, LinkedList<_site_> site_content){
		LinkedList<BigDecimal> a = new LinkedList<BigDecimal>();
		for (int i = 0; i<site_content.size(); i++){
			System.out.println("x_count:\t" + site_content.get(i).count_0 + "\t" +"y_count:\t" + site_content.get(i).count_1 + "\t" +
					"p_0:\t" + site_content.get(i).p_0 + "\t" +
					"p_1:\t" + site_content.get(i).p_1 + "\t" +
					"p_00:\t" + site_content.get(i).p_00 + "\t" +
					"p_01:\t" + site_content.get(i).p_01 + "\t" +
					"p_11:\t" + site_content.get(i).p_11 + "\t" +
					"code_00\t" + site_content.get(i).code_00 + "\t" +
					"code_01\t" + site_content.get(i).code_01 + "\t" +
					"code_11\t" + site_content.get(i).code_11);
		}
		
		for(int i=0; i<site_content.size(); i++){
			//---------- maf (minor allele frequency)
			BigDecimal maf = (site_content.get(i).p_0.compareTo(site_content.get(i).p_1)==-1)?site_content.get(i).p_0:site_content.get(i).p_1;
			System.out.println(maf);
			
			//---------- equ
			BigDecimal equ_a = BigDecimal.ONE.subtract(par).multiply(maf);
			// The relative risk is 1 + par / ((1 - par) · maf). With par 0.1 and maf 0.2, equ_a is
			// 0.18, equ_b is 0.55556 and equ_c is 1.55556, whose log is about 0.4418. A maf of 0
			// or a par of 1 makes the divisor zero and throws ArithmeticException.
			BigDecimal equ_b = par.divide(equ_a,5,RoundingMode.HALF_UP);
			BigDecimal equ_c = equ_b.add(BigDecimal.ONE);
			
			if(GRR==false){
				System.out.println(equ_c);
				BigDecimal log_e = new BigDecimal(Math.log(equ_c.doubleValue()));
				a.add(log_e);
			} else {a.add(equ_c);}
		}
		System.out.println("***** beta 1 to n *****\n" + a + "\n**********");
		return a;
	}

	/**
	 * snp_gentype_012 needs one digit per site, and a shorter string throws
	 * StringIndexOutOfBoundsException. With f0 0.01, ratios [1.5, 2] and "12", the result is 0.01
	 * · 1.5 · 2² = 0.06. Each power is rounded to 5 significant digits.
	 */
	BigDecimal compute_GRR(String FilePathName, LinkedList<_site_> site_content, BigDecimal par, BigDecimal f0, String snp_gentype_012){
		
		LinkedList<BigDecimal> beta_n_list = compute_beta_1to_N(true, par, site_content);
		
		BigDecimal beta0 = f0; 
		
		for (int i=0;i<site_content.size(); i++){
			System.out.println("x_count:\t" + site_content.get(i).count_0 + "\t" +"y_count:\t" + site_content.get(i).count_1 + "\t" +
					"p_0:\t" + site_content.get(i).p_0 + "\t" +
					"p_1:\t" + site_content.get(i).p_1 + "\t" +
					"p_00:\t" + site_content.get(i).p_00 + "\t" +
					"p_01:\t" + site_content.get(i).p_01 + "\t" +
					"p_11:\t" + site_content.get(i).p_11 + "\t" +
					"code_00\t" + site_content.get(i).code_00 + "\t" +
					"code_01\t" + site_content.get(i).code_01 + "\t" +
					"code_11\t" + site_content.get(i).code_11);
		}
		
		System.out.println("beta_n_list:\t" + beta_n_list.size() + "\t" + beta_n_list);
		System.out.println("snp_gentype_012:\t" + snp_gentype_012);

		for(int i=0; i<beta_n_list.size(); i++){
			System.out.println("beta0\t" + beta0 + "\tbeta_n_list.get(i)\t" + beta_n_list.get(i) 
					+"\tsite_content.get(i).code_01\t" + site_content.get(i).code_01);
			beta0 = beta0.multiply(
					beta_n_list.get(i).pow(Integer.parseInt(snp_gentype_012.substring(i, i+1)),new MathContext(5))
					);
		}
		
		return beta0;
	}
	
}

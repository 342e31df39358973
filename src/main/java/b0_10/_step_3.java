/*
 * Finds an intercept for a logistic model so that the probabilities it predicts, weighted per
 * index, add up to a target prevalence, and it also builds multiplicative risk products.
 * compute_beta takes the natural log of each given effect value. It then gets a rough intercept
 * from compute_beta_equ_first. Next it calls compute_beta_equ over a window around that intercept,
 * refining the step until it finds a match, and returns the probability for each index.
 * compute_GRR builds a ratio for each site with compute_beta_1to_N and multiplies the ratios into
 * f0. The class has no fields, so calls share no state.
 */
package b0_10;

import _tools.tm;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;

class _step_3 {
	
	
	/**
	 * Returns an empty list when neither the coarse scan nor any refined window reaches the
	 * target. Otherwise it returns one logistic probability, rounded to 5 places, for each p_nij
	 * entry.
	 */
	ArrayList<_index_freq> compute_beta(
			String FilePathName, ArrayList<_site_> site_content,
			ArrayList<_index_freq> p_nij,
			HashMap p_ijk_n,
			ArrayList<BigDecimal> beta_n_list
			,BigDecimal startbd
			,BigDecimal endbd
			,BigDecimal subbd
			,BigDecimal subabsbd
			,String beta_pow ,  BigDecimal pre)throws IOException{
		ArrayList<_index_freq> aa = new ArrayList();
		
		ArrayList<BigDecimal> b =null;
		
		// An empty effect list ends the whole JVM here instead of returning.
		if(beta_n_list.size()==0){
			System.out.println("_step_3 compute_beta beta_n_list is null");
			System.exit(1);
		}else{
		b = new ArrayList();
		for(int i=0;i<beta_n_list.size();i++){
			// Each value must be positive: Math.log gives NaN or -Infinity otherwise, and new
			// BigDecimal(double) throws NumberFormatException on those.
			b.add(new BigDecimal(Math.log(beta_n_list.get(i).doubleValue())));
		}
		}
		BigDecimal beta0_first = compute_beta_equ_first(FilePathName,site_content,p_nij
				,
				p_ijk_n,
				b,
				startbd,endbd,subbd,subabsbd,beta_pow, pre
				);
		
		// A null here means no intercept in the coarse scan came within subabsbd of pre.
		if(beta0_first == null){
			return aa;
		}
		int count = 1;
		BigDecimal sub = new BigDecimal("0.01");
		// search around the first estimate, halving the step until a match is found
		while(true){
		// The window runs downward from the estimate plus 3 to the estimate minus 3, with a fixed
		// tolerance of 0.005.
		aa = compute_beta_equ(FilePathName,site_content,p_nij
				,
				p_ijk_n,
				b,
				beta0_first.add(new BigDecimal("3")),
				beta0_first.subtract(new BigDecimal("3")),
				sub,
				new BigDecimal("0.005"),
				beta_pow, pre
				);
	        if(aa.size()==0){
			// After a miss at 0.01 the step is set to 0.5 and halved straight away, so the passes
			// that follow use 0.25, 0.125, 0.0625, 0.03125, 0.01563 and so on.
			if(sub.compareTo(new BigDecimal("0.01")) == 0){
				sub = new BigDecimal("0.5");
			}
			// With scale 5 and HALF_UP the step bottoms out at 0.00001, since 0.000005 rounds back
			// up; the loop exits on a match or once the step can shrink no further.
			BigDecimal next = sub.divide(new BigDecimal("2"),5,RoundingMode.HALF_UP);
			if(next.compareTo(sub) == 0){
				break;
			}
			sub = next;
	    	count ++;
	    }else{
	        break; 
	    	}
	}
	return aa;
	}
	
	/**
	 * Coarse scan that returns the first intercept whose weighted prevalence lies strictly within
	 * subabsbd of pre, or null if none does.
	 */
	BigDecimal compute_beta_equ_first(String FilePathName, ArrayList<_site_> site_content,
			ArrayList<_index_freq> p_nij,
			HashMap p_ijk_n,
			ArrayList<BigDecimal> b,
			BigDecimal startbd
			,BigDecimal endbd
			,BigDecimal subbd
			,BigDecimal subabsbd
			,String beta_pow , BigDecimal pre
			)throws IOException{
		BigDecimal aa = null;
		// The scan only steps downward and runs while beta0 is at least endbd, so a startbd below
		// endbd gives no pass and a null result.
		for(BigDecimal beta0 = startbd;beta0.compareTo(endbd)!=-1;beta0=beta0.subtract(subbd)){
 			BigDecimal prevalence2 = BigDecimal.ZERO;
			for(int i=0;i<p_nij.size();i++){
					//#beta0*x^Z + beta1*x^Z + ... + betaN * x^Z
					String[] indexString = tm.split_java7(p_nij.get(i).index);
					BigDecimal y = beta0;
					// Element 0 of the split index is never read; element a picks the recoded
					// value of site a-1 and scales b[a-1].
					for(int a=1;a<indexString.length;a++){
						String site_content_str = null;
						if(Integer.parseInt(indexString[a]) == 0){
							site_content_str = site_content.get(a-1).code_00;
						}
						if(Integer.parseInt(indexString[a]) == 1){
							site_content_str = site_content.get(a-1).code_01;
						}
						// 2 maps to code_11, not code_10
						if(Integer.parseInt(indexString[a]) == 2){
							site_content_str = site_content.get(a-1).code_11;
						}
						if(beta_pow.equals("dominout") && site_content_str.equals("2")){
							site_content_str = "1";
						}if(beta_pow.equals("recessive") && site_content_str.equals("1")){
							site_content_str = "0";
						}
						if(beta_pow.equals("recessive") && site_content_str.equals("2")){
							site_content_str = "1";
						}
						// An index digit other than 0, 1 or 2 leaves the string null, and the
						// equals checks above then throw.
						BigDecimal tmp = new BigDecimal(site_content_str).multiply(b.get(a-1));
						y = y.add(tmp);
					}
					// logistic: exp(y) / (exp(y) + 1)
					BigDecimal x = new BigDecimal(Math.exp(y.doubleValue())).divide(new BigDecimal(Math.exp(y.doubleValue())).add(BigDecimal.ONE),5,RoundingMode.HALF_UP);
					// Each index must have an entry in p_ijk_n; its value is read through toString
					// and used as that index's weight in the sum.
					prevalence2 = prevalence2.add(x.multiply(new BigDecimal(p_ijk_n.get(p_nij.get(i).index).toString())));
			}
			if(prevalence2.subtract(pre).abs().compareTo(subabsbd) == -1){
				aa = beta0;
				break;}
	    	
		}
		return aa;
	}
	
	/**
	 * Scans downward from startbd and stops at the first intercept within tolerance. It prints
	 * that intercept with its prevalence and returns the per-index probabilities; if nothing
	 * matches, it returns an empty list.
	 */
	ArrayList<_index_freq> compute_beta_equ(String FilePathName, ArrayList<_site_> site_content,
			ArrayList<_index_freq> p_nij,
			HashMap p_ijk_n,
			ArrayList<BigDecimal> b,
			BigDecimal startbd
			,BigDecimal endbd
			,BigDecimal subbd
			,BigDecimal subabsbd
			,String beta_pow, BigDecimal pre
			)throws IOException{
			ArrayList<_index_freq> aa = new ArrayList();
		BigDecimal beta0 = startbd;
		while(beta0.compareTo(endbd)!=-1){
 			BigDecimal prevalence2 = BigDecimal.ZERO;
			for(int i=0;i<p_nij.size();i++){
					//#beta0*x^Z + beta1*x^Z + ... + betaN * x^Z
					String[] indexString = tm.split_java7(p_nij.get(i).index);
					BigDecimal y = beta0;
					for(int a=1;a<indexString.length;a++){
						String site_content_str = null;
						if(Integer.parseInt(indexString[a]) == 0){
							site_content_str = site_content.get(a-1).code_00;
						}
						if(Integer.parseInt(indexString[a]) == 1){
							site_content_str = site_content.get(a-1).code_01;
						}
						// 2 maps to code_11, not code_10
						if(Integer.parseInt(indexString[a]) == 2){
							site_content_str = site_content.get(a-1).code_11;
						}
						if(beta_pow.equals("dominout") && site_content_str.equals("2")){
							site_content_str = "1";
						}if(beta_pow.equals("recessive") && site_content_str.equals("1")){
							site_content_str = "0";
						}
						if(beta_pow.equals("recessive") && site_content_str.equals("2")){
							site_content_str = "1";
						}
						BigDecimal tmp = new BigDecimal(site_content_str).multiply(b.get(a-1));
						y = y.add(tmp);
					}
					// logistic: exp(y) / (exp(y) + 1)
					BigDecimal x = new BigDecimal(Math.exp(y.doubleValue())).divide(new BigDecimal(Math.exp(y.doubleValue())).add(BigDecimal.ONE),5,RoundingMode.HALF_UP);
					prevalence2 = prevalence2.add(x.multiply(new BigDecimal(p_ijk_n.get(p_nij.get(i).index).toString())));
				
			}
			// A miss moves the intercept down by subbd; a value exactly at the tolerance still
			// counts as a miss.
			if(prevalence2.subtract(pre).abs().compareTo(subabsbd) != -1){
				beta0 = beta0.subtract(subbd);
 			} else{
 				// The probabilities are computed again here because the prevalence loop kept only
 				// their weighted sum.
 				aa = new ArrayList();
 				for(int i=0;i<p_nij.size();i++){
 					String[] indexString = tm.split_java7(p_nij.get(i).index);
					BigDecimal y = beta0;
					for(int a=1;a<indexString.length;a++){
						String site_content_str = null;
						if(Integer.parseInt(indexString[a]) == 0){
							site_content_str = site_content.get(a-1).code_00;
						}
						if(Integer.parseInt(indexString[a]) == 1){
							site_content_str = site_content.get(a-1).code_01;
						}
						// 2 maps to code_11, not code_10
						if(Integer.parseInt(indexString[a]) == 2){
							site_content_str = site_content.get(a-1).code_11;
						}
						if(beta_pow.equals("dominout") && site_content_str.equals("2")){
							site_content_str = "1";
						}if(beta_pow.equals("recessive") && site_content_str.equals("1")){
							site_content_str = "0";
						}
						if(beta_pow.equals("recessive") && site_content_str.equals("2")){
							site_content_str = "1";
						}
						BigDecimal tmp = new BigDecimal(site_content_str).multiply(b.get(a-1));
						y = y.add(tmp);
					}
					BigDecimal x = new BigDecimal(Math.exp(y.doubleValue())).divide(new BigDecimal(Math.exp(y.doubleValue())).add(BigDecimal.ONE),5,RoundingMode.HALF_UP);
 					_index_freq freq_item = new _index_freq();
 					freq_item.index = p_nij.get(i).index;
 					freq_item.freq = x;
 					aa.add(freq_item);
 				}
 				System.out.println("Beta0:\t"+beta0+"\tPrevalence:\t"+prevalence2);
 				break;
 				}
	    	
		}
		return aa;
	}
	
	/**
	 * For each site, picks an allele frequency (maf), then forms 1 + par/((1-par)·maf). Example:
	 * par 0.1 and maf 0.2 give 0.18, then 0.55556, then 1.55556; its log is about 0.44183.
	 */
	private ArrayList<BigDecimal> compute_beta_1to_N(boolean GRR
			, String grrMaf
			, BigDecimal par,ArrayList<_site_> site_content
			,ArrayList<BigDecimal> grr_random_probability_table
			,BigDecimal grr_p
			, boolean debug
			)throws IOException{
		ArrayList<BigDecimal> result = new ArrayList();
		if(debug){System.out.println("grr maf type: " + grrMaf);}
		double start = 0;double end = 0;
		// A value of the form "start,end" sets the range for random frequencies; any other value
		// leaves both at 0.
		if(grrMaf.split(",").length == 2){start = Double.parseDouble(grrMaf.split(",")[0]);
		end = Double.parseDouble(grrMaf.split(",")[1]);}
		for(int i=0;i<site_content.size();i++){
			BigDecimal maf = null;
		if(GRR){
			if(grrMaf.equals("p0p1")){
				// Takes the smaller of p_0 and p_1; when they are equal, p_1 is used.
				maf = 
						(
								(	site_content.get(i).p_0
							.compareTo(site_content.get(i).p_1) == -1)
								?
								site_content.get(i).p_0:site_content.get(i).p_1);
			}else{
				if(grrMaf.split(",").length == 2){
					// Draws uniformly from [start, end), so each site gets a fresh value on every
					// call.
					maf = new BigDecimal(String.valueOf(
							(end - start) * (Math.random()) + start));
				}else{
					maf = new BigDecimal(grrMaf);
				}
			}
		}else{
			maf = 
			(
			(	site_content.get(i).p_0
		.compareTo(site_content.get(i).p_1) == -1)
			?
			site_content.get(i).p_0:site_content.get(i).p_1);
		}
		if(debug){System.out.println("grr maf function:\t" + start + "\t" + end + "\t" + maf);}
						// A maf of 0, or a par of 1, makes equ_a zero, and the division below
						// throws ArithmeticException.
						BigDecimal equ_a = BigDecimal.ONE.subtract(par).multiply(maf);
						BigDecimal equ_b = par.divide(equ_a,5,BigDecimal.ROUND_HALF_UP);
						BigDecimal equ_c = equ_b.add(BigDecimal.ONE);
				if(!GRR){
						BigDecimal log_e = new BigDecimal(Math.log(equ_c.doubleValue()));
 						result.add(log_e);
				}else{
						BigDecimal _tmp = grr_random_probability_table.get(i);
 						// Above grr_p the ratio is inverted, e.g. 1.55556 becomes 0.64286;
 						// otherwise it is kept.
 						if(_tmp.compareTo(grr_p) == 1){
 							result.add(new BigDecimal("1").divide(equ_c,5,RoundingMode.HALF_UP));
 						}else{
 							result.add(equ_c);
 						}
					}
				}
			return result;
		}
	
	/**
	 * Multiplies f0 by each site's ratio raised to that site's recoded digit in snp_gentype_012,
	 * which needs one character per site.
	 */
	BigDecimal compute_GRR(
			String FilePathName, ArrayList<_site_> site_content
			,BigDecimal par,BigDecimal f0, String grrMaf, String snp_gentype_012
			,ArrayList<BigDecimal> grr_random_probability_table
			,BigDecimal grr_p
			,String beta_pow , boolean debug)throws IOException{
						ArrayList<BigDecimal> beta_n_list = compute_beta_1to_N(true
								,grrMaf,par,site_content,
								grr_random_probability_table,grr_p,debug);
						BigDecimal beta0 = f0;
						for(int i=0;i<beta_n_list.size();i++){
							int pow_int = Integer.parseInt(snp_gentype_012.substring(i, i+1));
							if(beta_pow.equals("dominout") && pow_int == 2){
								pow_int = 1;
							}
							if(beta_pow.equals("recessive")){
								if(pow_int == 1){
									pow_int = 0;
								}if(pow_int == 2){
									pow_int = 1;
								}
							}
							// Each power is rounded to 5 significant digits. Example: 1.55556
							// squared gives 2.4198, so f0 = 0.01 becomes 0.024198.
							beta0 = beta0.multiply(beta_n_list.get(i).pow(pow_int,new MathContext(5)));
						}
						return beta0;
	}
}

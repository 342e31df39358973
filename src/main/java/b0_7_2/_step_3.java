/*
 * Searches for a logistic intercept beta0 and derives per-genotype probabilities from it.
 * compute_beta turns per-site ratios into natural-log coefficients. It runs compute_beta_equ_first
 * as a coarse downward scan for a beta0 whose frequency-weighted prevalence lands near the target
 * pre. It then passes that beta0 to compute_beta_equ, which scans finely and returns each
 * genotype's probability. compute_GRR separately multiplies f0 by per-site ratios from
 * compute_beta_1to_N raised to genotype powers, and every method recodes genotypes by the same
 * beta_pow rule.
 */
package b0_7_2;

import _tools.tm;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.MathContext;
import java.util.ArrayList;
import java.util.HashMap;

class _step_3 {

	/**
	 * Returns an empty list as soon as the coarse pass finds no beta0 in [endbd, startbd];
	 * otherwise it returns the fine-pass result.
	 */
	ArrayList<_index_freq> compute_beta(String FilePathName,
			ArrayList<_site_> site_content,
			ArrayList<_index_freq> p_nij,
			HashMap p_ijk_n,
			ArrayList<BigDecimal> beta_n_list,
			BigDecimal startbd,BigDecimal endbd,BigDecimal subbd,BigDecimal subabsbd,
			String beta_pow,BigDecimal pre) throws IOException{
		
		//本方法輸出，決定後續走向
		ArrayList<_index_freq>aa=new ArrayList<_index_freq>();
		
		
		BigDecimal start=startbd;
		
		BigDecimal end=endbd;
		
		BigDecimal sub=null;
		sub=subbd;

		BigDecimal subabs=subabsbd;
		
		ArrayList<BigDecimal> b= null;
		// An empty ratio list ends the whole JVM with status 1 instead of throwing, so no caller
		// can recover.
		if(beta_n_list.size() == 0){
			 System.out.println("_step_3 compute_beta beta_n_list is null");
			 System.exit(1);
		}else{
			b=new ArrayList();
			
			// 換成log形式
			for (int  i=0; i < beta_n_list.size(); i++) {
				// The natural log makes each ratio an additive coefficient: 1 gives 0 and 1.37037
				// gives about 0.315. A ratio of 0 or below yields an infinite or NaN double, which
				// new BigDecimal rejects with NumberFormatException.
				b.add(new BigDecimal(Math.log(beta_n_list.get(i).doubleValue())));
			}
		}
		
		/*	計算compute_beta_equ_first */
		start = compute_beta_equ_first(FilePathName,site_content,p_nij,p_ijk_n,b,start,end,sub,subabs,beta_pow,pre);
		if(start==null){
			return aa;
		}
		
		int count=1;
		sub=new BigDecimal("0.01");
		// The fine pass scans downward from start+3 to start-3 and repeats until it finds a match
		// or the step can shrink no further.
		do{
		
			// 在初估beta0的 ±3 範圍內細搜
			aa=compute_beta_equ(FilePathName,site_content,p_nij,p_ijk_n,b,start.add(new BigDecimal("3")),start.subtract(new BigDecimal("3")),sub,new BigDecimal("0.005"),beta_pow,pre);

			if(aa.size()==0){

				
				
				if(sub.compareTo(new BigDecimal("0.01"))==0){
					
					sub=new BigDecimal("0.5");
					
				}
				// After a failed 0.01 pass the step jumps to 0.5, then halves at scale 5 with
				// HALF_UP: 0.25, 0.125, …, 0.00002, 0.00001. Since 0.00001/2 rounds back to
				// 0.00001, the loop stops there.
				BigDecimal next=sub.divide(new BigDecimal("2"), 5, BigDecimal.ROUND_HALF_UP);
				if(next.compareTo(sub)==0){
					break;
				}
				sub=next;
				
				

				
			}
			count++;
		}while(aa.size()==0);
		
		return aa;
	
	}

	/**
	 * Walks beta0 from startbd down by subbd while beta0 >= endbd, so both ends are tried: start
	 * 2, end -2, step 1 tries 2, 1, 0, -1, -2. Returns the first beta0 whose prevalence is within
	 * subabsbd of pre, or null.
	 */
	BigDecimal compute_beta_equ_first(String FilePathName,
			ArrayList<_site_> site_content,
			ArrayList<_index_freq> p_nij,
			HashMap p_ijk_n,
			ArrayList<BigDecimal> b,
			BigDecimal startbd,BigDecimal endbd,BigDecimal subbd,BigDecimal subabsbd,
			String beta_pow,BigDecimal pre) throws IOException{
		
		

		BigDecimal aa=null;

		BigDecimal beta0=startbd;
		while(beta0.compareTo(endbd)!=-1){		
			
			BigDecimal prevalence2 = BigDecimal.ZERO;
			
			for(int i=0;i<p_nij.size();i++){
				
				// Element 0 of the split index is skipped. Each later element a must be 0, 1 or 2
				// and pairs with site a-1 and coefficient b.get(a-1).
				String[] indexString = tm.split_java7(p_nij.get(i).index);
				
				BigDecimal y=beta0;
				
				for(int a=1;a<indexString.length;a++){
					// 依基因型取對應編碼
					
					String site_content_str=null;
					if(Integer.parseInt(indexString[a])==0){
						site_content_str=site_content.get(a-1).code_00;
					}
					if(Integer.parseInt(indexString[a])==1){
						site_content_str=site_content.get(a-1).code_01;
					}
					if(Integer.parseInt(indexString[a])==2){
						site_content_str=site_content.get(a-1).code_11;
					}
					
					
					// dominout maps code 2 to 1; recessive maps 1 to 0 and 2 to 1; any other
					// beta_pow keeps the code as is.
					if(beta_pow.equals("dominout")){
						if(site_content_str.equals("2")){
							site_content_str="1";
						}
					}
					if(beta_pow.equals("recessive")){
						if(site_content_str.equals("1")){
							site_content_str="0";
						}
						if(site_content_str.equals("2")){
							site_content_str="1";
						}
					}

					BigDecimal tmp=new BigDecimal(site_content_str).multiply(b.get(a-1));
					
					y=y.add(tmp);
					
				}
				
				// logistic: e^y / (e^y + 1)
				BigDecimal x=(new BigDecimal(Math.exp(y.doubleValue())).divide(new BigDecimal(Math.exp(y.doubleValue())).add(BigDecimal.ONE),5,BigDecimal.ROUND_HALF_UP));
				
				// Each genotype's logistic probability, rounded to 5 decimals (y = 0 gives
				// 0.50000), is weighted by the p_ijk_n value stored under the same index string
				// and summed.
				prevalence2=prevalence2.add(x.multiply(new BigDecimal(p_ijk_n.get(p_nij.get(i).index).toString())));
			
			}
			
			// The difference must be strictly less than the tolerance; equal counts as a miss.
			if((prevalence2.subtract(pre)).abs().compareTo(subabsbd)==-1){
				aa=beta0; //aa開始不是存 freq 值, return 出去作final beta0, beta[]
				break;
			}
			
			beta0=beta0.subtract(subbd);
			
		}
		
		return aa;
	
	}

	ArrayList<_index_freq> compute_beta_equ(String FilePathName,
			ArrayList<_site_> site_content,
			ArrayList<_index_freq> p_nij,
			HashMap p_ijk_n,
			ArrayList<BigDecimal> b,
			BigDecimal startbd,BigDecimal endbd,BigDecimal subbd,BigDecimal subabsbd,
			String beta_pow,BigDecimal pre) throws IOException{
		
		

		ArrayList<_index_freq> aa=new ArrayList<_index_freq>();

		BigDecimal beta0=startbd;
		while(beta0.compareTo(endbd)!=-1){		
			
			BigDecimal prevalence2=BigDecimal.ZERO;
			
			for(int i=0;i<p_nij.size();i++){
				
				String[] indexString = tm.split_java7(p_nij.get(i).index);
				
				BigDecimal y=beta0;
				
				for(int a=1;a<indexString.length;a++){
					// 依基因型取對應編碼
					String site_content_str=null;
					if(Integer.parseInt(indexString[a])==0){
						site_content_str=site_content.get(a-1).code_00;
					}
					if(Integer.parseInt(indexString[a])==1){
						site_content_str=site_content.get(a-1).code_01;
					}
					if(Integer.parseInt(indexString[a])==2){
						site_content_str=site_content.get(a-1).code_11;
					}
					if(beta_pow.equals("dominout")){
						if(site_content_str.equals("2")){
							site_content_str="1";
						}
					}
					if(beta_pow.equals("recessive")){
						if(site_content_str.equals("1")){
							site_content_str="0";
						}
						if(site_content_str.equals("2")){
							site_content_str="1";
						}
					}
					BigDecimal tmp=new BigDecimal(site_content_str).multiply(b.get(a-1));
					
					y=y.add(tmp);
					
				}
				
				// logistic: e^y / (e^y + 1)
				BigDecimal x=(new BigDecimal(Math.exp(y.doubleValue())).divide(new BigDecimal(Math.exp(y.doubleValue())).add(BigDecimal.ONE),5,BigDecimal.ROUND_HALF_UP));
				
				prevalence2=prevalence2.add(x.multiply(new BigDecimal(p_ijk_n.get(p_nij.get(i).index).toString())));
			
			}
			
			if((prevalence2.subtract(pre)).abs().compareTo(subabsbd)!=-1){
				beta0=beta0.subtract(subbd);
				continue;
			}
			
			// Recomputes every genotype's probability at the accepted beta0, because the scan loop
			// kept only their weighted sum.
			aa=new ArrayList<_index_freq>();
			for(int i=0;i<p_nij.size();i++){
				
				String[] indexString = tm.split_java7(p_nij.get(i).index);
				
				BigDecimal y=beta0;
				
				for(int a=1;a<indexString.length;a++){
					// 依基因型取對應編碼
					String site_content_str=null;
					if(Integer.parseInt(indexString[a])==0){
						site_content_str=site_content.get(a-1).code_00;
					}
					if(Integer.parseInt(indexString[a])==1){
						site_content_str=site_content.get(a-1).code_01;
					}
					if(Integer.parseInt(indexString[a])==2){
						site_content_str=site_content.get(a-1).code_11;
					}
					if(beta_pow.equals("dominout")){
						if(site_content_str.equals("2")){
							site_content_str="1";
						}
					}
					if(beta_pow.equals("recessive")){
						if(site_content_str.equals("1")){
							site_content_str="0";
						}
						if(site_content_str.equals("2")){
							site_content_str="1";
						}
					}
					BigDecimal tmp=new BigDecimal(site_content_str).multiply(b.get(a-1));
					
					y=y.add(tmp);
					
				}
				
				// logistic: e^y / (e^y + 1)
				BigDecimal x=(new BigDecimal(Math.exp(y.doubleValue())).divide(new BigDecimal(Math.exp(y.doubleValue())).add(BigDecimal.ONE),5,BigDecimal.ROUND_HALF_UP));

				_index_freq a= new _index_freq();
				a.index=p_nij.get(i).index;
				a.freq=x;
				
				aa.add(a);
			
			}
			System.out.println("Beta0:\t"+beta0+"\tPrevalence:\t"+prevalence2);
			
			
			// Stops at the first matching beta0, so the result never holds more than one fit.
			break;
			
		}
		
		return aa;
	
	}
		
	/**
	 * For each site, takes the smaller of p_0 and p_1 as maf (ties pick p_1) and forms 1 + par /
	 * ((1 - par) * maf). For example, par 0.1 and maf 0.3 give 1 + 0.1/0.27 = 1.37037. When GRR is
	 * false, adds that ratio's natural log.
	 */
	private ArrayList<BigDecimal> compute_beta_1to_N(boolean GRR,	BigDecimal par,	ArrayList<_site_> site_content, ArrayList<BigDecimal> grr_random_probability_table,BigDecimal grr_p){
		ArrayList<BigDecimal> a= new  ArrayList<BigDecimal>();
		//x_e ^beta_1 * ... * x_N ^ beta_N
		for (int i=0; i < site_content.size(); i++) {
			
		BigDecimal maf;
		BigDecimal tmp =  site_content.get(i).p_0;
		if (tmp.compareTo(site_content.get(i).p_1) == -1 ) {
			maf = site_content.get(i).p_0;
		} else {
			maf = site_content.get(i).p_1;
		}
		BigDecimal equ_a = BigDecimal.ONE.subtract(par).multiply(maf);
		// A maf of 0 or a par of 1 makes equ_a zero, and this divide then throws
		// ArithmeticException; rounding mode 4 is HALF_UP.
		BigDecimal equ_b = par.divide(equ_a, 5, 4/* BigDecimal.ROUND_HALF_UP */);
		BigDecimal equ_c = equ_b.add(BigDecimal.ONE);
		
		if(GRR==false)
		{
			// log_e
			BigDecimal log_e = new BigDecimal(Math.log(equ_c.doubleValue()));
			a.add(log_e);
		}
		else
		{
			BigDecimal _tmp = grr_random_probability_table.get(i);
			// A table value strictly above grr_p stores the reciprocal, rounded to 5 decimals; an
			// equal or lower value keeps the ratio.
			if (_tmp.compareTo(grr_p)==1)
				a.add(new BigDecimal("1").divide(equ_c, 5,BigDecimal.ROUND_HALF_UP));
			else { a.add(equ_c); }	
		}
		
		}
		return a;
		
	}

	/**
	 * Raises each site's ratio to the digit at the same position in snp_gentype_012, which needs
	 * at least one character per site.
	 */
	BigDecimal compute_GRR(String FilePathName,ArrayList<_site_> site_content, BigDecimal par, BigDecimal f0, String snp_gentype_012,
			ArrayList<BigDecimal> grr_random_probability_table, 
			BigDecimal grr_p, String beta_pow)
	{
		ArrayList<BigDecimal> beta_n_list = compute_beta_1to_N(true, par, site_content ,grr_random_probability_table,grr_p );

		//指數倍數運算
		BigDecimal beta0 = f0;
		for(int i=0;i<beta_n_list.size();i++){
			int pow_int=Integer.parseInt(snp_gentype_012.substring(i, i+1));
			
			if(beta_pow.equals("dominout")){
				if(pow_int==2){
					pow_int=1;
				}
			}
			if(beta_pow.equals("recessive")){
				if(pow_int==1){
					pow_int=0;
				}
				if(pow_int==2){
					pow_int=1;
				}
			}
			
			// Only the power is rounded, to 5 significant digits: f0 0.01, ratio 1.37037 and digit
			// 2 give 0.01 * 1.8779 = 0.018779, while digit 0 leaves beta0 unchanged.
			beta0 = beta0.multiply(beta_n_list.get(i).pow(pow_int,new MathContext(5)));
		}
		
		return beta0;
	}
}

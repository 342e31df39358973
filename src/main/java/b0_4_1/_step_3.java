/*
 * Finds an intercept for a logistic model so that the weighted sum of predicted probabilities
 * matches a target value `pre`, and separately multiplies per-site factors onto a baseline for one
 * code string. `compute_beta` takes the natural log of each site's effect size. It runs a coarse
 * downward scan with `compute_beta_equ_first`, then a finer scan within 3 of that hit with
 * `compute_beta_equ`, which returns each combination's fitted probability. Both scans build the
 * same linear predictor: the intercept plus, for each site, its 0/1/2 code (optionally recoded)
 * times the site's log effect. `compute_GRR` gets per-site factors from `compute_beta_1to_N` and
 * raises each to its site's code.
 */
package b0_4_1;

import _tools.tm;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.LinkedList;

/**
 * Holds no fields, so each call depends only on its arguments, apart from console output and
 * `System.exit`.
 */
class _step_3{
    
    /**
     * Returns one probability per entry of `p_nij` for the refined intercept, or an empty list
     * when either scan finds no match. `startbd` must not be below `endbd`, and `subbd` must be
     * positive, for the coarse scan to advance.
     */
    LinkedList<_index_freq> compute_beta(
            String FilePathName, 
            LinkedList<_site_> site_content, 
            LinkedList<_index_freq> p_nij, 
            HashMap p_ijk_n, 
            LinkedList<BigDecimal> beta_n_list, 
            BigDecimal startbd, BigDecimal endbd, BigDecimal subbd, BigDecimal subabsbd, 
            String beta_pow, 
            BigDecimal pre
            ) throws IOException
    {
        LinkedList<_index_freq> aa = new LinkedList<_index_freq>();       
        BigDecimal start = startbd;
        BigDecimal end = endbd;
        BigDecimal sub = null; sub = subbd;
        BigDecimal subabs = subabsbd;

        LinkedList<BigDecimal> b = null;
        // An empty list ends the whole process with `System.exit(1)` before any search runs.
        if(beta_n_list.size() == 0) { System.out.println( "_step_3 compute_beta beta_n_list is null" ); System.exit(1); }
        else {
                b = new LinkedList<BigDecimal>();
                for (int i = 0; i < beta_n_list.size(); i++) {
                    // Each value must be positive; zero or a negative value makes `Math.log`
                    // return an infinity or NaN, which `new BigDecimal(double)` rejects with
                    // `NumberFormatException`.
                    b.add(new BigDecimal(Math.log(beta_n_list.get(i).doubleValue()))) ;
                }
        }

        // coarse search for a starting beta0
        BigDecimal beta0_first = compute_beta_equ_first( FilePathName, 
                                        site_content, 
                                        p_nij, 
                                        p_ijk_n, 
                                        b, 
                                        start, end, sub, subabs, 
                                        beta_pow, pre);
        
        // No coarse match means no refinement, and the caller gets the empty list.
        if( beta0_first == null ){ return aa; }
        int count=1;
        // The refinement always starts at step 0.01, whatever step the caller gave the coarse
        // scan.
        sub = new BigDecimal("0.01");
        // refine around beta0_first, shrinking the step until a match is found or it can shrink no further
        do{
            
            // Scans from beta0_first+3 down to beta0_first-3, so the first (largest) intercept
            // within the fixed tolerance 0.005 wins. At step 0.01 that is up to 601 candidates.
            aa = compute_beta_equ( FilePathName, 
                                        site_content, 
                                        p_nij, 
                                        p_ijk_n, 
                                        b, 
                                        beta0_first.add(new BigDecimal("3")), beta0_first.subtract(new BigDecimal("3")), 
                                        sub, new BigDecimal("0.005"), 
                                        beta_pow, pre);
            if(aa.size() == 0){
                // The first miss jumps from 0.01 to 0.5/2 = 0.25. Later misses halve to 5 places:
                // 0.125, 0.0625, 0.03125, 0.01563, 0.00782… Once the step reaches 0.00001 it cannot
                // shrink further, because 0.000005 rounds back up, so the search ends empty.
                if( sub.compareTo(new BigDecimal("0.01")) == 0 ){ sub = new BigDecimal("0.5");  }
                BigDecimal next_sub = sub.divide(new BigDecimal("2"),5, RoundingMode.HALF_UP);
                if( next_sub.compareTo(sub) == 0 ){ break; }
                sub = next_sub;
            }
            count++;
        }while( aa.size() == 0 );
        
        return aa;
    }
    
    
    /**
     * Scans intercepts from `startbd` downward by `subbd` and returns the first one whose weighted
     * sum is strictly within `subabsbd` of `pre`. It returns null if none is found, or at once if
     * `startbd` is below `endbd`.
     */
    BigDecimal compute_beta_equ_first( 
            String FilePathName, 
            LinkedList<_site_> site_content, 
            LinkedList<_index_freq> p_nij, 
            HashMap p_ijk_n, 
            LinkedList<BigDecimal> b, 
            BigDecimal startbd, 
            BigDecimal endbd, 
            BigDecimal subbd, 
            BigDecimal subabsbd, 
            String beta_pow, 
            BigDecimal pre ) throws IOException
    {
        BigDecimal aa = null;
        // `compareTo != -1` keeps `endbd` itself in range. A zero or negative step never reaches
        // it.
        for( BigDecimal beta0 = startbd; beta0.compareTo(endbd) != -1 ; beta0 = beta0.subtract(subbd) ){
            BigDecimal prevalence2 = BigDecimal.ZERO;
            for (int i = 0; i < p_nij.size(); i++) {
                // Position 0 of the split index is skipped, and part j is matched to site j-1. The
                // whole index string must also be a key of `p_ijk_n`, or `get` returns null and
                // `toString` throws.
                String indexString[] = tm.split_java7(p_nij.get(i).index);
                BigDecimal y = beta0;
                for (int j = 1; j < indexString.length; j++) {
                    String site_content_str = null;
                    // Codes 0, 1 and 2 select `code_00`, `code_01` and `code_11`. Any other digit
                    // leaves the string null, so the `equals` calls below throw.
                    if (Integer.parseInt(indexString[j]) == 0) {
                        site_content_str = site_content.get(j - 1).code_00;
                    }
                    if (Integer.parseInt(indexString[j]) == 1) {
                        site_content_str = site_content.get(j - 1).code_01;
                    }
                    if (Integer.parseInt(indexString[j]) == 2) {
                        site_content_str = site_content.get(j - 1).code_11;
                    }

                    // Any other `beta_pow` keeps the value as is. "dominout" maps 2 to 1.
                    // "recessive" maps 1 to 0 and then 2 to 1; that order keeps a 2 from being
                    // turned into 0.
                    if (beta_pow.equals("dominout") && site_content_str.equals("2")) {
                        site_content_str = "1";
                    }
                    if (beta_pow.equals("recessive")) {
                        if (site_content_str.equals("1")) {
                            site_content_str = "0";
                        }
                        if (site_content_str.equals("2")) {
                            site_content_str = "1";
                        }
                    }
                    // The site string must parse as a number. For example, a value of 1 with a log
                    // effect of 0.44183 adds 0.44183 to y.
                    BigDecimal tmp = new BigDecimal(site_content_str).multiply(b.get(j - 1));
                    y = y.add(tmp);
                    
                }
                // logistic: exp(y) / (exp(y) + 1)
                BigDecimal x = new BigDecimal(Math.exp(y.doubleValue()))
                        .divide(new BigDecimal(Math.exp(y.doubleValue())).add(BigDecimal.ONE), 5, RoundingMode.HALF_UP);
                // With y = 0 the logistic gives 1/2 = 0.50000, and a weight of 0.3 in `p_ijk_n`
                // adds 0.15000 to the sum. A y above roughly 709 makes `Math.exp` infinite, which
                // `BigDecimal` rejects.
                prevalence2 = prevalence2.add(x.multiply(new BigDecimal(p_ijk_n.get(p_nij.get(i).index).toString())));
                
            }
            // Strictly less than the tolerance, and the scan stops at the first such intercept.
            if (prevalence2.subtract(pre).abs().compareTo(subabsbd) == -1 ) {
                aa = beta0;
                break;
            }
            
            
        }
        
        return aa;
    }
   
    
    
    /**
     * Uses the same downward scan and predictor as `compute_beta_equ_first`. On the first
     * intercept within tolerance, it returns one entry per `p_nij` element holding that
     * combination's probability; otherwise it returns an empty list.
     */
    LinkedList<_index_freq> compute_beta_equ( 
            String FilePathName, 
            LinkedList<_site_> site_content, 
            LinkedList<_index_freq> p_nij, 
            HashMap p_ijk_n, 
            LinkedList<BigDecimal> b, 
            BigDecimal startbd, 
            BigDecimal endbd, 
            BigDecimal subbd, 
            BigDecimal subabsbd, 
            String beta_pow, 
            BigDecimal pre ) throws IOException
    {
        LinkedList<_index_freq> aa = new LinkedList<_index_freq>();
        BigDecimal beta0 = startbd;
        while(beta0.compareTo(endbd) != -1) {
            BigDecimal prevalence2 = BigDecimal.ZERO;
            for (int i = 0; i < p_nij.size(); i++) {
                String indexString[] = tm.split_java7(p_nij.get(i).index);
                BigDecimal y = beta0;
                for (int j = 1; j < indexString.length; j++) {
                    String site_content_str = null;
                    if (Integer.parseInt(indexString[j]) == 0) {
                        site_content_str = site_content.get(j - 1).code_00;
                    }
                    if (Integer.parseInt(indexString[j]) == 1) {
                        site_content_str = site_content.get(j - 1).code_01;
                    }
                    if (Integer.parseInt(indexString[j]) == 2) {
                        site_content_str = site_content.get(j - 1).code_11;
                    }
                    if (beta_pow.equals("dominout") && site_content_str.equals("2")) {
                        site_content_str = "1";
                    }
                    if (beta_pow.equals("recessive")) {
                        if (site_content_str.equals("1")) {
                            site_content_str = "0";
                        }
                        if (site_content_str.equals("2")) {
                            site_content_str = "1";
                        }
                    }
                    BigDecimal tmp = new BigDecimal(site_content_str).multiply(b.get(j - 1));
                    y = y.add(tmp);
                    
                }
                BigDecimal x = new BigDecimal(Math.exp(y.doubleValue()))
                        .divide(new BigDecimal(Math.exp(y.doubleValue())).add(BigDecimal.ONE), 5, RoundingMode.HALF_UP);
                prevalence2 = prevalence2.add(x.multiply(new BigDecimal(p_ijk_n.get(p_nij.get(i).index).toString())));
                
            }
            
            // A miss steps down and retries. A zero step would repeat the same intercept forever.
            if (prevalence2.subtract(pre).abs().compareTo(subabsbd) != -1) {
                beta0 = beta0.subtract(subbd);
                continue;
            }
            // matching beta0 found: collect per-index frequencies
            aa = new LinkedList<_index_freq>();
            // The first pass keeps only the running sum, so the per-combination probabilities are
            // rebuilt here for the accepted intercept.
            for (int i = 0; i < p_nij.size(); i++) {
                String indexString[] = tm.split_java7(p_nij.get(i).index);
                BigDecimal y = beta0;
                for (int j = 1; j < indexString.length; j++) {
                    String site_content_str = null;
                    if (Integer.parseInt(indexString[j]) == 0) {
                        site_content_str = site_content.get(j - 1).code_00;
                    }
                    if (Integer.parseInt(indexString[j]) == 1) {
                        site_content_str = site_content.get(j - 1).code_01;
                    }
                    if (Integer.parseInt(indexString[j]) == 2) {
                        site_content_str = site_content.get(j - 1).code_11;
                    }
                    if (beta_pow.equals("dominout") && site_content_str.equals("2")) {
                        site_content_str = "1";
                    }
                    if (beta_pow.equals("recessive")) {
                        if (site_content_str.equals("1")) {
                            site_content_str = "0";
                        }
                        if (site_content_str.equals("2")) {
                            site_content_str = "1";
                        }
                    }
                    BigDecimal tmp = new BigDecimal(site_content_str).multiply(b.get(j - 1));
                    y = y.add(tmp);
                    
                }
                BigDecimal x = new BigDecimal(Math.exp(y.doubleValue()))
                        .divide(new BigDecimal(Math.exp(y.doubleValue())).add(BigDecimal.ONE), 5, RoundingMode.HALF_UP);
                _index_freq entry = new _index_freq();
                entry.index = p_nij.get(i).index;
                // Holds the unweighted probability x; the `p_ijk_n` weight only enters the sum.
                entry.freq = x;
                aa.add(entry);
            }
            // Reports the accepted intercept and its weighted sum on standard output.
            System.out.println("Beta:\t" + beta0 + "\tPrevalence:\t" + prevalence2);

            break;
        }

        return aa;
    }
    
    /**
     * Builds one factor per site from `par` and the smaller of `p_0` and `p_1` (`p_1` on a tie).
     * `grr_random_probability_table` needs at least one entry per site when `GRR` is true.
     */
    private LinkedList<BigDecimal> compute_beta_1to_N( 
            boolean GRR, 
            BigDecimal par, 
            LinkedList<_site_> site_content, 
            LinkedList<BigDecimal> grr_random_probability_table,
            BigDecimal grr_p 
    ){
        LinkedList<BigDecimal> result = new LinkedList<BigDecimal>();
        for (int i = 0; i < site_content.size(); i++) {
            // minor allele frequency: the smaller of p_0 and p_1
            BigDecimal maf = 
                    site_content.get(i).p_0.compareTo(site_content.get(i).p_1) == -1
                    ? site_content.get(i).p_0 
                    : site_content.get(i).p_1;
            // Example: par 0.1 and maf 0.2 give equ_a = 0.9 × 0.2 = 0.18, equ_b = 0.1/0.18 =
            // 0.55556 and equ_c = 1.55556.
            BigDecimal equ_a = (BigDecimal.ONE.subtract(par)).multiply(maf);
            // A zero maf or a `par` of 1 makes `equ_a` zero, and the divide throws
            // `ArithmeticException`.
            BigDecimal equ_b = par.divide(equ_a, 5, BigDecimal.ROUND_HALF_UP);
            BigDecimal equ_c = equ_b.add(BigDecimal.ONE);
            if(!GRR){
                // Without GRR the factor is ln(equ_c), about 0.44183 for 1.55556.
                BigDecimal log_e = new BigDecimal(Math.log(equ_c.doubleValue()));
                result.add(log_e);
            }
            else{
                BigDecimal _tmp = grr_random_probability_table.get(i);
                // A table value strictly above `grr_p` gives the inverse, 1/1.55556 = 0.64286 in
                // the example; otherwise equ_c itself is used.
                if(_tmp.compareTo(grr_p) == 1){
                    result.add((new BigDecimal("1")).divide(equ_c, 5, RoundingMode.HALF_UP)  );
                }else{
                    result.add(equ_c);
                }
                
            }   
        }
        return result;
    }
    
    
    /**
     * Returns `f0` times each site's factor raised to that site's recoded code. `snp_gentype_012`
     * needs one digit per site.
     */
    BigDecimal compute_GRR( 
            String FilePathName, 
            LinkedList<_site_> site_content, 
            BigDecimal par,
            BigDecimal f0,
            String snp_gentype_012, 
            LinkedList<BigDecimal> grr_random_probability_table,
            BigDecimal grr_p,            
            String beta_pow ) 
    {
        LinkedList<BigDecimal> beta_n_list  = this.compute_beta_1to_N( 
                true, 
                par, 
                site_content, 
                grr_random_probability_table,
                grr_p
            );
        BigDecimal beta0 = f0;
        for (int i = 0; i < beta_n_list.size(); i++) {
            
            // Character i goes with site i, with no skipped first position as in the index strings
            // above. A non-digit throws `NumberFormatException`.
            int pow_int = Integer.parseInt(snp_gentype_012.substring(i, i + 1));
            
            if (beta_pow.equals("dominout") && pow_int == 2) { pow_int = 1; }
            if (beta_pow.equals("recessive")) {
                if (pow_int == 1) { pow_int = 0; }
                if (pow_int == 2) { pow_int = 1; }
            }
            // The power rounds to five significant digits. For example, 1.55556 squared is
            // 2.419767…, stored as 2.4198, so with f0 = 0.01 the result is 0.024198. An exponent
            // of 0 contributes 1.
            beta0 = beta0.multiply(beta_n_list.get(i).pow(pow_int, new MathContext(5) ));
            
        }
        
        return beta0; 
        
    }
    
}

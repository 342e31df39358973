/*
 * Holds, for one site, two integer counts, five BigDecimal values and three code strings.
 */
package b0_9;

import java.math.BigDecimal;

/**
 * joive _ site of allele 
 */
class _site_ {
    
    int count_0;
    int count_1;
    BigDecimal p_0;
    BigDecimal p_1;
    BigDecimal p_00;
    BigDecimal p_01;
    BigDecimal p_11;
    String code_00;
    String code_01;
    String code_11;
   
}

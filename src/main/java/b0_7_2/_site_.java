/*
 * Plain holder of two int counts, five BigDecimal values and three String codes.
 */
package b0_7_2;

import java.math.BigDecimal;

class _site_{
    int count_0,count_1;
    BigDecimal p_0,p_1;
    BigDecimal p_00,p_01,p_11;
    String code_00,code_01,code_11;
    
}

/*
 * Per-site counts, BigDecimal probabilities and code strings, with no behaviour.
 */
package b0_9_5;

import java.math.BigDecimal;

class _site_ {
    int count_0,count_1;
    BigDecimal p_0,p_1,p_00,p_01,p_11;
    String code_00,code_01,code_11;
}

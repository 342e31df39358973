/*
 * Package-private per-site counts, probabilities and three code strings, all starting zero or
 * null.
 */
package b0_;

import java.math.BigDecimal;

class _site_ {
    int count_0;// zero
    int count_1;// one
    BigDecimal p_0;
    BigDecimal p_1;
    BigDecimal p_00;
    BigDecimal p_01;
    BigDecimal p_11;
    String code_00;
    String code_01;
    String code_11;
}

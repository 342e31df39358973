/*
 * Holds two counts, five BigDecimal probabilities and three code strings for one site.
 */
package b0_7_0;

import java.math.BigDecimal;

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

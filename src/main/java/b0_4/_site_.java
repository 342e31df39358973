/*
 * Per-site data: two int counts, five BigDecimal values and three code strings.
 */
package b0_4;

import java.math.BigDecimal;

class _site_ {
    int count_0,count_1;
    BigDecimal p_0,
            p_1,
            p_00,
            p_01,
            p_11;
    String
            code_00,
            code_01,
            code_11;
}

package b0_10;

import java.math.BigDecimal;

/**
 * Counts start at 0 and probabilities and codes start null until filled in.
 */
class _site_ {

    // site_00 site_01 site_11
    int count_0;
    int count_1;
    BigDecimal p_0;
    BigDecimal p_1;
    // p^2 2pq q^2
    BigDecimal p_00;
    BigDecimal p_01;
    BigDecimal p_11;
    String code_00;
    String code_01;
    String code_11;
}

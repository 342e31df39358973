/*
 * Pairs a string key with a BigDecimal value, such as recombination rows or solved coefficients.
 */
package b0_1;

import java.math.BigDecimal;

class _index_freq {

    String index;
    BigDecimal freq;
}

/*
 * Pairs a string key with a BigDecimal value; lists of these become maps.
 */
package b0_2;

import java.math.BigDecimal;

class _index_freq {

    String index;
    BigDecimal freq;
}

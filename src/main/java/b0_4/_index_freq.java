/*
 * Pairs a String index with a BigDecimal freq; both start null.
 */
package b0_4;

import java.math.BigDecimal;

class _index_freq {
    String index;
    BigDecimal freq;
}

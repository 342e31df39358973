/*
 * Pairs a String index with a BigDecimal freq, one per parsed data line.
 */
package b0_7_2;

import java.math.BigDecimal;

class _index_freq{
    String index;
    BigDecimal freq;
}

/*
 * Pairs a string index with a BigDecimal frequency, one per loaded file line.
 */
package b0_8;

import java.math.BigDecimal;

class _index_freq {
    String index;
    BigDecimal freq;
}

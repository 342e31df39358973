/*
 * Pairs a text index with a BigDecimal frequency, one per data line read.
 */
package b0_10;

import java.math.BigDecimal;

class _index_freq {

    String index;
    BigDecimal freq;
}

/*
 * Pairs a piece index string with its BigDecimal frequency.
 */
package b0_9_5;

import java.math.BigDecimal;

class _index_freq {
    String index;  //  piecse index
    BigDecimal freq;
}

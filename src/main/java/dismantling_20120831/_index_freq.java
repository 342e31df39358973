/*
 * Pairs a String index with a BigDecimal frequency, as scanner_file builds them.
 */
package dismantling_20120831;

import java.math.BigDecimal;

class _index_freq {

    String index;
    BigDecimal freq;
}

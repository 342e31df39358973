/*
 * Pairs a string index with a BigDecimal frequency; _step_0 turns lists of these into maps.
 */
package b0_4_1;

import java.math.BigDecimal;

class _index_freq {

    String index;
    BigDecimal freq;

}

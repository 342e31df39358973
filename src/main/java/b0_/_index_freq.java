/*
 * Package-private index and BigDecimal frequency pair; _step_0 fills both for single-rate runs.
 */
package b0_;

import java.math.BigDecimal;

class _index_freq {
    String index;
    BigDecimal freq;
}

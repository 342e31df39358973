/*
 * Pairs a text index with its BigDecimal frequency, filled by _hotspots.getChrPiecsePro.
 */
package b0_7_0;

import java.math.BigDecimal;

class _index_freq {

    String index;
    BigDecimal freq;
}

package b0_9;

import java.math.BigDecimal;

/** (index,freq) map saved*/
class _index_freq {

    /**
     * index is kept as text from the second column, and freq holds the parsed first column.
     */
    String index;
    BigDecimal freq;
}

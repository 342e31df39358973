/*
 * Pairs a text index with a BigDecimal freq, one per row read by getChrPiecsePro.
 */
package b0_7_1;

import java.math.BigDecimal;

class _index_freq {
    
    String index;		//piecse数
    BigDecimal freq;
    
}

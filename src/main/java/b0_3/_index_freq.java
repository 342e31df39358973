/*
 * Pairs a string index with a BigDecimal frequency value.
 */
package b0_3;

import java.math.BigDecimal;

/*
 * 	基因频率。
 */
class _index_freq {
	String index;
	BigDecimal freq;
}

/*
 * Pairs a text index with a BigDecimal frequency value.
 */
package x_20120906;

import java.math.BigDecimal;

class _index_freq {

	String index;
	BigDecimal freq;
}

/*
 * Pairs an index key and text content with a BigDecimal frequency.
 */
package b0_7_2;

import java.math.BigDecimal;

class _xy_String_z_BigDecimal {
	String index;
	String content;
	BigDecimal freq;
	
}

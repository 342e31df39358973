/*
 * Holder pairing a string index and string content with a BigDecimal frequency.
 */
package b0_7_1;

import java.math.BigDecimal;

class _xy_String_z_BigDecimal {

	String index;
	String content;
	BigDecimal freq;
}

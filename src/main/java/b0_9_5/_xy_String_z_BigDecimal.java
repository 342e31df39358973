/*
 * Holds two strings, index and content, plus one BigDecimal frequency.
 */
package b0_9_5;

import java.math.BigDecimal;

class _xy_String_z_BigDecimal {
	String index;
	String content;
	BigDecimal freq;
}

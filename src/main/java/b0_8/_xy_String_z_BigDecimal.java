/*
 * Record pairing a string index and content with a decimal frequency.
 */
package b0_8;

import java.math.BigDecimal;

class _xy_String_z_BigDecimal{
	String index;
	String content;
	BigDecimal freq;
}

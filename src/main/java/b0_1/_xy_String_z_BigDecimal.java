/*
 * Record pairing an index and content string with a decimal frequency.
 */
package b0_1;

import java.math.BigDecimal;

class _xy_String_z_BigDecimal{
	String index;
	String content;
	BigDecimal freq;
}

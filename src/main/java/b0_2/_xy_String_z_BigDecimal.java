/*
 * Plain mutable holder pairing an index string and a content string with a decimal value.
 */
package b0_2;

import java.math.BigDecimal;

class _xy_String_z_BigDecimal {
	String index;
	String content;
	BigDecimal freq;
}

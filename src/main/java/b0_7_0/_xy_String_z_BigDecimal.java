/*
 * Holds an index string and a content string, each paired with a BigDecimal frequency.
 */
package b0_7_0;

import java.math.BigDecimal;

class _xy_String_z_BigDecimal {
	String index;
	String content;
	BigDecimal freq;
}

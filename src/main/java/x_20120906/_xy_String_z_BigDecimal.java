/*
 * Holds an index string, a content string and a BigDecimal frequency.
 */
package x_20120906;

import java.math.BigDecimal;

class _xy_String_z_BigDecimal {
	String index;
	String content;
	BigDecimal freq;
}

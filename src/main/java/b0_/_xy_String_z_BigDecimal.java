/*
 * Holds an index key, its content string and a decimal frequency.
 */
package b0_;

import java.math.BigDecimal;

class _xy_String_z_BigDecimal {
	String index; // 0001:*:1
	String content; // 1,2,3,4
	BigDecimal freq;
}

package dismantling_20120831;

import java.math.BigDecimal;

/**
 * Record of a string index and content with a BigDecimal frequency.
 */
class _xy_String_z_BigDecimal {
	String index;
	String content;
	/**
	 * i and j frequency
	 */
	BigDecimal freq;
}

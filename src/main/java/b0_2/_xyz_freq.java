/*
 * Plain mutable triple of decimal values, with no behaviour of its own.
 */
package b0_2;

import java.math.BigDecimal;

class _xyz_freq {
	BigDecimal x;
	BigDecimal y;
	BigDecimal z;
}

/*
 * Groups three BigDecimal values, x, y and z, into one record.
 */
package b0_7_2;

import java.math.BigDecimal;

class _xyz_freq {
	BigDecimal x;
	BigDecimal y;
	BigDecimal z;
}

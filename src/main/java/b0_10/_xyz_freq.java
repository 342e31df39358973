/*
 * Holds three BigDecimal values, x, y and z, with no behaviour.
 */
package b0_10;

import java.math.BigDecimal;

class _xyz_freq{
	BigDecimal x;
	BigDecimal y;
	BigDecimal z;
}

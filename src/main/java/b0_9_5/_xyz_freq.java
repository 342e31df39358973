/*
 * Plain holder of three BigDecimal values named x, y and z.
 */
package b0_9_5;

import java.math.BigDecimal;

class _xyz_freq {
	BigDecimal x;
	BigDecimal y;
	BigDecimal z;
}

/*
 * Holder for three BigDecimal values named x, y and z, without behaviour.
 */
package b0_7_1;

import java.math.BigDecimal;

class _xyz_freq {

	BigDecimal x;
	BigDecimal y;
	BigDecimal z;
}

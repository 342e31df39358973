/*
 * Plain holder for three BigDecimal values, each null until assigned.
 */
package b0_7_0;

import java.math.BigDecimal;

class _xyz_freq {
	BigDecimal x;
	BigDecimal y;
	BigDecimal z;
}

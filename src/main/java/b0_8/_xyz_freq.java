/*
 * Groups three decimal values named x, y and z together.
 */
package b0_8;

import java.math.BigDecimal;

class _xyz_freq{
	BigDecimal x;
	BigDecimal y;
	BigDecimal z;
}

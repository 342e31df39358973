/*
 * Holds three BigDecimal values named x, y and z.
 */
package b0_3;

import java.math.BigDecimal;

/*类描述：x,y,z型频率
 * 
 */
class _xyz_freq{
	BigDecimal x;
	BigDecimal y;
	BigDecimal z;
}

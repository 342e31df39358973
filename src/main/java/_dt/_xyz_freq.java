/*
 * Holds three BigDecimal values x, y and z, all initially null.
 */
package _dt;

import java.math.BigDecimal;

public class _xyz_freq {
    public BigDecimal x;
    public BigDecimal y;
    public BigDecimal z;
}

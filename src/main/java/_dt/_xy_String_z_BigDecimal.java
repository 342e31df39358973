/*
 * Holds two strings, index and content, with a BigDecimal frequency.
 */
package _dt;

import java.math.BigDecimal;

public class _xy_String_z_BigDecimal {
    public String index;
    public String content;
    public BigDecimal freq;
}

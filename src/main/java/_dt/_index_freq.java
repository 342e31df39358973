/*
 * Plain holder pairing a String index with a BigDecimal frequency.
 */
package _dt;

import java.math.BigDecimal;

public class _index_freq {
    public String index;
    public BigDecimal freq;
}

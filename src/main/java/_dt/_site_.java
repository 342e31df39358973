/*
 * Per-site holder of two int counts, five BigDecimal probabilities and three String codes, none
 * initialized.
 */
package _dt;

import java.math.BigDecimal;

public class _site_ {
    public int count_0;// zero
    public int count_1;// one
    public BigDecimal p_0;
    public BigDecimal p_1;
    public BigDecimal p_00;
    public BigDecimal p_01;
    public BigDecimal p_11;
    public String code_00;
    public String code_01;
    public String code_11;
}

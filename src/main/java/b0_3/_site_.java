/*
 * Per-marker counts and BigDecimal frequencies, plus the code strings buildFamily12 appends for
 * each genotype.
 */
package b0_3;

import java.math.BigDecimal;

/*
 * 	所有marker相关信息。
 */
 class _site_ {
	int count_0;
	int count_1;
	BigDecimal p_0;
	BigDecimal p_1;
	BigDecimal p_00;
	BigDecimal p_01;
	BigDecimal p_11;
	String code_00;
	String code_01;
	String code_11;
}

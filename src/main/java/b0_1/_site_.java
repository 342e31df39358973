/*
 * Per-site statistics: counts and frequencies of two alleles, three genotype frequencies and the
 * code string for each genotype.
 */
package b0_1;

import java.math.BigDecimal;

class _site_ {   //用于存位点的统计信息

    int count_0;   //基因型为0的个数
    int count_1;   //基因型为1的个数
    BigDecimal p_0;   //基因型在样本的频率
    BigDecimal p_1;
    BigDecimal p_00;    //经过采样以后的频率
    BigDecimal p_01;
    BigDecimal p_11;
    String code_00;    //三种基因型的编码
    String code_01;
    String code_11;
}

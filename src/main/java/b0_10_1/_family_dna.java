/*
 * Groups three two-slot string arrays, allocated with both slots null, for paired strands.
 */
package b0_10_1;

class _family_dna {
    
    String[] f  = new String[2];	//父亲染色体的两条基因链，有rec的交换后的值
    String[] m = new String[2];	//母亲染色体的两条基因链，有rec的交换后的值
    String[] c  = new String[2];	//子代染色体的两条基因链，子代的是由父亲一次Meiosis，母亲一次Meiosis后的再配对
}

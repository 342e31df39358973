package b0_3;

/*
 * 	每个家系中每个个体在所有的marker上的基因型，其中f m c分布表示father mother child位点的基因型。
 */
class _family_dna {
	/**
	 * Each array is allocated with exactly two slots, which callers fill.
	 */
	String[] f=new String[2];
	String[] m=new String[2];
	String[] c=new String[2];
}

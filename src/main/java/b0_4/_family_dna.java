/*
 * Three String arrays f, m and c, each created with two slots.
 */
package b0_4;

class _family_dna {
    String[] f=new String [2];
    String[] m=new String[2];
    String[] c=new String[2];
}

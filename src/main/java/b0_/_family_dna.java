/*
 * Holds three String arrays f, m and c, two slots each.
 */
package b0_;

class _family_dna {
    String[] f=new String[2];
    String[] m=new String[2];
    String[] c=new String[2];
}

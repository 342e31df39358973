/*
 * Holds three two-element String arrays f, m and c, allocated empty.
 */
package b0_7_2;

class _family_dna{
    String []f=new String [2];
    String []m=new String [2];
    String []c=new String [2];
}

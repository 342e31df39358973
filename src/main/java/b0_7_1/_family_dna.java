/*
 * Holds two string slots each for f, m and c, allocated at construction.
 */
package b0_7_1;

class _family_dna {
    String[] f = new String[2];
    String[] m = new String[2];
    String[] c = new String[2]; 
    
}

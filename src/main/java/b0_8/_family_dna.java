/*
 * Three String arrays of two slots each, all null until assigned.
 */
package b0_8;

class _family_dna {
    String f[] = new String[2] ;
    String m[] = new String[2] ;
    String c[] = new String[2] ;
}

package _dt;

/**
 * One family's haplotype pairs: father, mother and child, two strings each, which start out null.
 */
public class _family_dna {
    public String f[] = new String[2] ;
    public String m[] = new String[2] ;
    public String c[] = new String[2] ;
}

/*
 * Holds one person's pedigree columns and two allele strings for output.
 */
package b0_2;

class _Fam_record {

    int Famid;
    int Indid;
    int Father_id;
    int Mother_id;
    int sex;
    int Affection_status;
    String snp_1;
    String snp_2;
}

/*
 * One family member's pedigree fields plus two allele strings, written to the output files.
 */
package b0_1;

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

/*
 * Holds one person's integer family and pedigree fields along with two SNP strings.
 */
package b0_9;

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

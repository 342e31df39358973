/*
 * Holds one family member's pedigree fields and two SNP strings.
 */
package dismantling_20120831;

class _Fam_record {
    // consturct
    int Famid;
    int Indid;
    int Father_id;
    int Mother_id;
    int sex;
    int Affection_status; // 1.unaffected 2.affected 0.missing
    String snp_1;
    String snp_2;
}

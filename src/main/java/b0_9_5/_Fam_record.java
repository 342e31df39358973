/*
 * Holds six integer identity and status fields plus two SNP strings.
 */
package b0_9_5;

class _Fam_record {
    int Famid,Indid,Father_id,Mother_id,sex,Affection_status;
    String snp_1,snp_2;
}

/*
 * Holds four int ids, sex, Affection_status and two SNP strings per record.
 */
package b0_4;

class _Fam_record {
    int Famid,
            Indid,
            Father_id,
            Mother_id,
            sex,
            Affection_status;
    String snp_1, snp_2;
}

/*
 * Holds one record's family, individual, parent, sex, affection and two SNP fields.
 */
package b0_7_0;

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

/*
 * Package-private pedigree row; _step_0 writes its six int fields as tab-separated columns.
 */
package b0_;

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

/*
 * Plain mutable holder of six int fields and two String fields.
 */
package b0_10;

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

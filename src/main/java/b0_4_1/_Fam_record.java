/*
 * Plain holder for one pedigree row: ids, parents, sex, affection and two allele strings.
 */
package b0_4_1;

class _Fam_record {

    int Famid;
    int Indid;
    int Father_id;
    int Mother_id;
    int sex;
    int Affection_status;//1 no true 2 true
    String snp_1;
    String snp_2;
}

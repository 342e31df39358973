/*
 * One family record row: integer ids, parent ids, sex, affection status and two SNP strings.
 */
package b0_8;

class _Fam_record {
    int Famid;
    int Indid;
    int Father_id;
    int Mother_id;
    int sex ;
    int Affection_status;
    String snp_1;
    String snp_2;
   
}

/*
 * Public-field holder of six int pedigree columns, two SNP strings and a double trait.
 */
package _dt;

public class _Fam_record {
    public int Famid;
    public int Indid;
    public int Father_id;
    public int Mother_id;
    public int sex;
    public int Affection_status;
    public String snp_1;
    public String snp_2;
    public double trait;
}

/*
 * Holds one pedigree row: family, individual and parent ids, sex, affection status and two
 * strands.
 */
package b0_3;

/*
 * 	整个家系基本信息，包括一条记录中的家系编号、个体编号、母亲id、父亲id、性别、疾病状态等基本的plink必须要素以及两个表示基因型的字符串。
 * 
 */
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

package x_20120906;

/**
 * One record per individual: six fields go to .fam_basic and the two SNP strings to .fam_snp.
 */
class _Fam_record {

	//family information
	int Famid, Indid, Father_id, Mother_id, sex, Affection_status;
	//snp information
	String snp_1, snp_2;
}

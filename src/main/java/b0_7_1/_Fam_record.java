package b0_7_1;

class _Fam_record {
    /**
     * The int fields read 0 and the strings read null until assigned.
     */
    int Famid;		//家庭编号
    int Indid;		//个人id
    int Father_id;	//父亲id
    int Mother_id;	//母亲id
    int sex;		//性别
    int Affection_status;
    String snp_1;	
    String snp_2;

}

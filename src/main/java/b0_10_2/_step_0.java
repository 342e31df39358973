/*
 * Drives a simulation run. For each chromosome in rec it builds or reuses parental genome data,
 * splits positions into pieces, selects sites and writes a map file. It then produces family, case
 * and control genotype files, batch by batch. The work itself is done by _step_1 through _step_4
 * and _genome_deal_function; this class orders their calls and passes each result on to the next.
 * With a seed, the sample data, sites and model tables are built once per chromosome and shared by
 * every batch; without one, each batch rebuilds them under its own batch file name. Per chromosome
 * it appends timings and site counts to two files next to the run directory.
 */
package b0_10_2;

import _dt._Fam_record;
import _dt._index_freq;
import _dt._site_;
import _tools.tm;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Scanner;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Holds no state of its own; every value lives in locals of main, so each call starts fresh.
 */
class _step_0 {

    
    /**
     * Runs the whole pipeline. rec, pieces, len, site_list and b_list are indexed together by
     * chromosome position m, so each needs at least rec.size() entries. pop_list must hold at
     * least two space-separated tokens, since both appear in every output name. ComputeModel_GRR
     * is the requested mode, which may be overridden per chromosome or batch. batch_times must be
     * positive, because the closing averages divide by it. IOExceptions from site selection and
     * beta computation are rethrown; those from writing family files are only logged.
     */
    void main(String gPath, String b36Path, int batch_times, StringBuilder sb, String pop_list, String s_list, BigDecimal maf_value, ArrayList<String> site_list, ArrayList<ArrayList<BigDecimal>> b_list, BigDecimal par, boolean ComputeModel_GRR, BigDecimal grr_p, BigDecimal grr_f0, String grrMaf, ArrayList<Integer> pieces, ArrayList<Integer> len, ArrayList<String> rec, int family_count, int case_count, int control_count, int num_affect, String seed, Integer prop, String beta_pow, BigDecimal pre, BigDecimal var, ArrayList<BigDecimal> vp, boolean debug) throws IOException {
        // The -vp values as handed in; a single value is repeated for each batch's sites below.
        ArrayList<BigDecimal> vp_given = vp;
        //初始化file
        String FileRoot = "pop"+pop_list.split(" ")[0] +"_"+pop_list.split(" ")[1] +"s"+s_list + "maf"+maf_value+"_" + new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss").format(new Date()) ;
        // The directory name joins the first two population tokens, s_list, maf_value and a
        // timestamp down to the second, so each run gets a new folder. For example, pop_list "A
        // B", s_list "3" and maf 0.05 give popA_Bs3maf0.05_ followed by the time.
        new File(FileRoot).mkdir();
        //step 0 初始化输出参数文件
        FileWriter _tmp_fw = new FileWriter(new File(FileRoot + System.getProperties().getProperty("file.separator")+"_.parameter"));
        _tmp_fw.append(sb);
        _tmp_fw.close();


        // Kept so that each chromosome and batch starts from the mode the caller asked for; a
        // forced switch to GRR below applies only to the site set that triggered it.
        boolean requested_GRR = ComputeModel_GRR;
        //逐个处理染色体
        for (int m = 0; m<rec.size(); m++) {
            //初始化结果输出文件
            FileWriter fw_runTime = new FileWriter(new File(FileRoot + ".run_time"), true);
             //初始化site count输出文件
            FileWriter fw_site_count = new FileWriter(new File(FileRoot + ".site_count"), true);


            // Timing and site totals are per chromosome. The two writers above open in append mode
            // at FileRoot plus a suffix, which sits next to the run directory, not inside it, so
            // every chromosome of the run adds its lines to the same two files.
            long total_startTime=System.currentTimeMillis();
            //initial site information
            int site_select_count = 0 ;
            // These sum over all batches of this chromosome and feed the averages written after
            // the batch loop.
            int site_all_count = 0 ;
            //加载染色体piecese probability
            ArrayList<_index_freq> ChrPiecsePro = new _genome_deal_function().getChrPiecsePro(b36Path + System.getProperties().getProperty("file.separator") +"chr"+ rec.get(m), rec.get(m), debug); ;
            // The base path lies inside the run directory and encodes population, s_list, maf,
            // piece count, length and chromosome. Unseeded batches append batch<n> to it, while
            // the seeded shared files use it as is.
            String FilePath= ( FileRoot + System.getProperties().getProperty("file.separator")
                        + "pop"+pop_list.split(" ")[0] +"_"+pop_list.split(" ")[1] +"s"+s_list + "maf"+maf_value+ "pieces"+pieces.get(m)+"len"+len.get(m)+"chr"+rec.get(m));
            //生成双亲数据 replace seed
            ArrayList<byte[]> genomeContent = null;
            // These hold the per-chromosome data shared by all batches and are filled only when a
            // seed is given; without a seed they stay null and each batch computes its own.
            String[] genomePositionContent = null;
            ArrayList<Integer> selectSiteList = null;
            ArrayList<Integer> genomePosPiecseList = null ;
            HashMap genomePos_startEnd_index = null ;
            ArrayList<byte[]> genomeTranspose = null ;
            ArrayList<_site_> genomeSelectSiteInfo = null;
            ArrayList<BigDecimal> selectB_list_2 = null;
            ArrayList<_index_freq> selectP_nij = null ;
            HashMap selectP_ijk_n = null ;
            ArrayList<BigDecimal> genome_grr_random_probability_table = null ;
// With a seed, steps 1 to 4 run once here against FilePath, so every batch of this chromosome
// shares the same genomes, positions, selected sites and model tables.
if (seed != null) {
     System.out.println("**********\t Start with seed number not null \t*********");
    try {
        //step 1 生成双亲数据 replace seed
        //step 1.1 生成 dadMonAll
        //step 1.2 生成 position 文件
        genomeContent = new _step_1().build_sample_data(gPath, b36Path, pop_list, s_list, maf_value, pieces.get(m), len.get(m), FilePath, rec.get(m),seed,prop,debug);

        //step 2.1 读取所有position文件
        genomePositionContent = new _genome_deal_function().read_position_file(FilePath + ".position");
        //step 2.2 对position分割
        genomePosPiecseList = new _genome_deal_function().split_genome_position_piecse(FilePath, genomePositionContent, new String(genomeContent.get(0)), String.valueOf(pieces.get(m)), debug);
        //step 2.3 定位每个区间的位置

        genomePos_startEnd_index = new _genome_deal_function().locate_genome_position_piecse(genomePosPiecseList, debug);

        //step 3 选择sites parameter
        _step_2 step2 = new _step_2();
        //step 3.1 选择site
        selectSiteList = step2.deal_site_parameter_3(FilePath, genomeContent, site_list.get(m), genomePos_startEnd_index, genomePosPiecseList, debug);
        

        //获取选择位点的信息
        genomeSelectSiteInfo = step2.selectSiteInfo;
        //step4 生成map file
        new _step_1().deal_map_file_2(FilePath, rec.get(m), ChrPiecsePro,genomePositionContent, genomePosPiecseList,debug);

        // More than 10 selected sites forces GRR mode for this chromosome; otherwise the requested
        // mode holds.
        ComputeModel_GRR = requested_GRR;
        // Same rule as the unseeded batch path: for example, 12 selected sites force GRR even when
        // the caller asked for the beta model, while exactly 10 keep the requested mode.
        if (selectSiteList.size()  > 10) {
            System.out.println("**********\tProgram uses GRR mode to compute: selected site size is larger than 10 [" + selectSiteList.size() + "]\t**********");
            ComputeModel_GRR  = true ;
        } 
        //step 4 运算 会对effect sites 进行计算beta values and grr table
        if (ComputeModel_GRR == false) {
            //获取选择位点的beta values
            selectB_list_2 = step2.deal_beta_vale_list(selectSiteList, b_list.get(m));
            //* 使用selected sites待计算的p_ijk_n
            selectP_nij = step2.compute_p_nij(genomeSelectSiteInfo, selectSiteList.size(), debug);
            // The beta model needs this chromosome's beta values for the chosen sites plus p_nij
            // and its map form. GRR mode instead needs only a random probability table sized by
            // the site count.
            selectP_ijk_n = step2.from_ArrayList_to_HashMap(selectP_nij);
        } else {
            //******************build_grr_random_probability_table
            genome_grr_random_probability_table = step2.build_grr_random_probability_table(selectSiteList.size());

        }

    } catch (InterruptedException ex) {
        // The interruption is logged and not rethrown; the batch loop below still runs afterwards.
        Logger.getLogger(_step_0.class.getName()).log(Level.SEVERE, null, ex);
    }

    // Debug output only; it prints the shared values without changing them.
    if(debug == true){
        System.out.println("\n\n**********\t seed not null info\t*********");
        System.out.println("genomeContent.size()\t"+genomeContent.size());
        System.out.println("genomePositionContent.length\t"+genomePositionContent.length);
        System.out.println("genomePosPiecseList\t"+genomePosPiecseList);
        System.out.println("genomePos_startEnd_index\t"+ genomePos_startEnd_index);
        System.out.println("site_list.get(m)\t"+site_list.get(m));
        System.out.println("selectSiteList\t"+selectSiteList);
        System.out.println("genomeSelectSiteInfo.size()\t"+genomeSelectSiteInfo.size());
        System.out.println("ComputeModel_GRR\t"+ComputeModel_GRR);
        System.out.println("selectP_nij\t"+selectP_nij);
        System.out.println("selectP_ijk_n\t"+selectP_ijk_n);
        System.out.println("genome_grr_random_probability_table\t"+genome_grr_random_probability_table);



        System.out.println("**********\t seed not null info\t*********\n\n");
    }
    System.out.println("**********\t seed not null end\t*********");
    }

            //循环运行批次数次
            for (int n = 0; n < batch_times; n++) {
                //每个批次运行的时间
                long start_time = System.currentTimeMillis();
                // Each batch writes under FilePath plus batch<n>, so batch 2 of a chromosome
                // produces files ending in batch2.ped and similar.
                System.out.println("start at\t" + FilePath + "\tbatch\t" + n);
                //step 1 生成双亲数据 replace seed
                String FilePathName = FilePath  + "batch" +n;
                //step 1.1 生成 dadMonAll
                //step 1.2 生成 position 文件
                _step_1 step1 = new _step_1();
               ArrayList<byte[]> all_data = null;
                try {
                    // Without a seed each batch draws new sample data; with one, every batch
                    // reuses the shared genomes and positions built before the loop.
                    if(seed == null){
                        //with no seed number
                        all_data = step1.build_sample_data(gPath, b36Path, pop_list, s_list, maf_value, pieces.get(m), len.get(m), FilePathName,rec.get(m),seed,prop,debug);
                    } else {
                        all_data = genomeContent;
                    }
                } catch (InterruptedException ex) {
                    Logger.getLogger(_step_0.class.getName()).log(Level.SEVERE, null, ex);
                }               
                ArrayList<byte[]> all_data_2 = null;
                

                //step 2 生成map file
                //step 2.1 读取所有position文件
                String[] pos_content = null ;
                ArrayList<_index_freq> chr_pro = null ;
                _genome_deal_function genomeDeal = new _genome_deal_function();
                if (seed == null) {
                    // Reads the position file that the build step just above wrote under the same
                    // FilePathName.
                    pos_content = genomeDeal.read_position_file(FilePathName + ".position");
                } else {
                    pos_content = genomePositionContent;
                }
                // A null position list skips the rest of this batch, but the batch's timing line
                // is still written below.
                if(pos_content == null){
                    System.out.println("**********\tgenome position file no content, please check file *.position content\t**********");
                    System.out.println("**********\tprogram will be give up this batch "+n+" \t**********");
                } else {
                    if (debug == true ) {
                        System.out.println("FilePathName\t" + FilePathName);
                        System.out.println("pos_content.length\t" + pos_content.length);
                        System.out.println("new String(all_data.get(0))\t" + new String(all_data.get(0)));
                        System.out.println("pieces.toString()\t" + pieces);
                    }

                    //step 2.2 对position分割
                    ArrayList<Integer> pos_piecse_list = null ;
                    HashMap pos_startEnd_index = null ;
                    // Seeded batches take the piece list and its start/end index from the shared
                    // values instead of splitting again.
                    if (seed == null) {
                        pos_piecse_list = genomeDeal.split_genome_position_piecse(FilePathName, pos_content, new String(all_data.get(0)), String.valueOf(pieces.get(m)), debug);
                        //step 2.3 定位每个区间的位置
                        pos_startEnd_index = genomeDeal.locate_genome_position_piecse(pos_piecse_list, debug);
                    } else {
                        pos_piecse_list = genomePosPiecseList;
                        pos_startEnd_index = genomePos_startEnd_index;
                    }
                    //直接将染色体对应的概率加载好
                    
                    //rec为小数时，按该比例设置唯一区间的概率
                    if (rec.get(m).contains(".") == false) {
                        // A chromosome name without a dot uses the piece probabilities loaded from
                        // the chr file.
                        chr_pro = ChrPiecsePro;
                        
                    } else {
                        // A name with a dot is read as a fraction and gives one interval, index
                        // "1", with frequency equal to that fraction times 100. For example,
                        // "0.25" gives 25.00.
                        chr_pro = new ArrayList();
                        _index_freq chrFreq = new _index_freq();
                        chrFreq.index = "1";
                        chrFreq.freq = new BigDecimal(rec.get(m)).multiply(new BigDecimal("100"));
                        chr_pro.add(chrFreq);
                    }
                    

                    //step 3 选择sites parameter
                    _step_2 step2 = new _step_2();
                    ArrayList<Integer> site_list_int = null;
                    ArrayList<_site_> site_content = null;
                    ArrayList<_index_freq> p_nij = null;
                    HashMap p_ijk_n = null;
                    ArrayList<BigDecimal> b_list_2 = null;

                    ArrayList<BigDecimal> grr_random_probability_table = null;

                    try {
                        //step 3.1 选择site
                        if (seed == null) {
                            // selectSiteInfo is read from the same _step_2 instance right after
                            // the selection call, so the site list and its details stay paired.
                            site_list_int = step2.deal_site_parameter_3(FilePathName, all_data, site_list.get(m), pos_startEnd_index, pos_piecse_list,debug);
                            site_content = step2.selectSiteInfo;
                        } else {
                            site_list_int = selectSiteList;
                            site_content = genomeSelectSiteInfo;
                        }
                        //处理vp
                        // Seeded or not, every batch reaches this point with its selected sites.
                        if(vp_given.size() == 1) {
                            //只有一个vp值时，复制到每个选择位点
                            int size_count = site_list_int.size(); 
                            // One vp value is copied so that vp holds one value per site this
                            // batch selected. For example, with 3 sites, [0.2] becomes [0.2, 0.2,
                            // 0.2]. The copies go into a new list, so the next batch starts again
                            // from the one value and the caller's list stays as it was.
                            vp = new ArrayList<>();
                            for(int i = 0 ; i< size_count ; i++){
                                vp.add(vp_given.get(0));
                            }
                        } else if(site_list_int.size() != vp.size() && vp.size() != 0) {
                            // Reached when more than one vp value is given and their count differs
                            // from the selected site count, for example 2 values for 3 sites. An
                            // empty vp is let through; it means no .pheno files are written later.
                            System.out.println("**********\tvp count not match site count\t**********");
                            System.exit(1);
                        }
                        //效应值之和大于1
                        BigDecimal sum = new BigDecimal("0");
                        for(BigDecimal vp_value: vp){
                            sum = sum.add(vp_value);
                        }
                        // The values are summed as exact BigDecimals, and compareTo returns 1 only
                        // when the sum is strictly greater. A sum of exactly 1 passes, while 0.6
                        // plus 0.5, which is 1.1, stops the program.
                        if(sum.compareTo(new BigDecimal("1")) == 1){
                            System.out.println("**********\tvp value ++ more than 1\t**********");
                            System.exit(1);
                        }

                        if (debug == true) {
                            System.out.println("site_list_int\t"+site_list_int);
                            System.out.println("vp\t"+vp);
                        }
                            if (debug == true ) {
                            // In debug mode the positions, pieces, their index map and the chosen
                            // sites are dumped to a side file for this batch.
                            FileWriter fw = new FileWriter(new File(FilePathName + ".genome_position_piecse"));
                            fw.append("pos_content\n");
                            for (String _tmp : pos_content) {
                                fw.append(_tmp + "\t");
                            }
                            fw.append("\n");
                            fw.append("pos_piecse_list\n" + pos_piecse_list +"\n");
                            fw.append("pos_startEnd_index\n" + pos_startEnd_index +"\n");
                            fw.append("site_list_int\n" + site_list_int +"\n");
                            fw.close();
                        }
                        //step 4 生成map file
                        if (seed == null) {
                            if (debug == true) {
                                System.out.println("FilePathName\t" + FilePathName);
                                System.out.println("rec.get(m)\t" + rec.get(m));
                                System.out.println("ChrPiecsePro\t" + ChrPiecsePro.size());
                                System.out.println("pos_content\t" + pos_content);
                                System.out.println("pos_piecse_list\t" + pos_piecse_list);
                            }
                            // Only unseeded batches write their own map file; a seeded run wrote
                            // one map under FilePath before the loop.
                            step1.deal_map_file_2(FilePathName, rec.get(m), ChrPiecsePro, pos_content, pos_piecse_list, debug);
                        }
                        
                        //统计site count 数目
                        site_select_count = site_select_count + site_list_int.size() ;
                        // The totals grow by this batch's selected and total site counts. Each
                        // batch's line is flushed at once, so the file shows progress while later
                        // batches run.
                        site_all_count = site_all_count + pos_content.length ;
                        //写入输出文件
                        fw_site_count.append("batch_times\t"+ n +"\tselected_site\t" + site_list_int.size() +"\tall_site\t"+pos_content.length +"\n");
                        fw_site_count.flush();
                            
                        // This is the same threshold as the seeded path, and holds for this batch.
                        ComputeModel_GRR = requested_GRR;
                        // ComputeModel_GRR was reset just above, so a previous batch's forced
                        // switch does not carry over into this one.
                        if (site_list_int.size() > 10) {
                            System.out.println("**********\tProgram uses GRR mode to compute: selected site size is larger than 10 [" + site_list_int.size() + "]\t**********");
                            ComputeModel_GRR = true;
                        } 

                        if (ComputeModel_GRR == false) {
                            // Unseeded batches compute beta values and p_nij from their own sites;
                            // seeded ones take the copies computed once before the loop.
                            if (seed == null) {
                                //step2 对 Beta sites 进行计算beta values
                                b_list_2 = step2.deal_beta_vale_list(site_list_int, b_list.get(m));
                                //* 使用selected sites待计算的p_ijk_n
                                p_nij = step2.compute_p_nij(site_content, site_list_int.size(), debug);
                                p_ijk_n = step2.from_ArrayList_to_HashMap(p_nij);
                            } else {
                                b_list_2 = selectB_list_2;
                                p_nij = selectP_nij;
                                p_ijk_n = selectP_ijk_n;
                            }

                        } else {
                            if (seed == null) {
                                // The unseeded table is sized by site_content, which comes from
                                // the same selection call as site_list_int.
                                grr_random_probability_table = step2.build_grr_random_probability_table(site_content.size());

                            } else {
                                grr_random_probability_table = genome_grr_random_probability_table;
                            }
                        }
                    } catch (IOException ex) {
                        // Logged and rethrown, so a failed site step ends main and skips all
                        // remaining batches and chromosomes.
                        Logger.getLogger(_step_0.class.getName()).log(Level.SEVERE, null, ex);
                        throw ex;
                    }

                    //step 5 运算 会对effect sites 进行计算beta values and grr table
                    _step_3 step3 = new _step_3();
                    // Filled only in the beta model; in GRR mode it stays empty but is still
                    // passed to the family builders.
                    HashMap p_ijk_n_x = new HashMap();
                    try {
                        if (ComputeModel_GRR == false) {

                            // compute_beta receives the fixed settings 20, -20, 0.5 and 0.05 along
                            // with beta_pow and pre. Its index/freq pairs are copied into
                            // p_ijk_n_x, so a repeated index keeps only its last freq.
                            ArrayList<_index_freq> result1 = step3.compute_beta(FilePathName, site_content, p_nij, p_ijk_n, b_list_2, new BigDecimal("20"), new BigDecimal("-20"), new BigDecimal("0.5"), new BigDecimal("0.05"), beta_pow, pre);
                            if (result1.size() == 0) {
                                System.out.println("********** broken in compute beta function **********");
                                System.exit(1);
                            } else {
                                for (int x = 0; x < result1.size(); x++) {
                                    p_ijk_n_x.put(result1.get(x).index, result1.get(x).freq);
                                }
                            }
                        }
                    } catch (IOException ex) {
                        Logger.getLogger(_step_0.class.getName()).log(Level.SEVERE, null, ex);
                        throw ex;
                    }

                    //step 6 生产family+qt info file and case control ped file
                    _step_4 step4 = new _step_4();

                    try {
                        // Family files are produced only when family_count is non-zero. grr_p and
                        // grr_f0 reach the builder only in GRR mode and are null otherwise.
                        if (family_count != 0) {
                            System.out.print("family_data_all\tstart\t...");
                            ArrayList<ArrayList<_Fam_record>> family_data_all = step4.build_family_7_12_affetcion_true(family_count, all_data, site_list_int, pos_content, p_ijk_n_x, site_content, pos_content.length, chr_pro, FilePathName, ComputeModel_GRR, par, !ComputeModel_GRR ? null : grr_p, !ComputeModel_GRR ?null : grr_f0, grrMaf, grr_random_probability_table, num_affect, beta_pow, var, vp,debug);

                            System.out.println("\t...\t end");
                            System.out.println("family_data_all:\t" + family_data_all.size() );
                            //输出结果 familyID ... + qt.info
                            FileWriter fam_ped = new FileWriter(new File(FilePathName + ".ped"));
                            // A .pheno writer is opened only when vp has values, and every later
                            // write and close checks the same condition, so the null writer is
                            // never touched.
                            FileWriter fam_qt = null;
                            if (vp.size() > 0) {
                                fam_qt = new FileWriter(new File(FilePathName + ".pheno"));
                            }
                            for (int x = 0; x < family_data_all.size(); x++) {
                                //文件输出 6列 + 每个位点两列
                                for (int y = 0; y < family_data_all.get(x).size(); y++) {
                                    // The first six columns are family, individual, father,
                                    // mother, sex and affection status.
                                    String str_bs = family_data_all.get(x).get(y).Famid + "\t" + family_data_all.get(x).get(y).Indid + "\t"
                                            + family_data_all.get(x).get(y).Father_id + "\t" + family_data_all.get(x).get(y).Mother_id + "\t"
                                            + family_data_all.get(x).get(y).sex + "\t" + family_data_all.get(x).get(y).Affection_status;
                                    String snp_1 = family_data_all.get(x).get(y).snp_1;
                                    String snp_2 = family_data_all.get(x).get(y).snp_2;
                                    String[] snp_1_ = tm.split_java7(snp_1);
                                    String[] snp_2_ = tm.split_java7(snp_2);
                                    String snp_1_2 = "";
                                    // Element 0 of each split string is skipped, and from element
                                    // 1 on the two strings' alleles are interleaved. For example,
                                    // parts [a, 0, 1] and [b, 1, 1] give 0, 1, 1, 1 with a tab
                                    // after each.
                                    for (int w = 1; w < snp_1_.length; w++) {
                                        snp_1_2 = snp_1_2 + snp_1_[w] + "\t" + snp_2_[w] + "\t";
                                    }
                                    // Drops the trailing tab left by the loop.
                                    snp_1_2 = snp_1_2.substring(0, snp_1_2.length() - 1);
                                    // Recoding runs 1 to 2 before 0 to 1; in the other order every
                                    // 0 would end up as 2. For example, "0 1" becomes "0 2" and
                                    // then "1 2".
                                    snp_1_2 = snp_1_2.replace("1", "2");
                                    snp_1_2 = snp_1_2.replace("0", "1");
                                    fam_ped.append(str_bs + "\t" + snp_1_2 + "\n");
                                    if (vp.size() > 0) {
                                        fam_qt.append(family_data_all.get(x).get(y).Famid + "\t" + family_data_all.get(x).get(y).Indid + "\t" + family_data_all.get(x).get(y).trait + "\n");
                                    }
                                }
                            }

                            if (vp.size() > 0) {
                                fam_qt.close();
                            }
                            fam_ped.close();
                        }
                        // Case and control files are built only when both counts are non-zero, and
                        // both go into the same .cc.ped and .cc.pheno files.
                        if ( case_count != 0 && control_count != 0) {
                            //generate case control files
                            FileWriter fam_ped = new FileWriter(new File(FilePathName + ".cc" + ".ped"));
                            FileWriter fam_qt = null;
                            if (vp.size() > 0) {
                                fam_qt = new FileWriter(new File(FilePathName + ".cc" + ".pheno"));
                            }
                            if (debug == true) {
                                System.out.println( ComputeModel_GRR +"\t"+m);
                            }
                            System.out.print("case\tstart\t...");
                            // Case families are built with 1 in the argument that the family
                            // output fills from num_affect.
                            ArrayList<ArrayList<_Fam_record>> family_data_all_case = step4.build_family_7_12_affetcion_true(case_count, all_data, site_list_int, pos_content, p_ijk_n_x, site_content, pos_content.length, chr_pro, FilePathName, ComputeModel_GRR, par, (!ComputeModel_GRR) ? null : grr_p, (!ComputeModel_GRR)? null : grr_f0, grrMaf, grr_random_probability_table , 1, beta_pow, var,vp ,debug);
                            System.out.println("\t...\tend");
                            System.out.println("case:\t" + family_data_all_case.size() );
                            for (int cc = 0; cc < family_data_all_case.size(); cc++) {
                                //从第7个成员起收集患病个体，随机选一个作为case，父母id记为0
                                ArrayList<Integer> affect_list = new ArrayList();
                                for (int int_tmp = 6; int_tmp < family_data_all_case.get(cc).size(); int_tmp++) {
                                    if (family_data_all_case.get(cc).get(int_tmp).Affection_status == 2) {
                                        affect_list.add(int_tmp);
                                    }
                                }
                                // A family with no affected member from index 6 on adds no row, so
                                // the file can hold fewer cases than case_count.
                                if (affect_list.size() != 0) {
                                    // Math.random() times the list size, cast to int, gives an
                                    // index from 0 to size minus 1. For example, 0.7 with 3
                                    // candidates picks index 2.
                                    int random_int = (int) (Math.random() * affect_list.size());
                                    int id = affect_list.get(random_int);

                                    //文件输出 6列 + 每个位点两列
                                    String str_bs = family_data_all_case.get(cc).get(id).Famid + "\t" + family_data_all_case.get(cc).get(id).Indid + "\t" + "0" + "\t" + "0" + "\t" + family_data_all_case.get(cc).get(id).sex + "\t" + family_data_all_case.get(cc).get(id).Affection_status;
                                    String snp_1 = family_data_all_case.get(cc).get(id).snp_1;
                                    String snp_2 = family_data_all_case.get(cc).get(id).snp_2;
                                    String[] snp_1_ = tm.split_java7(snp_1);
                                    String[] snp_2_ = tm.split_java7(snp_2);
                                    String snp_1_2 = "";
                                    for (int w = 1; w < snp_1_.length; w++) {
                                        snp_1_2 = snp_1_2 + snp_1_[w] + "\t" + snp_2_[w] + "\t";
                                    }
                                    snp_1_2 = snp_1_2.substring(0, snp_1_2.length() - 1);
                                    snp_1_2 = snp_1_2.replace("1", "2");
                                    snp_1_2 = snp_1_2.replace("0", "1");
                                    fam_ped.append(str_bs + "\t" + snp_1_2 + "\n");
                                    if(vp.size() > 0){
                                        fam_qt.append(family_data_all_case.get(cc).get(id).Famid + "\t" + family_data_all_case.get(cc).get(id).Indid + "\t" + family_data_all_case.get(cc).get(id).trait + "\n");
                                    }

                                }

                            }
                            //controls
                            System.out.print("control\tstart\t...");
                            // The argument order differs from the case builder: here
                            // pos_content.length comes before pos_content.
                            ArrayList<ArrayList<_Fam_record>> family_data_all_control = step4.build_family_7_12_affetcion_no_true(control_count, all_data, site_list_int, p_ijk_n_x, site_content, pos_content.length, pos_content, chr_pro, FilePathName, ComputeModel_GRR, par, (!ComputeModel_GRR)? null : grr_p, (!ComputeModel_GRR)? null : grr_f0,grrMaf, grr_random_probability_table , beta_pow, var,vp, debug);
                            System.out.println("\t...\tend");
                            System.out.println("control:\t" + family_data_all_control.size() );
                            for (int cc = 0; cc < family_data_all_control.size(); cc++) {
                                //从第7个成员起收集未患病个体，随机选一个作为control
                                ArrayList<Integer> affect_list = new ArrayList();
                                for (int int_tmp = 6; int_tmp < family_data_all_control.get(cc).size(); int_tmp++) {
                                    // Any status other than 2 counts as unaffected here, and
                                    // parents are again written as 0.
                                    if (family_data_all_control.get(cc).get(int_tmp).Affection_status != 2) {
                                        affect_list.add(int_tmp);
                                    }
                                }
                                if (affect_list.size() != 0) {
                                    int random_int = (int) (Math.random() * affect_list.size());
                                    int id = affect_list.get(random_int);

                                    //文件输出 6列 + 每个位点两列
                                    String str_bs = (family_data_all_case.size() + family_data_all_control.get(cc).get(id).Famid) + "\t" + family_data_all_control.get(cc).get(id).Indid + "\t" + "0" + "\t" + "0" + "\t" + family_data_all_control.get(cc).get(id).sex + "\t" + family_data_all_control.get(cc).get(id).Affection_status;
                                    String snp_1 = family_data_all_control.get(cc).get(id).snp_1;
                                    String snp_2 = family_data_all_control.get(cc).get(id).snp_2;
                                    String[] snp_1_ = tm.split_java7(snp_1);
                                    String[] snp_2_ = tm.split_java7(snp_2);
                                    String snp_1_2 = "";
                                    for (int w = 1; w < snp_1_.length; w++) {
                                        snp_1_2 = snp_1_2 + snp_1_[w] + "\t" + snp_2_[w] + "\t";
                                    }
                                    snp_1_2 = snp_1_2.substring(0, snp_1_2.length() - 1);
                                    snp_1_2 = snp_1_2.replace("1", "2");
                                    snp_1_2 = snp_1_2.replace("0", "1");
                                    fam_ped.append(str_bs + "\t" + snp_1_2 + "\n");
                                    if(vp.size() > 0){
                                        fam_qt.append((family_data_all_case.size() + family_data_all_control.get(cc).get(id).Famid) + "\t" + family_data_all_control.get(cc).get(id).Indid + "\t" + family_data_all_control.get(cc).get(id).trait + "\n");
                                    }
                                }
                            }

                            // The shared .cc writers are closed only after both the case rows and
                            // the control rows have been written.
                            fam_ped.close();
                            if(vp.size() > 0){
                                fam_qt.close();
                            }
                        }

                    } catch (IOException ex) {
                        Logger.getLogger(_step_0.class.getName()).log(Level.SEVERE, null, ex);
                    }

                }
                // Timing is recorded for every batch, including one skipped because its position
                // list was missing.
                long end_time = System.currentTimeMillis();
                System.out.println("end at " + FilePath + "\tbatch\t" + n);
                fw_runTime.append("batch " + n + " time\t" + (end_time - start_time) + "\n");
                fw_runTime.flush();
            }
            // The total covers the whole chromosome, including the seeded setup before the loop.
            // The average divides total milliseconds by batch_times at scale 2 with HALF_UP
            // rounding, so 10001 ms over 4 batches gives 2500.25.
            long total_endTime = System.currentTimeMillis();
            //输出结果文件
            fw_runTime.append("\ntotal_time\t" + (total_endTime - total_startTime) + "\taverage_time\t" + new BigDecimal(total_endTime).subtract(new BigDecimal(total_startTime)).divide(new BigDecimal(batch_times),2,RoundingMode.HALF_UP) + "\n");
            fw_runTime.close();
            // Site averages use scale 2 for selected sites and scale 5 for all sites. A skipped
            // batch adds nothing but still counts in the divisor, so 30 selected sites over 4
            // batches give 7.50.
            fw_site_count.append("\naverage_select_site\t"+ new BigDecimal(site_select_count).divide(new BigDecimal(batch_times),2,RoundingMode.HALF_UP) +"\taverage_all_site\t"+ new BigDecimal(site_all_count).divide(new BigDecimal(batch_times),5,RoundingMode.HALF_UP) +"\n");
            fw_site_count.close();
            System.out.println("costTime : " + (total_endTime - total_startTime));
        }
        
    }

    /**
     * Reads tab-separated lines into a map from first column to second, ignoring any further
     * columns. A later duplicate key replaces the earlier value, and a line without a tab throws
     * ArrayIndexOutOfBoundsException.
     */
    private HashMap buildMap(String filePath) throws FileNotFoundException {
        HashMap map = new HashMap();
        Scanner sc = new Scanner(new File(filePath));
        while (sc.hasNextLine()) {
            String[] tmp = sc.nextLine().split("\t");
            map.put(tmp[0], tmp[1]);
        }
        sc.close();
        return map;
    }

}

/*
 * Runs a genotype simulation: it makes a timestamped result folder, saves the parameter text, and
 * then for each chromosome entry in rec runs batch_times batches that build sample data, cut
 * positions into pieces, select sites and write .ped and .cc.ped files. Within a batch, _step_1
 * builds the data and map files and _step_2 selects sites and prepares either beta-based tables or
 * a GRR probability table. _step_3 turns the beta inputs into an index-to-freq map, and _step_4
 * generates the family records that are written out. The lists pieces, len, site_list and b_list
 * are read at the same index as rec, so each must be at least as long as rec. With a non-null seed
 * the sample build and site selection run once per chromosome and every batch reuses them; without
 * one each batch repeats them under its own file prefix.
 */
package b0_10_1;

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
 * Has no fields; every value a run needs comes in through main's parameters and lives in its local
 * variables.
 */
class _step_0 {

    /**
     * rec lists the chromosomes to process. With a non-null seed, per-chromosome site selection
     * happens once and is shared by all batches. ComputeModel_GRR is switched on for a chromosome
     * or batch that selects more than 10 sites.
     */
    void main(String gPath, String b36Path, int batch_times, StringBuilder sb,
            String pop_list, String s_list, BigDecimal maf_value, ArrayList<String> site_list, ArrayList<ArrayList<BigDecimal>> b_list, BigDecimal par, boolean ComputeModel_GRR,
            BigDecimal grr_p, BigDecimal grr_f0, String grrMaf, ArrayList<Integer> pieces, ArrayList<Integer> len, ArrayList<String> rec,
            int family_count, int case_count, int control_count, int num_affect, String seed, Integer prop, String beta_pow, BigDecimal pre,
            boolean debug) throws IOException {

        //生成项目结果文件夹
        String FileRoot = "pop" + pop_list.split(" ")[0] + "_" + pop_list.split(" ")[1]
                + "s" + s_list + "maf" + maf_value + "_"
                + new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss").format(new Date());

        // FileRoot takes the first two space-separated tokens of pop_list, so pop_list needs at
        // least two tokens. It then adds s_list, maf_value and a timestamp to the second: for
        // pop_list "A B", s_list "100" and maf 0.05 the name starts "popA_Bs100maf0.05_". Two runs
        // started in the same second get the same folder name.
        new File(FileRoot).mkdir();

        //输出参数记录文件
        FileWriter _tmp_fw = new FileWriter(new File(FileRoot + System.getProperties().getProperty("file.separator") + "_.parameter"));
        // The caller's parameter record sb is copied as it is into _.parameter inside the folder
        // before any simulation starts.
        _tmp_fw.append(sb);
        _tmp_fw.close();

        // ComputeModel_GRR is overwritten by the site-count tests below, so the caller's choice is
        // kept here as the value each of those tests starts from.
        boolean requested_GRR = ComputeModel_GRR;
        //按染色体逐个处理，每个染色体再循环模拟批次
        for (int m = 0; m < rec.size(); m++) {
            //生成批次运行时间记录文件和位点数记录文件
            FileWriter fw_runTime = new FileWriter(new File(FileRoot + ".run_time"), true);
            // Both writers open in append mode on paths beside the result folder, not inside it,
            // so every chromosome adds its lines to the same two files. They are closed only after
            // this chromosome's batch loop.
            FileWriter fw_site_count = new FileWriter(new File(FileRoot + ".site_count"), true);

            // The chromosome's timer starts here, so its total covers the one-time seeded work and
            // the piece-probability read as well as every batch.
            long total_startTime = System.currentTimeMillis();

            // These running totals over this chromosome's batches feed the averages written after
            // the loop. A batch skipped for missing positions adds nothing to them but still
            // counts in the batch_times divisor.
            int site_select_count = 0;
            int site_all_count = 0;

            // Reads the chromosome's piece probabilities from b36Path/chr<name>. The list feeds
            // the map-file writer and, for chromosome names without a dot, is also used as the
            // batch's chr_pro.
            ArrayList<_index_freq> ChrPiecsePro = new _genome_deal_function().
                    getChrPiecsePro(b36Path
                            + System.getProperties().getProperty("file.separator") + "chr" + rec.get(m), rec.get(m), debug);

            // This is the per-chromosome prefix inside the folder: pieces 5, len 1000 and
            // chromosome "1" end the name in "pieces5len1000chr1". Batches append "batch<n>",
            // while the seeded block writes its shared files under this prefix with no batch
            // suffix.
            String FilePath = FileRoot + System.getProperties().getProperty("file.separator") + "pop" + pop_list.split(" ")[0]
                    + "_" + pop_list.split(" ")[1] + "s" + s_list + "maf" + maf_value
                    + "pieces" + pieces.get(m) + "len" + len.get(m) + "chr" + rec.get(m);

            //开始记录seed非空时的信息
            ArrayList<byte[]> genomeContent = null;
            // These hold the seeded block's once-per-chromosome results. They stay null when seed
            // is null, and the batch loop reads them only in its seed != null branches.
            String[] genomePositionContent = null;
            ArrayList<Integer> selectSiteList = null;
            ArrayList<Integer> genomePosPiecseList = null;
            HashMap genomePos_startEnd_index = null;
            ArrayList<byte[]> genomeTranspose = null;
            ArrayList<_site_> genomeSelectSiteInfo = null;
            ArrayList<BigDecimal> selectB_list_2 = null;
            ArrayList<_index_freq> selectP_nij = null;
            HashMap selectP_ijk_n = null;
            ArrayList<BigDecimal> genome_grr_random_probability_table = null;

            //判断如果存在seed存在，只在for外部执行一次
            if (seed != null) {
                System.out.println("**********\t Start with seed number not null \t*********");
                // The steps run in a fixed order. The data is built first, and positions are read
                // from FilePath.position after that. Pieces are split using the first data row as
                // text, and the start/end index map is built from those pieces. Site selection can
                // run only after all of these exist.
                try {
                    //调用_step_1类中的方法，构造样本数据
                    genomeContent = new _step_1().
                            build_sample_data(gPath, b36Path, pop_list, s_list, maf_value, pieces.get(m), (len.get(m)),
                            FilePath, rec.get(m), seed, prop, debug
                            );
                    //读取所有位点信息，返回数组，对应数据中的位点
                    genomePositionContent = new _genome_deal_function().read_position_file(FilePath + ".position");
                    //根据pieces进行切片，获得对应的position的index段
                    genomePosPiecseList = new _genome_deal_function().
                            split_genome_position_piecse(FilePath, genomePositionContent, new String(genomeContent.get(0)), String.valueOf(pieces.get(m)), debug);
                    //解析分组后的位点，用哈希存储信息，根据染色体段ID，获取位点的起始位置和终止位置
                    genomePos_startEnd_index = new _genome_deal_function().
                            locate_genome_position_piecse(genomePosPiecseList, debug);
                    // One _step_2 object is kept because selectSiteInfo is read from it after
                    // deal_site_parameter_3. The selection call must therefore come first, on the
                    // same object.
                    _step_2 step2 = new _step_2();
                    selectSiteList = step2.deal_site_parameter_3(
                            FilePath, genomeContent, site_list.get(m),
                            genomePos_startEnd_index, genomePosPiecseList, debug);
                    genomeSelectSiteInfo = step2.selectSiteInfo;
                    //输出数据对应的位点位置信息文件
                    new _step_1().deal_map_file_2(FilePath, rec.get(m), ChrPiecsePro, genomePositionContent, genomePosPiecseList, debug);

                    //选择的位点过多时改用GRR模式计算
                    ComputeModel_GRR = requested_GRR;
                    // The threshold is tested here once per chromosome and again in each batch. On
                    // the seeded path the batch test sees the same list, so both tests give the
                    // same mode.
                    if (selectSiteList.size() > 10) {
                        System.out.println("**********\t"
                                + "Program uses GRR mode to compute: "
                                + "selected site size is larger than 10 [" + selectSiteList.size()
                                + "]\t**********");
                        // The requested mode is restored for each chromosome and batch first.
                        ComputeModel_GRR = true;
                    }

                    //处理beta数据和计算p_nij和p_ijk_n
                    if (ComputeModel_GRR == false) {
                        //入参：selectSiteList(选择的SNP对应的位点)，b_list(原始β)； 出参: selectB_list_2 (选择的SNP对应的β)
                        selectB_list_2 = step2.deal_beta_vale_list(selectSiteList, (b_list.get(m)));
                        //入参：genomeSelectSiteInfo(选择的SNPs信息)，SNP数； 出参：selectP_nij
                        selectP_nij = step2.compute_p_nij(genomeSelectSiteInfo, selectSiteList.size(), debug);
                        // In non-GRR mode the beta list, p_nij and its map form are prepared once
                        // and the GRR table stays null. In GRR mode the reverse holds.
                        selectP_ijk_n = step2.from_ArrayList_to_HashMap(selectP_nij);
                    } else {
                        // The GRR table is sized by the number of selected site indexes.
                        genome_grr_random_probability_table = step2.build_grr_random_probability_table(selectSiteList.size());
                    }

                } catch (InterruptedException ex) {
                    // An interrupted step is only logged. The steps after it in this try are
                    // skipped, and the results they would have set stay null.
                    Logger.getLogger(_step_0.class.getName()).log(Level.SEVERE, null, ex);
                }

                if (debug) {
                    System.out.println("\n\n**********\t seed not null info\t*********");
                    System.out.println("genomeContent.size()\t" + genomeContent.size());
                    System.out.println("genomePositionContent.length\t" + genomePositionContent.length);
                    System.out.println("genomePosPiecseList\t" + genomePosPiecseList);
                    System.out.println("genomePos_startEnd_index\t" + genomePos_startEnd_index);
                    System.out.println("site_list.get(m)\t" + site_list.get(m));
                    System.out.println("selectSiteList\t" + selectSiteList);
                    System.out.println("genomeSelectSiteInfo.size()\t" + genomeSelectSiteInfo.size());
                    System.out.println("ComputeModel_GRR\t" + ComputeModel_GRR);
                    System.out.println("selectP_nij\t" + selectP_nij);
                    System.out.println("selectP_ijk_n\t" + selectP_ijk_n);
                    System.out.println("genome_grr_random_probability_table\t" + genome_grr_random_probability_table);

                    System.out.println("**********\t seed not null info\t*********\n\n");
                }

                System.out.println("**********\t seed not null end\t*********");
                //小节结束了，结束后再进入下一个正式的循环
            }

            // Each batch gets its own file prefix and timer. With a seed, everything from the
            // build through site selection comes from the block above, so the per-batch work
            // starts at the mode test.
            for (int n = 0; n < batch_times; n++) {
                //开始记录每一个批次的时间
                long start_time = System.currentTimeMillis();
                System.out.println("start at\t" + FilePath + "\tbatch\t" + n);

                String FilePathName = FilePath + "batch" + n;

                _step_1 step1 = new _step_1();
                ArrayList<byte[]> all_data = null;
                ArrayList<byte[]> all_data_2 = null;

                //存储染色体名称和对应的概率
                ArrayList<_index_freq> chr_pro = null;

                //存储所有位点的信息
                String[] pos_content = null;
                //存取position染色体段的index
                ArrayList<Integer> pos_piecse_list = null;
                HashMap pos_startEnd_index = null;

                try {
                    // Without a seed each batch builds fresh data under its batch prefix, so files
                    // from different batches do not overwrite each other.
                    if (seed == null) {
                        all_data = step1.build_sample_data(gPath, b36Path, pop_list,
                                s_list, maf_value, pieces.get(m), len.get(m),
                                FilePathName, rec.get(m), seed, prop, debug);
                    } else {
                        // With a seed every batch shares the same genomeContent list object.
                        all_data = genomeContent;
                    }
                } catch (InterruptedException ex) {
                    // An interrupted build is logged, all_data keeps whatever it held before (null
                    // on the unseeded path), and the batch goes on.
                    Logger.getLogger(_step_0.class.getName()).log(Level.SEVERE, null, ex);
                }

                //读取当前批次的位点文件，返回数组，对应数据中的位点
                _genome_deal_function _g = new _genome_deal_function();
                if (seed == null) {
                    // Positions are read from <batch prefix>.position, which uses the same prefix
                    // that was passed to the build.
                    pos_content = _g.read_position_file(FilePathName + ".position");
                } else {
                    pos_content = genomePositionContent;
                }
                // A null position array ends the batch's work here: nothing is selected or
                // written. Its time is still logged below, and it still counts in the divisor of
                // the averages.
                if (pos_content == null) {
                    System.out.println("**********\t"
                            + "genome position file no content, please check file *.position content"
                            + "\t**********");
                    System.out.println("**********\t"
                            + "program will be give up this batch " + n + " \t**********");
                } else {
                    if (debug) {
                        System.out.println("FilePathName\t" + FilePathName);
                        System.out.println("pos_content.length\t" + pos_content.length);
                        System.out.println("new String(all_data.get(0))\t" + new String(all_data.get(0)));
                        System.out.println("pieces.toString()\t" + pieces);
                    }

                    if (seed == null) {
                        // Pieces are split using the first data row as text, and the start/end
                        // index map is then derived from the resulting piece list.
                        pos_piecse_list = _g.split_genome_position_piecse(FilePathName, pos_content, new String(all_data.get(0)), String.valueOf(pieces.get(m)), debug);
                        pos_startEnd_index = _g.locate_genome_position_piecse(pos_piecse_list, debug);
                    } else {
                        pos_piecse_list = genomePosPiecseList;
                        pos_startEnd_index = genomePos_startEnd_index;
                    }

                    //获取对应的染色体概率分布
                    if (rec.get(m).contains(".")) {
                        // A chromosome name containing a dot is parsed as a decimal and becomes a
                        // single entry with index "1" and freq equal to the value times 100. For
                        // example, "0.25" gives 25.00. A dotted name that is not a valid number
                        // throws NumberFormatException.
                        chr_pro = new ArrayList<_index_freq>();
                        _index_freq aa = new _index_freq();
                        aa.index = "1";
                        aa.freq = (new BigDecimal(rec.get(m)))
                                .multiply(new BigDecimal("100"));
                        chr_pro.add(aa);
                    } else {
                        chr_pro = ChrPiecsePro;
                    }

                    // A new _step_2 is made for each batch, because selectSiteInfo is read from
                    // the same object right after deal_site_parameter_3.
                    _step_2 batchStep2 = new _step_2();
                    ArrayList<Integer> site_list_int = null;
                    ArrayList<_site_> site_content = null;
                    ArrayList<_index_freq> p_nij = null;
                    HashMap p_ijk_n = null;
                    ArrayList<BigDecimal> b_list_2 = null;
                    ArrayList<BigDecimal> grr_random_probability_table = null;

                    //调用_step_2类中的计算方法，精简SNP
                    try {

                        //seed非空时位点已经选定，直接使用之前的结果
                        if (seed == null) {
                            // Selection uses this batch's data, piece list and index map, together
                            // with the chromosome's site_list entry.
                            site_list_int = batchStep2.deal_site_parameter_3(FilePathName,
                                    all_data, site_list.get(m),
                                    pos_startEnd_index, pos_piecse_list, debug);
                            site_content = batchStep2.selectSiteInfo;
                        } else {
                            site_list_int = selectSiteList;
                            site_content = genomeSelectSiteInfo;
                        }

                        //输出对应position文件的染色体段
                        if (debug) {
                            // Debug only: writes the positions, piece list, start/end index map
                            // and selected sites to <batch prefix>.genome_position_piecse.
                            FileWriter fw = new FileWriter(new File(FilePathName + ".genome_position_piecse"));
                            fw.append("pos_content\n");
                            for (String _tmp : pos_content) {
                                fw.append(_tmp + "\t");
                            }
                            fw.append("\n");
                            fw.append("pos_piecse_list\n" + pos_piecse_list + "\n");
                            fw.append("pos_startEnd_index\n" + pos_startEnd_index + "\n");
                            fw.append("site_list_int\n" + site_list_int + "\n");
                            fw.close();
                        }

                        // The map file is written per batch only when there is no seed. With a
                        // seed it was written once under the chromosome prefix.
                        if (seed == null) {
                            if (debug) {
                                System.out.println("FilePathName\t" + FilePathName);
                                System.out.println("rec.get(m)\t" + rec.get(m));
                                System.out.println("ChrPiecsePro\t" + ChrPiecsePro.size());
                                System.out.println("pos_content\t" + pos_content);
                                System.out.println("pos_piecse_list\t" + pos_piecse_list);
                            }
                            //输出数据对应的位点位置信息文件
                            step1.deal_map_file_2(FilePathName, rec.get(m),
                                    ChrPiecsePro, pos_content, pos_piecse_list, debug);
                        }

                        // site_count gets one line per batch and is flushed at once, so the line
                        // is on disk even if a later step ends the program.
                        site_select_count = site_select_count + site_list_int.size();
                        site_all_count = site_all_count + pos_content.length;

                        fw_site_count.append("batch_times\t" + n + "\tselected_site\t"
                                + site_list_int.size() + "\tall_site\t" + pos_content.length + "\n");
                        fw_site_count.flush();

                        //选择的位点过多时改用GRR模式计算
                        ComputeModel_GRR = requested_GRR;
                        // For example, if the caller asks for non-GRR mode, a batch selecting 12
                        // sites runs in GRR mode. A following batch selecting 8 sites goes back to
                        // non-GRR, because the reset above runs first.
                        if (site_list_int.size() > 10) {
                            System.out.println("**********\t"
                                    + "Program uses GRR mode to compute: "
                                    + "selected site size is larger than 10 [" + site_list_int.size()
                                    + "]\t**********");
                            // As on the seeded path, this switch holds for this batch only.
                            ComputeModel_GRR = true;
                        }

                        //处理beta数据和计算p_nij和p_ijk_n
                        if (ComputeModel_GRR == false) {
                            if (seed == null) {
                                //入参：site_list_int(选择的SNP对应的位点)，b_list(原始β)； 出参: b_list_2 (选择的SNP对应的β)
                                b_list_2 = batchStep2.deal_beta_vale_list(site_list_int, (b_list.get(m)));
                                //入参：site_content(选择的SNPs信息)，SNP数； 出参：p_nij
                                p_nij = batchStep2.compute_p_nij(site_content, site_list_int.size(), debug);
                                p_ijk_n = batchStep2.from_ArrayList_to_HashMap(p_nij);
                            } else {
                                // Seeded batches reuse the once-built lists by reference, so every
                                // batch passes the same objects to compute_beta.
                                b_list_2 = selectB_list_2;
                                p_nij = selectP_nij;
                                p_ijk_n = selectP_ijk_n;
                            }
                        } else {
                            if (seed == null) {
                                grr_random_probability_table = batchStep2.build_grr_random_probability_table(site_content.size());
                            } else {
                                grr_random_probability_table = genome_grr_random_probability_table;
                            }
                        }
                    } catch (IOException ex) {
                        // IOExceptions from selection or the map write are logged and then
                        // rethrown, which ends the whole run.
                        Logger.getLogger(_step_0.class.getName()).log(Level.SEVERE, null, ex);
                        throw ex;
                    }

                    //计算β权重
                    _step_3 step3 = new _step_3();
                    // p_ijk_n_x maps each result index to its freq. In GRR mode it stays empty and
                    // is still passed to _step_4.
                    HashMap p_ijk_n_x = new HashMap<String, String>();
                    try {
                        if (ComputeModel_GRR == false) {
                            ArrayList<_index_freq> result1 = step3.compute_beta(FilePathName,
                                    site_content, p_nij, p_ijk_n, b_list_2, new BigDecimal("20"),
                                    new BigDecimal("-20"), new BigDecimal("0.5"), new BigDecimal("0.05"),
                                    beta_pow, pre);

                            // An empty result stops the JVM with status 1. All remaining batches
                            // and chromosomes are then lost, and no timing or average lines are
                            // written for them. Otherwise each entry is stored under its index,
                            // and a duplicate index keeps the later freq.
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

                    // One _step_4 object serves the pedigree, case and control builds of this
                    // batch.
                    _step_4 step4 = new _step_4();
                    try {

                        // A zero family_count skips the .ped file. grr_p and grr_f0 reach the
                        // builder only in GRR mode and are null otherwise, while grrMaf and the
                        // GRR table are passed as they are.
                        if (family_count != 0) {
                            System.out.print("family_data_all\tstart\t...");
                            ArrayList<ArrayList<_Fam_record>> family_data_all = step4.build_family_7_12_affetcion_true(family_count,
                                    all_data, site_list_int, pos_content, p_ijk_n_x, site_content, pos_content.length,
                                    chr_pro, FilePathName, ComputeModel_GRR, par, (ComputeModel_GRR == false) ? null : grr_p,
                                    (ComputeModel_GRR == false) ? null : grr_f0, grrMaf, grr_random_probability_table,
                                    num_affect, beta_pow, debug);
                            System.out.println("\t...\t end");
                            System.out.println("family_data_all:\t" + family_data_all.size());

                            //输出到 ped文件
                            FileWriter fam_ped = new FileWriter(new File(FilePathName + ".ped"));
                            // Each family member becomes one line: six pedigree columns, then for
                            // each site the allele from snp_1 followed by the allele from snp_2.
                            for (int x = 0; x < family_data_all.size(); x++) {
                                for (int y = 0; y < family_data_all.get(x).size(); y++) {
                                    //FAM_ID  IND_ID  father_id    mother_id   sex affection_status    SNP1Allele1 SNP1Allele2 .....
                                    String str_bs = family_data_all.get(x).get(y).Famid + "\t"
                                            + family_data_all.get(x).get(y).Indid + "\t"
                                            + family_data_all.get(x).get(y).Father_id + "\t"
                                            + family_data_all.get(x).get(y).Mother_id + "\t"
                                            + family_data_all.get(x).get(y).sex + "\t"
                                            + family_data_all.get(x).get(y).Affection_status;
                                    String snp_1 = family_data_all.get(x).get(y).snp_1;
                                    String snp_2 = family_data_all.get(x).get(y).snp_2;
                                    String[] snp_1_ = tm.split_java7(snp_1);
                                    String[] snp_2_ = tm.split_java7(snp_2);
                                    String snp_1_2 = "";
                                    // Element 0 of each split array is skipped, and snp_2_ is read
                                    // at the same index, so it needs at least as many elements as
                                    // snp_1_. With no site elements the string stays empty, and
                                    // the trailing-tab substring then throws
                                    // StringIndexOutOfBoundsException.
                                    for (int w = 1; w < snp_1_.length; w++) {
                                        snp_1_2 = snp_1_2 + snp_1_[w] + "\t" + snp_2_[w] + "\t";
                                    }
                                    //去掉\t
                                    snp_1_2 = snp_1_2.substring(0, snp_1_2.length() - 1);
                                    //等位基因编码由0/1转为1/2
                                    snp_1_2 = snp_1_2.replace("1", "2");
                                    // The 1-to-2 replacement must run before 0-to-1, or the new 1s
                                    // would also become 2s: "0\t1" becomes "0\t2" and then "1\t2".
                                    // Both replace every matching character in the genotype text,
                                    // not only whole allele values.
                                    snp_1_2 = snp_1_2.replace("0", "1");
                                    fam_ped.append(str_bs + "\t" + snp_1_2 + "\n");
                                }
                            }
                            fam_ped.close();
                        }

                        // The case-control file is made only when both counts are non-zero. Cases
                        // and controls share the one .cc.ped writer, with all case lines written
                        // before any control line.
                        if ((case_count != 0) && (control_count != 0)) {
                            FileWriter fam_ped = new FileWriter(new File(FilePathName + ".cc.ped"));
                            if (debug) {
                                System.out.println(ComputeModel_GRR + "\t" + m);
                            }
                            System.out.print("case\tstart\t...");
                            // Case families are built with 1 in the argument position where the
                            // pedigree call passes num_affect.
                            ArrayList<ArrayList<_Fam_record>> family_data_all_case = step4.build_family_7_12_affetcion_true(case_count,
                                    all_data, site_list_int, pos_content, p_ijk_n_x, site_content, pos_content.length,
                                    chr_pro, FilePathName, ComputeModel_GRR, par, (ComputeModel_GRR == false) ? null : grr_p,
                                    (ComputeModel_GRR == false) ? null : grr_f0, grrMaf, grr_random_probability_table,
                                    1, beta_pow, debug);
                            System.out.println("\t...\tend");
                            System.out.println("case:\t" + family_data_all_case.size());
                            for (int cc = 0; cc < family_data_all_case.size(); cc++) {
                                ArrayList<Integer> affect_list = new ArrayList<Integer>();
                                // Members from index 6 onward are the candidates, and a status of
                                // 2 marks an affected one.
                                for (int int_tmp = 6; int_tmp < family_data_all_case.get(cc).size(); int_tmp++) {
                                    if (family_data_all_case.get(cc).get(int_tmp).Affection_status == 2) {
                                        affect_list.add(int_tmp);
                                    }
                                }

                                if (affect_list.size() != 0) {
                                    //随机选取一个患病个体
                                    int random_int = (int) (Math.random() * affect_list.size());
                                    // Math.random() returns a value in [0,1), so the truncated
                                    // product is always a valid index: with 3 candidates, 0.7
                                    // gives 2.1 and index 2. A family with no candidate adds no
                                    // line.
                                    int id = affect_list.get(random_int);
                                    // Parent columns are written as 0, so each chosen individual
                                    // appears without parents in the case-control file.
                                    String str_bs = (family_data_all_case.get(cc).get(id).Famid + "\t"
                                            + family_data_all_case.get(cc).get(id).Indid + "\t"
                                            + "0" + "\t"
                                            + "0" + "\t"
                                            + family_data_all_case.get(cc).get(id).sex + "\t"
                                            + family_data_all_case.get(cc).get(id).Affection_status);

                                    String snp_1 = family_data_all_case.get(cc).get(id).snp_1;
                                    String snp_2 = family_data_all_case.get(cc).get(id).snp_2;
                                    String[] snp_1_ = tm.split_java7(snp_1);
                                    String[] snp_2_ = tm.split_java7(snp_2);
                                    String snp_1_2 = "";
                                    for (int w = 1; w < snp_1_.length; w++) {
                                        snp_1_2 = snp_1_2 + snp_1_[w] + "\t" + snp_2_[w] + "\t";
                                    }

                                    //去掉\t
                                    snp_1_2 = snp_1_2.substring(0, snp_1_2.length() - 1);
                                    //等位基因编码由0/1转为1/2
                                    snp_1_2 = snp_1_2.replace("1", "2");
                                    snp_1_2 = snp_1_2.replace("0", "1");
                                    fam_ped.append(str_bs + "\t" + snp_1_2 + "\n");
                                }
                            }
                            System.out.print("control\tstart\t...");
                            // The control builder takes no affection count, and its argument order
                            // differs from the case builder: p_ijk_n_x comes before site_content,
                            // and pos_content follows the site count.
                            ArrayList<ArrayList<_Fam_record>> family_data_all_control = step4.build_family_7_12_affetcion_no_true(control_count,
                                    all_data, site_list_int, p_ijk_n_x, site_content, pos_content.length,
                                    pos_content, chr_pro, FilePathName, ComputeModel_GRR, par, (ComputeModel_GRR == false) ? null : grr_p,
                                    (ComputeModel_GRR == false) ? null : grr_f0, grrMaf, grr_random_probability_table, beta_pow, debug);
                            System.out.println("\t...\tend");
                            System.out.println("control:\t" + family_data_all_control.size());
                            for (int cc = 0; cc < family_data_all_control.size(); cc++) {
                                ArrayList<Integer> affect_list = new ArrayList<Integer>();
                                for (int int_tmp = 6; int_tmp < family_data_all_control.get(cc).size(); int_tmp++) {
                                    // Any status other than 2 makes a member a control candidate.
                                    if (family_data_all_control.get(cc).get(int_tmp).Affection_status != 2) {
                                        affect_list.add(int_tmp);
                                    }
                                }

                                if (affect_list.size() != 0) {
                                    //随机选取一个未患病个体
                                    int random_int = (int) (Math.random() * affect_list.size());
                                    int id = affect_list.get(random_int);
                                    // family_data_all_case.size() is combined with Famid before
                                    // the first string is reached. A numeric Famid is therefore
                                    // added to the case count (100 cases and Famid 3 give 103),
                                    // while a text Famid gets the count as a prefix ("1003").
                                    String str_bs = (family_data_all_case.size() + family_data_all_control.get(cc).get(id).Famid + "\t"
                                            + family_data_all_control.get(cc).get(id).Indid + "\t"
                                            + "0" + "\t"
                                            + "0" + "\t"
                                            + family_data_all_control.get(cc).get(id).sex + "\t"
                                            + family_data_all_control.get(cc).get(id).Affection_status);

                                    String snp_1 = family_data_all_control.get(cc).get(id).snp_1;
                                    String snp_2 = family_data_all_control.get(cc).get(id).snp_2;
                                    String[] snp_1_ = tm.split_java7(snp_1);
                                    String[] snp_2_ = tm.split_java7(snp_2);
                                    String snp_1_2 = "";
                                    for (int w = 1; w < snp_1_.length; w++) {
                                        snp_1_2 = snp_1_2 + snp_1_[w] + "\t" + snp_2_[w] + "\t";
                                    }

                                    //去掉\t
                                    snp_1_2 = snp_1_2.substring(0, snp_1_2.length() - 1);
                                    //等位基因编码由0/1转为1/2
                                    snp_1_2 = snp_1_2.replace("1", "2");
                                    snp_1_2 = snp_1_2.replace("0", "1");
                                    fam_ped.append(str_bs + "\t" + snp_1_2 + "\n");
                                }
                            }
                            fam_ped.close();
                        }
                    } catch (IOException ex) {
                        // Failures while building or writing these files are only logged, so the
                        // batch still records its time.
                        Logger.getLogger(_step_0.class.getName()).log(Level.SEVERE, null, ex);
                    }

                }
                long end_time = System.currentTimeMillis();
                System.out.println("end at " + FilePath + "\tbatch\t" + n);
                // Every batch appends its elapsed milliseconds and flushes, including a batch
                // skipped for missing positions.
                fw_runTime.append("batch " + n + " time\t" + (end_time - start_time) + "\n");
                fw_runTime.flush();
            }

            long total_endTime = System.currentTimeMillis();
            // The average divides the whole chromosome's time by batch_times, to two places,
            // half-up: 12345 ms over 4 batches gives 3086.25. A batch_times of 0 makes this divide
            // throw ArithmeticException.
            fw_runTime.append("\ntotal_time\t" + (total_endTime - total_startTime) + "\taverage_time\t" + (new BigDecimal(total_endTime)).subtract(new BigDecimal(total_startTime)).divide(new BigDecimal(batch_times), 2, RoundingMode.HALF_UP) + "\n");
            fw_runTime.close();
            // The site averages divide the summed counts by batch_times, selected sites to two
            // places and all sites to five: 37 selected sites over 3 batches gives 12.33.
            fw_site_count.append("\naverage_select_site\t" + (new BigDecimal(site_select_count)).divide(new BigDecimal(batch_times), 2, RoundingMode.HALF_UP) + "\taverage_all_site\t" + (new BigDecimal(site_all_count)).divide(new BigDecimal(batch_times), 5, RoundingMode.HALF_UP) + "\n");
            fw_site_count.close();
            System.out.println("costTime : " + (total_endTime - total_startTime));
        }
    }

    /**
     * Reads a tab-separated file into a map from the first column to the second. Extra columns are
     * ignored, a later duplicate key overwrites the earlier one, and an empty file gives an empty
     * map. A line with no tab, including a blank line, throws ArrayIndexOutOfBoundsException.
     */
    private HashMap buildMap(String filePath) throws FileNotFoundException {
        HashMap map = new HashMap<String, String>();

        Scanner sc = new Scanner(new File(filePath));
        while (sc.hasNextLine()) {
            String[] tmp = sc.nextLine().split("\t");
            map.put(tmp[0], tmp[1]);
        }
        sc.close();

        return map;
    }
}

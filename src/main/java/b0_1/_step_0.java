/*
 * Drives the simulation pipeline for every combination of pop, s and maf value. For each
 * combination it makes a timestamped output directory and saves the parameter text there. Then,
 * for each rec entry and each batch, it calls _step_1 to simulate haplotypes, _step_2 to derive
 * site statistics and p_nij, _step_3 to solve the model coefficients unless the GRR model is
 * chosen, and _step_4 to build families, which are finally written as .fam_basic, .fam_snp and
 * .ped files. Each step receives the previous steps' results through local variables, so the order
 * of the four stages is fixed.
 */
package b0_1;

import _tools.tm;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.logging.Level;
import java.util.logging.Logger;

class _step_0 {

    /**
     * Runs the whole pipeline once per pop/s/maf combination. rec, pieces, len, site_list, b_list
     * (unless empty, when the betas come from par) and par are read in parallel by the rec index m,
     * so each needs at least rec.size() entries. Each m is repeated batch_times times.
     */
    void step_1_main(int batch_times, StringBuilder sb, LinkedList<Integer> pop_list, LinkedList<Integer> s_list, LinkedList<BigDecimal> maf_value, LinkedList<LinkedList<String>> site_list, LinkedList<LinkedList<BigDecimal>> b_list, LinkedList<BigDecimal> par,
            LinkedList<Integer> pieces, LinkedList<Integer> len, LinkedList<String> rec, int family_count, boolean ComputeModel_GRR, LinkedList<String> seed) throws IOException {
        /*
         * 调用step_1
         */
        long startTime = System.currentTimeMillis();
        // The start time is in epoch milliseconds; the end of the method prints the elapsed
        // difference.
        System.out.println("start time : " + startTime);
        for (int i = 0; i < pop_list.size(); i++) {
            for (int j = 0; j < s_list.size(); j++) {
                for (int l = 0; l < maf_value.size(); l++) {
                    // The directory name joins pop, s and maf with the current time to the second,
                    // e.g. pop 100, s 50, maf 0.05 gives "pop100s50maf0.05_" followed by a
                    // yyyy-MM-dd-HH-mm-ss stamp.
                    String filePath = "pop" + pop_list.get(i) + "s" + s_list.get(j) + "maf" + maf_value.get(l) + "_" + new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss").format(new Date());
                    System.out.println("start at\t" + filePath);
                    File newFile = new File(filePath);
                    // The boolean result of mkdir is ignored; if the directory does not exist
                    // afterwards, the FileWriter below throws an IOException and the method ends.
                    newFile.mkdir();
                    // Every run directory gets its own copy of the parameter text sb in
                    // "_.parameter".
                    FileWriter _tmp_fw = new FileWriter(new File(filePath + System.getProperties().getProperty("file.separator") + "_.parameter"));
                    _tmp_fw.append(sb);
                    _tmp_fw.close();
                    // m is the shared index into rec, pieces, len and site_list, and also into
                    // seed, b_list and par when those are used.
                    for (int m = 0; m < rec.size(); m++) {
                        for (int n = 0; n < batch_times; n++) {
                            // FilePathName is a prefix, not a file; each stage appends its own
                            // suffix to it, such as ".position", ".seed" or ".ped". Example:
                            // "pop100s50maf0.05pieces10len5000chr1batch0" inside the run
                            // directory.
                            String FilePathName = filePath + System.getProperties().getProperty("file.separator") + "pop" + pop_list.get(i) + "s" + s_list.get(j) + "maf" + maf_value.get(l) + "pieces" + pieces.get(m) + "len" + len.get(m) + "chr" + rec.get(m) + "batch" + n;
                            _step_1 a = new _step_1();
                            LinkedList<String> all_data = null;
                            LinkedList<LinkedList<String>> all_data_2 = null;
                            LinkedList<_index_freq> chr_pro = null;
                            try {
                                System.out.println(new StringBuilder().append(pop_list.get(i)).append("\t").append(s_list.get(j)).append("\t").append(maf_value.get(l)).append("\t").append(pieces.get(m)).append("\t").append(len.get(m)).append("\t").append(rec.get(m)).append("\t").append("\tstart").toString());
                                // An empty seed list passes null, so the simulator command gets no
                                // -seed option. Otherwise seed.get(m) is passed unchanged to every
                                // batch n of the same m.
                                all_data = a.build_sample_data(pop_list.get(i), s_list.get(j), maf_value.get(l), pieces.get(m), len.get(m), FilePathName,rec.get(m),seed.size()==0? null: seed.get(m));
                                System.out.println(new StringBuilder().append(pop_list.get(i)).append("\t").append(s_list.get(j)).append("\t").append(maf_value.get(l)).append("\t").append(pieces.get(m)).append("\t").append(len.get(m)).append("\t").append(rec.get(m)).append("\t").append("\tend").toString());
                                // The transposed form gives one list per character column, which
                                // holds that column's character from each haplotype line.
                                all_data_2 = a.trans_all_data(all_data);
                                // A rec value without "." is taken as a chromosome number, and its
                                // table is read from an absolute path. A decimal such as "0.5"
                                // instead becomes a one-entry table with index "1" and freq 0.5.
                                if (!rec.get(m).contains(".")) {            //假如不是小数代表是染色体序号
                                    chr_pro = a.scanner_file("/opt/genome-0.2-Linux/b36_probability/chr" + rec.get(m));
                                } else {                   //不是染色体编号，是小数
                                    chr_pro = new LinkedList<_index_freq>();
                                    _index_freq aa = new _index_freq();
                                    aa.index = "1";
                                    aa.freq = new BigDecimal(rec.get(m));
                                    chr_pro.add(aa);
                                }
                            } catch (InterruptedException ex) {
                                Logger.getLogger(_step_0.class.getName()).log(Level.SEVERE, null, ex);
                                Thread.currentThread().interrupt();
                                throw new IOException(ex);
                            } catch (IOException ex) {
                                Logger.getLogger(_step_0.class.getName()).log(Level.SEVERE, null, ex);
                                throw ex;
                            }

                            //*********************************************************************
                            /*
                             * 调用step_2
                             */
                            _step_2 b = new _step_2();
                            // These are declared outside the try so that steps 3 and 4 can read
                            // them after it.
                            LinkedList<Integer> site_list_int = null;  //位点集
                            LinkedList<_site_> site_content = null;   //指定位点的统计数据集
                            LinkedList<_index_freq> p_nij = null;
                            HashMap p_ijk_n = null;
                            try {
                                //统计所有位点的基因频率
                                LinkedList<_site_> all_site_content = b.statistics_freq_for_all_site(all_data_2, FilePathName + ".all_site");
                                //处理FilePathName.position,得到site_list_int
                                site_list_int = b.deal_site_parameter(site_list.get(m), FilePathName + ".position", all_site_content);
                                // Only the positions in site_list_int are counted here, unlike the
                                // all-site pass above.
                                site_content = b.statistics_freq_for_select_site(all_data_2, site_list_int, FilePathName);
                                // The number of selected sites is passed in together with their
                                // statistics.
                                p_nij = b.compute_p_nij(site_content, site_list_int.size());
                                // The raw HashMap form of p_nij is what compute_beta_equ receives
                                // next to the list form.
                                p_ijk_n = b.from_LinkedList_to_HashMap(p_nij);
                            } catch (IOException ex) {
                                Logger.getLogger(_step_0.class.getName()).log(Level.SEVERE, null, ex);
                                throw ex;
                            }
                            //step_3*********************************************************************
                            /*获得造病方程
                            */
                            _step_3 c = new _step_3();
                            // Under the GRR model this map stays empty and is passed to step 4 in
                            // that state, together with the ComputeModel_GRR flag and par.get(m).
                            HashMap p_ijk_n_x = new HashMap();
                            try {
                                if (!ComputeModel_GRR) {//不是GRR模型时，求解造病方程
                                    // When b_list is empty, a new empty list is passed instead of
                                    // indexing b_list; par.get(m) is read in both cases, so par
                                    // must always cover m.
                                    LinkedList<_index_freq> result1 = c.compute_beta_equ(FilePathName, site_content, p_nij, p_ijk_n, b_list.size()==0? new LinkedList<BigDecimal>(): b_list.get(m), par.get(m), new BigDecimal("20"), new BigDecimal("-20"), new BigDecimal("0.5"), new BigDecimal("0.05"), 1);
                                    System.out.println("\n********** result1 start **********");
                                    for(int x = 0;x<result1.size();x++){
                                        System.out.println(result1.get(x).index + "\t" + result1.get(x).freq);
                                        // Each result's index becomes a key, so a repeated index
                                        // keeps only the last freq.
                                        p_ijk_n_x.put(result1.get(x).index, result1.get(x).freq);
                                    }
                                    System.out.println("********** result1 end **********\n");
                                }
                                // This marker prints for both models, after any coefficients.
                                System.out.println("bbbbbbbb");
                            } catch (IOException ex) {
                                Logger.getLogger(_step_0.class.getName()).log(Level.SEVERE, null, ex);
                                throw ex;
                            }
                            //step_4************************************************************************
                            /*
                             *  用位点和模型参数生成家庭数据
                             */
                            _step_4 d = new _step_4();
                            try {
                                // Step 4 receives the untransposed haplotype lines in all_data,
                                // not all_data_2, along with the selected sites, the coefficients,
                                // the site statistics, s and the recombination table chr_pro.
                                LinkedList<LinkedList<_Fam_record>> family_data_all = d.build_family_7_12_affetcion_true(family_count, all_data, site_list_int, p_ijk_n_x, new BigDecimal("0.008"), site_content, s_list.get(j), chr_pro, FilePathName, ComputeModel_GRR, par.get(m));

                                System.out.println("family_data_all:\t" + family_data_all.size());
                                // Try-with-resources closes all three writers even when a write
                                // throws. The explicit close calls at the end of the block run
                                // first, and closing a FileWriter a second time has no effect.
                                try (FileWriter fam_basic = new FileWriter(new File(FilePathName + ".fam_basic"));
                                        FileWriter fam_snp = new FileWriter(new File(FilePathName + ".fam_snp"));
                                        FileWriter fam_ped = new FileWriter(new File(FilePathName + ".ped"))) {
                                String str_bs;
                                String snp_1;
                                String snp_2;
                                String[] snp_1_;
                                String[] snp_2_;
                                String snp_1_2;

                                // Each member of each family yields exactly one line in each of
                                // the three files, in the same order.
                                for (int x = 0; x < family_data_all.size(); x++) {
                                    for (int y = 0; y < family_data_all.get(x).size(); y++) {
                                        // Six tab-separated pedigree columns: family id,
                                        // individual id, father id, mother id, sex and affection
                                        // status.
                                        str_bs = family_data_all.get(x).get(y).Famid + "\t" + family_data_all.get(x).get(y).Indid + "\t" + family_data_all.get(x).get(y).Father_id + "\t" + family_data_all.get(x).get(y).Mother_id + "\t" + family_data_all.get(x).get(y).sex + "\t" + family_data_all.get(x).get(y).Affection_status;
                                        snp_1 = family_data_all.get(x).get(y).snp_1;
                                        snp_2 = family_data_all.get(x).get(y).snp_2;

                                        snp_1_ = tm.split_java7(snp_1);
                                        snp_2_ = tm.split_java7(snp_2);

                                        snp_1_2 = "";
                                        // Token 0 of each split is skipped, and from token 1
                                        // onward the two allele strings are interleaved per site.
                                        // Example: tokens [_, a1, b1] and [_, a2, b2] give
                                        // "a1\ta2\tb1\tb2\t". snp_2_ must have at least as many
                                        // tokens as snp_1_.
                                        for (int w = 1; w < snp_1_.length; w++) {
                                            snp_1_2 = snp_1_2 + snp_1_[w] + "\t" + snp_2_[w] + "\t";
                                        }
                                        // The trailing tab is dropped. This needs at least one
                                        // token after index 0, because an empty string would make
                                        // the end index -1 and throw.
                                        snp_1_2 = snp_1_2.substring(0, snp_1_2.length() - 1);

                                        // .ped holds pedigree columns plus interleaved alleles,
                                        // .fam_basic holds only the pedigree columns, and .fam_snp
                                        // holds the two allele strings unsplit.
                                        fam_ped.append(str_bs + "\t" + snp_1_2 + "\n");
                                        fam_basic.append(str_bs + "\n");
                                        fam_snp.append(snp_1 + "\t" + snp_2 + "\n");
                                    }
                                }
                                fam_ped.close();
                                fam_snp.close();
                                fam_basic.close();
                                }
                            } catch (IOException ex) {
                                Logger.getLogger(_step_0.class.getName()).log(Level.SEVERE, null, ex);
                            }

                        }
                    }
                    System.out.println("end at " + filePath);
                }
            }
        }
        // The cost time is the wall-clock milliseconds spent on all combinations.
        long endTime = System.currentTimeMillis();
        System.out.println("sendTime : " + endTime);
        System.out.println("==========");
        System.out.println("costTime : " + (endTime - startTime));
    }
}

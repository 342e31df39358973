/*
 * Runs a full simulation sweep over every combination of population size, s value and MAF,
 * creating one timestamped output directory per combination and saving the parameter text there.
 * Inside each directory, every recombination entry in rec is run batch_times times through a fixed
 * pipeline. _step_1 simulates haplotypes and loads recombination probabilities, and _step_2
 * derives site frequencies, selected sites and p_nij. _step_3 optionally computes betas, and
 * _step_4 builds families, which are written to .fam_basic and .fam_snp. The lists pieces, len,
 * site_list and par, plus b_list and seed when they are non-empty, are all read at the same index
 * m as rec, so each must be at least as long as rec.
 */
package x_20120906;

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
     * Failures in steps 1 and 2 abort the whole sweep with an IOException, while failures in steps
     * 3 and 4 are only logged, and the next batch still runs.
     */
    void step_1_main(int batch_times, StringBuilder sb, LinkedList<Integer> pop_list, LinkedList<Integer> s_list,
            LinkedList<BigDecimal> maf_value, LinkedList<LinkedList<String>> site_list, LinkedList<LinkedList<BigDecimal>> b_list,
            LinkedList<BigDecimal> par, LinkedList<Integer> pieces, LinkedList<Integer> len, LinkedList<String> rec,
            int family_count, boolean ComputeModel_GRR, LinkedList<String> seed) throws IOException {

        long startTime = System.currentTimeMillis();
        System.out.println("start time : " + startTime);

        for (int i = 0; i < pop_list.size(); i++) {
            for (int j = 0; j < s_list.size(); j++) {
                for (int l = 0; l < maf_value.size(); l++) {
                    // For pop 100, s 50 and maf 0.05 the name starts with "pop100s50maf0.05_" and
                    // ends with a timestamp to the second, so runs started in different seconds
                    // get separate directories.
                    String filePath = "pop" + (pop_list.get(i)) + "s" + s_list.get(j) + "maf" + maf_value.get(l) + "_"
                            + new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss").format(new Date());
                    System.out.println("start at\t" + filePath);

                    File newFile = new File(filePath);
                    // The boolean result of mkdir is ignored, and the path is relative to the
                    // working directory.
                    newFile.mkdir();
                    /*record the parameters used this time*/
                    FileWriter _tmp_fw = new FileWriter(new File(filePath + System.getProperties().getProperty("file.separator") + "_.parameter"));
                    _tmp_fw.append(sb);
                    _tmp_fw.close();

                    for (int m = 0; m < rec.size(); m++) {
                        for (int n = 0; n < batch_times; n++) {
                            // FilePathName is a shared prefix, and each step appends its own
                            // suffix such as .snp_source, .position, .seed, .all_site, .fam_basic
                            // or .fam_snp.
                            String FilePathName = filePath + System.getProperties().getProperty("file.separator") + "pop" + pop_list.get(i) + "s" + s_list.get(j)
                                    + "maf" + maf_value.get(l) + "pieces" + pieces.get(m) + "len" + len.get(m) + "chr" + rec.get(m) + "batch" + n;
                            _step_1 step1 = new _step_1();

                            LinkedList<String> all_data = null;
                            LinkedList<LinkedList<String>> all_data_2 = null;
                            LinkedList<_index_freq> chr_pro = null;
                            try {
                                System.out.println(pop_list.get(i) + "\t" + s_list.get(j) + "\t" + maf_value.get(l) + "\t" + pieces.get(m) + "\t" + len.get(m) + "\t" + rec.get(m) + "\t\tstart");
                                // An empty seed list means no seed is passed to the simulator;
                                // otherwise the seed is taken at index m.
                                all_data = step1.build_sample_data(pop_list.get(i), s_list.get(j), maf_value.get(l), pieces.get(m), len.get(m), FilePathName, rec.get(m), seed.size() == 0 ? null : seed.get(m));
                                System.out.println(pop_list.get(i) + "\t" + s_list.get(j) + "\t" + maf_value.get(l) + "\t" + pieces.get(m) + "\t" + len.get(m) + "\t" + rec.get(m) + "\t\tend");
                                all_data_2 = step1.trans_all_data(all_data);

                                // A rec entry without a dot, such as "22", is read as a chromosome
                                // and loads the file chr22, whereas "0.001" becomes a single entry
                                // with index "1" and freq 0.001.
                                if (!rec.get(m).contains(".")) {
                                    chr_pro = step1.scanner_file("/opt/genome-0.2-Linux/b36_probability/chr" + rec.get(m));
                                } else {
                                    // a fixed recombination rate is used as the only entry
                                    chr_pro = new LinkedList<_index_freq>();
                                    _index_freq indexFreq = new _index_freq();
                                    indexFreq.index = "1";
                                    indexFreq.freq = new BigDecimal(rec.get(m));
                                    chr_pro.add(indexFreq);
                                }
                            } catch (InterruptedException ex) {
                                Logger.getLogger(_step_0.class.getName()).log(Level.SEVERE, null, ex);
                                // The interrupt flag is restored before wrapping, so callers
                                // further up can still see that the thread was interrupted.
                                Thread.currentThread().interrupt();
                                throw new IOException(ex);
                            } catch (IOException ex) {
                                Logger.getLogger(_step_0.class.getName()).log(Level.SEVERE, null, ex);
                                throw ex;
                            }

                            _step_2 step2 = new _step_2();
                            
                            LinkedList<Integer> site_list_int = null;
                            LinkedList<_site_> site_content = null;
                            LinkedList<_index_freq> p_nij = null;
                        	// The raw HashMap is built from p_nij below and handed unchanged to
                        	// both _step_3 and _step_4.
                        	HashMap p_ijk_n = null;
                            
                            try {
                                LinkedList<_site_> all_site_content = step2.statistics_freq_for_all_site(all_data_2, FilePathName + ".all_site");
                                
                                
                                // The site group at index m is resolved against the all-site
                                // statistics into integer site positions, which the later calls
                                // and _step_4 all reuse.
                                site_list_int = step2.deal_site_parameter(site_list.get(m), FilePathName + ".position", all_site_content);
                               
                                site_content=step2.statistics_freq_for_select_site(all_data_2,site_list_int, FilePathName);
                                
                                // The number of selected sites is passed along with their
                                // statistics so that p_nij can be sized to them.
                                p_nij = step2.compute_p_nij(site_content, site_list_int.size());
                               
                                 p_ijk_n = step2.from_LinkedList_to_HashMap(p_nij);
                            } catch (IOException ex) {
                                Logger.getLogger(_step_0.class.getName()).log(Level.SEVERE, null, ex);
                                throw ex;
                            }

                            _step_3 step3 = new _step_3();
                            try {
                                // compute_beta_equ runs only when ComputeModel_GRR is false;
                                // either way par.get(m) is passed on to _step_4. With no -b, the
                                // empty group makes _step_3 derive the betas from par.
                                if (!ComputeModel_GRR) {
                                    step3.compute_beta_equ(FilePathName, site_content, p_nij, p_ijk_n, b_list.size() == 0 ? new LinkedList<BigDecimal>() : b_list.get(m), par.get(m), new BigDecimal("20"), new BigDecimal("-20"), new BigDecimal("0.5"), new BigDecimal("0.05"), 1);
                                }
// This marker is printed whether or not compute_beta_equ ran or failed.
System.out.println("bbbbbbbb");
                            } catch (IOException ex) {
                                Logger.getLogger(_step_0.class.getName()).log(Level.SEVERE, null, ex);
                            }

                            _step_4 step4 = new _step_4();
                            try {

                                // All four products of the earlier steps are combined here: the
                                // raw haplotype rows, the selected sites, the probability map and
                                // chr_pro, together with par at index m.
                                LinkedList<LinkedList<_Fam_record>> family_data_all = step4.build_family_7_12_affetcion_true(family_count, all_data, site_list_int, p_ijk_n,
                                        new BigDecimal("0.008"),
                                        site_content, s_list.get(j), chr_pro, FilePathName, ComputeModel_GRR, par.get(m));

                                System.out.println("family_data_all:\t" + family_data_all.size());

                                // Both files are written in the same row order, one row per
                                // individual, so line k of .fam_basic and line k of .fam_snp
                                // describe the same person.
                                FileWriter fam_basic = new FileWriter(new File(FilePathName + ".fam_basic"));
                                FileWriter fam_snp = new FileWriter(new File(FilePathName + ".fam_snp"));
                                for(int x=0;x<family_data_all.size();x++){
                                    for(int y=0;y<family_data_all.get(x).size();y++){
                                        fam_basic.append(family_data_all.get(x).get(y).Famid+"\t"
                                                +family_data_all.get(x).get(y).Indid+"\t"
                                                +family_data_all.get(x).get(y).Father_id+"\t"
                                                +family_data_all.get(x).get(y).Mother_id+"\t"
                                                +family_data_all.get(x).get(y).sex+"\t"
                                                +family_data_all.get(x).get(y).Affection_status+"\n");
                                        fam_snp.append(family_data_all.get(x).get(y).snp_1+"\t"
                                                +family_data_all.get(x).get(y).snp_2+"\n");
                                    }
                                }
                                fam_snp.close();
                                fam_basic.close();

                            } catch (IOException ex) {
                                Logger.getLogger(_step_0.class.getName()).log(Level.SEVERE, null, ex);
                            }

                        }
                    }
                    System.out.println("end at " + filePath);
                }
            }
        }
        long endTime = System.currentTimeMillis();
        System.out.println("sendTime : " + endTime);
        System.out.println("==========");
        // The elapsed time covers the whole sweep and is given in milliseconds.
        System.out.println("costTime : " + (endTime - startTime));
    }
}

/*
 * Simulates a fixed twelve-member pedigree of haplotype pairs and gives each member an affection
 * status drawn from a probability lookup. Four founders (members 1, 2, 5 and 6) each draw two
 * haplotypes at random from the supplied data. Every other member gets one haplotype assembled
 * segment by segment from the father's pair and one from the mother's pair. Segment boundaries and
 * per-segment rates come from a position file parsed once before any member is built. Members must
 * be built in ascending order, because children read their parents back out of the growing list by
 * position.
 */
package b0_4_1;

import _tools.tm;

import java.io.File;
import java.io.FileNotFoundException;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Scanner;
import java.util.StringTokenizer;

/**
 * Has no fields, so each call builds a new family and reads the position file again.
 */
public class functionFamily {
    /**
     * Returns twelve records in Indid order, so list index i-1 holds member i. site_list gives the
     * haplotype offsets to genotype. site_content gives, position by position, the code appended
     * for each allele pair. p_ijk_n maps the concatenated codes to a value whose toString must
     * parse as a BigDecimal. Throws FileNotFoundException when FilePathName plus ".position" does
     * not exist.
     */
    LinkedList<_Fam_record> buildFamily12(LinkedList<String> all_data, LinkedList<Integer> site_list, HashMap p_ijk_n, 
        BigDecimal affection_threshold, Integer fam_id, LinkedList<_site_> site_content, LinkedList<_index_freq> chr_pro, 
        String FilePathName)throws FileNotFoundException{
            // Parsed once and shared by every child built below, so all meioses in one family use
            // the same segment layout and rates.
            LinkedList<_xy_String_z_BigDecimal> site_frequent = deal_site_frequent(FilePathName+".position", chr_pro);
            LinkedList<_Fam_record> family = new LinkedList<>();
            // Ascending order is required: the largest parent id used is 6, and member 6 is always
            // built before the first child that reads it (member 7).
            for(int i=1; i<13; i++){
                _Fam_record record = new _Fam_record();
                record.Famid=fam_id;
                record.Indid=i;
                LinkedList<String> snp_gentype_01 = new LinkedList<>();
                String snp_gentype_012 = "", _tmp = "";
                LinkedList<String> _tmp_snp;

                // Pedigree layout: 1 and 2 parent 3 and 4; 3 and founder 6 parent 7, 8 and 9;
                // founder 5 and 4 parent 10, 11 and 12.
                switch(i){
                    case 1:
                    case 2:
                        record.Father_id=0;
                        record.Mother_id=0;
                        // Odd members get sex 1 and even members get sex 2, which makes every
                        // father id (1, 3, 5) odd and every mother id (2, 4, 6) even.
                        record.sex=(i%2==0)?2:1;
                        // The two picked entries are joined with a comma and split apart again, so
                        // an entry that itself contains a comma would be cut short here.
                        _tmp = random_select_from_simulation_data(all_data);
                        record.snp_1=_tmp.split(",")[0];
                        record.snp_2=_tmp.split(",")[1];
                        // Each site value plus one must stay below the number of elements
                        // split_java7 yields for both haplotypes, or the lookup throws.
                        for(int x=0; x<site_list.size(); x++){
                            //两个 snp片段中 特定的 2位，（index区分）
                            snp_gentype_01.add(tm.split_java7(record.snp_1)[site_list.get(x)+1]+tm.split_java7(record.snp_2)[site_list.get(x)+1]);
                        }
                        //01-->012
                        for(int y=0; y<site_content.size(); y++){
                            // Any pair other than "00" or "11", including both "01" and "10",
                            // falls to code_01. Position y in site_content must match position y
                            // in site_list, and site_content must not be longer than site_list, or
                            // get(y) throws.
                            switch(snp_gentype_01.get(y)){
                                case "00":
                                    snp_gentype_012+=site_content.get(y).code_00;
                                    break;
                                case "11":
                                    snp_gentype_012+=site_content.get(y).code_11;
                                    break;
                                default:
                                    snp_gentype_012+=site_content.get(y).code_01;
                                    break;
                            }
                        }
                        // Yields 2 when the looked-up value is at least the uniform draw in [0,1),
                        // otherwise 1. For a value of 0.3, a draw of 0.5 gives 1 and a draw of 0.2
                        // gives 2, so status 2 comes up with probability equal to the value. A
                        // code string missing from p_ijk_n makes get return null, and toString
                        // then throws.
                        record.Affection_status = (new BigDecimal(p_ijk_n.get(snp_gentype_012).toString()).compareTo(new BigDecimal(Math.random()))==-1)?1:2;
                        break;

                    // Same genotype coding and status draw as the founders, but both haplotypes
                    // are inherited rather than sampled.
                    case 3:
                    case 4:
                        record.Father_id=1;
                        record.Mother_id=2;
                        record.sex=(i%2==0)?2:1;
                        _tmp_snp = new LinkedList<>();
                        // Father_id-1 is the father's list index; this only works because the
                        // parent was added earlier in the loop.
                        _tmp_snp.add(family.get(record.Father_id-1).snp_1);
                        _tmp_snp.add(family.get(record.Father_id-1).snp_2);
                        // snp_1 always comes from the father's pair and snp_2 from the mother's,
                        // each through an independent segment draw.
                        record.snp_1=select_from_parents_data(_tmp_snp, site_frequent);
                        _tmp_snp= new LinkedList<>();
                        _tmp_snp.add(family.get(record.Mother_id-1).snp_1);
                        _tmp_snp.add(family.get(record.Mother_id-1).snp_2);
                        record.snp_2=select_from_parents_data(_tmp_snp, site_frequent);
                        for(int x=0; x<site_list.size(); x++){
                            snp_gentype_01.add(tm.split_java7(record.snp_1)[site_list.get(x)+1]+tm.split_java7(record.snp_2)[site_list.get(x)+1]);
                        }
                        //01-->012
                        for(int y=0; y<site_content.size(); y++){
                            switch(snp_gentype_01.get(y)){
                                case "00":
                                    snp_gentype_012+=site_content.get(y).code_00;
                                    break;
                                case "11":
                                    snp_gentype_012+=site_content.get(y).code_11;
                                    break;
                                default:
                                    snp_gentype_012+=site_content.get(y).code_01;
                                    break;
                            }
                        }
                        record.Affection_status = ( new BigDecimal(p_ijk_n.get(snp_gentype_012).toString()).compareTo(new BigDecimal(Math.random()))==-1 )?1:2;
                        break;

                    case 5:
                    case 6:
                        record.Father_id=0;
                        record.Mother_id=0;
                        record.sex=(i%2==0)?2:1;
                        _tmp = random_select_from_simulation_data(all_data);
                        record.snp_1=_tmp.split(",")[0];
                        record.snp_2=_tmp.split(",")[1];
                        for(int x=0; x<site_list.size(); x++){
                            snp_gentype_01.add(tm.split_java7(record.snp_1)[site_list.get(x)+1]+tm.split_java7(record.snp_2)[site_list.get(x)+1]);
                        }
                        //01-->012
                        for(int y=0; y<site_content.size(); y++){
                            switch(snp_gentype_01.get(y)){
                                case "00":
                                    snp_gentype_012+=site_content.get(y).code_00;
                                    break;
                                case "11":
                                    snp_gentype_012+=site_content.get(y).code_11;
                                    break;
                                default:
                                    snp_gentype_012+=site_content.get(y).code_01;
                                    break;
                            }
                        }
                        record.Affection_status = ( new BigDecimal(p_ijk_n.get(snp_gentype_012).toString()).compareTo(new BigDecimal(Math.random()))==-1 )?1:2;
                        break;

                    case 7:
                        // Member 7 links the two branches: father 3 is a child of founders 1 and
                        // 2, and mother 6 is an unrelated founder.
                        record.Father_id=3;
                        record.Mother_id=6;
                        record.sex=(i%2==0)?2:1;
                        _tmp_snp = new LinkedList<>();
                        _tmp_snp.add(family.get(record.Father_id-1).snp_1);
                        _tmp_snp.add(family.get(record.Father_id-1).snp_2);
                        record.snp_1=select_from_parents_data(_tmp_snp, site_frequent);
                        _tmp_snp= new LinkedList<>();
                        _tmp_snp.add(family.get(record.Mother_id-1).snp_1);
                        _tmp_snp.add(family.get(record.Mother_id-1).snp_2);
                        record.snp_2=select_from_parents_data(_tmp_snp, site_frequent);
                        for(int x=0; x<site_list.size(); x++){
                            snp_gentype_01.add(tm.split_java7(record.snp_1)[site_list.get(x)+1]+tm.split_java7(record.snp_2)[site_list.get(x)+1]);
                        }
                        //01-->012
                        for(int y=0; y<site_content.size(); y++){
                            switch(snp_gentype_01.get(y)){
                                case "00":
                                    snp_gentype_012+=site_content.get(y).code_00;
                                    break;
                                case "11":
                                    snp_gentype_012+=site_content.get(y).code_11;
                                    break;
                                default:
                                    snp_gentype_012+=site_content.get(y).code_01;
                                    break;
                            }
                        }
                        record.Affection_status = (new BigDecimal(p_ijk_n.get(snp_gentype_012).toString()).compareTo(new BigDecimal(Math.random()))==-1)?1:2;
                        break;

                    case 8:
                    case 9:
                        record.Father_id=3;
                        record.Mother_id=6;
                        record.sex=(i%2==0)?2:1;
                        _tmp_snp = new LinkedList<>();
                        _tmp_snp.add(family.get(record.Father_id-1).snp_1);
                        _tmp_snp.add(family.get(record.Father_id-1).snp_2);
                        record.snp_1=select_from_parents_data(_tmp_snp, site_frequent);
                        _tmp_snp= new LinkedList<>();
                        _tmp_snp.add(family.get(record.Mother_id-1).snp_1);
                        _tmp_snp.add(family.get(record.Mother_id-1).snp_2);
                        record.snp_2=select_from_parents_data(_tmp_snp, site_frequent);
                        for(int x=0; x<site_list.size(); x++){
                            snp_gentype_01.add(tm.split_java7(record.snp_1)[site_list.get(x)+1]+tm.split_java7(record.snp_2)[site_list.get(x)+1]);
                        }
                        //01-->012
                        for(int y=0; y<site_content.size(); y++){
                            switch(snp_gentype_01.get(y)){
                                case "00":
                                    snp_gentype_012+=site_content.get(y).code_00;
                                    break;
                                case "11":
                                    snp_gentype_012+=site_content.get(y).code_11;
                                    break;
                                default:
                                    snp_gentype_012+=site_content.get(y).code_01;
                                    break;
                            }
                        }
                        record.Affection_status = ( new BigDecimal(p_ijk_n.get(snp_gentype_012).toString()).compareTo(new BigDecimal(Math.random()))==-1 )?1:2;
                        break;

                    case 10:
                    case 11:
                        // Children 10 to 12 take founder 5 as father and member 4, a daughter of 1
                        // and 2, as mother.
                        record.Father_id=5;
                        record.Mother_id=4;
                        record.sex=(i%2==0)?2:1;
                        _tmp_snp = new LinkedList<>();
                        _tmp_snp.add(family.get(record.Father_id-1).snp_1);
                        _tmp_snp.add(family.get(record.Father_id-1).snp_2);
                        record.snp_1=select_from_parents_data(_tmp_snp, site_frequent);
                        _tmp_snp= new LinkedList<>();
                        _tmp_snp.add(family.get(record.Mother_id-1).snp_1);
                        _tmp_snp.add(family.get(record.Mother_id-1).snp_2);
                        record.snp_2=select_from_parents_data(_tmp_snp, site_frequent);
                        for(int x=0; x<site_list.size(); x++){
                            snp_gentype_01.add(tm.split_java7(record.snp_1)[site_list.get(x)+1]+tm.split_java7(record.snp_2)[site_list.get(x)+1]);
                        }
                        //01-->012
                        for(int y=0; y<site_content.size(); y++){
                            switch(snp_gentype_01.get(y)){
                                case "00":
                                    snp_gentype_012+=site_content.get(y).code_00;
                                    break;
                                case "11":
                                    snp_gentype_012+=site_content.get(y).code_11;
                                    break;
                                default:
                                    snp_gentype_012+=site_content.get(y).code_01;
                                    break;
                            }
                        }
                        record.Affection_status = ( new BigDecimal(p_ijk_n.get(snp_gentype_012).toString()).compareTo(new BigDecimal(Math.random()))==-1 )?1:2;
                        break;

                    case 12:
                        record.Father_id=5;
                        record.Mother_id=4;
                        record.sex=(i%2==0)?2:1;
                        _tmp_snp = new LinkedList<>();
                        _tmp_snp.add(family.get(record.Father_id-1).snp_1);
                        _tmp_snp.add(family.get(record.Father_id-1).snp_2);
                        record.snp_1=select_from_parents_data(_tmp_snp, site_frequent);
                        _tmp_snp= new LinkedList<>();
                        _tmp_snp.add(family.get(record.Mother_id-1).snp_1);
                        _tmp_snp.add(family.get(record.Mother_id-1).snp_2);
                        record.snp_2=select_from_parents_data(_tmp_snp, site_frequent);
                        for(int x=0; x<site_list.size(); x++){
                            snp_gentype_01.add(tm.split_java7(record.snp_1)[site_list.get(x)+1]+tm.split_java7(record.snp_2)[site_list.get(x)+1]);
                        }
                        //01-->012
                        for(int y=0; y<site_content.size(); y++){
                            switch(snp_gentype_01.get(y)){
                                case "00":
                                    snp_gentype_012+=site_content.get(y).code_00;
                                    break;
                                case "11":
                                    snp_gentype_012+=site_content.get(y).code_11;
                                    break;
                                default:
                                    snp_gentype_012+=site_content.get(y).code_01;
                                    break;
                            }
                        }
                        record.Affection_status = ( new BigDecimal(p_ijk_n.get(snp_gentype_012).toString()).compareTo(new BigDecimal(Math.random()))==-1 )?1:2;
                        break;

                }
                // Added after the switch, so a member never reads its own slot and index i-1 holds
                // member i.
                family.add(record);
            }
            return family;
        }

    /**
     * Returns two entries at distinct indices joined by a comma; equal strings at different
     * indices are still possible. all_data needs at least two entries: with one or none, both
     * indices stay 0 and the loop never exits.
     */
    private String random_select_from_simulation_data(LinkedList<String> all_data) {
        int first,second;
        do{
            first=(int) (Math.random()*all_data.size());
            second=(int) (Math.random()*all_data.size());
        }while (first==second);
        return all_data.get(first)+","+all_data.get(second);
    }

    // For each segment, copy from one parental haplotype, switching to the other one when the random draw falls below the segment's recombination rate
    private String select_from_parents_data(LinkedList<String> snp, LinkedList<_xy_String_z_BigDecimal> site_frequent) {
        // Draws lie in [0,100), so each segment's freq is compared on a percentage scale; a freq
        // of 5 sends that segment to the second haplotype about 5% of the time.
        LinkedList<BigDecimal> random_rates=new LinkedList<>();
        for(int i=0; i<site_frequent.size(); i++){
            random_rates.add(new BigDecimal(String.valueOf(Math.random()*100)));
        }
        // A fair coin decides which parental haplotype is the default for every segment of this
        // gamete.
        int _first=(int) (Math.random()*2);
        int _second=(_first==0)?1:0;
        LinkedList<Integer> recombin_snp_n=new LinkedList<>();
        for(int i=0; i<site_frequent.size(); i++){
            BigDecimal recombination_rate= site_frequent.get(i).freq;
            BigDecimal random_rate= random_rates.get(i);
            // Each segment is decided independently of its neighbours. Nothing carries over, so a
            // segment after a swapped one returns to the default unless its own draw is also low.
            if(random_rate.compareTo(recombination_rate)==-1){
                recombin_snp_n.add(_second);
            }else{
                recombin_snp_n.add(_first);
            }
        }
        // Debug output on standard output; it runs once per inherited haplotype, six times per
        // parent pair in a family.
        System.out.println("recombin_snp_n:\t"+recombin_snp_n);
        String recombination_snp="";
        for(int i=0; i<recombin_snp_n.size(); i++){
            // Bounds are character offsets into the parental string, taken from "start-end". Both
            // parental haplotypes must be at least as long as the last segment's end, or substring
            // throws.
            int start_pos=Integer.parseInt(site_frequent.get(i).content.split("-")[0]);
            int end_pos=Integer.parseInt(site_frequent.get(i).content.split("-")[1]);
            // With segments "0-3" and "3-7", parents "abcdefg" and "ABCDEFG", default 0, and draws
            // 40 and 2 against freqs 1 and 5, the result is "abc" + "DEFG" = "abcDEFG".
            recombination_snp +=snp.get(recombin_snp_n.get(i)).substring(start_pos,end_pos);
        }
        System.out.println("recombination_snp_first:\t"+snp.get(_first));
        System.out.println("recombination_snp_second:\t"+snp.get(_second));
        System.out.println("recombination_snp:\t"+recombination_snp);

        return recombination_snp;
    }

    /**
     * Turns the position file into segments: each run of equal consecutive space-separated tokens
     * becomes one segment, numbered from "1", with content "start-end" in token offsets and a rate
     * from chr_pro.
     */
    private LinkedList<_xy_String_z_BigDecimal> deal_site_frequent(String posFileName, LinkedList<_index_freq> chr_pro)throws FileNotFoundException{
        LinkedList<Integer> pos_freq = new LinkedList<>();
        // Counts tokens across all lines, so offsets continue from one line to the next, and after
        // the loop it equals the total token count.
        int c=0;
        Scanner sc=new Scanner(new File(posFileName));
        String _tmp = null;
        while (sc.hasNextLine()){
            _tmp=sc.nextLine();
            StringTokenizer stk=new StringTokenizer(_tmp," ");
            // Reset for each line; StringTokenizer never returns an empty token, so the first
            // token of every later line always starts a new segment even when it repeats the
            // previous line's last token.
            String _preStr="";
            while(stk.hasMoreTokens()){
                String _stk_tmp = stk.nextToken();
                System.out.println(c+"\t"+_stk_tmp);
                // For the single line "1 1 2 2 2 3", starts are recorded at offsets 0, 2 and 5,
                // and c ends at 6.
                if (pos_freq.size()==0)
                {
                    pos_freq.add(0);
                }else if(!_stk_tmp.equals(_preStr)){
                    pos_freq.add(c);
                }
                _preStr=_stk_tmp;
                c++;
            }
        }
        sc.close();
        // Prints the last line read, or null if the file had no lines.
        System.out.println("scanner pos:\t"+_tmp);

        System.out.println("first pos:\t"+pos_freq.size()+"\t"+pos_freq);
        LinkedList<_xy_String_z_BigDecimal> pos_list = new LinkedList<>();

        for(int i=0; i<pos_freq.size(); i++){
            _xy_String_z_BigDecimal site = new _xy_String_z_BigDecimal();
            site.index = String.valueOf(i+1);
            // The final segment runs to the token count, so the example above yields "0-2", "2-5"
            // and "5-6".
            if(i==pos_freq.size()-1){
                site.content=pos_freq.get(i)+"-"+String.valueOf(c);
            }else{
                site.content=pos_freq.get(i)+"-"+pos_freq.get(i+1);
            }
            // A single chr_pro entry supplies one rate for every segment. Otherwise chr_pro is
            // read by segment index and needs at least as many entries as there are segments, or
            // get(i) throws.
            if(chr_pro.size()!=1){
                site.freq=chr_pro.get(i).freq;
            }else{
                site.freq=chr_pro.get(0).freq;
            }
            pos_list.add(site);
        }

        System.out.println("pos list:\t"+pos_list.size());
        for(int i=0; i<pos_list.size(); i++){
            System.out.println(pos_list.get(i).index+"\t"+pos_list.get(i).content+"\t"+pos_list.get(i).freq);
        }

        // An empty file gives an empty list, so every inherited haplotype built from it is the
        // empty string.
        return pos_list;
    }
}

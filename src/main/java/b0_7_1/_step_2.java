/*
 * Turns strings of '0' and non-'0' characters into per-site frequency records (_site_) and writes
 * them as tab-separated lines. It then selects site indices from a site-list string in one of
 * three formats: piece:threshold pairs, piece:offset lists, or plain positions. The _2 selector
 * works on _site_ records already computed per site. The _3 selector works on raw rows holding one
 * character per site, transposes the chosen columns with trans_select_site_data, recomputes their
 * stats and stores them in selectSiteInfo. pos_startEnd_index maps an Integer piece key to a
 * "start-end" string of inclusive site indices, and compute_p_nij multiplies per-site
 * p_00/p_01/p_11 into the probability of every 0/1/2 code string.
 */
package b0_7_1;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;

class _step_2 {
    /**
     * Assigned only by comupte_site_list_3, where each of its three cases replaces it with the
     * records of the chosen sites, in the same order as the returned index list; it is null until
     * then.
     */
    ArrayList<_site_> selectSiteInfo;
    /**
     * Each element of data is one site with one character per sample; "0" counts toward count_0
     * and any other character toward count_1. An empty element gives 0/0, and BigDecimal.divide
     * throws ArithmeticException.
     */
    ArrayList<_site_> statistics_freq_for_all_site(ArrayList<byte[]> data, String filePathName, boolean debug) throws IOException {
        System.out.print("statistics_freq_for_all_site"+"\t"+"start"+"\t"+"...."+"\t");
        ArrayList<_site_> a = new ArrayList<_site_>();
        _site_ b ;
        String _tmp,tmp;
        for(int i=0;i<data.size();i++){
            if(debug){System.out.println(i);}
            b = new _site_();
            b.count_0=0;
            b.count_1=0;
            _tmp = new String(data.get(i));
            for(int j=0;j<_tmp.length();j++){
                tmp = _tmp.substring(j,j+1);
                if(tmp.equals("0")){b.count_0++;}else{b.count_1++;}
            }
            // Each share is rounded separately to 5 decimals; e.g. "0010" gives count_0=3,
            // count_1=1, so p_0=0.75000 and p_1=0.25000.
            b.p_0 = new BigDecimal(String.valueOf(b.count_0)).divide(new BigDecimal(String.valueOf(b.count_0)).add(new BigDecimal(String.valueOf(b.count_1))),5,BigDecimal.ROUND_HALF_UP);
            b.p_1 = new BigDecimal(String.valueOf(b.count_1)).divide(new BigDecimal(String.valueOf(b.count_0)).add(new BigDecimal(String.valueOf(b.count_1))),5,BigDecimal.ROUND_HALF_UP);
            // pow(2) doubles the scale, so for p_0=0.75000 the three values are 0.5625000000,
            // 0.3750000000 (p_0*p_1*2) and 0.0625000000.
            b.p_00 = b.p_0.pow(2);
            b.p_01 = b.p_0.multiply(b.p_1).multiply(new BigDecimal("2"));
            b.p_11 = b.p_1.pow(2);
            // The more frequent symbol's homozygous class gets code "0"; a tie (0.50000 vs
            // 0.50000) falls to the else branch and gives codes 2,1,0.
            if(b.p_0.compareTo(b.p_1)==1){b.code_00="0";b.code_01="1";b.code_11="2";}else{b.code_00="2";b.code_01="1";b.code_11="0";}
            a.add(b);
        }
        // FileWriter without an append flag truncates the file, so only this call's lines remain:
        // one per site, in input order, eight tab-separated fields.
        FileWriter fw = new FileWriter(new File(filePathName));
        String _mp ;
        for(int _tmp1=0;_tmp1<a.size();_tmp1++){if(debug && _tmp1==0){System.out.println("********** all_site_content start **********");}
            _mp = a.get(_tmp1).p_0+"\t"+a.get(_tmp1).p_1+"\t"+a.get(_tmp1).p_00+"\t"+a.get(_tmp1).p_01+"\t"+a.get(_tmp1).p_11+"\t"+a.get(_tmp1).code_00+"\t"+a.get(_tmp1).code_01+"\t"+a.get(_tmp1).code_11+"\n";
            fw.append(_mp);
            if(debug && _tmp1==a.size()-1){System.out.println("********** all_site_content end **********");}
        }
        fw.close();
        System.out.print("\t"+"....\tend");
        return a;
    }
    /**
     * Enumerates every string of s_int digits 0..2 in lexicographic order and pairs it with the
     * product of the matching per-site probabilities, so the list grows to 3^s_int entries.
     */
    ArrayList<_index_freq> compute_p_nij(ArrayList<_site_> xyz_freq,Integer s_int){
        System.out.print("\n\n"+"compute_p_nij"+" start"+"\t.."+".\t");
        // bint is used only in the progress line.
        BigInteger bint = BigInteger.valueOf(3).pow(s_int);
        ArrayList<_index_freq> xyz_freq_pos = new ArrayList<_index_freq>();
        // The counter starts at all zeros; b is the base. s_int of 0 makes each_combin[0] throw
        // ArrayIndexOutOfBoundsException.
        int each_combin[] = new int[s_int], b=3;
        // The loop ends only when a carry pushes the first digit to 3.
        while(each_combin[0]<b){
            String each="";
            _index_freq tmp;
            BigDecimal freq;
            for(int i = 0; i < each_combin.length; i++){each += each_combin[i];}
            freq = BigDecimal.ONE;
            // Digit a selects site a of xyz_freq, so xyz_freq needs at least s_int entries.
            // Example for s_int=2: "12" gets site 0's p_01 times site 1's p_11.
            for(int a=0;a<each.length();a++){
                int xyz = Integer.parseInt(String.valueOf(each.charAt(a)));
                if(xyz==0){freq=freq.multiply(xyz_freq.get(a).p_00);}
                if(xyz==1){freq=freq.multiply(xyz_freq.get(a).p_01);}
                if(xyz==2){freq=freq.multiply(xyz_freq.get(a).p_11);}
            }
            tmp = new _index_freq();
            tmp.index=each;tmp.freq=freq;
            xyz_freq_pos.add(tmp);
            // Prints one progress line per generated string.
            System.out.println(xyz_freq_pos.size()+"/"+bint);
            // advance the base-3 counter, carrying from the last digit toward the first
            each_combin[s_int-1]++;
            // The carry never resets digit 0, which is what ends the outer loop. Trace with
            // s_int=3: [0,2,2] becomes [0,2,3], then [0,3,0], then [1,0,0].
            for(int s=s_int-1;s>0 && each_combin[s]>=b;s--){each_combin[s]=0;each_combin[s-1]++;}
        }
        System.out.print("...\tend\n\n");
        return xyz_freq_pos;
    }
    /**
     * Maps each code string to its probability as text; a repeated index keeps the last value.
     * BigDecimal.toString switches to exponent form for small values, e.g. 1E-10.
     */
    HashMap from_ArrayList_to_HashMap(ArrayList<_index_freq> p_nij){
        HashMap a = new HashMap();
        String indexName;
        String p;
        for(int i=0;i<p_nij.size();i++){
            indexName = p_nij.get(i).index;
            p = p_nij.get(i).freq.toString();
            a.put(indexName,p);
        }
        return a;
    }
    /**
     * Stretches or cuts b_list to exactly one value per site. A single value is repeated; a longer
     * list is truncated; a shorter one is padded with its last value, e.g. [0.1,0.2] for 4 sites
     * gives [0.1,0.2,0.2,0.2].
     */
    ArrayList<BigDecimal> deal_beta_vale_list(ArrayList<Integer> site_list_int, ArrayList<BigDecimal> b_list){
        ArrayList<BigDecimal> aa = new ArrayList<BigDecimal>();
        int bs=b_list.size(),ss=site_list_int.size();
        if(bs!=1){
            if(bs>ss){
                for(int i=0;i<ss;i++){aa.add(b_list.get(i));}
            }else{
                for(int i=0;i<site_list_int.size();i++){
                    if(i<bs){aa.add(b_list.get(i));}else{aa.add(aa.get(aa.size()-1));}
                }
            }
        }else{
            for(int i=0;i<ss;i++){aa.add(b_list.get(bs-1));}
        }
        return aa;
    }
    /**
     * Each entry is a whole number 0..99, because Math.random() is below 1 and the cast truncates.
     */
    ArrayList<BigDecimal> build_grr_random_probability_table(int count){
        ArrayList<BigDecimal> a = new ArrayList<BigDecimal>();
        int b;
        for(int i=0;i<count;i++){
            b = (int)(Math.random()*100);
            a.add(new BigDecimal(String.valueOf(b)));
        }
        return a;
    }
    /**
     * Picks the format from the text: "5:0.05" contains ":0." and is read as thresholds, "5:1,3"
     * as piece offsets, and "1,2,3" with no colon as direct positions. A threshold written without
     * the "0." form, such as "5:.05", takes the offset branch.
     */
    ArrayList<Integer> deal_site_parameter_2(String site_list, ArrayList<Integer> pos_piecse_list, HashMap pos_startEnd_index,ArrayList<_site_> all_site_content, boolean debug) throws IOException{
        System.out.print("deal_site_parameter"+"\t"+"start"+"\t"+"...."+"\t");
        ArrayList<Integer> site_list_int = null;
        if(site_list.contains(":")){
            if(site_list.contains(":0.")){if(debug){System.out.println("**********deal_site_parameter"+"\t"+"site_probability b"+"**********");}
                site_list_int = comupte_site_list_2(site_list,"site_probability",pos_piecse_list,pos_startEnd_index,all_site_content,debug);
            }else{if(debug){System.out.println("**********deal_site_parameter"+"\t"+"site_fragment_position c"+"**********");}
                site_list_int = comupte_site_list_2(site_list,"site_fragment_position",pos_piecse_list,pos_startEnd_index,all_site_content,debug);
            }
        }else{if(debug){System.out.println("**********deal_site_parameter"+"\t"+"site_direct_position"+"**********");}
            site_list_int = comupte_site_list_2(site_list,"site_direct_position",pos_piecse_list,pos_startEnd_index,all_site_content,debug);
        }
        System.out.print("\t"+"...."+"\t"+"end");
        return site_list_int;
    }
    /**
     * Returns indices into all_site_content. If nothing is selected, it prints the inputs and ends
     * the process with exit status 1 rather than returning an empty list.
     */
    private ArrayList<Integer> comupte_site_list_2(String site_list,String site_list_state, ArrayList<Integer> pos_piecse_list, HashMap pos_startEnd_index, ArrayList<_site_> all_site_content,boolean debug) throws IOException{
        ArrayList<Integer> a = new ArrayList<Integer>();
        if(debug){System.out.println("site_list"+"\t"+site_list+"\t"+"pos_piecse_list"+"\t"+pos_piecse_list);}
        switch(site_list_state){
            case "site_probability": {
                String _tmp1[] = site_list.split(",");
                int p, start, end;
                BigDecimal pro;
                String se;
                for(int x=0;x<_tmp1.length;x++){
                    // Entries are comma-separated "piece:threshold" pairs.
                    p = Integer.parseInt(_tmp1[x].split(":")[0]);
                    pro = new BigDecimal(_tmp1[x].split(":")[1]);
                    // The key is boxed to Integer, so the map must use Integer keys; pieces
                    // missing from the map are skipped.
                    if(pos_startEnd_index.containsKey(p)){
                        se = pos_startEnd_index.get(p).toString();
                        start = Integer.parseInt(se.split("-")[0]);
                        end = Integer.parseInt(se.split("-")[1]);
                        BigDecimal _bd_tmp;
                        for(int j=start;j<=end;j++){
                            // Takes the smaller of p_0 and p_1 and keeps site j when it is at most
                            // pro; e.g. p_0=0.03, p_1=0.97 and pro=0.05 keep j. start..end index
                            // all_site_content directly.
                            _bd_tmp = (all_site_content.get(j).p_0.compareTo(all_site_content.get(j).p_1) == -1) ? all_site_content.get(j).p_0 : all_site_content.get(j).p_1;
                            if(_bd_tmp.compareTo(pro) != 1){a.add(j);}
                        }
                    }
                }
                break;
            }
            case "site_fragment_position": {
                String _tmp2[] = site_list.split(";"), prupose="";
                int p, lc, start, end, intervals;
                for(int x=0;x<_tmp2.length;x++){
                    p = Integer.valueOf(_tmp2[x].split(":")[0]);
                    // Gives each offset its own piece prefix: "3:1,4" becomes "3:1,3:4" plus a
                    // trailing comma before all entries are joined.
                    if(pos_startEnd_index.containsKey(p)){_tmp2[x] = (_tmp2[x]).replace(",","," + p + ":");prupose += _tmp2[x] + ",";}
                }
                if(prupose.length()!=0){
                    // Drops the trailing comma. If no piece matched, the else branch ends the
                    // process.
                    prupose = prupose.substring(0,prupose.length()-1);
                }else{
                    System.out.println("**********".concat("\t"+"your input site not in the data").concat("\t")+"**********");
                    System.exit(1);
                }
                if(debug){System.out.println("prupose"+"\t"+prupose+"\t"+"hashmap"+"\t"+pos_startEnd_index);}
                _tmp2 = prupose.split(",");
                for(int x=0;x<_tmp2.length;x++){
                    p = Integer.valueOf(_tmp2[x].split(":")[0]);
                    // lc is a 1-based offset inside the piece. With piece range "10-19" there are
                    // 10 sites: lc=4 gives 13, and lc=11 is skipped.
                    lc = Integer.parseInt(_tmp2[x].split(":")[1]);
                    String se = pos_startEnd_index.get(p).toString();
                    start = Integer.parseInt(se.split("-")[0]);
                    end = Integer.parseInt(se.split("-")[1]);
                    intervals = end - start + 1;
                    if(lc <= intervals){
                        a.add(start-1+lc);
                    }
                }
                break;
            }
            case "site_direct_position": {
                String tmp[] =  site_list.split(",");
                // The last comma-separated entry caps how many leading entries are taken, and it
                // is also clipped to pos_piecse_list.size() and to the number of entries given.
                // Entries are used as given, with no shift to 0-based, unlike the "position" case
                // in comupte_site_list_3.
                int small = Integer.parseInt(tmp[tmp.length-1])>pos_piecse_list.size()?pos_piecse_list.size():Integer.parseInt(tmp[tmp.length-1]);
                // Example: "4,7,9,2" has last entry 2, so only 4 and 7 are added (if
                // pos_piecse_list has at least 2 entries).
                for(int y=0;y<small && y<tmp.length;y++){a.add(Integer.parseInt(tmp[y]));}
                break;
            }
        }
        if(debug){System.out.println("a"+"\t"+a);}
        // All three formats end here when nothing matched.
        if(a.size()==0){
            System.out.println("*********"+"\t"+"input -site parameter: "+site_list+"\t"+"**********");
            System.out.println("*********"+"\t"+"genome site postion : "+pos_piecse_list+"\t"+"**********");
            System.out.println("*********"+"\t"+"no mutch site selected, program stop"+"\t"+"**********");
            System.exit(1);
        }
        return a;
    }
    /**
     * Returns the same _site_ objects found at the given indices, not copies, and writes them to
     * FilePathName+".select_site" in the same eight-field layout. An index outside
     * all_site_content throws.
     */
    ArrayList<_site_> statistics_freq_for_select_site_2(ArrayList<_site_> all_site_content, ArrayList<Integer> site_list_int, String FilePathName, boolean debug) throws IOException{
        ArrayList<_site_> site_content = new ArrayList<_site_>();
        for(int i=0;i<site_list_int.size();i++){
            site_content.add(all_site_content.get(site_list_int.get(i)));
        }
        FileWriter fw2 = new FileWriter(new File(FilePathName+".select_site"));
        for(int _tmp=0;_tmp<site_content.size();_tmp++){
            fw2.append(site_content.get(_tmp).p_0+"\t"+site_content.get(_tmp).p_1+"\t"+site_content.get(_tmp).p_00+"\t"+site_content.get(_tmp).p_01+"\t"+site_content.get(_tmp).p_11+"\t"+site_content.get(_tmp).code_00+"\t"+site_content.get(_tmp).code_01+"\t"+site_content.get(_tmp).code_11+"\n");
        }
        fw2.close();
        return site_content;
    }
    /**
     * Same format detection as deal_site_parameter_2, but here all_site_content holds raw rows,
     * each with one character per site column.
     */
    ArrayList<Integer> deal_site_parameter_3(String FileName, ArrayList<byte[]> all_site_content,  String site_list, HashMap pos_startEnd_index, ArrayList<Integer> pos_piecse_list, boolean debug) throws IOException{
        System.out.print("deal_site_parameter"+"\t"+"start"+"\t"+"...."+"\t");
        ArrayList<Integer> site_list_int = null;
        if(site_list.contains(":")){
            if(site_list.contains(":0.")){if(debug){System.out.println("**********deal_site_parameter"+"\t"+"site_probability"+"**********");}
                site_list_int = comupte_site_list_3(FileName,site_list,"probability",pos_piecse_list,pos_startEnd_index,all_site_content,debug);
            }else{if(debug){System.out.println("**********deal_site_parameter"+"\t"+"site_fragment_position"+"**********");}
                site_list_int = comupte_site_list_3(FileName,site_list,"piecsePosition",pos_piecse_list,pos_startEnd_index,all_site_content,debug);
            }
        }else{if(debug){System.out.println("**********deal_site_parameter"+"\t"+"site_direct_position"+"**********");}
            site_list_int = comupte_site_list_3(FileName,site_list,"position",pos_piecse_list,pos_startEnd_index,all_site_content,debug);
        }
        System.out.print("\t"+"...."+"\t"+"end");
        return site_list_int;
    }
    /**
     * Besides returning 0-based column indices, each case sets selectSiteInfo and leaves
     * FileName+".select_site" holding the stats of the selected columns. Unlike
     * comupte_site_list_2, nothing here exits when no site matches.
     */
    private ArrayList<Integer> comupte_site_list_3(String FileName, String site_list, String type, ArrayList<Integer> pos_piecse_list, HashMap pos_startEnd_index, ArrayList<byte[]> all_site_content,boolean debug) throws IOException{
        ArrayList<Integer> a = new ArrayList<Integer>();
        if(debug){System.out.println("site_list"+"\t"+site_list+"\n"+"pos_piecse_list"+"\t"+pos_piecse_list+"\n"+"pos_startEnd_index"+"\t"+pos_startEnd_index);}
        switch(type){
            case "probability":{
                String _tmp1[] = site_list.split(",");
                int p,start,end;
                BigDecimal pro;
                ArrayList<Integer> _tmp;
                ArrayList<_site_> s;
                // Reset before the pieces are scanned so it holds only this call's matches.
                this.selectSiteInfo = new ArrayList<_site_>();
                for(int x=0;x<_tmp1.length;x++){
                    p = Integer.parseInt(_tmp1[x].split(":")[0]);
                    pro = new BigDecimal(_tmp1[x].split(":")[1]);
                    if(pos_startEnd_index.containsKey(p)){
                        String se = pos_startEnd_index.get(p).toString();
                        start = Integer.parseInt(se.split("-")[0]);
                        end = Integer.parseInt(se.split("-")[1]);
                        _tmp = new ArrayList<Integer>();
                        // Collects every column of the piece, inclusive of both ends.
                        for(int y=start;y<=end;y++){_tmp.add(y);}
                        if(debug)System.out.println("selected pieces: site\t"+p+"\t"+_tmp);
                        // Transposes those columns into one string per site, the shape
                        // statistics_freq_for_all_site expects.
                        ArrayList<byte[]> t = trans_select_site_data(all_site_content,_tmp,debug);
                        // Every piece writes to the same FileName+".select_site", and the writer
                        // truncates it; after the loop it is written once more with the chosen
                        // sites of all pieces.
                        s = statistics_freq_for_all_site(t,FileName+".select_site",debug);
                        if(debug)System.out.println("selected pieces site info size()\t"+s.size());
                        if(debug)for(_site_ aa : s){System.out.println(aa.p_0+"\t"+aa.p_1+"\t"+aa.p_00+"\t"+aa.p_01+"\t"+aa.p_11+"\t"+aa.code_00+"\t"+aa.code_01+"\t"+aa.code_11);}
                        BigDecimal _bd_tmp;
                        for(int j=0;j<s.size();j++){
                            _bd_tmp = (s.get(j).p_0.compareTo(s.get(j).p_1) == -1) ? s.get(j).p_0:s.get(j).p_1;
                            if(_bd_tmp.compareTo(pro) != 1){
                                // s.get(j) describes column start+j, so this maps the match back
                                // to an absolute column index.
                                a.add(start+j);
                                this.selectSiteInfo.add(s.get(j));
                            }
                        }
                    }
                }
                // The return value is discarded; the call only rewrites the file with the chosen
                // columns of all pieces together.
                statistics_freq_for_all_site(trans_select_site_data(all_site_content,a,debug),FileName+".select_site",debug);
                System.out.println("selected site in site probability a list"+"\t"+a);
                System.out.println("selected site in site probability site info list"+"\t"+this.selectSiteInfo.size());
                break;
            }
            case "position":{
                String tmp[] = site_list.split(",");
                for(int y=0;y<tmp.length;y++){
                    if(debug){System.out.println(y+"/"+tmp.length+"\t"+tmp[y]);}
                    // Input is 1-based and kept only if it falls inside pos_piecse_list; e.g.
                    // "1,5" with 4 entries yields [0], since 5-1=4 is not below 4.
                    if(Integer.parseInt(tmp[y])-1<pos_piecse_list.size()){
                        a.add(Integer.parseInt(tmp[y])-1); // use the seperated genome,so the covert from site to a , should minuse one
                    }
                }
                if(debug){System.out.println("site length is: \t"+pos_piecse_list.size());}
                if(debug){System.out.println("site input is: \t"+site_list);}
                if(debug){System.out.println("select site covert in program(a) is: \t"+a);}
                ArrayList<byte[]> transpose = trans_select_site_data(all_site_content,a,debug);
                // Stats are recomputed from the chosen columns, so selectSiteInfo lines up with a.
                this.selectSiteInfo = statistics_freq_for_all_site(transpose,FileName+".select_site",debug);
                break;
            }
            case "piecsePosition": {
                String _tmp2[] = site_list.split(";");
                int piecse;
                String lc;
                int start, end, intervals;
                for(int x=0;x<_tmp2.length;x++){
                    // Format is "piece:l1,l2;piece:l3". Pieces absent from the map are skipped
                    // silently.
                    piecse = Integer.valueOf(_tmp2[x].split(":")[0]);
                    lc = _tmp2[x].split(":")[1];
                    if(pos_startEnd_index.containsKey(piecse)){
                        String se = pos_startEnd_index.get(piecse).toString();
                        start = Integer.parseInt(se.split("-")[0]);
                        end = Integer.parseInt(se.split("-")[1]);
                        intervals = end - start + 1;
                        String locate[] = lc.split(",");
                        int _locate;
                        for(String p : locate){
                            _locate = Integer.parseInt(p);
                            if(_locate <= intervals){
                                // Same 1-based offset rule as the fragment case: range "10-19"
                                // with offset 4 gives column 13.
                                a.add(start-1+_locate);
                            }
                        }
                    }
                }
                ArrayList<byte[]> transpose = trans_select_site_data(all_site_content,a,debug);
                this.selectSiteInfo = statistics_freq_for_all_site(transpose,FileName+".select_site",debug);
                break;
            }
        }
        System.out.println("comupte_site_list_3\t"+a);
        return a;
    }
    /**
     * For each index in a, gathers the character at that column from every row, in row order, into
     * one byte[]. The result has one element per selected column and one character per row.
     */
    private ArrayList<byte[]> trans_select_site_data(ArrayList<byte[]> all_site_content, ArrayList<Integer> a,boolean debug){
        System.out.print("trans_select_site_data"+"\t"+"start"+"\t"+"...\t");
        long startTime = System.currentTimeMillis();
        ArrayList<byte[]> transpose_data = new ArrayList<byte[]>();
        byte b[];
        int y = all_site_content.size();
        StringBuilder sb;
        for(int i=0;i<a.size();i++){
            sb = new StringBuilder();
            for(int j=0;j<y;j++){
                if(debug){System.out.println("("+i+"/"+a.size()+","+j+"/"+y+")\t"+ a.get(i) + "," + (a.get(i)+1));}
                // Each row is decoded again for every selected column. Every row must be longer
                // than the column index, or substring throws.
                sb.append(new String(all_site_content.get(j)).substring(a.get(i),(a.get(i)+1)));
            }
            // String to bytes uses the platform default charset, like the new String decoding
            // above.
            b = (sb.toString()).getBytes();
            transpose_data.add(b);
        }
        long endTime = System.currentTimeMillis();
        if(debug){System.out.print((endTime-startTime)+" ms");}
        System.out.println("\t"+"...\tend");
        return  transpose_data;
    }
}

/*
 * Turns per-site lists of "0" and other values into allele and genotype frequencies, then picks
 * sites for later modelling. statistics_freq_for_all_site scores every site and writes a summary
 * file. deal_site_parameter reads a block-position file and turns the user's site entries into
 * site indexes. statistics_freq_for_select_site recounts only those indexes through
 * statistics_count, compute_select_site_freq and integrate_site, which pair their lists by
 * position. compute_p_nij lists every multi-site genotype pattern with its joint frequency, and
 * from_LinkedList_to_HashMap keys those frequencies by pattern string.
 */
package x_20120906;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Scanner;
import java.util.StringTokenizer;

class _step_2 {
	
	/**
	 * Each inner list of data is one site, and any value other than "0" counts as a 1. An empty
	 * inner list makes the total zero, and the divide throws ArithmeticException. The file at
	 * filePathName is overwritten with one tab-separated line per site, and the same lines are
	 * echoed to stdout with their index.
	 */
	LinkedList<_site_> statistics_freq_for_all_site(LinkedList<LinkedList<String>> data, String filePathName) throws IOException{
		LinkedList<_site_> a = new LinkedList<_site_>();
		
		for(int i=0; i<data.size();i++){
			_site_ b = new _site_();
			b.count_0=0;b.count_1=0;
			for(int j=0; j<data.get(i).size() ; j++){
				String tmp = data.get(i).get(j);
				if(tmp.equals("0")){b.count_0++;} else {b.count_1++;}
			}
			// The allele shares are rounded to 5 decimals HALF_UP. For 3 zeros and 1 one, p_0 is
			// 0.75000 and p_1 is 0.25000.
			b.p_0 = new BigDecimal(String.valueOf(b.count_0)).divide(new BigDecimal(String.valueOf(b.count_0)).add(new BigDecimal(String.valueOf(b.count_1))),5,RoundingMode.HALF_UP);
			b.p_1 = new BigDecimal(String.valueOf(b.count_1)).divide(new BigDecimal(String.valueOf(b.count_0)).add(new BigDecimal(String.valueOf(b.count_1))),5,RoundingMode.HALF_UP);
			
			// The binomial genotype proportions p0², 2·p0·p1 and p1² carry scale 10. For p_0 of
			// 0.75000 this gives p_00 0.5625000000, p_01 0.3750000000 and p_11 0.0625000000.
			b.p_00=b.p_0.pow(2);
			b.p_01=b.p_0.multiply(b.p_1).multiply(new BigDecimal("2"));
			b.p_11=b.p_1.pow(2);
			
			// The codes count copies of the rarer allele, so the commoner homozygote gets 0. Only
			// a strictly larger p_0 takes this branch, so a 0.5/0.5 tie codes 00 as 2.
			if(b.p_0.compareTo(b.p_1)==1){
				b.code_00 = "0";
				b.code_01 = "1";
				b.code_11 = "2";
			} else {
				b.code_00 = "2";
				b.code_01 = "1";
				b.code_11 = "0";
			}
			
			a.add(b);
		}
		
		// write
		FileWriter fw = new FileWriter(new File(filePathName));
		for(int _tmp=0; _tmp<a.size(); _tmp++){
			// The start and end banners print only when the list is non-empty.
			if(_tmp==0) {System.out.println("********** all_site_content start **********");}
			String _mp = a.get(_tmp).count_0 + "\t" + a.get(_tmp).count_1 + "\t" + 
					a.get(_tmp).p_0 + "\t" + a.get(_tmp).p_1 + "\t" + 
					a.get(_tmp).p_00 + "\t" + a.get(_tmp).p_01 + "\t" + a.get(_tmp).p_11 + "\t" + 
					a.get(_tmp).code_00 + "\t" + a.get(_tmp).code_01 + "\t" + a.get(_tmp).code_11 + "\n";
			System.out.print(_tmp + "\t" + _mp);
			fw.append(_mp);
			if(_tmp==a.size()-1) {System.out.println("********** all_site_content end **********");}
		}
		fw.close();
		
		return a;
	}

	//---------- 处理附加参数 和 生成 site_list_int [] ----------
	LinkedList<Integer> deal_site_parameter(LinkedList<String> site_list, String pos, LinkedList<_site_> all_site_content) throws FileNotFoundException{
		LinkedList<Integer> a;
		if(site_list.get(0).contains(":")){ 
			System.out.println("deal_site_parameter a");
			if(new BigDecimal(site_list.get(0).split(":")[1]).compareTo(BigDecimal.ONE)==-1){ //site_pro
				System.out.println("deal_site_parameter b");
				a = comupte_site_list(site_list, "site_pro", pos, all_site_content);
			}else { //site_pos
				System.out.println("deal_site_parameter c");
				a = comupte_site_list(site_list, "site_pos", pos, all_site_content);
			}
		} else { //site_int
			System.out.println("deal_site_parameter d");
			a = comupte_site_list(site_list, "site_int", pos, all_site_content);
		}
		System.out.println(a);
		return a;
	}
	
	private LinkedList<Integer> comupte_site_list(LinkedList<String> site_list, String site_list_state, String pos, LinkedList<_site_> all_site_content) throws FileNotFoundException{
		LinkedList<Integer> a = new LinkedList<Integer>();
		
		// 对于有两个以上块的连锁不平衡，需要取出块在内容中的第一个位置
		LinkedList<Integer> pos_freq = new LinkedList<Integer>();
		// pos_freq receives the start index of each run of equal tokens. The line "0 0 1 1 1 2"
		// gives [0, 2, 5]. Each "Only one fragment" line adds 0.
		Scanner sc = new Scanner(new File(pos));
		while(sc.hasNextLine()){
			String _tmp = sc.nextLine();
			if(_tmp.startsWith("Only one fragment")){
				pos_freq.add(0);
			} else {
				StringTokenizer stk = new StringTokenizer(_tmp," ");
				int c = 0;
				String _preStr = ""; // 每个块文件的头部字符为0，在进行判断的时候，仅需要正确区分0和非0即可
				System.out.println("********** position file **********");
				while(stk.hasMoreTokens()){
					String _stk_tmp = stk.nextToken();
					System.out.println(c + "\t" + _stk_tmp);
					// The very first token in the whole file always records 0. On each new line
					// _preStr restarts empty, so that line's first token records index 0 again.
					if (pos_freq.size()==0){
						pos_freq.add(0);
					} else { if(_stk_tmp.equals(_preStr)==false) {pos_freq.add(c);} }
					_preStr=_stk_tmp;
					c++;
				}
			}
			System.out.println("********** position file **********");
		}
		sc.close();
		System.out.println("first pos:\t"+ pos_freq.size() + "\t" +pos_freq);
		System.out.println("site_list pos:\t"+ site_list.size() + "\t" +site_list);
		
		//---------- 处理附加参数生成 site_list_int ----------
		switch(site_list_state){
		case "site_pro":
			// Entry i stands for block i, and the text before its colon is not read here. The
			// block runs from pos_freq[i] to one before the next start, and the last entry runs to
			// the final site. With starts [0, 2, 5] and 8 sites, the blocks cover 0–1, 2–4 and
			// 5–7. pos_freq needs at least as many starts as site_list has entries.
			for(int i=0;i<site_list.size();i++){ //- 基因型频率小于一定值

	            // 虽然在site文件中定义了概率，但是在具体block中的频率可能不能满足，此时就只是输出全局的频率小于预设定值的相关块
				BigDecimal pro = new BigDecimal(site_list.get(i).split(":")[1]);
				int posStart = pos_freq.get(i);
				int posStop = 0;
				
				if(i==site_list.size()-1){ //最后一个
					posStop = all_site_content.size()-1;}
				else {
					posStop = pos_freq.get(i+1)-1; //要去除下一个块的第一个位置
				}
				
				for (int j=posStart;j<=posStop; j++){
					// 取p_0/p_1中较小的频率，反映稀有性
					BigDecimal _bd_tmp = (all_site_content.get(j).p_0.compareTo(all_site_content.get(j).p_1)==-1)?all_site_content.get(j).p_0:all_site_content.get(j).p_1;
					// A site is kept when its minor frequency is less than or equal to pro. Only a
					// strictly larger value skips it.
					if (_bd_tmp.compareTo(pro) == 1)
						{}
					else { a.add(j);}
				}
			}
			break;
		case "site_pos":
			LinkedList<Integer> bbb = new LinkedList<Integer>(); //count by every Sequence Pos
			for (int bb=0; bb<site_list.size();bb++){ //- 相对位置info
				// The 1-based position is made 0-based and shifted by the start of the 1-based block
				// before the colon. With starts [0, 2, 5], entries "1:2" and "2:1" give indices 1 and 2.
				int _tmp = Integer.valueOf(site_list.get(bb).split(":")[1])-1; //相对位置(1起始)
				bbb.add(_tmp);
				a.add(_tmp+pos_freq.get(Integer.valueOf(site_list.get(bb).split(":")[0])-1));
			}
			System.out.println("relative pos:\t" + bbb.size() +"\t" +bbb);
			System.out.println("index pos:\t" + a.size() +"\t" +a);
			break;
		case "site_int":
			for(int i=0; i<site_list.size(); i++){ // - 双位点info
				// Entries are taken as site indexes directly, and a non-integer throws
				// NumberFormatException.
				a.add(Integer.parseInt(site_list.get(i)));
			}
			break;
		}
		return a;
	}

	/**
	 * site_list holds indexes into transpose_all_data, one inner list per site. The results go to
	 * FilePathName plus ".select_site" in the same column layout as the all-site file, without the
	 * stdout echo.
	 */
	LinkedList<_site_> statistics_freq_for_select_site(LinkedList<LinkedList<String>> transpose_all_data, LinkedList<Integer> site_list, String FilePathName) throws IOException{

		LinkedList<_xy_count> xy_count = statistics_count(transpose_all_data, site_list);
		
		LinkedList<_xyz_freq> xyz_freq = compute_select_site_freq(xy_count);
		
		// The loop assumes xyz_freq has one entry for each element of site_list, in the same
		// order.
		for(int x=0; x<xyz_freq.size();x++){System.out.println("site\t" + site_list.get(x) + "\t00: "+xyz_freq.get(x).x+"\t01: "+xyz_freq.get(x).y+"\t11: "+xyz_freq.get(x).z);}

		// 将上述产生的内容进行整合
		LinkedList<_site_> site_content = integrate_site(xy_count, xyz_freq);

		FileWriter fw2 = new FileWriter(new File(FilePathName + ".select_site"));
		for(int _tmp=0;_tmp<site_content.size();_tmp++){ 
			fw2.append( site_content.get(_tmp).count_0 + "\t" + site_content.get(_tmp).count_1 + "\t" + 
					site_content.get(_tmp).p_0 + "\t" + site_content.get(_tmp).p_1 + "\t" + 
					site_content.get(_tmp).p_00 + "\t" + site_content.get(_tmp).p_01 + "\t" + site_content.get(_tmp).p_11 + "\t" + 
					site_content.get(_tmp).code_00 + "\t" +site_content.get(_tmp).code_01 + "\t" +site_content.get(_tmp).code_11 + "\n"
			);
		}
		fw2.close();
		
		return site_content;
	}
	
	private LinkedList<_xy_count> statistics_count(LinkedList<LinkedList<String>> data, LinkedList<Integer> site_list){
		LinkedList<_xy_count> xy = new LinkedList<_xy_count>(); 
		for (int i=0; i<site_list.size();i++){
			_xy_count a = new _xy_count();
			a.x_count = 0; a.y_count = 0;
			// An index outside data throws IndexOutOfBoundsException.
			for(int j=0; j<data.get(site_list.get(i)).size(); j++){
				String tmp = data.get(site_list.get(i)).get(j);
				if(tmp.equals("0")) {a.x_count++;}else{a.y_count++;}
			}
			System.out.println("site\t"+ site_list.get(i) +"\tx_count(0)\t" + a.x_count + "\ty_count(1)\t" + a.y_count);
			xy.add(a);
		}
		return xy;
	}
	
	private LinkedList<_xyz_freq> compute_select_site_freq(LinkedList<_xy_count> xy_count_list){
		LinkedList<_xyz_freq> a = new LinkedList<_xyz_freq>();
		for(int i=0; i<xy_count_list.size(); i++){
			int x_count_0 = xy_count_list.get(i).x_count;
			int y_count_1 = xy_count_list.get(i).y_count;
			int xy_count = x_count_0 + y_count_1;
			
			// A site with no values gives a zero total here, and the divide throws
			// ArithmeticException.
			BigDecimal p_0 = new BigDecimal(String.valueOf(x_count_0)).divide(new BigDecimal(String.valueOf(xy_count)),5,RoundingMode.HALF_UP);
			BigDecimal p_1 = new BigDecimal(String.valueOf(y_count_1)).divide(new BigDecimal(String.valueOf(xy_count)),5,RoundingMode.HALF_UP);
			
			_xyz_freq b = new _xyz_freq();
			b.x = p_0.pow(2);
			b.y = new BigDecimal("2").multiply(p_0).multiply(p_1);
			b.z = p_1.pow(2);
			
			a.add(b);
		}
		
		return a;
	}
	
	private LinkedList<_site_> integrate_site(LinkedList<_xy_count> xy_count, LinkedList<_xyz_freq> xyz_freq){
		LinkedList<_site_> site = new LinkedList<_site_>();
		// Entry i of xy_count is paired with entry i of xyz_freq. The coding rule, including the
		// tie case, matches statistics_freq_for_all_site.
		for(int i=0;i<xy_count.size(); i++){
			_site_ a = new _site_();
			BigDecimal count_0 = new BigDecimal(String.valueOf(xy_count.get(i).x_count));
			BigDecimal count_1 = new BigDecimal(String.valueOf(xy_count.get(i).y_count));
			
			BigDecimal cont_01 = count_0.add(count_1);
			
			BigDecimal p_0 = count_0.divide(cont_01,5,RoundingMode.HALF_UP);
			BigDecimal p_1 = count_1.divide(cont_01,5,RoundingMode.HALF_UP);
			
			BigDecimal p_00 = xyz_freq.get(i).x;
			BigDecimal p_01 = xyz_freq.get(i).y;
			BigDecimal p_11 = xyz_freq.get(i).z;
			
			a.count_0 = xy_count.get(i).x_count;
			a.count_1 = xy_count.get(i).y_count;
			a.p_0 = p_0;
			a.p_1 = p_1;
			a.p_00 = p_00;
			a.p_01 = p_01;
			a.p_11 = p_11;
			if(p_0.compareTo(p_1)==1){
				a.code_00 = "0";
				a.code_01 = "1";
				a.code_11 = "2";
			} else {
				a.code_00 = "2";
				a.code_01 = "1";
				a.code_11 = "0";
			}
			
			site.add(a);
		}
		return site;
	}

	/**
	 * s_int must be at least 1, because each_combin[0] is read, and at most xyz_freq.size(). The
	 * result holds 3^s_int patterns in base-3 counting order. For s_int 2 the patterns are "00",
	 * "01", "02", "10" and so on up to "22".
	 */
	LinkedList<_index_freq> compute_p_nij(LinkedList<_site_> xyz_freq, Integer s_int){

		LinkedList<_index_freq> xyz_freq_pos = new LinkedList<_index_freq>();
		
		int b=3; 
		
		int[] each_combin = new int[s_int]; //each_combin = 000...n
		
		//----------------  compute p_nij starting ----------------  
		while( each_combin[0] < b ) {
		
			// to deal with each combination
			String each = "";
			for(int i=0;i<each_combin.length; i++){
				each+=each_combin[i];
			}
			
			// compute the frequency for each combination
			BigDecimal freq = BigDecimal.ONE;
			// Digit a picks a genotype frequency of site a. The pattern "12" gives p_01 of site 0
			// times p_11 of site 1.
			for(int a=0; a<each.length(); a++){
				int xyz = Integer.parseInt(  String.valueOf(each.charAt(a))   );
				if(xyz==0) {freq = freq.multiply(xyz_freq.get(a).p_00);}
				if(xyz==1) {freq = freq.multiply(xyz_freq.get(a).p_01);}
				if(xyz==2) {freq = freq.multiply(xyz_freq.get(a).p_11);}
			}
			
			_index_freq tmp = new _index_freq();
			tmp.index = each;
			tmp.freq = freq;
			xyz_freq_pos.add(tmp);
			
			// count the next k
			each_combin[s_int-1]++;
			// The carry ripples leftward and stops at position 0. The outer loop ends once
			// position 0 reaches 3.
			for(int s= s_int-1; ((s>0) && (each_combin[s]>=b)); s--) {
				each_combin[s]=0;  each_combin[s-1]++;
			}
						
		}
		//----------------  compute p_nij ending ----------------  
				
		return xyz_freq_pos;
	}
	
	/**
	 * Each pattern string maps to its frequency's toString. A repeated pattern would overwrite the
	 * earlier one, but compute_p_nij yields each pattern once.
	 */
	HashMap from_LinkedList_to_HashMap(LinkedList<_index_freq> p_nij){
		HashMap a = new HashMap<>();
		
		for(int i=0; i<p_nij.size(); i++){

			String indexName = p_nij.get(i).index;
			String p = p_nij.get(i).freq.toString();
			a.put(indexName, p);
		}
		System.out.println("from_LinkedList_to_HashMap\t"+ a.size() +"\t" + a.entrySet());
		return a;
	}
	
}

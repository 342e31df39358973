/*
 * Counts '0' against every other character for each site, turns the counts into five-decimal
 * proportions and their squared and doubled cross products, and writes one tab-separated line per
 * site to a file. Site selection reads a site_list string in one of three formats
 * (piece:probability, piece:locations or plain positions). It checks that string against a map
 * from piece number to a "start-end" index range and returns the chosen site indices. The _2
 * variants pick from _site_ statistics that are already computed. The _3 variants first transpose
 * raw rows into per-site columns, recompute statistics for the chosen columns and keep them in
 * selectSiteInfo. compute_p_nij multiplies per-site products over every combination of the codes
 * 0, 1 and 2 to build a table of expected frequencies.
 */
package b0_7_0;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;

class _step_2 {
	
	/**
	 * Filled by comupte_site_list_3 in each of its three recognised modes with one _site_ per
	 * selected index, in the same order as the index list it returns; an unrecognised mode leaves
	 * it unchanged.
	 */
	ArrayList<_site_> selectSiteInfo;
	
	/**
	 * Each byte array is read as one site's characters: '0' counts toward count_0 and any other
	 * character toward count_1. For "00101", count_0=3 and count_1=2, so p_0=0.60000, p_1=0.40000,
	 * p_00=0.3600000000, p_01=0.4800000000 and p_11=0.1600000000, coded 0, 1, 2. An empty array
	 * makes the divisor zero and BigDecimal.divide throws. The FileWriter truncates filePathName,
	 * so earlier contents are replaced.
	 */
	ArrayList<_site_> statistics_freq_for_all_site(ArrayList<byte[]> data , String filePathName , boolean debug) throws IOException {
		System.out.print("statistics_freq_for_all_site\tstart\t....\t");
		ArrayList<_site_> sites = new ArrayList<_site_>();
		for(int i=0;i<data.size();i++) {
			if(debug) {
				System.out.println(i);
			}
			_site_ site = new _site_();
			site.count_0 = 0;
			site.count_1 = 0;
			String _tmp = new String(data.get(i));
			for(int j=0;j<_tmp.length();j++) {
				String tmp = _tmp.substring(j,j+1);
				if(tmp.equals("0")) {
					site.count_0+=1;
				}else {
					site.count_1+=1;
				}
			}
			// Both proportions are rounded separately to scale 5 with HALF_UP, so their sum can
			// miss 1 in the last digit: counts 1 and 63 give 0.01563 and 0.98438.
			site.p_0 = (new BigDecimal(String.valueOf(site.count_0)).divide((new BigDecimal(String.valueOf(site.count_0))).add(new BigDecimal(String.valueOf(site.count_1))),5,BigDecimal.ROUND_HALF_UP));
			site.p_1 = (new BigDecimal(String.valueOf(site.count_1)).divide((new BigDecimal(String.valueOf(site.count_0))).add(new BigDecimal(String.valueOf(site.count_1))),5,BigDecimal.ROUND_HALF_UP));
			// Scales add up in pow and multiply, so these products carry 10 decimal places instead
			// of 5.
			site.p_00 = site.p_0.pow(2);
			site.p_01 = site.p_0.multiply(site.p_1).multiply(new BigDecimal("2"));
			site.p_11 = site.p_1.pow(2);
			// compareTo returns -1, 0 or 1, so this branch runs only when p_0 is strictly larger;
			// equal proportions fall through to the 2/1/0 coding.
			if(site.p_0.compareTo(site.p_1) == 1) {
				site.code_00 = "0";
				site.code_01 = "1";
				site.code_11 = "2";
			}else {
				site.code_00 = "2";
				site.code_01 = "1";
				site.code_11 = "0";
			}
			sites.add(site);
		}
		FileWriter fw = new FileWriter(new File(filePathName));
		for(int _tmp=0;_tmp<sites.size();_tmp++) {
			if(debug && _tmp==0) {
				System.out.println("********** all_site_content start **********");
			}
			String _mp =
					  sites.get(_tmp).p_0 + "\t"
					+ sites.get(_tmp).p_1 + "\t"
					+ sites.get(_tmp).p_00 + "\t"
					+ sites.get(_tmp).p_01 + "\t"
					+ sites.get(_tmp).p_11 + "\t"
					+ sites.get(_tmp).code_00 + "\t"
					+ sites.get(_tmp).code_01  + "\t"
					+ sites.get(_tmp).code_11 + "\n";
			fw.append(_mp);
			if(debug && _tmp==(sites.size()-1)) {
				System.out.println("********** all_site_content end **********");
			}
		}
		fw.close();
		System.out.print("\t....\tend");
		return sites;
	}
	
	/**
	 * Walks every string of s_int digits from 0 to 2 in ascending order and, for each one,
	 * multiplies p_00, p_01 or p_11 of the site at the same position, so xyz_freq needs at least
	 * s_int entries. With s_int=2 the indices run 00, 01, 02, 10 … 22 (nine entries), and "12"
	 * gets xyz_freq[0].p_01 × xyz_freq[1].p_11. s_int must be at least 1, because each_combin[0]
	 * is read before any check. The list holds 3^s_int entries, so time and memory grow
	 * exponentially.
	 */
	ArrayList<_index_freq> compute_p_nij(ArrayList<_site_> xyz_freq , Integer s_int) {
		System.out.print("\n\ncompute_p_nij start\t...\t");
		
		BigInteger bint = BigInteger.valueOf(3).pow(s_int);
		ArrayList<_index_freq> xyz_freq_pos = new ArrayList<_index_freq>();
		
		int limit = 3;
		// each_combin works as an odometer of base-3 digits; the last digit advances on each pass
		// and carries leftward.
		int each_combin[] = new int[s_int];
		
		while(each_combin[0] < limit) {
			String each = "";
			for(int i=0;i<each_combin.length;i++) {
				each += each_combin[i];
			}
			//expected frequency
			BigDecimal freq = BigDecimal.ONE;
			for(int pos=0;pos<each.length();pos++) {
				int xyz = Integer.parseInt(String.valueOf(each.charAt(pos)));
				if(xyz==0) {
					freq = freq.multiply(xyz_freq.get(pos).p_00);
				}
				if(xyz==1) {
					freq = freq.multiply(xyz_freq.get(pos).p_01);
				}
				if(xyz==2) {
					freq = freq.multiply(xyz_freq.get(pos).p_11);
				}
			}
			_index_freq tmp = new _index_freq();
			tmp.index = each;
			tmp.freq = freq;
			xyz_freq_pos.add(tmp);
			// The printed total is 3 to the power s_int, computed once before the loop.
			System.out.println(xyz_freq_pos.size()+"/"+bint);
			each_combin[s_int -1] ++;
			// The carry stops at s=1, so index 0 is left at 3 and the while test ends the loop
			// instead of wrapping back to all zeros; with s_int=2, [0,2] becomes [0,3] and then
			// [1,0].
			for (int s = s_int-1; s >0 && each_combin[s] >= limit; s--) {
				each_combin[s] = 0;
		   		each_combin[s-1]++;
		   	}
		}
		System.out.print("...\tend\n\n");
		return xyz_freq_pos;
	}
	
	/**
	 * Keys are the digit strings and values the frequency as text from BigDecimal.toString, which
	 * switches to exponent notation such as "1E-10" for very small products; a repeated index
	 * overwrites the earlier entry.
	 */
	HashMap from_ArrayList_to_HashMap(ArrayList<_index_freq> p_nij) {
		HashMap result = new HashMap();
		for(int i=0;i<p_nij.size();i++) {
			String indexName = p_nij.get(i).index;
			String p = p_nij.get(i).freq.toString();
			result.put(indexName, p);
		}
		return result;
	}
	
	/**
	 * Stretches or trims b_list to one value per entry of site_list_int. A single value is
	 * repeated, a longer list is cut to its first ss values, and a shorter one is padded with its
	 * last value. For b_list [a, b] and four sites the result is [a, b, b, b]; an empty site list
	 * gives an empty result.
	 */
	ArrayList<BigDecimal> deal_beta_vale_list(ArrayList<Integer> site_list_int,ArrayList<BigDecimal> b_list) {
		ArrayList<BigDecimal> result = new ArrayList<BigDecimal>();
		int bs = b_list.size();
		int ss = site_list_int.size();
		if(bs == 1) {
				for(int i=0; i< ss; i++) {
					result.add(b_list.get(bs -1));
				}
			}else {
				if(bs > ss) {
					for(int i=0; i<ss; i++) {
						result.add(b_list.get(i));
					}
				}else {
					for(int i=0;i<site_list_int.size();i++) {
						if(i < bs) {
							result.add(b_list.get(i));
						}else {
							result.add(result.get(result.size()-1));
						}
					}
				}
			} 
		return result;
	}
	
	/**
	 * Math.random() lies in [0,1), so after scaling by 100 and truncating, each value is a whole
	 * number from 0 to 99, not a fraction.
	 */
	ArrayList<BigDecimal> build_grr_random_probability_table(int count) {
		ArrayList<BigDecimal> probs = new ArrayList<BigDecimal>();
		for(int i=0;i<count;i++) {
			int value = (int) (Math.random()*100);
			probs.add(new BigDecimal(String.valueOf(value)));
		}
		return probs;
	}
	
	/**
	 * The form of site_list picks the mode. No colon means direct positions. A colon followed by
	 * "0." (as in "3:0.05") means a per-piece probability threshold. Any other colon form (as in
	 * "3:5,7") means locations within a piece.
	 */
	ArrayList<Integer> deal_site_parameter_2(String site_list , ArrayList<Integer> pos_piecse_list , HashMap pos_startEnd_index , ArrayList<_site_> all_site_content , boolean debug) throws IOException{
		System.out.print("deal_site_parameter\tstart\t....\t");
		ArrayList<Integer> site_list_int = null;
		if(site_list.contains(":")) {
			if(site_list.contains(":0.")) {
				if(debug) {
					System.out.println("**********deal_site_parameter\tsite_probability b**********");
				}
				/*
				 * site_probability
				 */
				site_list_int = comupte_site_list_2(site_list, "site_probability", pos_piecse_list, pos_startEnd_index , all_site_content , debug);
			}else {
				if(debug) {
					System.out.println("**********deal_site_parameter\tsite_fragment_position c**********");
				}
				site_list_int = comupte_site_list_2(site_list, "site_fragment_position", pos_piecse_list, pos_startEnd_index , all_site_content , debug);
			}
		}else {
			if(debug) {
				System.out.println("**********deal_site_parameter\tsite_direct_position**********");
			}
			site_list_int = comupte_site_list_2(site_list, "site_direct_position", pos_piecse_list, pos_startEnd_index , all_site_content , debug);
		}
		System.out.print("\t....\tend");
		return site_list_int;
	}
	
	/**
	 * pos_startEnd_index must map Integer piece numbers to "start-end" strings whose inclusive
	 * bounds index all_site_content. containsKey receives an int that autoboxes to Integer, so
	 * String keys never match. When no site is chosen, the method prints its inputs and ends the
	 * JVM with status 1 instead of returning.
	 */
	private ArrayList<Integer> comupte_site_list_2(String site_list,String site_list_state,ArrayList<Integer> pos_piecse_list,HashMap pos_startEnd_index, ArrayList<_site_> all_site_content, boolean debug) throws IOException{
		ArrayList<Integer> result = new ArrayList<Integer>();
		if(debug) {
			System.out.println("site_list	"+site_list+"	pos_piecse_list	"+pos_piecse_list);
		}
		switch (site_list_state) {
		case "site_probability":
			String _tmp1[] = site_list.split(",");
			for(int x=0;x<_tmp1.length;x++) {
				int p = Integer.parseInt(_tmp1[x].split(":")[0]);
				BigDecimal pro = new BigDecimal(_tmp1[x].split(":")[1]);
				if(pos_startEnd_index.containsKey(p)) {
					String se = pos_startEnd_index.get(p).toString();
					int start = Integer.parseInt(se.split("-")[0]);
					int end = Integer.parseInt(se.split("-")[1]);
					for (int j=start;j<=end;j++) {
						// The smaller of p_0 and p_1 is the rarer character's proportion. A site
						// is kept when that proportion is at most the threshold, so p_0=0.97 and
						// p_1=0.03 with threshold 0.05 keeps it.
						BigDecimal _bd_tmp = all_site_content.get(j).p_0.compareTo(all_site_content.get(j).p_1)==-1?all_site_content.get(j).p_0 : all_site_content.get(j).p_1;
						if(_bd_tmp.compareTo(pro) != 1) {
							result.add(j);
						}
					}
				}
			}
			break;
		case "site_fragment_position":
			String _tmp2[] = site_list.split(";");
			String prupose = "";
			for(int x=0; x<_tmp2.length; x++) {
				int p = Integer.valueOf(_tmp2[x].split(":")[0]);
				if(pos_startEnd_index.containsKey(p)) {
						// Each location is tagged with its piece, so "3:5,7" becomes "3:5,3:7" and
						// the later comma split yields one piece:location pair per item.
						_tmp2[x] = _tmp2[x].replace(",", ","+p+":");
						prupose = prupose + _tmp2[x] +",";
				}
			}
			// Unknown pieces were dropped above, so an empty string here means no requested piece
			// exists; the program then exits with status 1.
			if(prupose.length() != 0) {
				prupose = prupose.substring(0, prupose.length()-1);
			}else {
				System.out.println("**********	your input site not in the data	**********");
				System.exit(1);
			}
			if(debug) {
				System.out.println("prupose	"+prupose+"	hashmap	"+pos_startEnd_index);
			}
			_tmp2 = prupose.split(",");
			for(int x=0; x<_tmp2.length; x++) {
				int p = Integer.valueOf(_tmp2[x].split(":")[0]);
				int lc = Integer.parseInt(_tmp2[x].split(":")[1]);
				String se = pos_startEnd_index.get(p).toString(); 
				int start = Integer.parseInt(se.split("-")[0]);
				int end = Integer.parseInt(se.split("-")[1]);
				int intervals = end-start+1;
				// Locations are 1-based within the piece, so range "10-19" with location 5 gives
				// index 14; locations past the piece's length are dropped.
				if(lc <= intervals) {
					result.add(start-1+lc);
				}
			}
			break;
		case "site_direct_position":
			String tmp[] = site_list.split(",");
			// The last entry also acts as a cap: at most min(last value, pos_piecse_list.size())
			// entries are taken from the front. So "4,8,2" with ten known positions takes 4 and 8,
			// kept as given.
			int small = Integer.parseInt(tmp[tmp.length-1]) > pos_piecse_list.size()?pos_piecse_list.size():Integer.parseInt(tmp[tmp.length-1]);
			for(int y=0;y<small && y<tmp.length;y++) {
				result.add(Integer.parseInt(tmp[y]));
			}
			break;
		default:
			break;
		}
		if(debug) {
			System.out.println("a	"+result);
		}
		if(result.size()==0) {
			System.out.println("*********	input -site parameter: "+site_list+"	**********");
			System.out.println("*********	genome site postion : "+pos_piecse_list+"	**********");
			System.out.println("*********	no mutch site selected, program stop	**********");
			System.exit(1);
		}
		return result;
	}
	
	/**
	 * Picks the _site_ objects at the given indices (the same objects, in list order, duplicates
	 * included). It writes their statistics to FilePathName plus ".select_site" in the same layout
	 * as statistics_freq_for_all_site. An index outside all_site_content throws
	 * IndexOutOfBoundsException.
	 */
	ArrayList<_site_> statistics_freq_for_select_site_2(ArrayList<_site_> all_site_content , ArrayList<Integer> site_list_int , String FilePathName , boolean debug) throws IOException {
		ArrayList<_site_> site_content = new ArrayList<_site_>();
		for(int i=0;i<site_list_int.size();i++) {
			site_content.add(all_site_content.get(site_list_int.get(i)));
		}
		FileWriter fw2 = new FileWriter(new File(FilePathName+".select_site"));
		for(int _tmp=0;_tmp<site_content.size();_tmp++) {
			fw2.append(site_content.get(_tmp).p_0 + "\t"
					 + site_content.get(_tmp).p_1 + "\t"
					 + site_content.get(_tmp).p_00 + "\t"
					 + site_content.get(_tmp).p_01 + "\t"
					 + site_content.get(_tmp).p_11 + "\t"
					 + site_content.get(_tmp).code_00 + "\t"
					 + site_content.get(_tmp).code_01  + "\t"
					 + site_content.get(_tmp).code_11 + "\n");
		}
		fw2.close();
		return site_content;
	}
	
	/**
	 * Uses the same site_list dispatch as deal_site_parameter_2, but works on raw rows and passes
	 * the mode names probability, piecsePosition and position.
	 */
	ArrayList<Integer> deal_site_parameter_3(String FileName,ArrayList<byte[]> all_site_content, String site_list,  HashMap pos_startEnd_index,ArrayList<Integer> pos_piecse_list, boolean debug) throws IOException{
		System.out.print("deal_site_parameter\tstart\t....\t");
		ArrayList<Integer> site_list_int = null;
		if(site_list.contains(":")) {
			if(site_list.contains(":0.")) {
				if(debug) {
					System.out.println("**********deal_site_parameter\tsite_probability**********");
				}
				// piecse_number:probability
				site_list_int = comupte_site_list_3(FileName , site_list, "probability", pos_piecse_list, pos_startEnd_index, all_site_content, debug);
			}else {
				if(debug) {
					System.out.println("**********deal_site_parameter\tsite_fragment_position**********");
				}
				// piecse_number:locate
				site_list_int = comupte_site_list_3(FileName , site_list, "piecsePosition", pos_piecse_list, pos_startEnd_index, all_site_content, debug);
			}
		}else {
			if(debug) {
				System.out.println("**********deal_site_parameter\tsite_direct_position**********");
			}
			// site locate
			site_list_int = comupte_site_list_3(FileName , site_list, "position", pos_piecse_list, pos_startEnd_index, all_site_content, debug);
		}
		System.out.print("\t....\tend");
		return site_list_int;
	}
	
	/**
	 * Each recognised mode transposes the needed columns of all_site_content, recomputes their
	 * statistics, writes FileName plus ".select_site" and stores the statistics in selectSiteInfo.
	 * Unlike comupte_site_list_2, it never exits on an empty result; an unknown type returns an
	 * empty list.
	 */
	private ArrayList<Integer> comupte_site_list_3(String FileName, String site_list,String type,ArrayList<Integer> pos_piecse_list,HashMap pos_startEnd_index, ArrayList<byte[]> all_site_content, boolean debug) throws IOException{
		ArrayList<Integer> result = new ArrayList<Integer>();
		if(debug) {
			System.out.println("site_list\t"+site_list+"\npos_piecse_list\t"+pos_piecse_list+"\npos_startEnd_index\t"+pos_startEnd_index);
		}
		ArrayList<byte[]> transpose;
		switch (type) {
		case "probability":
			String _tmp1[] = site_list.split(",");
			selectSiteInfo = new ArrayList<_site_>();
			for(int x=0;x<_tmp1.length;x++) {
				int p = Integer.parseInt(_tmp1[x].split(":")[0]);
				BigDecimal pro = new BigDecimal(_tmp1[x].split(":")[1]);
				if(pos_startEnd_index.containsKey(p)) {
					String se = pos_startEnd_index.get(p).toString();
					int start = Integer.parseInt(se.split("-")[0]);
					int end = Integer.parseInt(se.split("-")[1]);
					ArrayList<Integer> _tmp = new ArrayList<Integer>();
					// Every site of the piece is transposed, so its frequencies can be measured
					// before the threshold filter runs.
					for(int y=start;y<=end;y++) {
					 _tmp.add(y);
					}
					if(debug) {
						System.out.println("selected pieces: site\t"+p+"\t"+_tmp);
					}
					ArrayList<byte[]> t = trans_select_site_data(all_site_content , _tmp , debug);
					// Every matched piece rewrites FileName.select_site; after the loop it is
					// written once more with the chosen sites of all pieces.
					ArrayList<_site_> s = statistics_freq_for_all_site(t , FileName+".select_site",debug);
					if(debug) {
						System.out.println("selected pieces site info size()\t"+s.size());
						for(_site_ aa:s) {
							System.out.println(
							  aa.p_0 + "\t"
							+ aa.p_1 + "\t"
							+ aa.p_00 + "\t"
							+ aa.p_01 + "\t"
							+ aa.p_11 + "\t"
							+ aa.code_00 + "\t"
							+ aa.code_01  + "\t"
							+ aa.code_11);
						}
					}
					for (int j=0;j<s.size();j++) {
						BigDecimal _bd_tmp = s.get(j).p_0.compareTo(s.get(j).p_1)==-1?s.get(j).p_0 : s.get(j).p_1;
						if(_bd_tmp.compareTo(pro) != 1) {
							// j counts from 0 within the piece, so start+j turns it back into a
							// site index of all_site_content.
							result.add(start+j);
							selectSiteInfo.add(s.get(j));
						}
					}
				}
			}
			// The statistics returned here are discarded; selectSiteInfo keeps the per-piece
			// objects, which were computed from the same columns.
			statistics_freq_for_all_site(trans_select_site_data(all_site_content , result , debug) , FileName+".select_site",debug);
			System.out.println("selected site in site probability a list\t"+result);
			System.out.println("selected site in site probability site info list\t"+selectSiteInfo.size());
			break;
		case "position":
			// site locate
			String tmp[] = site_list.split(",");
			for(int y=0;y<tmp.length;y++) {
				if(debug) {
					System.out.println(y+"/"+tmp.length+"\t"+tmp[y]);
				}
				// Positions are read as 1-based and stored 0-based, so "1,5" becomes 0 and 4; any
				// position beyond pos_piecse_list.size() is skipped.
				if((Integer.parseInt(tmp[y]) -1)<pos_piecse_list.size()) {
					result.add(Integer.parseInt(tmp[y]) -1);
				}
			}
			if(debug) {
				System.out.println("site length is: \t"+pos_piecse_list.size());
				System.out.println("site input is: \t"+site_list);
				System.out.println("select site covert in program(a) is: \t"+result);
			}
			transpose = trans_select_site_data(all_site_content , result , debug);
			selectSiteInfo = statistics_freq_for_all_site(transpose , FileName+".select_site",debug);
			break;
		case "piecsePosition":
			// piecse_number:locate
			String _tmp2[] = site_list.split(";");
			for(int x=0;x<_tmp2.length;x++) {
				int piecse = Integer.valueOf(_tmp2[x].split(":")[0]);
				String lc = _tmp2[x].split(":")[1];
				if(pos_startEnd_index.containsKey(piecse)) {
					String se = pos_startEnd_index.get(piecse).toString();
					int start = Integer.parseInt(se.split("-")[0]);
					int end = Integer.parseInt(se.split("-")[1]);
					int intervals = end-start+1;
					String locate[] = lc.split(",");
					for(String p: locate) {
						int _locate = Integer.parseInt(p);
						if(_locate <= intervals) {
							result.add(start-1+_locate);
						}
					}
				}
			}
			transpose = trans_select_site_data(all_site_content , result , debug);
			selectSiteInfo = statistics_freq_for_all_site(transpose , FileName+".select_site",debug);
			break;
		default:
			break;
		}
		System.out.println("comupte_site_list_3\t"+result);
		return result;
	}

	/**
	 * Treats each byte array in all_site_content as one row with one character per site. For each
	 * requested position, it builds a new array holding that position's character from every row,
	 * in row order. With rows "010" and "110" and positions [1], the result is one array "11".
	 * Each row must be at least position+1 characters long, or substring throws.
	 */
	private ArrayList<byte[]> trans_select_site_data(ArrayList<byte[]> all_site_content,ArrayList<Integer> positions , boolean debug) {
		System.out.print("trans_select_site_data\tstart\t...\t");
		long startTime = System.currentTimeMillis();
		ArrayList<byte[]> transpose_data = new ArrayList<byte[]>();
		int y = all_site_content.size();
		for(int i=0;i < positions.size(); i++) {
			StringBuilder sb = new StringBuilder();
			for(int j=0;j<y;j++) {
				if(debug) {
					System.out.println("("+i+"/"+positions.size()+","+j+"/"+y+")	"+positions.get(i)+","+(positions.get(i)+1));
				}
				// Each row is converted to a String once per position, so work grows with
				// positions × rows × row length; the platform default charset is used both here
				// and in getBytes.
				sb.append(new String(all_site_content.get(j)).substring(positions.get(i),positions.get(i)+1));
			}
			byte[] data = sb.toString().getBytes();
			transpose_data.add(data);
		}
		long endTime = System.currentTimeMillis();
		if(debug) {
			System.out.print((endTime - startTime)+" ms");
		}
		System.out.println("\t...\tend");
		return transpose_data;
	}

}

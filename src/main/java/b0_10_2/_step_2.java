/*
 * Works on rows of '0'/'1' characters: it counts the two symbols per row, derives two frequencies,
 * three products and a 0/1/2 code order, and writes them as tab-separated lines. It also
 * enumerates all genotype-style index strings with their product frequencies, and turns a text
 * site parameter into a list of integer positions. The _2 methods expect per-site statistics
 * already built by statistics_freq_for_all_site and index into them directly. The _3 methods take
 * raw rows instead: they pull the chosen columns out with trans_select_site_data and recompute
 * statistics for those columns. The _3 methods leave the statistics of the chosen positions in the
 * shared field selectSiteInfo.
 */
package b0_10_2;

import _dt._index_freq;
import _dt._site_;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;

class _step_2 {
	/**
	 * Written only by comupte_site_list_3, which replaces it in every branch; it holds one _site_
	 * per position that method returns, in the same order.
	 */
	ArrayList<_site_> selectSiteInfo;
	
	/**
	 * Each element of data is one site, and each character in it is one observation. The result
	 * list and the written file both follow the order of data. The output file is created or
	 * overwritten at filePathName.
	 */
	ArrayList<_site_> statistics_freq_for_all_site( ArrayList<byte[]> data, String filePathName, boolean debug) throws IOException {
		//统计每一个位点上0或1的个数,并计算频率，结果为一个arraylist 集合
		System.out.print("statistics_freq_for_all_site\tstart\t....\t");
		ArrayList<_site_> sites = new ArrayList<>();
		for (int i=0;i<data.size(); i++ ) {
		    if (debug) {
                System.out.println(i);
            }
			_site_ site = new _site_();
			site.count_0 = 0;
			site.count_1 = 0;
			String _tmp = new String(data.get(i));
			for (int j=0;j<_tmp.length(); j++ ) {
				String tmp = _tmp.substring(j,j+1);
				// Only '0' counts as zero; every other character, including separators, adds to
				// count_1.
				if (tmp.equals("0")) {
					site.count_0 += 1;
				} else {
					site.count_1 += 1;
				}	
			}
			// Scale 5 with rounding mode 4 (half-up). For example, "0010" gives count_0=3 and
			// count_1=1, so p_0=0.75000 and p_1=0.25000. An empty row makes the divisor zero and
			// throws ArithmeticException.
			site.p_0 = new BigDecimal(String.valueOf(site.count_0)).divide(new BigDecimal(String.valueOf(site.count_0)).add(new BigDecimal(String.valueOf(site.count_1))),5,4);
			site.p_1 = new BigDecimal(String.valueOf(site.count_1)).divide(new BigDecimal(String.valueOf(site.count_0)).add(new BigDecimal(String.valueOf(site.count_1))),5,4);
			// Scales add up under pow and multiply, so these carry scale 10. With p_0=0.75000 the
			// results are p_00=0.5625000000, p_01=0.3750000000 and p_11=0.0625000000.
			site.p_00 = site.p_0.pow(2);
			site.p_01 = site.p_0.multiply(site.p_1).multiply(new BigDecimal("2"));
			site.p_11 = site.p_1.pow(2);
			// Only a strictly larger p_0 keeps the order 0,1,2. A tie (for example 0.50000 each)
			// falls to the reversed order 2,1,0.
			if (site.p_0.compareTo(site.p_1) == 1 ) {
				site.code_00 = "0";
				site.code_01 = "1";
				site.code_11 = "2";
			} else {
				site.code_00 = "2";
				site.code_01 = "1";
				site.code_11 = "0";
			}
			sites.add(site);
		}
		FileWriter fw = new FileWriter(new File(filePathName));
		for (int _tmp =0;_tmp <sites.size(); _tmp++ ) {
            if (debug && _tmp == 0) {
                System.out.println("********** all_site_content start **********");
            }
			// Column order is p_0, p_1, p_00, p_01, p_11, code_00, code_01, code_11.
			// statistics_freq_for_select_site_2 writes the same layout.
			String _mp = sites.get(_tmp).p_0 + "\t"+ sites.get(_tmp).p_1 + "\t" + sites.get(_tmp).p_00 + "\t" + sites.get(_tmp).p_01 + "\t" + sites.get(_tmp).p_11 + "\t" +
					sites.get(_tmp).code_00 + "\t" + sites.get(_tmp).code_01 + "\t" + sites.get(_tmp).code_11 + "\n";
			fw.append(_mp);
            if (debug && _tmp == sites.size()-1) {
                System.out.println("********** all_site_content end **********");
            }
		}
		fw.close();
		System.out.print("\t....\t" + "end");
		return sites;
	}
	/**
	 * Returns all 3^s_int combinations in lexicographic order, each paired with a product of
	 * per-site frequencies. The first s_int entries of xyz_freq are used, and site k supplies the
	 * factor for digit k.
	 */
	ArrayList<_index_freq> compute_p_nij( ArrayList<_site_> xyz_freq, Integer s_int, boolean debug) {
		//计算多个位点上所有状态组合的频率，每个位点状态0、1、2分别对应p_00、p_01、p_11
		//其中，Index为各位点状态拼接成的字符串，如0012
		System.out.print("\n\ncompute_p_nij start\t...\t");
		// Used only to print progress in debug mode.
		BigInteger bint = BigInteger.valueOf(3).pow(s_int);
		ArrayList<_index_freq> xyz_freq_pos = new ArrayList<_index_freq>();
		int limit = 3;
		// s_int 个 位点的状态
		int[] each_combin = new int[s_int];
		while(each_combin[0] < limit){
			String each = "";
			// Each digit is 0, 1 or 2, so each one is a single character, and the index string has
			// exactly s_int characters, like "0012".
			for (int i = 0; i < each_combin.length; i++)
			     each = each + each_combin[i] ;
			
			BigDecimal freq = BigDecimal.ONE;
			// For example, with s_int=2 and index "10", freq = p_01 of site 0 times p_00 of site
			// 1. xyz_freq must hold at least s_int sites.
			for (int k =0;k<each.length(); k++ ) {
				int xyz = Integer.parseInt(String.valueOf(each.charAt(k)));
				if ( xyz == 0 ) {
					freq = freq.multiply(xyz_freq.get(k).p_00);
				}
				if ( xyz == 1 ) {
					freq = freq.multiply(xyz_freq.get(k).p_01);
				}
				if ( xyz == 2 ) {
					freq = freq.multiply(xyz_freq.get(k).p_11);
				}
			}
			
			_index_freq tmp = new _index_freq();
			tmp.index = each;
			tmp.freq = freq;
			xyz_freq_pos.add(tmp);
			if (debug) {
                System.out.println(xyz_freq_pos.size() + "/" + bint);
            }
			// Increment the last digit and carry leftwards. The carry stops at digit 0, so for
			// s_int=2 the sequence runs 00,01,02,10,…,22, and then the first digit becomes 3.
			each_combin[s_int-1]++;
			int s = s_int-1;
			while( s > 0 && each_combin[s] >= limit){
			    each_combin[s] = 0;
			    each_combin[s-1]++;
			    s--;
			}
			
		}
		System.out.print("...\t"+"end" + "\n\n");
		return xyz_freq_pos;
	}
	/**
	 * Maps each index string to its frequency as text. The indices from compute_p_nij are all
	 * distinct, so no entry is overwritten.
	 */
	HashMap from_ArrayList_to_HashMap(ArrayList<_index_freq> p_nij) {
		HashMap map = new HashMap<>();
		for (int i=0;i< p_nij.size();i++ ) {
			String indexName = p_nij.get(i).index;
			String p = p_nij.get(i).freq.toString();
			map.put(indexName, p);
		}
		return map;
	}
    /**
     * Resizes b_list to the length of site_list_int. A single value is repeated, a longer list is
     * cut short, and a shorter list is padded with its last value. For example, [0.1,0.2] for 4
     * sites gives [0.1,0.2,0.2,0.2]. An empty b_list with any sites reaches result.get(-1) and
     * throws IndexOutOfBoundsException.
     */
    ArrayList<BigDecimal> deal_beta_vale_list (ArrayList<Integer> site_list_int, ArrayList<BigDecimal> b_list) {
		//deal with beta_vale_list. make a list having the same length to site_List
		ArrayList<BigDecimal> result = new ArrayList<>();
		int bSize = b_list.size();
		int siteSize = site_list_int.size();
		if (bSize == 1) {
			for (int i = 0; i < siteSize; i++ ) {
				result.add(b_list.get(bSize - 1));
			}
		} else if (bSize > siteSize) {
			for (int i = 0; i < siteSize; i++ ) {
				result.add(b_list.get(i));
			}
		} else {
			for (int i = 0; i < site_list_int.size(); i++ ) {
				if (i < bSize) {
					result.add(b_list.get(i));
				} else {
					result.add(result.get(result.size()-1));
				}
			}
		}
		return result;
	}
	/**
	 * Each entry is a whole number from 0 to 99, because Math.random() is below 1 and the cast
	 * truncates.
	 */
	ArrayList<BigDecimal> build_grr_random_probability_table (int count) {
		ArrayList<BigDecimal> table = new ArrayList<>();
		for (int i= 0; i < count; i++ ) {
			int value = (int)(Math.random() * 100);
			table.add(new BigDecimal(String.valueOf(value)));
		}
		return table;
	}
	
	ArrayList<Integer> deal_site_parameter_2(String site_list, ArrayList<Integer> pos_piecse_list, HashMap pos_startEnd_index, ArrayList<_site_> all_site_content, boolean debug) throws IOException {
		//此功能用来转换和提取site_list的位置  // a location list.
		// 同时可以筛选出符合条件的site 位置信息，利于site probability； 特定位置有若干位点，这些位点的信息可被提取出来
		System.out.print("deal_site_parameter\tstart\t....\t");
		ArrayList<Integer> site_list_int = null;
		// Sorts the parameter into three formats. A ':' followed by "0." means piece:threshold
		// pairs, any other ':' means piece:position lists, and no ':' means plain positions. A
		// threshold written as "1:1.0" would therefore be read as a position list.
		if (site_list.contains(":") ) {
			if (site_list.contains(":0." ) ) {
				//输入为1:0.15,20:0.09 ......
				if (debug) {
                    System.out.println("**********deal_site_parameter\tsite_probability b**********");
                }
				site_list_int = comupte_site_list_2(site_list, "site_probability", pos_piecse_list, pos_startEnd_index, all_site_content, debug);
			} else {
				//输入为within_piece_positon: 1:1,10,100,1000,2000,3289
				if (debug) {
                    System.out.println("**********deal_site_parameter\tsite_fragment_position c**********");
                }
				site_list_int = comupte_site_list_2(site_list, "site_fragment_position", pos_piecse_list, pos_startEnd_index, all_site_content, debug);
			}
		} else {
			//输入为全局变量
			if (debug) {
                System.out.println("**********deal_site_parameter\tsite_direct_position**********");
            }
			site_list_int = comupte_site_list_2(site_list, "site_direct_position", pos_piecse_list, pos_startEnd_index, all_site_content, debug);
		}
		System.out.print("\t....\t" + "end");
		return site_list_int;
	}
	private ArrayList<Integer> comupte_site_list_2(String site_list, String site_list_state, ArrayList<Integer> pos_piecse_list, HashMap pos_startEnd_index, ArrayList<_site_> all_site_content, boolean debug) throws IOException {
		ArrayList<Integer> positions = new ArrayList<>();
		if (debug) {
            System.out.println("site_list\t" + site_list + "\tpos_piecse_list\t" + pos_piecse_list);
        }
		// Positions returned here index directly into all_site_content.
		switch (site_list_state) {
			case "site_direct_position" :
				String[] tmp = site_list.split(",");
				//check info
				int small = Integer.parseInt(tmp[tmp.length-1]) > pos_piecse_list.size() ? pos_piecse_list.size() : Integer.parseInt(tmp[tmp.length-1]);
				for (int y = 0; y < small && y < tmp.length; y++ ) {
					positions.add(Integer.parseInt(tmp[y]));
				}
				break;
			case "site_fragment_position":
				String[] _tmp2 = site_list.split(";");
				String prupose = "";
				for (int x =0; x < _tmp2.length; x++ ) {
					int p = Integer.valueOf(_tmp2[x].split(":")[0]);
					// The key is boxed to Integer, so pos_startEnd_index must use Integer keys.
					// Pieces that are not in the map are silently dropped.
					if (pos_startEnd_index.containsKey(p)) {
						// Prefixes every later location with its piece number. For example,
						// "1:1,10,100" becomes "1:1,1:10,1:100", so after the join and split each
						// item is one piece:location pair.
						_tmp2[x] = _tmp2[x].replace(",", "," + p + ":");
						prupose += _tmp2[x] + ",";
					}
				}
				if (prupose.length() != 0) {
					prupose = prupose.substring( 0, prupose.length() - 1);
				} else {
					System.out.println("**********\t" + "your input site not in the data" + "\t**********");
					System.exit(1);
				}
				if (debug) {
                    System.out.println("prupose\t" + prupose + "\thashmap\t" + pos_startEnd_index);
                }
				_tmp2 = prupose.split(",");
				for (int x =0; x < _tmp2.length; x++ ) {
					int p = Integer.valueOf(_tmp2[x].split(":")[0]);
					int lc = Integer.parseInt(_tmp2[x].split(":")[1]);
					//check the limit
					String se = pos_startEnd_index.get(p).toString();
					int start = Integer.parseInt(se.split("-")[0]);
					int end = Integer.parseInt(se.split("-")[1]);
					int intervals = end - start + 1;
					// Locations are 1-based within the piece. For a piece mapped to "101-200",
					// location 1 gives 100 and location 10 gives 109. Locations above the piece
					// length (here 100) are skipped.
					if (lc <= intervals) {
						positions.add(start-1+lc);
					}

				}
				break;
			case "site_probability":
				String[] _tmp1 = site_list.split(",");
				for (int x = 0; x < _tmp1.length; x++ ) {
					int p = Integer.parseInt(_tmp1[x].split(":")[0]);
					BigDecimal pro = new BigDecimal(_tmp1[x].split(":")[1]);
					if (pos_startEnd_index.containsKey(p) ) {
						String se = pos_startEnd_index.get(p).toString();
						int start = Integer.parseInt(se.split("-")[0]);
						int end = Integer.parseInt(se.split("-")[1]);
						for (int j = start; j <= end; j++ ) {
							// Takes the smaller of the two frequencies. The site is kept when that
							// minor value is at or below the threshold, for example 0.12000
							// against 0.15.
							BigDecimal _bd_tmp = all_site_content.get(j).p_0.compareTo(all_site_content.get(j).p_1) == -1 ? all_site_content.get(j).p_0 : all_site_content.get(j).p_1;
							if (_bd_tmp.compareTo(pro) != 1 ) {
								positions.add(j);
							}
						}
					}
				}
				break;
		}
		if (debug) {
            System.out.println("a\t" + positions);
        }
		// When nothing is selected, including the case of an unrecognised state, the program
		// prints the inputs and exits with status 1.
		if (positions.size() == 0) {
			System.out.println("*********\t" + "input -site parameter: " + site_list + "\t**********");
			System.out.println("*********\t" + "genome site postion : " + pos_piecse_list + "\t**********");
			System.out.println("*********\t" + "no mutch site selected, program stop" + "\t**********");
			System.exit(1);
		}
		return positions;
	}
	ArrayList<_site_> statistics_freq_for_select_site_2(ArrayList<_site_> all_site_content, ArrayList<Integer> site_list_int,String FilePathName, boolean debug) throws IOException {
		//提取所选位点的频率信息并写入文件，结果为一个arraylist 集合
		ArrayList<_site_> site_content = new ArrayList<_site_>();
		for (int i =0 ; i< site_list_int.size();i++ ) {
			// Entries of site_list_int must be valid 0-based indices into all_site_content.
			site_content.add( all_site_content.get(site_list_int.get(i)) );
		}
		// Written to FilePathName with ".select_site" added, one line per selected site in
		// selection order.
		FileWriter fw2 = new FileWriter( new File(FilePathName + ".select_site"));
		for (int _tmp =0;_tmp<site_content.size(); _tmp++ ) {
			fw2.append(site_content.get(_tmp).p_0 + "\t"+ site_content.get(_tmp).p_1 + "\t" + site_content.get(_tmp).p_00 + "\t" + site_content.get(_tmp).p_01 + "\t" + site_content.get(_tmp).p_11 +  "\t" +
					site_content.get(_tmp).code_00 + "\t" + site_content.get(_tmp).code_01 + "\t" + site_content.get(_tmp).code_11 + "\n");
		}
		fw2.close();
		return site_content;
	}
	/**
	 * Same format routing as deal_site_parameter_2, but it works on raw rows whose columns are
	 * sites. It also fills selectSiteInfo as a side effect.
	 */
	ArrayList<Integer> deal_site_parameter_3(String FileName, ArrayList<byte[]> all_site_content, String site_list, HashMap pos_startEnd_index , ArrayList<Integer> pos_piecse_list, boolean debug) throws IOException {
		//此功能用来转换和提取site_list的位置 a location list.
		// 同时可以筛选出符合条件的site 位置信息，利于site probability； 特定位置有若干位点，这些位点的信息可被提取出来
		System.out.print("deal_site_parameter\tstart\t....\t");
		ArrayList<Integer> site_list_int = null;
		if (site_list.contains(":") ) {
			if (site_list.contains(":0.") ) {
				//输入为1:0.15,20:0.09 ......
				if (debug) {
                    System.out.println("**********deal_site_parameter\tsite_probability**********");
                }
				site_list_int = comupte_site_list_3(FileName,site_list, "probability", pos_piecse_list, pos_startEnd_index, all_site_content, debug);
			} else {
				//输入为within_piece_positon: 1:1,10,100,1000,2000,3289
				if (debug) {
                    System.out.println("**********deal_site_parameter\tsite_fragment_position**********");
                }
				site_list_int = comupte_site_list_3(FileName,site_list, "piecsePosition", pos_piecse_list, pos_startEnd_index, all_site_content, debug);
			}
		} else {
			//输入为全局变量
			if (debug) {
                System.out.println("**********deal_site_parameter\tsite_direct_position**********");
            }
			site_list_int = comupte_site_list_3(FileName,site_list , "position", pos_piecse_list, pos_startEnd_index, all_site_content, debug);
		}
		System.out.print("\t....\t" + "end\n");
		return site_list_int;
	}
	private ArrayList<Integer> comupte_site_list_3(String FileName, String site_list, String type, ArrayList<Integer> pos_piecse_list, HashMap pos_startEnd_index, ArrayList<byte[]> all_site_content, boolean debug) throws IOException {
		ArrayList<Integer> positions = new ArrayList<>();
		if (debug) {
            System.out.println("site_list\t" + site_list + "\n" +
                "pos_piecse_list\t" + pos_piecse_list + "\n" +
                "pos_startEnd_index\t" + pos_startEnd_index);
        }
        ArrayList<byte[]> transpose;
		switch (type) {
			case "position":
				String[] tmp = site_list.split(",");
				for (int y = 0; y < tmp.length; y++) {
					if (debug) {
                        System.out.println(y + "/" + tmp.length + "\t" + tmp[y]);
                    }
					// Keeps an entry only when its 0-based value is below the number of genome
					// positions. An empty result does not stop the program here.
					if (Integer.parseInt(tmp[y])-1 < pos_piecse_list.size()) {
						// input is from 1 , but computation from 0
						positions.add(Integer.parseInt(tmp[y]) - 1);
					}
				}
				if (debug) {
					System.out.println("site length is: \t" + pos_piecse_list.size());
					System.out.println("site input is: \t" + site_list);
					System.out.println("select site covert in program(a) is: \t" + positions);
				}
				transpose = trans_select_site_data(all_site_content, positions, debug);
				// Overwrites FileName.select_site with statistics for the selected columns, in the
				// same order as positions.
				selectSiteInfo = statistics_freq_for_all_site(transpose, FileName + ".select_site", debug);
				break;
			case "piecsePosition":
				String[] _tmp2 = site_list.split(";");
				for (int x = 0; x < _tmp2.length; x++) {
					int piecse = Integer.valueOf(_tmp2[x].split(":")[0]);
					String lc = _tmp2[x].split(":")[1];
					if (pos_startEnd_index.containsKey(piecse)) {
						String se = pos_startEnd_index.get(piecse).toString();
						int start = Integer.parseInt(se.split("-")[0]);
						int end = Integer.parseInt(se.split("-")[1]);
						int intervals = end - start + 1;
						for (String p : lc.split(",")) {
							int _locate = Integer.parseInt(p);
							if (_locate <= intervals) {
								// Uses the same 1-based location arithmetic as
								// comupte_site_list_2. Every location of a piece is kept in its
								// listed order.
								positions.add(start - 1 + _locate);
							}
						}
					}
				}
				transpose = trans_select_site_data(all_site_content, positions, debug);
				selectSiteInfo = statistics_freq_for_all_site(transpose, FileName + ".select_site", debug);
				break;
			case "probability":
				String[] _tmp1 = site_list.split(",");
				selectSiteInfo = new ArrayList<>();
				for (int x = 0; x < _tmp1.length; x++) {
					int p = Integer.parseInt(_tmp1[x].split(":")[0]);
					BigDecimal pro = new BigDecimal(_tmp1[x].split(":")[1]);
					if (pos_startEnd_index.containsKey(p)) {
						String se = pos_startEnd_index.get(p).toString();
						int start = Integer.parseInt(se.split("-")[0]);
						int end = Integer.parseInt(se.split("-")[1]);
						ArrayList<Integer> _tmp = new ArrayList<>();
						for (int y = start; y <= end; y++) {
							_tmp.add(y);
						}
						if (debug) {
                            System.out.println("selected pieces: site\t" + p + "\t" + _tmp);
                        }
						ArrayList<byte[]> transposed = trans_select_site_data(all_site_content, _tmp, debug);
						// Each piece gets its own statistics, and this call rewrites
						// FileName.select_site each time. Only the call after the loop decides the
						// final file content.
						ArrayList<_site_> freqSites = statistics_freq_for_all_site(transposed, FileName + ".select_site", debug);
						if (debug) System.out.println("selected pieces site info size()\t" + freqSites.size());
						if (debug) {
                            for (_site_ aa : freqSites) {
                                System.out.println(aa.p_0 + "\t" + aa.p_1 + "\t" + aa.p_00 + "\t" + aa.p_01 + "\t" + aa.p_11 + "\t" +
                                        aa.code_00 + "\t" + aa.code_01 + "\t" + aa.code_11);
                            }
                        }
						for (int j = 0; j < freqSites.size(); j++) {
							BigDecimal _bd_tmp = freqSites.get(j).p_0.compareTo(freqSites.get(j).p_1) == -1 ? freqSites.get(j).p_0 : freqSites.get(j).p_1;
							if (_bd_tmp.compareTo(pro) != 1) {
								// Index j counts from start within _tmp, so start + j is the
								// original column y.
								positions.add(start + j);
								selectSiteInfo.add(freqSites.get(j));
							}
						}
					}
				}
				// Rewrites FileName.select_site with all kept columns across pieces, after the
				// per-piece calls. The return value is ignored because selectSiteInfo already
				// holds the same per-column statistics.
				statistics_freq_for_all_site(trans_select_site_data(all_site_content, positions, debug), FileName + ".select_site", debug);
				System.out.println("selected site in site probability a list\t" + positions);
				System.out.println("selected site in site probability site info list\t" + selectSiteInfo.size());
				break;
		}
		if (debug) {
            System.out.println("comupte_site_list_3\t" + positions);
        }
		return positions;
	}
	/**
	 * Builds one new row per selected index, made of the character at that index from every input
	 * row in order. For example, rows "010" and "110" with a=[1] give "11". Every row must be
	 * longer than each selected index.
	 */
	private ArrayList<byte[]> trans_select_site_data(ArrayList<byte[]> all_site_content, ArrayList<Integer> a, boolean debug) {
		System.out.print("trans_select_site_data\tstart\t...\t");
		long startTime = System.currentTimeMillis();
		ArrayList<byte[]> transpose_data = new ArrayList<>();
		int siteCount = all_site_content.size();
		for (int i = 0; i < a.size(); i++) {
			StringBuilder sb = new StringBuilder();
			for (int j = 0; j < siteCount; j++) {
				if (debug) {
					System.out.println("(" + i + "/" + a.size() + "," + j + "/" + siteCount + ")\t" + a.get(i) + "," + (a.get(i) + 1));
				}
				// Each row is decoded again for every selected index, so the work grows with the
				// number of selections times the number of rows times the row length.
				sb.append(new String(all_site_content.get(j)).substring(a.get(i), a.get(i) + 1));
			}
			// Re-encodes with the platform default charset, matching the decoding used above and
			// in statistics_freq_for_all_site.
			byte[] bytes = sb.toString().getBytes();
			transpose_data.add(bytes);
		}
		long endTime = System.currentTimeMillis();
		if (debug) {
            System.out.print(endTime - startTime + " ms");
        }
		System.out.println("\t...\t" + "end");
		return transpose_data;
	}
}

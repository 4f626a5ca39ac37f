package cn.garmevio.BabyCamera;
import android.os.Environment;
import android.util.Xml;
import cn.garmevio.ResV2.ResBaseV2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

public class Configure {
	//framesv2
	protected static String mDelFrameIds = "";
	protected static HashMap<Integer, Integer> mMapAvaliableFrameCount;
	protected static ArrayList<FrameInfo> mFrameInfos = new ArrayList<FrameInfo>();
	//decorates
	protected static ArrayList<DecorateGroup> mDecorates = new ArrayList<DecorateGroup>();
	protected static String mDelDecorateIds = "";
	
	public static final boolean canUseBigPic(){
		// The comparison is strictly greater, so a result of exactly 47 returns false.
		return Utils.getMaxMemory() > 47;
	}
	
	private static Comparator<ResBaseV2> sComparator = new Comparator<ResBaseV2>(){
		public int compare(ResBaseV2 object1, ResBaseV2 object2) {
			// Sorts ascending by order. Arrays.sort on objects is stable, so entries with equal
			// order keep their list order.
			return object1.order==object2.order?0:(object1.order>object2.order?1:-1);
		}
	};
	
	public static void readFrames() throws Exception{
		File sdcard = Environment.getExternalStorageDirectory();
		if(sdcard != null){
			String strFramesXml = sdcard.getAbsolutePath();
			strFramesXml += "/BabyCamera/appdata/framev2";
			File file = new File(strFramesXml);
			if(file.exists()){
				strFramesXml += "/frames.xml";
					
				//记录已经存在的frameid, 避免重复添加
				int[] ids = null;
				if(mFrameInfos != null){
					int count = mFrameInfos.size();
					ids = new int[count];
					for(int i = 0;i < count;i++){
						ids[i] = mFrameInfos.get(i).id;
					}
				}
				
				//read frames
				if(file.exists()){
					FileInputStream fis = new FileInputStream(strFramesXml);
					InputStreamReader isReader = new InputStreamReader(fis);
					
					//读取xml
					XmlPullParser parser = Xml.newPullParser();
					parser.setInput(isReader);
						
					int state = parser.getEventType();
					String tempParent = "";
					String tempParent2 = "";
					FrameInfo frameInfo = null;
					FrameInfo.TextArea textArea = null;
					String temp;
					ArrayList<FrameInfo.TextArea> txs = null;
					int key = -1;
					int value = -1;
					if(mMapAvaliableFrameCount == null){
						mMapAvaliableFrameCount = new HashMap<Integer, Integer>();
					}else{
						// The counts are replaced by the file's counts on every read, while frames
						// are merged into the existing list.
						mMapAvaliableFrameCount.clear();
					}
					while (state != XmlPullParser.END_DOCUMENT){
			        	switch (state){
			        		case XmlPullParser.START_TAG	:{
			        			
			        			String name = parser.getName();
			        			if(name.equals("frame")){
			        				frameInfo = new FrameInfo();
			        				frameInfo.classify = 0;
			        				frameInfo.restype = 1;
			        				frameInfo.id = Utils.cs2i(parser.getAttributeValue(null, "id"));
			        				temp = parser.getAttributeValue(null, "order");
			        				if(temp != null){
			        					frameInfo.order = Integer.parseInt(temp);
			        				}
			        				temp = parser.getAttributeValue(null, "type");
			        				if(temp != null){
			        					frameInfo.type = Integer.parseInt(temp);
			        				}
			        				//过滤重复的
			        				if(ids != null && frameInfo != null){
						        		for(int i = 0;i < ids.length;i++){
						        			// ids was captured before parsing, so a frame is
						        			// dropped only if its id was already loaded. Two
						        			// frames with the same id inside this file are both
						        			// kept. A dropped frame leaves frameInfo null, so its
						        			// child tags are skipped.
						        			if(ids[i] == frameInfo.id){
						        				frameInfo = null;
						        				break;
						        			}
						        		}
						        	}
			        				if(frameInfo != null){
			        					// The frame is added to the list before its child tags are
			        					// read. The name, thumb, pic and texts tags below fill
			        					// this same object through the frameInfo reference.
			        					mFrameInfos.add(frameInfo);
			        				}
			        			}else if(name.equals("avaliable_count")){
			        				tempParent = name;
			        				// Clearing frameInfo sends the nested count tags to the
			        				// avaliable_count branch below instead of the frame branch.
			        				frameInfo = null;
			        			}else if(name.equals("del_frameids")){
			        				tempParent = name;
			        				// nextText reads the element's text and leaves the parser on
			        				// its end tag; the next() call at the loop end then moves past
			        				// it.
			        				mDelFrameIds = parser.nextText();
			        			}
			        			
			        			if(frameInfo != null){
			        				if(name.equals("name")){
			        					temp = parser.nextText();
			        					frameInfo.name = temp;
			        				}else if(name.equals("thumb")){
			        					temp = parser.nextText();
			        					frameInfo.thumb = temp;
			        				}else if(name.equals("bkcolor")){
			        					temp = parser.nextText();
			        					// The value is parsed as a long and then narrowed, so
			        					// unsigned ARGB text fits an int: "4278190080"
			        					// (0xFF000000) becomes -16777216. saveFrames writes the
			        					// signed int back, and Long.parseLong reads it again
			        					// unchanged.
			        					frameInfo.bkcolor = (int) Long.parseLong(temp);
			        				}else if(name.equals("pic")){
			        					String type = parser.getAttributeValue(null, "type");
			        					temp = parser.nextText();
		        						
		        						// Every pic tag needs a type attribute, because a missing
		        						// one makes type.equals throw NullPointerException and
		        						// ends the whole read. Types not listed here are ignored.
		        						if(type.equals("1_1")){
		        							frameInfo.res.f1_1 = URLDecoder.decode(temp);
		        						}else if(type.equals("3_4")){
		        							frameInfo.res.f3_4 = URLDecoder.decode(temp);
		        						}else if(type.equals("4_3")){
		        							frameInfo.res.f4_3 = URLDecoder.decode(temp);
		        						}else if(type.equals("16_9")){
		        							frameInfo.res.f16_9 = URLDecoder.decode(temp);
		        						}else if(type.equals("9_16")){
		        							frameInfo.res.f9_16 = URLDecoder.decode(temp);
		        						}else if(type.equals("bk")){
		        							frameInfo.res.f_bk = URLDecoder.decode(temp);
		        						}else if(type.equals("top")){
		        							frameInfo.res.f_top = URLDecoder.decode(temp);
		        						}else if(type.equals("middle")){
		        							frameInfo.res.f_middle = URLDecoder.decode(temp);
		        						}else if(type.equals("bottom")){
		        							frameInfo.res.f_bottom = URLDecoder.decode(temp);
		        						}
			        				}else if(name.equals("texts")){
			        					tempParent2 = name;
			        					txs = new ArrayList<FrameInfo.TextArea>();
			        					String type = parser.getAttributeValue(null, "type");
			        					
			        					// These slot indexes must match the switch in saveFrames:
			        					// 0 is 1_1, 1 is 4_3, 2 is 3_4, 3 is 16_9, 4 is 9_16 and 5
			        					// is mix. An unknown type leaves txs unattached, so its
			        					// text entries are parsed and then lost.
			        					if(type.equals("1_1")){
			        						frameInfo.txs[0] = txs;
			        					}else if(type.equals("4_3")){
			        						frameInfo.txs[1] = txs;
			        					}else if(type.equals("3_4")){
			        						frameInfo.txs[2] = txs;
			        					}else if(type.equals("16_9")){
			        						frameInfo.txs[3] = txs;
			        					}else if(type.equals("9_16")){
			        						frameInfo.txs[4] = txs;
			        					}else if(type.equals("mix")){
			        						frameInfo.txs[5] = txs;
			        					}
			        				}else if(tempParent2.equals("texts") && name.equals("text") && txs != null){
			        					
			        					textArea = new FrameInfo.TextArea();
			        					
			        					temp = parser.getAttributeValue(null, "type");
			        					if(temp != null){
			        						textArea.type = temp;
			        					}
			        					temp = parser.getAttributeValue(null, "size");
			        					if(temp != null){
			        						textArea.size = Integer.parseInt(temp);
			        					}
			        					temp = parser.getAttributeValue(null, "font");
			        					if(temp != null){
			        						textArea.font = temp;
			        					}
			        					temp = parser.getAttributeValue(null, "color");
			        					if(temp != null){
			        						textArea.color = Integer.parseInt(temp);
			        					}
			        					temp = parser.getAttributeValue(null, "x");
			        					if(temp != null){
			        						textArea.x = Float.parseFloat(temp);
			        					}
			        					temp = parser.getAttributeValue(null, "y");
			        					if(temp != null){
			        						textArea.y = Float.parseFloat(temp);
			        					}
			        					temp = parser.getAttributeValue(null, "w");
			        					if(temp != null){
			        						textArea.w = Float.parseFloat(temp);
			        					}
			        					temp = parser.getAttributeValue(null, "h");
			        					if(temp != null){
			        						textArea.h = Float.parseFloat(temp);
			        					}
			        					temp = parser.getAttributeValue(null, "space");
			        					if(temp != null){
			        						textArea.space = Integer.parseInt(temp);
			        					}
			        					temp = parser.getAttributeValue(null, "defimg");
			        					if(temp != null){
			        						textArea.defimg = temp;
			        					}
			        					
			        					txs.add(textArea);
			        				}
			        			}else if(tempParent.equals("avaliable_count")){
			        				if(name.equals("count")){
			        					temp = parser.getAttributeValue(null, "style");
			        					if(temp != null){
			        						key = Integer.parseInt(temp);
			        					}
			        					temp = parser.getAttributeValue(null, "num");
			        					if(temp != null){
			        						value = Integer.parseInt(temp);
			        					}
			        					// key and value keep their last values between count tags.
			        					// A count tag missing style or num reuses the previous
			        					// tag's value, or -1 if none was read yet.
			        					mMapAvaliableFrameCount.put(key, value);
			        				}
			        			}
			        			
			        			break;
			        		}
			        	}
		
						state = parser.next();
			        }
		
			        isReader.close();
			        fis.close();
				}
		        
				//排序
				sortResources(mFrameInfos);
			}
		}
	}
	
	/**
	 * The list is rebuilt in place: type -1 entries sorted by order, then restype 0 entries in
	 * their current order, then type 1 or 2 entries sorted by order. The checks run in that
	 * sequence, so a type 1 entry with restype 0 goes to the last block.
	 */
	@SuppressWarnings("unchecked")
	private static void sortResources(List ress){
		ArrayList<ResBaseV2> temp_0 = new ArrayList<ResBaseV2>();
		ArrayList<ResBaseV2> temp_1 = new ArrayList<ResBaseV2>();
		ArrayList<ResBaseV2> temp_list = new ArrayList<ResBaseV2>();
		ResBaseV2 temp_obj;
		int len = ress.size();
		for(int i = 0;i < len;i++){
			temp_obj = (ResBaseV2) ress.get(i);
			if(temp_obj.type==-1){
				temp_0.add(temp_obj);
			}else if(temp_obj.type==1 || temp_obj.type==2){
				temp_1.add(temp_obj);
			}else if(temp_obj.restype==0){
				temp_list.add(temp_obj);
			}
		}
		ResBaseV2[] temp_order = temp_0.toArray(new ResBaseV2[temp_0.size()]);
		ResBaseV2[] temp_order2 = temp_1.toArray(new ResBaseV2[temp_1.size()]);
		ResBaseV2[] temp_order3 = temp_list.toArray(new ResBaseV2[temp_list.size()]);
		Arrays.sort(temp_order, sComparator);
		Arrays.sort(temp_order2, sComparator);
		ress.clear();
		int i = 0;
		for(i = 0;i < temp_order.length;i++){
			ress.add(temp_order[i]);
		}
		for(i = 0;i < temp_order3.length;i++){
			ress.add(temp_order3[i]);
		}
		for(i = 0;i < temp_order2.length;i++){
			ress.add(temp_order2[i]);
		}
	}
	
	public static boolean saveFrames(){
		File sdcard = Environment.getExternalStorageDirectory();
		// With no frames nothing is written and false is returned, so an existing file is not
		// replaced by an empty one.
		if(sdcard != null && mFrameInfos.size() != 0){
			String strFramesXml = sdcard.getAbsolutePath();
			strFramesXml += "/BabyCamera/appdata/framev2";
			File file = new File(strFramesXml);
			if(file.exists() || file.mkdirs()){
				strFramesXml += "/frames.xml";
				StringBuffer strXml = new StringBuffer();
				strXml.append("<frames>\n");
				FrameInfo info;
				int len = mFrameInfos.size();
				for(int i = 0;i < len;i++){
					info = mFrameInfos.get(i);
					// Only restype 1 frames are written; other frames are left out of the file.
					if(info.restype == 1){
						// Null paths are set to "" on the live objects so the XML holds no "null"
						// text. After a save these fields read "" in memory, not null.
						if(info.res.f16_9 == null){
			        		info.res.f16_9 = "";
			        	}
			        	if(info.res.f1_1 == null){
			        		info.res.f1_1 = "";
			        	}
			        	if(info.res.f3_4 == null){
			        		info.res.f3_4 = "";
			        	}
			        	if(info.res.f4_3 == null){
			        		info.res.f4_3 = "";
			        	}
			        	if(info.res.f9_16 == null){
			        		info.res.f9_16 = "";
			        	}
			        	if(info.res.f_bk == null){
			        		info.res.f_bk = "";
			        	}
			        	if(info.res.f_bottom == null){
			        		info.res.f_bottom = "";
			        	}
			        	if(info.res.f_middle == null){
			        		info.res.f_middle = "";
			        	}
			        	if(info.res.f_top == null){
			        		info.res.f_top = "";
			        	}
			        	
			        	strXml.append("\t<frame id=\""+Utils.i2cs(info.id)+"\" order=\""+info.order+"\" type=\""+info.type+"\" restype=\""+info.classify+"\">\n");
				        strXml.append("\t\t<name><![CDATA["+info.name+"]]></name>\n");
				        strXml.append("\t\t<thumb>"+info.thumb+"</thumb>\n");
				        strXml.append("\t\t<bkcolor>"+Long.toString(info.bkcolor)+"</bkcolor>\n");
				        strXml.append("\t\t<res>\n");
				        strXml.append("\t\t\t<pic type=\"1_1\">"+info.res.f1_1+"</pic>\n");
				        strXml.append("\t\t\t<pic type=\"4_3\">"+info.res.f4_3+"</pic>\n");
				        strXml.append("\t\t\t<pic type=\"3_4\">"+info.res.f3_4+"</pic>\n");
				        strXml.append("\t\t\t<pic type=\"16_9\">"+info.res.f16_9+"</pic>\n");
				        strXml.append("\t\t\t<pic type=\"9_16\">"+info.res.f9_16+"</pic>\n");
				        strXml.append("\t\t\t<pic type=\"bk\">"+info.res.f_bk+"</pic>\n");
				        strXml.append("\t\t\t<pic type=\"top\">"+info.res.f_top+"</pic>\n");
				        strXml.append("\t\t\t<pic type=\"middle\">"+info.res.f_middle+"</pic>\n");
				        strXml.append("\t\t\t<pic type=\"bottom\">"+info.res.f_bottom+"</pic>\n");
				        strXml.append("\t\t</res>\n");
				        
				        //text
				        ArrayList<FrameInfo.TextArea> txs;
				        int count = info.txs.length;
				        String type;
				        for(int j = 0;j < count;j++){
				        	if(info.txs[j] != null){
				        		txs = info.txs[j];
				        		type = "";
				        		switch(j){
				        			case 0:
				        			{
				        				type = "1_1";
				        				break;
				        			}
				        			case 1:
				        			{
				        				type = "4_3";
				        				break;
				        			}
				        			case 2:
				        			{
				        				type = "3_4";
				        				break;
				        			}
				        			case 3:
				        			{
				        				type = "16_9";
				        				break;
				        			}
				        			case 4:
				        			{
				        				type = "9_16";
				        				break;
				        			}
				        			case 5:
				        			{
				        				type = "mix";
				        				break;
				        			}
				        		}
				        		strXml.append("\t\t<texts type=\""+type+"\">\n");
				        		
				        		FrameInfo.TextArea txa;
				        		String pos;
				        		int size = txs.size();
				        		for(int k = 0;k < size;k++){
				        			pos = "";
				        			txa = txs.get(k);
				        			switch(txa.pos){
				        				case 1:
				        				{
				        					pos = "top";
				        					break;
				        				}
				        				case 2:
				        				{
				        					pos = "bottom";
				        					break;
				        				}
				        			}
				        			strXml.append("\t\t\t<text type=\""+txa.type+"\" pos=\""+pos+"\" size=\""+txa.size+"\" font=\""+txa.font+"\" color=\""+txa.color+"\" x=\""+txa.x+"\" y=\""+txa.y+"\" w=\""+txa.w+"\" h=\""+txa.h+"\" space=\""+txa.space+"\" defimg=\""+txa.defimg+"\"></text>\n");
				        		}
				        		strXml.append("\t\t</texts>\n");
				        	}
				        }
				        
				        strXml.append("\t</frame>\n");
					}
				}
				// This map stays null until readFrames has run, and in that case the section is
				// left out. HashMap gives no fixed order for the count entries.
				if(mMapAvaliableFrameCount != null){
					strXml.append("\t<avaliable_count>\n");
					for(Map.Entry<Integer, Integer> entry : mMapAvaliableFrameCount.entrySet()){
						strXml.append("\t\t\t<count style=\""+String.valueOf(entry.getKey())+"\" num=\""+String.valueOf(entry.getValue())+"\"></count>\n");
					}
					strXml.append("\t</avaliable_count>\n");
				}
				
				strXml.append("\t<del_frameids>"+mDelFrameIds+"</del_frameids>");
				strXml.append("</frames>");
				
				// getBytes uses the platform default charset, the same one InputStreamReader uses
				// when the file is read back.
				byte[] arr = strXml.toString().getBytes();
				
				try {
					FileOutputStream fos = new FileOutputStream(strFramesXml);
					fos.write(arr);
					fos.flush();
					fos.close();
					// Any exception while opening or writing the file is caught and reported as
					// false.
					return  true;
				} catch (Exception e) {
					// write failed, report false
				}
			}
		}
		return false;
	}
	
	//decorates
	public static void readDecorates() throws Exception{
		File sdcard = Environment.getExternalStorageDirectory();
		if(sdcard != null){
			String strDecoratesXml = sdcard.getAbsolutePath();
			strDecoratesXml += "/BabyCamera/appdata/decorates";
			File file = new File(strDecoratesXml);
			if(file.exists()){
				strDecoratesXml += "/decorates.xml";
				
				DecorateGroup group = null;
				//记录已经存在的decorate id, 避免重复添加
				int[] ids = null;
				int count;
				// This takes two passes: the first sizes the array by the total number of
				// decorates, and the second copies every id from all groups into it.
				if(mDecorates != null){
					count = 0;
					int len = mDecorates.size();
					for(int i = 0;i < len;i++){
						group = mDecorates.get(i);
						if(group != null){
							count += group.decorates.size();
						}
					}
					int index = 0;
					ids = new int[count];
					
					for(int i = 0;i < len;i++){
						group = mDecorates.get(i);
						if(group != null){
							count = group.decorates.size();
							for(int j = 0;j < count;j++){
								ids[index++] = group.decorates.get(j).id;
							}
						}
					}
				}
				
				//read xml
				if(file.exists()){
					FileInputStream fis = new FileInputStream(strDecoratesXml);
					InputStreamReader isReader = new InputStreamReader(fis);
					XmlPullParser parser = Xml.newPullParser();
					parser.setInput(isReader);
	
					int state = parser.getEventType();
					while (state != XmlPullParser.END_DOCUMENT){
						switch (state){
							case XmlPullParser.START_TAG	:{
				
								String name = parser.getName();
								
								if(name.equals("group")){
										String id = parser.getAttributeValue(null, "id");
										String classify = parser.getAttributeValue(null, "classify");
										String gname = parser.getAttributeValue(null, "name");
										String available = parser.getAttributeValue(null, "available");
										group = new DecorateGroup();
										
										if(id != null){
											group.id = Integer.parseInt(id);
										}
										if(classify != null){
											group.classify = Integer.parseInt(classify);
										}
										if(gname != null){
											group.name = gname;
										}
										if(available != null){
											group.available = Integer.parseInt(available);
										}
										
										// The decorate tags that follow attach to the group
										// returned here.
										group = addDecorateGroup(group);
								}else if(name.equals("decorate") && group != null){
										String id = parser.getAttributeValue(null, "id");
										String order = parser.getAttributeValue(null, "order");
										String thumb = parser.getAttributeValue(null, "thumb");
										String type = parser.getAttributeValue(null, "type");
										String pic = parser.getAttributeValue(null, "pic");
										String useCount = parser.getAttributeValue(null, "usecount");
										final String dynamic = parser.getAttributeValue(null, "dynamic");
										DecorateInfo info = new DecorateInfo();
										info.restype = 1;
										// Each decorate's classify is set to its group's id, so
										// the group tag must be read before its decorates.
										info.classify = group.id;
										
										if(id != null){
											info.id = Integer.parseInt(id);
										}
										if(order != null){
											info.order = Integer.parseInt(order);
										}
										if(thumb != null){
											info.thumb = thumb;
										}
										if(pic != null){
											info.image = pic;
										}
										if(type != null){
											info.type = Integer.parseInt(type);
										}
										if(useCount != null){
											info.useCount = Integer.parseInt(useCount);
										}
										
										//过滤重复的
										if(Utils.arraySearch(ids, info.id) < 0 && (dynamic==null || dynamic.equals("1"))){
											group.decorates.add(info);
										}else if(dynamic!=null && dynamic.equals("0")){
											// A dynamic="0" entry only updates a usage count and
											// is never added to the group. It needs both id and
											// usecount, since parseInt throws on null.
											setDecorateUseCount(Integer.parseInt(id), Integer.parseInt(useCount));
										}
								}else if(name.equals("del_ids")){
									mDelDecorateIds = parser.nextText();
									// Keeps the field non-null so saveDecorates writes no "null"
									// text into del_ids.
									if(mDelDecorateIds == null){
										mDelDecorateIds = "";
									}
								}
								
								break;
							}
						}
	
						state = parser.next();
					}
	
					isReader.close();
					fis.close();
				}
				
				//排序
				count = mDecorates.size();
				for(int i = 0;i < count;i++){
		        	group = mDecorates.get(i);
		        	if(group != null){
		        		sortResources(group.decorates);
		        	}
				}
			}
		}
		
	}
		
	public static boolean saveDecorates(){
		File sdcard = Environment.getExternalStorageDirectory();
		if(sdcard != null && mDecorates.size() != 0){
			String str = sdcard.getAbsolutePath();
			str += "/BabyCamera/appdata/decorates";
			File file = new File(str);
			if(file.exists() || file.mkdirs()){
				str += "/decorates.xml";
				StringBuffer strXml = new StringBuffer();
				strXml.append("<decorates>\n");
				int len = mDecorates.size();
				for(int i = 0;i < len;i++){
					DecorateGroup group = mDecorates.get(i);
					// Every group is written, including groups with no decorates.
					strXml.append("\t<group id=\""+group.id+"\" available=\""+group.available+"\" name=\""+group.name+"\" classify=\""+group.classify+"\">\n");
					int size = group.decorates.size();
					for(int j = 0;j < size;j++){
						DecorateInfo info = group.decorates.get(j);
						if(info.restype==1){
							strXml.append("\t\t<decorate id=\""+info.id+"\" type=\""+info.type+"\" dynamic=\"1\" order=\""+info.order+"\" thumb=\""+info.thumb+"\" usecount=\""+info.useCount+"\" pic=\""+(info.image==null?"":info.image)+"\"/>\n");
						}else if(info.restype==0){
							// Restype 0 entries keep only id and usecount, marked dynamic="0".
							// readDecorates passes these to setDecorateUseCount instead of adding
							// them to a group.
							strXml.append("\t\t<decorate id=\""+info.id+"\" dynamic=\"0\" usecount=\""+info.useCount+"\"/>\n");
						}
					}
					strXml.append("\t</group>\n");
				}
				strXml.append("\t<del_ids>"+mDelDecorateIds+"</del_ids>");
				strXml.append("</decorates>");
				
				byte[] arr = strXml.toString().getBytes();
				try {
					FileOutputStream fos = new FileOutputStream(str);
					fos.write(arr);
					fos.flush();
					fos.close();
					return  true;
				} catch (Exception e) {
					// write failed, report false
				}
			}
		}
		return false;
	}
	
}

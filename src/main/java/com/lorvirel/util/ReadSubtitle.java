package com.lorvirel.util;

import android.content.res.Resources;

import com.lorvirel.domain.VideoSubTitle;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 读视频字幕
 */
public class ReadSubtitle {

	private VideoSubTitle vs;
	
	/**
	 * All read methods append here, so entries pile up across calls instead of being replaced.
	 */
	private List<VideoSubTitle> subtitleList = new ArrayList<VideoSubTitle>();
	
	/**
	 * 读取 srt字幕
	 * @param res
	 * @throws IOException
	 */
	public void readSrt(Resources res) throws IOException {		
		// Always reads the fixed asset world.srt.
		InputStream is = res.getAssets().open("world.srt");
		String[] content = null;
		BufferedReader br = new BufferedReader (new InputStreamReader(is));
		// i counts the lines of a cue: index, time range, then text lines up to the blank separator.
		int i = 1;
		while(true) {
			String line = br.readLine();
			if(line == null)break;
			
			if(i == 1) {
				vs = new VideoSubTitle();
				content = new String[2];
				vs.setIndex(line);
			}
			
			if(i == 2) {
				int[] time = parseTimeRange(line);
				vs.setStartTime(time[0]);
				vs.setEndTime(time[1]);
			}
			
			if(i == 3 || i == 4 && !"".equals(line)) {
				// The first text line goes in slot 0 and a second in slot 1; later lines are dropped.
				content[i - 3] = line;
				vs.setContent(content);
			}
			
			// A blank line ends the cue, and a last cue with no line after its text is added below.
			if("".equals(line)) {
				subtitleList.add(vs);
				vs = null;
				i = 0;
			}
			i++;
		}
		if(vs != null) {
			subtitleList.add(vs);
		}
		br.close();
		is.close();		
		
	}
	
	/**
	 * Splits the stream into blank-line separated blocks and joins each block's lines with '@', so
	 * an '@' inside text acts as a line break.
	 */
	public void readSrtFromStream(InputStream is) throws IOException {
		List<String> list = new ArrayList<String>();
		BufferedReader br = new BufferedReader(new InputStreamReader(is));
		StringBuilder sb = new StringBuilder();
		while(true) {
			String line = br.readLine();
			if(line == null) {
				break;
			}
			if(!"".equals(line)) {
				sb.append(line);
				sb.append("@");
				continue;
			}else{
				// A block ends at a blank line or at the end of the text.
				list.add(sb.toString());
				sb.delete(0, sb.length());
			}
		}
		if (sb.length() > 0) {
			list.add(sb.toString());
		}
		br.close();
		is.close();
		for (String s : list) {
			String[] str = s.split("@");
			// Blocks without at least index, time and text are skipped.
			if(str.length < 3) {
				continue;
			}
			vs = new VideoSubTitle();
			vs.setIndex(str[0]);
			if(!"".equals(str[1]) && str[1] != null) {
				int[] time = parseTimeRange(str[1]);
				vs.setStartTime(time[0]);
				vs.setEndTime(time[1]);
			}
			String[] c = new String[2];
			c[0] = str[2];
			// Only two text lines are kept. c[1] stays null for one-line cues, and lines past the
			// second are dropped.
			if(str.length == 4) {
				c[1] = str[3];
			}
			vs.setContent(c);
			subtitleList.add(vs);
			vs = null;
		}
	}
	
	/**
	 * 读取 Ass字幕
	 * @param is
	 */
	public void getSubtitleAsAss(InputStream  is){
		
		List<Map<String, String>> contents = new ArrayList<Map<String, String>>();
		Map<String, String> styles = null;
		String[] argments = null;
		// No line number reaches these until their section header is read.
		int eventStart = Integer.MAX_VALUE - 2;
		int formatStart = Integer.MAX_VALUE - 2;
		try {
			BufferedReader br = new BufferedReader(new InputStreamReader(is));
			int n = 0;
			while (true) {
				String line = br.readLine();
				if(line == null)break;
				if("[V4+ Styles]".equals(line)){
					styles = new HashMap<String, String>();
					formatStart = n;
				}
				// The Format line and first Style line are read at fixed offsets 1 and 2 after the
				// section header.
				if(n==formatStart+1){
					// Drops the 7 characters of "Format:".
					line = line.substring(7);
				    argments = line.split(",");
				}
				if(n==formatStart+2){
					// Drops the 7 characters of "Style: ".
					line = line.substring(7);
					String[] arg = line.split(",");
					for (int i = 0; i < argments.length; i++) {
					styles.put(argments[i],arg[i]);
						}
				}
				
				if ("[Events]".equals(line)) {
					contents = new ArrayList<Map<String, String>>();
					eventStart = n;
				}
				if(n==eventStart+1){
					line = line.substring(7);
				    argments = line.split(",");
				}
				// Only Dialogue lines after the Events Format line are read; comments and other lines are
				// skipped.
				if(n>eventStart+1&&line.startsWith("Dialogue:")){
					
					// Drops the 10 characters of "Dialogue: ".
					line = line.substring(10);
					// The last field (Text) keeps its commas.
					String[] arg = line.split(",", argments.length);	
					Map<String,String> content = new HashMap<String,String>();
					for (int i = 0; i < argments.length; i++) {
						// Keys are trimmed and values are not. Start and End are overwritten below
						// with milliseconds.
						content.put(argments[i].trim(), arg[i]);
						if(argments[i].trim().equals("Start")){
							int time = calculateTime(arg[i]);
							content.put(argments[i].trim(), time+"");
						}
						if(argments[i].trim().equals("End")){
							int time = calculateTime(arg[i]);
							content.put(argments[i].trim(), time+"");
						}
						
					 }
					contents.add(content);
				}
				n++;
			}
			br.close();
			is.close();	
		} catch (Exception e) {
			e.printStackTrace();
			// A file that fails to parse gives no cues, not a part of them.
			contents.clear();
		}
		for (Map<String, String> content : contents) {
			vs = new VideoSubTitle();
			vs.setStartTime(Integer.parseInt(content.get("Start")));
			vs.setEndTime(Integer.parseInt(content.get("End")));
			String str = content.get("Text");
			String[] ss= new String[2];
			// Text goes in slot 0 here, and slot 1 stays null.
			ss[0] = str;
			vs.setContent(ss);
			this.subtitleList.add(vs);
			vs = null;
		}
	}
	
	/**
	 * Expects "start --> end". The comma before the milliseconds becomes a colon so calculateTime
	 * sees four fields.
	 */
	public int[] parseTimeRange(String timeStr) {
		String[] str = timeStr.split(" --> ");
		//00:02:46,190
		str[0]=str[0].replace(",", ":");
		str[1]=str[1].replace(",", ":");
		int[] time = {calculateTime(str[0]),calculateTime(str[1])};
		return time;
	}
	
    /**
     * Both ':' and '.' separate fields, and the last one is a fraction of a second: "00:02:46:190"
     * gives (0*3600+2*60+46)*1000+190 = 166190, and ASS's centiseconds "0:02:46.19" the same.
     */
    private int calculateTime(String timeStr){
    	String[] timeData = timeStr.replace(":", ".").replace(".", "@").split("@");
    	int minute = Integer.parseInt(timeData[1]);
	    int second = Integer.parseInt(timeData[2]);
	    int hour = Integer.parseInt(timeData[0]);
	    int millis = Integer.parseInt((timeData[3] + "00").substring(0, 3));
		return ( hour *3600 + minute * 60 + second )* 1000 + millis;
    }
	
	public List<VideoSubTitle> getSContent(){
		return this.subtitleList;
	}
	
	
}

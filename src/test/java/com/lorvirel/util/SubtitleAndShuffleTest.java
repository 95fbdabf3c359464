package com.lorvirel.util;

import com.lorvirel.domain.VideoSubTitle;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class SubtitleAndShuffleTest {

	private static ByteArrayInputStream text(String s) {
		return new ByteArrayInputStream(s.getBytes(StandardCharsets.UTF_8));
	}

	@Test
	public void srtCuesKeepTheirTimesAndTwoLinesAndTheLastCueNeedsNoBlankLine() throws Exception {
		ReadSubtitle rs = new ReadSubtitle();
		rs.readSrtFromStream(text("1\n00:00:01,500 --> 00:00:03,000\nHello\n\n"
				+ "2\n00:02:46,190 --> 00:02:48,000\nline one\nline two\n\n"
				+ "3\n01:00:00,000 --> 01:00:01,000\nend"));
		List<VideoSubTitle> cues = rs.getSContent();
		assertEquals(3, cues.size());
		assertEquals(1500, cues.get(0).getStartTime());
		assertEquals(3000, cues.get(0).getEndTime());
		assertArrayEquals(new String[] { "Hello", null }, cues.get(0).getContent());
		assertEquals(166190, cues.get(1).getStartTime());
		assertArrayEquals(new String[] { "line one", "line two" }, cues.get(1).getContent());
		assertEquals(3600000, cues.get(2).getStartTime());
		assertEquals("end", cues.get(2).getContent()[0]);
	}

	@Test
	public void assDialoguesGiveMillisecondsAndKeepCommasInTheText() {
		ReadSubtitle rs = new ReadSubtitle();
		rs.getSubtitleAsAss(text("[Script Info]\nTitle: t\n\n[V4+ Styles]\n"
				+ "Format: Name, Fontname, Fontsize\nStyle: Default,Arial,28\n\n[Events]\n"
				+ "Format: Layer, Start, End, Style, Text\n"
				+ "Dialogue: 0,0:00:01.50,0:00:03.05,Default,Hello, world\n"
				+ "Dialogue: 0,1:02:03.00,1:02:04.00,Default,bye\n"));
		List<VideoSubTitle> cues = rs.getSContent();
		assertEquals(2, cues.size());
		assertEquals(1500, cues.get(0).getStartTime());
		assertEquals(3050, cues.get(0).getEndTime());
		assertEquals("Hello, world", cues.get(0).getContent()[0]);
		assertEquals(3723000, cues.get(1).getStartTime());
	}

	@Test
	public void theRandomOrderIsAShuffleOfTheWholeList() {
		assertNull(PlayMode.inintRandomArray(1));
		Set<String> orders = new HashSet<String>();
		Set<Integer> firsts = new HashSet<Integer>();
		for (int run = 0; run < 200; run++) {
			int[] order = PlayMode.inintRandomArray(5);
			int[] sorted = order.clone();
			Arrays.sort(sorted);
			assertArrayEquals(new int[] { 0, 1, 2, 3, 4 }, sorted);
			firsts.add(order[0]);
			orders.add(Arrays.toString(PlayMode.inintRandomArray(2)));
		}
		assertEquals(5, firsts.size());
		assertTrue(orders.contains("[1, 0]") && orders.contains("[0, 1]"));
	}
}

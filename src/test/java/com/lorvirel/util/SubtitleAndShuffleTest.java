/*
 * Checks ReadSubtitle's SRT and ASS parsing and PlayMode's random order under Robolectric. SRT
 * text is read two ways, from a stream and from an asset packed into a temporary zip, and one
 * shared assertion requires the same three cues from both. ASS input is fed as streams to check
 * time conversion, commas inside text, skipped comment lines and an all-or-nothing result on a
 * broken file. The shuffle test samples many runs to check that orders are complete and varied.
 */
package com.lorvirel.util;

import android.content.res.AssetManager;
import android.content.res.Resources;

import com.lorvirel.domain.VideoSubTitle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SubtitleAndShuffleTest {
	/**
	 * Times convert as h*3600000 + m*60000 + s*1000 + ms, so 00:02:46,190 gives 166190 and
	 * 01:00:00,000 gives 3600000; the last cue has no blank line after it.
	 */
	private static final String SRT = "1\n00:00:01,500 --> 00:00:03,000\nHello\n\n"
			+ "2\n00:02:46,190 --> 00:02:48,000\nline one\nline two\n\n"
			+ "3\n01:00:00,000 --> 01:00:01,000\nend";

	private static ByteArrayInputStream text(String s) {
		return new ByteArrayInputStream(s.getBytes(StandardCharsets.UTF_8));
	}

	@Test
	public void srtCuesKeepTheirTimesAndTwoLinesAndTheLastCueNeedsNoBlankLine() throws Exception {
		ReadSubtitle rs = new ReadSubtitle();
		rs.readSrtFromStream(text(SRT));
		assertSrtCues(rs.getSContent());
	}

	@Test
	public void theAssetSrtReadsTheSameCues() throws Exception {
		// The zip holds only assets/world.srt. Adding it as an asset path lets readSrt(Resources)
		// find that text without a real APK.
		File apk = File.createTempFile("world", ".zip");
		apk.deleteOnExit();
		ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk));
		zip.putNextEntry(new ZipEntry("assets/world.srt"));
		zip.write(SRT.getBytes(StandardCharsets.UTF_8));
		zip.close();
		AssetManager assets = new AssetManager();
		assets.addAssetPath(apk.getPath());
		ReadSubtitle rs = new ReadSubtitle();
		rs.readSrt(new Resources(assets, null, null));
		assertSrtCues(rs.getSContent());
	}

	private static void assertSrtCues(List<VideoSubTitle> cues) {
		assertEquals(3, cues.size());
		assertEquals(1500, cues.get(0).getStartTime());
		assertEquals(3000, cues.get(0).getEndTime());
		// A one-line cue still has two slots, the second null.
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
		// ASS times are in hundredths: 01.50 gives 1500 ms, 03.05 gives 3050, and 1:02:03.00 gives
		// 3600000 + 120000 + 3000 = 3723000.
		assertEquals(1500, cues.get(0).getStartTime());
		assertEquals(3050, cues.get(0).getEndTime());
		// Text after the Style field is kept whole, so its comma stays in.
		assertEquals("Hello, world", cues.get(0).getContent()[0]);
		assertEquals(3723000, cues.get(1).getStartTime());
	}

	@Test
	public void assCommentsLongHeadersAndBrokenFilesGiveOnlyWholeDialogues() {
		StringBuilder header = new StringBuilder("[Script Info]\n");
		// 120 comment lines give the parser a long header before the events.
		for (int i = 0; i < 120; i++) {
			header.append("; note ").append(i).append('\n');
		}
		ReadSubtitle rs = new ReadSubtitle();
		rs.getSubtitleAsAss(text(header + "\n[V4+ Styles]\nFormat: Name, Fontname\nStyle: Default,Arial\n\n[Events]\n"
				+ "Format: Layer, Start, End, Style, Text\n"
				+ "Comment: 0,0:00:00.00,0:00:01.00,Default,a note\n"
				+ "Dialogue: 0,0:00:01.50,0:00:03.05,Default,Hello\n"));
		// The Comment line yields no cue; only the Dialogue line does.
		assertEquals(1, rs.getSContent().size());
		assertEquals("Hello", rs.getSContent().get(0).getContent()[0]);

		rs = new ReadSubtitle();
		rs.getSubtitleAsAss(text("[Script Info]\nTitle: no events\n"));
		assertEquals(0, rs.getSContent().size());

		rs = new ReadSubtitle();
		rs.getSubtitleAsAss(text("[Events]\nFormat: Layer, Start, End, Style, Text\n"
				+ "Dialogue: 0,0:00:01.00,0:00:02.00,Default,one\n"
				+ "Dialogue: 0,0:00:0x.00,0:00:04.00,Default,two\n"));
		// One bad time, 0x, in the second dialogue yields no cues at all, the valid first one
		// included.
		assertEquals(0, rs.getSContent().size());
	}

	@Test
	public void theRandomOrderIsAShuffleOfTheWholeList() {
		// A single item has no random order: the call gives null.
		assertNull(PlayMode.inintRandomArray(1));
		Set<String> orders = new HashSet<String>();
		Set<Integer> firsts = new HashSet<Integer>();
		for (int run = 0; run < 200; run++) {
			int[] order = PlayMode.inintRandomArray(5);
			int[] sorted = order.clone();
			Arrays.sort(sorted);
			// Sorted, each order must equal 0 to 4, so no index is repeated or lost.
			assertArrayEquals(new int[] { 0, 1, 2, 3, 4 }, sorted);
			firsts.add(order[0]);
			orders.add(Arrays.toString(PlayMode.inintRandomArray(2)));
		}
		// Across 200 runs every index must come first at least once, and both orders of two items
		// must occur.
		assertEquals(5, firsts.size());
		assertTrue(orders.contains("[1, 0]") && orders.contains("[0, 1]"));
	}
}
